/*
 * Turns the engine's description of the current selection into this editor's object state and
 * drives the UI reactions to it. setObjectInfo reduces the raw type to a base type through
 * GetObjectBaseType and raises selections of two or more objects to combined types. It then either
 * takes the caret path for base type 0, or copies geometry and attributes into mObjectInfo and
 * hands off to a per-kind setter. Afterwards it tells registered listeners whether the type
 * changed, refreshes the ribbon and notifies Observers when the range moved. mObjectInfo,
 * mMultiInfo and mChangedObjectType persist between calls, so each call is compared against the
 * previous selection.
 */
package com.privenex.office.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import com.privenex.common.CoLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

import java.util.ArrayList;

public class EvEditorObjectProc extends EvObjectProc
{
	private final UxDocEditorBase m_oEditor;
	/**
	 * Type last reported to listeners on the object path: either obj_type or a combined multi
	 * value such as 114 or 115. It persists across calls, so a combined type that is already
	 * reported is not flagged again.
	 */
	private int mChangedObjectType;
	/**
	 * Reset to false at the start of each non-null setObjectInfo call, then set when the stored
	 * type or the combined type differs.
	 */
	private boolean mIsChangedObjectType = false;
	
	/**
	 * Listeners are called in insertion order, once per non-null setObjectInfo call.
	 */
	protected ArrayList<OnObjectChangedListener> m_oOnObjectChangedListenerList;
	
	EvEditorObjectProc(UxDocEditorBase editor, View view, int docType)
	{
		super(editor, view, docType);
		m_oEditor = editor;
		m_oOnObjectChangedListenerList = new ArrayList<OnObjectChangedListener>();
		setDocType(docType);
	}
	
	/**
	 * Maps the low 12 bits of an engine type to a base type, and unlisted values give 0. For
	 * example 0x1003 masks to 3 and gives 3. Type 0 gives 1 only when the editor's doc type is 2,
	 * and 0 otherwise.
	 */
	@Override
	protected int GetObjectBaseType(int type)
	{
	    int nBaseType = 0;
	    switch (type&0xfff)
	    {
	    case 0:
	    	if( m_oEditor.getDocType() == 2 ){
	    		nBaseType = 1;
	    	}
	    	break;
	    case 1:
	    case 2:
	    case 11:
	    case 12:
	    case 32:
	    case 48:
	    case 64:
	    case 80:
		    nBaseType = 1;
		    break;
	    case 3:                                              nBaseType = 3;                              break;
	    case 4:
	    case 5:
	    case 6:
	    case 7:
	    case 8:
	    case 10:
	    case 13:
	    case 14:
	    case 15:
	    case 16:
	    case 17:
	    case 18:
	    case 25:
	    case 26:
	    case 27:
	    case 96:
	    case 196:
	    case 197:
	    case 512:
	        nBaseType = 2;                              break;
	    case 9:                                              nBaseType = 4;                              break;
	    case 19:                                             nBaseType = 6;                              break;
	    case 193:
	    case 195:                                            nBaseType = 8;                              break;
	    default:
	        break;
	    }
	    return nBaseType;
	}
	
