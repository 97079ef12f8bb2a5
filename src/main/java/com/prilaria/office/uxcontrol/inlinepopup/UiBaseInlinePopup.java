/*
 * Positions and shows a floating inline menu over a document view: a main popup, a "more" popup
 * that hangs off it, and a sub-menu dialog. Callers run create once and then show, which hides
 * anything visible, measures the buttons, picks screen rectangles for the main and more areas and
 * opens the main popup there. The more popup opens only when its toggle button is clicked.
 * Placement follows the object type and rectangle reported by the object handler, converted from
 * view to screen coordinates and kept within the display. Menu clicks go to a PopupController,
 * whose DELETE notification comes back through update to open a sub-menu, and surface changes
 * recompute and move any open popups.
 */
package com.prilaria.office.uxcontrol.inlinepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.prilaria.office.uxcontrol.inlinepopup.inlineButton.UiInlineButton;
import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.PopupController;
import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.CommonContext;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Listens for surface size changes so it can reposition, and observes both the object handler and
 * the popup controller; finish must run to unregister it from both.
 */
public class UiBaseInlinePopup implements UxSurfaceView.OnSurfaceChangedListener, Observer
{
    protected UxDocViewerBase mActivity;
    protected EvObjectProc mObjectProc;
    protected PopupStyle mPopupStyle;
    
    /**
     * Screen-coordinate rectangles sized in show from the measured button layouts and then moved
     * by the init*Location methods; their positions are read when the windows are shown or
     * updated.
     */
    protected Rect mMainPopupArea;
    protected Rect mMorePopupArea;
    /**
     * Pixels added to the anchor's center before the above/below decision in initPopupLocation,
     * which makes placement above the anchor more likely near the middle of the screen.
     */
    protected int mPopupPredictIMESpacing;
    
    protected PopupWindow mMainPopup;
    protected PopupWindow mMorePopup;
    private PopupWindow mSubMenuPopup;
    private Dialog mSubMenuDialog;
    
    protected Point mMenuLocation;
    /**
     * Records the more area's top-left after each successful show.
     */
    protected Point mMoreLocation;
    
    protected int mPopupHorizontalSpacing;
    protected int mPopupVerticalSpacing;
    
    protected UiInlineButton mInlineButton;
    /**
     * Set by initLineMarkingPopupLocation when the text block has no rectangle or lies wholly
     * above the view; show then skips opening the main popup.
     */
    private boolean mIsOutsidePopup;
    private PopupController mController;
    /**
     * Set to true by a menu click and read through isClicked; only setClicked sets it back.
     */
    private boolean mIsClicked;
    
    /**
     * Lightweight constructor that sets only the style, the points and the IME spacing; no
     * activity, handler or controller is kept, so methods that use them can't run on such an
     * instance.
     */
    public UiBaseInlinePopup(Activity a_activity)
    {
        mPopupStyle = new PopupStyle();
        mMenuLocation = new Point();
        mMoreLocation = new Point();
        mPopupPredictIMESpacing = a_activity.getResources().getDimensionPixelSize(R.dimen.inline_popup_predict_ime_space);
    }
    
    /**
     * Registers this object as an observer of the object handler and of a new PopupController,
     * which finish later removes, and reads the spacing dimensions in pixels.
     */
    public UiBaseInlinePopup(UxDocViewerBase a_activity, EvObjectProc a_objProc)
    {
        mActivity = a_activity;
        mPopupStyle = new PopupStyle();
        mMenuLocation = new Point();
        mMoreLocation = new Point();
        mObjectProc = a_objProc;
        mObjectProc.addObserver(this);
        mController = new PopupController(a_activity);
        mController.addObserver(this);
        mPopupVerticalSpacing = mActivity.getResources().getDimensionPixelSize(R.dimen.inline_popup_vertical_spacing);
        mPopupHorizontalSpacing = mActivity.getResources().getDimensionPixelSize(R.dimen.inline_popup_horizontal_spacing);
        mPopupPredictIMESpacing = mActivity.getResources().getDimensionPixelSize(R.dimen.inline_popup_predict_ime_space);
    }

