/*
 * Shows a fixed-width progress dialog for a fixed delay, then dismisses it and tells the callback
 * that loading is done. showADLoading creates the Handler on first use and schedules the delayed
 * close before the dialog is shown. removeInterfaceCallback cancels anything still pending on that
 * Handler.
 */
package com.privenex.advertisement;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.util.DeviceUtil;

public class InterstitialProgress extends AppCompatProgressDialog
{
	/**
	 * Delays in milliseconds. The 800 ms one is used when isBecomeBackground was passed as true,
	 * and the 500 ms one otherwise.
	 */
	private static int POST_DELAY_TIME_500 = 500;
	private static int POST_DELAY_TIME_800 = 800;
	private static int DIALOG_WIDTH_DP = 230;

	private @Nullable Handler mADHandler;

	private @NonNull InterstitialProgressInterface mProgressInterface;
	private @NonNull	String mMessage;
	private 		 	boolean mIsBecomeBackground;

	public interface InterstitialProgressInterface
	{
		void doneADLoading();
	}

	public InterstitialProgress(Context context, int theme, @NonNull String message, @NonNull InterstitialProgressInterface progressInterface, boolean isBecomeBackground)
	{
		super(context, theme);

		mProgressInterface = progressInterface;
		mMessage = message;
		mIsBecomeBackground = isBecomeBackground;
	}

	public void showADLoading()
	{
		if(mADHandler == null)
		{
			mADHandler = new Handler();
		}

		// The delay starts at this call, before show(). So the dialog stays up about 500 ms from
		// here, or 800 ms with isBecomeBackground.
		mADHandler.postDelayed(() ->
		{
			hideADLoading();
			mProgressInterface.doneADLoading();
		}, mIsBecomeBackground == true ? POST_DELAY_TIME_800 : POST_DELAY_TIME_500);

		setMessage(mMessage);
		setCanceledOnTouchOutside(false);
		show();

		final WindowManager.LayoutParams params = getWindow().getAttributes();

		// DIALOG_WIDTH_DP goes through DeviceUtil.convertDpToPixel, and the result is cut to int
		// for the window width. This is applied after show().
		params.width = (int) DeviceUtil.convertDpToPixel(DIALOG_WIDTH_DP);
		getWindow().setAttributes(params);
	}

	public void hideADLoading()
	{
		// The isShowing check lets both the delayed task and outside callers call this without
		// dismissing twice.
		if(this.isShowing())
			this.dismiss();
	}

	public void removeInterfaceCallback()
	{
		if(mADHandler != null)
		{
			// Passing null removes every pending callback and message on this Handler, so the
			// delayed close and doneADLoading no longer run. The interface is cleared only if
			// showADLoading has created the Handler.
			mADHandler.removeCallbacksAndMessages(null);
			mProgressInterface = null;
		}
	}

}
