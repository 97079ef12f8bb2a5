/*
 * Drives the phone layout of the ribbon editor. It wires the tab navigation bar, the ribbon panel
 * and the document area that RibbonProvider holds, and moves them between normal mode, full mode
 * and the keyboard-visible state. initialize must run before anything else, because it creates the
 * tab manager, the keyboard layout listener and m_oPanelArea, which later methods use without null
 * checks. Most shared state lives in RibbonProvider fields such as m_bIsModified,
 * m_bAnimationPlaying and m_bShowLayoutAvliable, which this class both reads and writes while its
 * animations run. Many layout changes are posted through a Handler or a View so they apply after
 * the current layout pass or animation frame.
 */
package com.privenex.office.ribbon;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.torvoro.service.anim.ResizeMoveAnimation;
import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.akaribbon.rule.OnRibbonTabStatusListener;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.support.panelui.RibbonPanelInterface;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.EditorUtil;

/**
 * Implements Animator.AnimatorListener so that the property animations of m_oPanelArea in the
 * full/normal transitions report back through onAnimationStart and onAnimationEnd below.
 */
public class RibbonPhone implements Animator.AnimatorListener, RibbonStrategy {
    /**
     * Set when the small navigation button is tapped. onRibbonContentShowHide reads it to show the
     * panel without animation and clears it there. onKeyboardChangeLayout also sets it for
     * m_nDocType 2.
     */
    boolean m_bPanelSmallButtonClick = false;
    /**
     * Records the last keyboard state passed to onKeyboardChangeLayout.
     */
    boolean misShowKeyboard = false;
    private AppCompatActivity m_oActivity;
    /**
     * Document type code. Methods compare it against 1, 2, 3, 5 and 6 to pick per-type branches.
     */
    private int m_nDocType;
    /**
     * Assigned only inside initRibbonTabNavigationBar, and only when the provider had no tab
     * manager yet. Later methods use it without a null check.
     */
    private ViewGroup m_oPanelNavigationBarArea;
    private ImageButton m_oPanelNavigationBarSmall;
    private View m_oPanelArea;
    private RibbonProvider mRibbonProvider;

    /**
     * Baseline content height for the keyboard test in onKeyboardHideUpdate. The layout listener
     * resets it when the width changes and only raises it otherwise.
     */
    private int mSaveContentHeight;
    /**
     * Last bottom of the window's visible frame. The layout listener acts only when this value
     * changes.
     */
    private int mSaveVisibleHeight;

    /**
     * Only stores references. No view is touched until initialize runs.
     */
    public RibbonPhone(RibbonProvider ribbonController, AppCompatActivity activity, int docType) {
        mRibbonProvider = ribbonController;
        m_oActivity = activity;
        m_nDocType = docType;
    }

    @Override
    public void initialize() {
        // The order matters. initPanelLayout casts the tab manager created here to
        // UiRibbonTabNavigationBar, and initViewMode uses the m_oRibbonInterface that
        // initPanelLayout assigns.
        initRibbonTabNavigationBar();
        initPanelLayout();
        initViewMode();
    }

    @Override
    public void initLayoutMargin() {
        CMLog.i("FULL_MODE", "RibbonPhone - initLayoutMargin()");

        // When the provider flag is set, the document area is raised first, so the toolbar raised
        // below still ends up above it.
        if(mRibbonProvider.mChangedByUser) {
            mRibbonProvider.m_oDocumentArea.bringToFront();
        }

        int statusbarheight = mRibbonProvider.getStatusBarHeight();
        int naviheight = mRibbonProvider.getNavigationBarHeight();
        int actionbarSize = AppCompatUtils.getActionbarSize(m_oActivity);
        mRibbonProvider.m_oActionToolbar.bringToFront();

        // The toolbar is made tall enough to cover the status bar, and its top padding pushes its
        // content below it. For example, an action bar of 56 and a status bar of 24 give a toolbar
        // 80 tall with 24 of top padding.
        mRibbonProvider.m_oActionToolbar.getLayoutParams().height =
                AppCompatUtils.getActionbarSize(m_oActivity) + statusbarheight;
        mRibbonProvider.m_oActionToolbar.setPadding(0, statusbarheight, 0, 0);
        mRibbonProvider.m_oActionToolbar.setLayoutParams(mRibbonProvider.m_oActionToolbar.getLayoutParams());

        // The document background is set here and reset to 0 in the posted runnable, once the new
        // margins have been applied.
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(R.color.doc_bg_color);
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();

        mRibbonProvider.showSystemUI();

        // Places the document area below the status bar and action bar, and above the panel
        // navigation bar plus the system navigation bar.
        rlParams.topMargin = statusbarheight + actionbarSize;
        rlParams.bottomMargin = (int) m_oActivity.getResources().getDimension(R.dimen.panel_navigation_bar_height) + naviheight;

        // For document type 3 in landscape, the left holder panel gets the same top offset so that
        // it also starts below the toolbar.
        if ((m_nDocType == 3) && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View m_oHThumbnailPanel = m_oActivity.findViewById(R.id.holder_panel_common_left);
            final RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) m_oHThumbnailPanel.getLayoutParams();
            lparam.setMargins(0, statusbarheight + actionbarSize, 0, 0);
            m_oHThumbnailPanel.setLayoutParams(lparam);
        }

