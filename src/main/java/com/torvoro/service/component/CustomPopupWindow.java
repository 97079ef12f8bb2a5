/*
 * Wraps a PopupWindow tied to an anchor view, with onCreate and onShow hooks for subclasses. The
 * constructor installs a touch interceptor that dismisses on outside touches, then calls onCreate.
 * setContentView must be called before any show, because preShow throws otherwise. show(x, y) runs
 * preShow, which applies the background, size, touch flags and content, and then drops the window
 * below the anchor at the given offsets.
 */
package com.torvoro.service.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopupWindow
{
	protected final View anchor;
	
	protected final PopupWindow window;	
	private View root;			
	private Drawable background = null; 
	protected final WindowManager windowManager;
		
	public CustomPopupWindow(View anchor) 
	{
		// Rejects a null anchor at once, so every later use of anchor can rely on it.
		if( anchor == null ) throw new NullPointerException("Ancher is NULL");
			this.anchor = anchor;		
			this.window = new PopupWindow(anchor.getContext());
			this.windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
			
			// dismiss the popup when touched outside of it
			window.setTouchInterceptor(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean bResult = false;
					
					// ACTION_OUTSIDE arrives because preShow makes the window outside-touchable;
					// consuming it and dismissing closes the popup on any tap outside it.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						window.dismiss();
						bResult = true;
					}
					return bResult;
				}
			});
			
	        // Runs from the base constructor, before a subclass's own field initializers and
	        // constructor body, so overrides must not rely on subclass fields.
	        onCreate();
	}
	
	protected void onCreate()
	{
	    // override to do in decendent.
	}
	
	protected void onShow()
	{
	    // override to do in decendent.
	}
	
	/**
	 * Called at the start of every show; root is the view last given to setContentView.
	 */
	protected void preShow()
	{
	    if(root == null) throw new IllegalStateException("setContentView was not called with a view to display.");
	    
	    onShow();

		// Falls back to an empty BitmapDrawable, so the window always gets a non-null background.
		if(background == null) window.setBackgroundDrawable( new BitmapDrawable() );
		else window.setBackgroundDrawable(background);
		
		// Closes a window that is already visible, so the settings below apply to a fresh showing.
		if(window.isShowing()) window.dismiss();
		window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT); 
		
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		
		window.setContentView(root);
		window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
	}
	
	public void setOnDismissListener(android.widget.PopupWindow.OnDismissListener listener) 
	{
		window.setOnDismissListener(listener);
	}
	
	public void setContentView(View root) 
	{		
		this.root = root;
		window.setContentView(root);
	}
	
	public void setContentView(int layoutResID) 
	{
	    LayoutInflater inflator = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);	    
		setContentView(inflator.inflate(layoutResID, null));
	}
	
	/**
	 * Only stored here; the drawable takes effect at the next preShow, so a change while the
	 * window is visible shows up only after the next show.
	 */
	public void setBackgroundDrawable(Drawable background)
	{
		this.background = background;
	}
	
	/**
	 * Loads the resource now, but like the other overload it only applies at the next preShow.
	 */
	public void setBackgroundDrawable(int drawableResID)
	{
	    background = anchor.getContext().getResources().getDrawable(drawableResID);
	}
	
	public void setPopupWindowAnimation(int animationResID)
	{
	    window.setAnimationStyle(animationResID);
	}
	public void dismiss() 
	{
	    window.dismiss();
	}
	
	public boolean isShowing()
	{
	    return window.isShowing();
	}
	
	/**
	 * Same as show(0, 0): the window appears directly below the anchor's bottom-left corner.
	 */
	public void show()
	{
		show(0, 0);
	}	
	
	/**
	 * The animation style is set before showing, so it applies to this showing.
	 */
	public void show(int animationResID)
    {
        window.setAnimationStyle(animationResID);
        
        show();
    }
	
	public void show(int animationResID, int x, int y)
    {
        window.setAnimationStyle(animationResID);
        
        show(x, y);
    }
	
	public void show(int x, int y)
	{
		preShow();
		// Besides computing a position, this sets root's layout params and measures it before the
		// window is shown.
		getShowLocation();
       
        window.showAsDropDown( anchor, x, y );
	}	
	
	/**
	 * Centres the popup horizontally on the anchor and puts it below the anchor, or above it when
	 * the space below is too small. Example: an anchor at (100, 500) sized 200x50, a root
	 * measuring 120x300 and a screen 800 high give x = (100+300)/2 - 60 = 140 and y = 550; since
	 * 300 > 800 - 550 = 250, y becomes 500 - 300 = 200.
	 */
	private int[] getShowLocation(){
        int position[] = new int[2];
        int location[] = new int[2];

        anchor.getLocationOnScreen( location );

        Rect anchorRect 
            = new Rect( location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight() );

        root.setLayoutParams( 
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT) );
 
       root.measure( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );

       int rootHeight = root.getMeasuredHeight();
       int rootWidth = root.getMeasuredWidth();
       
       int screenHeight = windowManager.getDefaultDisplay().getHeight();
       //Default align center
       position[0] = (anchorRect.left + anchorRect.right)/ 2 - (rootWidth / 2);
	
       //Default express from bottom
       position[1] = anchorRect.bottom;
      
       if ( rootHeight > (screenHeight - anchorRect.bottom) ){
           //Express from top
           position[1] = anchorRect.top - rootHeight;
       }
       
       return position;
   }
}
