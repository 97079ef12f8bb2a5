package com.privenex.office.hwp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.solsanix.office.viewer.ObjectViewActivity;
import com.privenex.common.UDM;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.UxViewerGestureDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Viewer-side gestures for the HWP document, adding mobile-view frame viewing and long-press
 * object selection.
 */
public class UxHwpViewerGestureDetector extends UxViewerGestureDetector implements UDM.USER_DEFINE_MESSAGE {

	private float mPrevSpan = 0.f;
	private UxHwpEditorActivity 	mHwpBaseActivity;
	
	public UxHwpViewerGestureDetector( UxHwpEditorActivity a_activity, View a_view, EvViewerObjectProc a_objectProc, OnGestureDetectEventListener a_listener ) {
		super( a_activity, a_view, a_objectProc, a_listener );
		mHwpBaseActivity = a_activity;
	}

	@Override
	public boolean onTouchUp( MotionEvent e ) {
		
		// After a drag or gesture status 3, the object popup buttons are refreshed before the
		// popup is shown.
		if( isStatusDrag() == true || m_nGestureStatus == 3)
		{
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
			UxDocViewerBase.ObjectInlinePopupController oController = mViewerBaseActivity.getObjectInlinePopupController();
			oController.show( false, false );
		}
		
		return super.onTouchUp( e );
	}
	
	
	@Override
	public boolean onTouchDrag( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
		
		// A null current event is reported handled so the base drag logic is never called with it.
		if( e2 == null ) {
			return true;
		}
		
		return super.onTouchDrag( e1, e2, distanceX, distanceY );
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// In mobile view mode pinch zoom is declined by returning true without starting the base
		// scale handling.
		return mHwpBaseActivity.isMobileViewMode() == false? super.onScaleBegin( detector ) : true;
	}
	
	
	@Override
	public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
		
		boolean bResult = super.onFling( e1, e2, velocityX, velocityY );
		
		return bResult;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// In mobile view mode a tap exports the selected frame as a PNG to a fixed path under
		// the app's cache folder and opens ObjectViewActivity to show it; the base tap handling
		// still runs afterwards.
		if( mHwpBaseActivity.isMobileViewMode() )
		{
			Bitmap bmp = null;
			try{
				bmp = CoCoreFunctionInterface.getInstance().getSelectedFrameView();
			}catch (IllegalArgumentException ie) {
				ie.printStackTrace();
			}
			
			if (bmp != null) {
				try {
					File dir = new File( mHwpBaseActivity.getCacheDir().getPath() + "/docTemp" );
				    if( !dir.isDirectory() ) {
				    	dir. mkdirs() ;
				    }
				    
					FileOutputStream fos = new FileOutputStream(mHwpBaseActivity.getCacheDir().getPath()+"/docTemp/temp.png"); 
	                bmp.compress(Bitmap.CompressFormat.PNG, 85, fos);
					fos.flush();
					fos.close();
					Intent intent = new Intent(mHwpBaseActivity, ObjectViewActivity.class);
					mHwpBaseActivity.startActivity(intent);
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e2) {
					Toast.makeText(mHwpBaseActivity, mHwpBaseActivity.getString(R.string.string_err_onterminated), Toast.LENGTH_SHORT).show();
				} finally {
					// The bitmap is recycled on every path, including failures, once the file
					// write has been tried.
					bmp.recycle();
				}
			}
		}
		
		return super.onSingleTapConfirmed(e);
	}
	
	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap(){
		return true;
	}
	
	@Override
	public void onLongPress( MotionEvent e ) {
		super.onLongPress( e );
		int nLocationObjectType = m_oCoreInterface.getObjectType( (int)e.getX(), (int)e.getY() );
		int nSelectedObjectType = mEvViewerObjectProc.getObjectType();
		
		// Row-cell boxes (7) and child icons (512) are treated as the table box (6) they belong
		// to.
		if( nLocationObjectType == 7 || nLocationObjectType == 512 ) // H_FRAME_TABLEROWCELLBOX || H_FRAME_OBJECT_CHILDICON
			nLocationObjectType = 6; // H_FRAME_TABLEBOX
		
		// On empty area (type 0) a down then swipe event is sent and gesture status 5 is set.
		if( nLocationObjectType == 0 )
		{
			m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.
			m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.
			m_nGestureStatus = 5;
		}
		else if( nLocationObjectType != nSelectedObjectType )
		{
			if( ( nLocationObjectType == 6 || nLocationObjectType == 4 ) && m_oCoreInterface.getCaretInfo().nFrameType == 2 ) // H_FRAME_TABLEBOX || H_FRAME_TEXTBOX
			{
				m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.
				m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.
				m_nGestureStatus = 5;
			}
			else
				m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.	
		}
		else
		{	
			// Long-pressing the already selected table or text box sends the down/swipe pair
			// twice.
			if( nSelectedObjectType == 6 || nSelectedObjectType == 4 ) // H_FRAME_TABLEBOX || H_FRAME_TEXTBOX
			{
				m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.
				m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.
				
				m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.
				m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.
			}
			else if( nSelectedObjectType == 3 || nSelectedObjectType == 0 )
			{
				m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.
				m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 ); // MOUSEMOVE_SWIPE (3) 보다 필수적으로 DOWN(2) 이 먼저 들어가야 함.
			}
			// Status 5 is set whenever the pressed object matches the selection, even when no HID
			// event was sent.
			m_nGestureStatus = 5;
		}
	}
}
