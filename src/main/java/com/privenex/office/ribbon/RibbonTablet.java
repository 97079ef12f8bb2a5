/*
 * Lays out and animates the tablet ribbon chrome: the action toolbar, the tab area, the ribbon
 * content layout, an optional banner, and the document area whose margins must leave room for
 * them. initialize() builds the tab bar, the ribbon layout and the starting viewer mode, in that
 * order. Later callbacks (full/normal/fit mode, viewer/editor switch, ribbon show/hide, action
 * mode, orientation) recompute the document area's top margin or start a ResizeMoveAnimation from
 * the current view heights. State is shared through RibbonProvider fields such as m_bIsModified
 * (document area already expanded to zero margins), m_bActionMode, mChangedByUser and
 * m_oCurrentRibbonMode. This class also listens to the toolbar's property animations to toggle
 * system UI and mDuringModeChange.
 */
package com.privenex.office.ribbon;

import android.animation.Animator;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.torvoro.service.anim.ResizeMoveAnimation;
import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.akaribbon.rule.OnRibbonTabStatusListener;
import com.privenex.akaribbon.rule.RibbonInterface;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.ui.RibbonHorizontalScrollView;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.animation.AnimationDelegate;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.util.AppCompatUtils;

public class RibbonTablet implements Animator.AnimatorListener, RibbonStrategy {

    /**
     * Holds the views and flags this strategy reads and writes; most state lives there rather than
     * in this class.
     */
    private RibbonProvider mRibbonProvider;
    /**
     * Compared against 2, 3 and 5 to choose layout branches; type 5 keeps the tab area as part of
     * the ribbon chrome in several paths.
     */
    private int m_nDocType;
    private AppCompatActivity m_oActivity;
    /**
     * Last tab index reported by onTabChanged, reselected when the ribbon content is shown again.
     */
    private int mCurrentTabIndex;

    /**
     * Document area params computed by initLayoutMargin and reapplied later by onChangeViewMode
     * when the change came from the user.
     */
    private RelativeLayout.LayoutParams rlFinalParams;

    /**
     * Tab bar container, assigned in initRibbonTabBar only when the provider has no tab group
     * manager yet.
     */
    private ViewGroup m_oRibbonTabArea;

    /**
     * Only stores references; no view is touched until initialize() runs.
     */
    public RibbonTablet(RibbonProvider ribbonProvider, AppCompatActivity activity, int docType) {
        CMLog.w("FULL_MODE", "RibbonTablet - RibbonTablet()");
        mRibbonProvider = ribbonProvider;
        m_oActivity = activity;
        m_nDocType = docType;
    }

    @Override
    public void initialize() {
        CMLog.w("FULL_MODE", "RibbonTablet - initialize()");

        // Order matters: initRibbonLayout casts the tab group manager created here to
        // UiRibbonTabBar, and initViewMode needs both the tab area and the ribbon interface bound
        // by the earlier two steps.
        initRibbonTabBar();
        initRibbonLayout();
        initViewMode();
    }

