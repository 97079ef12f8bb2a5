/*
 * Keeps a side panel of slide thumbnails in step with the document held by the core interface:
 * m_oItems has one PageItem per slide, and the static m_oSlideMasterItems holds MasterPageItem
 * entries for master and layout thumbnails. Callers post message codes to m_oUiUpdateHandler,
 * whose handleMessage fills or drains m_anThumbnailLoadingQueue, asks the core for one thumbnail
 * at a time, and applies slide insert, delete and move to the item list. setThumbnailImage stores
 * an arriving bitmap and posts -283 again, so the queue keeps draining one page per round. Message
 * bundles carry 1-based page numbers that the handler turns into 0-based list positions, and it
 * adds one back before calling getThumbNail. The show and hide methods switch the drawer, holder
 * layout and holder button together, and onCommand maps list and menu commands onto core calls.
 */
package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.slide.UiSlideShowMenuFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.UiInlinePopupButton;
import com.prilaria.office.uxcontrol.uiunit.UiCustomAdapter;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndListControl;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Serves as the gesture listener for m_oGestureDetector (built with this), the scroll listener of
 * the thumbnail list, the drop target for drag-and-drop reordering and the command listener of
 * unit views.
 */
public class UiSlideThumbnailPanelBase extends GestureDetector.SimpleOnGestureListener implements
        AbsListView.OnScrollListener, UDM.USER_DEFINE_MESSAGE, UiInlinePopupButton.IUiInlinePopupButtonClickListener,
        UiUnitView.OnCommandListener, UiUnit_DndListControlBase.DropListener {

    private static final String LOG_CAT_TAG = UiSlideThumbnailPanelBase.class.getSimpleName();

//=============================================================================
    // Context
//=============================================================================
    protected final UxDocViewerBase             m_oActivity;
    protected final UiSlideThumbnailPanelBase   m_oThis;
    /**
     * Singleton taken once at construction; page counts, the current page, thumbnail requests and
     * every slide edit go through it.
     */
    protected final CoCoreFunctionInterface     m_oCoreInterface = CoCoreFunctionInterface.getInstance();
    protected final GestureDetector             m_oGestureDetector;
    OnSlideThumbnailPanelListener interactionListener;

    private static int SLIDE_MASTERIMAGE_WIDTH = 84;

    /**
     * Callbacks a host registers through setInteractionListener; the panel holds at most one
     * listener, and a later call replaces the earlier one.
     */
    public interface OnSlideThumbnailPanelListener {
        public void onClickStartSlideShow();
        public void willShowThumbnailPanelMenuPopup(UiSlideThumbnailPanelBase a_oPanel);
    }

//=============================================================================
    // Layout
//=============================================================================

    // Master & Thumbnail
    public boolean   mIsThumnailPanelHolderButtonOpen;  //thumnail holder button

    // Thumbnail Or Master
    protected UiUnit_Drawer                     m_oDrawer;
    protected Button                            mThumbHolderButtonInActivity;
    /**
     * activityBgHandling touches elements 0 and 1, so this array must hold at least two layouts
     * before the panel is shown or hidden.
     */
    protected LinearLayout[]                    mThumbHolderBorderInActivity;
    protected LinearLayout                      m_oHolderLayout;
    protected UiCustomAdapter<PageItem>         m_oAdapter;
    protected UiUnit_DndListControlBase         m_oListControl;
    protected final int                         m_nBeforeScrollPos               = -1;
    // Slide Insert Dialog
    protected boolean                           m_bPossiblePaste                 = false;
    /**
     * Reset to false at the end of onCommand, except when the delete branch returns early because
     * only one slide is left.
     */
    protected boolean                           m_bAddButtonLongClick            = false;
    // Slide Option Popup
    protected UiInlinePopupButton               menuPopup;
    protected UiSlideColorPalleteDialogFragment mBackgroundColorDialog           = null;
    protected UiSlideShowMenuFragment mSlideShowMenuDialog = null;
    // Master Thumbnail
    static private ArrayList<MasterPageItem>    m_oSlideMasterItems;
    protected UiUnit_DndListControl             m_oMasterListControl;
    // Animation
    protected Animation m_oOutgoingAnimation;                   // animation : thumnail panel close
    protected Animation m_oSlideMoveAnimation;
    protected final Rect                        mSelectedViewRect = new Rect();
    /**
     * setCurrentIndex sets it to five before the selected position, an idle scroll sets it to the
     * first visible position, and updateNextThumbnailIfAbsent moves it to the first missing
     * thumbnail or resets it to 0.
     */
    protected int mLatestModifyCheckPageIndex = 0; // first page index to check for missing thumbnails

    /**
     * Only stored and returned in this class; nothing here reads it to choose a layout.
     */
    protected boolean   mVerticalDirection = false;
//=============================================================================
    // Attribute
//=============================================================================
    public static class PageItem implements Parcelable {
        //============================================================ Attribute
        public int          m_nIndex;
        public boolean      m_bSelected;
        public boolean      m_bMoved = false;
        public boolean      m_bIndicatorSelected = false;
        public boolean      m_bIsHide = false;
        public boolean      m_bTransition = false;
        public View         m_oThumnailView;
        private Bitmap      m_oThumbnail;

        //============================================================ Constructor
        public PageItem(int a_nIndex, Bitmap a_oThumbnail) {
            m_nIndex     = a_nIndex;
            m_oThumbnail = a_oThumbnail;
        }

        public PageItem(Parcel in) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the index, the bitmap through writeValue, and the moved and selected flags as 1
         * or 0; the hide, transition and indicator flags and the view are not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(m_nIndex);
            dest.writeValue(m_oThumbnail);
            dest.writeInt(m_bMoved==true? 1 : 0);
            dest.writeInt(m_bSelected==true? 1 : 0);
        }

        public static final Parcelable.Creator<PageItem> CREATOR = new Parcelable.Creator<PageItem>() {
            public PageItem createFromParcel(Parcel in) {
                return new PageItem(in);
            }

            public PageItem[] newArray(int size) {
                return new PageItem[size];
            }
        };

        //============================================================ API Method - getter & setter
        public Bitmap getThumbnailBitmap() {
            return m_oThumbnail;
        }

        public void setThumbnailBitmap(Bitmap a_oBitmap) {
            m_oThumbnail = a_oBitmap;
        }

        public Boolean getIndicatorSelected() {
            return m_bIndicatorSelected;
        }

        public void setIndicatorSelected(boolean a_bIndicatorSelected) {
            m_bIndicatorSelected = a_bIndicatorSelected;
        }
    }

    /**
     * One master or layout thumbnail; m_nSlideMasterIndex groups the entries, and
     * setThumnailInsertLayout collects its distinct values to request page info per master.
     */
    public static class MasterPageItem implements Parcelable {
        //============================================================ Attribute
        public int          m_nIndex;
        public int          m_nSlideMasterIndex;
        public int          m_nSlideLayoutIndex;
        public boolean      m_bSelected;
        public boolean      m_bIndicatorSelected = false;
        public Bitmap       m_oThumbnail;
        public boolean      m_bMasterLayout = false;

        //============================================================ Constructor
        public MasterPageItem(int nIndex, int nSlideMasterIndex, boolean isMasterLayout) {
            m_nIndex = nIndex;
            m_nSlideMasterIndex = nSlideMasterIndex;
            m_bMasterLayout = isMasterLayout;
        }

        public MasterPageItem(Parcel in) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only the master index, the bitmap and the selected flag as 1 or 0; m_nIndex, the
         * layout index and the layout flag are not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(m_nSlideMasterIndex);
            dest.writeValue(m_oThumbnail);
            dest.writeInt(m_bSelected==true? 1 : 0);
        }

        public static final Parcelable.Creator<MasterPageItem> CREATOR = new Parcelable.Creator<MasterPageItem>() {

            @Override
            public MasterPageItem createFromParcel(Parcel source) {
                return new MasterPageItem(source);
            }

            @Override
            public MasterPageItem[] newArray(int size) {
                return new MasterPageItem[size];
            }
        };

        //============================================================ API Method - getter & setter
        public Bitmap getThumbnailBitmap() {
            return m_oThumbnail;
        }

        public void setThumbnailBitmap(Bitmap a_oBitmap) {
            m_oThumbnail = a_oBitmap;
        }

        public boolean getIndicatorSelected() {
            return m_bIndicatorSelected;
        }

        public void setIndicatorSelected(boolean a_bIndicatorSelected) {
            m_bIndicatorSelected = a_bIndicatorSelected;
        }

        public boolean isMasterLayout() {
            return m_bMasterLayout;
        }
    }

    // Thumbnail loading queue
    protected final ArrayList<Integer>          m_anThumbnailLoadingQueue;
    /**
     * Not created by this class: setItems must supply a list before createView, checkItems or any
     * handler case that touches items runs.
     */
    protected ArrayList<PageItem>               m_oItems;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the panel; all queue changes driven by messages happen in its handleMessage on
     * that thread.
     */
    protected final Handler                     m_oUiUpdateHandler;

    /**
     * When true, addQueue and setMasterThumbnailImage work on the master items and notify
     * mLayoutThunmailAdapter instead of the slide list.
     */
    private boolean ThumnailLayoutMode = false;
    /**
     * Position in m_oSlideMasterItems that the next master bitmap is written to; it moves forward
     * only in layout mode, and setThumnailInsertLayout sets it back to 0 when it is past the end
     * and the first entry still has no bitmap.
     */
    private int m_nReqeustThumbIndex       = 0;
    protected   int mThumbnailWidth;
    protected   int mThumbnailHeight;
    /**
     * Used to post UI steps so that they run after the current call returns.
     */
    protected Handler     m_oHandler                 = new Handler();
    /**
     * Supplied by the two-argument setThumnailLayoutMode; setMasterThumbnailImage notifies it in
     * layout mode, so it must be set before layout mode gets bitmaps.
     */
    private BaseAdapter mLayoutThunmailAdapter;

    public void setInteractionListener(OnSlideThumbnailPanelListener a_oListener) {
        interactionListener = a_oListener;
    }

    public boolean isVerticalDirection() {
        return mVerticalDirection;
    }

    public void setVerticalDirection(boolean mVerticalDirection) {
        this.mVerticalDirection = mVerticalDirection;
    }

    /**
     * The anonymous handler is created first, and it reads the fields assigned below only when a
     * later message is handled. The constructor also replaces the static master list and creates a
     * master list control.
     */
    public UiSlideThumbnailPanelBase(UxDocViewerBase a_oActivity) {
        super();
        m_oUiUpdateHandler       = new Handler() {
            public void handleMessage(Message msg) {
                // Each case either schedules thumbnail work or brings m_oItems in line with a
                // slide change the core reports; unknown codes are ignored.
                switch ( msg.what) {

                //=============================================================================
                    // Thumbnail
                //=============================================================================
                    case -777 :{

                        setThumnailInsertLayout();
                    }break;
                    // Drops the pending queue, refills it around the first visible page (position
                    // plus one, as a page number), and starts the load chain with -283.
                    case -776 :{

                        if ( m_anThumbnailLoadingQueue.size() > 0) {
                            m_anThumbnailLoadingQueue.clear();
                        }
                        addQueue( m_oListControl.getFirstVisiblePosition() + 1);
                        m_oUiUpdateHandler.sendEmptyMessage( -283);

                    }break;

                    // Loads one queued thumbnail per round: pending -283 and -1314 messages are
                    // removed first, so only one request is in flight. The -283 that
                    // setThumbnailImage posts starts the next round. For example, with a queue of
                    // [3, 4] the handler requests page 4, and the next round requests page 5. With
                    // an empty queue the title progress is switched off.
                    case -283 : {

                        if ( m_anThumbnailLoadingQueue.size() > 0) {

                            removeAllMessage();
                            m_oActivity.showTitleProgress( true);

                            int nIndex     = m_anThumbnailLoadingQueue.remove( 0);
                            int nPageIndex = nIndex + 1;

                            m_oCoreInterface.getThumbNail( nPageIndex, mThumbnailWidth, mThumbnailHeight);

                        } else {

                            m_oActivity.showTitleProgress( false);
                        }

                    }break;

                    // Abandons the queue and pending work, then looks for the first visible item
                    // without a bitmap.
                    case -1314 : {

                        removeAllMessage();
                        m_anThumbnailLoadingQueue.clear();
                        updateNextThumbnailIfAbsent();

                    }break;

                    // Requests the single position from the bundle at once, discarding the queue
                    // and any pending -283 or -1314.
                    case -256 : {

                        removeAllMessage();
                        m_anThumbnailLoadingQueue.clear();

                        int nIndex     = msg.getData().getInt("nIndex");
                        int nPageIndex = nIndex + 1;
                        m_oCoreInterface.getThumbNail( nPageIndex, mThumbnailWidth, mThumbnailHeight);
                    }break;

                    // The bundle carries a 1-based page number; for example, 3 becomes position 2.
                    // A placeholder is inserted there, and the later entries each get m_nIndex
                    // plus one, so indexes again match positions. The insert is allowed when the
                    // position equals the size, which appends.
                    case -771 : {

                        Bundle oBundle  = msg.getData();
                        int    nIndex   = oBundle.getInt("nIndex");
                              nIndex   = nIndex - 1;

                        if ( m_oItems.size() >= nIndex) {

                            m_oItems.add( nIndex, new PageItem( nIndex, null));

                            // Moves the previous check one row down, because the inserted row
                            // pushes the checked slide down by one; setCurrentIndex below then
                            // selects the new slide.
                            int nOldSelected = m_oListControl.getCheckedItemPosition();
                            m_oListControl.setItemChecked( nOldSelected + 1);

                            // Renew Thumbnail Indexs
                            int nSize = m_oItems.size();
                            for ( int i=nIndex+1; i < nSize; i++) {
                                m_oItems.get( i).m_nIndex++;
                            }
                            // Set Current Page Index
                            setCurrentIndex( nIndex, true);
                            // Add Loading Queue
                            addQueueSingle( nIndex);
                            m_oActivity.m_oHandler.sendEmptyMessage( -258);
                            m_oUiUpdateHandler.sendEmptyMessage( -283);
                        } else {

                            m_oActivity.m_oHandler.sendEmptyMessage( -258);
                        }

                    }break;

                    // Removes the entry at the converted position and decrements the indexes after
                    // it. The core's current page is selected whether or not anything was removed.
                    case -772 : {

                        int nIndex = msg.getData().getInt( "nIndex");
                        nIndex     = nIndex - 1;

                        if ( m_oItems.size() > nIndex) {

                            // Delete Item
                            m_oItems.remove( nIndex);
                            // Renew Thumbnail Indexs
                            int nSize = m_oItems.size();
                            for ( int i=nIndex; i < nSize; i++) {
                                m_oItems.get( i).m_nIndex--;
                            }
                        }

                        nIndex = m_oCoreInterface.getCurrentPageNumber();
                        // Set Current Page Index
                        setCurrentIndex( nIndex-1, true);
                        // Update PageNumber PopupWindow
                        m_oActivity.m_oHandler.sendEmptyMessage( -258);

                    }break;

                    // Both bundle values are 1-based and converted to positions. When both are
                    // inside the list, the items are reordered locally. Otherwise the list is
                    // rebuilt from the page count and -1314 reloads missing visible thumbnails.
                    case -773 : {

                        Bundle oBundle = msg.getData();
                        int nFrom      = oBundle.getInt( "nFrom");
                        int nTo        = oBundle.getInt( "nTo");
                            nFrom      = nFrom - 1;
                            nTo        = nTo - 1;

                        if ( nFrom == nTo) {

                            return;
                        }

                        if ( m_oItems.size() > nFrom && m_oItems.size() > nTo) {

                            // Move Thumbnail Indexs
                            moveThumbnail( nFrom, nTo);
                            setCurrentIndex( nTo, true);
                            // Update Page Number
                            m_oActivity.m_oHandler.sendEmptyMessage( -258);
                            return;
                        }

                        checkItems(true);
                        if ( m_oAdapter != null) {
                            m_oAdapter.notifyDataSetChanged();
                        }
                        // Update Page Number
                        m_oActivity.m_oHandler.sendEmptyMessage( -258);
                        m_oUiUpdateHandler.sendEmptyMessage( -1314);

                    }break;

                    // Only grows the list: with 5 items and 7 pages, checkItems(false) appends
                    // positions 5 and 6. With more items than pages, nothing is removed.
                    case -280 :{

                        if ( m_oCoreInterface == null || m_oItems.size() == 0) {

                            return;
                        }

                        int nSlideCnt = m_oCoreInterface.getPageCount();
                        if ( m_oItems.size() != nSlideCnt) {

                            checkItems( false);

                            if ( m_oAdapter != null) {
                                m_oAdapter.notifyDataSetChanged();
                            }
                        }

                    } break;
                    default : {
                    }
                }
            }
        };
        m_oActivity              = a_oActivity;
        m_oThis                  = this;
        m_oGestureDetector       = new GestureDetector(this);
        m_anThumbnailLoadingQueue = new ArrayList<Integer>();
        m_oSlideMasterItems      = new ArrayList<MasterPageItem>();
        m_oMasterListControl     = new UiUnit_DndListControl(m_oActivity, 0, null);
    }

    /**
     * Copies what and data into a message obtained from this handler, so the caller's Message
     * object is never queued itself.
     */
    public void sendMessage( Message msg)
    {
        Message oMsg    = m_oUiUpdateHandler.obtainMessage();
        oMsg.what       = msg.what;
        oMsg.setData(msg.getData());

        m_oUiUpdateHandler.sendMessage( oMsg);
    }

    /**
     * Returns while the panel is hidden. When the request index has run past the end and the first
     * master already has a bitmap, the masters count as loaded. Otherwise each distinct master
     * gets a page-info request now and a posted request for its layouts.
     */
    public void setThumnailInsertLayout() {

        if (!isVisible()) {
            return;
        }
        if ( m_oSlideMasterItems.size() > 0 ) {
            if ( m_nReqeustThumbIndex >= m_oSlideMasterItems.size() ) {
                MasterPageItem oItem   = m_oSlideMasterItems.get( 0);

                if ( oItem.m_oThumbnail != null ) {
                    return;
                }
                m_nReqeustThumbIndex = 0;
            }

            ArrayList<Integer> masterArray = new ArrayList<Integer>();
            for(int index = 0; index < m_oSlideMasterItems.size(); index++){
                masterArray.add(m_oSlideMasterItems.get(index).m_nSlideMasterIndex);
            }
            // The HashSet drops duplicates and the sort restores ascending order, because HashSet
            // order is unspecified; for example, masters [1, 0, 1, 0] become [0, 1].
            ArrayList<Integer> masterArray1 = new ArrayList<>(new HashSet<>(masterArray));
            Collections.sort(masterArray1);

            for(final int masterIndex : masterArray1){
                final int layoutCount = m_oCoreInterface.getSlideLayoutCount(masterIndex);
                m_oCoreInterface.getSlideMasterPageInfo(m_oActivity, masterIndex);
                m_oHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getSlideLayoutPageInfo(masterIndex, layoutCount);
                    }
                });
            }
        }
    }

    /**
     * Requests layout indexes 2 through layoutCount+1; a layout count of 3 requests indexes 2, 3
     * and 4.
     */
    private void getSlideLayoutPageInfo(int masterIndex, int layoutCount){
        for( int index = 2; index <= layoutCount+1; index++) {
            m_oCoreInterface.getSlideLayoutPageInfo(m_oActivity, masterIndex, index);
        }
    }

    /**
     * Master mode means the master list view is visible; with no master list control it is false.
     */
    public boolean isSlideMasterMode() {

        return m_oMasterListControl != null ? m_oMasterListControl.getNativeView().getVisibility() == View.VISIBLE : false;
    }

    /**
     * Queues from the master list's first visible row (converted to a page number) only in master
     * or layout mode.
     */
    public void addSlideThumbnailQueue() {
        if ( isSlideMasterMode() || ThumnailLayoutMode ) {
            addQueue( m_oMasterListControl.getNativeView().getFirstVisiblePosition()+1);
        }
    }

    /**
     * Builds a window from 5 pages before to 10 pages after a 1-based page, clamped to 1 and the
     * page count; for example, page 8 of 20 gives 3 to 18. In master or layout mode the window
     * becomes 1 to the master item count. 0 is always appended first, without a duplicate check.
     */
    public void addQueue( int a_nCurPage) {
        if (m_oItems.size() == 0) {
            return;
        }
        int nMinPage = a_nCurPage - 5;
        if (nMinPage <= 1) {
            nMinPage = 1;
        }
        int nMaxPage = a_nCurPage + 10;
        if (nMaxPage > m_oCoreInterface.getPageCount()) {
            nMaxPage = m_oCoreInterface.getPageCount();
        }
        if (a_nCurPage < nMinPage) {
            a_nCurPage = nMinPage;
        }
        if (a_nCurPage > nMaxPage) {
            a_nCurPage = nMaxPage;
        }

        if ( ThumnailLayoutMode || isSlideMasterMode() ) {
            a_nCurPage = 1;
            nMaxPage = m_oSlideMasterItems.size();
        }

        m_anThumbnailLoadingQueue.add(0);
        // Fills forward from the current page first, then the earlier part of the window; both
        // loops also stop once i reaches the master item count, and duplicates are skipped.
        for (int i = a_nCurPage; i <= nMaxPage && i > 0 && m_oSlideMasterItems.size() > i; i++) {
            if (!m_anThumbnailLoadingQueue.contains(i)) {
                m_anThumbnailLoadingQueue.add(i);
            }
        }
        for (int i = nMinPage; i < a_nCurPage && i > 0 && m_oSlideMasterItems.size() > i; i++) {
            if (!m_anThumbnailLoadingQueue.contains(i)) {
                m_anThumbnailLoadingQueue.add(i);
            }
        }
    }

    /**
     * Returns the live shared list itself, so changes through it affect every panel.
     */
    public static ArrayList<MasterPageItem> getSlideMasterPageItems() {
        return m_oSlideMasterItems;
    }

    /**
     * Stores the layout adapter and mode, then posts -777 to request master and layout page info.
     */
    public void setThumnailLayoutMode( boolean bUse, BaseAdapter a_adpater ) {
        ThumnailLayoutMode = bUse;
        mLayoutThunmailAdapter = a_adpater;

        m_oUiUpdateHandler.sendEmptyMessage( -777);
    }

    /**
     * Posts -776, which reloads the queue from the list's first visible page.
     */
    public void setThumnailLayoutMode( boolean bUse ) {
        ThumnailLayoutMode = bUse;
        m_oUiUpdateHandler.sendEmptyMessage( -776);
    }

    public void createView() {
        checkItems(false);
    }

    public ArrayList<PageItem> getItems() {
        return m_oItems;
    }

    public void setItems( ArrayList<PageItem> a_oItems) {
        m_oItems = a_oItems;
    }

    /**
     * Appends placeholders for positions from the current size up to the page count, and never
     * removes extra entries; with a clear first, the list is rebuilt entirely. For example, 4
     * items and 6 pages without a clear adds positions 4 and 5.
     */
    protected void checkItems( boolean a_bClear) {
        if ( a_bClear) {
            m_oItems.clear();
        }
        for ( int i=m_oItems.size(); i < m_oCoreInterface.getPageCount(); i++) {
            m_oItems.add( new PageItem( i, null));
        }
    }

    /**
     * Acts only when the drawer's visibility actually changes. Showing selects the core's current
     * page, converted to a position, before the drawer opens. Hiding here only releases the menu
     * popup.
     */
    public void show( boolean a_bShow) {
        if ( a_bShow && !m_oDrawer.isVisible()) {
            setCurrentIndex( m_oCoreInterface.getCurrentPageNumber()-1, false);
            m_oDrawer.show( a_bShow);
            m_oHolderLayout.setVisibility( View.VISIBLE);
            activityBgHandling( a_bShow);
            m_oListControl.getNativeView().requestFocus();
            m_oActivity.m_oHandler.sendEmptyMessage( -1316);
            m_oActivity.updatePanelShadowVisible();
        } else if ( ! a_bShow && m_oDrawer.isVisible()) {
            releaseMenuPopup();
        }
    }

    public boolean isThumbnailHolderButtonOpen() {

        return mIsThumnailPanelHolderButtonOpen;
    }

    public void setOpenOrClose( boolean a_bOpen) {}

    //=============================================================================
    // Handle UI