    /**
     * Only controller notifications are handled, and handler notifications do nothing. A DELETE
     * action opens the delete sub-menu, and any other action type throws IllegalArgumentException.
     */
    @Override
    public void update(Observable a_observer, Object a_object)
    {
        boolean isPopupControl = a_observer instanceof PopupController;
        if(isPopupControl == true)
        {            
            UiInlineFunction.FunctionType functionType = mController.getAction();
            switch(functionType)
            {
                case DELETE:
                {
                    int selectId = UiInlineFunction.InlineType.SUBMENU_DELETE.ordinal();
                    // The ordinal guard skips the sub-menu when SUBMENU_DELETE is the first enum
                    // constant.
                    if (0 < selectId)
                        showSubPopup(selectId);
                }
                break;
                
                default:
                    throw new IllegalArgumentException("Undefined inline function type!");    
            }
        }
    }
    
    /**
     * Builds the windows through mInlineButton, which nothing in this class assigns, so it must be
     * set before this call. Returns false when the main popup can't be made, and the more popup is
     * then never built. mObjectProc is first refreshed from the activity.
     */
    public boolean create(int a_popupType)
    {      
        mObjectProc = mActivity.getObjectHandler();
        
        mMainPopup = mInlineButton.createMainPopup(a_popupType, mMenuClickListener, mMoreClickListener);
        if (mMainPopup == null)
            return false;
        
        // Closing the main popup for any reason also closes the more popup, so the more popup
        // never stays open on its own.
        mMainPopup.setOnDismissListener(new PopupWindow.OnDismissListener()  
        {         
            @Override
            public void onDismiss()
            {
                hideMorePopup();
            }
        });
        
        mPopupStyle.initSytle();
        
        mMorePopup = mInlineButton.createMorePopup();        
         
        // Registering here lets onSurfaceChanged reposition open popups after a resize or
        // rotation.
        UxSurfaceView oSurfaceView = (UxSurfaceView)mActivity.findViewById(R.id.UiCoreView);
        if (oSurfaceView != null)
            oSurfaceView.setOnSurfaceChangedListener(this);
        return true;
    }
    
    /**
     * Each step checks for null and visibility itself, so this may run before create or while
     * nothing is shown.
     */
    public void hide()
    {
        hideMainPopup();
        hideMorePopup();
        hideSubPopup();
        hideSubDialog();
    }
     
    public void finish()
    {
        if(mController != null)
            mController.deleteObserver(this);
        
        if(mObjectProc != null)
            mObjectProc.deleteObserver(this);
    }
    
    public void enableObjectState(int a_objectState, boolean a_isEnable)
    {
        mInlineButton.enableObjectState(a_objectState, a_isEnable);
    }
    
    public boolean isShow()
    {
        // Null windows count as hidden.
        return (mMainPopup != null && mMainPopup.isShowing()) || 
               (mMorePopup != null && mMorePopup.isShowing()) || 
                (mSubMenuPopup != null && mSubMenuPopup.isShowing()) || 
                (mSubMenuDialog != null && mSubMenuDialog.isShowing());
    }
    
    public void setClicked(boolean a_isClicked)
    {
        mIsClicked = a_isClicked;
    }
    
    public boolean isClicked()
    {
        return mIsClicked;
    }
    
    public void show(boolean bFocusable)
    {
        show(bFocusable, false);
    }
    
    /**
     * When bPosition is true, the popup is anchored at the last touch point instead of at the
     * selected object. The steps are: hide everything, set focus, size both areas from the
     * measured layouts at origin 0,0, then move them into place.
     */
    public void show(boolean bFocusable, boolean bPosition)
    {
        if(canShow() == true)
        {
            hide();
            
            mInlineButton.setFocusable(bFocusable);
            
            mMainPopupArea = new Rect(0, 0, mInlineButton.getMenuMeasuredWidth(), mInlineButton.getMenuMeasuredHeight());
            mMorePopupArea = new Rect(0, 0, mInlineButton.getMorePopupWidth(), mInlineButton.getMoreMeasuredHeight());
            
            mIsOutsidePopup = false;
            onCalculatePosition(bPosition);
            
            // mIsOutsidePopup is reset before each calculation and is set only by
            // initLineMarkingPopupLocation when the text block lies outside the view.
            if(mIsOutsidePopup == false)
            {
                // The main window is given the measured menu size before it opens at the computed
                // top-left.
                initBackgroundResource();
                LinearLayout popUplayout = (LinearLayout)mActivity.findViewById(R.id.frame_activity_word_editor);
                mMainPopup.showAtLocation(popUplayout, Gravity.NO_GRAVITY, mMainPopupArea.left, mMainPopupArea.top);
                
                mMoreLocation.x = mMorePopupArea.left;
                mMoreLocation.y = mMorePopupArea.top;            
            }
        }
    }
    
