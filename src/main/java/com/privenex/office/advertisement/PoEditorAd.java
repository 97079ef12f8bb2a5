/*
 * Static holder for the editor screen's ads: a native banner loader, an exit dialog with its own
 * ad view, and an interstitial loader shown behind a progress dialog. Callers set up each part
 * with initBannerAdv, createADCloseDlg or loadInterstitialAd before the matching refresh or show
 * calls, and banner calls made before setup do nothing. The interstitial path shares static state
 * between calls and loader callbacks: the current activity, whether to finish it after the ad
 * closes, an auto-show flag, the pause flag and the pending progress dialog. clearData resets all
 * of it.
 */
package com.privenex.office.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.torvoro.service.dialog.DlgNativeADClose;
import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoEditorNativeADViewLoader;
import com.privenex.advertisement.loader.PoInterstitialAdLoader;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.RecommendAdFreeDialog;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.external.EditorAdvertisementListener;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

public class PoEditorAd
{
    /**
     * Activity used by the interstitial callbacks and the recommendation dialog; it is finished
     * and dropped when an ad closes with mIsWillFinishAfterAdEnd set.
     */
    private static Activity mContext;
    private static PoEditorNativeADViewLoader mAdViewLoader;
    private static DlgNativeADClose mDlgADClose;
    private static boolean mIsWillFinishAfterAdEnd;
    private static PoInterstitialAdLoader mInterstitialAdLoader;
    private static InterstitialProgress mProgressDialog;
    /**
     * When true, the next successful interstitial load shows the ad at once; it is cleared after
     * that single show.
     */
    private static boolean misInterAdShowImmediately;
    /**
     * Set when an interstitial is shown while the stored recommendation count is at most 3; only
     * clearData resets it.
     */
    private static boolean mIsShouldAdFreeDialog;
    /**
     * Mirrors the activity's pause state so that a finished progress dialog does not show the ad
     * while paused.
     */
    private static boolean mIsPause;

    public PoEditorAd()
    {
        // Every member is static; the constructor throws so no instance can be made.
        throw new AssertionError();
    }

    public static void initBannerAdv(Context context, EditorAdvertisementListener adxmlListner)
    {
        // The same listener gets both the view-load and the schedule callbacks, and the first ad
        // is requested immediately.
        mAdViewLoader = new PoEditorNativeADViewLoader(context, PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
        mAdViewLoader.setAdViewLoadListener(adxmlListner);
        mAdViewLoader.setAdScheduleListener(adxmlListner);

        mAdViewLoader.requestAd();
    }

    public static void initScheduler()
    {
        // Banner control methods do nothing before initBannerAdv or after clearData, when the
        // loader is null.
        if (mAdViewLoader == null)
            return;
        mAdViewLoader.initScheduler();
    }

    public static void startRefresh(boolean isNow)
    {
        if (mAdViewLoader == null)
            return;

        mAdViewLoader.startRefresh(isNow);
    }

    public static void cancelRefresh()
    {
        if (mAdViewLoader == null)
            return;
        mAdViewLoader.cancelRefresh();
    }

    public static void requestAd()
    {
        if (mAdViewLoader == null)
            return;
        mAdViewLoader.requestAd();
    }

    public static int getAdLayout(Context context)
    {
        // Phones and tablets use different banner layouts; the ad-free layout below is shared by
        // both.
        if (DeviceUtil.isPhone(context))
        {
            return R.layout.editor_advertisement_banner_style_big_icon;
        }
        else
        {
            return R.layout.editor_advertisement_banner_tablet_style_big_icon;
        }
    }

    public static int getAdFreeLayout(Context context)
    {
        return R.layout.editor_ad_free_style_big_icon;
    }

    public static int getCloseButtonLayout(Context context)
    {
        int resId = R.layout.editor_advertisement_banner_phone_a_close_button;
        // Tablets always use their own close button. On phones the EDITOR group's design picks
        // variant a or b, e.g. STYLE_B_TEST gives the b layout, while a missing group, a missing
        // design or any other design keeps the a layout.
        if (!DeviceUtil.isPhone(context))
        {
            resId = R.layout.editor_advertisement_banner_tablet_close_button;
        }
        else
        {
            PoAdvertisementGroupInfo pai = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);

            if (pai == null)
                return resId;

            if (pai.typeDesign == null)
                return resId;

            switch (pai.typeDesign)
            {
                case STYLE_A_TEST:
                    resId = R.layout.editor_advertisement_banner_phone_a_close_button;
                    break;

                case STYLE_B_TEST:
                    resId = R.layout.editor_advertisement_banner_phone_b_close_button;
                    break;

                case STYLE_A:
                    resId = R.layout.editor_advertisement_banner_phone_a_close_button;
                    break;

                case STYLE_B:
                    resId = R.layout.editor_advertisement_banner_phone_b_close_button;
                    break;

                default:
                    break;

            }
        }
        return resId;
    }

