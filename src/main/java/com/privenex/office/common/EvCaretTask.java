package com.privenex.office.common;

import android.graphics.Paint;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * EvCaretTask
 * 캐럿 관리를 위한 Class
 *
 */
public class EvCaretTask implements E.EV_EDIT_CURSOR_MODE
{
	protected Paint mPaint;
	protected boolean mbCursor = false;				// Cursor enable/disable
	protected Timer mCaretTimer = null;				// Cursor timer
	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
	
	private boolean m_bCursorEnable = false;
	
	UxSurfaceView m_oView = null;	
	
	/**
	 * 생성자 (View 초기화)
	 * @param pView
	 */
	EvCaretTask( UxSurfaceView pView )
	{
		m_oView = pView;
		
		EV.CARET_INFO caretInfo = mCoreInterface.getCaretInfo();
		CaretOnOff( caretInfo );
	}
	
	/**
	 * 캐럿 타이머 시작
	 */
    protected void TimerOn()
    {    	
    	if(mCaretTimer == null)
    	{
        	mCaretTimer = new Timer();
    	}
    	
    	if(null != mCaretTimer)
    	{
        	// This blinks every 600 ms after a first 600 ms delay. Calling it again while the
        	// timer exists adds another task to the same timer.
        	mCaretTimer.schedule(new DrawCaretTask(), 600, 600);
    	}
    }
    
    /**
     * 캐럿 타이머 종료
     */
	public void TimerOff()
    {
    	if(mCaretTimer != null)
    	{
        	// The second null check covers another thread clearing the timer between the outer
        	// check and taking the lock. This lock is on this object, which TimerOn does not
        	// take.
        	synchronized (this) {
        		if(mCaretTimer != null)
        		{
            		mbCursor = false;
                	m_oView.setCaret(mbCursor);    		
            		m_oView.drawAllContents();
            		mCaretTimer.cancel();
            		mCaretTimer = null;
        		}
        	}
    	}
    }	
    
	/**
	 * class DrawCaretTask
	 * 캐럿 깜빡임 기능
	 * 
	 */
    class DrawCaretTask extends TimerTask 
    {
    	public void run() 
		{
    		EV.CARET_INFO caretInfo = mCoreInterface.getCaretInfo();
    		if( caretInfo.bCaret == 1 )
    		{
    			mbCursor = !mbCursor; 
    			if( (caretInfo.nWidth > 0) && (caretInfo.nHeight > 0) )
    			{
    				m_oView.setCaret(mbCursor);        		
    				m_oView.drawAllContents();
    			}
    			else
    			{
    				// Turning off for zero size leaves m_bCursorEnable unchanged, unlike the
    				// setTimerOff branch.
    				TimerOff();
    			}
    			
    		}
    		else
    		{
    			setTimerOff();
    		}
			
		}
    };    

    /**
     * 캐럿 on/off
     */
    public boolean CaretOnOff( EV.CARET_INFO caretInfo )
    {
    	// This returns true while the caret should show. A running timer is kept as is, and a
    	// stopped timer is started only when bCaret is 1.
    	if( mCaretTimer == null )
    	{
        	if( caretInfo.bCaret == 1 )
        	{
        		m_bCursorEnable = true;
        		TimerOn();
        		return true;
        	}	        	
    	}
    	else
    	{
        	if( caretInfo.bCaret == 1 )
        	{
        		return true;
        	}
    		m_bCursorEnable = false;
        	TimerOff();        			
    	}
    	
    	return false;
    }
    
    /**
     * 캐럿 업데이트
     */
    public boolean updateCaret()
    {
		return CaretOnOff( mCoreInterface.getCaretInfo() );
    }
    
    /**
     * 캐럿 타이머 종료
     */
    public void setTimerOff() 
    {
		m_bCursorEnable = false;
		TimerOff();
    }
    
    /**
     * 캐럿 활성화 여부 반환
     */
    public boolean isCaretEnable()
    {
    	return m_bCursorEnable;
    }
}
