package com.prilaria.service.setting.fingerprintUiHelper;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.annotation.RequiresApi;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    /**
     * Delays in milliseconds: 1600 before an error or help message falls back to default, 30000
     * after a lockout, 1300 after success before onAuthenticated.
     */
    private static final long ERROR_TIMEOUT_MILLIS = 1600;
    private static final long ERROR_LOCKOUT_MILLIS = 30000;
    private static final long SUCCESS_DELAY_MILLIS = 1300;

    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    private CancellationSignal mCancellationSignal;
    private State mState = State.OFF;
    private boolean isStateLockOut = false; // fingerprint lockout check

    private String mDefaultText;
    private Context mContext;
    private boolean mSelfCancelled;

    public FingerprintUiHelper(FingerprintManager fingerprintManager,
                               ImageView icon, TextView errorTextView, String defaultText, Context context, Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;

        mDefaultText = defaultText;
        mContext = context;
        mCallback = callback;
    }

    /**
     * Whether or not this device supports fingerprint authentication
     * having registed fingerprints.
     * @return true if fingerprint authentication is available, false if not.
     */
    private boolean isFingerprintAuthAvailable() {
        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Listen for fingerprint changes
     * After listening, mCallback called onError or onHelp or onAuthenticated
     * @param cryptoObject CryptoObject object.
     */
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // With no hardware or no enrolled fingerprint, nothing is started and no callback will
        // ever come.
        if (!isFingerprintAuthAvailable()) {
            return;
        }

        // Cancellation signal is used to cancel the authentication request if needed.
        mCancellationSignal = new CancellationSignal();
        // Cleared so errors from this new request are reported; stopListening sets it so the
        // cancel error is ignored.
        mSelfCancelled = false;

        mFingerprintManager
                .authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);

        // for fingerprint on turn off animation
        mIcon.postDelayed(() -> startAminimation(State.ON), 500);
    }

    /**
     * Remove listen for fingerprint changes
     */
    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        // for fingerprint off turn off animation
        mIcon.postDelayed(() -> startAminimation(State.OFF), 500);
    }

    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        // A cancel started by stopListening also arrives here as an error; skipping it keeps the
        // icon from flashing ERROR.
        if (!mSelfCancelled) {
            startAminimation(State.ERROR);
            showError(errString);

            long time = ERROR_TIMEOUT_MILLIS;
            if(errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                // While set, onAuthenticationFailed stops reporting onError, so the lockout
                // message is not replaced during the 30000 ms wait.
                isStateLockOut = true;
                time = ERROR_LOCKOUT_MILLIS;
            }

            // if ERROR, It display ERROR image and change to ON image each time showed default text
            mIcon.postDelayed(() -> {
                mCallback.onError(errMsgId);
                startAminimation(State.ON);
                showError(mDefaultText);
                isStateLockOut = false; //fingerprint lockout check - when ERROR_LOCKOUT time over reset lockout state
            }, time);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, final CharSequence helpString) {
        startAminimation(State.ERROR);
        showError(helpString);

        // if ERROR, It display ERROR image and change to ON image each time showed default text
        mIcon.postDelayed(() -> {
            mCallback.onHelp(helpMsgId);
            startAminimation(State.ON);
            showError(mDefaultText);
        }, ERROR_TIMEOUT_MILLIS);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The delay leaves time for the icon to finish animating before the caller acts, for
        // example by closing the dialog.
        mIcon.postDelayed(mCallback::onAuthenticated, SUCCESS_DELAY_MILLIS);
    }

    @Override
    public void onAuthenticationFailed() {
        // if ERROR, It display ERROR image
        // and change to ON image each time showed default text Handler with delay
        startAminimation(State.ERROR);
        mIcon.postDelayed(() -> {
            // fingerprint lockout check - when only ERROR_LOCKOUT time not appeared callback
            if(!isStateLockOut) {
                // -1 marks an ordinary mismatch, told apart from the codes FingerprintManager
                // gives to onAuthenticationError.
                mCallback.onError(-1); // passing any error code;
                startAminimation(State.ON);
            }
		}, ERROR_TIMEOUT_MILLIS);
    }

    private void showError(CharSequence error) {
        mErrorTextView.setText(error);

        mErrorTextView.setTextColor(
                mErrorTextView.getResources().getColor(R.color.white, null));
    }

    /**
     * to determine the state of the fingerprint status
     * fingerprint turn on = ON , fingerprint turn off = OFF, fingerprint wrong input - error= ERROR
     */
    private void setState(State state) {
        // Only called from startAminimation, after the icon has been changed for the transition.
        mState = state;
    }

    public enum State { OFF, ON, ERROR };

    /**
     * Animation  - fingerprint authentication dialog,
     * Change icon when the state is changed on->off, off->on,on->error,error->on
     * image animation: swirl_draw_on_animation, swirl_draw_off_animation, swirl_fp_to_error_state_animation, swirl_error_state_to_fp_animation
     */
    private synchronized void startAminimation(State state) {
        // Asking for the current state does nothing, so repeated calls from the delayed posts
        // start no further animation.
        if(state != mState){
            Drawable aimation = null;
            switch (state) {
                case ON:
                    if (mState == State.OFF) {
                        aimation = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_draw_on_animation);
                    } else if (mState == State.ERROR) {
                        aimation = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_error_state_to_fp_animation);
                    }
                    break;
                case OFF:
                    if (mState == State.ON) {
                        aimation = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_draw_off_animation);
                    } else if (mState == State.ERROR) {
                        aimation = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_error_off_animation);
                    }
                    break;
                case ERROR:
                    if (mState == State.ON) {
                        aimation = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_fp_to_error_state_animation);
                    } else if (mState == State.OFF) {
                        aimation = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_error_on_animation);
                    }
                    break;
                default:
                    break;
            }

            // A state change with no drawable for the pair (such as ON to ON) still updates
            // mState, but the icon stays as it is.
            if(aimation != null) {
			mIcon.setImageDrawable(aimation);
			((Animatable)aimation).start();
			}
            setState(state); // update mState
        }
    }

    // while authenticate result call mCallback Method
    public interface Callback {

        void onAuthenticated();

        void onError(int errMsgId);

        void onHelp(int helpMsgId);

    }

}
