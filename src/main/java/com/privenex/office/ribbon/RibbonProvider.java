/*
 * Builds and drives the ribbon (tablet) or panel (phone) toolbar for a document activity, picking
 * a RibbonPhone or RibbonTablet strategy in initialize() and forwarding most layout, keyboard,
 * orientation and view-mode events to it. Group sets and tabs are chosen by the integer
 * document-type code: createRibbonGroup() registers group sets by key, and updateRibbonTab() adds
 * tabs that name those same keys. A "property" tab is added or removed from the selected object
 * type through a map built in putRibbonTabGroupKeyMap(). The class also tracks full-mode state,
 * moves the document view vertically, applies and reapplies system UI flags, and computes status
 * and navigation bar heights. initialize() must run before any method that reaches
 * mRibbonStrategy, which stays null until then.
 */
package com.privenex.office.ribbon;

import android.animation.Animator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.os.BuildCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.prilaria.office.reader.team.R;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExternalInterface;
import com.privenex.akaribbon.rule.RibbonTab;
import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.tab.CommonPanelGroup;
import com.privenex.office.ribbon.tab.CommonRibbonGroup;
import com.privenex.office.ribbon.tab.DocumentGroupMaker;
import com.privenex.office.ribbon.tab.DocumentPanelGroup;
import com.privenex.office.ribbon.tab.DocumentRibbonGroup;
import com.privenex.office.ribbon.tab.HwpGroupMaker;
import com.privenex.office.ribbon.tab.HwpPanelGroup;
import com.privenex.office.ribbon.tab.HwpRibbonGroup;
import com.privenex.office.ribbon.tab.PDFGroupMaker;
import com.privenex.office.ribbon.tab.PDFPanelGroup;
import com.privenex.office.ribbon.tab.PDFRibbonGroup;
import com.privenex.office.ribbon.tab.SheetGroupMaker;
import com.privenex.office.ribbon.tab.SheetPanelGroup;
import com.privenex.office.ribbon.tab.SheetRibbonGroup;
import com.privenex.office.ribbon.tab.SlideGroupMaker;
import com.privenex.office.ribbon.tab.SlidePanelGroup;
import com.privenex.office.ribbon.tab.SlideRibbonGroup;
import com.privenex.office.ribbon.tab.TextGroupMaker;
import com.privenex.office.ribbon.tab.TextPanelGroup;
import com.privenex.office.ribbon.tab.TextRibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnRibbonContentListener so that the tab group manager can report when ribbon content
 * is shown or hidden; the report goes to the strategy first and then to registered listeners.
 */
public class RibbonProvider implements RibbonTabGroupManager.OnRibbonContentListener {
    /**
     * Host activity; its type decides the view mode, dex-mode and full-mode calls made below.
     */
    AppCompatActivity m_oActivity;
    /**
     * Document surface passed in by the caller; stored here only.
     */
    UxSurfaceView m_oDocumentSurfaceView;
    /**
     * Looked up once in the constructor by R.id.document_area, so it is null if the layout has no
     * such view.
     */
    View m_oDocumentArea;

    /**
     * Ribbon view interface for tabs and group sets; some methods check it for null and others use
     * it directly, so those must run only once it has been set.
     */
    protected RibbonExternalInterface m_oRibbonInterface;

    /**
     * Two-value mode enum with a field that holds the current value.
     */
    enum RIBBON_MODE { EDITOR, VIEWER }
    RIBBON_MODE m_oCurrentRibbonMode;

    //	ribbon
    BaseRibbonLayout m_oRibbonLayout;
    /**
     * Group-set key used by document codes 1, 2, 3 and 6, both when the set is registered and when
     * the Home tab is bound to it.
     */
    private final String RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME = "view_mode_home";
    /**
     * Group-set key used by document codes 5 and 8 in place of the view-mode key.
     */
    private final String RIBBON_GROUP_SET_KEY_HOME = "Home";
    private final String RIBBON_GROUP_SET_KEY_PEN = "Pen";
    private final String RIBBON_GROUP_SET_KEY_ANNOTATION = "annotation";

    /**
     * Tab group manager; the navigation-bar methods near the end cast it to
     * UiRibbonTabNavigationBar.
     */
    RibbonTabGroupManager m_oRibbonTabGroupManger;
    /**
     * Holds the selected object type and command activation values; created per document type in
     * initialize().
     */
    private RibbonCommandActivationManager m_oRibbonCommandActivationManager = null;

    private boolean shouldTopMenuClickBePrevented;

    /**
     * Maps an integer object type to a contextual group-set key; filled in
     * putRibbonTabGroupKeyMap() and read by updateContextualRibbon() and onChangeLocal().
     */
    private UxRibbonTabGroupKeyMapConverter m_oRibbonTabGroupKeyMapConverter;

    /**
     * Document-type code set in initialize(); every switch in this class dispatches on it, and
     * codes without a case fall through without doing anything.
     */
    int m_nDocType;
    /**
     * Read through isRibbonAnimationPlaying().
     */
    boolean m_bAnimationPlaying;
    boolean m_bActionMode = false;
    boolean m_bShowLayoutAvliable = true;
    /**
     * Static, so every provider in the process shares the last value computed by a constructor.
     */
    private static boolean FLAG_UI_TYPE_PHONE;
    /**
     * While true, the constructor leaves FLAG_UI_TYPE_PHONE as it is, which lets the phone/tablet
     * choice be pinned.
     */
    private static boolean TEST_FLAG_UI_TYPE = false;