    @Override
    public void initLayoutMargin() {
        CMLog.i("FULL_MODE", "RibbonTablet - initLayoutMargin()");

        // Computes the document area's top and bottom margins so the document starts below the
        // toolbar, tab area and ribbon. Example for the first branch with tab 40, action bar 56
        // and ribbon 80: top is 176, or 136 when the user changed the mode and the doc type is
        // neither 2 nor 3.
        int statusbarHeight = mRibbonProvider.getStatusBarHeight();
        int navigationBarHeight = mRibbonProvider.getNavigationBarHeight();

        int actionbarHeight = AppCompatUtils.getActionbarSize(m_oActivity);
        mRibbonProvider.m_oActionToolbar.bringToFront();
        // The toolbar is extended by the status bar height and padded by the same amount, so it
        // draws behind the status bar while its content sits below it.
        mRibbonProvider.m_oActionToolbar.getLayoutParams().height = AppCompatUtils.getActionbarSize(m_oActivity) + statusbarHeight;
        mRibbonProvider.m_oActionToolbar.setPadding(0, statusbarHeight, 0, 0);
        mRibbonProvider.m_oActionToolbar.setLayoutParams(mRibbonProvider.m_oActionToolbar.getLayoutParams());
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(R.color.doc_bg_color);

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
        // This branch leaves the status bar height out of the top margin, while the else branch
        // adds it.
        if(getViewMode() == 0 && m_nDocType != 5) {
            mRibbonProvider.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            int nTop = (int) m_oActivity.getResources().getDimension(R.dimen.ribbon_tab_height) + actionbarHeight + (int) m_oActivity.getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);

            rlParams.topMargin = nTop;
            if(mRibbonProvider.mChangedByUser && m_nDocType != 3 && m_nDocType != 2) {
                rlParams.topMargin -= (int) m_oActivity.getResources().getDimension(R.dimen.ribbon_tab_height);
            }
            rlParams.bottomMargin = navigationBarHeight;
        }else {
            mRibbonProvider.showSystemUI();
            int tabHeight = 0;
            // Only doc type 5 keeps the tab height in the margin; other types hide the tab area
            // and bring the ribbon layout to the top of the z-order.
            if(m_nDocType == 5) {
                tabHeight = (int) m_oActivity.getResources().getDimension(R.dimen.ribbon_tab_height);
            } else {
                m_oRibbonTabArea.setVisibility(View.GONE);
                mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
                mRibbonProvider.m_oRibbonLayout.bringToFront();
            }
            rlParams.bottomMargin = navigationBarHeight;

            // Example with status bar 24, action bar 56, ribbon 80 and doc type 5 with tab 40: top
            // is 200; without type 5 it is 160.
            rlParams.topMargin = statusbarHeight + actionbarHeight + tabHeight + (int) m_oActivity.getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);
        }

        // Kept in a field so onChangeViewMode can apply the same params after a user-driven mode
        // change.
        rlFinalParams = rlParams;
        if(!mRibbonProvider.mChangedByUser) {
            // Posted to the current thread's Handler so the params are applied after the current
            // message finishes; when mChangedByUser is set they are applied instead by
            // onChangeViewMode.
            new Handler().post(new Runnable() {
            @Override
            public void run () {
                mRibbonProvider.m_oDocumentArea.setLayoutParams(rlFinalParams);
                mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
            }
        });
        }
    }

    private void initRibbonTabBar() {
        CMLog.i("FULL_MODE", "RibbonTablet - initRibbonTabBar()");

        // Guarded so a second initialize does not replace an existing tab bar and its content
        // listener.
        if (mRibbonProvider.m_oRibbonTabGroupManger == null) {
            m_oRibbonTabArea = (ViewGroup) m_oActivity.findViewById(R.id.ribbon_tab_area);
            mRibbonProvider.m_oRibbonTabGroupManger = new UiRibbonTabBar(m_oActivity);
            mRibbonProvider.m_oRibbonTabGroupManger.initRibbonTabHolder(m_oRibbonTabArea);
            mRibbonProvider.m_oRibbonTabGroupManger.setOnRibbonContentListener(mRibbonProvider);
        }
    }

    private void initRibbonLayout() {
        CMLog.i("FULL_MODE", "RibbonTablet - initRibbonLayout()");

        // The view pool is prepared when needed and then released if not already released, before
        // command tables are reset for this doc type.
        if (RibbonViewPoolManager.isNeedPrePareViewPool()) {
            RibbonViewPoolManager.PrePareViewPool(m_oActivity.getLayoutInflater());
        }

        if (!RibbonViewPoolManager.isViewPoolReleased()) {
            RibbonViewPoolManager.releaseAllRibbonView();
        }

        CommandTableManager.init(m_nDocType);
        CommandTableManager.getInstance(m_oActivity).clearCommandHashMap();

        mRibbonProvider.m_oRibbonInterface = (RibbonInterface) m_oActivity.findViewById(R.id.ribbon_interface);
        mRibbonProvider.m_oRibbonLayout = (BaseRibbonLayout) m_oActivity.findViewById(R.id.base_ribbon);
        mRibbonProvider.m_oRibbonLayout.setModalTabListener(mRibbonProvider.m_oRibbonInterface, m_oActivity);
        // Binds the interface to the tab group owned by the UiRibbonTabBar, which is why the tab
        // bar must be built first.
        mRibbonProvider.m_oRibbonInterface.setRibbonTabGroup(((UiRibbonTabBar) mRibbonProvider.m_oRibbonTabGroupManger).getRibbonTabGroup());
        mRibbonProvider.m_oRibbonLayout.bringToFront();

        mRibbonProvider.m_oRibbonInterface.setOnRibbonTabStatusListener(new OnRibbonTabStatusListener() {

            @Override
            public void onTabChanged(int index) {
                // Remembered so showRibbonContentsAnimation can reselect this tab when content
                // reappears.
                mCurrentTabIndex = index;

                // In editor mode, picking a tab while the ribbon content is hidden asks the tab
                // bar to show the content again.
                if (mRibbonProvider.m_oRibbonLayout.getVisibility() != View.VISIBLE &&
                        mRibbonProvider.m_oCurrentRibbonMode == RibbonProvider.RIBBON_MODE.EDITOR) {
                    mRibbonProvider.m_oRibbonTabGroupManger.setRibbonContentShow(true);
                }
                mRibbonProvider.m_oRibbonLayout.notifyTabChanged();

                mRibbonProvider.setRibbonTapKinesisLog();
            }

            @Override
            public void onShortCutRevealed(int nTabIndex) {
            }

            @Override
            public void OnFocusOut(RibbonKeyDirection direction) {
                switch (direction) {
                    default:
                        break;
                }
            }

            @Override
            public void onCurrentTabClick() {

            }
        });

        RibbonHorizontalScrollView scrollView = (RibbonHorizontalScrollView) m_oActivity.findViewById(R.id.ribbon_scrollview);
        final View leftMoreView = m_oActivity.findViewById(R.id.ribbon_more_left);
        final View rightMoreView = m_oActivity.findViewById(R.id.ribbon_more_right);
        // Shows the left or right overflow indicator when scrolling starts on that side and hides
        // it on stop; visibility is checked first so an unchanged view is not set again.
        scrollView.setOnScrollStateChanged(new RibbonHorizontalScrollView.onScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(RibbonHorizontalScrollView.SCROLL_STATE state) {

                switch (state) {
                    case SCROLL_LEFT_START:
                        if (leftMoreView.getVisibility() != View.VISIBLE) {
                            leftMoreView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case SCROLL_LEFT_STOP:
                        if (leftMoreView.getVisibility() != View.GONE) {
                            leftMoreView.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_RIGHT_START:
                        if (rightMoreView.getVisibility() != View.VISIBLE) {
                            rightMoreView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case SCROLL_RIGHT_STOP:
                        if (rightMoreView.getVisibility() != View.GONE) {
                            rightMoreView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Groups and the key map are created only after the interface and layout are bound above.
        mRibbonProvider.createRibbonGroup();
        mRibbonProvider.createContextualRibbon();
        mRibbonProvider.putRibbonTabGroupKeyMap();
    }

    private void initViewMode() {
        CMLog.i("FULL_MODE", "RibbonTablet - initViewMode()");
        // Starts in VIEWER mode with the tab area hidden and the first tab selected.
        m_oRibbonTabArea.setVisibility(View.GONE);
        mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.VIEWER;
        mRibbonProvider.updateRibbonTab();
        mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");
        // The group layout measurement is prepared only once; later calls skip it while the
        // manager reports it ready.
        if(!mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure()) {
            mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);
        }
        mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);
    }

    @Override
    public void setFullMode(final boolean isFullMode) {
        CMLog.i("FULL_MODE", "RibbonTablet - setFullMode() - isFullMode : [" + isFullMode + "]");
        // Entering full mode expands the document area only when it is not already expanded, then
        // slides the chrome up; leaving full mode slides it back.
        if (isFullMode) {
            if(!mRibbonProvider.m_bIsModified)
                ribbonDocumentFullAnimation();
            ribbonFullModeAnimation();
        } else {
            ribbonNormalModeAnimation();
        }
    }

    /**
     * Slides toolbar, ribbon and (for doc type 5) tab area back to zero translation after a 200 ms
     * delay over 600 ms. Only the toolbar animation registers this class as listener, so
     * onAnimationStart and onAnimationEnd fire once per mode change.
     */
    private void ribbonNormalModeAnimation() {
        CMLog.d("FULL_MODE", "RibbonTablet - ribbonNormalModeAnimation()");
        mRibbonProvider.m_oActionToolbar.bringToFront();
        mRibbonProvider.m_oRibbonLayout.bringToFront();

        mRibbonProvider.m_oActionToolbar.animate()
                .setDuration(600)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setStartDelay(200)
                .setListener(this)
                .start();

        mRibbonProvider.m_oRibbonLayout.animate()
                .setDuration(600)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setStartDelay(200)
                .start();

        // Banner offset is the height of the chrome it must sit below: tab area (type 5), plus
        // toolbar and visible ribbon unless in fit mode. Example: tab 40, toolbar 80, shown ribbon
        // 120 gives 240.
        int transY = 0;
        if(m_nDocType == 5) {
            m_oRibbonTabArea.bringToFront();
            m_oRibbonTabArea.animate()
                    .setDuration(600)
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .setStartDelay(200)
                    .start();
            transY = m_oRibbonTabArea.getHeight();
        }
        if(!mRibbonProvider.isFitMode()) {
            transY += mRibbonProvider.m_oActionToolbar.getHeight();
            if(mRibbonProvider.m_oRibbonLayout.isShown()) {
                transY += mRibbonProvider.m_oRibbonLayout.getHeight();
            }
        }
        if(mRibbonProvider.getBanner() != null ) {
            mRibbonProvider.getBanner().animate()
                    .setDuration(600)
                    .translationY(transY)
                    .setInterpolator(new AccelerateInterpolator(2))
                    .setStartDelay(100)
                    .start();
        }
    }

    /**
     * Slides each chrome view up by its own bottom coordinate, which moves it fully above its
     * parent's top; a toolbar with bottom 104 gets translationY -104.
     */
    private void ribbonFullModeAnimation() {
        CMLog.e("FULL_MODE", "RibbonTablet - ribbonNormalModeAnimation()");
        // Any document Y offset the provider flags as modified is reset before the chrome moves
        // away.
        if(mRibbonProvider.m_bIsDocYModified)
            mRibbonProvider.resetDocY(false);

        mRibbonProvider.m_oActionToolbar.animate()
                .setDuration(600)
                .translationY(-mRibbonProvider.m_oActionToolbar.getBottom())
                .setInterpolator(new AccelerateInterpolator(2))
                .setStartDelay(200)
                .setListener(this)
                .start();

        mRibbonProvider.m_oRibbonLayout.animate()
                .setDuration(600)
                .translationY(-mRibbonProvider.m_oRibbonLayout.getBottom())
                .setInterpolator(new AccelerateInterpolator(2))
                .setStartDelay(200)
                .start();

        // The tab area moves with the chrome only in view mode 0 for doc type 5.
        if(getViewMode() == 0 && m_nDocType == 5) {
            m_oRibbonTabArea.animate()
                    .setDuration(600)
                    .translationY(-m_oRibbonTabArea.getBottom())
                    .setInterpolator(new AccelerateInterpolator(2))
                    .setStartDelay(200)
                    .start();
        }

        if(mRibbonProvider.getBanner() != null ) {
            float transY = -mRibbonProvider.getBanner().getBottom();
            transY = 0;
            mRibbonProvider.getBanner().animate()
                    .setDuration(600)
                    .translationY(transY)
                    .setInterpolator(new AccelerateInterpolator(2))
                    .setStartDelay(100)
                    .start();
        }
    }

    @Override
    public void setFitViewMode() {
        CMLog.i("FULL_MODE", "RibbonTablet - setFitViewMode()");

        // Resets the document Y offset first so the resize starts from that reset position.
        if(mRibbonProvider.m_bIsDocYModified)
            mRibbonProvider.resetDocY(false);

        ribbonDocumentNormalAnimation();
    }

    /**
     * Restores the document area below the toolbar and ribbon, or below the toolbar alone in
     * action mode. The tab area is hidden here and the ribbon shown unless in action mode.
     */
    private void ribbonDocumentNormalAnimation() {
        CMLog.d("FULL_MODE", "RibbonTablet - ribbonDocumentNormalAnimation()");
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(R.color.doc_bg_color);
        mRibbonProvider.m_oActionToolbar.bringToFront();
        mRibbonProvider.m_oRibbonLayout.bringToFront();
        m_oRibbonTabArea.bringToFront();

        // Example: toolbar 80 and ribbon 120 give toTop 200; in action mode toTop is 80.
        int toTop = mRibbonProvider.m_oActionToolbar.getHeight() + mRibbonProvider.m_oRibbonLayout.getHeight();
        m_oRibbonTabArea.setVisibility(View.GONE);
        if(!mRibbonProvider.m_bActionMode) {
            mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
        }

        if(mRibbonProvider.m_bActionMode) {
            toTop = mRibbonProvider.m_oActionToolbar.getHeight();
        }

        // The banner is reset to zero only when its current translation, truncated to int, equals
        // toTop exactly.
        if(mRibbonProvider.getBanner() != null
            && (int) mRibbonProvider.getBanner().getTranslationY() == toTop){
                mRibbonProvider.getBanner().animate().translationY(0).start();
        }

        // The document area is animated with toTop and the navigation bar height passed to
        // ResizeMoveAnimation.
        ResizeMoveAnimation resizeAnimation = new ResizeMoveAnimation(mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView, 0, toTop, 0, mRibbonProvider.getNavigationBarHeight());
        mRibbonProvider.m_oDocumentArea.startAnimation(resizeAnimation);
        // Cleared so the next setFullMode(true) runs the document full animation again and
        // show/hide content animations resize the document area.
        mRibbonProvider.m_bIsModified = false;
    }

    /**
     * Animates the document area with all four values zero and marks it expanded.
     */
    private void ribbonDocumentFullAnimation() {
        CMLog.e("FULL_MODE", "RibbonTablet - ribbonDocumentFullAnimation()");
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(R.color.doc_bg_color);
        mRibbonProvider.m_oActionToolbar.bringToFront();
        mRibbonProvider.m_oRibbonLayout.bringToFront();

        ResizeMoveAnimation resizeAnimation = new ResizeMoveAnimation( mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView, 0, 0, 0, 0);
        mRibbonProvider.m_oDocumentArea.startAnimation(resizeAnimation);
        // While set, content show/hide skips resizing the document area and only moves the banner
        // for doc type 5.
        mRibbonProvider.m_bIsModified = true;
    }

    @Override
    public void onChangeViewMode(boolean changedByUser) {
        CMLog.v("FULL_MODE", "RibbonTablet - onChangeViewMode() - changedByUser : [" + changedByUser + "]");
        // View mode 1 maps to VIEWER and anything else to EDITOR; work is done only when the
        // current ribbon mode differs and the doc type is not 5.
        if (mRibbonProvider.m_oCurrentRibbonMode != (getViewMode() == 1 ? RibbonProvider.RIBBON_MODE.VIEWER : RibbonProvider.RIBBON_MODE.EDITOR) && m_nDocType != 5) {
            if (getViewMode() == 1 && m_nDocType != 5) {
                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.VIEWER;
            } else {
                // Switching to editor shows the tab area on top, shows ribbon content, resets the
                // document Y offset and clears the expanded flag.
                m_oRibbonTabArea.setVisibility(View.VISIBLE);
                m_oRibbonTabArea.bringToFront();
                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.EDITOR;
                mRibbonProvider.showRibbonContents(true);
                mRibbonProvider.resetDocY(false);
                mRibbonProvider.m_bIsModified = false;
            }
            // Both directions refresh the tabs, prepare measurement if needed and select the first
            // tab.
            mRibbonProvider.updateRibbonTab();
            mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");
            if(!mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure()) {
                mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);
            }
            mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);

            // Reapplies the params initLayoutMargin stored, 1 ms later, because initLayoutMargin
            // did not post them itself when the change came from the user.
            if(mRibbonProvider.mChangedByUser) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                @Override
                public void run () {
                    mRibbonProvider.m_oDocumentArea.setLayoutParams(rlFinalParams);
                    mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
                }
            }, 1);
            }
        } else {
            // Doc type 5 is always forced into EDITOR and refreshed; every path through this else
            // updates the ribbon unit state.
            if(m_nDocType == 5) {
                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.EDITOR;
                m_oRibbonTabArea.bringToFront();
                mRibbonProvider.m_oRibbonLayout.bringToFront();

                mRibbonProvider.updateRibbonTab();
                mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");
                if(!mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure()) {
                    mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);
                }
                mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);
            }

            mRibbonProvider.updateRibbonUnitState();
        }
    }

    @Override
    public void onRibbonContentShowHide(boolean isShow) {
        CMLog.v("FULL_MODE", "RibbonTablet - onRibbonContentShowHide() - isShow : [" + isShow + "]");

        // Ignored in viewer mode, so show/hide requests only animate in editor mode.
        if (mRibbonProvider.m_oCurrentRibbonMode == RibbonProvider.RIBBON_MODE.EDITOR) {
            if (isShow) {
                showRibbonContentsAnimation();
            } else {
                hideRibbonContentsAnimation();
            }
        }
    }

    /**
     * Slides the ribbon content down into view; the document surface background is transparent
     * during the animation and reset to resource 0 at the end.
     */
    private void showRibbonContentsAnimation() {
        CMLog.d("FULL_MODE", "RibbonTablet - showRibbonContentsAnimation()");
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(android.R.color.transparent);

        AnimationDelegate.animationDownShow(mRibbonProvider.m_oRibbonLayout, AnimationDelegate.ANIMATE_DURATION.MEDIUM, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // m_bAnimationPlaying stays true from start to end of the slide so the provider
                // can tell an animation is running.
                mRibbonProvider.m_bAnimationPlaying = true;
                mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);

                // Restores the tab that was active before the content was hidden.
                mRibbonProvider.m_oRibbonInterface.selectRibbonTab( mCurrentTabIndex );
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRibbonProvider.m_oRibbonLayout.clearAnimation();
                mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
                mRibbonProvider.m_bAnimationPlaying = false;
                mRibbonProvider.updateRibbonUnitState();

                // When not expanded, the document top moves below toolbar, ribbon and tab area
                // after the slide ends. When expanded, doc type 5 moves the banner down by the
                // ribbon height: a banner at 120 with ribbon 80 goes to 200.
                if(!mRibbonProvider.m_bIsModified) {
                    ResizeMoveAnimation resizeAnimation = new ResizeMoveAnimation(mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView, 0, mRibbonProvider.m_oActionToolbar.getHeight() + mRibbonProvider.m_oRibbonLayout.getHeight() + m_oRibbonTabArea.getHeight(), 0, mRibbonProvider.getNavigationBarHeight());
                    mRibbonProvider.m_oDocumentArea.startAnimation(resizeAnimation);
                }else {
                    if (m_nDocType == 5 && mRibbonProvider.getBanner() != null) {
                        float transY = mRibbonProvider.getBanner().getTranslationY();
                        transY += mRibbonProvider.m_oRibbonLayout.getHeight();
                        mRibbonProvider.getBanner().animate()
                                .translationY(transY)
                                .start();
                    }
                }
            }
        });
    }

    /**
     * Slides the ribbon content up out of view. The bringToFront order leaves the toolbar topmost,
     * then the tab area, then the ribbon.
     */
    private void hideRibbonContentsAnimation() {
        CMLog.e("FULL_MODE", "RibbonTablet - hideRibbonContentsAnimation()");
        mRibbonProvider.m_oRibbonLayout.bringToFront();
        m_oRibbonTabArea.bringToFront();
        mRibbonProvider.m_oActionToolbar.bringToFront();
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(android.R.color.transparent);

        AnimationDelegate.animationUpHide(mRibbonProvider.m_oRibbonLayout, AnimationDelegate.ANIMATE_DURATION.MEDIUM, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mRibbonProvider.m_bAnimationPlaying = true;
                // The ribbon is set GONE and the document resize starts at the beginning, so the
                // document grows while the ribbon slides away.
                mRibbonProvider.m_oRibbonLayout.setVisibility(View.GONE);

                if(!mRibbonProvider.m_bIsModified) {
                    // New top is toolbar plus tab area height; for doc type 5 in expanded state
                    // the banner instead moves up by the ribbon height.
                    ResizeMoveAnimation resizeAnimation = new ResizeMoveAnimation(mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView, 0, mRibbonProvider.m_oActionToolbar.getHeight() + m_oRibbonTabArea.getHeight(), 0, mRibbonProvider.getNavigationBarHeight());
                    mRibbonProvider.m_oDocumentArea.startAnimation(resizeAnimation);
                }
                else {
                    if (m_nDocType == 5 && mRibbonProvider.getBanner() != null) {
                        float transY = mRibbonProvider.getBanner().getTranslationY();
                        transY -= mRibbonProvider.m_oRibbonLayout.getHeight();
                        mRibbonProvider.getBanner().animate()
                                .translationY(transY)
                                .start();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
                // After hiding, no tab stays checked; the next onTabChanged in editor mode reopens
                // the content.
                mRibbonProvider.m_oRibbonInterface.uncheckedRibbonTab();

                mRibbonProvider.m_oRibbonLayout.clearAnimation();
                mRibbonProvider.m_bAnimationPlaying = false;
            }
        });
    }

    @Override
    public void onActionModeStart() {
        CMLog.v("FULL_MODE", "RibbonTablet - onActionModeStart()");
        // Action mode hides the ribbon, and in view mode 0 the tab area, then relayouts the
        // document area.
        mRibbonProvider.m_oRibbonLayout.setVisibility(View.GONE);
        if(getViewMode() == 0) {
            m_oRibbonTabArea.setVisibility(View.GONE);
        }
        ribbonDocumentNormalAnimation();
    }

    @Override
    public void onActionModeFinish() {
        CMLog.v("FULL_MODE", "RibbonTablet - onActionModeFinish()");
        // The ribbon reappears only if the tab bar still reports its content as shown.
        if(mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow()){
            mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
        }
        ribbonDocumentNormalAnimation();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Fires for the toolbar animation started by the full or normal mode animations;
        // isFullMode already holds the target mode, so system UI follows it.
        mRibbonProvider.mDuringModeChange = true;
        if(mRibbonProvider.isFullMode()) {
            mRibbonProvider.hideSystemUI();
        }
        else {
            mRibbonProvider.showSystemUI();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After returning from full mode while in fit mode, the document area is laid out again
        // below the restored chrome.
        if(!mRibbonProvider.isFullMode() && mRibbonProvider.isFitMode()) {
            ribbonDocumentNormalAnimation();
        }
        CMLog.e("FULL_MODE", "RibbonTablet - THIS - onAnimationEnd()");
        mRibbonProvider.mDuringModeChange = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onOrientationChanged(int orientation) {
        CMLog.v("FULL_MODE", "RibbonTablet - onOrientationChanged() - orientation : [" + orientation + "]");
        // Recomputes document margins for the new orientation. In this branch the status bar is
        // left out: action bar 56, tab 40 and shown ribbon 80 give top 176; in action mode the tab
        // and ribbon heights are both skipped.
        if ((getViewMode() == 0 && m_nDocType != 5)) {

            mRibbonProvider.m_oActionToolbar.bringToFront();
            mRibbonProvider.m_oRibbonLayout.bringToFront();

            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
            rlParams.topMargin = AppCompatUtils.getActionbarSize(m_oActivity);
            rlParams.bottomMargin = mRibbonProvider.getNavigationBarHeight();

            m_oRibbonTabArea.bringToFront();

            if (!mRibbonProvider.m_bActionMode)
                rlParams.topMargin += m_oRibbonTabArea.getHeight();

            if (mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() && !mRibbonProvider.m_bActionMode) {
                rlParams.topMargin += mRibbonProvider.m_oRibbonLayout.getHeight();
            }

            mRibbonProvider.m_oDocumentArea.setLayoutParams(rlParams);
        } else {
            // The toolbar is resized for the status bar again, and in full mode pushed up by its
            // full new height.
            mRibbonProvider.m_oActionToolbar.getLayoutParams().height = AppCompatUtils.getActionbarSize(m_oActivity) + mRibbonProvider.getStatusBarHeight();
            mRibbonProvider.m_oActionToolbar.setPadding(0, mRibbonProvider.getStatusBarHeight(), 0, 0);
            mRibbonProvider.m_oActionToolbar.setLayoutParams(mRibbonProvider.m_oActionToolbar.getLayoutParams());

            if (mRibbonProvider.isFullMode()) {
                mRibbonProvider.m_oActionToolbar.animate()
                        .translationY(-mRibbonProvider.m_oActionToolbar.getLayoutParams().height)
                        .start();
            }

            // Margins are rewritten only outside full mode and when the document area is not
            // expanded. Example for view mode 1 with status 24, action bar 56 and ribbon 80: top
            // is 160; view mode 0 adds the tab height.
            if (!mRibbonProvider.isFullMode() && !mRibbonProvider.m_bIsModified) {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
                rlParams.bottomMargin = mRibbonProvider.getNavigationBarHeight();
                rlParams.topMargin = mRibbonProvider.getStatusBarHeight() + AppCompatUtils.getActionbarSize(m_oActivity);
                if (!mRibbonProvider.m_bActionMode) {
                    int topMargin = rlParams.topMargin;
                    rlParams.topMargin = ((getViewMode() == 0) ? (int) m_oActivity.getResources().getDimension(R.dimen.ribbon_tab_height) : 0) + (int) m_oActivity.getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height) + topMargin;

                }

                mRibbonProvider.m_oDocumentArea.setLayoutParams(rlParams);
            }

            mRibbonProvider.m_oActionToolbar.bringToFront();
        }
    }

    @Override
    public void onSoftKeyboardLayoutChange(boolean isKeyboardShow) {
    }

    @Override
    public void onKeyboardHideUpdate() {
    }

    @Override
    public boolean onBackPressCheck() {
        CMLog.v("FULL_MODE", "RibbonTablet - onBackPressCheck()");
        // Back handling is left entirely to the navigation controller.
        return UiNavigationController.getInstance().onBackButtonPressed();
    }

    /**
     * Ribbon layout height; for doc type 5 the ribbon part is dropped when GONE and the tab area
     * height is added. Example: ribbon 80 GONE and tab 40 give 40. Other types return the ribbon
     * height even when GONE.
     */
    int getTabletRibbonHeight() {
        int height = mRibbonProvider.m_oRibbonLayout.getHeight();
        if ( m_nDocType == 5) {
            if (mRibbonProvider.m_oRibbonLayout.getVisibility() == View.GONE) {
                height -= mRibbonProvider.m_oRibbonLayout.getHeight();
            }
            height += m_oRibbonTabArea.getHeight();
        }
        return height;
    }

    /**
     * Values 0 and 1 are what the rest of this class compares against.
     */
    private int getViewMode() { return mRibbonProvider.getViewMode(); }
}
