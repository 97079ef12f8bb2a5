package com.torvoro.service.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.com.infraware.office.link.appcompat.AppCompatAlertDialog;
import com.prilaria.office.reader.team.R;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoCloseNativeADViewLoader;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

/**
 * Exit confirmation that shows a native ad of the EXIT location. It can be shown only once the ad
 * has loaded; its buttons (close, cancel) report to the POAdvertisementCloseDlgListener.
 */
public class DlgNativeADClose implements POAdvertisementInterface.NativeAdViewLoadResultListener {

    public interface POAdvertisementCloseDlgListener {
        void onDlgClick(boolean bPositive, boolean bNegative, boolean bNeutral, int nViewId);
    }

    private final Activity mActivity;
    private final PoCloseNativeADViewLoader mAdViewLoader;
    private POAdvertisementCloseDlgListener mListener;
    private DialogInterface.OnDismissListener mDismissListener;
    /**
     * Null until the first show; each show makes a new dialog, so onAdClicked dismisses only the
     * latest one.
     */
    private AppCompatAlertDialog mDialog;

    public DlgNativeADClose(Activity activity) {
        mActivity = activity;
        mAdViewLoader = new PoCloseNativeADViewLoader(activity, PoAdvertisementGroupInfo.PoAdShowLocation.EXIT);
        mAdViewLoader.setAdViewLoadListener(this);
    }

    public void setDialogListener(POAdvertisementCloseDlgListener listener) {
        mListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void requestADView() {
        mAdViewLoader.requestAd();
    }

    public boolean isADViewLoaded() {
        return mAdViewLoader.getAdView() != null;
    }

    public void show() {
        View adView = mAdViewLoader.getAdView();
        // Without a loaded ad nothing is shown, so callers check isADViewLoaded first; a finishing
        // activity can no longer host a dialog.
        if (adView == null || mActivity.isFinishing())
            return;
        // A second show reuses the view still held by the earlier dialog; a view takes one parent
        // only, so setView would fail without detaching it.
        if (adView.getParent() instanceof ViewGroup)
            ((ViewGroup) adView.getParent()).removeView(adView);

        mDialog = new AppCompatAlertDialog(mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity));
        mDialog.setView(adView);
        // Both buttons share this listener. Only positive and negative are set, so bNeutral is
        // always false, and nViewId is the raw which constant.
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null)
                    mListener.onDlgClick(which == DialogInterface.BUTTON_POSITIVE, which == DialogInterface.BUTTON_NEGATIVE,
                            which == DialogInterface.BUTTON_NEUTRAL, which);
            }
        };
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, mActivity.getString(R.string.close), clickListener);
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.cancel), clickListener);
        // Set before show so that dismissing by back or touch also reaches it; a null listener
        // sets none.
        mDialog.setOnDismissListener(mDismissListener);
        mDialog.show();
    }

    /**
     * Load results are not used here: show and isADViewLoaded read the loader's view directly.
     */
    @Override
    public void onSuccessLoadAd(POAdvertisementInterface view, View nativeAdview) {
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface view, POAdvertisementDefine.AdErrorResult errorResult) {
    }

    /**
     * A click on the ad closes the dialog without calling onDlgClick, so no button is reported.
     */
    @Override
    public void onAdClicked() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void onAdClosed() {
    }
}