//=============================================================================
    protected void activityBgHandling( boolean a_bDrawerShow) {

        mThumbHolderBorderInActivity[0].setBackgroundResource( android.R.color.transparent);
        mThumbHolderBorderInActivity[1].setBackgroundResource( android.R.color.transparent);

        if ( a_bDrawerShow) {
            mThumbHolderButtonInActivity.setContentDescription( m_oActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title));
            mIsThumnailPanelHolderButtonOpen = false;
        } else {
            mThumbHolderButtonInActivity.setContentDescription( m_oActivity.getResources().getString(R.string.open));
            mIsThumnailPanelHolderButtonOpen = true;

            m_oHolderLayout.setVisibility( View.GONE);
            m_oActivity.showTitleProgress( false);
            m_oActivity.updatePanelShadowVisible();
        }
    }

    //=============================================================================
    // Popup Menu
//=============================================================================
    protected void onCalculatePosition() {

        if ( mBackgroundColorDialog != null) {
            mBackgroundColorDialog.setParentRect( mSelectedViewRect);
            mBackgroundColorDialog.onCalculatePosition();
        }
    }

    /**
     * Always false in this class.
     */
    public boolean isVisibleSlideInsertDialog() {
        return false;
    }

    //=============================================================================
    // on Configuration
//=============================================================================
    public void onLocaleChanged() {

        releaseMenuPopup();
    }

    /**
     * Keeps the popup instance, whereas releaseMenuPopup also discards it.
     */
    public void hideMenuPopup() {

        if ( menuPopup != null && menuPopup.isShowing()) {
            menuPopup.hide();
        }
    }

    public void releaseMenuPopup() {
        if ( menuPopup != null) {
            menuPopup.hide();
            menuPopup = null;
        }
    }

    //=============================================================================
    // Handle View Mode
