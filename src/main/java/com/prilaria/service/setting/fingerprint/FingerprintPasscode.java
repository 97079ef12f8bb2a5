package com.prilaria.service.setting.fingerprint;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaria.service.setting.fingerprintUiHelper.FingerprintUiHelper;

/**
 * Fingerprint unlock of the passcode screen: listens with the system FingerprintManager while
 * started; the icon and text show the state and the callback gets the result.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintPasscode {

	private final FingerprintUiHelper mHelper;

	/**
	 * The text view's text is read once, here, so it must already hold its initial text when this
	 * runs.
	 */
	public FingerprintPasscode(Activity activity, ImageView icon, TextView text, FingerprintUiHelper.Callback callback) {
		// getSystemService(Class) needs API 23, which matches the @RequiresApi on the class.
		FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
		mHelper = new FingerprintUiHelper(manager, icon, text, text.getText().toString(), activity, callback);
	}

	// Without hardware or enrolled fingerprints nothing is started.
	public void startListening() {
		mHelper.startListening(null);
	}

	public void stopListening() {
		// Pair with every startListening.
		mHelper.stopListening();
	}
}
