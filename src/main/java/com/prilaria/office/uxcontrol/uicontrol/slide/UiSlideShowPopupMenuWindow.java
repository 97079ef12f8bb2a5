/*
 * Shows a small popup bar over a slide view with one "run hyperlink" button for the hyperlink
 * passed to setHyperlink. show() closes any open popup and, after a 300 ms delay on a Handler,
 * runs showFromRunnable. That method resets the item list, adds the hyperlink command and converts
 * the stored position to screen coordinates with setRect; if the point lies inside the parent's
 * visible area, doAction builds the buttons, sizes and places the window, and schedules a dismiss
 * 2500 ms later. Tapping the button calls Excute, which dismisses the popup and either moves pages
 * through CoCoreFunctionInterface or starts an activity for the link.
 */
package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.util.EditorUtil;

public class UiSlideShowPopupMenuWindow extends PopupWindow {

    /**
     * Pixel gap between the selection and the popup when it is placed above or below; caret popups
     * use a quarter of it (25 / 4 = 6).
     */
    static final int            POPUPMENU_VERTICAL_GAP                              = 25; 
    /**
     * Inset in pixels from each popup edge for the left and right arrow anchor candidates that
     * doAction compares against the selection.
     */
    static final int            POPUPMENU_ARROW_GAB                                 = 33; 

    /**
     * Milliseconds a shown popup stays up before the posted runnable dismisses it; UpdateTimer
     * restarts this countdown.
     */
    static final int            POPUPMENU_SHOWING_TIME                              = 2500;
    /**
     * Delay in milliseconds between show() and showFromRunnable; calling show() again within it
     * restarts the delay, so only the last call shows.
     */
    static final int            POPUPMENU_WAIT_TIME                                 = 300;

    /**
     * Capacity of mCmdArray; AddButton ignores commands once this many are stored.
     */
    static final int            POPUPMENU_MAX_ITEM_SIZE                             = 10;

    static final int            POPUPMENU_TYPE_GENERAL                              = 0;
    static final int            POPUPMENU_TYPE_CARET                                = 1;
    static final int            POPUPMENU_TYPE_ROTATE                               = 2;

    static final int            POPUPMENU_AROW_UPLEFT                               = 1;
    static final int            POPUPMENU_AROW_UPCENTER                             = 2;
    static final int            POPUPMENU_AROW_UPRIGHT                              = 3;
    static final int            POPUPMENU_AROW_UNDERLEFT                            = 4;
    static final int            POPUPMENU_AROW_UNDERCENTER                          = 5;
    static final int            POPUPMENU_AROW_UNDERRIGHT                           = 6;

    public static final int     POPUP_CMDID_RUNHYPERLINK                            = 1;

    
    public static final int     POPUPMENU_MSG_NONE                                  = 0;
    public static final int     POPUPMENU_MSG_STARTTIMER                            = 1;
    public static final int     POPUPMENU_MSG_ENDTIMER                              = 2;

    Activity                    mActivity                                           = null;
    /**
     * Selection in screen coordinates, filled by setRect and clamped to the parent bounds in
     * doAction; InitItem zeroes it.
     */
    Rect                        mSelectRect                                         = new Rect( 0, 0, 0, 0 );
    View                        mParentView                                         = null;
    /**
     * Global visible rectangle of the parent view from the last setRect call; doAction bails out
     * while both its width and height are zero.
     */
    Rect                        mParentRect                                         = new Rect( 0, 0, 0, 0 );
    LinearLayout                mLinearLayout                                       = null; 
    HorizontalScrollView        mScrollView                                         = null; 
    LinearLayout                mRootLinear                                         = null; 

    
    int                         mItemSize                                           = 0;
    int                         mPopupType                                          = POPUPMENU_TYPE_GENERAL;
    /**
     * Command ids in button order; only the first mItemSize entries are valid.
     */
    int[]                       mCmdArray                                           = new int[POPUPMENU_MAX_ITEM_SIZE];

    Handler                     mHandler                                            = null;
	
    Runnable                    mShowRunnable                                       = null;

    Runnable                    mWaitRunnable                                       = null;

    int                         mDocType                                            = 0;
    
    EV.HYPER_LINK_EDITOR 		hyperlinkInfo										= null;
    