    protected void onCalculatePosition()
    {
        onCalculatePosition(false);
    }
    
    /**
     * The anchor depends on the object type. Type 0 uses the caret and stores the caret info only
     * when its height is positive. Types 1 and 3 use the marked text block. Types 4 and 27 use the
     * caret while the editor's caret is enabled. Every other type, and 4 or 27 without a caret,
     * falls through to the object rectangle; the 4 and 27 branch casts mActivity to
     * UxDocEditorBase.
     */
    protected void onCalculatePosition(boolean bPosition)
    {      
        if (bPosition){
            Point touchPoint = mObjectProc.getTouchPosition();
            initTouchPointPopupLocation(touchPoint);
        } else {
            switch(mObjectProc.getObjectType())
            {
                case 0:
                {
                    EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
                    initCaretPopupLocation(caretInfo);
                    if(caretInfo.nHeight > 0)
                    {
                        mObjectProc.setCaretInfo(caretInfo);
                    }
                    // Redraws the surface after the caret info changes.
                    mActivity.getSurfaceView().invalidate();
        		    return;
                }
                case 1:
                case 3:
                {
                    initLineMarkingPopupLocation();
        		    return;
                }
                
                case 4:
                case 27:
                {
                    if(((UxDocEditorBase)mActivity).getCaretTask().isCaretEnable() == true)
                    {
                        EV.CARET_INFO caret = CoCoreFunctionInterface.getInstance().getCaretInfo();
                        initCaretPopupLocation(caret);
                        return;
                    }
                    break;
                }
            }
            
            initObjectPopupLocation();
        }
    }
    
    protected void initBackgroundResource()
    {
        mMainPopup.setAnimationStyle(R.style.inline_popup_alpha_animation);
        mMainPopup.setWidth(mInlineButton.getMenuMeasuredWidth());
        mMainPopup.setHeight(mInlineButton.getMenuMeasuredHeight());
    }
    
    /**
     * Clears the editor's stored inline popup info even when nothing is showing. Caret info on the
     * handler is cleared only when a visible popup is dismissed while the caret is displayed.
     */
    protected void hideMainPopup()
    {
        if(mActivity instanceof UxDocEditorBase)
        {
            ((UxDocEditorBase)mActivity).clearObjectInlinePopupInfo();
        }
        
        if(mMainPopup != null && mMainPopup.isShowing())
        {
            if(mObjectProc.isCaretDisplay())
            {
                mObjectProc.setCaretInfo(null);
            }
            mMainPopup.dismiss(); 
        }
    }
    
    /**
     * Hides the IME, then right-aligns the more window with the main window and opens it below the
     * main area, or above it when its bottom would pass the screen height. Example: screen height
     * 2000, main bottom 1900, more height 300 gives 2200 > 2000, so it opens at main top minus
     * 300.
     */
    protected void showMorePopup()
    {
        if(mMorePopup != null)
        {
            EditorUtil.hideIme(mActivity, mActivity.getSurfaceView().getWindowToken());
            LinearLayout llPopupFrame = ((LinearLayout) mActivity.findViewById(R.id.frame_activity_word_editor));
            
            int left = mMainPopup.getWidth() - mMorePopup.getWidth();
            if(mMorePopup.getHeight() + mMainPopupArea.bottom > DeviceUtil.getScreenSize(mActivity, false).y)
            {
                mMorePopup.showAtLocation(llPopupFrame, Gravity.NO_GRAVITY, mMainPopupArea.left + left, mMainPopupArea.top - mMorePopup.getHeight());
            }
            else
            {
                mMorePopup.showAtLocation(llPopupFrame, Gravity.NO_GRAVITY, mMainPopupArea.left + left, mMainPopupArea.bottom);
            }
        }
    }
    
