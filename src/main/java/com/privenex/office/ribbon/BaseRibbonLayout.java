/*
 * RelativeLayout that hosts the ribbon. It consumes touches that reach it and keeps a
 * document-initialisation flag, which it clears a short delay after being attached to a window.
 * The modal tab listener is stored in a field.
 */
package com.privenex.office.ribbon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.rule.RibbonModalTabListener;

@SuppressLint("NewApi") public class BaseRibbonLayout extends RelativeLayout
{
	private static final String PINMODE_PREFERENCE_KEY = "usepin";
	static public final int RIBBON_AVAILABLE_HEIGHT = 128;

	private View m_oDocLayout;
	private View m_oQATLayout;
	private CheckBox m_oPinBtn;
	private ImageButton m_oModalCloseBtn;
	private Animation m_oIncomingAnimation;
	private Animation m_oOutgoingAnimation;
	/**
	 * Starts true, so the layout counts as initialising from construction until the delayed task
	 * in onAttachedToWindow runs.
	 */
	private boolean m_bInitDoc = true;
	private LinearLayout m_oShadowLayout;
	private boolean m_bAnimating;
	private boolean m_bIsRibbonMoving;
	private RibbonModalTabListener mModalTabListener;

	public BaseRibbonLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Returning true consumes every touch that no child handled, so the event stops here and
		// does not go back up to the parent.
		return true;
	}

	public void	setModalTabListener(RibbonModalTabListener oTabListener, Activity oTargetActivity){
		
		mModalTabListener = oTabListener; 
	}

	public void notifyTabChanged(){
		if(mModalTabListener !=null){
		}
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		
		super.onAttachedToWindow();
		
		// If the document layout was never assigned, nothing is posted and m_bInitDoc stays true.
		if(m_oDocLayout != null)
		{
			// clear the init flag shortly after the document layout has been laid out
			m_oDocLayout.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Nesting post and then postDelayed first waits for the doc layout's queued
					// work, then waits 50 ms more before the flag is cleared.
					m_oDocLayout.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							m_bInitDoc = false;
						}
					}, 50);
				}
			});
		}
	}
	
}
