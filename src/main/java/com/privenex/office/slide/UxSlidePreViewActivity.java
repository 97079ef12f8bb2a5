package com.privenex.office.slide;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EvListener;

/**
 * Plays the transition of one slide (START_PAGE_NUM, from 1) full screen. The engine draws the
 * show into the bitmap this screen hands out; the screen closes when the effect ends or on a tap,
 * and the slide editor registers its own listeners again.
 */
public class UxSlidePreViewActivity extends AppCompatActivity implements EvListener.PptEditorListener {

	private ImageView mSlideView;
	private Bitmap mBitmap;
	private int mStartPage;
	private boolean mStarted = false;
	private final CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Slide numbers start from 1. Without the extra, the first slide plays.
		mStartPage = getIntent().getIntExtra("START_PAGE_NUM", 1);
		mSlideView = new ImageView(this);
		mSlideView.setBackgroundColor(Color.BLACK);
		mSlideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The engine needs a real size, so the show starts on the first layout with a non-zero
		// width and height.
		mSlideView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (!mStarted && right - left > 0 && bottom - top > 0) {
					// This flag keeps later layouts, such as a rotation or resize, from starting
					// the show a second time.
					mStarted = true;
					// Only the slide show listener slot is filled. The slide editor registers its
					// own listeners again when it comes back.
					mCoreInterface.setListener(null, null, null, UxSlidePreViewActivity.this, null, null);
					mCoreInterface.slideShowStart(right - left, bottom - top, mStartPage, 0, 0, 0);
					mCoreInterface.slideShowPlay(1, right - left, bottom - top);
				}
			}
		});
		setContentView(mSlideView);
	}

	@Override
	public void finish() {
		// The effect is stopped only if it was started. A tap before the first layout just closes
		// the screen.
		if (mStarted)
			mCoreInterface.stopSlideEffect(mStartPage);
		super.finish();
	}

	@Override
	public Bitmap OnPptSlideShowGetBitmap(int width, int height) {
		if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height)
			mBitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		return mBitmap;
	}

	@Override
	public void OnPptSlideShowDrawBitmap() {
		mSlideView.setImageBitmap(mBitmap);
		mSlideView.invalidate();
	}

	@Override
	public void OnPptSlideShowEffectEnd(int pageNum) {
		// The end of the effect closes the screen through the same path as a tap, so
		// stopSlideEffect runs in both cases.
		finish();
	}

	@Override public void OnPptSlideMoveNext() { }
	@Override public void OnPptSlideMovePrev() { }
	@Override public void OnPptOnDrawSlidenote(int pageNum) { }
	@Override public void OnPptSlideexInsert(int[] arrPage) { }
	@Override public void OnPptSlideDelete() { }
	@Override public void OnPPTSlideHideCheck(boolean isslidehide) { }
	@Override public void OnPptDrawSlidesBitmap(int pagenum) { }
	@Override public void OnPptDrawMasterLayoutBitmap(int width, int height) { }
	@Override public Bitmap OnPptGetSlidesBitmap(int slideNumber, int width, int height, int checkDisplay, boolean isImageType, String outFile) { return null; }
	@Override public Bitmap OnPptGetMasterLayoutBitmap(boolean isMasterLayoutType, int layoutType, int slideNumber, int width, int height, int checkDisplay, boolean isImageType, String outFile) { return null; }
	@Override public Bitmap OnPptGetSlidenoteBitmap(int width, int height) { return null; }
	@Override public int[] GetPageList() { return new int[0]; }
	@Override public int GetPageListCount() { return 0; }
	@Override public void OnUndoRedoInfo(int nUndoRedoSize, int nDocModified, int nUndo) { }
}