    protected void hideMorePopup()
    {
        if(mMorePopup != null && mMorePopup.isShowing())
        {
            mMorePopup.dismiss();
        }
    }
    
    private void hideSubPopup()
    {
        if(mSubMenuPopup != null && mSubMenuPopup.isShowing())
        {
            mSubMenuPopup.dismiss();
        }
    }
    
    private void hideSubDialog()
    {
        if(mSubMenuDialog != null && mSubMenuDialog.isShowing())
        {
            mSubMenuDialog.dismiss();
        }
    }

    protected void initTouchPointPopupLocation(Point touchedPoint)
    {
        // The touch point becomes a zero-size rectangle shifted by the document holder's screen
        // position, so the same placement rules as for objects apply.
        Rect touchedArea = new Rect(touchedPoint.x, //left
                touchedPoint.y, //top
                touchedPoint.x, //right
                touchedPoint.y); //bottom
           
        RelativeLayout oSurfaceView = (RelativeLayout)mActivity.findViewById(R.id.holder_layout_word_document_view);
        int[] nPoint = new int[2];
        oSurfaceView.getLocationOnScreen(nPoint);
        Rect viewArea = new Rect(nPoint[0],//left
                nPoint[1], //top
                nPoint[0] + oSurfaceView.getWidth(), //right
                nPoint[1] + oSurfaceView.getHeight()); //bottom
        
        touchedArea.offset(viewArea.left, viewArea.top);
        
        initPopupLocation(touchedArea, 
                calcScreenArea(viewArea.left, viewArea.top),
                viewArea);
    }
    
    protected boolean canShow()
    {
        // Showing is refused while the core reports crop mode.
        return (mObjectProc.getObjectType() != 113 || 
                mObjectProc.getObjectType() != 14 || 
                mObjectProc.getMultiObjCount() != getObjectSelectedLimitCount() ||
                mObjectProc.isMultiselectionMode() == false) && 
                CoCoreFunctionInterface.getInstance().getIsCropMode() == false;
    }
    
    /**
     * 팝업 위치를 뷰영역을 기준으로 초기화한다.
     * @param innerBoundaryRegion 팝업이 오브젝트 영역안에 속하는 경계 분석을 위한 객체의 Rect 객체.
     * @param outterBoundaryRegion 팝업이 뷰영역안에 속하는 경계 분석을 위한 스크린 영역 Rect 객체.
     * @param docViewArea 실제 문서 뷰 영역 Rect 객체
     */
    protected void initPopupLocation(Rect  innerBoundaryRegion, Rect outterBoundaryRegion, Rect docViewArea)
    {            
        // 오브젝트 중심이 스크린 중심보다 위쪽이면 아래로, 아니면 위쪽으로 그린다.
        if(innerBoundaryRegion.centerY() + mPopupPredictIMESpacing < outterBoundaryRegion.centerY())
        {
            // Worked example: anchor center 800 plus IME spacing 150 gives 950. The screen area
            // runs from view top 100 to display height 1900, so its center is 1000. Since 950 <
            // 1000, the popup goes below the anchor.
            initDownwardPopupLocation(innerBoundaryRegion, outterBoundaryRegion, docViewArea);
        }
        else
        {
            initUpwardPopupLocation(innerBoundaryRegion, outterBoundaryRegion);
        }
        
        // Horizontal placement runs again here after the vertical helper. The more area then
        // follows the final main area, right-aligned when main is wider and left-aligned
        // otherwise.
        initHorizontalPopupLocation(innerBoundaryRegion, outterBoundaryRegion);
        // 더보기 버튼은 위치 결정이 완료된 mMainPopupArea에서 위치를 결정한다.
        mMorePopupArea.offsetTo((mMainPopupArea.width() > mMorePopupArea.width())? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMorePopupArea.top);
    }
    
    
    protected void initHorizontalPopupLocation(Rect  innerBoundaryRegion, Rect outterBoundaryRegion)
    {
        // Centers main on the anchor, moves it left by any overflow past the outer right edge plus
        // spacing, then right by any overflow before the outer left edge; both checks use the
        // centered position. Example: center 1000, width 400, spacing 20 and outer right 1080 give
        // an end of 1220 and an overflow of −140, so left moves from 800 to 660. The start of 780
        // is right of an outer left of 0, so there is no second shift.
        int popupEndX = innerBoundaryRegion.centerX() + (mMainPopupArea.width() >> 1) + mPopupHorizontalSpacing;
        int diffrenceX = outterBoundaryRegion.right - popupEndX;
        
        // default center position
        mMainPopupArea.offsetTo(innerBoundaryRegion.centerX() - (mMainPopupArea.width() >> 1), mMainPopupArea.top);  
        
        if(diffrenceX < 0)
        {
            mMainPopupArea.offsetTo(mMainPopupArea.left + diffrenceX, mMainPopupArea.top); 
        }

        int popupStartX = innerBoundaryRegion.centerX() - (mMainPopupArea.width() >> 1) - mPopupHorizontalSpacing;
        diffrenceX = outterBoundaryRegion.left - popupStartX;
        if(diffrenceX > 0)
        {
            mMainPopupArea.offsetTo(mMainPopupArea.left + diffrenceX, mMainPopupArea.top); 
        }
        // 더보기 버튼은 위치 결정이 완료된 mMainPopupArea에서 위치를 결정한다.
        mMorePopupArea.offsetTo((mMainPopupArea.width() > mMorePopupArea.width())? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMorePopupArea.top);
    }
    