//=============================================================================
    public void showHolderButton( boolean a_bShow) {

        if ( mThumbHolderButtonInActivity != null) {
            if ( a_bShow) {
                mThumbHolderButtonInActivity.setVisibility( View.VISIBLE);
            } else {
                mThumbHolderButtonInActivity.setVisibility( View.GONE);
            }
        }
    }

    /**
     * activityBgHandling(false) sets the holder layout back to GONE, so of the panel only the
     * holder button ends up visible.
     */
    public void showButtonOnly() {

        m_oHolderLayout.setVisibility( View.VISIBLE);
        activityBgHandling( false);
        showHolderButton( true);
        m_oActivity.updatePanelShadowVisible();
    }

    /**
     * The background changes at once; selecting the page, opening the drawer, focusing the list
     * and refreshing the items run in one posted step, with the selection before the drawer opens.
     */
    public void showPanel2() {
        m_oActivity.getSurfaceView().setBackgroundResource( R.color.doc_bg_color);
        m_oHandler.post(new Runnable() {
            @Override
            public void run() {
                // Set Current Selected Page And Insert Handler Queue
                setCurrentIndex( m_oCoreInterface.getCurrentPageNumber()-1, false);
                // Show Drawer Layout
                m_oDrawer.show(true);

                // Set LayoutView Visible
                m_oHolderLayout.setVisibility( View.VISIBLE);
                // Set Activity Background Transparent
                activityBgHandling( true);
                // Request Focus List Layout
                m_oListControl.getNativeView().requestFocus();

                // Update Add Button and Items
                updateItemsAndThumbnails();

                m_oActivity.updatePanelShadowVisible();
            }
        });
    }

    /**
     * Opening runs at once and closing is posted. In both cases the holder button follows a_bShow
     * immediately, even when the drawer is already in the requested state.
     */
    public void showPanelOnly(final boolean a_bShow) {

        if ( a_bShow && ! m_oDrawer.isVisible()) {

            m_oDrawer.show( true);
            m_oHolderLayout.setVisibility( View.VISIBLE);
            activityBgHandling( true);

            m_oActivity.updatePanelShadowVisible();
        } else if ( ! a_bShow && m_oDrawer.isVisible()) {

            releaseMenuPopup();

            m_oActivity.getSurfaceView().setBackgroundResource( R.color.doc_bg_color);
            m_oHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Set View Gone
                    m_oHolderLayout.setVisibility( View.GONE);
                    // Hide Drawer Layout
                    m_oDrawer.show( a_bShow);
                    // Set Activity Background Transparent
                    activityBgHandling( false);
                    // Dismiss Timely Added Thumnail Progress Dialog
                    m_oActivity.showTitleProgress( false);

                    m_oActivity.updatePanelShadowVisible();
                }
            });
        }
        // Update Holder Button Visiblity
        showHolderButton( a_bShow);
    }

    /**
     * Same effect as showPanelOnly, but the hide steps run synchronously instead of being posted.
     */
    public void showPanelOnlyNoThread(final boolean a_bShow) {

        if ( a_bShow && !m_oDrawer.isVisible()) {
            m_oDrawer.show( a_bShow);
            m_oHolderLayout.setVisibility( View.VISIBLE);
            activityBgHandling( true);

            m_oActivity.updatePanelShadowVisible();
        } else if ( !a_bShow && m_oDrawer.isVisible()) {

            releaseMenuPopup();

            m_oActivity.getSurfaceView().setBackgroundResource( R.color.doc_bg_color);
            // Set LayoutView Gone
            m_oHolderLayout.setVisibility( View.GONE);
            // Hide Drawer Layout
            m_oDrawer.show( a_bShow);
            // Set Activity Background Transparent
            activityBgHandling( false);
            // Dismiss Timely Added Thumnail Progress Dialog
            m_oActivity.showTitleProgress( false);

            m_oActivity.updatePanelShadowVisible();
        }
        // Update Holder Button Visiblity
        showHolderButton( a_bShow);
    }

    /**
     * Puts the position at the front so the next -283 loads it first, unless it is already queued.
     */
    protected void addQueueSingle( int a_nPage) {
        if ( !m_anThumbnailLoadingQueue.contains( a_nPage)) {
            m_anThumbnailLoadingQueue.add(0, a_nPage);
        }
    }

    public  View getNativeView() {
        return m_oHolderLayout;
    }

    /**
     * a_nIndex is a list position and is ignored when out of range. In either case any pending
     * -283 is replaced with a new one, so the queue keeps draining after each arrival.
     */
    public    void     setThumbnailImage( int a_nIndex, Bitmap a_oBitmap) {
        if ( m_oItems.size() > a_nIndex) {
            PageItem oItem = m_oItems.get( a_nIndex);
            oItem.setThumbnailBitmap(a_oBitmap);
            m_oItems.set( a_nIndex, oItem);
            if ( m_oAdapter != null) {
                m_oAdapter.notifyDataSetChanged();
            }
        }
        m_oUiUpdateHandler.removeMessages( -283);
        m_oUiUpdateHandler.sendEmptyMessage( -283);
    }

    /**
     * a_nIndex is not used: the bitmap goes to the entry at m_nReqeustThumbIndex, so bitmaps must
     * arrive in master-list order. Only layout mode moves that index forward.
     */
    public void setMasterThumbnailImage(int a_nIndex, Bitmap a_oBitmap) {

        if ( ( isSlideMasterMode() || ThumnailLayoutMode ) &&
                m_oSlideMasterItems.size() > m_nReqeustThumbIndex ) {
            MasterPageItem oItem   = m_oSlideMasterItems.get( m_nReqeustThumbIndex);
            oItem.m_oThumbnail  = a_oBitmap;
            m_oSlideMasterItems.set(m_nReqeustThumbIndex, oItem);

            if ( ThumnailLayoutMode ) {
                mLayoutThunmailAdapter.notifyDataSetChanged();
                m_nReqeustThumbIndex++;
            } else {
                if ( m_oAdapter != null ) {
                    m_oAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * A null token removes every pending message and posted runnable on the update handler.
     */
    public void ThumbnailFinalize() {
        m_oUiUpdateHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels only pending -1314 and -283; other queued codes still run.
     */
    protected void removeAllMessage() {
        m_oUiUpdateHandler.removeMessages ( -1314);
        m_oUiUpdateHandler.removeMessages( -283);
    }

    /**
     * Returns for a negative index or a missing or empty adapter. The check is updated when it
     * differs or afterReset is true, and the scroll is posted 10 ms later on the list view. When
     * the item has no bitmap, the scan starts five rows earlier, clamped at 0: index 12 starts at
     * 7, index 3 at 0.
     */
    public void setCurrentIndex( final int a_nIndex, boolean afterReset) {
        if ( a_nIndex < 0 || m_oAdapter == null || m_oAdapter.getCount() == 0) {
            return;
        }

        int nOldSelected = m_oListControl.getCheckedItemPosition();

        // Update selected item.
        if ( (nOldSelected != a_nIndex) || afterReset) {
            setSelectedItem( a_nIndex);
            m_oAdapter.notifyDataSetChanged();
        }

        // Scroll listView
        m_oListControl.getNativeView().postDelayed( new Runnable() {
            @Override
            public void run() {
                m_oListControl.scrollToPosition( a_nIndex);
            }
        }, 10);

        if ( m_oItems.size() > a_nIndex) {
            PageItem oItem = m_oItems.get( a_nIndex);
            if ( oItem.getThumbnailBitmap() != null) {

                return;
            }
        }

        mLatestModifyCheckPageIndex = a_nIndex - 5;
        if ( mLatestModifyCheckPageIndex < 0) mLatestModifyCheckPageIndex = 0;

        updateThumbnailsNeeded();
    }

    /**
     * Must run before the animations are used; the fade-out's end listener hides the drawer,
     * resets the background and switches off the title progress.
     */
    protected void initDragAndDropAnimation() {
        m_oOutgoingAnimation = AnimationUtils.loadAnimation( m_oActivity, R.anim.fade_out);
        m_oSlideMoveAnimation = AnimationUtils.loadAnimation( m_oActivity, R.anim.hold);

        m_oOutgoingAnimation.setAnimationListener( new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                m_oDrawer.show( false);
                activityBgHandling( false);
                m_oActivity.showTitleProgress( false);
            }
        });
    }

    //=============================================================================
    // Update UI Value
//=============================================================================
    public boolean updateAddButtonLayout() {
        return false;
    }

    /**
     * A true result posts -280, which appends entries for any pages the list lacks.
     */
    public void updateItems() {
        if ( updateAddButtonLayout()) {
            m_oUiUpdateHandler.sendEmptyMessage( -280);
        }
    }

    /**
     * nIndex is a list position; -256 requests it at once and discards the queue.
     */
    public void updateThumbnail( int nIndex) {

        EditorUtil.sendUserMessage( m_oUiUpdateHandler, -256, "nIndex", nIndex);
    }

    /**
     * Each call adds another -1314 due in 300 ms; removeAllMessage cancels all of them.
     */
    public void updateThumbnailsNeeded() {

        m_oUiUpdateHandler.sendEmptyMessageDelayed( -1314, 300);
    }

    /**
     * The -776 case ignores the bundle value and refills the queue from the first visible row.
     */
    public void updateMasterThumbnail( int nIndex) {

        EditorUtil.sendUserMessage( m_oUiUpdateHandler, -776, "nIndex", nIndex);
    }

    public void updateItemsAndThumbnails() {

        updateAddButtonLayout();
        if ( m_oAdapter != null) {
            m_oAdapter.notifyDataSetChanged();
        }

    }

    /**
     * a_nIndex is a list position; out-of-range indexes and unchanged values cause no refresh.
     */
    public void updateHideData( int a_nIndex , boolean a_bIsHide) {
        if ( a_nIndex < m_oItems.size() ) {
            if ( m_oItems.get( a_nIndex).m_bIsHide != a_bIsHide) {
                m_oItems.get( a_nIndex).m_bIsHide = a_bIsHide;
                if ( m_oAdapter != null) {
                    m_oAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * a_nIndex is a 1-based page, and 0 means every slide; for example, 3 changes position 2. The
     * all-slides case always refreshes, and a single slide refreshes only when its flag changes.
     */
    public void showTransitionIcon( int a_nIndex , boolean a_bTransition) {
        if ( a_nIndex == 0 ) {
            for ( int index = 0; index < m_oItems.size(); index++ ) {
                m_oItems.get( index).m_bTransition = a_bTransition;
            }
        } else {
            int nIndex = a_nIndex - 1;
            if ( nIndex < m_oItems.size() ) {
                if ( m_oItems.get( nIndex).m_bTransition != a_bTransition) {
                    m_oItems.get( nIndex).m_bTransition = a_bTransition;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        if ( m_oAdapter != null) {
            m_oAdapter.notifyDataSetChanged();
        }
    }

    //=============================================================================
    // Close Panel
//=============================================================================
    public boolean isVisible() {
        if ( m_oDrawer != null) {
            return m_oDrawer.isVisible();
        }
        return false;
    }

    /**
     * Dismisses each dialog only while it is showing.
     */
    public void hideFormatPanel() {


        if ( mBackgroundColorDialog != null && mBackgroundColorDialog.isShowingDialogFragment() ) {
            mBackgroundColorDialog.dismiss();
        }

        if ( mSlideShowMenuDialog != null && mSlideShowMenuDialog.isSlideShowMenuShowing() ) {
            mSlideShowMenuDialog.dismiss();
        }

    }

    //=============================================================================
    // Thumbnail List Drag&Drop
//=============================================================================
    protected void moveThumbnail( int a_nFrom, int a_nTo) {

        if ( a_nFrom > a_nTo) {

            if ( a_nFrom < m_oItems.size()) {
                m_oItems.get( a_nFrom).m_nIndex = a_nTo;
                for ( int i=a_nTo; i < a_nFrom; i++) {
                    m_oItems.get( i).m_nIndex++;
                }
            }

        } else {

            if ( a_nFrom < m_oItems.size()) {
                m_oItems.get( a_nFrom).m_nIndex = a_nTo;
                for ( int i=a_nFrom+1; i <= a_nTo; i++) {
                    m_oItems.get( i).m_nIndex--;
                }
            }
        }

        PageItem oItem = m_oItems.remove( a_nFrom);
        m_oItems.add( a_nTo, oItem);
    }


    /**
     * nPageList[0] is 1-based; for example, 4 gives position 3. The existing entries from that
     * position on are renumbered before the placeholder goes in, then the core displays positions
     * 2 and 3 in turn before the new slide is selected.
     */
    public void OnPptSlideexInsert(int[] nPageList) {
        int nIndex = nPageList[0] - 1;

        for (int i=nIndex; i < m_oItems.size(); i++)
            m_oItems.get( i).m_nIndex++;
        PageItem oItem = new PageItem(nIndex, null);
        m_oItems.add( nIndex, oItem);

        m_oCoreInterface.setDisplayPage(nIndex - 1);
        m_oCoreInterface.setDisplayPage(nIndex);

        // Set Current Page Index
        setCurrentIndex( nIndex, true);
    }

    //=============================================================================
    // UI Event
//=============================================================================
    public void addSlide() {

        onCommand( null, UiEnum.EUnitCommand.eUC_SlideAddTypeSelect);
    }

    @Override
    public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {

        switch ( a_eCommand) {
            // The first argument is a 0-based position, used both for scrolling and by the core.
            case eUC_ItemSelect:    {
                int nPageIndex = (Integer)a_aoArgs[0];
                m_oListControl.scrollToPosition(nPageIndex);
                m_oCoreInterface.setDisplayPage(nPageIndex);
            } break;
            // The cast needs a UxSlideEditorActivity, or it throws ClassCastException. Items are
            // refreshed at once, while show(true) runs later in a posted step and acts only if the
            // drawer is hidden.
            case eUC_LeftPanelOpen:
            case eUC_BottomPanelOpen: {
                    ((UxSlideEditorActivity) m_oActivity).setThumbnailPanelShowFalg(true);
                    m_oActivity.getSurfaceView().setBackgroundResource( R.color.doc_bg_color);
                    m_oHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            show(true);
                            m_oActivity.updatePanelShadowVisible();
                        }
                    });
                    updateItemsAndThumbnails();
                } break;
            // Hides the holder layout and drawer in a posted step, then posts -787 to the activity
            // handler.
            case eUC_LeftPanelClose:
            case eUC_BottomPanelClose: {
                ((UxSlideEditorActivity) m_oActivity).setThumbnailPanelShowFalg(false);
                m_oActivity.getSurfaceView().setBackgroundResource( R.color.doc_bg_color);
                m_oHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set View Gone
                        m_oHolderLayout.setVisibility( View.GONE);
                        // Hide Drawer Layout
                        m_oDrawer.show( false);
                        // Set Activity Background Transparent
                        activityBgHandling( false);
                        // Dismiss Timely Added Thumnail Progress Dialog
                        m_oActivity.showTitleProgress( false);
                        m_oActivity.m_oHandler.sendEmptyMessage( -787);

                        m_oActivity.updatePanelShadowVisible();
                    }
                });
            } break;
            // Changes the layout only when the core's current layout differs. The checked slide's
            // bitmap is cleared, which marks it missing for updateNextThumbnailIfAbsent; the
            // checked position must be valid here.
            case eUC_File_PptTypeIndex: {
                // Slide Type Change
                int nSlideIndex       = (Integer) a_aoArgs[0];
                int nSlideMasterIndex = (Integer)a_aoArgs[1];

                if ( m_oCoreInterface.getLayoutSlide() != nSlideIndex ) {
                    m_oCoreInterface.changeSlideLayout( nSlideIndex, nSlideMasterIndex);
                    int nPageIndex  = m_oListControl.getCheckedItemPosition();
                    m_oItems.get( nPageIndex).m_oThumbnail = null;
                    if ( m_oAdapter != null) {
                        m_oAdapter.notifyDataSetChanged();
                    }
                }

            } break;

            // Only asks the core to insert; m_oItems is not changed in this branch.
            case eUC_SlideAdd: {
                int nSlideType = (Integer)a_aoArgs[0];
                int nSlideMasterIndex = (Integer)a_aoArgs[1];

                // Insert Slide
                m_oCoreInterface.insertSlide( nSlideType, nSlideMasterIndex);
            } break;
            // Refuses, without resetting the long-click flag, when one slide is left. The checked
            // position is read before deleteSlide. After removal, deleting the last row selects
            // the previous one: with 5 items, deleting position 4 selects 3. Otherwise the same
            // position is selected, which now holds the following slide.
            case eUC_SlideDelete: {

                if ( m_oItems.size() > 1) {
                    // Delete Slide
                    int nPageIndex  = m_oListControl.getCheckedItemPosition();

                    m_oCoreInterface.deleteSlide();
                    // Decrease Thumbnail Index
                    for ( int i=nPageIndex+1; i < m_oItems.size(); i++) {
                        m_oItems.get( i).m_nIndex--;
                    }
                    // Remove Bitmap Reference
                    m_oItems.remove( nPageIndex);
                    if ( m_oAdapter != null) {
                        m_oAdapter.notifyDataSetChanged();
                    }

                    if ( nPageIndex == m_oItems.size()) {
                        m_oCoreInterface.setDisplayPage(nPageIndex - 1);
                        // Set Current Page Index
                        setCurrentIndex( nPageIndex - 1, true);
                    } else {
                        m_oCoreInterface.setDisplayPage(nPageIndex);
                        // Set Current Page Index
                        setCurrentIndex( nPageIndex, true);
                    }
                } else {
                    return;
                }
            } break;
            case eUC_SlideDuplicate: {
                int nPageIndex  = m_oListControl.getCheckedItemPosition();
                int nNextPageIndex = nPageIndex + 1;

                m_oCoreInterface.duplicateSlide();
            } break;
            // Starts the slide show from page 0 through showSlideShowMenu.
            case eUc_SlideShow:{

                showSlideShowMenu();

            }break;
        default: { } break;
        }

        m_bAddButtonLongClick = false;
    }

    protected void setSelectedItem( int a_nPosition) {
        m_oListControl.setItemChecked( a_nPosition);
    }

    public void setSlideBackgroundColor(int color) {
        if (mBackgroundColorDialog != null) {
            mBackgroundColorDialog.setSlideBackgroundColor( color);
        }
    }

    //=============================================================================
    // List Control Event
//=============================================================================
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Touch scrolling and flinging cancel pending loads; becoming idle restarts the
     * missing-thumbnail scan from the first visible row after 300 ms.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                removeAllMessage();

                mLatestModifyCheckPageIndex = m_oListControl.getFirstVisiblePosition();
                updateThumbnailsNeeded();
            } break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                removeAllMessage();
            } break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                removeAllMessage();
            } break;
            default : {
            } break;
        }
    }

    /**
     * from and to are list positions: the local list is reordered first, then the moved entry is
     * flagged and the core moves and displays the slide.
     */
    @Override
    public void drop(int from, int to) {
        if ( from == to) {
            return;
        }

        moveThumbnail( from, to);
        m_oItems.get(to).m_bMoved = true;
        m_oCoreInterface.moveSlide( from, to);
        m_oCoreInterface.setDisplayPage(to);

        setCurrentIndex(to, true);
    }

    /**
     * Posted as one step: the list control is re-initialized, items are rebuilt from scratch, the
     * scan restarts from the first visible row and the core's current page is selected.
     */
    public void refreshAll() {

        m_oHandler.post(new Runnable() {
            @Override
            public void run() {
                initListControl();
                updateItemsAndThumbnails();
                checkItems( true);
                mLatestModifyCheckPageIndex = m_oListControl.getFirstVisiblePosition();
                updateThumbnailsNeeded();
                setCurrentIndex( m_oCoreInterface.getCurrentPageNumber()-1, false);
            }
        });

    }

    /**
     * Same rebuild as refreshAll, but synchronous and without selecting or scheduling thumbnail
     * loads.
     */
    public void updateInitListControl() {
        initListControl();
        checkItems( true);
    }

    /**
     * Reports every popup click as handled.
     */
    @Override
    public boolean onClick(int a_nItemIndex, int a_nButtonIndex, ArrayList<Integer> a_anMenuId) {

        return true;
    }


    protected Rect getInlinePopupViewRect( View a_oView) {

        final Rect oRect = new Rect();

        return oRect;
    }

    /**
     * Ignores keys until an item is checked and the action is key-down. C, D, M, V, X and forward
     * delete are consumed with no effect. Home and End without meta keys select and display the
     * first or last slide, then scroll and refresh again 300 ms later. F10 is always consumed.
     */
    class ThumbnailKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            boolean bProcessed   = false;
            int     nSelectedIndex = m_oListControl.getCheckedItemPosition();

            if ( nSelectedIndex < 0 || event.getAction() != KeyEvent.ACTION_DOWN) {
                return bProcessed;
            }

            switch ( keyCode) {
                case KeyEvent.KEYCODE_C:
                case KeyEvent.KEYCODE_D:
                case KeyEvent.KEYCODE_M:
                case KeyEvent.KEYCODE_V:
                case KeyEvent.KEYCODE_X:
                case KeyEvent.KEYCODE_FORWARD_DEL: {

                    bProcessed = true;
                } break;
                case KeyEvent.KEYCODE_MOVE_HOME : {
                    if ( event.getMetaState() == 0) {

                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                m_oListControl.scrollToPosition( 0);
                                m_oListControl.setItemChecked( 0);
                                m_oCoreInterface.setDisplayPage(0);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        m_oListControl.scrollToPosition( 0);
                                        m_oAdapter.notifyDataSetChanged();
                                    }
                                }, 300);
                            }
                        });
                        bProcessed = true;
                    }

                } break;
                case KeyEvent.KEYCODE_MOVE_END : {
                    if ( event.getMetaState() == 0) {

                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                // The last position is the list count minus one.
                                final int nListSize = m_oListControl.getCount()-1;
                                m_oListControl.scrollToPosition( nListSize);
                                m_oListControl.setItemChecked( nListSize);
                                m_oCoreInterface.setDisplayPage(nListSize);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        m_oListControl.scrollToPosition( nListSize);
                                        m_oAdapter.notifyDataSetChanged();
                                    }
                                }, 300);

                            }
                        });
                        bProcessed = true;
                    }

                } break;
                case KeyEvent.KEYCODE_F10 : {
                    if ( event.isShiftPressed() && m_oAdapter != null) {
                        m_oAdapter.getItem( nSelectedIndex);
                    }
                    bProcessed = true;
                } break;
                default : {
                } break;
            } // End of Switch

            return bProcessed;
        }
    }

    public UiUnit_DndListControlBase getListControl()
    {
        return m_oListControl;
    }

    //=============================================================================
    // Virtual Method
