package com.prilaria.office.uxcontrol.accessory;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adater용 마우스 이벤트 
 *
 * {@link MouseHandler #dispatchGenericMotionEvent}에서 마우스 이벤트를 처리한다.
 * <p>지원 이벤트</p> 
 * <ul>
 * 	<li>마우스 휠 {@link OnMouseWheelEventListener}
 * 	<li>마우스 right button 클릭  {@link OnMouseRightButtonClickListener}
 * </ul>
 *
 */

public class MouseHandler extends AccessoryHandler
{
	/**
	 * Both message ids share one Handler; the MSG_SHOW_TOOLTIP value is what hideTooltip removes,
	 * so the two values must stay distinct.
	 */
	private final int MSG_SHOW_TOOLTIP = 100;
	private final int MSG_MOUSE_RIGHT_UP_FAKE = 101;
	
	private final boolean USE_TOAST = true;	// ToolTip view 는 Toast를 사용한다.

	private final int MOUSE_RIGHTCLICK_WAIT_MSEC = 500;
	
	private long m_nMouseRightClickTime = 0;
	private Toast m_oToast = null;
	private PopupWindow m_oPopup = null;
	private TextView m_oPopupText = null;
	private View m_oPostHoverView = null;
	private OnMouseWheelEventListener m_oWheelListener = null;
	private HashMap<View, OnMouseRightButtonClickListener> m_oRightClick = null;
	private final ArrayList<View> m_oRecycleList = new ArrayList<View>();

	/** 마우스 휠 */
	public interface OnMouseWheelEventListener
	{
		/**
		 * 마우스 휠 이벤트
		 * @param v : 설정한 view
		 * @param vscroll : wheel value(+,- )
		 * @return boolean
		 */
		public boolean onMouseWheel(View v, float vscroll);
	}
	
	/** 마우스 right button 이벤트 */
	public interface OnMouseRightButtonClickListener
	{
		/**
		 * right button 클릭 이벤트
		 * @param v : 설정한 view
		 * @param x : 좌표x
		 * @param y : 좌표y
		 * @return boolean
		 */
		public boolean onMouseRightButtonClick(View v, float x, float y);
	}
	
	/** toolTip을 보이기 위해서 post 처리 한다. */
	private final Handler m_oHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch ( msg.what ) {
				case MSG_SHOW_TOOLTIP:
					{
						showTooltip( (CharSequence) msg.obj, m_oPostHoverView) ;
					}
					break;
				// This case has no break and falls into default, which only breaks, so the
				// fall-through does nothing extra.
				case MSG_MOUSE_RIGHT_UP_FAKE:
					{
						View v = (View)msg.obj;
			    		setPressedState(v, false);
					}
				default:
					break;
			}
		}
	};
	
	/**
	 * constructor
	 * @param act : Activity
	 */
	public MouseHandler(Activity act)
	{
		super(act);
	}

	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean result = false;
		if ( event.getSource() == InputDevice.SOURCE_MOUSE )
		{
			result = true;
		}

		return result;	// true이면 더이상 처리하지 않는다. 
	}

	/** 
	 * 이 함수가 호출되었다면 핸들러가 설치되었으며 마우스가 접속되어 있으므로,
	 * 마우스 핸들러 아래의 결정 사항이 적용된다.
	 */
	public boolean dispatchGenericMotionEvent(MotionEvent ev)
	{
		/**
		 * !결정사항!
		 * 
		 * 오른쪽 클릭 또는 휠 이벤트를 처리했을 때만 true로 리턴한다.
		 * 그 외 상황에서는 dispatchTouchEvent 아래쪽 코드의 부작용을 방지하기 위해
		 * false로 리턴하는 것으로 결정했다.
		 * 이 용도로 아래 쪽에 있던 MotionEvent.ACTION_HOVER_MOVE 쪽의 Return 값을 false로 수정하였다.
		 */
		
		boolean result = true;
		// Button state must equal exactly BUTTON_SECONDARY, so a right click with another button
		// held is not treated as one. A second right click within 500 ms of a handled one falls to
		// the else branch and is handled as a hover or scroll.
		if ( ev.getButtonState() == MotionEvent.BUTTON_SECONDARY && System.currentTimeMillis() - m_nMouseRightClickTime > MOUSE_RIGHTCLICK_WAIT_MSEC )
		{	// right button click!!
			if ( findRightClickListenViewByCoordinates(ev.getX(), ev.getY()) )
			{
				// The timestamp is stamped only when a listener or a long-clickable view took the
				// click. A miss leaves the next event free to retry at once.
				m_nMouseRightClickTime = System.currentTimeMillis();
			}
			else
			{
				result = false;
			}
		}
		else 
		{
			int action = ev.getAction();
			if ( action == MotionEvent.ACTION_HOVER_EXIT )
			{	// toolTip이 보이고 있다면 감추어 준다.
				hideTooltip();
				result = false;
			}
			else if ( action == MotionEvent.ACTION_SCROLL )
			{
				hideTooltip();

				if ( m_oWheelListener != null ) 
				{
					float vscroll = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);
					// The wheel listener always gets a null view, and a false return lets the
					// event pass on.
					if ( m_oWheelListener.onMouseWheel(null, vscroll) == false )
					{
						result = false;
					}
				}
				else
				{
					result = false;
				}
			}
			else 
			{
				// Every other action, including hover move, updates the tooltip and returns false,
				// so the events below still see it.
				View view = findViewFromCoordinates(ev.getX(), ev.getY());
				if ( view != null )
				{	// toolTip 아이템이 있는 경우에만 toolTip을 표시한다.
					postShowTooltip(view);
				}
				else
				{
					hideTooltip();
				}
				result = false;
			}
		}
		
		return result; 
	}
	
	/** toolTip을 감추어 준다. */
	private void hideTooltip()
	{
		if ( m_oToast != null ) {
			m_oToast.cancel();
		}
		
		m_oHandler.removeMessages(MSG_SHOW_TOOLTIP);
		m_oPostHoverView = null;
	}
	
	/**
	 * TextView 객체가 ellipsize 상태인지 확인한다.
	 * textView
	 * @return boolean
	 */
	private boolean isEllipsizedView(TextView tv)
	{
		boolean isEllipsized = false;
		
		Layout layout = tv.getLayout();
		if ( layout != null )
		{
			int line = tv.getLineCount();
			
			// Only single-line text counts. A multi-line TextView is never reported as ellipsized,
			// even when it is cut.
			if ( line == 1 && layout.getEllipsisCount(line - 1) > 0 )
			{
				isEllipsized = true;
			}
		}
		
		return isEllipsized;
	}
	
	/**
	 * 입력된 view의 content description(혹은 text)을 이용하여 post방식으로 toolTip을 화면에 표시해준다.
	 * view
	 * return void
	 */
	private void postShowTooltip(View view)
	{
		// Hovering over the same view again neither restarts the 500 ms delay nor re-shows the
		// tip.
		if ( view.equals(m_oPostHoverView)  == false )
		{
    		hideTooltip();
    		m_oPostHoverView = view;
    		
    		// This cast throws ClassCastException if the content description is a CharSequence
    		// that is not a String.
    		String strTooltip = (String)view.getContentDescription();
    		if ( strTooltip != null && strTooltip.length() > 0 )
    		{
    			if ( (view instanceof TextView) ) 
    			{
    				TextView tv = (TextView)view;
    				// The tip is skipped when it would only repeat text that is already fully
    				// visible.
    				if ( strTooltip.equals(tv.getText()) && isEllipsizedView(tv) == false )
    				{
    					return;
    				}
    			}
    			
	    		Message msg = m_oHandler.obtainMessage(MSG_SHOW_TOOLTIP, strTooltip);
		  		m_oHandler.sendMessageDelayed(msg, 500);
    		}
    		else 
    		{
    			if ( (view instanceof TextView) ) 
    			{
    				TextView tv = (TextView)view;
    				if ( isEllipsizedView(tv) == true )
    				{
    					strTooltip = tv.getText().toString();
    					Message msg = m_oHandler.obtainMessage(MSG_SHOW_TOOLTIP, strTooltip);
    			  		m_oHandler.sendMessageDelayed(msg, 500);
    				}
    			}
    		}
    	}
	}
	
	/** 입력된 view를 이용하여 post방식으로 toolTip을 화면에 표시해준다.  */
	public void postShowTooltip(View view, String strTooltip)
	{
		if ( view.equals(m_oPostHoverView) == false )
		{
			hideTooltip();
			m_oPostHoverView = view;
			
			if ( strTooltip != null && strTooltip.length() > 0 )
				{
				  Message msg = m_oHandler.obtainMessage(MSG_SHOW_TOOLTIP, strTooltip);
				  m_oHandler.sendMessageDelayed(msg, 500);
				}
		}
	}
	
	/**
	 * toolTip을 화면에 표시해준다.
	 * @param strTooltip
	 * @param anchor
	 */
	private void showTooltip(CharSequence strTooltip, View anchor)
	{
		if ( anchor != null )
		{
			Rect rect = new Rect();
			// No toast appears when the anchor has no visible area on screen. The toast is placed
			// below the anchor's left corner, in global coordinates.
			if ( anchor.getGlobalVisibleRect(rect) == true )
			{
				int xOffset = rect.left;
				int yOffset = rect.bottom;
	
				if ( m_oToast == null ) {
					m_oToast = makeToast();
				}
				
				m_oToast.setText(strTooltip);
				m_oToast.setGravity(Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
				m_oToast.show();
			}
		}
	}
	
	/** Toast를 만든다. */
	private Toast makeToast()
	{
		// The "--" text is replaced by setText before every show. One toast is reused so each new
		// tip replaces the last.
		Toast toast = Toast.makeText(m_oActivity, "--", Toast.LENGTH_LONG);
		return toast;
	}

	/** PopupWindow를 만든다. */
	private PopupWindow makePopupWindow()
	{
		FrameLayout flLayout = new FrameLayout(m_oActivity);
		flLayout.setBackgroundColor(Color.BLUE);
		
		m_oPopupText = new TextView(m_oActivity);
		m_oPopupText.setBackgroundColor(Color.CYAN);
		
		flLayout.setPadding(1, 1, 1, 1);
		flLayout.addView(m_oPopupText);
		
	  	PopupWindow popup = new PopupWindow(flLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
	  	
		return popup;
	}
	
	/**
	 * 입력된 이벤트의 상태로 ctrl키 입력여부를 확인할 수 있다.
	 * ev
	 * @return boolean
	 */
	public boolean isCtrlPressed(MotionEvent ev)
	{
		return ( (ev.getMetaState() & KeyEvent.META_CTRL_ON) != 0 );
	}
	
	/**
	 * 입력된 이벤트의 상태로 alt키 입력여부를 확인할 수 있다.
	 * ev
	 * @return boolean
	 */
	public boolean isAltPressed(MotionEvent ev)
	{
		return ( (ev.getMetaState() & KeyEvent.META_ALT_ON) != 0 );
	} 
	
	/**
	 * 입력된 이벤트의 상태로 shift키 입력여부를 확인할 수 있다.
	 * ev
	 * @return boolean
	 */
	public boolean isShiftPressed(MotionEvent ev)
	{
		return ( (ev.getMetaState() & KeyEvent.META_SHIFT_ON) != 0 );
	}
	
	/**
	 * 좌표로 리스너가 등록된 View를 찾는다.  
	 * @param x
	 * @param y
	 * @return boolean
	 */
	protected boolean findRightClickListenViewByCoordinates(float x, float y)
	{
		if ( m_oActivity == null ) {
			Log.e("Office", "[AccessoryHandler] Activity is not setted!!");
			return false;
		}
		else {
			// This throws ClassCastException if the root view is not a ViewGroup.
			return findRightClickListenViewByCoordinates((ViewGroup)getRootView(), (int)x, (int)y, false);
		}
	}

	protected boolean findRightClickListenViewByCoordinates(ViewGroup group, int x, int y, boolean bNext)
	{
		if ( group == null ) {
			return false;
		}
		
		final int count = group.getChildCount();
		
		Rect rect = new Rect();
		
    // Mouse RightButton Click
		if ( m_oRightClick != null )
		{
			// Registered views are tried before the view tree walk. Detached entries cannot be
			// removed during iteration, so they are queued in m_oRecycleList and removed
			// afterwards.
			for ( Map.Entry<View, OnMouseRightButtonClickListener> entry : m_oRightClick.entrySet() ) {
				View v = entry.getKey();
				if ( v.getVisibility() == View.VISIBLE && v.getGlobalVisibleRect(rect) == true )
				{	
					if ( v.getParent() == null )
					{	// replace된 경우 리스트에서는 남아있지만 실제로는 viewgroup에 post된 add작업이 이루어지지 않았을 경우들어온다.
						m_oRecycleList.add(v);
						continue;
					}

					if ( rect.contains(x,  y) == true )
					{
						if ( v.getParent() instanceof GridView )
						{	// 상위 viewgroup이 gridview이고 화면에 보여지지 않고 있다면 건너뛴다.
							GridView gv = (GridView)v.getParent();
							ViewGroup pp = (ViewGroup)gv.getParent();
							if ( pp == null )
							{
								m_oRecycleList.add(v);
								continue;
							}
							
							if ( pp instanceof ViewPager )	// view pager 의 현재 페이지가 아니면 건너뛴다.
							{
								// Child order need not match page order, so the grid shown under the point counts as the current page.
								Rect r = new Rect();
								if ( gv.getGlobalVisibleRect(r) == false || r.contains(x, y) == false )
								{
									continue;
								}
							}
						}
							
						OnMouseRightButtonClickListener listener = entry.getValue();
		    		if ( listener != null )
		    		{
		    			setPressedState(v, true);	// mouse click down 일때의 이미지로 변경
		    			
		    			ALog.d("++ onMouseRightButtonClick--" + v + " , x="+x+", y="+y);
	    				// Coordinates passed to the listener are relative to the view's visible
	    				// top-left. For example, a click at (300,120) on a view whose rect starts
	    				// at (250,100) gives (50,20).
	    				listener.onMouseRightButtonClick(v, x-rect.left, y-rect.top);
	    				
    					Message msg = m_oHandler.obtainMessage(MSG_MOUSE_RIGHT_UP_FAKE, v);
    			  	// The pressed look is undone 200 ms later through MSG_MOUSE_RIGHT_UP_FAKE.
    			  	m_oHandler.sendMessageDelayed(msg, 200);	// 0.2초후 다시원래대로...
		    			
		    			removeRecycleList();
		    			
			    		return true;
		    		}
					}
				}
			}
		}

		removeRecycleList();

		
		// Children are walked from last to first, so the topmost drawn child wins. The walk stops
		// at the first visible child under the point, even when nothing deeper handles the click.
		for ( int i = count - 1 ; i >= 0; i-- )
		{
			View v = group.getChildAt(i);
			
			if ( v.getVisibility() == View.VISIBLE && v.getGlobalVisibleRect(rect) == true && rect.contains(x, y) == true )
			{
				if ( v.isLongClickable() == true )
				{
					ALog.d("++ isLongClickable--" + v + " , x="+x+", y="+y);
					
					setPressedState(v, true);	// mouse click down 일때의 이미지로 변경
					
					Message msg = m_oHandler.obtainMessage(MSG_MOUSE_RIGHT_UP_FAKE, v);
			  	m_oHandler.sendMessageDelayed(msg, 200);	// 0.2초후 다시원래대로...
			  	
		  		return v.performLongClick();	// return 값은 consumed를 리턴해야 하는데...애매함!!! 
				}
				else
				{
					if ( v instanceof ViewGroup )
					{
						if ( v instanceof ViewPager )	// view pager 는 현재 페이지에서 찾는다.
						{
							ViewPager vp = (ViewPager)v;
							// The page shown under the point is searched, since child order need not
							// match page order. The result can be null, and the recursion then returns false.
							View child = null;
							for ( int j = vp.getChildCount() - 1; j >= 0; j-- )
							{
								View c = vp.getChildAt(j);
								Rect r = new Rect();
								if ( c.getVisibility() == View.VISIBLE && c.getGlobalVisibleRect(r) == true && r.contains(x, y) == true )
								{
									child = c;
									break;
								}
							}
							v = child;
						}
						return findRightClickListenViewByCoordinates((ViewGroup)v, x, y, true);
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * m_oRecycleList에 있는 view를 제거한다.
	 */
	private void removeRecycleList()
	{
		// While the map is null the queue is never cleared. The queue only gets entries through
		// the map, so it stays empty in that case.
		if ( m_oRightClick != null )
		{
			for ( View v : m_oRecycleList )
			{
				m_oRightClick.remove(v);
			}
			m_oRecycleList.clear();
		}
	}
	
	/* pressed state로 변경. */
	private void setPressedState(View v, boolean bPressed)
	{
		if ( v != null )
		{
			if ( bPressed == true )
			{
				if ( v.isClickable() || v.isLongClickable() )
				{
					v.setPressed(true);
				}
				else
				{	// clickable이 설정되어 있지 않더라도 부모가 absitemview면 이미지 변경해주자
					// This cast throws ClassCastException if the parent is not a ViewGroup.
					ViewGroup parent = (ViewGroup)v.getParent();
					if ( parent instanceof AbsListView )
					{
						v.setPressed(true);
					}
				}
			}
			else if ( bPressed == false && v != null && v.isPressed() == true )
			{
				v.setPressed(false);
			}
		}
	}
	
	/**
	 * 마우스 휠 이벤트 리스너 등록/해제
	 * 
	 * @param omwl : {@link OnMouseWheelEventListener}
	 */
	public void setOnMouseWheelEvnetListener(OnMouseWheelEventListener omwl)
	{
		m_oWheelListener = omwl;
	}
		
	/**
	 * 마우스 right button 클릭 이벤트 리스너 등록. 
	 * @param view : 등록할 view
	 * @param l : {@link OnMouseRightButtonClickListener}, null일경우 제거.
	 */
	public void setOnMouseRightButtonClickListener(View view, OnMouseRightButtonClickListener l)
	{
		if ( view != null )
		{
    		if ( m_oRightClick == null ) {
    			m_oRightClick = new HashMap<View, OnMouseRightButtonClickListener>();
    		}
    		
    		if ( l == null ) {
    			m_oRightClick.remove(view);
    		}
    		else {
    			m_oRightClick.put(view, l);
    		}
		}
	}
	/**
	 * This nulls the map, so a later setOnMouseRightButtonClickListener creates a new one.
	 */
	public void RightClickViewMapClear()
	{
		if ( m_oRightClick != null ) {
			m_oRightClick.clear();
		}
		m_oRightClick = null;
	}
}