    protected void initDownwardPopupLocation(Rect  innerBoundaryRegion, Rect outterBoundaryRegion, Rect docViewArear)
    {
        // Uses the window's height, not mMainPopupArea. If the room below the anchor doesn't fit
        // height plus spacing, the popup overlaps the anchor and ends spacing above its bottom.
        // Example: view bottom 1800, anchor bottom 1700, height 120, spacing 20: 100 <= 140, so
        // top = 1560. Otherwise the popup sits spacing below the anchor.
        if(docViewArear.bottom - innerBoundaryRegion.bottom <= mMainPopup.getHeight() + mPopupVerticalSpacing)
        {
            mMainPopupArea.offsetTo(0, innerBoundaryRegion.bottom - (mMainPopup.getHeight() + mPopupVerticalSpacing));
            mMorePopupArea.offsetTo(0, mMainPopupArea.bottom);
        }
        else
        {           
            mMainPopupArea.offsetTo(0, innerBoundaryRegion.bottom + mPopupVerticalSpacing);
            mMorePopupArea.offsetTo(0, mMainPopupArea.bottom);
        }
        
        // Downward placement always sets style 8, and upward placement sets 16.
        mPopupStyle.setVertical(8);
        
        initHorizontalPopupLocation(innerBoundaryRegion, outterBoundaryRegion);
        
    }
    
    protected void initUpwardPopupLocation(Rect  innerBoundaryRegion, Rect outterBoundaryRegion)
    {        
        // Puts main spacing above the anchor when that stays below the outer top, and otherwise
        // pins it to the outer top. Example: anchor top 300, height 120, spacing 20 gives 160;
        // with an outer top of 210, 210 < 160 fails, so the top becomes 210.
        int docAreaTop = outterBoundaryRegion.top;
        int objectTop = innerBoundaryRegion.top - mMainPopupArea.height() - mPopupVerticalSpacing;
        
        if(docAreaTop < objectTop)
        {
            mMainPopupArea.offsetTo(0, objectTop);
            mMorePopupArea.offsetTo(0, mMorePopupArea.height() + objectTop);
        }
        else
        {
            mMainPopupArea.offsetTo(0, docAreaTop);
            mMorePopupArea.offsetTo(0, mMainPopupArea.top - mMorePopupArea.height());
        }
        
        mPopupStyle.setVertical(16);
        
        initHorizontalPopupLocation(innerBoundaryRegion, outterBoundaryRegion);
    }