    public static void createADCloseDlg(final Activity context)
    {
        mDlgADClose = new DlgNativeADClose(context);
        mDlgADClose.setDialogListener(new DlgNativeADClose.POAdvertisementCloseDlgListener()
        {
            @Override
            public void onDlgClick(boolean bPositive, boolean bNegative, boolean bNeutral, int nViewId)
            {
                // Only the positive button reaches the activity, which must be a
                // UxOfficeBaseActivity or the cast throws.
                if (bPositive == true)
                {
                    ((UxOfficeBaseActivity) context).closedAdDlg();
                }
            }
        });

        mDlgADClose.setDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // Orientation is unlocked 500 ms after dismissal, releasing the lock taken in
                // showADCloseDlg.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DeviceUtil.unlockOrientation(context);
                    }
                }, 500);
            }
        });

        // The ad view is only requested when an EXIT ad group exists; showADCloseDlg needs it
        // loaded before it shows the dialog.
        if (POAdvertisementGroupUtil.hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation.EXIT))
        {
            mDlgADClose.requestADView();
        }
    }

    protected static void showRecommendAdFreeDialog()
    {
        RecommendAdFreeDialog recommendAdFreeDialog = new RecommendAdFreeDialog(mContext);

        // The dialog decides for itself whether it may show; mContext must already be set by
        // loadInterstitialAd or showInterstitialAdWithProgress.
        if (recommendAdFreeDialog.isAvailableAdFreeDialog()) {
            recommendAdFreeDialog.show();
        }
    }

    public static boolean showADCloseDlg(Activity activity)
    {
        // Returns true only when the dialog was shown; an ad-free user, a dialog never created and
        // an unloaded ad view each give false.
        if (PoLinkServiceUtil.isAdFreeUser(activity) == true)
            return false;

        if (mDlgADClose != null && mDlgADClose.isADViewLoaded())
        {
            mDlgADClose.show();
            // Orientation stays locked while the dialog is up; the dismiss listener set in
            // createADCloseDlg unlocks it.
            DeviceUtil.lockOrientation(activity);
            return true;
        }
        return false;
    }

    public static void loadInterstitialAd(Activity context, boolean isShowImmediately)
    {
        mContext = context;

        misInterAdShowImmediately = isShowImmediately;

        // Each call replaces the loader and its listener, so only the latest activity's callbacks
        // act on the shared state.
        mInterstitialAdLoader = new PoInterstitialAdLoader(context, PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
        mInterstitialAdLoader.setInterstitialAdResultListener(new POAdvertisementInterface.InterstitialAdResultListener() {

            @Override
            public void onShowInterstitialAd() {
                CMLog.i("PoEditorAd", "onShowAd()");

                // Counts up to and including 3 qualify: a stored count of 3 sets the flag, and a
                // count of 4 does not.
                if (PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT") <= 3) {
                    mIsShouldAdFreeDialog = true;
                }
            }

            @Override
            public void onLoadInterstitialAd(InterstitialAdInterface ad) {
                if (misInterAdShowImmediately)
                {
                    // Auto-show passes onBecomeBackground as true, so it is skipped for
                    // RELAUNCH_EXPOSE_NOT or while the app sleeps, and it never finishes the
                    // activity. The flag is then cleared so that reloads after a close do not
                    // auto-show.
                    showInterstitialAdWithProgress(mContext, false, true);
                    misInterAdShowImmediately = false;
                }
                CMLog.i("PoEditorAd", "onLoadInterstitialAd()");
            }

            @Override
            public void onFailLoadInterstitialAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult error) {
                CMLog.e("PoEditorAd", "onLoadInterstitialAd()");
            }

            @Override
            public void onInterstitialAdClosed() {
                // A show requested with isNeedFinish ends here by finishing the stored activity.
                // Otherwise the next ad is preloaded and the ad-free recommendation may appear.
                if (mIsWillFinishAfterAdEnd) {

                    if (mContext != null) {
                        mContext.finish();
                        mContext = null;
                    }
                    mIsWillFinishAfterAdEnd = false;

                } else {

                    if (mInterstitialAdLoader != null) {
                        mInterstitialAdLoader.requestAd();
                        showRecommendAdFreeDialog();
                    }

                }
            }

            @Override
            public void onInterstitialAdClick() {
                CMLog.d("PoEditorAd", "onInterstitialAdClick()");
            }
        });

        mInterstitialAdLoader.requestAd();
    }

    public static void showInterstitialAdWithProgress(final Activity context, final boolean isNeedFinish, final boolean onBecomeBackground)
    {
        // Every early exit still finishes the activity when isNeedFinish is set, so a caller
        // leaving the screen is not held back by a missing ad.
        if(mInterstitialAdLoader != null && mInterstitialAdLoader.isAvailableAdShow())
       {
            PoAdvertisementGroupInfo adGroupInfo = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);

           if (adGroupInfo == null) {
               CMLog.e("PoEditorAd", "showInterstitialAdWithProgress() - PoAdvertisementGroupInfo IS NULL");

               if (isNeedFinish) {
                   context.finish();
               }
               return;
           }

           // Design values are compared by their string names; with onBecomeBackground set, this
           // design or a sleeping app suppresses the ad.
           if (onBecomeBackground && adGroupInfo.typeDesign != null && adGroupInfo.typeDesign.toString().equals(PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE_NOT.toString())) {
                CMLog.e("PoEditorAd", "showInterstitialAdWithProgress() - RELAUNCH_EXPOSE_NOT");

               if (isNeedFinish) {
                   context.finish();
               }

           } else if (onBecomeBackground && CommonContext.getLifecycleListener().isAppSleeping) {
               CMLog.e("PoEditorAd", "showInterstitialAdWithProgress() - RELAUNCH_EXPOSE_NOT");

               if (isNeedFinish) {
                   context.finish();
               }

           } else {
               // These are stored before the duplicate check, so a second call while the dialog
               // shows replaces the activity and the finish flag that the eventual close uses.
               mContext = context;
               mIsWillFinishAfterAdEnd = isNeedFinish;

                if (mProgressDialog != null && mProgressDialog.isShowing())
                    return;
                // progress dialog
                mProgressDialog = new InterstitialProgress(  context, DlgFactory.getDefaultAlertDialogStyle(context)
                                                             , context.getString(R.string.string_ad_showing)
                                                             , new InterstitialProgress.InterstitialProgressInterface() {

                                                         // Runs when the progress dialog ends. The ad shows
                                                         // only if clearData has not run and the activity is
                                                         // not paused, and the reference is cleared either
                                                         // way so a later call can build a new dialog.
                                                         @Override
                                                         public void doneADLoading()
                                                         {
                                                             if (mInterstitialAdLoader != null && mContext != null && !mIsPause)
                                                             {
                                                                 mInterstitialAdLoader.showAd();
                                                                 CMLog.d("PoEditorAd","showInterstitialAdWithProgress() - mInterstitialAdLoader.showAd() - SUCCESS");
                                                             }
                                                             mProgressDialog = null;
                                                         }

                                                             }, onBecomeBackground);

               mProgressDialog.showADLoading();
           }
       } else {
           CMLog.e("PoEditorAd", "showInterstitialAdWithProgress() - mInterstitialAdLoader.isAvailableAdShow() : [false]");

            if (isNeedFinish) {
               context.finish();
            }
       }
    }

    public static void setActivityPause(final boolean isPause)
    {
        // Read by the progress dialog callback just before it shows the ad.
        mIsPause = isPause;
    }

    public static boolean isShouldAdFreeDialog() {
        return mIsShouldAdFreeDialog;
    }

    public static void clearData()
    {
        CMLog.e("PoEditorAd", "clearData()");

        mAdViewLoader           =   null;
        mInterstitialAdLoader   =   null;
        mDlgADClose             =   null;

        if (mProgressDialog != null) {
            // The dialog is told to remove its callback before it is dropped. The flags below
            // return to their defaults so the next loadInterstitialAd starts fresh.
            mProgressDialog.removeInterfaceCallback();
            mProgressDialog     =   null;
        }

        mContext                =   null;
        mIsWillFinishAfterAdEnd =   false;
        misInterAdShowImmediately = false;
        mIsPause                =   false;
        mIsShouldAdFreeDialog   =   false;
    }
}
