/*
 * Tailors viewer gestures for word documents opened in the editor activity. In mobile view mode,
 * pinch zoom is not started, and a confirmed single tap saves the selected frame's bitmap as a PNG
 * in the cache and opens ObjectViewActivity. A touch-up after a drag or with status 3 refreshes
 * and shows the object inline popup. A long press turns the object type under the finger into core
 * HID events and leaves gesture status 5. Double-tap smart zoom is enabled.
 */
package com.privenex.office.gesture;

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
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UxWordViewerGestureDetector extends UxViewerGestureDetector implements UDM.USER_DEFINE_MESSAGE {

	private UxWordEditorActivity mWordBaseActivity;
	private float mPrevSpan = 0.0f;
	
	//--------------------------------------------------------------------------//
	// constructor
	//--------------------------------------------------------------------------//
	public UxWordViewerGestureDetector(UxWordEditorActivity a_activity, View a_view, EvViewerObjectProc a_objectProc, OnGestureDetectEventListener a_listener) {
		super(a_activity, a_view, a_objectProc, a_listener);
		// Kept as UxWordEditorActivity so the mobile-view check, cache directory and activity
		// start can use it directly.
		mWordBaseActivity = a_activity;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		return super.onTouchDown(e);
	}
	
	@Override
	public boolean onTouchUp(MotionEvent e) {
		
		if(isStatusDrag() || m_nGestureStatus == 3)
		{
			// Button enablement is updated before the popup is shown so the buttons match the
			// current selection.
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
			
		    UxDocViewerBase.ObjectInlinePopupController oController = mViewerBaseActivity.getObjectInlinePopupController();
		    oController.show(false, false);
		}
		
		return super.onTouchUp(e);
	}
	
	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return super.onTouchDrag(e1, e2, distanceX, distanceY);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
		// 모바일 보기 상태에서는 확대를 시작하지 않는다
		if (mWordBaseActivity.isMobileViewMode()) {
			// In mobile view mode, true is returned without the superclass setup, so no zoom state
			// is prepared.
			return true;
		} else {
			return super.onScaleBegin(scaleDetector);
		}
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// 캡쳐가 된경우 ObjectViewActivity로 넘겨줍니다
		if(mWordBaseActivity.isMobileViewMode())
		{
			Bitmap bitmap = null;
			try
			{
				// If this throws IllegalArgumentException, bitmap stays null and nothing is saved,
				// but the tap still reaches the superclass.
				bitmap = CoCoreFunctionInterface.getInstance().getSelectedFrameView();
			}catch (IllegalArgumentException ie)
			{
				ie.printStackTrace();
			}
			
			if(bitmap != null)
			{
				FileOutputStream out;
				try 
				{
					File file;
					// The docTemp folder is created when missing, and each capture overwrites the
					// same temp.png; the intent carries no extras.
					file = new File(mWordBaseActivity.getCacheDir().getPath() + "/docTemp");
					if(file.isDirectory() == false)
						file.mkdirs();
					out = new FileOutputStream(mWordBaseActivity.getCacheDir().getPath() + "/docTemp/temp.png");
					
					bitmap.compress(Bitmap.CompressFormat.PNG, 85/*(0~100)値가 높을수록 퀄리티가 좋음*/, out);
					out.flush();
					out.close();
					
					Intent intent = new Intent(mWordBaseActivity, ObjectViewActivity.class);
					
					mWordBaseActivity.startActivity(intent);						
				} 
				catch(IOException e1) {
					e1.printStackTrace();
					
				} catch(OutOfMemoryError ue){
					// 메모리 부족 시 오류 메시지만 표시한다
					Toast.makeText(mWordBaseActivity, mWordBaseActivity.getString(R.string.string_err_onterminated), Toast.LENGTH_SHORT).show();
				} finally{
					// The bitmap is recycled on every path after the capture, including failures,
					// so it must not be used afterwards.
					if(bitmap != null)
						bitmap.recycle();
				}
			}
			
		}
		
		return super.onSingleTapConfirmed(e);
	}
	
	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap() {
		// Returning true turns on the base class's smart zoom for double taps.
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);

		// The base long-press handling runs first. The object type at the point is then compared
		// with the currently selected type to decide which HID events to send.
		int nLocationObjectType = m_oCoreInterface.getObjectType( (int)e.getX(), (int)e.getY() );
		int nSelectedObjectType = mEvViewerObjectProc.getObjectType();
		
		// relating to table (image or hyper link is included)
		if ( nLocationObjectType == 7 || nLocationObjectType == 512 )
			nLocationObjectType = 6;
		
		// Empty space: HID 2 then 3 at the point clears the selection and places the cursor, and
		// status 5 is set.
		if( nLocationObjectType == 0 ){
			// 일단 선택된 거를 해제하고, 커서를 움직여 놓는다
			m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
			m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
			
			m_nGestureStatus = 5;
		}
		else if( nLocationObjectType != nSelectedObjectType ) {
			// 객체때문에 커서 이동이 안되는 것이니 객체 선택만 한다 => 이미 되어있음
			if ( ( nLocationObjectType == 6 || nLocationObjectType == 4 )
					&& m_oCoreInterface.getCaretInfo().nFrameType == 2 )
			{
				// Only a table or type-4 object inside caret frame type 2 gets the full 2-then-3
				// pair and status 5; other mismatches send only HID 2 and leave status unchanged.
				m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
				
				m_nGestureStatus = 5;
			}
			else
				// 단순히 객체 선택 처리만 해야 한다면..
				m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
		}
		else
		{
			// Same type as the selection: types 6 and 4 get the 2-then-3 pair twice, types 3 and 0
			// get it once, and any other type sends nothing. Status 5 is set in every case.
			if ( nSelectedObjectType == 6 || nSelectedObjectType == 4 ) {
				// 단순히 커서 이동만 필요..
				m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 );

				//일단 Up으로 선택 해제하고...
				m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
			}
			else if ( nSelectedObjectType == 3 || nSelectedObjectType == 0 ) {
				// 일단 HIDUp
				m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
			}

			m_nGestureStatus = 5;
		}
	}
}