    protected void initCaretPopupLocation(EV.CARET_INFO caretInfo)
    {
        // Nothing moves when the handler reports no rectangle. The rectangle is shifted from view
        // to screen coordinates; direction 0 gets the normal above/below placement, and any other
        // direction gets the side placement.
        Rect caretArea = mObjectProc.getActuallObjectRect();
        
        if(caretArea != null)
        {
            RelativeLayout oSurfaceView = (RelativeLayout)mActivity.findViewById(R.id.holder_layout_word_document_view);
            int[] nPoint = new int[2];
            oSurfaceView.getLocationOnScreen(nPoint);
            Rect viewArea = new Rect(nPoint[0],//left
                    nPoint[1], //top
                    nPoint[0] + oSurfaceView.getWidth(), //right
                    nPoint[1] + oSurfaceView.getHeight()); //bottom
            caretArea.offset(viewArea.left, viewArea.top);
            
            if(caretInfo.nDirection == 0)
            {
                initPopupLocation(caretArea, 
                        calcScreenArea(viewArea.left, viewArea.top),
                        viewArea);
            }
            else
            {
                initPopupHorizontalLocation(caretArea, 
                        calcScreenArea(viewArea.left, viewArea.top));
            }
        }
    }
    
    protected void initLineMarkingPopupLocation()
    {
        Rect textBlockArea = mObjectProc.getActuallObjectRect();
        
        // 블록 영역이 없거나 화면 위로 벗어나 있으면 팝업을 띄우지 않는다.
        if(textBlockArea != null && textBlockArea.bottom >= 0)
        {
            mIsOutsidePopup = false;
            
            RelativeLayout oSurfaceView = (RelativeLayout)mActivity.findViewById(R.id.holder_layout_word_document_view);
            int[] nPoint = new int[2];
            oSurfaceView.getLocationOnScreen(nPoint);
            Rect viewArea = new Rect(nPoint[0],//left
                    nPoint[1], //top
                    nPoint[0] + oSurfaceView.getWidth(), //right
                    nPoint[1] + oSurfaceView.getHeight()); //bottom
            textBlockArea.offset(viewArea.left, viewArea.top);
            
            // 뷰 영역을 넘어가는 좌표값은 viewArea.right/bottom으로 보정
            textBlockArea.right = textBlockArea.right <= viewArea.right ? textBlockArea.right : viewArea.right;
            textBlockArea.bottom = textBlockArea.bottom <= viewArea.bottom ? textBlockArea.bottom : viewArea.bottom;
            
            Rect screenArea = calcScreenArea(viewArea.left, viewArea.top);
            initPopupLocation(textBlockArea,
                    screenArea,
                    viewArea);
        }
        else
        {
            mIsOutsidePopup = true;
        }
    }
    
