/*
 * Shows short-lived overlays for a document viewer: a page-number or zoom-percent indicator, a
 * frame of zoom buttons, and scroll bars painted onto the surface view's canvas. setPageInfoTimer
 * stores the info type, which makes PageInfoLayout fill and position its views, then starts a
 * PageInfoTask every 50 ms that redraws the surface and hides the indicator after 1.5 s.
 * setScrollBarInfoTimer raises the mbScrollbar flag that onDraw checks, and ScrollBarInfoTask
 * clears it and redraws after 250 ms. Scroll bar rectangles are scaled from the core engine's
 * scroll position and document size to the surface view's size. Each timer is cancelled before it
 * is started again, so restarts replace a task rather than stacking a second one.
 */
package com.privenex.office.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.common.EvMessageTimer;
import com.privenex.common.EvMessageTimerTask;
import com.privenex.common.UDM;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

public class UxPageInfo implements
    UDM.EDVA_PAGE_INFO_TYPE, UDM.SCROLL_BAR_INFO_TYPE, E.EV_DOCEXTENSION_TYPE, E.EV_EDITOR_TYPE, E.EV_GUI_EVENT
{
    /**
     * 0 means no indicator; setContentAndLayout treats 1 as the page-number display and 2 as the
     * zoom-percent display, and ZoomSetLayout shows its buttons only for 2.
     */
    protected int mPageInfoType = 0;
    protected EvMessageTimer mPageInfoTimer = null;
    protected PageInfoLayout mPageInfoLayout = null;
    protected ZoomSetLayout mZoomSet = null;

    /**
     * Starting alpha for the scroll bar fade; PageInfoTask resets mScrollBarAlpha to it when
     * created and derives its per-millisecond fade rate from it.
     */
    protected final int   mInitialScrollBarAlpha = 230;    //transparancy
    protected int     mScrollBarAlpha = mInitialScrollBarAlpha;            //transparancy
    /**
     * Set by setScrollBarInfoTimer, cleared by ScrollBarInfoTask, and read by onDraw to decide
     * whether to paint the bars.
     */
    protected boolean mbScrollbar = false;
    /**
     * Held in dip until setScrollBarSize converts it; the min size and margin initialisers read
     * this starting 8, so the margin is 4 dip even when a phone halves the thickness.
     */
    protected float   mScrollBarThickness = 8f;
    protected float   mScrollBarMinSize = mScrollBarThickness * 3f;
    protected float   mScrollBarMargin = mScrollBarThickness / 2f;

    UxSurfaceView   m_oSurfaceView = null;

    protected int mScrollBarInfoType = 0;
    protected EvMessageTimer mScrollBarInfoTimer = null;

    UxDocViewerBase  m_oActivity;
    private CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();

    /**
     * m_oActivity is assigned before the layouts are built because ZoomSetLayout looks up its stub
     * through it; both layouts expect the activity's content view to contain their frames already.
     */
    UxPageInfo(Activity a_oActivity, UxSurfaceView a_oView)
    {
        m_oActivity = (UxDocViewerBase) a_oActivity;
        m_oSurfaceView = a_oView;

        BitmapFactory.Options oOptions = new BitmapFactory.Options();
        oOptions.inDither = true;
        oOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        mPageInfoLayout = new PageInfoLayout(a_oActivity);
        mZoomSet = new ZoomSetLayout(a_oActivity);

        setScrollBarSize(a_oActivity);
    }


    /**
     * Converts the dip fields to pixels in place, so it must run only once; a second call would
     * scale values that are already pixels. Example on a phone at density 2: thickness 8 becomes 4
     * dip, then 8 px, min size 24 px, and margin 4 dip becomes 8 px.
     */
    protected void setScrollBarSize(Activity activity)
    {
        if ( true == DeviceUtil.isPhone( activity ) )
        {
            mScrollBarThickness /= 2f;
        }
        mScrollBarThickness = EditorUtil.dipToPx( activity, mScrollBarThickness );
        mScrollBarMinSize = mScrollBarThickness * 3f;
        mScrollBarMargin = EditorUtil.dipToPx( activity, mScrollBarMargin );
    }

    /**
     * Does nothing when no timer is running; PageInfoTask calls it from its own run to stop
     * itself.
     */
    public void killPageInfoTimer()
    {
        if (mPageInfoTimer != null)
        {
            mPageInfoTimer.cancel();
            mPageInfoTimer = null;
        }
    }

    public void killScrollBarInfoTimer()
    {
        if (mScrollBarInfoTimer != null)
        {
            mScrollBarInfoTimer.cancel();
            mScrollBarInfoTimer = null;
        }
    }

    public boolean isVisible()
    {
        return ( mPageInfoLayout == null ) ? false : mPageInfoLayout.isVisible();
    }

    /**
     * Type 0 is ignored, so this cannot hide the indicator; setPageInfoType(0) does that.
     * Cancelling first keeps a single PageInfoTask alive, and the new start time restarts the 1.5
     * s display window.
     */
    public void setPageInfoTimer(int infoType)
    {
        if (infoType == 0)
            return;

        killPageInfoTimer();
        setPageInfoType(infoType);

        if (mPageInfoTimer == null)
        {
            mPageInfoTimer = new EvMessageTimer();
            mPageInfoTimer.schedule(new PageInfoTask(System.currentTimeMillis()), 0, 50);
        }
    }

    /**
     * The type must be stored before setVisibility, because a VISIBLE request makes PageInfoLayout
     * read mPageInfoType to choose its text and its position.
     */
    protected void setPageInfoType(int pageInfoType)
    {
        mPageInfoType = pageInfoType;

        if(mPageInfoType != 0)
            mPageInfoLayout.setVisibility(View.VISIBLE);
        else
            mPageInfoLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Bars are skipped while the surface view is in pen drawing mode, even when the scroll bar
     * flag is set.
     */
    public void onDraw(Canvas canvas, Bitmap content)
    {
        if( getScrollbarShow() && true != m_oSurfaceView.getPenDrawingMode() )
        {
            RectF rcH = new RectF();
            RectF rcV = new RectF();
            getScrollBarRect(rcH, rcV);
            drawScrollBar(canvas, rcH, rcV);
        }
    }

    /**
     * Zero is ignored. Each call replaces the running task with one stamped now, so repeated calls
     * while scrolling keep pushing the hide time past the latest call.
     */
    public void setScrollBarInfoTimer(int infoType)
    {
        if (infoType == 0)
            return;

        killScrollBarInfoTimer();
        setScrollbarShow(true);
        mScrollBarInfoType = infoType;

        if (mScrollBarInfoTimer == null)
        {
            mScrollBarInfoTimer = new EvMessageTimer();
            mScrollBarInfoTimer.schedule(new ScrollBarInfoTask( System.currentTimeMillis()), 50, 50);
        }
    }

    private void setScrollbarShow(boolean isShow) {
        mbScrollbar = isShow;
    }

    private boolean getScrollbarShow() {
        return mbScrollbar;
    }

    /**
     * Reads the current scroll position and document size from the core engine and hands them to
     * the overload below.
     */
    public void getScrollBarRect(RectF a_oHor, RectF a_oVer)
    {
        EV.SCROLLINFO_EDITOR tInfo;
        tInfo = m_oCoreInterface.getScrollInfo();
        getScrollBarRect(a_oHor, a_oVer, tInfo.nCurPosX, tInfo.nCurPosY, tInfo.nWidth, tInfo.nHeight);
    }

    /**
     * Fills h and v in the surface view's pixel space. Each bar appears only when the document is
     * larger than the view in that direction, and the horizontal one also needs reflow state 0;
     * otherwise the rect becomes a zero-size point at -1,-1.
     */
    protected final void getScrollBarRect(RectF h, RectF v, float x, float y, float docWidth, float docHeight)
    {
        RectF screenRect = new RectF(0,0,m_oSurfaceView.getWidth(), m_oSurfaceView.getHeight());

        if (docWidth > screenRect.width() && m_oCoreInterface.getConfig().nReflowState == 0)
        {
            // The horizontal track is inset by the margin and stops one bar thickness short on the
            // right, leaving the bottom-right corner to the vertical bar.
            RectF scrollBarHOutline = new RectF(mScrollBarMargin, mScrollBarMargin, screenRect.right - mScrollBarMargin - mScrollBarThickness, screenRect.bottom - mScrollBarMargin);
            // Example with a 1000 px view, 4 px margin and 8 px thickness: the track runs 4..988,
            // width 984; a 4000 px document at x 1000 gives start 4 + 984*1000/4000 = 250 and
            // width 984*1000/4000 = 246.
            float horizentalSx = scrollBarHOutline.left + scrollBarHOutline.width() * x / docWidth;
            float horizentalSy = scrollBarHOutline.bottom - mScrollBarThickness;
            float horizentalWidth = scrollBarHOutline.width() * screenRect.width() / docWidth;
            // The floor keeps a very wide document from shrinking the bar to an unusable sliver.
            if (horizentalWidth < this.mScrollBarMinSize)
            {
                horizentalWidth = mScrollBarMinSize;
            }
            // Pulls the start back when a bar of minimum length would run past the view's right
            // edge.
            if (horizentalSx + mScrollBarMinSize > screenRect.right)
            {
                horizentalSx = scrollBarHOutline.right - mScrollBarMinSize;
            }
            h.set(horizentalSx, horizentalSy, horizentalSx + horizentalWidth, horizentalSy + mScrollBarThickness);
        }
        else {
            h.set(-1,-1,-1,-1);
        }

        if (docHeight > screenRect.height())
        {
            // The vertical track is inset by the margin and stops one thickness short at the
            // bottom, mirroring the horizontal track.
            RectF scrollBarVOutline = new RectF(mScrollBarMargin, mScrollBarMargin, screenRect.right - mScrollBarMargin, screenRect.bottom - mScrollBarMargin - mScrollBarThickness);
            float verticalSx = scrollBarVOutline.right - mScrollBarThickness;
            // Example with a 2000 px tall view, 4 px margin and 8 px thickness: the track runs
            // 4..1988, height 1984; an 8000 px document at y 2000 gives top 4 + 1984*2000/8000 =
            // 500 and height 496.
            float verticalSy = scrollBarVOutline.top + scrollBarVOutline.height() * y / docHeight;
            float verticalHeight = scrollBarVOutline.height() * screenRect.height() / docHeight;
            if (verticalHeight < mScrollBarMinSize)
            {
                verticalHeight = this.mScrollBarMinSize;
            }
            // Keeps a minimum-length bar inside the track when scrolled to the end.
            if (verticalSy + mScrollBarMinSize > scrollBarVOutline.bottom)
            {
                verticalSy = scrollBarVOutline.bottom - this.mScrollBarMinSize;
            }
            v.set(verticalSx, verticalSy, verticalSx + mScrollBarThickness, verticalSy + verticalHeight);
        }
        else {
            v.set(-1,-1,-1,-1);
        }
    }

    /**
     * Both rects use the same dark gray with a 5 px corner radius; a -1 rect from getScrollBarRect
     * has no area.
     */
    protected void drawScrollBar(Canvas canvas, RectF hor, RectF ver)
    {
        Paint paint = new Paint();
        paint.setColor(Color.DKGRAY);
        canvas.drawRoundRect(hor, 5, 5, paint);
        canvas.drawRoundRect(ver, 5, 5, paint);
    }


    public class ZoomSetLayout
    {
        protected FrameLayout mZoomSetLayout = null;
        ImageButton mTwoPage = null;
        ImageButton mFitPage = null;
        ImageButton mFitWidth = null;

        /**
         * Empties and releases the frame; setVisibility and checkAndShowButton dereference
         * mZoomSetLayout and must not run afterwards.
         */
        public void ZoomSetfinalize()
        {
            mZoomSetLayout.removeAllViews();
            mZoomSetLayout = null;
        }

        public ZoomSetLayout(Activity a_oEditorView)
        {
            // A ViewStub is replaced by its content on first inflate, so a later lookup returns
            // null and inflation is skipped; the frame is then found by its own id either way.
            ViewStub stub = (ViewStub)m_oActivity.findViewById(R.id.stub_zoomset);
            if (stub != null)
                stub.inflate();

            mZoomSetLayout = (FrameLayout)a_oEditorView.findViewById(R.id.zoomset);

            // Inflating with the frame as root appends the zoom_set buttons to it as children.
            a_oEditorView.getLayoutInflater().inflate((R.layout.zoom_set), mZoomSetLayout);
            mTwoPage = (ImageButton)mZoomSetLayout.findViewById(R.id.twopage_btn);
            mFitPage = (ImageButton)mZoomSetLayout.findViewById(R.id.fitpage_btn);
            mFitWidth = (ImageButton)mZoomSetLayout.findViewById(R.id.fitwidth_btn);

            mTwoPage.setOnClickListener(new ImageButton.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Acts only when the converted document type equals 5, the one case in which
                    // the activity is cast to UxPdfViewerActivity.
                    if(m_oCoreInterface.convetToEvDocType(m_oCoreInterface.getDocumentExtType())== 5)
                        ((UxPdfViewerActivity) m_oActivity).setPageMode(4);
                }
            });

            mFitPage.setOnClickListener(new ImageButton.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EV.CONFIG_INFO ci = m_oCoreInterface.getConfig();
                    // Takes the smaller of the fit-to-height and fit-to-width zooms so the whole
                    // page fits; e.g. 8000 and 12000 give 8000. setZoom is skipped when the ratio
                    // already matches.
                    int nZoom = (ci.nFitToHeightZoomValue < ci.nFitToWidthZoomValue) ? ci.nFitToHeightZoomValue : ci.nFitToWidthZoomValue;
                    if (nZoom != ci.nZoomRatio)
                        m_oCoreInterface.setZoom(nZoom);

                }
            });

            mFitWidth.setOnClickListener(new ImageButton.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EV.CONFIG_INFO ci = m_oCoreInterface.getConfig();
                    int nZoom = ci.nFitToWidthZoomValue;
                    if (nZoom != ci.nZoomRatio)
                        m_oCoreInterface.setZoom(nZoom);
                }
            });
        }

        /**
         * Visibility follows the outer mPageInfoType rather than infoType: the frame shows only
         * for type 2.
         */
        public void setInfoType(int infoType)
        {
            if (mPageInfoType == 2)
                setVisibility(View.VISIBLE);
            else
                setVisibility(View.INVISIBLE);
        }

        private void setVisibility(int a_oVisibility)
        {
            checkAndShowButton();
            mZoomSetLayout.setVisibility(a_oVisibility);
        }

        /**
         * The two-page button is visible only in landscape and for document types other than 2 and
         * 3; requestLayout lets the frame re-measure after the button enters or leaves layout.
         */
        private void checkAndShowButton()
        {
            if(mZoomSetLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                int nDocType = m_oCoreInterface.convetToEvDocType(m_oCoreInterface.getDocumentExtType());
                if (nDocType != 2 && nDocType != 3)
                    mTwoPage.setVisibility(View.VISIBLE);
                else
                    mTwoPage.setVisibility(View.GONE);
            }
            else
            {
                mTwoPage.setVisibility(View.GONE);
            }
            mZoomSetLayout.requestLayout();
        }
    }

    public class PageInfoLayout
    {
        protected TextView mPageInfoCurrent = null;
        protected TextView mPageInfoTotal = null;
        protected TextView mPageInfoZoom = null;

        protected LinearLayout mPageInfoPage = null;

        protected FrameLayout mPageInfoMainFrame = null;

        /**
         * Empties and releases the frame; setVisibility checks for null, but setContentAndLayout
         * does not.
         */
        public void PageInfofinalize()
        {
            mPageInfoMainFrame.removeAllViews();
            mPageInfoMainFrame = null;
        }

        /**
         * Inflates page_zoom_info into frame_page_info; the zoom text starts INVISIBLE, so the
         * page-number group is the one setContentAndLayout finds showing at first.
         */
        public PageInfoLayout(Activity a_oEditorView)
        {
            mPageInfoMainFrame = (FrameLayout)a_oEditorView.findViewById(R.id.frame_page_info);

            LayoutInflater layoutInflater = (LayoutInflater)a_oEditorView.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            a_oEditorView.getLayoutInflater().inflate((R.layout.page_zoom_info), mPageInfoMainFrame);


            mPageInfoPage = (LinearLayout)mPageInfoMainFrame.findViewById(R.id.page_info);
            mPageInfoCurrent = (TextView)mPageInfoMainFrame.findViewById(R.id.current_page);
            mPageInfoTotal = (TextView)mPageInfoMainFrame.findViewById(R.id.total_page);
            mPageInfoZoom = (TextView)mPageInfoMainFrame.findViewById(R.id.zoom_percent);
            mPageInfoZoom.setVisibility(View.INVISIBLE);
        }

        /**
         * The indicator counts as shown when either the frame or the zoom text view reports
         * VISIBLE.
         */
        public boolean isVisible()
        {
            return ( mPageInfoMainFrame.getVisibility() ==  View.VISIBLE || mPageInfoZoom.getVisibility() == View.VISIBLE );
        }

        /**
         * Type 0 leaves the layout params untouched, so hiding keeps the last position.
         */
        private void layoutFramePositionByPageInfoType(int infoType)
        {
            if (infoType != 0)
            {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mPageInfoMainFrame.getLayoutParams();
                if (infoType == 1)
                {
                    // addRule with 0 removes a rule, so the top-left anchors from the other type
                    // are cleared before the bottom-centre ones are added.
                    param.addRule(RelativeLayout.ALIGN_PARENT_TOP,0);
                    param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    param.topMargin = (int) DeviceUtil.convertDpToPixel(14);

                    // The ribbon height is measured only on phones; elsewhere it stays 0.
                    int nRibbonHeight = 0;
                    int nBottomPadding;
                    // Phone갠경우 padding value를 setting함.
                    if( DeviceUtil.isPhone( m_oActivity ) )
                    {
                        nBottomPadding = (int) DeviceUtil.convertDpToPixel(24);
                        nRibbonHeight = (int)(m_oActivity.getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height));
                    }
                    else
                    {
                        nBottomPadding = (int) DeviceUtil.convertDpToPixel(30);
                    }

                    // (AndroidOs Auto Hide 아닐 경우 Software key 높이 만큼 추가)
                    int nNavigationBarHeight = 0;
                    Resources rs = m_oActivity.getResources();
                    // getIdentifier returns 0 when the system resource is absent, hence the
                    // positive checks before each lookup.
                    int resourcesId = rs.getIdentifier("config_showNavigationBar", "bool", "android");

                    if ( 0 < resourcesId )
                    {
                        if ( m_oActivity.getResources().getBoolean(resourcesId) )
                        {
                            // get height
                            int resId = rs.getIdentifier("navigation_bar_height", "dimen", "android");
                            if ( 0 < resId )
                            {
                                nNavigationBarHeight =  m_oActivity.getResources().getDimensionPixelSize(resId);
                            }
                        }
                    }

                    // The extra height applies only in view mode 1 with the action bar showing.
                    // Example on a phone at density 2 with a 112 px ribbon and 96 px navigation
                    // bar: 48 + 112 + 96 = 256 px of padding, otherwise 48 px.
                    if(m_oActivity.getViewMode() == 1 && m_oActivity.getRibbonProvider().isActionBarShow() )
                        mPageInfoMainFrame.setPadding(0, 0, 0, nBottomPadding+nRibbonHeight+nNavigationBarHeight );
                    else
                        mPageInfoMainFrame.setPadding(0, 0, 0, nBottomPadding);
                }
                else
                {
                    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    param.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
                    param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // In full document mode with the action bar shown and no document reset, the
                    // indicator drops below the status bar, action bar and tablet ribbon, plus the
                    // same 14 dp gap used otherwise.
                    if( m_oActivity.getRibbonProvider().getStatusDocFullMode() && m_oActivity.getRibbonProvider().isActionBarShow() && m_oActivity.getRibbonProvider().isResetDoc()== false )
                        param.topMargin = DeviceUtil.getStatusBarHeight(m_oActivity)+ AppCompatUtils.getActionbarSize(m_oActivity)+ (int)DeviceUtil.convertDpToPixel(14) + m_oActivity.getRibbonProvider().getTabletRibbonHeight();
                    else
                        param.topMargin = (int) DeviceUtil.convertDpToPixel(14);
                    mPageInfoMainFrame.setPadding(0, 0, 0, 0);
                }
                // Reassigning the params makes the frame apply the changed rules and margin.
                mPageInfoMainFrame.setLayoutParams(param);
            }
        }

        /**
         * Positions the frame for the current type and then writes its text; type 1 shows current
         * centre page and total page count, type 2 the zoom percentage.
         */
        public void setContentAndLayout()
        {
            EV.CONFIG_INFO	ci = m_oCoreInterface.getConfig();
            layoutFramePositionByPageInfoType(mPageInfoType);

            String szCurSel;
            if (mPageInfoType == 1)
            {
                int nCurSel = ci.nCurCenterPage;
                int nMaxPage = ci.nTotalPages;

                szCurSel = Integer.toString(nCurSel);
                szCurSel += "/";
                // The text is replaced only when the new string differs from the current text.
                if ( ! szCurSel.equals( mPageInfoCurrent.getText() ) ){
                    mPageInfoCurrent.setText( szCurSel );
                }

                szCurSel = Integer.toString(nMaxPage);
                if ( ! szCurSel.equals( mPageInfoTotal.getText() ) ){
                    mPageInfoTotal.setText( szCurSel );
                }

                // Switches from zoom display back to page display only when the zoom text is
                // showing, so repeated calls do not touch visibility.
                if (mPageInfoZoom.getVisibility() == View.VISIBLE)
                {
                    mPageInfoZoom.setVisibility(View.GONE);
                    mPageInfoPage.setVisibility(View.VISIBLE);
                }
            }
            else if (mPageInfoType == 2)
            {
                // The ratio is divided by 100 with integer truncation; e.g. 15050 gives "150%".
                szCurSel = Integer.toString(ci.nZoomRatio / 100) + "%";
                if ( ! szCurSel.equals( mPageInfoZoom.getText() ) ){
                    mPageInfoZoom.setText( szCurSel );
                }

                if (mPageInfoPage.getVisibility() == View.VISIBLE)
                {
                    mPageInfoPage.setVisibility(View.GONE);
                    mPageInfoZoom.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * A VISIBLE request refreshes text and position first, so the frame never appears with
         * stale content.
         */
        private void setVisibility(int a_oVisibility)
        {
            if (a_oVisibility == View.VISIBLE)
                setContentAndLayout();

            if( mPageInfoMainFrame != null )
            {
                // With the page indicator allowed, or for zoom display, the request is applied as
                // given. Otherwise a frame that is currently visible is hidden whatever was
                // requested, and a hidden one takes the requested value.
                if( true == m_oActivity.canDisplayPageIndicator() || mPageInfoType == 2 )
                {
                    mPageInfoMainFrame.setVisibility(a_oVisibility);
                }
                else
                {
                    if ( mPageInfoMainFrame.getVisibility() == View.VISIBLE )
                        mPageInfoMainFrame.setVisibility(View.INVISIBLE);
                    else
                        mPageInfoMainFrame.setVisibility(a_oVisibility);
                }
            }
        }
    }

    /**
     * Runs every 50 ms from setPageInfoTimer: idle for 650 ms, fades the scroll bar alpha over the
     * next 200 ms, and hides the indicator and stops itself at 1500 ms.
     */
    class PageInfoTask extends EvMessageTimerTask
    {
        protected final long mInfoInterval = 1500;
        protected final long mScrollBarInterval = 650;
        protected final long mAnimInterval = 200;
        /**
         * 230 / 200 = 1.15 alpha per millisecond, so the fade reaches 0 at 850 ms.
         */
        protected final float mMinusRatio = (float)mInitialScrollBarAlpha / (mAnimInterval);

        long mStartTime;

        PageInfoTask(long a_oTime)
        {
            mStartTime = a_oTime;
            // Restarts the fade from full alpha each time a new task replaces the old one.
            mScrollBarAlpha = mInitialScrollBarAlpha;
        }

        @Override
        public void run()
        {
            long cur = System.currentTimeMillis();
            long time = cur - mStartTime;

            // From 650 ms on, every tick ends with a redraw; before that the task does nothing.
            if (time >= mScrollBarInterval)
            {
                if (time >= mInfoInterval)
                {
                    mScrollBarAlpha = 0;
                    killPageInfoTimer();
                    setPageInfoType(0);
                }
                else if (time > mScrollBarInterval && time < mScrollBarInterval + mAnimInterval)
                {
                    // Example: at 750 ms the alpha is 230 - 100*1.15 = 115. At exactly 650 ms this
                    // branch is not taken and alpha drops straight to 0.
                    mScrollBarAlpha = (int)(mInitialScrollBarAlpha - (time - mScrollBarInterval) * mMinusRatio);
                }
                else
                {
                    mScrollBarAlpha = 0;
                }

                try
                {
                    // A NullPointerException from the redraw stops the timer instead of repeating
                    // every tick.
                    m_oSurfaceView.drawAllContents();
                }
                catch (NullPointerException e)
                {
                    killPageInfoTimer();
                }
            }
        }
    }

    /**
     * Scheduled after 50 ms and every 50 ms after that; the first tick at or past 250 ms hides the
     * scroll bars, cancels its own timer and redraws.
     */
    class ScrollBarInfoTask extends EvMessageTimerTask
    {
        protected final long mScrollBarInfoInterval = 250;
        protected final long mScrollBarInterval = 150;

        long mStartTime;
        ScrollBarInfoTask(long a_oTime)
        {
            mStartTime = a_oTime;
        }

        @Override
        public void run()
        {
            long cur = System.currentTimeMillis();
            long time = cur - mStartTime;

            // Between 150 and 250 ms nothing changes, so only the 250 ms check decides when the
            // bars disappear.
            if (time >= mScrollBarInterval)
            {
                if (time >= mScrollBarInfoInterval)
                {
                    killScrollBarInfoTimer();
                    setScrollbarShow(false);
                    mScrollBarInfoType = 0;
                    try
                    {
                        m_oSurfaceView.drawAllContents();
                    }
                    catch (NullPointerException e)
                    {

                    }
                }
            }
        }
    }

    public PageInfoLayout getPageInfo()
    {
        return mPageInfoLayout;
    }
}
