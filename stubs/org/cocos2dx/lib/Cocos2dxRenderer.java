// Stand-in for the cocos2d-x engine's Java side: clears each frame to one solid colour; the game's
// drawing lives in the native library.
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	public void onDrawFrame(GL10 gl) {
		gl.glClearColor(0.4f, 0.7f, 1f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
}