    protected void initPopupHorizontalLocation(Rect  innerBoundaryRegion, Rect outterBoundaryRegion)
    {
        // If the more area would pass the outer bottom, main is moved so main and more together
        // are centered on the anchor's center line, with more above main.
        if(mMorePopupArea.bottom > outterBoundaryRegion.bottom)
        {
            mMainPopupArea.offsetTo(mMainPopupArea.left, 
                    innerBoundaryRegion.centerY() + 
                    (mMainPopupArea.height() + mMorePopupArea.height()) / 2  - 
                    mMainPopupArea.height());
            mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0)? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.top - mMorePopupArea.height());
            mPopupStyle.setVertical(16);
        }
        else
        {
            mPopupStyle.setVertical(8);
        }

        // Example: anchor center 500, main height 120, more height 200 give top = 180. A result of
        // zero or less falls back to the outer top.
        int top = innerBoundaryRegion.centerY() - (mMainPopupArea.height() + mMorePopupArea.height());
        if(top <= 0)
        {
            top = outterBoundaryRegion.top;
        }
        
        // An anchor past the outer left edge puts main at x = mPopupVerticalSpacing. An anchor
        // past the right edge right-aligns main with the same margin. In both cases more goes
        // below main; otherwise the upward placement replaces everything above.
        if(innerBoundaryRegion.left < outterBoundaryRegion.left)
        {
            mMainPopupArea.offsetTo(mPopupVerticalSpacing, top);
            mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0)? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.bottom);
        }
        
        else if(innerBoundaryRegion.right > outterBoundaryRegion.right)
        {
            mMainPopupArea.offsetTo(outterBoundaryRegion.right - mMainPopupArea.width() - mPopupVerticalSpacing, top);
            mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0)? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.bottom);
        }
        else
        {
            initUpwardPopupLocation(innerBoundaryRegion, outterBoundaryRegion);
        }
    }
    
    protected void initPopupCenterLocation(Rect  innerBoundaryRegion, Rect outterBoundaryRegion)
    {
        // This changes the caller's rectangle, so the clamp is kept by the object rectangle passed
        // in.
        if(innerBoundaryRegion.bottom > outterBoundaryRegion.bottom)
            innerBoundaryRegion.bottom = outterBoundaryRegion.bottom;
        
        mMainPopupArea.offsetTo(innerBoundaryRegion.centerX() - (mMainPopupArea.width() >> 1), innerBoundaryRegion.centerY() - (mMainPopupArea.height() >> 1));
        mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0)? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.bottom);
        mPopupStyle.setVertical(8);
    }
    
    /**
     * The rectangle starts at the given offset but ends at the raw display width and height, not
     * offset plus size. Example: a view at (0, 210) on a 1080×2200 display gives (0, 210, 1080,
     * 2200).
     */
    protected Rect calcScreenArea(int relativeXPos, int relativeYPos)
    {
        Point size = new Point(); 
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        @SuppressWarnings("deprecation")
		Rect screenArea = new Rect(relativeXPos, relativeYPos, size.x, size.y);
        
        return screenArea;
    }
    
    private void showSubPopup(int a_inlineId)
    {
        hideSubPopup();

        // Only tablets get a computed position; elsewhere the dialog opens at its default place.
        mSubMenuDialog = mInlineButton.createSubPopup(a_inlineId, mMenuClickListener);
        if (mSubMenuDialog != null) {
            if (DeviceUtil.isTablet(mActivity)) {
                onCalculateSubPopupPosition();
            }
            mSubMenuDialog.show();
        }
    }
    
    private void onCalculateSubPopupPosition()
    {
        // Top-left gravity makes x and y offsets from the top-left, lining the dialog's corner up
        // with the main popup's computed corner; the width is 300dp converted to pixels.
        mSubMenuDialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
        
        WindowManager.LayoutParams oParam = mSubMenuDialog.getWindow().getAttributes();
        oParam.width = (int)DeviceUtil.convertDpToPixel(300);
        oParam.x = mMainPopupArea.left;
        oParam.y = mMainPopupArea.top;
    }
    
    protected void initObjectPopupLocation()
    {
        // Tries in turn: below, above, left of, right of, and finally centered on the object. The
        // needed height counts only main height plus vertical spacing, and the needed width is the
        // wider of main and more. Example: view bottom 1800, object bottom 1650, main height 120,
        // spacing 20: 150 >= 140, so the popup goes below.
        Rect objectArea = mObjectProc.getActuallObjectRect();
        
        if(objectArea != null)
        {
            RelativeLayout oSurfaceView = (RelativeLayout)mActivity.findViewById(R.id.holder_layout_word_document_view);
            int[] nPoint = new int[2];
            oSurfaceView.getLocationOnScreen(nPoint);
            Rect viewArea = new Rect(nPoint[0],//left
                    nPoint[1], //top
                    nPoint[0] + oSurfaceView.getWidth(), //right
                    nPoint[1] + oSurfaceView.getHeight()); //bottom
            
            objectArea.offset(viewArea.left, viewArea.top);
            
                Rect screenArea = calcScreenArea(viewArea.left, viewArea.top);
                int ExpectedTotalPopupHeight = mMainPopupArea.height() + mPopupVerticalSpacing;
                int ExpectedTotalPopupWidth  = Math.max(mMainPopupArea.width(), mMorePopupArea.width());
                
                if(viewArea.bottom - objectArea.bottom >= ExpectedTotalPopupHeight)
                {
                    initDownwardPopupLocation(objectArea, screenArea, viewArea);
                }
                else if(objectArea.top - viewArea.top >= ExpectedTotalPopupHeight)
                {
                    initUpwardPopupLocation(objectArea, screenArea);
                }
                else
                {
                    if(objectArea.left + mPopupHorizontalSpacing > ExpectedTotalPopupWidth)
                    {
                        // Side placements set style 1 for the left and 2 for the right, put main's
                        // top at the view's vertical center, and put more below main.
                        mPopupStyle.setVertical(1);
                        mMainPopupArea.offsetTo(objectArea.left - ExpectedTotalPopupWidth + mPopupHorizontalSpacing, viewArea.centerY()); 
                        mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0)? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.bottom);
                    }
                    else if(viewArea.right - objectArea.right + mPopupHorizontalSpacing > ExpectedTotalPopupWidth)
                    {
                        mPopupStyle.setVertical(2);
                        mMainPopupArea.offsetTo(objectArea.right + mPopupHorizontalSpacing, viewArea.centerY());
                        mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0)? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.bottom);
                    }
                    else
                    {
                        initPopupCenterLocation(objectArea, viewArea);
                    }
                }
        }
    }
    
    protected void onMenuClick(View a_view)
    {
        mIsClicked = true;
        hide();
        // The view tag must hold an Integer FunctionType ordinal; another tag type throws
        // ClassCastException, and an out-of-range value throws ArrayIndexOutOfBoundsException. All
        // popups are hidden before the action runs.
        UiInlineFunction.FunctionType functionType = UiInlineFunction.FunctionType.values()[(Integer)a_view.getTag()];
        
        if(functionType == UiInlineFunction.FunctionType.PASTE)
        {
        	// Paste in the sheet editor first hides the sheet keypad.
        	if(mActivity instanceof UxSheetEditorActivity)
        	{
        		((UxSheetEditorActivity)mActivity).hideSheetKeypad();
        	}
        }
        
        mController.excute(functionType, mInlineButton.getInlineId());
    }
    
    protected View.OnClickListener mMenuClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View a_view)
        {
           onMenuClick(a_view);
        }
    };
    
    protected View.OnClickListener mMoreClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View a_view)
        {
            // The checked state before toggling decides the action: unchecked opens the more popup
            // and checked closes it. Views that aren't CheckableLinearLayout are ignored.
            CheckableLinearLayout checkableView = null;
            
            if(a_view instanceof CheckableLinearLayout)
                checkableView = (CheckableLinearLayout)a_view;
            
            if(checkableView != null)
            {
                if(checkableView.isChecked() == false)
                {
                    showMorePopup();
                }
                else
                {
                    hideMorePopup();
                }
                
                checkableView.toggle();
            }
        }
    };

    
    @Override
    public void onSurfaceChanged(boolean a_bHorizontal, int a_nWidth, int a_nHeight)
    {
        // Recomputes from the object position, never from the touch point, and moves the open
        // windows. The more window flips above main by the same screen-height test as
        // showMorePopup. The controller is told of the change even when nothing is shown.
        if(isShow())
        {
            // 팝업이 떠 있다면 현재 오브젝트 위치에 따라 다시 재위치시킨다.
            onCalculatePosition(false);
                
            if(mMainPopup != null)
                mMainPopup.update(mMainPopupArea.left, mMainPopupArea.top, mMainPopupArea.width(), mMainPopupArea.height());
            if(mMorePopup != null)
            {
                if(mMorePopup.getHeight() + mMainPopupArea.bottom > DeviceUtil.getScreenSize(CommonContext.getApplicationContext(), false).y)
                {
                    mMorePopup.update(mMorePopupArea.left, mMainPopupArea.top - mMorePopup.getHeight(), mMorePopupArea.width(), mMorePopupArea.height());
                }
                else
                {
                    mMorePopup.update(mMorePopupArea.left, mMainPopupArea.bottom, mMorePopupArea.width(), mMorePopupArea.height());
                }
            }
        }
        
        // configuration is changed.
        if(mController != null)
        {
            mController.onConfigurationChanged();
        }
    }
    
    protected float dipToPx(Context context, float value)
    {
        // Example: 8dp at density 2.0 gives 16 pixels.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }
    
    private int getObjectSelectedLimitCount()
    {
        // Multi-selection count that canShow compares against the handler.
        return 10;
    }
}
