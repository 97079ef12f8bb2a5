package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the slide show: on the GL thread it hands the pending start / play requests to the
 * listener (which drives the engine) and draws the engine's last frame as a full screen texture.
 */
public class SlideShowGLRenderer implements GLSurfaceView.Renderer {

	public interface SlideShowGLRendererListener {
		void onStart(int a_nWidth, int a_nHeight);

		void onPlay(int a_nPlayType, int a_nPageNo);

		void onContinue();

		void onUpdateSeekBar();
	}

	private static final String VERTEX_SHADER =
			"attribute vec2 aPos; attribute vec2 aTex; varying vec2 vTex;"
			+ "void main() { gl_Position = vec4(aPos, 0.0, 1.0); vTex = aTex; }";
	private static final String FRAGMENT_SHADER =
			"precision mediump float; varying vec2 vTex; uniform sampler2D uTex;"
			+ "void main() { gl_FragColor = texture2D(uTex, vTex); }";
	// x, y, u, v of a full screen strip (the bitmap's first row at the top).
	private static final float[] QUAD = { -1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f };

	private SlideShowGLRendererListener mListener = null;
	private final FloatBuffer mQuad;
	private int mProgram = 0;
	private int mTexture = 0;

	// Requests waiting for the next frame (guarded by this).
	private boolean mStartPending = false;
	private int mStartWidth, mStartHeight;
	private int mPlayType = 0, mPlayPage = 0;
	/**
	 * null means no change is waiting to be passed to the engine.
	 */
	private Boolean mGLSync = null;
	private Bitmap mFrame = null;

	public SlideShowGLRenderer() {
		// GL reads the vertices from native memory, so the buffer is direct and in native byte
		// order. 16 floats take 64 bytes.
		mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mQuad.put(QUAD).position(0);
	}

	public void setSlideShowGLRendererListener(SlideShowGLRendererListener a_oListener) {
		mListener = a_oListener;
	}

	// The show starts on the next frame, for a surface of this size.
	public synchronized void onStartSlideShow(int a_nWidth, int a_nHeight) {
		mStartPending = true;
		mStartWidth = a_nWidth;
		mStartHeight = a_nHeight;
	}

	// a_nPlayType: 1 previous, 2 next, 5 go to page a_nPageNo.
	public synchronized void onPlaySlideShow(int a_nPlayType, int a_nPageNo) {
		// Only the latest request is kept; a second call before the next frame replaces the first.
		mPlayType = a_nPlayType;
		mPlayPage = a_nPageNo;
	}

	// Passed to the engine on the next frame.
	public synchronized void setbGLSync(boolean a_bSync) {
		mGLSync = a_bSync;
	}

	// The engine frame to draw next.
	synchronized void setFrame(Bitmap a_oFrame) {
		mFrame = a_oFrame;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(mProgram, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(mProgram);
		int[] tex = new int[1];
		GLES20.glGenTextures(1, tex, 0);
		// The texture belongs to this GL context. A recreated surface makes a new one here.
		mTexture = tex[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
	}

	private static int compile(int a_nType, String a_strSource) {
		int shader = GLES20.glCreateShader(a_nType);
		GLES20.glShaderSource(shader, a_strSource);
		GLES20.glCompileShader(shader);
		return shader;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		boolean start;
		int startWidth, startHeight, playType, playPage;
		Boolean sync;
		Bitmap frame;
		// Requests are copied and cleared under the lock so the listener and GL calls run outside
		// it. A request made during this frame waits for the next one.
		synchronized (this) {
			start = mStartPending;
			startWidth = mStartWidth;
			startHeight = mStartHeight;
			playType = mPlayType;
			playPage = mPlayPage;
			sync = mGLSync;
			frame = mFrame;
			// mFrame is not cleared, so every render draws the last frame set again.
			mStartPending = false;
			// 0 means no request, so a play type of 0 never reaches the listener.
			mPlayType = 0;
			mGLSync = null;
		}
		if (sync != null)
			CoCoreFunctionInterface.getInstance().setPPTSlideGLSync(sync);
		if (mListener != null) {
			if (start)
				mListener.onStart(startWidth, startHeight);
			if (playType != 0)
				mListener.onPlay(playType, playPage);
		}

		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// A missing or recycled bitmap leaves the screen black, and the seek bar is not updated.
		if (frame == null || frame.isRecycled())
			return;
		GLES20.glUseProgram(mProgram);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
		// The bitmap is uploaded again on every frame, and the texture takes the bitmap's size.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
		int pos = GLES20.glGetAttribLocation(mProgram, "aPos");
		int tex = GLES20.glGetAttribLocation(mProgram, "aTex");
		mQuad.position(0);
		GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		GLES20.glEnableVertexAttribArray(pos);
		// Starting two floats in points the texture attribute at u, v of the first vertex.
		mQuad.position(2);
		GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		GLES20.glEnableVertexAttribArray(tex);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uTex"), 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		if (mListener != null)
			mListener.onUpdateSeekBar();
	}
}