//=============================================================================
    public void initListControl() { }

    /**
     * Scans at most as many rows as are visible, starting at mLatestModifyCheckPageIndex and
     * bounded by the page count and the list count. For example, first 4 and last 9 give six rows.
     * The first row without a bitmap is remembered and requested through -256, and the scan stops
     * there. Adapter exceptions end the scan without resetting the start.
     */
    protected void updateNextThumbnailIfAbsent() {
        // update next thumbnails only
        if ( m_oListControl.getNativeView() != null) {

            int nListFirst = m_oListControl.getFirstVisiblePosition();
            int nListLast  = m_oListControl.getLastVisiblePosition();

            int nVisibleItemsNum = nListLast - nListFirst + 1;
            // An empty visible range returns without resetting the start index.
            if ( nVisibleItemsNum <= 0) {
                return;
            }

            int nLatestCheckPageNumber = mLatestModifyCheckPageIndex;

            int nLoopCnt = 0;
            for ( ; nLoopCnt < nVisibleItemsNum && nLatestCheckPageNumber < m_oCoreInterface.getPageCount() && nLatestCheckPageNumber < m_oListControl.getCount(); nLoopCnt++, nLatestCheckPageNumber++) {
                PageItem downPageItem;
                try {
                    downPageItem = m_oAdapter.getItem( nLatestCheckPageNumber);
                } catch (IndexOutOfBoundsException ex) {
                    return;
                }
                catch (NullPointerException nx) {
                    return;
                }

                if (downPageItem == null) {
                    continue;
                }
                Bitmap downedBitmap = downPageItem.getThumbnailBitmap();
                if ( downedBitmap == null) {

                    mLatestModifyCheckPageIndex = nLatestCheckPageNumber;
                    updateThumbnail( nLatestCheckPageNumber);
                    return;
                }
            }
        }

        // Reached when no visible row is missing a bitmap, or the list has no view; the next scan
        // starts from 0.
        mLatestModifyCheckPageIndex = 0;
    }

    /**
     * Starts the slide show at page 0 through the editor activity, which must be a
     * UxSlideEditorActivity.
     */
    public void showSlideShowMenu() {

        ((UxSlideEditorActivity)m_oActivity).playSlideShow( 0);
    }
}
