/*
 * Sets up the home screen's drawer as a sliding pane and gives the activity control of it. The
 * pane holds a file browser as its content, a full-width navigator and a narrow mini navigator.
 * createLayout builds the fragments and gives the browser either the saved state or a fresh start
 * bundle. It then builds the pane and forwards the pane's slide, open and close events to whatever
 * DrawerListener is set. Every other method delegates to the pane, so createLayout must run first;
 * until then the pane field is null.
 */
package com.torvoro.service.mgr;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torvoro.service.fragment.FmtHomeFileBrowser;
import com.torvoro.service.fragment.FmtHomeNavigator;
import com.torvoro.service.fragment.FmtHomeNavigatorMini;
import com.torvoro.service.inf.UIHomeControllerChannel;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.office.link.minidrawer.SlidingPane;
import com.privenex.util.DeviceUtil;

public class ActNHomeDrawerMgr {


    /**
     * Drawer widths in dp, converted to pixels in createLayout: the mini navigator gets 56 dp and
     * the full navigator 320 dp.
     */
    private static final int MIN_DRAWER_WIDTH = 56;
    private static final int MAX_DRAWER_WIDTH = 320;

    SlidingPane mSlidingPaneHelper;
    /**
     * Optional and read at each panel event, so it may be set or replaced before or after
     * createLayout; while null the events are dropped.
     */
    DrawerLayout.DrawerListener mDrawerListener;

    private final AppCompatActivity mActivity;
    private final UIHomeControllerChannel mUIController;

    public ActNHomeDrawerMgr(AppCompatActivity parent , UIHomeControllerChannel controller ) {
        mActivity = parent;
        mUIController = controller;
    }

    public void createLayout(View contentHolder, Bundle data, UIOuterAppData outerApp, boolean isRecreated) {

        FmtHomeNavigator fmtHomeNavi = new FmtHomeNavigator();
        FmtHomeNavigatorMini fmtHomeNaviMini = new FmtHomeNavigatorMini();

        mUIController.getUIStatus().getStorageType();

        FmtPOCloudBase fmtBrowser = new FmtHomeFileBrowser();
        String szFmtTag = FmtHomeFileBrowser.TAG;
        // On recreation the navigator and the browser restore from the activity's saved bundle;
        // the mini navigator gets no restore call here.
        if (isRecreated) {
            fmtHomeNavi.OnRestoreActivitySavedInstanceState(data);
            fmtBrowser.OnRestoreActivitySavedInstanceState(data);
        } else {
            boolean isRegFromApp = false;
            // A null bundle leaves the flag false, so the browser always receives an explicit
            // value for this key.
            if(data != null)
                isRegFromApp = data.getBoolean("KEY_REGIST_FROM_APP");

            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_REGIST_FROM_APP", isRegFromApp);
            // Marks the browser as the first fragment shown on a fresh start.
            bundle.putBoolean("KEY_INITIAL_FRAGMENT", true);
            // Outer app data is passed on only when present with a non-zero action; otherwise the
            // key is absent from the bundle.
            if (outerApp != null && outerApp.getAction() != 0) {
                bundle.putParcelable("KEY_OUTER_APP_DATA", outerApp);
            }
            fmtBrowser.OnRestoreActivitySavedInstanceState(bundle);
        }

        int minWidth = (int) DeviceUtil.convertDpToPixel(MIN_DRAWER_WIDTH);
        int maxWidth = (int) DeviceUtil.convertDpToPixel(MAX_DRAWER_WIDTH);

        // The raw saved bundle, possibly null, also goes to the builder in both branches.
        mSlidingPaneHelper = new SlidingPane.Builder()
                .withContentFragment(fmtBrowser, contentHolder, szFmtTag)
                .withDefaultFragment(fmtHomeNavi, maxWidth, FmtHomeNavigator.TAG)
                .withMiniFragment(fmtHomeNaviMini, minWidth, FmtHomeNavigatorMini.TAG)
                .withSavedInstanceState(data)
                .setPaneBackgroundColor(Color.rgb(245,245,245))
                .build(mActivity);

        // Maps each pane callback onto the DrawerListener call of the same kind, so callers can
        // handle the pane as they would a DrawerLayout drawer.
        mSlidingPaneHelper.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (mDrawerListener != null) {
                    mDrawerListener.onDrawerSlide(panel, slideOffset);
                }
            }

            @Override
            public void onPanelOpened(View panel) {
                if (mDrawerListener != null) {
                    mDrawerListener.onDrawerOpened(panel);
                }
            }

            @Override
            public void onPanelClosed(View panel) {
                if (mDrawerListener != null) {
                    mDrawerListener.onDrawerClosed(panel);
                }
            }
        });
    }

    public void setDrawerListener(DrawerLayout.DrawerListener listener){
        mDrawerListener = listener;
    }

    /**
     * Throws NullPointerException if called before createLayout, as do all the delegating methods
     * below.
     */
    public void onSaveInstanceState(Bundle savedInstanceState){
        mSlidingPaneHelper.onSaveInstanceState(savedInstanceState);
    }

    public int getContentLayoutId() {
        return mSlidingPaneHelper.getContentLayoutId();
    }

    public int getDefaultLayoutId() {
        return mSlidingPaneHelper.getDefaultLayoutId();
    }

    public int getMiniLayoutId() {
        return mSlidingPaneHelper.getMiniLayoutId();
    }

    public boolean isDrawerOpened() {
        return mSlidingPaneHelper.isDrawerOpened();
    }

    public void openDrawer(){
        mSlidingPaneHelper.openDrawer();
    }

    public void closeDrawer() {
        mSlidingPaneHelper.closeDrawer();
    }
}