        final RelativeLayout.LayoutParams rlFinalParams = rlParams;

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one. The posted work runs on a later pass of that thread's message loop.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Bottom padding equal to the navigation bar height keeps the panel content above
                // the system navigation bar.
                m_oPanelArea.setPadding(0, 0, 0, naviheight);
                mRibbonProvider.m_oDocumentArea.setLayoutParams(rlFinalParams);
                mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
            }
        });
    }

    /**
     * Runs only while the provider has no tab manager. If one already exists, this instance never
     * assigns m_oPanelNavigationBarArea or m_oPanelNavigationBarSmall.
     */
    private void initRibbonTabNavigationBar() {
        if (mRibbonProvider.m_oRibbonTabGroupManger == null) {
            m_oPanelNavigationBarArea = (ViewGroup) m_oActivity.findViewById(R.id.panel_nav_area);
            mRibbonProvider.m_oRibbonTabGroupManger = new UiRibbonTabNavigationBar(m_oActivity);
            mRibbonProvider.m_oRibbonTabGroupManger.initRibbonTabHolder(m_oPanelNavigationBarArea);
            mRibbonProvider.m_oRibbonTabGroupManger.setOnRibbonContentListener(mRibbonProvider);

            m_oPanelNavigationBarSmall = (ImageButton) m_oActivity.findViewById(R.id.panel_small_navigation);
            m_oPanelNavigationBarSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is consumed when the keyboard-hide path reaches
                    // onKeyboardChangeLayout(false). Sheet editors commit cell editing with code
                    // 6, and other UxDocEditorBase editors hide the IME.
                    m_bPanelSmallButtonClick = true;
                    if (m_oActivity instanceof UxSheetEditorActivity) {
                        ((UxSheetEditorActivity) m_oActivity).commitCellEditing(6);
                    } else if (m_oActivity instanceof UxDocEditorBase) {
                        ((UxDocEditorBase) m_oActivity).showIme(false);
                    }
                }
            });
            // Detects keyboard changes from layout passes of the content view. It works out the
            // orientation from the decor view's size and acts only when that matches the
            // configured orientation, which skips passes where the decor view has not yet been
            // resized after a rotation.
            mRibbonProvider.m_oOnLayoutChangeListener = new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int checkOrientation = Configuration.ORIENTATION_PORTRAIT;

                    int displayRealWidth = m_oActivity.getWindow().getDecorView().getWidth();
                    int displayRealHeight = m_oActivity.getWindow().getDecorView().getHeight();

                    if (displayRealWidth > displayRealHeight) {
                        checkOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    }

                    if (m_oActivity.getResources().getConfiguration().orientation == checkOrientation) {

                        // A change of width is treated as a new screen geometry, and the baseline
                        // becomes the larger of the layout bottom and the decor height minus the
                        // native navigation bar. For example, a decor height of 2000 with a
                        // navigation bar of 100 gives 1900; a bottom of 1800 leaves the baseline
                        // at 1900. The keyboard state is then re-checked after 300 ms.
                        if (right != oldRight) {
                            int displayHeight = displayRealHeight - mRibbonProvider.getNativeNaviBarHeight();

                            if (displayHeight < bottom) {
                                mSaveContentHeight = bottom;
                            } else{
                                mSaveContentHeight = displayHeight;
                            }

                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onKeyboardHideUpdate();
                                }
                            }, 300);

                        } else{
                            // With the width unchanged, the baseline only grows. This keeps the
                            // tallest content height seen so far as the reference for a hidden
                            // keyboard.
                            if (mSaveContentHeight < bottom) {
                                mSaveContentHeight = bottom;
                            }

                            Rect contentVisibleFrame = new Rect();

                            v.getWindowVisibleDisplayFrame(contentVisibleFrame);
                            // A soft keyboard opening or closing moves the bottom of the visible
                            // frame, so an unchanged value means there is nothing to update.
                            if (contentVisibleFrame.bottom != mSaveVisibleHeight) {
                                mSaveVisibleHeight = contentVisibleFrame.bottom;

                                // Action Mode 에서는 처리하지 않습니다.
                                if (mRibbonProvider.m_bActionMode == false) {
                                    // The new layout is chosen from EditorUtil.isIMEShowing.
                                    // requestLayout is then posted instead of called directly, so
                                    // the changed margins are laid out after the current layout
                                    // pass.
                                    onKeyboardChangeLayout(EditorUtil.isIMEShowing(m_oActivity));

                                    m_oActivity.findViewById(android.R.id.content).post(new Runnable() {

                                        @Override
                                        public void run() {
                                            m_oActivity.findViewById(android.R.id.content).requestLayout();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            };
            m_oActivity.findViewById(android.R.id.content).addOnLayoutChangeListener(mRibbonProvider.m_oOnLayoutChangeListener);
        }
    }

    private void initPanelLayout() {
        // ribbon view pool 처리
        if (RibbonViewPoolManager.isNeedPrePareViewPool()) {
            // The view pool is prepared from the activity's inflater when the manager reports it
            // is needed. Any pooled views that are not yet released are then released.
            RibbonViewPoolManager.PrePareViewPool(m_oActivity.getLayoutInflater());
        }

        if (RibbonViewPoolManager.isViewPoolReleased() == false) {
            RibbonViewPoolManager.releaseAllRibbonView();
        }

        // command table init
        CommandTableManager.init(m_nDocType);
        // The command table is initialised for this document type and its command map is emptied.
        // This must happen before the ribbon groups are created further down in this method.
        CommandTableManager.getInstance(m_oActivity).clearCommandHashMap();

        m_oPanelArea = m_oActivity.findViewById(R.id.panel_layout);
        m_oPanelArea.bringToFront();

        // The views found here must be a RibbonPanelInterface and a BaseRibbonLayout; otherwise
        // the casts throw ClassCastException.
        mRibbonProvider.m_oRibbonInterface = (RibbonPanelInterface) m_oActivity.findViewById(R.id.panel_interface);

        mRibbonProvider.m_oRibbonLayout = (BaseRibbonLayout) m_oActivity.findViewById(R.id.base_panel);
        mRibbonProvider.m_oRibbonLayout.setModalTabListener(mRibbonProvider.m_oRibbonInterface, m_oActivity);

        // This cast holds only because initRibbonTabNavigationBar created the tab manager as a
        // UiRibbonTabNavigationBar.
        mRibbonProvider.m_oRibbonInterface.setRibbonNavGroup(((UiRibbonTabNavigationBar) mRibbonProvider.m_oRibbonTabGroupManger).getNavGroup());

        mRibbonProvider.m_oRibbonInterface.setOnRibbonTabStatusListener(new OnRibbonTabStatusListener() {

            @Override
            public void onCurrentTabClick() {

            }

            @Override
            public void onTabChanged(int nIndex) {

                // The ribbon layout is notified only while it is visible. The navigation popup is
                // dismissed and the tab change logged on every change.
                if (mRibbonProvider.m_oRibbonLayout.getVisibility() == View.VISIBLE) {
                    mRibbonProvider.m_oRibbonLayout.notifyTabChanged();
                }

                UiNavigationController.getInstance().dismiss();

                mRibbonProvider.setRibbonTapKinesisLog();
            }

            @Override
            public void onShortCutRevealed(int mCommandId) {

            }

            @Override
            public void OnFocusOut(RibbonKeyDirection nKey) {
                // Both directions fall through with no action, so focus leaving the ribbon by key
                // has no effect here.
                switch (nKey) {
                    case LEFT:
                        break;
                    case RIGHT:
                        break;
                }

            }
        });

        mRibbonProvider.createRibbonGroup();

        mRibbonProvider.createContextualRibbon();

        mRibbonProvider.putRibbonTabGroupKeyMap();

        // The ribbon starts hidden. onRibbonContentShowHide treats "not VISIBLE" as the cue to run
        // the show animation.
        mRibbonProvider.m_oRibbonLayout.setVisibility(View.GONE);
    }

    private void initViewMode() {
        // The mode implied by getViewMode is VIEWER when it returns 1 and EDITOR otherwise. The
        // tabs are rebuilt only when that differs from the provider's recorded mode; otherwise
        // only the unit state is refreshed.
        if(mRibbonProvider.m_oCurrentRibbonMode != ((getViewMode() == 1) ? RibbonProvider.RIBBON_MODE.VIEWER : RibbonProvider.RIBBON_MODE.EDITOR)) {
            if (m_nDocType != 5) {
                mRibbonProvider.enableNavigationTabView(false);

                // In view mode 1, the keyboard-time small button is hidden and the full tab bar
                // restored. The ribbon layout visibility then follows the tab manager's
                // content-show flag.
                if (getViewMode() == 1 && m_oPanelNavigationBarSmall != null) {
                    if (m_oPanelNavigationBarSmall.getVisibility() != View.GONE) {
                        m_oPanelNavigationBarSmall.setVisibility(View.GONE);
                        mRibbonProvider.m_oRibbonTabGroupManger.setRibbonTabVisible(View.VISIBLE);
                        mRibbonProvider.setRibbonLayoutVisibility(mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() ? View.VISIBLE : View.GONE);
                    }
                }
                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.VIEWER;
            }
            mRibbonProvider.updateRibbonTab();
            mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");

            // Group layout measurement is prepared once and skipped on later calls. The first tab
            // is then selected.
            if (mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure() == false) {
                mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);
            }
            mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);
        }else{
            mRibbonProvider.updateRibbonUnitState();
        }
    }

    @Override
    public void setFullMode(boolean bIsFullMode) {
        // Ignored while a panel show or hide animation runs. Tab show/hide toggling is disabled
        // here and re-enabled in onAnimationEnd.
        if (mRibbonProvider.m_bAnimationPlaying == true) return;

        mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(false);

        if (bIsFullMode == true) {

            // The document area is expanded only if it is not already expanded.
            // panelDocumentFullAnimation sets m_bIsModified, so repeated full-mode requests do not
            // restart that resize.
            if (mRibbonProvider.m_bIsModified == false) {
                panelDocumentFullAnimation();
            }
            panelFullModeAnimation();
        }else{
            panelNormalModeAnimation();
        }
    }

    private void panelNormalModeAnimation() {

        View vToolBarArea = m_oActivity.findViewById(R.id.toolbar_area);
        vToolBarArea.bringToFront();
        mRibbonProvider.m_oActionToolbar.bringToFront();

        // The toolbar and panel slide back to translation 0 over 600 ms. Only the panel's animator
        // reports to this listener, which drives system UI visibility and the end-of-transition
        // work.
        mRibbonProvider.m_oActionToolbar.animate().setDuration(600).translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        m_oPanelArea.animate().setDuration(600).translationY(0).setInterpolator(new DecelerateInterpolator(2)).setListener(this).start();

        if (mRibbonProvider.getBanner() != null) {
            // In fit mode the banner returns to 0. Otherwise it is shifted down by the toolbar
            // height so it sits just below the toolbar.
            if (mRibbonProvider.isFitMode()) {
                mRibbonProvider.getBanner().animate().setDuration(600).translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }else{
                mRibbonProvider.getBanner().animate().setDuration(600).translationY(mRibbonProvider.m_oActionToolbar.getHeight()).setInterpolator(new DecelerateInterpolator(2)).start();
            }
        }

        // 150 ms after the slide starts, document type 3 in landscape gets its thumbnail top
        // margin back, and document type 1 raises the toolbar again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((m_nDocType == 3) && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    View m_oHThumbnailPanel = m_oActivity.findViewById(R.id.holder_panel_common_left);
                    final RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) m_oHThumbnailPanel.getLayoutParams();
                    lparam.setMargins(0, mRibbonProvider.getStatusBarHeight() + AppCompatUtils.getActionbarSize(m_oActivity), 0, 0);
                    m_oHThumbnailPanel.setLayoutParams(lparam);
                } else if (m_nDocType == 1) {
                    mRibbonProvider.m_oActionToolbar.bringToFront();
                }

            }
        }, 150);

    }

    private void panelFullModeAnimation() {
        // Any open navigation popup is closed first. A shifted document Y position is reset before
        // the bars move away.
        UiNavigationController.getInstance().onBackButtonPressed();

        if (mRibbonProvider.m_bIsDocYModified) {
            mRibbonProvider.resetDocY(false);
        }

        // The toolbar moves up by its bottom edge so it leaves the screen completely. The panel
        // moves down by its height plus the navigation bar, for example 300 + 48 = 348. The
        // toolbar reports to the provider's listener and the panel to this one.
        mRibbonProvider.m_oActionToolbar.animate().setDuration(600).translationY(-mRibbonProvider.m_oActionToolbar.getBottom()).setInterpolator(new AccelerateInterpolator(2)).setListener(mRibbonProvider.mAnimatorListener).start();
        m_oPanelArea.animate().setDuration(600).translationY( m_oPanelArea.getHeight()+ mRibbonProvider.getNavigationBarHeight()).setInterpolator(new AccelerateInterpolator(2)).setListener(this).start();

        if (mRibbonProvider.getBanner() != null) {
            mRibbonProvider.getBanner().animate().setDuration(600).translationY(0).setInterpolator(new AccelerateInterpolator(2)).start();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // In full mode the type 3 landscape thumbnail panel loses its toolbar offset and
                // starts at the top.
                if ( (m_nDocType == 3) && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                    View m_oHThumbnailPanel = m_oActivity.findViewById(R.id.holder_panel_common_left);
                    final RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams)m_oHThumbnailPanel.getLayoutParams();
                    lparam.setMargins(0, 0, 0, 0);
                    m_oHThumbnailPanel.setLayoutParams(lparam);
                }
            }
        }, 150);
    }

    @Override
    public void setFitViewMode(){
        panelDocumentNormalAnimation();
    }

    /**
     * Animates the document area back to its normal margins: the top is action bar plus status
     * bar, and the bottom is the navigation area plus the system navigation bar. Callers include
     * fit view mode, the panel show and hide animations, and the end of a full-to-normal
     * transition.
     */
    void panelDocumentNormalAnimation() {
        mRibbonProvider.m_oActionToolbar.bringToFront();
        m_oPanelArea.bringToFront();

        int nTop = AppCompatUtils.getActionbarSize(m_oActivity) + mRibbonProvider.getStatusBarHeight();
        int nBottom = m_oPanelNavigationBarArea.getHeight();
        nBottom += mRibbonProvider.getNavigationBarHeight();

        // In landscape with ribbon contents shown, the action bar is hidden (see
        // onRibbonContentShowHide), so the top shrinks to the status bar alone. For example, 56 +
        // 24 = 80 becomes 24.
        if(mRibbonProvider.isShowRibbonContents()) {
            if (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                nTop = mRibbonProvider.getStatusBarHeight();
            }
        }

        // The resize runs when the document Y is not shifted, or for document type 5 after a
        // full-mode expansion. The expansion flag is cleared in every case.
        if (mRibbonProvider.m_bIsDocYModified == false || (m_nDocType == 5 && mRibbonProvider.m_bIsModified == true)) {
            ResizeMoveAnimation resizeAnimation = new ResizeMoveAnimation(mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView, 0, nTop, 0, nBottom);
            mRibbonProvider.m_oDocumentArea.startAnimation(resizeAnimation);
        }
        mRibbonProvider.m_bIsModified = false;
    }

    private void panelDocumentFullAnimation() {

        // The background is set before the resize. Other paths clear it again, such as the posted
        // runnable in initLayoutMargin and onKeyboardChangeLayout.
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(R.color.doc_bg_color);
        mRibbonProvider.m_oActionToolbar.bringToFront();

        m_oPanelArea.bringToFront();

        ResizeMoveAnimation resizeAnimation = new ResizeMoveAnimation(mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView,
                0, 0, 0, 0);
        mRibbonProvider.m_oDocumentArea.startAnimation(resizeAnimation);
        // Marks the document as expanded to zero margins. setFullMode, showLayout(false),
        // onOrientationChanged and onAnimationEnd branch on this flag.
        mRibbonProvider.m_bIsModified = true;
    }


    @Override
    public void onChangeViewMode(boolean changedByUser) {
        CMLog.d("FULL_MODE", "RibbonPhone - onChangeViewMode() - changedByUser : [" + changedByUser + "]");

        // Document type 5 never takes this branch. For other types it runs when the recorded mode
        // differs from the mode implied by getViewMode, and navigation tabs are enabled unless the
        // view mode is 1.
        if(mRibbonProvider.m_oCurrentRibbonMode != ((getViewMode() == 1) ? RibbonProvider.RIBBON_MODE.VIEWER : RibbonProvider.RIBBON_MODE.EDITOR) && m_nDocType != 5) {

            if (m_nDocType != 5) {

                mRibbonProvider.enableNavigationTabView((getViewMode() == 1) ? false : true);
                if (getViewMode() == 1 && m_oPanelNavigationBarSmall != null) {
                    if (m_oPanelNavigationBarSmall.getVisibility() != View.GONE) {
                        m_oPanelNavigationBarSmall.setVisibility(View.GONE);
                        mRibbonProvider.m_oRibbonTabGroupManger.setRibbonTabVisible(View.VISIBLE);
                        mRibbonProvider.setRibbonLayoutVisibility(mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() ? View.VISIBLE : View.GONE);
                    }
                }
                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.VIEWER;
            }

            mRibbonProvider.updateRibbonTab();

            mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");

            if (mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure() == false) {
                mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);
            }
            mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);

            // The provider's mChangedByUser flag decides whether the panel is raised again 100 ms
            // later, after the tab rebuild.
            if(mRibbonProvider.mChangedByUser) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        m_oPanelArea.bringToFront();
                    }
                }, 100);
            }

        }else{
            // Document type 5 always lands here. It is set to EDITOR and its tabs are rebuilt on
            // every call. All types then refresh the unit state.
            if(m_nDocType == 5) {
                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.EDITOR;
                mRibbonProvider.updateRibbonTab();
                mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");

                if (mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure() == false) {
                    mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);
                }
                mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);
            }

            mRibbonProvider.updateRibbonUnitState();
        }
    }

    @Override
    public void onRibbonContentShowHide(boolean isShow) {
        // Does nothing until showLayout(true) has set m_bShowLayoutAvliable. In landscape the
        // action bar is hidden while contents show, giving the ribbon the vertical space.
        if (mRibbonProvider.m_bShowLayoutAvliable == true) {
            if (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isShow) {
                    m_oActivity.getSupportActionBar().hide();
                }else{
                    m_oActivity.getSupportActionBar().show();
                }
            }

            if (m_oActivity instanceof UxSlideEditorActivity) {
                ((UxSlideEditorActivity) m_oActivity).updateSlidePanel(isShow);
            }

            // A show request while the ribbon is already visible, or a hide request while it is
            // already GONE, falls through with no effect. A show that follows a small-button tap
            // skips the animation and consumes the flag.
            if (isShow && mRibbonProvider.m_oRibbonLayout.getVisibility() != View.VISIBLE) {
                if (m_bPanelSmallButtonClick == true) {
                    showPanelContents();
                    m_bPanelSmallButtonClick = false;
                }else{
                    showPanelContentsAnimation();
                }
                return;
            }

            if (isShow == false && mRibbonProvider.m_oRibbonLayout.getVisibility() != View.GONE) {
                hidePanelContentsAnimation();
                return;
            }
        }
    }

    // Shows the panel contents without animation
    private void showPanelContents() {
        mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);

        mRibbonProvider.m_oRibbonLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRibbonProvider.updateRibbonUnitState();
            }
        }, 50);

        // Without animation, the document's bottom margin becomes just the system navigation bar
        // height.
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
        rlParams.bottomMargin = mRibbonProvider.getNavigationBarHeight();
        mRibbonProvider.m_oDocumentArea.setLayoutParams(rlParams);
    }

    private void showPanelContentsAnimation() {
        CMLog.d("ssy79", "showPanelContentsAnimation()");

        if (mRibbonProvider.getBanner() != null) {
            // Duration 0 snaps the banner back to translation 0 before the panel starts moving.
            mRibbonProvider.getBanner().animate().setDuration(0).translationY(0);
        }

        // Until onAnimationEnd clears it, this flag makes setFullMode return early and makes
        // onBackPressCheck consume back presses.
        mRibbonProvider.m_bAnimationPlaying = true;

        mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(false);

        mRibbonProvider.updateRibbonUnitState(true);

        // With fillAfter, the panel keeps the end state of the slide-in. The ribbon becomes
        // visible and the document resizes at the animation's start, so they move together.
        Animation oInAnimation = AnimationUtils.loadAnimation(m_oActivity, R.anim.slide_down_show);
        oInAnimation.setFillAfter(true);
        oInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                CMLog.i("ssy79", "showPanelContentsAnimation() - onAnimationStart()");
                mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);

                panelDocumentNormalAnimation();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRibbonProvider.m_bAnimationPlaying = false;
                mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        m_oPanelArea.startAnimation(oInAnimation);
    }

    private void hidePanelContentsAnimation() {
        CMLog.e("ssy79", "hidePanelContentsAnimation()");

        if (mRibbonProvider.getBanner() != null) {
            mRibbonProvider.getBanner().animate().setDuration(0).translationY(0);
        }

        // Show/hide toggling and the animation-playing flag stay locked until 50 ms after the
        // slide-out ends.
        mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(false);

        mRibbonProvider.m_bAnimationPlaying = true;

        Animation oOutAnimation = AnimationUtils.loadAnimation(m_oActivity, R.anim.slide_down_hide);
        oOutAnimation.setFillAfter(true);
        oOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                CMLog.w("ssy79", "hidePanelContentsAnimation() - onAnimationStart()");
                // The document is resized back to its normal margins as soon as the panel starts
                // sliding out.
                panelDocumentNormalAnimation();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CMLog.w("ssy79", "hidePanelContentsAnimation() - onAnimationEnd()");
                        mRibbonProvider.m_oRibbonLayout.setVisibility(View.GONE);
                        // After the layout is set GONE, clearAnimation drops the end transform
                        // kept by fillAfter. The next show animation then starts from the panel's
                        // laid-out position.
                        m_oPanelArea.clearAnimation();

                        mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(true);

                        mRibbonProvider.m_bAnimationPlaying = false;
                    }
                }, 50);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        m_oPanelArea.startAnimation(oOutAnimation);
    }

    boolean showLayout(boolean bShow) {
        if (bShow) {
            // Restores the navigation area. In view mode 1 (document type other than 5), the
            // ribbon shows only if its content flag is set. In the other branch, landscape also
            // hides the action bar and zeroes the document's top margin.
            m_oPanelNavigationBarArea.setVisibility(View.VISIBLE);
            if(getViewMode() == 1 && m_nDocType != 5) {
                if (mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow()) {
                    mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
                }
            }else{
                if (mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() == true && (getViewMode() == 0 || m_nDocType == 5)) {
                    mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
                    if(m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        m_oActivity.getSupportActionBar().hide();
                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
                        layoutParams.topMargin = 0;
                    }
                }
            }

            // Document type 3 in portrait single-slide mode resizes the document between the
            // toolbar area and the bottom stack. That stack is the navigation bar, the ribbon
            // height and the bottom shadow.
            if (m_nDocType == 3 && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                int ntooltop = m_oActivity.findViewById(R.id.toolbar_area).getHeight();

                if(CoCoreFunctionInterface.getInstance().isSingleSlideMode()) {
                    int npanelHeight = (int) m_oActivity.getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);
                    View bottomshadow = m_oActivity.findViewById(R.id.panel_shadow_bottom);

                    ResizeMoveAnimation resizeAnimation = new ResizeMoveAnimation(mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView,
                            0,
                            ntooltop,
                            0,
                            mRibbonProvider.getNavigationBarHeight() + npanelHeight + bottomshadow.getHeight());
                    mRibbonProvider.m_oDocumentArea.startAnimation(resizeAnimation);
                }

            }


            // Enables onRibbonContentShowHide and onKeyboardChangeLayout, which do nothing while
            // this flag is false.
            mRibbonProvider.m_bShowLayoutAvliable = true;
        }else{

            // Hiding removes both the navigation area and the ribbon, and blocks later content and
            // keyboard updates.
            m_oPanelNavigationBarArea.setVisibility(View.GONE);
            mRibbonProvider.m_oRibbonLayout.setVisibility(View.GONE);
            mRibbonProvider.m_bShowLayoutAvliable = false;

            // The document is resized only when it is not expanded. Its top is the toolbar area
            // height if the action bar is showing, otherwise 0, and its bottom is the navigation
            // bar.
            if(mRibbonProvider.m_bIsModified == false) {

                View vToolBarArea = m_oActivity.findViewById(R.id.toolbar_area);
                int ntoolbarHeight = 0;

                if (m_oActivity.getSupportActionBar().isShowing()) {
                    ntoolbarHeight = vToolBarArea.getHeight();
                }

                // For document type 3 with contents and slide note shown in portrait, and a
                // toolbar area of zero height, the action toolbar height is added to the top.
                if (m_nDocType == 3) {
                    if (mRibbonProvider.isShowRibbonContents() &&
                            ((UxSlideEditorActivity)m_oActivity).isShowSlideNote() &&
                            vToolBarArea.getHeight() == 0 && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ntoolbarHeight += mRibbonProvider.m_oActionToolbar.getHeight();
                    }
                }

                ResizeMoveAnimation resizeAnimation = new ResizeMoveAnimation(mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView,
                        0,
                        ntoolbarHeight,
                        0,
                        mRibbonProvider.getNavigationBarHeight());
                mRibbonProvider.m_oDocumentArea.startAnimation(resizeAnimation);
            }
        }

        // Returns true on both paths.
        return true;
    }

    @Override
    public void onActionModeStart() {
        // Action mode hides the whole ribbon layout through the provider.
        mRibbonProvider.showLayout(false);
    }

    @Override
    public void onActionModeFinish() {
        // The layout is restored 300 ms after action mode ends, posted on the ribbon layout.
        mRibbonProvider.m_oRibbonLayout.postDelayed(new Runnable() {
            public void run() {
                mRibbonProvider.showLayout(true);
            }
        }, 300);
    }

    //---------------------------------------
    //
    //  Animation Listener
    //
    //  full<->normal animation
    //---------------------------------------
    @Override
    public void onAnimationStart(Animator animation) {
        // Called for the panel's full/normal property animation. mDuringModeChange stays true
        // until onAnimationEnd, and system UI is hidden or shown at the start so it moves together
        // with the bars.
        mRibbonProvider.mDuringModeChange = true;
        if(mRibbonProvider.isFullMode()) {
            mRibbonProvider.hideSystemUI();
        }else{
            mRibbonProvider.showSystemUI();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // When leaving full mode in fit mode with the document still expanded, the normal margins
        // are restored now that the panel is back in place.
        if(!mRibbonProvider.isFullMode() && mRibbonProvider.isFitMode() && mRibbonProvider.m_bIsModified) {
            panelDocumentNormalAnimation();
        }

        // Re-enables the show/hide toggling that setFullMode disabled.
        mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(true);

        CMLog.e("FULL_MODE", "RibbonPhone - THIS - onAnimationEnd()");
        mRibbonProvider.mDuringModeChange = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
    //---------------------------------------
    //
    //  Immersive 모드에 따른 레이아웃 세팅
    //
    //---------------------------------------
    @Override
    public void onOrientationChanged(final int orientation) {

        // Waits 500 ms so the rotated views have their new sizes before heights are read.
        int delayTime = 500;

        new Handler().postDelayed(
            () -> {

                int panelHeight = (int) m_oActivity.getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_phone_layout_height);

                if (mRibbonProvider.m_oRibbonLayout != null) {
                    setRibbonContentHeight(panelHeight);
                }

                // The full panel stack height, for example 48 + 200 + 8 = 256. It is used to push
                // the panel off-screen in full mode and as the landscape bottom margin.
                int panelAreaHeight = m_oPanelNavigationBarArea.getHeight() + panelHeight + m_oActivity.findViewById(R.id.panel_shadow_bottom).getHeight();

                if (mRibbonProvider.m_oRibbonTabGroupManger != null) {
                    // The action bar is hidden in landscape when contents show outside action
                    // mode, unless document type 3 has its slide note shown. In every other case
                    // it is shown.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() && !mRibbonProvider.m_bActionMode) {
                        if ((m_nDocType != 3) || !((UxSlideEditorActivity)m_oActivity).isShowSlideNote())
                            m_oActivity.getSupportActionBar().hide();
                    }else{
                        m_oActivity.getSupportActionBar().show();
                    }
                }

                // The toolbar is resized the same way as in initLayoutMargin, because bar heights
                // can change with orientation.
                mRibbonProvider.m_oActionToolbar.getLayoutParams().height = AppCompatUtils.getActionbarSize(m_oActivity) + mRibbonProvider.getStatusBarHeight();

                mRibbonProvider.m_oActionToolbar.setPadding(0, mRibbonProvider.getStatusBarHeight(), 0, 0);
                mRibbonProvider.m_oActionToolbar.setLayoutParams(mRibbonProvider.m_oActionToolbar.getLayoutParams());

                // In full mode, the panel and toolbar are moved off-screen again by their new
                // sizes, so they stay hidden after the rotation.
                if (mRibbonProvider.isFullMode()) {
                    m_oPanelArea.animate().translationY(panelAreaHeight).start();
                    mRibbonProvider.m_oActionToolbar.animate().translationY(-mRibbonProvider.m_oActionToolbar.getLayoutParams().height).start();
                }

                if (!mRibbonProvider.isFullMode()) {
                    mRibbonProvider.showSystemUI();
                }else{
                    mRibbonProvider.hideSystemUI();
                }

                m_oPanelArea.setPadding(0, 0, 0, mRibbonProvider.getNavigationBarHeight());
                // Margins are recomputed only in normal mode with a document that is not expanded.
                // Document type 5 with its PDF toolbar only reserves the navigation bar. Landscape
                // with shown contents moves the whole panel stack into the bottom margin, and
                // action mode overrides the bottom margin last.
                if (mRibbonProvider.isFullMode() == false && mRibbonProvider.m_bIsModified == false) {

                    View m_oHThumbnailPanel = m_oActivity.findViewById(R.id.holder_panel_common_left);
                    final RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();

                    rlParams.topMargin = mRibbonProvider.getStatusBarHeight() + AppCompatUtils.getActionbarSize(m_oActivity);

                    if (m_nDocType == 5 && ((UxPdfViewerActivity) m_oActivity).isPdfViewToolbar()) {
                        rlParams.bottomMargin = mRibbonProvider.getNavigationBarHeight();
                    }else{
                        rlParams.bottomMargin = (int) m_oActivity.getResources().getDimension(R.dimen.panel_navigation_bar_height) + mRibbonProvider.getNavigationBarHeight();

                        if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() && !mRibbonProvider.m_bActionMode) {
                            rlParams.topMargin = mRibbonProvider.getStatusBarHeight();
                            rlParams.bottomMargin = mRibbonProvider.getNavigationBarHeight() + panelAreaHeight;
                        }

                        if(mRibbonProvider.m_bActionMode)
                            rlParams.bottomMargin = mRibbonProvider.getNavigationBarHeight();
                    }
                    mRibbonProvider.m_oDocumentArea.setLayoutParams(rlParams);
                }
                mRibbonProvider.m_oActionToolbar.bringToFront();

                if((m_nDocType == 3) && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    final View m_oHThumbnailPanel = m_oActivity.findViewById(R.id.holder_panel_common_left);
                    final RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams)m_oHThumbnailPanel.getLayoutParams();
                    // The type 3 landscape thumbnail panel starts at the top only in full mode
                    // outside continuous mode. Otherwise it sits below the toolbar.
                    if(mRibbonProvider.isFullMode() && !CoCoreFunctionInterface.getInstance().isContinuousMode())
                        lparam.setMargins(0, 0, 0, 0);
                    else
                        lparam.setMargins(0, mRibbonProvider.getStatusBarHeight() + AppCompatUtils.getActionbarSize(m_oActivity), 0, 0);
                    m_oHThumbnailPanel.setLayoutParams(lparam);
                }

            }, delayTime);
    }
    //---------------------------------------
    //
    //  Soft Keyboard 처리
    //
    //---------------------------------------
    @Override
    public void onSoftKeyboardLayoutChange(boolean bIsShow) {
        if (bIsShow == true) {
            // Clears the provider's m_bNextImeAllow before switching to the keyboard layout.
            mRibbonProvider.m_bNextImeAllow = false;
            onKeyboardChangeLayout(true);
        }else{
            onKeyboardChangeLayout(false);
        }
    }

    @Override
    public void onKeyboardHideUpdate() {
        // Skipped in view mode 1 (document type other than 5) and during action mode.
        if (mRibbonProvider.getViewMode() == 1 && m_nDocType != 5) {
            return;
        }

        if(mRibbonProvider.m_bActionMode) {
            return;
        }

        View content = m_oActivity.findViewById(android.R.id.content);
        Rect contentVisibleFrame = new Rect();
        content.getWindowVisibleDisplayFrame(contentVisibleFrame);

        // The keyboard counts as shown when the visible bottom falls below the baseline minus the
        // native navigation bar. For example, a baseline of 1900 and a bar of 100 give 1800, so a
        // visible bottom of 1100 means shown.
        if (contentVisibleFrame.bottom < (mSaveContentHeight - mRibbonProvider.getNativeNaviBarHeight())) {
            onKeyboardChangeLayout(true);
        }else{
            onKeyboardChangeLayout(false);
        }
    }

    private void onKeyboardChangeLayout(boolean isShowKeyboard) {
        // Acts only while showLayout(true) is in effect. Each branch returns early if the small
        // button is already in the target state, so repeated calls are ignored.
        misShowKeyboard = isShowKeyboard;
        if (mRibbonProvider.m_bShowLayoutAvliable) {
            if (isShowKeyboard) {
                if (m_oPanelNavigationBarSmall.getVisibility() == View.VISIBLE) {
                    return;
                }

                // With the keyboard up, popups close, the ribbon hides, and the small button
                // replaces the navigation area. The document then keeps only the small button's
                // height as its bottom margin.
                UiNavigationController.getInstance().dismiss(false);
                mRibbonProvider.setRibbonLayoutVisibility(View.GONE);
                m_oPanelNavigationBarSmall.setVisibility(View.VISIBLE);
                m_oPanelNavigationBarArea.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
                rlParams.bottomMargin = m_oPanelNavigationBarSmall.getHeight();
                mRibbonProvider.m_oDocumentArea.setLayoutParams(rlParams);

                if ((m_nDocType == 1 || m_nDocType == 6) && m_oActivity instanceof UxWordEditBaseActivity) {
                    ((UxWordEditBaseActivity) m_oActivity).changeScreenFixedPosCountUp();
                }
            }else{

                if (m_oPanelNavigationBarSmall.getVisibility() == View.GONE) {
                    return;
                }

                // The full navigation area comes back when the keyboard hides.
                m_oPanelNavigationBarSmall.setVisibility(View.GONE);
                m_oPanelNavigationBarArea.setVisibility(View.VISIBLE);

                // After a small-button tap, contents are shown directly if the flag is already on,
                // or the flag is turned on. Otherwise contents reappear only if they were on.
                // Document type 2 sets the tap flag so that reappearance skips the animation.
                if (m_bPanelSmallButtonClick == true) {
                    if (mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow()) {
                        mRibbonProvider.onRibbonContentShowHide(true);
                    }else{
                        mRibbonProvider.m_oRibbonTabGroupManger.setRibbonContentShow(true);
                    }
                }else{
                    if (mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow()) {
                        if (m_nDocType == 2) {
                            m_bPanelSmallButtonClick = true;
                        }
                        mRibbonProvider.onRibbonContentShowHide(true);
                    }

                }

                RelativeLayout.LayoutParams  rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
                rlParams.bottomMargin = m_oPanelNavigationBarArea.getHeight();
                // The bottom margin is applied only when ribbon contents are not shown. When they
                // are shown, the show path handles the document size.
                if (mRibbonProvider.isShowRibbonContents() == false) {
                    mRibbonProvider.m_oDocumentArea.setLayoutParams(rlParams);
                }
            }

            if (mRibbonProvider.m_oDocumentSurfaceView != null) {
                // Reached by either branch only when it did not return early.
                mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
            }

        }

    }

    //---------------------------------------
    //
    //  Back Key Press 처리
    //
    //---------------------------------------
    @Override
    public boolean onBackPressCheck() {
        // An open navigation popup gets the back press first, and its result is the default return
        // value. True means the press was handled.
        boolean bIsPopupExit = UiNavigationController.getInstance().onBackButtonPressed();

        // Only view mode 1 adds ribbon handling. The condition covers a showing action bar, or
        // landscape where the action bar was hidden because contents show.
        if(getViewMode() == 1) {

            if(	m_oActivity.getSupportActionBar().isShowing() ||
                    (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !m_oActivity.getSupportActionBar().isShowing() &&
                            mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow())) {

                if ((mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow()) && bIsPopupExit == false && mRibbonProvider.isShowLayoutAvaliable()) {
                    if (!mRibbonProvider.isFullMode()) {

                        // While a panel animation runs, the press is consumed so the ribbon is not
                        // toggled mid-slide.
                        if (mRibbonProvider.isRibbonAnimationPlaying() == true) {
                            return true;
                        }

                        // A GONE panel leaves the press unhandled. Otherwise ribbon contents are
                        // hidden and the press counts as handled.
                        if (m_oPanelArea.getVisibility() == View.GONE) {
                            bIsPopupExit = false;
                        }else{
                            mRibbonProvider.m_oRibbonTabGroupManger.setRibbonContentShow(false);

                            bIsPopupExit = true;
                        }
                    }
                }
            }
        }

        return bIsPopupExit;
    }

    private void setRibbonContentHeight(int height) {
        // Sets the ribbon layout's height directly on its current LayoutParams, then requests a
        // new layout.
        mRibbonProvider.m_oRibbonLayout.getLayoutParams().height = height;
        mRibbonProvider.m_oRibbonLayout.requestLayout();
    }

    private int getViewMode() {
        // Delegates to the provider. Callers treat 1 as viewer mode.
        return mRibbonProvider.getViewMode();
    }
}