	/**
	 * A null object only clears the stored info through unsetObjetInfo.
	 */
	@Override
	public void setObjectInfo(EV.EDITOR_OBJECT_POINTARRAY object)
	{
		if( object == null )
			unsetObjetInfo();
		else
		{
			int obj_type = (object.ptObjRange.nObjectType & 0xfff);
			int base_type = GetObjectBaseType(obj_type);
			mObjectInfo.mObjectEditInfo = object.ptObjRange.nObjectEditInfo;
			// Cleared here so that a change flag from the previous call never carries over.
			mIsChangedObjectType = false;
			m_nEditingMode = object.ptObjRange.eEditing;
			
			// Multi Object
			if ( object.nMultiObj > 1 ){
				// Applies only when the engine reports two or more selected objects. Type 197
				// keeps its obj_type but takes base type 5, while base types 2 and 4 become base 5
				// with the combined type 113.
				if( obj_type == 197 ) {
					base_type = 5;
				} else if( base_type == 2 || base_type == 4 ) {
					base_type = 5;
					obj_type = 113;
				} else if( base_type == 6 ) {
					// Base 7 is chosen only if every item listed by getMultiInfo() has type 19,
					// and otherwise base 5. The items are read before this call's setters store
					// the new multi data.
					boolean genuineDescent = true;
					//genuineDescent이면 다 infraPen객체
					OBJECT_MULTI_INFO multiInfo = getMultiInfo();
					OBJECT_MULTIITEM_INFO[] itemInfos = multiInfo.mMultiItems;
					for(int i = 0; i< multiInfo.nObjectCount; i++){
						if(19 != itemInfos[i].mObjectType){
							genuineDescent = false;
							break;
						}
					}
					if(genuineDescent){
						base_type = 7;
					}
					else{
						base_type = 5;
					}
					obj_type = 113;
				}
			}
			
			
			// 현재 ObjType과 저장해놨던 object type이 다르면 true
			if( mObjectInfo.mObjectType != obj_type ) {
				// Compares against the type stored by the previous call, before it is overwritten
				// at 229.
				mIsChangedObjectType = true;
			}
			
			// Snapshots taken before any clearing or overwriting. They are compared at the end to
			// decide whether the ribbon unit state needs a refresh.
			int nOldFrameId = mObjectInfo.nFrameId;
			int nMultiObjCount = mMultiInfo.nObjectCount;
			int nObjectMarkingCount = mObjectInfo.nObjectMarkingCnt;
			
			if( base_type == 0 )
			{
				if(m_oOnObjectChangedListenerList!=null){
					for(OnObjectChangedListener listener : m_oOnObjectChangedListenerList){
						// The stored type has not been updated yet, so listeners see the change
						// against the previous selection.
						if( mObjectInfo.mObjectType != obj_type ) {
							listener.onObjectTypeChanged(obj_type);
						}else {
							listener.onObjectChangedToSameType();
						}
					}
				}
				// step 1. caret/selection range 설정.
				int oldObjectType = mObjectInfo.mObjectType;
				EV.CARET_INFO c_info = CoCoreFunctionInterface.getInstance().getCaretInfo();
				// The caret is kept only if the engine reports one and an inline popup, the memo
				// or the leftTop indicator is active. Otherwise the caret info is cleared.
				if (c_info.bCaret == 1
						&&  ( m_oEditor.isInlinePopupShowing() || mObjectInfo.mSelectedImage.isEqual(IndicatorType.leftTop ) || m_oEditor.isMemoShowing())) {
					setCaretInfo(c_info);
				}
				else
					setCaretInfo(null);
				
				// step 2. object 정보 셋팅.
				mObjectInfo.mObjectEditInfo = object.ptObjRange.nObjectEditInfo;
				
				// With the caret showing on the leftTop indicator, the caret is reapplied and the
				// object info is kept. Otherwise the object info is cleared.
				if(mIsCaretDisplay && mObjectInfo.mSelectedImage.isEqual(IndicatorType.leftTop)) {
					setCaretInfo(c_info);
				} else {
					unsetObjetInfo();
					// When leaving type 3, showCursor is posted to the editor handler so that it
					// runs after this call has finished.
					if(oldObjectType == 3 && obj_type != oldObjectType){
						m_oEditor.m_oHandler.post(new Runnable() {
							@Override
							public void run() {
								m_oEditor.showCursor();
							}
						});
					}
				}				
				// step 3. indicator alwayshow 설정
				if (m_oIndicator != null)		m_oIndicator.alwaysShow(false);
				
				// The contextual ribbon is skipped only for doc type 2 with obj_type 0.
				if( m_oEditor.getDocType() != 2 || obj_type != 0 ){
					if(oldObjectType != obj_type){
						m_oEditor.getRibbonProvider().updateContextualRibbon();
					}
				}
				if( c_info.bOnlyCaretMove == 1 || nOldFrameId != 0 || mIsChangedObjectType ) {
					// A Handler built with no arguments is bound to the calling thread's Looper,
					// so the update runs later on this thread.
					Handler handler = new Handler();
					handler.post( new Runnable() {
						
						@Override
						public void run() {
 							m_oEditor.getRibbonProvider().updateRibbonUnitState();
						}
					});
				}
			}
			else{
				mIsCaretDisplay = false;

				// On a base type change, leaving a multi selection (stored count above 1, new
				// count below 2) reports the new count. More than 20 objects triggers the
				// over-limit action. The stored info is then cleared so it is rebuilt from this
				// object.
				if( mObjectInfo.mBaseType != base_type ) {
					if( m_bMultiSelectionMode && mMultiInfo.nObjectCount > 1 ) {
						if( object.nMultiObj < 2 ) {
							try {
								m_oEditor.onMultiSelectionChanged( object.nMultiObj );
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					if( object.nMultiObj > 20 ) {
						// step 1.1 멀티 선택이 최대 제한을 넘어갔을 때, 액션
						m_oEditor.onOverMultiSelected();
					}
					unsetObjetInfo();
				}
				
				if( m_bMultiSelectionMode ) {
					// Checked after any clearing above. In multi-selection mode, a stored count of
					// 0 tells the editor that the multi selection was released.
					if( mMultiInfo.nObjectCount == 0 ) {
						try {
							m_oEditor.onMultiSelectRelease();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
					// Observers are notified only when the range start, range end or edit start
					// point has moved. This check must stay before the points are overwritten
					// below; the notice itself goes out once they are stored.
					boolean bRangeChanged = (0 != base_type &&
						(mObjectInfo.startRangePoint.equals(object.ptObjRange.startPoint) == false ||
							mObjectInfo.endRangePoint.equals(object.ptObjRange.endPoint) == false ||
							mObjectInfo.editStartPoint.equals(object.ptObjRange.editingStartPoint) == false
						)
				);
				
				// Every field is copied from the engine structure, so nothing from the previous
				// selection survives except what the snapshots hold.
				mObjectInfo.mObjectType = obj_type;
				mObjectInfo.mBaseType = base_type;
				mObjectInfo.mObjPointCnt = object.nObjPointCnt;
				
				mObjectInfo.startRangePoint.set(object.ptObjRange.startPoint.x, object.ptObjRange.startPoint.y);
				mObjectInfo.endRangePoint.set(object.ptObjRange.endPoint.x, object.ptObjRange.endPoint.y);
				mObjectInfo.sObjectSize.set(object.ptObjRange.sObjectSize.x, object.ptObjRange.sObjectSize.y);
				
				mObjectInfo.eEditing = object.ptObjRange.eEditing;
				mObjectInfo.editStartPoint.set(object.ptObjRange.editingStartPoint.x, object.ptObjRange.editingStartPoint.y);
				mObjectInfo.editEndPoint.set(object.ptObjRange.editingEndPoint.x, object.ptObjRange.editingEndPoint.y);

				mObjectInfo.clipStartPoint.set(object.clipStart.x, object.clipStart.y);
				mObjectInfo.clipEndPoint.set(object.clipEnd.x, object.clipEnd.y);
				mObjectInfo.bClipEnable = (object.bClipEnable != 0);
				
				mObjectInfo.bGroupEnabled = object.ptObjRange.bGroupEnabled;
				mObjectInfo.nFrameId = object.ptObjRange.nFrameID;
				mObjectInfo.nObjectMarkingCnt = object.ptObjRange.nMarkingRectCount;
				mObjectInfo.nObjectMarkingRectCnt = object.ptObjRange.nObjectMarkingRectCount;
				mObjectInfo.eController = object.ptObjRange.eController;
				
				// Graphic attribute flags are copied as they are, for later lookups of what the
				// object supports.
				mGrapAttInfo.setDML(object.ptObjRange.bDML);
				mGrapAttInfo.setSupport3D(object.ptObjRange.bSupport3D);
				mGrapAttInfo.set2007DocxVML(object.ptObjRange.b2007DocxVML);
				mGrapAttInfo.setSupport3DBevel(object.ptObjRange.bSupport3DBevel);
				mGrapAttInfo.set3D(object.ptObjRange.b3D);
				mGrapAttInfo.set3DBevel(object.ptObjRange.b3DBevel);
				
				
				switch (mObjectInfo.mBaseType)
				{
					case 0:
						if( m_oEditor.getDocType() == 2 ){
							setCellObjectInfo(object); 
						}
						 break;
					case 1:		setCellObjectInfo(object); break;
					case 3:		setTextMarkInfo(object); break;
					case 2:
					case 8:		setRectangleObjectInfo(object); break;
					case 4:		setLineObjectInfo(object); break;
					case 6:		setInfraPenObjectInfo(object); break;
					// There is no break here, so base 7 also stores the multi data and runs the
					// count check of base 5.
					case 7:		setMultiInfraPenInfo(object);
					case 5:		setMultiBaseObjectInfo(object);
								// nMultiObjCount is the count taken before this call, so the
								// editor hears only about a real change in count.
								if( nMultiObjCount != mMultiInfo.nObjectCount ) {
									try {
										m_oEditor.onMultiSelectionChanged( mMultiInfo.nObjectCount );
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								break;
				}
				
				// 변환하려는 객체가 multi 타입일 경우
				// object type을 바꿀지 말지를 결정하는 작업을 수행
				if( obj_type == 113 ){
					// For the combined type 113, the item types are compared with the first item's
					// type. Example: three items of type 9 give mChangedObjectType 115 and set the
					// flag. On the next identical call 115 is already stored and 113 equals the
					// stored type, so the flag stays false.
					OBJECT_MULTI_INFO multiInfo = getMultiInfo();
					OBJECT_MULTIITEM_INFO[] itemInfos = multiInfo.mMultiItems;
					boolean bSameValues = true;
					int nZeroObjectType = itemInfos[0].mObjectType;
					//모든 객체가 같은 타입인지 확인
					for(int i = 0; i< multiInfo.nObjectCount; i++){
						if(nZeroObjectType != itemInfos[i].mObjectType){
							bSameValues = false;
							break;
						}
					}
					//같은 타입이라면 해당 타입으로 갱신
					if(bSameValues){
						if( nZeroObjectType == 9 && mChangedObjectType != 115){
							mIsChangedObjectType = true;
							mChangedObjectType = 115;
							CoLog.d("MULTI","eEV_OBJECT_MULTI_LINE");
						}
						else if( nZeroObjectType == 6 && mChangedObjectType != 114){
							mIsChangedObjectType = true;
							mChangedObjectType = 114;
							CoLog.d("MULTI","eEV_OBJECT_RECTANGLE");
						}
						else if( nZeroObjectType == 5 && mChangedObjectType != 120){
							mIsChangedObjectType = true;
							mChangedObjectType = 120;
							CoLog.d("MULTI","eEV_OBJECT_MULTI_IMAGE");
						}
						else if( nZeroObjectType == 7 && mChangedObjectType != 116){
							mIsChangedObjectType = true;
							mChangedObjectType = 116;
							CoLog.d("MULTI","eEV_OBJECT_MULTI_TEXTFRAME");
						}
						else if( nZeroObjectType == 8 && mChangedObjectType != 117){
							mIsChangedObjectType = true;
							mChangedObjectType = 117;
							CoLog.d("MULTI","eEV_OBJECT_MULTI_CHART");
						}
						else if( nZeroObjectType == 4 && mChangedObjectType != 119){
							mIsChangedObjectType = true;
							mChangedObjectType = 119;
							CoLog.d("MULTI","eEV_OBJECT_MULTI_TABLE");
						}
						else if( nZeroObjectType == 10 && mChangedObjectType != 118){
							mIsChangedObjectType = true;
							mChangedObjectType = 118;
							CoLog.d("MULTI","eEV_OBJECT_MULTI_GROUP");
						}
						else if( nZeroObjectType == 19 && mChangedObjectType != 121){
							mIsChangedObjectType = true;
							mChangedObjectType = 121;
							CoLog.d("MULTI","eEV_OBJECT_MULTI_INFRA_PEN");
						}
						else if( nZeroObjectType == 16 && mChangedObjectType != 129 ) { 
							mIsChangedObjectType = true;
							mChangedObjectType = 129;
							CoLog.d("MULTI","eEV_OBJECT_MULTI_VIDEO");
						}
					}
					//타입이 다르다면
					else{
						// The selection is mixed. If a homogeneous combined type was reported
						// before, that is a type change, and the reported type falls back to 113.
						if( mChangedObjectType == 115
								|| mChangedObjectType == 114
								|| mChangedObjectType == 116
								|| mChangedObjectType == 119
								|| mChangedObjectType == 120
								|| mChangedObjectType == 117
								|| mChangedObjectType == 118
								|| mChangedObjectType == 121
								|| mChangedObjectType == 129 ) {
							mIsChangedObjectType = true;							
						}
						mChangedObjectType = obj_type;
						// A mix made only of types 6 and 512 is reported as 114 instead of 113,
						// but only when a change is already flagged.
						if((nZeroObjectType == 6 || nZeroObjectType == 512 ) && mIsChangedObjectType)
						{
							boolean bisOnlyShapeKind = true;
							for(int i = 0; i< multiInfo.nObjectCount; i++){
								if(6 != itemInfos[i].mObjectType && 512 != itemInfos[i].mObjectType){
									bisOnlyShapeKind = false;
									break;
								}
							}
							if(bisOnlyShapeKind){
								mChangedObjectType = 114;
							}
						}
					}
				}
				else{	
					// A selection that is not combined reports its own type.
					mChangedObjectType = obj_type;
				}
				// Listeners receive mChangedObjectType, which can differ from obj_type for
				// homogeneous multi selections.
				if(m_oOnObjectChangedListenerList!=null){
					for(OnObjectChangedListener listener : m_oOnObjectChangedListenerList){
						if(mIsChangedObjectType){
							listener.onObjectTypeChanged(mChangedObjectType);
						}else{
							listener.onObjectChangedToSameType();
						}
					}
				}
				
				updateIndicator(object);
				
				if( m_oEditor.getDocType() != 2 || obj_type != 0 ){
					if(mIsChangedObjectType){
						m_oEditor.getRibbonProvider().updateContextualRibbon();
					}
				}
				
				// 객체 타입이 바뀐 경우 표시 중인 memo를 닫는다.
				if( mIsChangedObjectType && m_oEditor.isMemoShowing() ) {
					// After a 300 ms delay the memo is hidden, then the ribbon state is refreshed.
					// Otherwise the ribbon is refreshed at once, but only if the frame id, the
					// multi count or the marking count differs from the snapshots.
					Handler handler = m_oEditor.m_oHandler;
					handler.postDelayed( new Runnable() {

						@Override
						public void run() {
							m_oEditor.hideMemo();
							m_oEditor.getRibbonProvider().updateRibbonUnitState();
						}
					}, 300);
				} else if( nOldFrameId != mObjectInfo.nFrameId || nMultiObjCount != mMultiInfo.nObjectCount
						|| nObjectMarkingCount != mObjectInfo.nObjectMarkingCnt ) {
					m_oEditor.getRibbonProvider().updateRibbonUnitState();
				}
				// bRangeChanged was computed before the points were overwritten, so Observers hear
				// only about a moved range or edit start.
				if (bRangeChanged) {
					setChanged();
					notifyObservers();
				}
			}
		}
	}
	
	/**
	 * The count is read when the posted runnable runs, not when it is posted.
	 */
	private void notifyMultiSelectionChange() {
		if( m_oEditor instanceof UxDocEditorBase ) {
			m_oEditor.m_oHandler.post( new Runnable() {	
				@Override
				public void run() {
					try { m_oEditor.onMultiSelectionChanged( mMultiInfo.nObjectCount ); }
					catch(Exception e) { e.printStackTrace(); }
				}
			} );
		}
	}

	@Override
	public void initialize()
	{
		unsetObjetInfo();
	}

	/**
	 * Draws nothing for this editor.
	 */
	@Override
	public void drawVideoPlayer(Canvas canvas, Resources res)
	{
	}

	public boolean isGroupEnable() {
		return mMultiInfo.isGroupEnable();
	}
	
	/**
	 * After a multi selection the stored type is 113, so only a single selected object of type 10
	 * counts as grouped.
	 */
	public boolean isGrouped() {
		return (mObjectInfo.mObjectType == 10);
	}
	
	public boolean isMultiRotatable() {
		return mMultiInfo.isMultiRotatable();
	}
	
	/**
	 * There is no duplicate check, so a listener added twice is called twice. ArrayList.remove
	 * drops only its first occurrence.
	 */
	public void addOnObjectChangedListener(OnObjectChangedListener listener){
		if(m_oOnObjectChangedListenerList!=null){
			m_oOnObjectChangedListenerList.add(listener);
		}
	}
	public void removeOnObjectChangedListener(OnObjectChangedListener listener){
		if(m_oOnObjectChangedListenerList!=null){
			m_oOnObjectChangedListenerList.remove(listener);
		}
	}
}
