package com.prilaria.office.uxcontrol.uicontrol.word;

import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.Locale;

/**
 * Reads the selected text aloud with the system text-to-speech: a bar at the bottom of the
 * document with play / pause and close. With one-touch TTS reading starts as soon as the engine
 * is ready.
 */
public class UiTextToSpeechPanel {

	/**
	 * A non-null utterance id is what makes the engine call the progress listener for this text.
	 */
	private static final String UTTERANCE_ID = "UiTextToSpeechPanel";

	private final UxDocViewerBase mActivity;
	private final boolean mOneTouch;
	private TextToSpeech mTts = null;
	private boolean mReady = false;
	private boolean mSpeaking = false;
	private LinearLayout mBar = null;
	private ImageButton mPlayButton = null;

	public UiTextToSpeechPanel(UxDocViewerBase a_oActivity, boolean a_bOneTouch) {
		mActivity = a_oActivity;
		mOneTouch = a_bOneTouch;
	}

	// Starts the speech engine.
	public void initialize() {
		if (mTts != null)
			return;
		mTts = new TextToSpeech(mActivity, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				// The engine can report in after finalize has released it (mTts null); then
				// nothing is set up and mReady stays false.
				if (status != TextToSpeech.SUCCESS || mTts == null)
					return;
				mTts.setLanguage(Locale.getDefault());
				mReady = true;
				// One-touch: reading starts as soon as the engine is ready, without the play
				// button.
				if (mOneTouch)
					play();
			}
		});
		mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			public void onStart(String utteranceId) {
			}

			public void onDone(String utteranceId) {
				setSpeaking(false);
			}

			public void onError(String utteranceId) {
				setSpeaking(false);
			}
		});
	}

	/**
	 * Progress callbacks arrive on the engine's thread, so the flag and the button image change on
	 * the UI thread.
	 */
	private void setSpeaking(final boolean a_bSpeaking) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mSpeaking = a_bSpeaking;
				if (mPlayButton != null)
					mPlayButton.setImageResource(a_bSpeaking ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
			}
		});
	}

	// The selected text, or with nothing selected the current page's, which the engine sends to speak().
	private void play() {
		CoCoreFunctionInterface engine = CoCoreFunctionInterface.getInstance();
		String text = engine.getSelectedString();
		// With nothing selected the page text is asked for instead; the index is zero-based, so
		// page 3 is asked for as 2.
		if (mReady && (text == null || text.trim().length() == 0))
			engine.getTextToSpeachString(engine.getCurrentPageNumber() - 1);
		else
			speak(text);
	}

	public void speak(String text) {
		if (!mReady || text == null || text.trim().length() == 0)
			return;
		// QUEUE_FLUSH drops whatever is still being read, so a new text replaces the old one.
		mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
		setSpeaking(true);
	}

	private void stop() {
		if (mTts != null)
			mTts.stop();
		setSpeaking(false);
	}

	public void show(boolean a_bShow) {
		if (a_bShow) {
			// The bar is built on the first show only and then reused.
			if (mBar == null)
				createBar();
			mBar.setVisibility(View.VISIBLE);
		} else {
			// Hiding the bar also stops reading.
			stop();
			if (mBar != null)
				mBar.setVisibility(View.GONE);
		}
	}

	private void createBar() {
		// 48 dp squares for both buttons, e.g. 96 px at density 2.0.
		int nSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mActivity.getResources().getDisplayMetrics());
		mBar = new LinearLayout(mActivity);
		mBar.setOrientation(LinearLayout.HORIZONTAL);
		mBar.setGravity(Gravity.CENTER);
		mBar.setBackgroundColor(0xF0303030);

		mPlayButton = new ImageButton(mActivity);
		mPlayButton.setImageResource(android.R.drawable.ic_media_play);
		mPlayButton.setBackgroundColor(Color.TRANSPARENT);
		mPlayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mSpeaking)
					stop();
				else
					play();
			}
		});
		mBar.addView(mPlayButton, new LinearLayout.LayoutParams(nSize, nSize));

		ImageButton close = new ImageButton(mActivity);
		close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		close.setBackgroundColor(Color.TRANSPARENT);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show(false);
			}
		});
		mBar.addView(close, new LinearLayout.LayoutParams(nSize, nSize));

		// Laid over the activity's content at the bottom, full width.
		mActivity.addContentView(mBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	// While the bar is up the document is in text-to-speech mode.
	public boolean isTTSMode() {
		return isVisible();
	}

	public boolean isVisible() {
		// False before the first show and after finalize.
		return mBar != null && mBar.getVisibility() == View.VISIBLE;
	}

	public void onPause() {
		stop();
	}

	// The bar spans the window, so only its layout is redone.
	public void changeOrientation() {
		if (mBar != null)
			mBar.requestLayout();
	}

	// Releases the speech engine and removes the bar.
	@Override
	public void finalize() {
		if (mTts != null) {
			mTts.stop();
			// After shutdown mTts is null, so initialize can create a fresh engine.
			mTts.shutdown();
			mTts = null;
		}
		mReady = false;
		final View bar = mBar;
		mBar = null;
		mPlayButton = null;
		// Also reached from the garbage collector's thread: the view is removed on the UI thread.
		if (bar != null)
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (bar.getParent() instanceof ViewGroup)
						((ViewGroup) bar.getParent()).removeView(bar);
				}
			});
	}
}
