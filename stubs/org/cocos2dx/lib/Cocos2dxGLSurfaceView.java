// Stand-in for the cocos2d-x engine's Java side: the GL view that the game draws in.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxEditText mTextField;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		setRenderer(renderer);
	}

	public void setTextField(Cocos2dxEditText textField) {
		mTextField = textField;
	}
}
