/*
 * Runs the plain-text editor on top of the word-edit base activity. onCreate sets doc type 8 and
 * the saved encoding before the base onCreate runs, then registers a text callback object for both
 * editor and word events. Loading finishes in steps: the first step applies the preferred font
 * size, creates the status helper and restores the saved bookmark, the legacy step registers the
 * surface listener, and full completion opens find mode for a search key. A reload for a new
 * encoding closes the engine and sets a flag so that onClosedDocument reopens the document instead
 * of closing normally.
 */
package com.privenex.office.texteditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.prilaria.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.prilaria.office.uxcontrol.uicontrol.common.UiTableInfo;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.docxsoft.exploited.eventlog.ActivityForShow;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.database.PoBookmarkDBManager;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxTextViewerGestureDetector;
import com.privenex.office.gesture.UxWordGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.texteditor.manager.UiTextEditorPreference;
import com.privenex.office.word.UxWordEditBaseActivity;

public class UxTextEditorActivity extends UxWordEditBaseActivity implements UxSurfaceView.OnSurfaceChangedListener {
    /**
     * Kept so setEvListener can register the same instance in two listener slots.
     */
    private ICoTextEditorCB m_oTextCB = null;

    private UiTextEditorPreference mPreference;
    /**
     * Set only by setEncoding with a reload, and cleared after every onClosedDocument.
     */
    private boolean mIsReloadingDoc = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityForShow.startMe(this);

        // 필수적으로 명시해야 하는 값 지정
        setDocType(8);

        mPreference = new UiTextEditorPreference(this);

        // The stored encoding list id is mapped to a code page; needReload is false, so only
        // mCodePage is stored and the core is not touched this early.
        int encodingId = getEncodingListId();
        UiEnum.EncodingType type = UiEnum.EncodingType.getType(encodingId);
        setEncoding(type.codePage, false);

        super.onCreate(savedInstanceState);

        SharedPreferences oPref = getSharedPreferences("DOC_VIEW_SETTING", Context.MODE_PRIVATE);
        mIsShowEditSymbol = oPref.getBoolean("word_edit_symbol", false);

        mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);

        // The callback's constructor casts this activity and reads its toolbar updater. The text
        // status helper is created later in onLoadCompleteFirstStep, so the callback must handle a
        // null updater.
        m_oTextCB = new ICoTextEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
        m_oEditorCB = m_oTextCB;

        mFindCallback = new UiWordFindCallback(this);

        // Sets the defaults for new tables on the shared UiTableInfo instance: black border, width
        // 25 and line style 0.
        UiTableInfo oTableInfo = UiTableInfo.getInstance();
        oTableInfo.setBorderColor(Color.BLACK);
        oTableInfo.setBorderWidth(25);
        oTableInfo.setWordLineStyle(0);
    }

    @Override
    public void setEvListener() {
        // The text callback fills both the editor and the word editor listener slots.
        m_oCoreInterface.setListener(m_oViewerCB, m_oTextCB, m_oTextCB, null, null, null);
    }

    @Override
    public void setGestureDetector(UxDocViewerBase.GestureStatus status) {
        switch (status) {
            case Viewer:
                m_oGestureDetector = new UxTextViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
                break;
            case Editor:
                m_oGestureDetector = new UxWordGestureDetector(this, m_oSurfaceView, m_oCaretHandler,
                        mEvEditorObjectProc, this);
                break;
            case FreeDraw:
                m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
                break;
            // Unhandled statuses go to the base class, and the early return keeps this class's
            // scaling lock off those detectors.
            default:
                super.setGestureDetector(status);
                return;
        }

        // Scaling is locked for each of the three text detectors before it is attached to the
        // surface.
        m_oGestureDetector.lockScaling();
        m_oSurfaceView.setGestureHandler(m_oGestureDetector);
    }

    @Override
    protected void onLoadCompleteFirstStep() {
        // The preferred font size reaches the core before the base first step runs.
        mRibbonProvider.resetProvider();
        // only for Text
        int fontSize = getPrefFontSize();
        m_oCoreInterface.setFontSize(fontSize);

        super.onLoadCompleteFirstStep();

        // Created only once, so a reload through reopenDocument reuses the existing helper.
        if (m_oCoreStatusHelper == null) {
            m_oCoreStatusHelper = new UxTextCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
        }

        m_oCoreStatusHelper.update();

        if (mBookmarkDBManager != null) {
            // The saved position is looked up by service name, account id and real path, then
            // applied as a page index and column index.
            PoBookmarkDBManager.PoBookmarkData data = new PoBookmarkDBManager.PoBookmarkData(mServiceName, mAccountID, mRealPath);
            mBookmarkDBManager.getBookmarkData(data);
            showBookMarkPosition(data.getPageIndex(), data.getColIndex());
        }
    }

    @Override
    protected void onLoadCompleteLegacyStep() {
        super.onLoadCompleteLegacyStep();
        m_oSurfaceView.setOnSurfaceChangedListener(this);
    }

    @Override
    protected void onLoadCompleteFinalStep() {
        super.onLoadCompleteFinalStep();
    }

    @Override
    public void onTotalLoadComplete() {
        super.onTotalLoadComplete();
        // Only a non-empty search key starts find mode; the text is set and searched 100 ms later
        // through a Handler on the current thread.
        if (m_sOpenSearchKey != null && m_sOpenSearchKey.length() != 0) {
            startActionMode(mFindCallback);

            Runnable listener = new Runnable() {

                @Override
                public void run() {
                    mFindCallback.setFindText(m_sOpenSearchKey);
                    mFindCallback.findNext();
                }
            };

            Handler handler = new Handler();
            handler.postDelayed(listener, 100);
        }
    }

    @Override
    protected int[] getCurrentDocPosition() {
        int[] nPosition = new int[2];
        EV.SCREEN_INFO screen_info = m_oCoreInterface.getScreenInfo();
        // Returns the pair {screen y, screen width}, the same order in which moveBookmarkPage
        // receives it.
        nPosition[0] = screen_info.nY;
        nPosition[1] = screen_info.nWidth;

        return nPosition;
    }

    @Override
    protected void moveBookmarkPage(int y, int width) {
        m_oCoreInterface.setScreenPosition(y, width);
        hideTextBookMark();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (m_nOrientation != newConfig.orientation) {
            m_nOrientation = newConfig.orientation;
            onChangeOrientation(m_nOrientation);
        }

        // The first configuration only records the locale; onChangeLocale runs only when a later
        // locale differs from the recorded one.
        if (m_oLocaleType == null) {
            m_oLocaleType = newConfig.locale;
        } else {
            if (!newConfig.locale.equals(m_oLocaleType)) {
                m_oLocaleType = newConfig.locale;
                onChangeLocale();
            }
        }

        // The local orientation and locale handling runs before the base class sees the new
        // configuration.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onChangeOrientation(int aOrientation) {
        // Rotating to landscape closes an open content panel before the base handles the rotation.
        if (aOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (hasContentPanelView()) {
                hideContentPanelFragment();
            }
        }

        super.onChangeOrientation(aOrientation);
    }

    @Override
    public void onSurfaceChanged(boolean a_bHorizontal, int a_nWidth, int a_nHeight) {
        // Keep the zoom from staying below the minimum ratio
        if (m_oCoreInterface.getMinZoomRatio() > m_oCoreInterface.getCurrentZoomRatio()) {
            // Example: with a minimum ratio of 100 and a current ratio of 80, the zoom is set to
            // 100; when current is at or above the minimum, nothing changes.
            m_oCoreInterface.setZoom(m_oCoreInterface.getMinZoomRatio());
        }
    }

    @Override
    public void onClosedDocument() {
        // A close caused by an encoding reload reopens the document instead of running the normal
        // close path; either way the flag is reset.
        if (mIsReloadingDoc) {
            reopenDocument();
        } else {
            super.onClosedDocument();
        }
        mIsReloadingDoc = false;
    }

    private void reopenDocument() {
        // The load flags are cleared before openDocument(false) so the load steps run again as
        // they do on a first open.
        m_bLoadCompleted = false;
        misFirstLoadCompleted = false;
        m_bTotalLoadCompleted = false;
        openDocument(false);
    }

    @Override
    protected void initRibbonTabNavigationBarEvent() {

        // View mode 0 gets the pen button; any other mode gets the find button.
        if (getViewMode() == 0) {
            phoneTabNavEventEditMode();
        } else {
            phoneTabNavEventViewMode();
        }
    }

    private void phoneTabNavEventEditMode() {
        mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toggleDrawingOnOff();
            }
        }, new RibbonProvider.OnUpdateNavigationBarStatusListener() {
            @Override
            public void onUpdateNavigationBarStatus(View button) {
                // The pen button is enabled only while the header/footer edit mode is 0.
                int hedaerFooineMode = getSurfaceView().getHedaerFooterEditMode();
                button.setEnabled((hedaerFooineMode == 0) ? true : false);
            }
        });
    }

    private void phoneTabNavEventViewMode() {
        mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startFindMode();
            }
        });
    }

    public void setTrackingReviewMode(int nMode) {
        // Keeps the core's current track-mode flag and changes only the review mode.
        m_oCoreInterface.setTrackChangesMode(m_oCoreInterface.isTrackMode(), nMode);
    }

    public int getPrefFontSize() {
        return mPreference.getPrefFontSize();
    }

    public void setPrefFontSize(int fontSize) {
        mPreference.setPrefFontSize(fontSize);
    }

    public int getEncoding() {
        return mCodePage;
    }

    public void setEncoding(int codePage, boolean needReload) {
        mCodePage = codePage;
        // Example: setEncoding(codePage, true) stores the code page, marks the reload and closes
        // the engine; onClosedDocument then reopens the document with the new code page.
        if (needReload) {
            mIsReloadingDoc = true;
            m_oCoreInterface.closeEngineForReload();
        }
    }

    public int getEncodingListId() {
        return mPreference.getPrefEncoding();
    }

    public void setEncodingListId(int encodingIndex) {
        mPreference.setPrefEncoding(encodingIndex);
    }

    public int getPrefTheme() {
        return mPreference.getPrefTheme();
    }

    public void setThemePreference(int theme) {
    }

    public boolean getEditable() {
        return false;
    }
}
