// Stand-in for the AdWhirl ad view: one solid-coloured placeholder where the ad would show.
package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {
	public AdWhirlLayout(Activity activity, String key) {
		super(activity);
		setBackgroundColor(Color.rgb(255, 200, 0));
	}
}