    /**
     * Phone or tablet behaviour object chosen in initialize(); it is null before that call.
     */
    private RibbonStrategy mRibbonStrategy;
    boolean m_bNextImeAllow = false;

    protected enum UI_VIEW_MODE {NORMAL_VIEW, FULL_WIDTH, TEXT_REFLOW, MOBILE_VIEW}
    private boolean m_bFullMode = false;
    boolean misNewFile = false;
    boolean m_bIsModified = false; //모바일뷰 변하는 상태 true
    boolean m_bIsDocYModified = false; //모바일뷰에서 document가 변해된 상태 true

    /**
     * True while a full-mode change is in progress: set at animation start and in setFullMode(),
     * cleared in onAnimationEnd.
     */
    boolean mDuringModeChange;

    /**
     * Built in the constructor; flips mDuringModeChange around an animation.
     */
    Animator.AnimatorListener  mAnimatorListener;
    View.OnLayoutChangeListener m_oOnLayoutChangeListener;
    Toolbar m_oActionToolbar;

    /**
     * Reflects the static flag, so it answers for the device rather than for one provider.
     */
    public static boolean isUiTypePhone() {
        return FLAG_UI_TYPE_PHONE;
    }

    /**
     * Only UxOfficeBaseActivity can report dex mode; any other activity gives false.
     */
    private boolean isDexMode() {
        if ( m_oActivity instanceof UxOfficeBaseActivity )
            return ((UxOfficeBaseActivity)m_oActivity).isDexMode();

        return false;
    }

    /**
     * Returns null rather than throwing when the ribbon interface is not yet set.
     */
    public String getCurrentRibbonTab() {
        return (m_oRibbonInterface == null) ? null : m_oRibbonInterface.getCurrentTabKey();
    }

