/*
 * Shows a single AdWhirlLayout inside the activity's view with id adLayout, at the top or bottom
 * of the screen, or hides it. Each method posts its change to the UI thread, so callers on other
 * threads may use it. The layout is looked up once in the constructor; if it is null, all three
 * methods do nothing.
 */
package com.weldetra.balloongetaway;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;

public class Cocos2dxAd {
	private Activity mActivity;
	private RelativeLayout mAdLayout;
	private static final String adId = "YOUR_ADWHIRL_KEY";
	private AdWhirlLayout mAdView;
	
	public Cocos2dxAd(Activity inActivity)
	{
		this.mActivity = inActivity;
		// Needs the content view holding adLayout to be set already.
		this.mAdLayout = (RelativeLayout)mActivity.findViewById(R.id.adLayout);
		this.mAdView = new AdWhirlLayout(this.mActivity, adId);
	}
	
	public void showAd()
	{
		if (mAdLayout != null)
		{
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					// The same mAdView is added again each time, and a view can have only one
					// parent, so the old one is removed first.
					mAdLayout.removeAllViews();
					mAdLayout.setVisibility(RelativeLayout.VISIBLE);
					// A fixed 480 by 75 pixels, not scaled to the screen.
					RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(480, 75);
					adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					mAdLayout.addView(mAdView, adLayoutParams);
				}
			});
		}
	}
	
	public void showBottomAd()
	{
		if (mAdLayout != null)
		{
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					mAdLayout.removeAllViews();
					mAdLayout.setVisibility(RelativeLayout.VISIBLE);
					RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(480, 75);
					adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					mAdLayout.addView(mAdView, adLayoutParams);
				}
			});
		}
	}
	
	public void hideAd()
	{
		if (mAdLayout != null)
		{
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					// The ad view stays in the layout, only invisible, and showAd or showBottomAd
					// makes it visible again.
					mAdLayout.setVisibility(RelativeLayout.INVISIBLE);
					
				}
			});
		}
	}
}
