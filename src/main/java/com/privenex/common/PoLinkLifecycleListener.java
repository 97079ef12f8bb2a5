/*
 * Tracks whether the app is in the foreground by watching every activity's lifecycle, publishing
 * the result through static flags and ApplicationBackgroundStateListener callbacks. A resume marks
 * the app foreground at once and cancels any pending check. A pause posts mAppStateRunnable after
 * BackgroundCheckDelayedTime. If no resume cancels it first, the runnable asks ActivityManager
 * whether a foreground process belongs to this package before declaring the app background. With
 * this delay, a pause followed quickly by another activity's resume passes without a background
 * transition.
 */
package com.privenex.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PoLinkLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Static so any code can read the state without a reference. Starting with IsAppForeground
     * false makes the first resume count as a background-to-foreground change.
     */
    public static boolean IsAppForeground = false;
    public static boolean IsAppPaused = true;
    /**
     * Whether the latest check, on resume or in the delayed pause check, saw a change of
     * foreground state.
     */
    public static boolean isBackgroundResume = false;
    public static boolean isAppSleeping = false;

    /**
     * Delay in milliseconds between a pause and the background check. The constructor sets it to
     * 1000 when checkEnableVersion(LOLLIPOP) holds, and being static, every instance rewrites it.
     */
    public static int BackgroundCheckDelayedTime = 500;
    private final int BackgroundCheckDelayedTimeLollipop = 1000;
    private Activity mCurrentActivity;
    private Handler mAppStateHandler = new Handler();
    /**
     * Runs only when no resume followed the pause within the delay. It records whether the app is
     * top-sleeping, then declares background only if the app is still marked foreground and paused
     * and ActivityManager lists no foreground process for this package. Listeners are then called
     * synchronously with the last activity seen.
     */
    private Runnable mAppStateRunnable = new Runnable() {
        @Override
        public void run() {
            isAppSleeping = iaApplicationTopSleeping(mCurrentActivity);
            if(IsAppForeground && IsAppPaused && isApplicationReallyBackground(mCurrentActivity)){
                IsAppForeground = false;
                if(mAppStateListener != null){
                    for (ApplicationBackgroundStateListener appStateListener  : mAppStateListener){
                        appStateListener.onBecameBackground(mCurrentActivity);
                    }
                }

                CoLog.i("PO ActivityLifecycleCallbacks", "Foreground > Background");
                isBackgroundResume = true;
            }else{
                isBackgroundResume = false;
                CoLog.i("PO ActivityLifecycleCallbacks", "Foreground > Foreground");
            }
        }
    };

    public interface ApplicationBackgroundStateListener {
        public void onBecameBackground(Activity activity);
        public void onBecameForeground(Activity activity);
    }

    /**
     * Notified in registration order; add rejects null and duplicates.
     */
    private LinkedList<ApplicationBackgroundStateListener> mAppStateListener = new LinkedList<ApplicationBackgroundStateListener>();

    public PoLinkLifecycleListener() {
        BackgroundCheckDelayedTime = !DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP) ? BackgroundCheckDelayedTime : BackgroundCheckDelayedTimeLollipop;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public boolean addApplicationBackgroundStateListener(ApplicationBackgroundStateListener listener){
        if(listener !=null && !mAppStateListener.contains(listener)){
            return mAppStateListener.add(listener);
        }else {
            return false;
        }
    }

    public boolean removeApplicationBackgroundStateListener(ApplicationBackgroundStateListener listener){
        if(listener !=null &&  mAppStateListener.contains(listener)){
            return mAppStateListener.remove(listener);
        }else {
            return false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CoLog.i("PO ActivityLifecycleCallbacks", "onActivityCreated : " + activity.getLocalClassName());

        mCurrentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        CoLog.i("PO ActivityLifecycleCallbacks", "onActivityStarted : " + activity.getLocalClassName());
        mCurrentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        CoLog.i("PO ActivityLifecycleCallbacks", "onActivityResumed : " + activity.getLocalClassName());
        mCurrentActivity = activity;
        IsAppPaused = false;

        // Captured before the flag is set, so listeners hear of foreground only on a real
        // transition (a resume after the delayed check declared background), not on an activity
        // switch.
        boolean wasBackground = !IsAppForeground;
        IsAppForeground = true;

        // Cancelling the pending check keeps a quick pause and resume from being reported as
        // background.
        if( mAppStateRunnable != null ){
            mAppStateHandler.removeCallbacks(mAppStateRunnable);
        }

        if (wasBackground) {
            if(mAppStateListener != null){
                for (ApplicationBackgroundStateListener appStateListener  : mAppStateListener){
                    // Each onBecameForeground is posted to the main thread through a 1 ms timer,
                    // so it runs after this callback returns and reads mCurrentActivity at that
                    // time.
                    Observable.timer(1, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread()) // UI 쓰레드에서 작업하기 위해
                            .subscribe(aLong -> {appStateListener.onBecameForeground(mCurrentActivity); });
                }
            }

            CoLog.i("PO ActivityLifecycleCallbacks", "Background > Foreground");
            isBackgroundResume = true;
        } else {
            CoLog.i("PO ActivityLifecycleCallbacks", "Foreground > Foreground");
            isBackgroundResume = false;
        }

        // Every resume clears the launcher badge count, not only a transition.
        final int clearNotificationCount = 0;
        PoLinkServiceUtil.setLauncherBadgeUpdate(clearNotificationCount);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        CoLog.i("PO ActivityLifecycleCallbacks", "onActivityPaused : " + activity.getLocalClassName());
        mCurrentActivity = activity;
        IsAppPaused = true;

        if( mAppStateRunnable != null ){
            mAppStateHandler.removeCallbacks(mAppStateRunnable);
        }
        // Removing before posting leaves at most one pending check, timed from the latest pause.
        mAppStateHandler.postDelayed(mAppStateRunnable, BackgroundCheckDelayedTime);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        CoLog.i("PO ActivityLifecycleCallbacks", "onActivityStopped : " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        CoLog.i("PO ActivityLifecycleCallbacks", "onActivitySaveInstanceState : " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        CoLog.i("PO ActivityLifecycleCallbacks", "onActivityDestroyed : " + activity.getLocalClassName());
    }

    /**
     * True when a process at IMPORTANCE_TOP_SLEEPING lists this app's package, meaning the app is
     * on top while the device sleeps. False otherwise, including when the process list is null.
     */
    public static  boolean iaApplicationTopSleeping(Context context) {
        ActivityManager am = ( ActivityManager )context.getSystemService( context.ACTIVITY_SERVICE );
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if ( processInfos != null){
            for (ActivityManager.RunningAppProcessInfo processInfo: processInfos){
                if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING) {
                    String[] topActivity = processInfo.pkgList;

                    for(String activity : topActivity) {
                        if (activity.equals(context.getPackageName())) {
                            CoLog.i("PO ActivityLifecycleListener", "iaApplicationTopSleeping : true");
                            return true;
                        }
                    }
                }
            }

            CoLog.i("PO ActivityLifecycleListener", "iaApplicationTopSleeping : false");
        }
        return false;
    }

    /**
     * Reports background only when the process list is available and no IMPORTANCE_FOREGROUND
     * process includes this package. A null list returns false, so the runnable does not declare
     * background when the state is unknown.
     */
    public static boolean isApplicationReallyBackground(Context context) {
        CoLog.i("PO ActivityLifecycleListener", "isApplicationReallyBackground");

        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] topActivity = processInfo.pkgList;

                    for (String activity : topActivity) {
                        if (activity.equals(context.getPackageName())) {
                            //아직 포어 그라운드 상태입니다.
                            CoLog.i("PO ActivityLifecycleListener", "isApplicationReallyBackground : FALSE");
                            return false;
                        }
                    }
                }
            }

            //Background 상태입니다.
            CoLog.i("PO ActivityLifecycleListener", "isApplicationReallyBackground : TRUE");
            return true;
        }
        return false;
    }

}
