package com.prilaria.office.uxcontrol.progress;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Spinner shown over the document while it is being opened; it cannot be cancelled, the viewer
 * dismisses it when the document is loaded or fails.
 */
public class DocumentOpenProgress extends Dialog {

	public DocumentOpenProgress(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(activity));
		// getWindow() may return null, so the transparent background is applied only when a window
		// exists; it leaves only the spinner visible.
		if (getWindow() != null)
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Neither Back nor a touch outside closes it, so only the viewer's dismiss ends it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