    /**
     * Only stores references and finds views; the ribbon itself is not built until initialize().
     */
    public RibbonProvider(AppCompatActivity oActivity, UxSurfaceView oSurfaceView, boolean bNewFile) {
        m_oActivity = oActivity;
        misNewFile = bNewFile;
        m_oDocumentSurfaceView = oSurfaceView;

        // Looked up right away, so the activity's content view must already be set when this
        // provider is built.
        this.m_oDocumentArea = oActivity.findViewById(R.id.document_area);
        m_oActionToolbar = (Toolbar)oActivity.findViewById(com.facebook.ads.R.id.toolbar);
        // Recomputes the shared phone flag on each construction unless the test flag pins it.
        if (!TEST_FLAG_UI_TYPE)
            FLAG_UI_TYPE_PHONE = DeviceUtil.isPhone(oActivity);

        // Only start and end matter: start marks a mode change as running and end clears it; a
        // cancel leaves the flag unchanged.
        mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mDuringModeChange = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                CMLog.e("FULL_MODE", "RibbonProvider - mAnimatorListener - onAnimationEnd()");
                mDuringModeChange = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        };

    }

    /**
     * Tears down the ribbon tabs, the shared view pool, the command table and the unit factory for
     * this document; it dereferences m_oRibbonInterface without a check.
     */
    public void release() {
        // Designer RibbonView Release
        m_oRibbonInterface.clearAllRibbonTabs();
        m_oRibbonInterface.getRibbonTabGroupSetManager();
        RibbonViewPoolManager.releaseAllRibbonView();
        CommandTableManager.getInstance(m_oActivity).clearCommandHashMap();
        UiMakeUnitFactory.getInstance(m_oActivity).finishDocument();
        // The layout listener is removed only on phone, so it is expected to be registered only in
        // the phone case.
        if(isUiTypePhone()) {
            m_oActivity.findViewById(android.R.id.content).removeOnLayoutChangeListener(m_oOnLayoutChangeListener);
        }

        // Nulling the list turns any later add, remove or broadcast into a no-op.
        if ( mOnShowHideChangeListenerList != null ) {
            mOnShowHideChangeListenerList.clear();
            mOnShowHideChangeListenerList = null;
        }
    }

    /**
     * Callback for anyone who needs to react when ribbon content opens or closes.
     */
    public interface OnRibbonContentShowHideChangeListener {
        void onRibbonContentShowHideChange(boolean isShow);
    }

    /**
     * Becomes null after release(); every method that touches it checks for that first.
     */
    private List<OnRibbonContentShowHideChangeListener> mOnShowHideChangeListenerList = new ArrayList<OnRibbonContentShowHideChangeListener>();
    public void addOnShowHideChangeListener(OnRibbonContentShowHideChangeListener listener) {
        if ( mOnShowHideChangeListenerList != null ) {
            mOnShowHideChangeListenerList.add(listener);
        }
    }
    public void removeOnShowHideChangeListener(OnRibbonContentShowHideChangeListener listener) {
        if ( mOnShowHideChangeListenerList != null ) {
            mOnShowHideChangeListenerList.remove(listener);
        }
    }

    /**
     * Loops over the live list, so a listener should not add or remove listeners from inside its
     * callback.
     */
    private void broadcastOnShowHideChangeListener(boolean isShow) {
        if ( mOnShowHideChangeListenerList != null ) {
            for ( OnRibbonContentShowHideChangeListener listener : mOnShowHideChangeListenerList ) {
                listener.onRibbonContentShowHideChange(isShow);
            }
        }
    }

    /**
     * Must run before any method that uses mRibbonStrategy or the activation manager; calling it
     * twice replaces both.
     */
    public void initialize(int nDocType) {
        m_nDocType = nDocType;

        // The manager is fetched per document type, so the object-type tracking is scoped to this
        // document.
        m_oRibbonCommandActivationManager = RibbonCommandActivationManager.getInstance(m_oActivity, m_nDocType, 0);
        // The static phone flag decides the strategy, so phone and tablet paths never mix within
        // one provider.
        if ( FLAG_UI_TYPE_PHONE )
            mRibbonStrategy = new RibbonPhone(this, m_oActivity, m_nDocType);
        else
            mRibbonStrategy = new RibbonTablet(this, m_oActivity, m_nDocType);

        // Locks on the view pool class so that the strategy's setup does not run at the same time
        // as other code that locks on the same class.
        synchronized(RibbonViewPoolManager.class) {
            mRibbonStrategy.initialize();
        }

        // Runs only after the strategy exists, because initLayoutMargin() delegates to it.
        initLayoutMargin();
    }

    /**
     * Delegates to the strategy; it fails with a null error if initialize() has not run.
     */
    public void onKeyboardHideUpdate() {
        mRibbonStrategy.onKeyboardHideUpdate();
    }

    public RibbonTabGroupManager getRibbonTabGroupManager() {
        return m_oRibbonTabGroupManger;
    }

    public void onSoftKeyboardLayoutChange(boolean isKeyboardShow) {
        mRibbonStrategy.onSoftKeyboardLayoutChange(isKeyboardShow);
    }

    void setRibbonTapKinesisLog() {
        String strTab = m_oRibbonInterface.getCurrentTabKey();
    }

    /**
     * Registers the group sets the later tabs will name; code 5 also calls onChangeViewMode() at
     * once, so the strategy must already exist when this runs.
     */
    void createRibbonGroup() {
        switch(m_nDocType) {
            case 2	 : createRibbonGroupBySheet();	break;
            case 1	 : createRibbonGroupByWord();	break;
            case 3	 : createRibbonGroupBySlide();	break;
            case 5 	 : createRibbonGroupByPdf(); onChangeViewMode(); break;
            case 6 	 : createRibbonGroupByHwp(); break;
            case 8 	 : createRibbonGroupByText(); break;
        }
    }

    /**
     * Uses the phone panel maker or the tablet ribbon maker and registers its view-mode Home set
     * under the view-mode key; the CommonRibbonGroup is only constructed.
     */
    private void createRibbonGroupByWord() {
        DocumentGroupMaker gm;

        if ( isUiTypePhone() ) {
            gm = new DocumentPanelGroup(m_oActivity);
        }
        else {
            gm = new DocumentRibbonGroup(m_oActivity);
            CommonRibbonGroup cgm = new CommonRibbonGroup(m_oActivity);
        }
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME, gm.getViewModeHomeTabGroupSet());
    }

    /**
     * Same pattern as the word builder but with the Hwp makers, and no common group is
     * constructed.
     */
    private void createRibbonGroupByHwp() {
        HwpGroupMaker gm;

        if ( isUiTypePhone() ) {
            gm = new HwpPanelGroup(m_oActivity);
        }
        else {
            gm = new HwpRibbonGroup(m_oActivity);
        }
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME, gm.getViewModeHomeTabGroupSet());
    }

    /**
     * Sheet makers, registered under the view-mode Home key like the word builder.
     */
    private void createRibbonGroupBySheet() {
        SheetGroupMaker gm;

        if ( isUiTypePhone() ) {
            gm = new SheetPanelGroup(m_oActivity);
        }
        else {
            gm = new SheetRibbonGroup(m_oActivity);
            CommonRibbonGroup cgm = new CommonRibbonGroup(m_oActivity);
        }
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME, gm.getViewModeHomeTabGroupSet());
    }

    /**
     * Slide makers, registered the same way.
     */
    private void createRibbonGroupBySlide() {
        SlideGroupMaker gm;

        if ( isUiTypePhone() ) {
            gm = new SlidePanelGroup(m_oActivity);
        }
        else {
            gm = new SlideRibbonGroup(m_oActivity);
            CommonRibbonGroup cgm = new CommonRibbonGroup(m_oActivity);
        }
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME, gm.getViewModeHomeTabGroupSet());
    }

    /**
     * Registers the maker's full Home set, not a view-mode set, under the "Home" key that
     * setupRibbonByPdf() binds.
     */
    private void createRibbonGroupByPdf() {
        PDFGroupMaker gm;

        if ( isUiTypePhone() ) {
            gm = new PDFPanelGroup(m_oActivity);
        } else {
            gm = new PDFRibbonGroup(m_oActivity);
        }

        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME,              gm.getHomeTabGroupSet());
    }

    /**
     * Like the PDF builder: the Home set goes under the "Home" key.
     */
    private void createRibbonGroupByText() {
        TextGroupMaker gm;

        if ( isUiTypePhone() ) {
            gm = new TextPanelGroup(m_oActivity);
        }
        else {
            gm = new TextRibbonGroup(m_oActivity);

        }
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME, gm.getHomeTabGroupSet());
    }

    /**
     * Clears every tab first, so calling it again rebuilds the tabs and does not add duplicates.
     */
    void updateRibbonTab() {
        m_oRibbonInterface.clearAllRibbonTabs();

        switch( m_nDocType ) {
            case 2		: setupRibbonBySheet();			break;
            case 1		: setupRibbonByWord();			break;
            case 3		: setupRibbonBySlide();			break;
            case 5 		: setupRibbonByPdf();			break;
            case 6 		: setupRibbonByHwp();			break;
            case 8 		: setupRibbonByText();			break;
        }
    }

    /**
     * One non-contextual Home tab whose default group set is the key that
     * createRibbonGroupByWord() registered.
     */
    private void setupRibbonByWord() {
        RibbonTab.Builder rtb;

        rtb = new RibbonTab.Builder( R.string.string_ribbon_tab_name_home ).isContextual( false );

        RibbonTab rt = rtb.build();

        rt.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        m_oRibbonInterface.addRibbonTab(rt, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
    }

    private void setupRibbonByHwp() {
        RibbonTab.Builder rtb;

        rtb = new RibbonTab.Builder( R.string.string_ribbon_tab_name_home ).isContextual( false );

        RibbonTab rt = rtb.build();

        rt.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        m_oRibbonInterface.addRibbonTab(rt, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
    }

    private void setupRibbonBySheet() {
        RibbonTab.Builder rtb;
        rtb = new RibbonTab.Builder( R.string.string_ribbon_tab_name_home ).isContextual( false );
        RibbonTab rt = rtb.build();

        rt.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        m_oRibbonInterface.addRibbonTab(rt, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
    }

    private void setupRibbonBySlide() {
        RibbonTab.Builder rtb;
        rtb = new RibbonTab.Builder( R.string.string_ribbon_tab_name_home ).isContextual( false );
        RibbonTab rt = rtb.build();

        rt.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        m_oRibbonInterface.addRibbonTab(rt, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
    }

    /**
     * Unlike the other builders, this one leaves isContextual unset, so the builder's default
     * applies; it binds to the "Home" key.
     */
    private void setupRibbonByPdf() {
        Resources res = m_oActivity.getResources();

        RibbonTab.Builder rtb = new RibbonTab.Builder( R.string.string_ribbon_tab_name_home );

        RibbonTab rt = rtb.build();

        rt.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);
        m_oRibbonInterface.addRibbonTab(rt, RIBBON_GROUP_SET_KEY_HOME);
    }

    /**
     * Binds the Home tab to the "Home" key that createRibbonGroupByText() registered.
     */
    private void setupRibbonByText() {
        Resources res = m_oActivity.getResources();
        RibbonTab.Builder rtb;
        rtb = new RibbonTab.Builder( R.string.string_ribbon_tab_name_home ).isContextual( false );
        RibbonTab rt = rtb.build();

        rt.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);
        m_oRibbonInterface.addRibbonTab(rt, RIBBON_GROUP_SET_KEY_HOME);
    }

    /**
     * Codes 5, 6 and 8 return early, as the inline note says; for the rest, the common group for
     * the current UI type is only constructed and not kept.
     */
    void createContextualRibbon() {
        Resources res;
        switch( m_nDocType ){		// pdf, hwp, text는 contextual tab 없음.
            case 5 :
            case 6 :
            case 8 :
                return;
        }

        if ( isUiTypePhone() ) {
            new CommonPanelGroup(m_oActivity);
        } else {
            new CommonRibbonGroup(m_oActivity);
        }

        res = m_oActivity.getResources();

    }

    /**
     * Several object types share one key; for example types 7, 6, 512 and 96 all map to
     * "textframe", while 4, 2 and 119 map to "table". A type with no entry leads
     * updateContextualRibbon() to remove the property tab. Call this before
     * updateContextualRibbon() or onChangeLocal(), since both dereference the converter.
     */
    void putRibbonTabGroupKeyMap() {
        m_oRibbonTabGroupKeyMapConverter = new UxRibbonTabGroupKeyMapConverter();

        m_oRibbonTabGroupKeyMapConverter.put(7, 		 "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(6, 			 "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(512, 			 "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(18, 			 "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(17, 		 "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(9, 			 "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(196, 	 "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(114, 			 "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(116, 			 "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(115, 		 "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(96, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(5, 	"image");
        m_oRibbonTabGroupKeyMapConverter.put(25,	"image");
        m_oRibbonTabGroupKeyMapConverter.put(4,						 "table");
        m_oRibbonTabGroupKeyMapConverter.put(2,					 "table");
        m_oRibbonTabGroupKeyMapConverter.put(8,				 "chart");
        m_oRibbonTabGroupKeyMapConverter.put(16,					 "video");
        m_oRibbonTabGroupKeyMapConverter.put(113,		 "multi");
        m_oRibbonTabGroupKeyMapConverter.put(120,				 "image");
        m_oRibbonTabGroupKeyMapConverter.put(117,				 "multi");
        m_oRibbonTabGroupKeyMapConverter.put(118,					 "multi");
        m_oRibbonTabGroupKeyMapConverter.put(119,			 "table");
        m_oRibbonTabGroupKeyMapConverter.put(129,					 "video");
        m_oRibbonTabGroupKeyMapConverter.put(10,		                 "group");
    }

    /**
     * Runs only when the interface exists and the view mode is 0. A mapped object type adds the
     * contextual "property" tab once, refreshes its group status and selects it; an unmapped type
     * removes the tab. For example, type 8 maps to "chart", so the property tab shows the chart
     * group.
     */
    public void updateContextualRibbon() {

        if ( m_oRibbonInterface != null && getViewMode() == 0 )
        {
            String groupSetKey = m_oRibbonTabGroupKeyMapConverter.get(m_oRibbonCommandActivationManager.getObjType());

            if ( groupSetKey != null)
            {
                // The tab is built only once; later calls just refresh the group status, so a
                // repeated call does not add a duplicate tab.
                if(!m_oRibbonInterface.hasRibbonTab("property")) {

                    RibbonTab.Builder rtb = new RibbonTab.Builder(R.string.string_ribbon_tab_name_format).isContextual(true);
                    RibbonTab rt = rtb.build();
                    // Only the "chart" and "table" group sets are declared acceptable here; other
                    // keys are shown through updateRibbonGroupStatus().
                    rt.setAcceptableGroupSet("chart", "chart");
                    rt.setAcceptableGroupSet("table", "table");
                    m_oRibbonInterface.addRibbonTabContextual(rt, "property", "JD");
                    m_oRibbonInterface.updateRibbonGroupStatus(groupSetKey);
                    String key = m_oRibbonInterface.getCurrentTabKey();
                    // Does not switch away from the "pen" tab; a null current key also leaves the
                    // selection unchanged.
                    if ( key != null && !key.equals("pen") ) {
                        m_oRibbonInterface.selectRibbonTabByTabKey("property");
                    }

                }
                else {
                    m_oRibbonInterface.updateRibbonGroupStatus(groupSetKey);
                    String key = m_oRibbonInterface.getCurrentTabKey();
                    if ( key != null && !key.equals("pen") )
                        m_oRibbonInterface.selectRibbonTabByTabKey("property");
                }
            }
            else {
                // Checking first avoids removing a tab that is not there.
                if (m_oRibbonInterface.hasRibbonTab("property")) {
                    m_oRibbonInterface.removeRibbonTab("property");
                }
            }

            // When the ribbon layout is GONE, the tab is unchecked so that no tab appears selected
            // while hidden.
            if (isRibbonTabHide() ) {
                m_oRibbonInterface.uncheckedRibbonTab();
            }
        }
    }

    /**
     * Only stores the new type; the ribbon changes when updateContextualRibbon() runs next, which
     * reads this value back.
     */
    public void objectTypeChange(int objType) {
        if(m_oRibbonCommandActivationManager != null) {
            m_oRibbonCommandActivationManager.getObjType();
            if(m_oRibbonCommandActivationManager != null) {
                m_oRibbonCommandActivationManager.setObjType(objType);
            }
        }
    }

    /**
     * Sets visibility only when it differs, which avoids a redundant layout pass.
     */
    void setRibbonLayoutVisibility(int visible){
        if(m_oRibbonLayout.getVisibility() != visible)
            m_oRibbonLayout.setVisibility(visible);
    }

    /**
     * The strategy adjusts the layout before the listeners are told, so listeners see the updated
     * state.
     */
    @Override
    public void onRibbonContentShowHide(boolean bShow) {
        mRibbonStrategy.onRibbonContentShowHide(bShow);
        broadcastOnShowHideChangeListener(bShow);
    }

    /**
     * The flag is set before the strategy is told, so the strategy can read it during the call.
     */
    public void onActionModeStart() {
        m_bActionMode = true;
        mRibbonStrategy.onActionModeStart();
    }

    /**
     * Clears the action-mode flag first, then lets the strategy restore the layout.
     */
    public void onActionModeFinish() {
        m_bActionMode = false;
        mRibbonStrategy.onActionModeFinish();
    }

    public boolean isShowLayoutAvaliable() {
        return m_bShowLayoutAvliable;
    }

    /**
     * Only the phone strategy has showLayout; on a tablet it returns false without doing anything.
     */
    public boolean showLayout(boolean bIsShow) {
        boolean ret = false;
        if(isUiTypePhone()) {
            ((RibbonPhone)mRibbonStrategy).showLayout(bIsShow);
            ret = true;
        }
        return ret;
    }

    public void onOrientationChanged(int newConfig)
    {
        mRibbonStrategy.onOrientationChanged(newConfig);
    }

    public void initLayoutMargin()
    {
        CMLog.i("FULL_MODE", "RibbonProvider - initLayoutMargin()");
        mRibbonStrategy.initLayoutMargin();
    }

    public interface OnUpdateNavigationBarStatusListener
    {
        public void onUpdateNavigationBarStatus(View v);
    }

    /**
     * Code 2 is always fit mode; code 3 is fit mode only when the core reports single-slide mode;
     * every other code is false.
     */
    public boolean isFitMode() {
        return (m_nDocType == 2) || (m_nDocType == 3 && CoCoreFunctionInterface.getInstance().isSingleSlideMode());
    }

    /**
     * Defaults to 1. Code 5 is forced to 0, and otherwise a UxDocViewerBase activity supplies the
     * value; for example a non-viewer activity with code 1 gets 1.
     */
    int getViewMode() {
        int nViewMode = 1;

        if ( m_nDocType == 5 ) {
            nViewMode = 0;
        }
        else if ( m_oActivity instanceof UxDocViewerBase ) {
            nViewMode = ((UxDocViewerBase)m_oActivity).getViewMode();
        }

        return nViewMode;
    }

    public void onChangeViewMode()
    {
        onChangeViewMode(false);
    }

    boolean mChangedByUser = false;
    /**
     * Margins are reset before the strategy reacts, so it lays out from fresh margins; in view
     * mode 0 an active banner is slid back to offset 0.
     */
    public void onChangeViewMode(boolean changedByUser) {
        CMLog.d("FULL_MODE", "RibbonProvider - onChangeViewMode() - changedByUser : [" + changedByUser +"]");
        mChangedByUser = changedByUser;
        initLayoutMargin();
        if (getViewMode() == 0 && getBanner() != null) {
            getBanner().animate().translationY(0f).start();
        }
        mRibbonStrategy.onChangeViewMode(changedByUser);
    }

    /**
     * Tells the activity first, passing whether the code is 5 on return to normal mode; the flag
     * is set even without a ribbon layout, but the strategy is called and mDuringModeChange set
     * only when the layout exists.
     */
    public void setFullMode(boolean isFullMode)
    {
        CMLog.d("LJW", "setFullMode()" + isFullMode);
        if ( m_oActivity instanceof UxOfficeBaseActivity ) {
            if (isFullMode) {
                ((UxOfficeBaseActivity) m_oActivity).onFullMode();
            } else {
                ((UxOfficeBaseActivity) m_oActivity).onNormalMode(m_nDocType == 5);
            }
        }

        m_bFullMode = isFullMode;
        if (m_oRibbonLayout != null) {
            CMLog.d("FULL_MODE", "RibbonProvider - setFullMode() - isFullMode : [" + isFullMode + "]");
            mDuringModeChange = true;
            mRibbonStrategy.setFullMode(isFullMode);
        }
    }

    /**
     * Moves the document holder down by the top bar height when full mode applies and the doc is
     * marked modified. On a tablet with ribbon bottom 300 and height 120, a GONE ribbon gives nGab
     * 300 - 120 = 180. In the other case nGab stays 0, so a prior shift is animated back to 0.
     */
    public void resetDocY(boolean isFullMode) {
        int nGab = 0;
        CMLog.d("LJW", "DocumentY()" + isFullMode);
        View oDocumentView = m_oActivity.findViewById(R.id.holder_layout_word_document_view);

        if ( isFullMode && m_bIsModified ) {
            // 풀모드 시
            if (isUiTypePhone())
                nGab = m_oActionToolbar.getBottom();
            else {
                // On a tablet the gap is the ribbon's bottom edge; on a phone it is the action
                // toolbar's bottom edge.
                nGab = m_oRibbonLayout.getBottom();

                // A GONE ribbon takes up no space, so its height is taken off its bottom edge.
                if (m_oRibbonLayout.getVisibility() == View.GONE)
                    nGab = nGab - m_oRibbonLayout.getHeight();
            }

            if ( getBanner() != null )
                getBanner().animate().translationY(0f).start();

            oDocumentView.animate().setDuration(600).translationY(nGab).setInterpolator(new DecelerateInterpolator(2)).start();
            // Marks that the view is offset, so the else branch knows to undo it.
            m_bIsDocYModified  = true;
        } else {
            //문서 원래 크기
            if (m_bIsDocYModified) {
                // nGab is still 0 here, so this animates the view back to its untranslated
                // position.
                oDocumentView.animate().setDuration(600).translationY(nGab).setInterpolator(new DecelerateInterpolator(2)).start();
                m_bIsDocYModified  = false;
            }
        }
    }

    public void setFitViewMode() {
        mRibbonStrategy.setFitViewMode();
    }

    public boolean isFullMode() {
        return m_bFullMode;
    }

    public boolean getStatusDocFullMode() {
        return m_bIsModified;
    }

    public boolean isResetDoc() {
        return m_bIsDocYModified;
    }

    /**
     * Casts to RibbonTablet only off phone; on phone the answer is 0.
     */
    public int getTabletRibbonHeight() {
        return isUiTypePhone() ? 0 : ((RibbonTablet)mRibbonStrategy).getTabletRibbonHeight();
    }

    /**
     * Snaps the document view back at once, with no animation, and clears both mobile-view flags.
     */
    public void resetProvider() {
        m_oActivity.findViewById(R.id.holder_layout_word_document_view).setTranslationY(0f);
        m_bIsModified  = false;
        m_bIsDocYModified  = false;
    }

    public void setStatusDocFullMode(boolean isFull) {
        m_bIsModified = isFull;
    }

    /**
     * Landscape phones hide the status bar but keep layout stable; other cases also hide the
     * navigation bar when the device reports one. Each choice goes through setSystemUiVisibility()
     * so that it can be reapplied later.
     */
    public void hideSystemUI() {
        if ( isUiTypePhone() && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )  {
            setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN );
        }
        else {
            // Only a device with a navigation bar gets HIDE_NAVIGATION; without one only the
            // layout flag is set.
            if ( hasNavBar() ) {
                setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
            } else {
                setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN );
            }
        }
    }

    /**
     * Mirrors hideSystemUI() but drops the hiding flags and keeps the layout flags, so content
     * stays laid out under the bars.
     */
    void showSystemUI() {
        if ( isUiTypePhone() && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        else {
            if ( hasNavBar() ) {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Starts at -1 and is written by getStatusBarHeight() on the paths that reach the resource
     * lookup.
     */
    private int mStatusBarHeight = -1;
    /**
     * Returns 0 in view mode 0 for any code but 5, for dex mode on one device brand, for that
     * brand in multi-window, and in multi-window landscape when the visible frame starts below the
     * status bar. Otherwise it is 0 if the status bar sits at the bottom, else the system
     * "status_bar_height" dimension.
     */
    public int getStatusBarHeight() {
        int ret = 0;
        if ( getViewMode() == 0 && m_nDocType != 5 )
            return ret;
            // 삼성폰의 경우 DEX 모드에서는 StatusBar가 없어야 함.
        else if ( "samsung".equals(Build.BRAND) && isDexMode() )
            return ret;
        else {
            // Multi-window exists only from Android N, so the version check guards
            // isInMultiWindowMode().
            if (BuildCompat.isAtLeastN() && m_oActivity.isInMultiWindowMode()) {
                if ("samsung".equals(Build.BRAND)) {
                    return ret;
                } else {
                    Rect visibleFrame = new Rect();
                    m_oActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                    if (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            && visibleFrame.top > DeviceUtil.getStatusBarHeight(m_oActivity)) {
                        return ret;
                    }
                }
            }

            // A bottom status bar takes no top space, so 0 is recorded.
            if(DeviceUtil.isStatusBarAtBottom(m_oActivity))
                mStatusBarHeight = ret;
            else{
                // Reads the platform's own dimension by name; a missing resource id (0) leaves the
                // result at 0.
                int resourceId = m_oActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    ret = m_oActivity.getResources().getDimensionPixelSize(resourceId);
                    mStatusBarHeight = ret;
                }
            }

        }
        return ret;
    }

    /**
     * Returns 0 in view mode 0 for any code but 5, in portrait multi-window, and on landscape
     * phones; otherwise it returns the system bar height, but only when hasNavBar() is true.
     */
    int getNavigationBarHeight() {
        int ret = 0;

        if ((getViewMode() == 0 && m_nDocType != 5)
                || (BuildCompat.isAtLeastN() && m_oActivity.isInMultiWindowMode() &&  m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                || (isUiTypePhone() && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            return ret;
        }

        Resources resources = m_oActivity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 && hasNavBar()) {
            ret = resources.getDimensionPixelSize(resourceId);
        }
        return ret;
    }

    /**
     * Same lookup without the view-mode, multi-window or orientation checks, so it gives the
     * device's bar height whatever the current mode.
     */
    int getNativeNaviBarHeight() {
        int ret = 0;

        Resources resources = m_oActivity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 && hasNavBar()) {
            ret = resources.getDimensionPixelSize(resourceId);
        }
        return ret;
    }

    /**
     * Dex mode on one device brand counts as no bar; otherwise it reads the platform's
     * "config_showNavigationBar" flag, and a missing id means false.
     */
    public boolean hasNavBar() {
        boolean ret = false;

        if ( "samsung".equals(Build.BRAND) && isDexMode() )
            return ret;
        int id = m_oActivity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0 && m_oActivity.getResources().getBoolean(id)) {
            ret = true;
        }
        return ret;
    }

    /**
     * True shows the modal tab for the type and false hides it.
     */
    public void updateModalTab(MODAL_TYPE type, boolean b) {
        if (b)
            showModalTab(type);
        else
            hideModalTab(type);

    }

    /**
     * Adds and selects the header/footer tab only if absent, so a repeated show is a no-op.
     */
    private void showModalTab(MODAL_TYPE modalType) {
        RibbonTab rt;
        switch (modalType) {
            case WORD_HEADERFOOTER:

                if(!m_oRibbonInterface.hasRibbonTab("contextual_header")) {
                    RibbonTab.Builder rtb = new RibbonTab.Builder(R.string.string_ribbon_tab_name_header_footer).isContextual(true).isModal(true);

                    rt = rtb.build();
                    rt.setAcceptableGroupSet("header", "contextual_header");
                    m_oRibbonInterface.addRibbonTab(rt, "contextual_header", "JH");
                    m_oRibbonInterface.updateRibbonGroupStatus("header");
                    m_oRibbonInterface.selectRibbonTabByTabKey("contextual_header");
                }
                break;
        }
    }

    /**
     * Removes the tab only if present, so a repeated hide is a no-op.
     */
    private void hideModalTab(MODAL_TYPE modalType) {
        switch (modalType) {
            case WORD_HEADERFOOTER:
                if(m_oRibbonInterface.hasRibbonTab("contextual_header")) {
                    m_oRibbonInterface.removeRibbonTab("contextual_header");
                }

                break;
        }
    }

    public enum MODAL_TYPE { WORD_HEADERFOOTER }


    public void updateRibbonUnitState()
    {
        updateRibbonUnitState(false);
    }

    /**
     * On phone the ribbon status refreshes only when the interface view is on screen or forced,
     * which requires the interface to be a View; tablets always refresh. The tab status is
     * refreshed in both cases.
     */
    public void updateRibbonUnitState(boolean bForceUpdate) {
        if( isUiTypePhone() ) {
            if( ((View)m_oRibbonInterface).isShown() || bForceUpdate ){
                m_oRibbonInterface.updateRibbonStatus();
            }
        }
        else {
            m_oRibbonInterface.updateRibbonStatus();
        }
        m_oRibbonTabGroupManger.updateRibbonTabStatus();
    }

    /**
     * Reads the layout directly, so it throws if m_oRibbonLayout is null.
     */
    public boolean isRibbonTabHide() {
        return this.m_oRibbonLayout.getVisibility() == View.GONE;
    }
    /**
     * Goes to the activation manager, which exists only after initialize().
     */
    public boolean getRibbonCommandActValue(RibbonCommandEvent rbConmmand) {
        return m_oRibbonCommandActivationManager.getActValue(rbConmmand);
    }

    public boolean isRibbonAnimationPlaying() {
        return this.m_bAnimationPlaying;
    }

    public boolean shouldTopMenuClickBePrevented() {
        return shouldTopMenuClickBePrevented;
    }

    public boolean onBackPressCheck() {
        return mRibbonStrategy.onBackPressCheck();
    }

    public boolean isNextImeAllow() {
        return this.m_bNextImeAllow;
    }

    public void setNextImeAllow(boolean value) {
        this.m_bNextImeAllow = value;
    }

    /**
     * Does nothing when the tab group manager is not set.
     */
    public void showRibbonContents(boolean value) {
        if ( m_oRibbonTabGroupManger != null ) {
            m_oRibbonTabGroupManger.setRibbonContentShow(value);
        }
    }

    /**
     * Gives false rather than throwing when there is no manager.
     */
    public boolean isShowRibbonContents() {
        if ( m_oRibbonTabGroupManger != null ) {
            return m_oRibbonTabGroupManger.isRibbonContentShow();
        }
        return false;
    }

    /**
     * Null-safe pass-through to the interface's restructure().
     */
    public void restructureRibbonInterface() {
        if ( m_oRibbonInterface != null ) {
            m_oRibbonInterface.restructure();
        }
    }

    /**
     * In view mode 0 it passes the current contextual group key so that tab can be relabelled too;
     * otherwise null. The manager is then told without a null check.
     */
    public void onChangeLocal(Locale local) {

        if ( m_oRibbonInterface != null ) {
            String groupSetKey = null;
            if (getViewMode() == 0) {
                groupSetKey = m_oRibbonTabGroupKeyMapConverter.get(m_oRibbonCommandActivationManager.getObjType());
            }
            m_oRibbonInterface.notifyLocaleChanged(local, groupSetKey);
        }
        m_oRibbonTabGroupManger.onChangeLocal();
    }

    /**
     * This and the button setters below cast the manager to UiRibbonTabNavigationBar, so they
     * throw ClassCastException with any other manager type.
     */
    public void updateRibbonTabStatus() {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).updateRibbonTabStatus();
    }

    public void setOneButton(int resID, View.OnClickListener oOnClickListener) {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).setOneButton(resID, oOnClickListener);
    }

    public void setOneButton(int resID, View.OnClickListener oOnClickListener, OnUpdateNavigationBarStatusListener listener) {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).setOneButton(resID, oOnClickListener, listener);
    }

    public void setOneButton(int resID, View.OnClickListener oOnClickListener, OnUpdateNavigationBarStatusListener listener, boolean bClickable) {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).setOneButton(resID, oOnClickListener, listener, bClickable);
    }

    public void setSecondButton(int resID, View.OnClickListener oOnClickListener) {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).setSecondButton(resID, oOnClickListener);
    }

    public void setSecondButton(int resID, View.OnClickListener oOnClickListener, OnUpdateNavigationBarStatusListener listener) {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).setSecondButton(resID, oOnClickListener, listener);
    }

    public void setSecondButton(int resID, View.OnClickListener oOnClickListener, OnUpdateNavigationBarStatusListener listener, boolean bClickable) {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).setSecondButton(resID, oOnClickListener, listener, bClickable);
    }

    public void setThirdButton(int resID, View.OnClickListener oOnClickListener) {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).setThirdButton(resID, oOnClickListener);
    }

    public void setThirdButton(int resID, View.OnClickListener oOnClickListener, OnUpdateNavigationBarStatusListener listener) {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).setThirdButton(resID, oOnClickListener, listener);
    }

    public void setThirdButton(int resID, View.OnClickListener oOnClickListener, OnUpdateNavigationBarStatusListener listener, boolean bClickable) {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).setThirdButton(resID, oOnClickListener, listener, bClickable);
    }

    public void enableNavigationTabView(boolean enable) {
        ((UiRibbonTabNavigationBar)m_oRibbonTabGroupManger).enableNavigationTabView(enable);
    }

    /**
     * Null unless BannerManager reports an active banner, so callers must null-check.
     */
    View getBanner() {
        return !BannerManager.getInstance().isBannerActive() ? null : BannerManager.getInstance().getBannerView();
    }

    public boolean getDuringModeChange() {
        return mDuringModeChange;
    }

    /**
     * Phone only, since it casts to RibbonPhone; it animates only when the doc is marked modified.
     */
    public void setPanelDocumentNormal() {
        if ( m_bIsModified ) {
            ((RibbonPhone)mRibbonStrategy).panelDocumentNormalAnimation();
        }
    }

    private int mStatusOption = 0;
    /**
     * Remembers the flags so that onWindowFocusChanged() can put them back if the system changes
     * them.
     */
    void setSystemUiVisibility(int nStatusOption) {
        mStatusOption = nStatusOption;
        m_oActivity.getWindow().getDecorView().setSystemUiVisibility(nStatusOption);
    }

    /**
     * Reapplies the last flags set here whenever the reported state differs.
     */
    public void onWindowFocusChanged(int statusOption) {
        // 마지막으로 지정한 시스템 UI 상태와 다르면 다시 적용
        if ( mStatusOption != statusOption ) {
            m_oActivity.getWindow().getDecorView().setSystemUiVisibility(mStatusOption);
        }
    }

    /**
     * The toolbar counts as hidden when slid above the top (negative Y) or when the support action
     * bar reports not showing.
     */
    public boolean isActionBarShow() {
        // Toolbar가 Hide인 경우 Y값이 (-)가 된다.
        if ( m_oActionToolbar.getY() < 0) {
            return false;
        }
        else if ( !m_oActivity.getSupportActionBar().isShowing() ) {
            return false;
        }

        return true;
    }
}
