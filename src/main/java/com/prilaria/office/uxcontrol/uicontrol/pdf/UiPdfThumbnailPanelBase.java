/*
 * Keeps a drawer of PDF page thumbnails in step with the document and fills in missing thumbnail
 * bitmaps a few at a time. A list of PageItem rows backs the adapter, and checkItems grows that
 * list up to the core interface's page count. Requests run through an index queue that
 * m_oUiUpdateHandler drains: each -283 message takes one index and asks the core interface for
 * that page, and setThumbnailImage stores a delivered bitmap and sends -283 again to continue the
 * chain. Scrolling cancels pending messages. Once scrolling is idle, a ThumbnailThread scan finds
 * rows without bitmaps. The show and hide methods switch the drawer, holder layout, border
 * backgrounds and holder button together.
 */
package com.prilaria.office.uxcontrol.uicontrol.pdf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiCustomAdapter;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndListControl;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

/// Base of the PDF page thumbnail panel
public class UiPdfThumbnailPanelBase extends GestureDetector.SimpleOnGestureListener implements
        AbsListView.OnScrollListener, UDM.USER_DEFINE_MESSAGE,
        UiUnitView.OnCommandListener
{
    private final   static  String          LOG_CAT_TAG             = "UiSlideThumbnailPanelBase";

    /**
     * Requested thumbnail size in pixels, passed unchanged to every getFileInfoThumbnail call made
     * by the handler.
     */
    protected       int                     mThumbnailWidth;
    protected       int                     mThumbnailHeight;
    protected boolean mVerticalDirection;

    public boolean isVerticalDirection() {
        return mVerticalDirection;
    }

    public void setVerticalDirection(boolean verticalDirection) {
        this.mVerticalDirection = verticalDirection;
    }

    /**
     * One row of the thumbnail list. m_nIndex is the 0-based page index, and a null bitmap marks
     * the row as still needing a thumbnail, which the handler and ThumbnailThread both test.
     */
    public static class PageItem implements Parcelable
    {
        public int  m_nIndex;
        public boolean  m_bMoved        = false;
        public boolean  m_bIndicatorSelected        = false;

        private Bitmap  m_oThumbnail;

        public View     m_oThumnailView;
        public boolean  m_bIsHide       = false;


        public boolean m_bSelected;

        public PageItem(int a_nIndex, Bitmap a_oThumbnail)
        {
            this.m_nIndex = a_nIndex;
            m_oThumbnail = a_oThumbnail;
        }

        public PageItem(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the index, the bitmap (through writeValue), and the moved and selected flags as 1
         * or 0. The indicator, hide and view fields are not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(m_nIndex);
            dest.writeValue(m_oThumbnail);
            dest.writeInt(m_bMoved? 1 : 0);
            dest.writeInt(m_bSelected? 1 : 0);
        }

        public static final Parcelable.Creator<PageItem> CREATOR = new Parcelable.Creator<PageItem>() {
            @Override
            public PageItem createFromParcel(Parcel in) {
                return new PageItem(in);
            }

            @Override
            public PageItem[] newArray(int size) {
                return new PageItem[size];
            }
        };

        public Bitmap getThumbnailBitmap()
        {
            return m_oThumbnail;
        }

        public void setThumbnailBitmap(Bitmap a_oBitmap)
        {
            m_oThumbnail = a_oBitmap;
        }


        public Boolean getIndicatorSelected() {
            return m_bIndicatorSelected;
        }

        public void setIndicatorSelected(boolean m_bIndicatorSelected) {
            this.m_bIndicatorSelected = m_bIndicatorSelected;
        }
    }

    /**
     * Cleared at the end of every onCommand call, whatever the command was.
     */
    protected       boolean                   m_bAddButtonLongClick = false;

    protected       LinearLayout                            m_oHolderLayout;
    /**
     * m_oItems, m_oAdapter, m_oListControl, m_oDrawer, m_oHolderLayout and the holder button and
     * borders are not assigned by the constructor, so they must be set before any show, queue or
     * handler path uses them.
     */
    protected       UiCustomAdapter<PageItem>               m_oAdapter;
    protected       ArrayList<PageItem>                     m_oItems;
    protected       UiUnit_DndListControlBase  m_oListControl;


    protected       Button                  mThumbHolderButtonInActivity;
    /**
     * activityBgHandling reads elements 0 and 1, so this array needs at least two entries.
     */
    protected       LinearLayout[]          mThumbHolderBorderInActivity;

    protected final Rect                    mSelectedViewRect       = new Rect();

    protected final UxDocViewerBase         m_oActivity;
    protected final                 CoCoreFunctionInterface                 m_oCoreInterface        = CoCoreFunctionInterface.getInstance();
    protected final                 UiPdfThumbnailPanelBase                              m_oThis;

    protected final                 GestureDetector                         m_oGestureDetector;

    protected       UiUnit_DndListControl m_oMasterListControl;

    protected       UiUnit_Drawer                           m_oDrawer;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the panel, so
     * construction has to happen on a thread that has one. The same applies to m_oUiUpdateHandler.
     */
    protected       Handler m_oHandler = new Handler();

    public void setOpenOrClose(boolean focus) {

    }

    public UiPdfThumbnailPanelBase(UxDocViewerBase a_oActivity)
    {

        m_oActivity = a_oActivity;
        m_oThis     = this;
        m_oGestureDetector  = new GestureDetector(this);
        m_anThumbnailLoadingQueue = new ArrayList<Integer>();
        // Field initialisers run before this body, so both handlers already exist here. The
        // loading queue is created here, but m_oItems is not created anywhere in this class.
        m_oMasterListControl = new UiUnit_DndListControl(m_oActivity, 0, null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // MARK. Thumbnail
    ///////////////////////////////////////////////////////////////////////////

    protected final         ArrayList<Integer>       m_anThumbnailLoadingQueue;

    /**
     * Exposes the handler so that outside code can post the numeric message codes that
     * handleMessage switches on.
     */
    public      Handler                 getUiUpdateHandler()    { return m_oUiUpdateHandler; }

    /**
     * a_nCurPage is 1-based, and the queue holds 0-based indices (i - 1). Example: page 3 of 20
     * gives first 1 and last 13. Index 0 is added, then indices 2 through 12, then index 1,
     * because index 0 is already present. Requires m_oItems to be non-null.
     */
    public void addQueue(final int a_nCurPage) {
        int nCurPage = a_nCurPage;

        if(m_oItems.size() == 0) return;

        int afterCount = 5;
        int beforeCount = 10;

        // Load range: current page - 5 .. current page + 10, clamped to the document
        int nFirstPage = a_nCurPage - afterCount;
        if(nFirstPage <= 1) nFirstPage = 1;

        int nLastPage =  a_nCurPage + beforeCount;
        // Clamping against the core page count keeps every queued index below that count. A
        // current page beyond the count is then pulled back to the last page.
        if(nLastPage > m_oCoreInterface.getPageCount())
            nLastPage = m_oCoreInterface.getPageCount();

        if(a_nCurPage < nFirstPage)    nCurPage = nFirstPage;
        if(a_nCurPage > nLastPage)     nCurPage = nLastPage;

        // Index 0 is appended unconditionally on every call, before the forward and backward
        // passes run.
        m_anThumbnailLoadingQueue.add(0);

        // Pages from the current one forward first, then the ones before it
        for(int i=nCurPage; i<=nLastPage; i++) {
            if(i <= 0) break;
            if(!m_anThumbnailLoadingQueue.contains(i - 1))
                m_anThumbnailLoadingQueue.add(i - 1);
        }
        for (int i = nFirstPage; i < nCurPage; i++) {
            if(i <= 0) break;
            if(!m_anThumbnailLoadingQueue.contains(i - 1))
                m_anThumbnailLoadingQueue.add(i - 1);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // MARK. View
    ///////////////////////////////////////////////////////////////////////////

    public void createView()
    {
        checkItems(false);
    }

    public ArrayList<PageItem> getItems ()
    {
        return m_oItems;
    }

    public void setItems (ArrayList<PageItem> items) {
        this.m_oItems = items;
    }

    /**
     * Only appends rows, with null bitmaps, from the current size up to the page count. clear=true
     * first drops every row, so all cached bitmaps are lost and will be reloaded.
     */
    protected void checkItems( boolean clear )
    {

        if (clear) {
            m_oItems.clear();
        }

        for( int i = m_oItems.size(); i < m_oCoreInterface.getPageCount(); i++ )
            m_oItems.add(new PageItem(i, null));
    }

    /**
     * Acts only when opening a hidden drawer. show(false) changes nothing. The current page is
     * selected before the drawer becomes visible.
     */
    public void show(boolean a_bShow)
    {
        if(a_bShow && !m_oDrawer.isVisible())
        {
            setCurrentIndex(m_oCoreInterface.getCurrentPageNumber()-1, false);

            m_oDrawer.show(a_bShow);


            m_oHolderLayout.setVisibility(View.VISIBLE);

            activityBgHandling(a_bShow);
            m_oListControl.getNativeView().requestFocus();

            // Notifies the activity's own handler after the panel is on screen. What the activity
            // does with this message is outside this class.
            m_oActivity.m_oHandler.sendEmptyMessage(-1316);
        }
    }

    /**
     * Both borders are made transparent in either state. The holder button's content description
     * switches between two string resources. Hiding also removes the holder layout and stops the
     * title progress.
     */
    protected void activityBgHandling( boolean bDrawerShow )
    {
        mThumbHolderBorderInActivity[0].setBackgroundResource(android.R.color.transparent);
        mThumbHolderBorderInActivity[1].setBackgroundResource(android.R.color.transparent);

        if( bDrawerShow ) {
            mThumbHolderButtonInActivity.setContentDescription(m_oActivity.getResources()
                    .getString(R.string.string_doc_close_save_confirm_Title));
        }
        else {
            mThumbHolderButtonInActivity.setContentDescription(m_oActivity.getResources()
                    .getString(R.string.open));
            m_oHolderLayout.setVisibility(View.GONE);
            m_oActivity.showTitleProgress(false);
        }
    }

    public void showHolderButton(boolean vis)
    {
        if(mThumbHolderButtonInActivity != null)
        {
            if(vis)
                mThumbHolderButtonInActivity.setVisibility(View.VISIBLE);
            else
                mThumbHolderButtonInActivity.setVisibility(View.GONE);
        }
    }

    public void showButtonOnly() {
        m_oHolderLayout.setVisibility(View.VISIBLE);
        activityBgHandling(false);
        showHolderButton(true);
    }

    /**
     * The background change happens right away, but the open sequence is posted to m_oHandler, so
     * it runs on that handler's thread after the current message.
     */
    public void showPanel2() {
        m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
        m_oHandler.post(new Runnable() {
            @Override public void run() {

                setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);

                m_oDrawer.show(true);

                m_oHolderLayout.setVisibility(View.VISIBLE);

                activityBgHandling(true);
                m_oListControl.getNativeView().requestFocus();
                updateItemsAndThumbnails();
            }
        });
    }

    /**
     * Opening happens immediately, while closing is posted to m_oHandler. The holder button
     * visibility follows a_bShow even when the drawer state does not change.
     */
    public void showPanelOnly( boolean a_bShow )
    {
        if( a_bShow && !m_oDrawer.isVisible()) {
            m_oDrawer.show( true );
            m_oHolderLayout.setVisibility( View.VISIBLE );
            activityBgHandling( true );
        } else
        if( !a_bShow && m_oDrawer.isVisible() ) {
            m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
            m_oHandler.post(new Runnable() {
                @Override public void run() {
                    m_oHolderLayout.setVisibility( View.GONE );

                    m_oDrawer.show( false );

                    activityBgHandling( false );
                    m_oActivity.showTitleProgress( false );
                }
            });
        }
        showHolderButton( a_bShow );
    }

    /**
     * Same state changes as showPanelOnly, but the close path runs inline on the calling thread.
     */
    public void showPanelOnlyNoThread( boolean a_bShow )
    {
        if( a_bShow && !m_oDrawer.isVisible() ) {
            m_oDrawer.show( true );
            m_oHolderLayout.setVisibility( View.VISIBLE );
            activityBgHandling( true );
        } else if( !a_bShow && m_oDrawer.isVisible() ) {
            m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
            m_oHolderLayout.setVisibility( View.GONE );
            m_oDrawer.show( false );
            activityBgHandling( false );
            m_oActivity.showTitleProgress( false );
        }

        showHolderButton( a_bShow );
    }

    /**
     * Puts the index at the front so that the next -283 requests it first. An index already queued
     * stays where it is. Example: [4, 5] with 7 becomes [7, 4, 5], while adding 5 leaves the queue
     * unchanged.
     */
    protected      void  addQueueSingle(final int a_nPage)
    {
        if(!m_anThumbnailLoadingQueue.contains(a_nPage))
            m_anThumbnailLoadingQueue.add(0, a_nPage);
    }

    public View getNativeView() { return m_oHolderLayout; }
    ///////////////////////////////////////////////////////////////////////////
    // MARK. Thumbnail. UI
    ///////////////////////////////////////////////////////////////////////////
    public      void    setThumbnailImage(int a_nIndex, Bitmap a_oBitmap)
    {
        // An index outside the list is ignored, but the queue still advances below, so one bad
        // result does not stall loading.
        if(m_oItems.size() > a_nIndex)
        {
            PageItem oItem = m_oItems.get(a_nIndex);
            oItem.setThumbnailBitmap(a_oBitmap);
            m_oItems.set(a_nIndex, oItem);
            m_oAdapter.notifyDataSetChanged();
        }

        // Continue with the next queued thumbnail
        m_oUiUpdateHandler.removeMessages(-283);
        m_oUiUpdateHandler.sendEmptyMessage(-283);
    }

    public void ThumbnailFinalize()
    {
        // Passing null removes every pending message and runnable, including queue merges posted
        // by ThumbnailThread.
        m_oUiUpdateHandler.removeCallbacksAndMessages(null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // MARK. Handler
    ///////////////////////////////////////////////////////////////////////////

    protected final Handler m_oUiUpdateHandler = new Handler()
    {
        @Override
        public void handleMessage( Message msg )
        {
            switch( msg.what )
            {
                // Starts a fresh visible-row scan on a new thread. The queue is cleared first, so
                // only that scan decides what loads next.
                case -1314:
                    removeAllMessage();
                    m_anThumbnailLoadingQueue.clear();
                    ThumbnailThread loadThread = new ThumbnailThread();
                    loadThread.start();
                    break;

                // Requests one page directly and empties the queue. ThumbnailThread uses this for
                // the first missing row it finds.
                case -256:
                {
                    removeAllMessage();
                    m_anThumbnailLoadingQueue.clear();

                    final int nIndex = msg.getData().getInt("nIndex");
                    final int reqPage = nIndex+1;
                    m_oCoreInterface.getFileInfoThumbnail(m_oActivity, reqPage, mThumbnailWidth, mThumbnailHeight);
                    break;
                }


                // Rebuilds the queue around the first visible row. The +1 turns the 0-based
                // position into the 1-based page that addQueue expects.
                case -776:
                    if(m_anThumbnailLoadingQueue.size() > 0)
                        m_anThumbnailLoadingQueue.clear();

                    addQueue(m_oListControl.getFirstVisiblePosition()+1);
                    m_oUiUpdateHandler.sendEmptyMessage(-283);
                    break;
                // Takes the front index and requests page nIndex + 1. An empty queue means loading
                // has finished, so the title progress is turned off.
                case -283:
                    if(m_anThumbnailLoadingQueue.size() > 0)
                    {
                        removeAllMessage();
                        m_oActivity.showTitleProgress(true);
                        final int nIndex = m_anThumbnailLoadingQueue.remove(0);
                        final int reqPage = nIndex+1;
                        m_oCoreInterface.getFileInfoThumbnail(m_oActivity, reqPage, mThumbnailWidth, mThumbnailHeight);
                    }
                    else    // queue is empty
                        m_oActivity.showTitleProgress(false);
                    break;

                // Appends rows when the page count has changed. Because checkItems only appends, a
                // list longer than the page count is left as it is.
                case -280:
                {
                    if( m_oCoreInterface == null || m_oItems.size() == 0 )
                        break;

                    int totalPage = m_oCoreInterface.getPageCount();
                    if( m_oItems.size() != totalPage ) {
                        checkItems( false );
                        m_oAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // MARK. UI
    ///////////////////////////////////////////////////////////////////////////

    public void setCurrentIndex(final int a_nIndex, boolean afterReset)
    {
        // a_nIndex is 0-based. A current page number of 0 gives -1, which returns here before
        // anything is selected.
        if(a_nIndex < 0) return;

        if(m_oAdapter == null || m_oAdapter.getCount() == 0)
            return;

        int checkedIndex = m_oListControl.getCheckedItemPosition();
        if( ( checkedIndex != a_nIndex ) ||
                afterReset ) {
            setSelectedItem( a_nIndex );

            m_oAdapter.notifyDataSetChanged();
        }

        // The scroll runs after 10 ms as a posted runnable, so it comes after the adapter refresh
        // above has been queued.
        m_oListControl.getNativeView().postDelayed(new Runnable() {
                   @Override public void run() {
                       m_oListControl.scrollToPosition(a_nIndex);
                   }
        }, 10);

        // Request the thumbnail only if it is not loaded yet
        if(m_oItems.size() > a_nIndex)
        {
            PageItem oItem = m_oItems.get(a_nIndex);
            if(oItem.getThumbnailBitmap() != null)
                return;
        }

        // Reached when the row is out of range or has no bitmap. The index is moved to the front
        // of the queue and the chain is started.
        addQueueSingle(a_nIndex);
        m_oUiUpdateHandler.sendEmptyMessage(-283);
    }

    public      void    updateThumbnail(int a_nIndex)
    {
        // The index travels in the message bundle under "nIndex", which the -256 case reads back.
        EditorUtil.sendUserMessage(m_oUiUpdateHandler, -256,
                "nIndex", a_nIndex);
    }

    public      void    updateItemsAndThumbnails()
    {
        m_oAdapter.notifyDataSetChanged();
    }

    public boolean isVisible() {
        return m_oDrawer == null?false:m_oDrawer.isVisible();
    }

    ///////////////////////////////////////////////////////////////////////////
    // MARK. Events
    ///////////////////////////////////////////////////////////////////////////

    protected int mLatestModifyCheckPageIndex = 0;
    /**
     * Written by ThumbnailThread on its own thread and reset by the scroll and refresh paths, so
     * its value is shared between threads.
     */
    protected int mMaxThumbnailCount = 0;
    /**
     * Scans from mLatestModifyCheckPageIndex for at most one screen of rows, counted as last -
     * first + 1. It requests the first row with no bitmap and queues the other such rows. When that bitmap
     * arrives, the next -283 moves on through the queue.
     */
    class ThumbnailThread extends Thread {

        @Override public void run() {
            if( m_oListControl.getNativeView() != null ) {
                int first = m_oListControl.getFirstVisiblePosition();
                int last = m_oListControl.getLastVisiblePosition();
                // Example: first visible 10 and last 17 give 8. With a start of 10, rows 10
                // through 17 are checked, within both the page count and the list count.
                final int updatingCount = (last - first + 1);
                if (updatingCount <= 0) {
                    return;
                }
                mMaxThumbnailCount = 0;
                final ArrayList<Integer> missing = new ArrayList<Integer>();
                // Collect the visible items that have no thumbnail yet
                for (int i = mLatestModifyCheckPageIndex; mMaxThumbnailCount < updatingCount && i < m_oCoreInterface.getPageCount() && i < m_oListControl.getCount(); ++i) {
                    final PageItem itemInfo;

                    try {
                        itemInfo = m_oAdapter.getItem(i);
                    } catch(IndexOutOfBoundsException exception) {
                        return;
                    }
                    if (itemInfo != null && itemInfo.getThumbnailBitmap() == null) {
                        // Remembers where the scan first found a missing row, so a later scan can
                        // resume from this row.
                        if (missing.isEmpty())
                            mLatestModifyCheckPageIndex = i;
                        missing.add(i);
                    }

                    ++mMaxThumbnailCount;
                }
                if (!missing.isEmpty()) {
                    // The first missing row is requested through -256, which clears the queue. If
                    // that message is handled before the posted runnable, the remaining indices
                    // survive the clear.
                    updateThumbnail(missing.remove(0));
                    // The queue is only touched on the handler's thread, so the merge is posted
                    // there rather than done on this scan thread.
                    m_oUiUpdateHandler.post(new Runnable() {
                        @Override public void run() {
                            for (Integer n : missing)
                                if (!m_anThumbnailLoadingQueue.contains(n))
                                    m_anThumbnailLoadingQueue.add(n);
                        }
                    });
                    return;
                }
            }
            // Reached when nothing is missing or the list view is absent. The next scan restarts
            // from row 0 and the adapter is refreshed.
            mLatestModifyCheckPageIndex = 0;
            mMaxThumbnailCount = 0;
            m_oHandler.post(new Runnable() {
                @Override public void run() {
                    m_oAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand,
                          Object... a_aoArgs)
    {
        switch(a_eCommand)
        {

        case eUC_ItemSelect:
            // Argument 0 must be an Integer row index. It is passed unchanged to both the list
            // scroll and setDisplayPage.
            final int nIndex = (Integer)a_aoArgs[0];
            m_oListControl.scrollToPosition(nIndex);
            m_oCoreInterface.setDisplayPage(nIndex);
            break;
        case eUC_LeftPanelOpen:
        case eUC_BottomPanelOpen:
            m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
            m_oHandler.post(new Runnable() {
                @Override public void run() {

                    // refreshAll runs only when the list is empty, and its own work is posted
                    // again, so it runs after the rest of this runnable.
                    show(true);

                    if( m_oListControl.getCount() == 0 )
                        refreshAll();

                    setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);

                    updateItemsAndThumbnails();
                    }
            });
            break;
        case eUC_LeftPanelClose:
        case eUC_BottomPanelClose:
            m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
            m_oHandler.post(new Runnable() {
                @Override public void run() {

                    m_oHolderLayout.setVisibility( View.GONE );

                    m_oDrawer.show(false);

                    activityBgHandling( false );
                    m_oActivity.showTitleProgress(false);

                    // After the panel is hidden, the activity's handler gets its own message. Its
                    // meaning is defined by the activity.
                    m_oActivity.m_oHandler.sendEmptyMessage(-787);
                }
            });
            break;
        }

        m_bAddButtonLongClick = false;
    }

    protected void setSelectedItem( int position )
    {
        m_oListControl.setItemChecked(position);
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        switch (scrollState)
        {
            // Example: a scroll that stops at row 40 sets the scan start to 40 and schedules a
            // scan 300 ms later. Scrolling again within those 300 ms cancels it.
            case SCROLL_STATE_IDLE:
                // Reload visible thumbnails shortly after scrolling stops
                removeAllMessage();
                mLatestModifyCheckPageIndex = m_oListControl.getFirstVisiblePosition();
                m_oUiUpdateHandler.sendEmptyMessageDelayed(-1314, 300);
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                // Cancels pending -1314 and -283 messages, which stops the request chain. A result
                // already in flight still calls setThumbnailImage, which sends -283 again.
                removeAllMessage();
                mMaxThumbnailCount = 0;
                break;

            case SCROLL_STATE_FLING:
                removeAllMessage();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {

    }

    /**
     * Removes only -1314 and -283. Pending -256, -776 and -280 messages stay queued.
     */
    protected void removeAllMessage() {
        m_oUiUpdateHandler.removeMessages(-1314);

        m_oUiUpdateHandler.removeMessages(-283);
    }

    public void refreshAll() {
        m_oHandler.post(new Runnable() {
            @Override public void run() {
                // The adapter is notified before checkItems(true) rebuilds the rows. The scan 300
                // ms later then finds every visible row without a bitmap.
                updateItemsAndThumbnails();
                checkItems(true);

                mLatestModifyCheckPageIndex = m_oListControl.getFirstVisiblePosition();
                mMaxThumbnailCount = 0;
                m_oUiUpdateHandler.sendEmptyMessageDelayed(-1314, 300);
                setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
            }
        });

    }

    public UiUnit_DndListControlBase getListControl() {
        return this.m_oListControl;
    }



}