    /**
     * Stored by setPosition and passed to setRect as left, top, right and bottom, so the width and
     * height fields repeat x and y and the selection is a single point.
     */
    int 						positionX											= 0;
    int 						positionY											= 0;
    int 						positionWidth										= 0;
    int 						positionHeight										= 0;

    public UiSlideShowPopupMenuWindow(Activity activity, View parentView) {
	    super(activity);
	    mHandler = new Handler();
	
	    mActivity = activity;
	    mParentView = parentView;
	
	    // The horizontal scroll view wraps the button row so a row wider than the window can
	    // scroll; mRootLinear is the window content holding it.
	    mScrollView = new HorizontalScrollView(activity);
	    mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	
	    mLinearLayout = new LinearLayout(activity);
	    mLinearLayout.setOrientation( LinearLayout.HORIZONTAL );
	    mLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	    mLinearLayout.setGravity(Gravity.CENTER);
	
	    mScrollView.addView(mLinearLayout);
	
	    mRootLinear = new LinearLayout(activity);
	    mRootLinear.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	    mRootLinear.addView(mScrollView);
	    setContentView(mRootLinear);
	
	    // The background goes on the scroll view, and its padding is added to the measured row
	    // size in doAction; the window's own background is cleared.
	    mScrollView.setBackgroundResource(R.drawable.inline_popup_1section_selector);
	    setBackgroundDrawable(null);
	
	    // ACTION_OUTSIDE reaches this listener because the window is outside-touchable and not
	    // focusable; returning false leaves the event unconsumed.
	    mRootLinear.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	            if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
	                dismiss();
	
	            return false;
	        }
	    });

	    setOutsideTouchable(true);
	    setFocusable(false);
    }

    /**
     * Removes both pending runnables before dropping the handler so neither fires later, then
     * releases the views and references; afterwards show() returns at once because mParentView is
     * null.
     */
    public void PopupMenuFinalize() {
        
    	if (mShowRunnable != null)
            mHandler.removeCallbacks(mShowRunnable);
        mShowRunnable = null;
    	if (mWaitRunnable != null)
            mHandler.removeCallbacks(mWaitRunnable);
        mWaitRunnable = null;

        mHandler = null;

        mScrollView.removeAllViews();
        mRootLinear.removeAllViews();

        mActivity = null;
        mParentView = null;

        mLinearLayout = null;
        mScrollView = null;
        mRootLinear = null;

        mParentRect = null;
        
        mCmdArray = null;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }
    
    /**
     * Stores x and y both as the corner and as the far corner, which setRect later turns into a
     * zero-size selection.
     */
    public void setPosition(int x, int y)
    {
    	positionX = x;
    	positionY = y;
    	positionWidth = x;
    	positionHeight = y;
    }
    
    public void setHyperlink(EV.HYPER_LINK_EDITOR hyperlinkInfo)
    {
    	this.hyperlinkInfo = hyperlinkInfo;
    	
    }
    
    /**
     * Does nothing until a parent view and activity exist. If the popup is up, its pending
     * runnables are removed and it is dismissed first.
     */
    public void show() {
	    if (mParentView == null || mActivity == null)
	        return;
	
	    if ( isShowing() ) {
	        if (mWaitRunnable != null) 
	            mHandler.removeCallbacks(mWaitRunnable);
	
	        if (mShowRunnable != null)
	            mHandler.removeCallbacks(mShowRunnable);
	
	        dismiss();
	    }

	    // The wait runnable is created once and reused; later calls remove any pending post and
	    // post it again, restarting the 300 ms delay.
	    if ( mWaitRunnable == null ) {
	        mWaitRunnable = new Runnable() {
	            public void run() {
	            	showFromRunnable();
	            }
	        };
	        mHandler.postDelayed(mWaitRunnable, POPUPMENU_WAIT_TIME);
	    }
	    else {
	        mHandler.removeCallbacks(mWaitRunnable);

	        if (mShowRunnable != null)
	            mHandler.removeCallbacks(mShowRunnable);

	        mHandler.postDelayed(mWaitRunnable, POPUPMENU_WAIT_TIME);
	    }
    }

    /**
     * InitItem clears the previous buttons first; the popup appears only with a hyperlink set and
     * a position inside the parent's visible area.
     */
    public void showFromRunnable() {
        InitItem();
        
        if (hyperlinkInfo != null) {
            AddButton( POPUP_CMDID_RUNHYPERLINK );
            if( setRect( positionX, positionY, positionWidth, positionHeight) )
            	doAction();
        }
    }
    
    /**
     * Linear scan of the valid part of mCmdArray; with zero items it returns false.
     */
    private boolean isExistCmd( int cmd ) {
        boolean ret = false;
        
        for ( int k = 0; k < mItemSize; k++ ) {
            if ( mCmdArray[k] == cmd ) {
                ret = true;
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * Finds the first matching id, shifts the later ids one slot left to keep order, zeroes the
     * freed last slot and decrements the count; an id not present changes nothing.
     */
    private void deleteButton(int cmd) {
        int idx = -1;
        int k = 0;
        
        for ( k = 0; k < mItemSize; k++ ) {
            if ( mCmdArray[k] == cmd ) {
                idx = k;
                break;
            }
        }
        
        if (idx != -1) {
            for ( k = idx; k < mItemSize-1; k++ )
                mCmdArray[k] = mCmdArray[k + 1];

            mCmdArray[mItemSize-1] = 0;
            mItemSize--;
        }
    }

    /**
     * Needs setRect to have filled mSelectRect and mParentRect. Each call appends views to
     * mLinearLayout, so InitItem must have emptied it before.
     */
    private void doAction() {
        if (mItemSize == 0)
            return;

        Context ctx = mParentView.getContext();
        float dip_len = EditorUtil.dipToPx(ctx, 1.0f);

        int pw = mParentRect.width();
        int ph = mParentRect.height();
        int pTop = mParentRect.top;
        int pBottom = mParentRect.bottom;

        if (pw == 0 && ph == 0)
            return;

        // Sizes are in dp converted with the device density, so 7 dp of padding on a density-2
        // screen gives 14 px.
        int def_padding = (int) (7 * dip_len);
        int def_minwidth = (int) (68.5f * dip_len);
        int line_width = (int) (0.5f * dip_len);

        View.OnClickListener ocl = new View.OnClickListener() {
            public void onClick(View v) {
                Excute(v.getId());
            }
        };

        String str;
        for ( int i = 0; i < mItemSize; i++ ) {
            str = getResString( mCmdArray[i] );

            // A thin vertical separator goes before every button except the first, so n buttons
            // get n - 1 lines.
            if ( i > 0 ) { 
                View iv = new View(ctx);
                iv.setLayoutParams(new LinearLayout.LayoutParams( line_width, LinearLayout.LayoutParams.MATCH_PARENT ));
                iv.setBackgroundColor(0xFF373C44);
                mLinearLayout.addView(iv); 
            }

            TextView b = new TextView(ctx);
            // The view id is the command id, which the click listener passes to Excute.
            b.setId(mCmdArray[i]);
            b.setText( str );
            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f );
            b.setTextColor(0xFF3C3C3C);
            b.setClickable(true);
            b.setBackgroundResource( com.privenex.akaribbon.R.drawable.common_bg_pressed_selector );
            b.setPadding(def_padding, 0, def_padding, 0);
            b.setMinWidth(def_minwidth);
            b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (39 * dip_len)));
            b.setGravity(Gravity.CENTER);
            b.setClickable(true);
            b.setOnClickListener(ocl);
            mLinearLayout.addView(b);
        }

        // measure(0, 0) passes an UNSPECIFIED spec, so the row reports its natural width and
        // height, and the window is sized to that plus the scroll view padding.
        mLinearLayout.measure(0, 0);
        int linear_width = mLinearLayout.getMeasuredWidth();
        int linear_height = mLinearLayout.getMeasuredHeight();

        int scroll_padding = mScrollView.getPaddingLeft() + mScrollView.getPaddingRight();
        int popup_height = mScrollView.getPaddingTop() + linear_height + mScrollView.getPaddingBottom();
        int popup_width = linear_width + scroll_padding;

        setHeight(popup_height);
        setWidth(popup_width);

        // Clamps the selection to the parent bounds, but the left and right edges are clamped
        // against 0 and the parent width rather than its left and right coordinates.
        if (mSelectRect.top < pTop)
            mSelectRect.top = pTop;
        if (mSelectRect.left < 0)
            mSelectRect.left = 0;

        if (mSelectRect.bottom > pBottom)
            mSelectRect.bottom = pBottom;
        if (mSelectRect.right > pw)
            mSelectRect.right = pw;

        int w = getWidth();
        int h = getHeight();
        int sh = mSelectRect.bottom - mSelectRect.top;

        // Centres the popup on the selection, then pushes it back inside 0..pw; for a selection
        // 100..300 and w = 200, x = 200 - 100 = 100.
        int x = ( (mSelectRect.right + mSelectRect.left) / 2) - (w / 2);
        
        if (x < 0)
            x = 0;
        else if (x + w > pw)
            x = pw - w;

        // Three arrow anchor candidates: left inset, popup centre, right inset. With x = 100 and w
        // = 200 they are 133, 200 and 267.
        int left_pos = x + POPUPMENU_ARROW_GAB;
        int center_pos = x + w / 2;
        int right_pos = x + w - POPUPMENU_ARROW_GAB;
        float xx_l = -1;
        float xx_c = -1;
        float xx_r = -1;

        // For a candidate strictly inside the selection the ratio is the larger side over the
        // smaller, so 1.0 means dead centre and larger means nearer an edge; -1 means outside. For
        // 100..300: left 167/33 ≈ 5.06, centre 100/100 = 1.0, right ≈ 5.06.
        if (left_pos > mSelectRect.left && left_pos < mSelectRect.right) {
            if (left_pos - mSelectRect.left > mSelectRect.right - left_pos)
                xx_l = (float) (left_pos - mSelectRect.left) / (mSelectRect.right - left_pos);
            else
                xx_l = (float) (mSelectRect.right - left_pos) / (left_pos - mSelectRect.left);
        }

        if (center_pos > mSelectRect.left && center_pos < mSelectRect.right) {
            if (center_pos - mSelectRect.left > mSelectRect.right - center_pos)
                xx_c = (float) (center_pos - mSelectRect.left) / (mSelectRect.right - center_pos);
            else
                xx_c = (float) (mSelectRect.right - center_pos) / (center_pos - mSelectRect.left);
        }

        if (right_pos > mSelectRect.left && right_pos < mSelectRect.right) {
            if (right_pos - mSelectRect.left > mSelectRect.right - right_pos)
                xx_r = (float) (right_pos - mSelectRect.left) / (mSelectRect.right - right_pos);
            else
                xx_r = (float) (mSelectRect.right - right_pos) / (right_pos - mSelectRect.left);
        }

        // Picks the candidate with the smallest positive ratio, preferring centre on ties; in the
        // example all three are positive, xx_l is not below xx_r and xx_r is not below xx_c, so
        // the result is UPCENTER.
        int type = -1;

        if (xx_l > 0) {
            if (xx_c > 0) {
                if (xx_r > 0) {
                    if (xx_l < xx_r) {
                        if (xx_l < xx_c) type = POPUPMENU_AROW_UPLEFT;
                        else type = POPUPMENU_AROW_UPCENTER;
                    } 
                    else {
                        if (xx_r < xx_c) type = POPUPMENU_AROW_UPRIGHT;
                        else type = POPUPMENU_AROW_UPCENTER;
                    }
                } 
                else {
                    if (xx_l < xx_c) type = POPUPMENU_AROW_UPLEFT;
                    else type = POPUPMENU_AROW_UPCENTER;
                }
            } 
            else {
                if (xx_r > 0) {
                    if (xx_l < xx_r) type = POPUPMENU_AROW_UPLEFT;
                    else type = POPUPMENU_AROW_UPRIGHT;
                } 
                else
                    type = POPUPMENU_AROW_UPLEFT;
            }
        } 
        else {
            if (xx_c > 0) {
                if (xx_r > 0) {
                    if (xx_r < xx_c) type = POPUPMENU_AROW_UPRIGHT;
                    else type = POPUPMENU_AROW_UPCENTER;
                }
                else
                    type = POPUPMENU_AROW_UPCENTER;
            } 
            else {
                if (xx_r > 0)
                    type = POPUPMENU_AROW_UPRIGHT;
                else
                    type = -1;
            }
        }

        // With no candidate strictly inside the selection, as always for the zero-width selection
        // from setPosition, the anchor nearest the selection centre wins, with centre preferred on
        // ties.
        if (type == -1) {
            int s_center = (mSelectRect.right + mSelectRect.left) / 2;
            int abs_1 = Math.abs(left_pos - s_center);
            int abs_2 = Math.abs(center_pos - s_center);
            int abs_3 = Math.abs(right_pos - s_center);

            if (abs_1 < abs_2) {
                if (abs_1 < abs_3) type = POPUPMENU_AROW_UPLEFT;
                else type = POPUPMENU_AROW_UPRIGHT;
            } 
            else {
                if (abs_3 < abs_2) type = POPUPMENU_AROW_UPRIGHT;
                else type = POPUPMENU_AROW_UPCENTER;
            }
        }

        int v_gap = POPUPMENU_VERTICAL_GAP;
        if (mPopupType == POPUPMENU_TYPE_CARET) v_gap = POPUPMENU_VERTICAL_GAP / 4;

        // -1 marks a vertical candidate as unused; y2 (centred) wins over y3 (below), which wins
        // over y1 (above).
        int y, y1 = -1, y2 = -1, y3 = -1;

        if (mPopupType == POPUPMENU_TYPE_ROTATE) {

            // Rotate popups try below first, then centred on the selection, then just inside its
            // top, and finally above with a floor of pTop + v_gap.
            y3 = mSelectRect.bottom + v_gap;
            y1 = -1;

            if (sh > ph * 2.0f / 3.0f) {
                y2 = mSelectRect.top + sh / 2 - h / 2;
                y3 = -1;
            } 
            else if (y3 + h > pBottom) {
                y2 = mSelectRect.top + sh / 2 - h / 2;
                y3 = -1;
                if (y2 + h > pBottom) {
                    y2 = mSelectRect.top + v_gap;
                    if (y2 + h > pBottom) {
                        y1 = mSelectRect.top - v_gap - h;
                        y2 = -1;
                        if (y1 < pTop) y1 = pTop + v_gap;
                    } 
                }
            }
        } 
        else {
            // Other popups try above first. A selection taller than two thirds of the parent gets
            // a centred popup. With top = 50, h = 40 and v_gap = 25, y1 = -15, which is above pTop
            // = 0, so it goes below.
            y1 = mSelectRect.top - v_gap - h;
            y2 = -1;
            y3 = -1;

            if (sh > ph * 2.0f / 3.0f) {
                y2 = mSelectRect.top + sh / 2 - h / 2;
                y1 = -1;
            } 
            else if (y1 < pTop) {
                y1 = -1;
                // Below placement uses a fixed 27 px gap, plus 4 for caret popups; if that runs
                // past the parent bottom it falls back to centred.
                y3 = mSelectRect.bottom + 27;

                if (mPopupType == POPUPMENU_TYPE_CARET) {
                    y3 += 4;
                }

                if (y3 + h > pBottom) {
                    y3 = -1;
                    y2 = mSelectRect.top + sh / 2 - h / 2;
                }
            }
        }

        if (y2 != -1) {
            y = y2;
        } else if (y3 != -1) {
            y = y3;
        } else {
            y = y1;
        }

        // x and y are screen coordinates because mSelectRect and mParentRect come from
        // getGlobalVisibleRect.
        showAtLocation(mParentView, Gravity.NO_GRAVITY, x, y);

        // The dismiss runnable is created once; show() removes its pending post but keeps the
        // object, so later shows go through UpdateTimer to restart the 2500 ms countdown.
        if (mShowRunnable == null) {
            mShowRunnable = new Runnable() {
                public void run() {
                    dismiss();
                }
            };
            mHandler.postDelayed(mShowRunnable, POPUPMENU_SHOWING_TIME);
        } else
            UpdateTimer();
    }

    /**
     * Removing before posting keeps a single pending dismiss, so the popup closes 2500 ms after
     * the latest show.
     */
    private void UpdateTimer() {
        if (mShowRunnable != null) {
            mHandler.removeCallbacks(mShowRunnable);
            mHandler.postDelayed(mShowRunnable, POPUPMENU_SHOWING_TIME);
        }
    }

    /**
     * Offsets the parent-relative corners by the parent's global origin, stores the parent's
     * visible rectangle, and returns true only when the selection strictly overlaps it; a point
     * selection passes only when it lies strictly inside. Returns false when the parent is not
     * visible.
     */
    private boolean setRect(int left, int top, int right, int bottom) {
        boolean ret = false;
        Rect r = new Rect();
        Point p = new Point();

        if (mParentView.getGlobalVisibleRect(r, p)) {
            mSelectRect.left = p.x + left;
            mSelectRect.top = p.y + top;
            mSelectRect.right = p.x + right;
            mSelectRect.bottom = p.y + bottom;

            mParentRect.set(r);

            if (mSelectRect.right > r.left && mSelectRect.left < r.right 
                    && mSelectRect.top < r.bottom && mSelectRect.bottom > r.top)
                ret = true;
        }

        return ret;
    }
    
    /**
     * Silently ignores the id when the array is full or the id is already present, so each command
     * gets at most one button.
     */
    private void AddButton( int cmd_id ) {
        if ( mItemSize != POPUPMENU_MAX_ITEM_SIZE && isExistCmd( cmd_id ) == false ) {
            mCmdArray[mItemSize] = cmd_id;
            mItemSize++;
        }
    }

    /**
     * Also called from dismiss(), so every show starts with no buttons and a zeroed selection.
     */
    public void InitItem() {
        mPopupType = POPUPMENU_TYPE_GENERAL;

        mSelectRect.left = mSelectRect.top = mSelectRect.right = mSelectRect.bottom = 0;
        mItemSize = 0;

        mLinearLayout.removeAllViews();
    }

    /**
     * Dismisses first, which clears the items, so the action runs with the popup already gone.
     */
    protected void Excute(int cmd_id) {
        dismiss();

        switch ( cmd_id ) {
            case POPUP_CMDID_RUNHYPERLINK:
                if ( hyperlinkInfo == null )
                    return;
                
                // Link type 11 only shows a not-supported toast.
                if( hyperlinkInfo.nLinkType ==11 ) {
                    Toast.makeText(mActivity, R.string.string_office_notsupport_file_hyperlink, Toast.LENGTH_SHORT).show();
                    return;
                }
                
                String link = hyperlinkInfo.szHyperLink;
                switch ( hyperlinkInfo.nLinkType ) {
                                                         
		            // Types 5 to 9 are handled inside the document by page moves and never reach
		            // the link checks below; type 9 also passes the link's target page number.
		            case 5:
		    			CoCoreFunctionInterface.getInstance().movePage(0);
		    			return;
		    		case 6:
		        		CoCoreFunctionInterface.getInstance().movePage(5);
		    			return;
		    		case 7:
		        		CoCoreFunctionInterface.getInstance().movePage(3);
		    			return;
		    		case 8:
		        		CoCoreFunctionInterface.getInstance().movePage(1);
		    			return;
		        	case 9:
		        		CoCoreFunctionInterface.getInstance().movePage(6, hyperlinkInfo.nPageNum);
		        		return;
					default:
		                break;
				}
                
                // Types not handled above need a non-empty link string; otherwise the tap only
                // closes the popup.
                if ( link == null || link.isEmpty() == true )
                    return;
                link.toLowerCase();
                
                Intent intent = new Intent();
                intent.setData(Uri.parse(link));
                
                // Only link types 2, 3 and 13 pass this switch; any other type returns without
                // starting an activity.
                switch ( hyperlinkInfo.nLinkType ) {
                    case 2/*LINKTYPE_WEBPAGE*/:
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        break;
                    case 3/*LINKTYPE_EMAIL*/:
                        intent.setAction(android.content.Intent.ACTION_SENDTO);
                        break;
                    case 13/*LINKTYPE_TELEPHONE*/:
                        intent.setAction(android.content.Intent.ACTION_DIAL);
                        break;
                    default:
                        return;
                }
                 
                // startActivity throws when no app can handle the URI; the exception is caught and
                // printed so the tap does not crash.
                try  {
        	        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hyperlinkInfo.szHyperLink) ) );
        	    }catch(Exception  e){
        	        e.printStackTrace();
        	    }
                break;
            default:
                break;
        }
    }

    /**
     * Every dismissal, including the timed one and outside touches, goes through here, so the
     * items are cleared before the window closes.
     */
    public void dismiss() {

    	InitItem();
    	
        super.dismiss();
    }

    /**
     * Maps a command id to its button label; an unknown id yields an empty string and so a blank
     * button.
     */
    private String getResString(int cmd_id) {
        String str = "";
        Resources r = mParentView.getContext().getResources();

        switch (cmd_id) {
            case POPUP_CMDID_RUNHYPERLINK:
                str = r.getString(R.string.string_contextmenu_object_run_hyperlink);
                break;
            default:
                break;
        }

        return str;
    }

}
