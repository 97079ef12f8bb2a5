package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.prilaria.office.reader.team.R;

/**
 * GL surface of the slide show. The engine draws each slide frame into the paint board's bitmap;
 * drawAllContents shows that frame through the renderer. The listener hears when the surface is
 * created (first size), resized and destroyed.
 */
public class SlideShowGLSurfaceView extends GLSurfaceView {

	public interface SlideShowGLSurfaceViewListener {
		void onSurfaceCreated(int width, int height);

		void onSurfaceDestroyed();

		void onSurfaceChanged(int width, int height);
	}

	public final SlideShowGLRenderer myRenderer = new SlideShowGLRenderer();

	private SlideShowGLSurfaceViewListener mListener = null;
	private boolean mSized = false;
	private boolean mEngineReady = false;

	public SlideShowGLSurfaceView(Context context) {
		super(context);
		init();
	}

	public SlideShowGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setEGLContextClientVersion(2);
		setRenderer(myRenderer);
		// Frames are drawn only on requestRender (drawAllContents) or when the surface changes.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void setSlideShowSurfaceViewListener(SlideShowGLSurfaceViewListener a_oListener) {
		mListener = a_oListener;
	}

	// The engine has drawn a first frame.
	public void setSlideShowReadyFromEngine() {
		mEngineReady = true;
	}

	// Shows the engine's current frame.
	public void drawAllContents() {
		// Before the engine's first frame, no frame is taken and no render is requested.
		if (!mEngineReady)
			return;
		View board = getRootView().findViewById(R.id.paintboard);
		// If the paint board is not found or has another type, the renderer's previous frame is
		// drawn again.
		if (board instanceof SlideShowSurfaceView) {
			Bitmap frame = ((SlideShowSurfaceView) board).getBitmap(0, 0);
			myRenderer.setFrame(frame);
		}
		requestRender();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
		if (mListener == null)
			return;
		// The first size after a new surface is reported as onSurfaceCreated, because creation
		// alone gives no size.
		if (!mSized) {
			mSized = true;
			mListener.onSurfaceCreated(w, h);
		} else {
			mListener.onSurfaceChanged(w, h);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Resetting the flag makes the first size of the next surface count as created again.
		mSized = false;
		if (mListener != null)
			mListener.onSurfaceDestroyed();
		// The listener is told before super, which waits for the GL thread to let go of the
		// surface.
		super.surfaceDestroyed(holder);
	}
}
