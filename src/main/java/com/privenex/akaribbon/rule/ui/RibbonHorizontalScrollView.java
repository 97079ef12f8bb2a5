/*
 * Horizontal scroll view that lays out a ribbon child with extra width and tells a listener which
 * edges still have content. After each scroll it sends two events, one for the left side and one
 * for the right side.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.privenex.akaribbon.rule.RibbonInterface;

public class RibbonHorizontalScrollView extends HorizontalScrollView {
	
    /**
     * Extra pixels added to the right edge that is passed to the ribbon child's doLayout.
     */
    private final int RIBBON_WIDTH_MARGIN_SPACE = 200;
    
    onScrollStateChangedListener stateChangedListener;
    
    public RibbonHorizontalScrollView(Context context) {
        super(context);
    }

    public RibbonHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RibbonHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // The ribbon layout runs only when the first child is a RibbonInterface with at least one
        // tab. The normal scroll view layout always follows.
        if( getChildAt(0) instanceof RibbonInterface ){
            RibbonInterface oView = (RibbonInterface)getChildAt(0);
            if( oView.getRibbonTabCount() > 0){
                oView.doLayout(changed, left, top, right + RIBBON_WIDTH_MARGIN_SPACE, bottom );
            }
        }

        super.onLayout(changed, left, top, right, bottom);
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	super.onScrollChanged(l, t, oldl, oldt);

    	if( stateChangedListener == null )
    		return;
    	
    	// Remaining content to the right: with a range of 1000, a width of 400 and an offset of
    	// 500, toRight is 100, so RIGHT_START is sent. An offset of 0 sends LEFT_STOP.
    	int offset = computeHorizontalScrollOffset();
    	int range = computeHorizontalScrollRange();
    	int width = getWidth();
    	int toRight = range - (width + offset);
    	
    	if( offset > 0 )
    		stateChangedListener.onScrollStateChanged(SCROLL_STATE.SCROLL_LEFT_START);
    	else
    		stateChangedListener.onScrollStateChanged(SCROLL_STATE.SCROLL_LEFT_STOP);
    	
    	if( toRight > 0 )
    		stateChangedListener.onScrollStateChanged(SCROLL_STATE.SCROLL_RIGHT_START);
    	else
    		stateChangedListener.onScrollStateChanged(SCROLL_STATE.SCROLL_RIGHT_STOP);
    }
    
    /**
     * Passing null turns reporting off.
     */
    public void setOnScrollStateChanged( onScrollStateChangedListener listener ) {
    	stateChangedListener = listener;
    }
    
    public interface onScrollStateChangedListener {
    	public void onScrollStateChanged( SCROLL_STATE state );
    }
    
    /**
     * START means there is more content in that direction. STOP means that edge is reached.
     */
    public enum SCROLL_STATE {
    	SCROLL_LEFT_START,
    	SCROLL_LEFT_STOP,
    	SCROLL_RIGHT_START,
    	SCROLL_RIGHT_STOP,
    }

}
