/*
 * Keeps a local, ordered copy of a PDF document's annotations in step with the core engine reached
 * through CoCoreFunctionInterface, and tracks which rows are checked for bulk actions. initialize
 * asks the core for the annotation count, and OnPDFAnnotationCount pulls each item from the core
 * and inserts it where getIndex says, keeping the list ordered by page, then top, then left.
 * Create, move, update and remove change the local list, pass the change to the core where needed
 * and notify the list and popup listeners. Checked rows are stored as list positions, so each
 * insert or removal must shift them to keep pointing at the same items.
 */
package com.privenex.office.pdf;

import android.util.Log;

import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.common.objects.Annotation;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

import java.util.ArrayList;

/**
  * pdf viewer annotation 모듈 ui 처리 컨트롤러
  */
public class EvAnnotationManager {
	private static final String LOG_CAT_TAGS = "AnnotationManager";
	
	private static EvAnnotationManager m_oThis;
	
	private CoCoreFunctionInterface				m_oCoreInterface;
	/**
	 * Ordered by page number, then rect top, then rect left; getIndex depends on this order to
	 * find insertion points.
	 */
	private ArrayList<AnnotationItemInfo>		m_oAnnotationList; 
	private OnAnnotationListListener			m_oOnAnnotationListListener;
	private OnAnnotationPopupListener			m_oOnAnnotationPopupListener;
	/**
	 * Positions into m_oAnnotationList of checked items, kept ascending by setToggleCheckedState
	 * and selectAllAnnotation; removeAnnotationItems relies on that order.
	 */
	private ArrayList<Integer>					m_oCheckedIndexList;
	private boolean m_bInitAnnotation = false;
	
	public EvAnnotationManager(UxPdfViewerActivity a_oActivity, CoCoreFunctionInterface a_oInterface) {
		m_oCoreInterface = a_oInterface;
		m_oAnnotationList = new ArrayList<AnnotationItemInfo>();
		m_oCheckedIndexList = new ArrayList<Integer>();
	}

	public void initialize ()
	{
		m_oCoreInterface.getAnnotationCount();
		m_bInitAnnotation = true;
	}

	
	public void OnPDFAnnotationCount(int nCount)
	{
		// On -1 the current list and checked positions are left as they are.
		if (nCount == -1)// 관계된 주석이 없음
			return;
		
		m_bInitAnnotation = false;
		int index = 0;
		if(m_oAnnotationList.size() > 0)
			m_oAnnotationList.clear();
		// Rebuilt items are created unchecked, so old checked positions no longer apply.
		m_oCheckedIndexList.clear();
		
		// One item object is refilled for each index; its fields are copied into a new Annotation
		// each time, so reuse does not alias entries.
		EV.PDF_ANNOT_ITEM item = m_oCoreInterface.getPdfAnnotationListItem();
		for(int i=0; i<nCount; i++)
		{
    		m_oCoreInterface.getAnnotationItem(i, item);

    		if(item != null)
    		{
    			// Insertion point is computed against the entries already added, so the list ends
    			// up sorted whatever order the core returns items in.
    			index = getIndex(item.nPageNum, item.rect[1], item.rect[0]);
       	    	m_oAnnotationList.add(index, new AnnotationItemInfo(new Annotation(item.nPageNum, item.nIndex, (short)item.nType, (short)item.nStyle, 
       	    			item.rect[0], item.rect[1], item.rect[2], item.rect[3], item.pText, item.AnnotItem, 0, 0, 0.0f, (short)item.nSubType, (short)0, 0.0f), false, item.nTime));
    		}
		}
		if(m_oOnAnnotationListListener != null)
			m_oOnAnnotationListListener.onNotify();
	}
	

	public void initCheckedState() { // checked 모두 해제한다.
		int nSize = m_oCheckedIndexList.size();
		for(int i=0; i<nSize; ++i) {
			int nPosition = m_oCheckedIndexList.get(i).intValue();
			m_oAnnotationList.get(nPosition).setChecked(false);
		}
		m_oCheckedIndexList.clear();
	}
	
	public void setOnAnnotationListListener(OnAnnotationListListener a_oOnAnnotationListListener) {
		m_oOnAnnotationListListener = a_oOnAnnotationListListener;
	}
	
	public void setOnAnnotationPopupListener(OnAnnotationPopupListener a_oOnAnnotationPopupListener) {
		m_oOnAnnotationPopupListener = a_oOnAnnotationPopupListener;
	}
	
	public int getSize() {
		return (m_oAnnotationList != null) ? m_oAnnotationList.size() : 0;
	}
	
	public AnnotationItemInfo getAnnotationInfo(int a_nIndex) {
		if(a_nIndex < 0 || a_nIndex >= m_oAnnotationList.size())
			return null;
		return 	m_oAnnotationList.get(a_nIndex);
	}
	
	public void createAnnotation(Annotation a_oAnnotation, long m_nTime) {
		int nIndex = getIndex(a_oAnnotation.getPageNumber(), a_oAnnotation.getRect().top, a_oAnnotation.getRect().left);
		// An index equal to the size means the item sorts last, so it is appended and no checked
		// position can need shifting.
		if(nIndex < 0 || nIndex >= m_oAnnotationList.size()) {
			m_oAnnotationList.add(new AnnotationItemInfo(a_oAnnotation, false, m_nTime));
		} else {
			m_oAnnotationList.add(nIndex, new AnnotationItemInfo(a_oAnnotation, false, m_nTime));
			// The new row pushes every row at or after nIndex down by one, so checked positions
			// from nIndex on are raised to follow their items.
			updateCheckedIndex(nIndex);
		}

		
		if(m_oOnAnnotationListListener != null) {
			Log.d(LOG_CAT_TAGS, "createAnnotation");
			m_oOnAnnotationListListener.onNotify();
		}
	}

	public void onMoveAnnotation(int AnnotItem, float left, float top, float right, float bottom)
	{
		int nSize 	= m_oAnnotationList.size(), i=0, nPosition = nSize;
		for(i=0; i<nSize; ++i) 
		{
			AnnotationItemInfo oItemInfo = m_oAnnotationList.get(i);
			if (AnnotItem == oItemInfo.getAnnotation().getAnnotItem())
			{
				nPosition = i;
				break;
			}
		}
		
		// The item is taken out before getIndex runs so its old rect does not affect its new
		// position.
		AnnotationItemInfo oModifyAnnotation = m_oAnnotationList.remove(nPosition);
		oModifyAnnotation.getAnnotation().setRectF(left, top, right, bottom);
		int index = getIndex(oModifyAnnotation.getAnnotation().getPageNumber(), top, left);
		m_oAnnotationList.add(index, oModifyAnnotation);
		
		// A move can shift any rows between the old and new positions, so checked positions are
		// rebuilt from each item's flag.
		refreshCheckedIndex();

		if(m_oOnAnnotationListListener != null) {
			Log.d(LOG_CAT_TAGS, "onMoveAnnotation");
			m_oOnAnnotationListListener.onNotify();
		}
	}
	
	public void refreshCheckedIndex() {
		// With nothing checked there is nothing to rebuild.
		if(m_oCheckedIndexList == null || m_oCheckedIndexList.size() == 0 )
			return;
		m_oCheckedIndexList.clear();
		
		for (int i=0, size=m_oAnnotationList.size(); i<size; ++i) 
			if (m_oAnnotationList.get(i).m_bChecked)
				m_oCheckedIndexList.add(i);
	}
	
	public void updateCheckedIndex(int a_nValue) {
		int nValue;
		int nSize = m_oCheckedIndexList.size() - 1;
		// Example: checked [2,5], insert at 3 gives [2,6]; values below the insertion point stay.
		for(int i=nSize; i>=0; --i) {
			nValue = m_oCheckedIndexList.get(i).intValue();
			if(nValue >= a_nValue)
				m_oCheckedIndexList.set(i, nValue + 1);
		}
	}
	
	public void updateAnnotation(Annotation a_oAnnotation) {
		int nSize = m_oAnnotationList.size();
		AnnotationItemInfo oUpdateItem = null;
		for(int i=0; i<nSize; ++i) {
			if(m_oAnnotationList.get(i).getAnnotation().getAnnotItem() == (a_oAnnotation.getAnnotItem())) {
				oUpdateItem = m_oAnnotationList.get(i);
				break;
			}
		}
		
		// The local row keeps its position; only its Annotation object is replaced.
		if(oUpdateItem != null) {
			oUpdateItem.setAnnotation(a_oAnnotation);
			if(m_oOnAnnotationListListener != null) {
				Log.d(LOG_CAT_TAGS, "updateAnnotation");
				m_oOnAnnotationListListener.onNotify();
			}
		}
		
		// The core is updated with text, colors and opacity even when no local row matched.
		m_oCoreInterface.updateAnnotation(a_oAnnotation.getAnnotItem(), a_oAnnotation.getText(), a_oAnnotation.getColor(), a_oAnnotation.getOpacity(), a_oAnnotation.getFillColor());
	}
	
	/**
	 * Removes by list position and asks the core for a fresh count; no listener is notified here.
	 */
	public void removeAnnotationitem(int position){
		AnnotationItemInfo oDeleteItem = m_oAnnotationList.remove(position);		
		m_oCoreInterface.removePDFAnnotation(oDeleteItem.getAnnotation().getAnnotItem());

		m_oCoreInterface.getAnnotationCount();
	}		
	
	public void removeAnnotationItem(Annotation a_oAnnotation) {
		int nSize = m_oAnnotationList.size();
		AnnotationItemInfo oDeleteItem = null;
		int nPosition = 0;
		for(int i=0; i<nSize; ++i) {
			if(m_oAnnotationList.get(i).getAnnotation().getAnnotItem() == (a_oAnnotation.getAnnotItem())) {
				nPosition = i;
				oDeleteItem = m_oAnnotationList.remove(i);
				break;
			}
		}		
		
		if(oDeleteItem != null) {	
			// The removed position is dropped here. Checked positions after it are
			// decremented.
			int nCheckedItemSize  = m_oCheckedIndexList.size();
			// Example: checked [1,3,5] after removing position 3 becomes [1,4]: 5 drops to 4 and 3
			// is removed.
			for(int i = nCheckedItemSize - 1; i >= 0; i--) {
				int nValue = m_oCheckedIndexList.get(i).intValue();
				if(nValue == nPosition) {
					m_oCheckedIndexList.remove(i);
				} else if(nValue > nPosition) {
					m_oCheckedIndexList.set(i, nValue - 1);
				}
			}
		}
		
		// The core removal and count request run whether or not a local row matched.
		m_oCoreInterface.removePDFAnnotation(a_oAnnotation.getAnnotItem());
		m_oCoreInterface.getAnnotationCount();
		
		if(m_oOnAnnotationListListener != null) {
			Log.d(LOG_CAT_TAGS, "removeAnnotationItem");
			m_oOnAnnotationListListener.onNotify();
		}
		
		if(m_oOnAnnotationPopupListener != null) {
			m_oOnAnnotationPopupListener.removeAnnotationPopup(a_oAnnotation);
		}
	}
	
	public void removeAllAnnotation() {
		m_oAnnotationList.clear();			
		m_oCheckedIndexList.clear();
		m_oCoreInterface.removeAllAnnotation();
		m_oCoreInterface.getAnnotationCount();

		if(m_oOnAnnotationListListener != null) {
			Log.d(LOG_CAT_TAGS, "removeAllAnnotation");
			m_oOnAnnotationListListener.onNotify();
		}
		
		if(m_oOnAnnotationPopupListener != null) {
			m_oOnAnnotationPopupListener.removeAllAnnotationPopup();
		}
	}
	
	public void removeAnnotationItems() {
		AnnotationItemInfo oDeleteItem = null;
		// Removing from the highest checked position down keeps lower positions valid; with [1,4],
		// removing 1 first would move the item at 4 to 3.
		for(int i=m_oCheckedIndexList.size()-1; i>=0; --i) {
			// The int cast selects remove(int index), not remove(Object).
			oDeleteItem = m_oAnnotationList.remove((int)m_oCheckedIndexList.get(i));
			m_oCoreInterface.removePDFAnnotation(oDeleteItem.getAnnotation().getAnnotItem());
			
			if(m_oOnAnnotationPopupListener != null) {
				m_oOnAnnotationPopupListener.removeAnnotationPopup(oDeleteItem.getAnnotation());
			}
		}
		if(m_oOnAnnotationListListener != null) {
			Log.d(LOG_CAT_TAGS, "removeAnnotationItems");
			m_oOnAnnotationListListener.onNotify();
		}
		
		m_oCheckedIndexList.clear();
		
		m_oCoreInterface.getAnnotationCount();

	}
	
	public boolean hasAnnotationItem(int a_AnnotItem) {
		int nSize = m_oAnnotationList.size();
		for(int i=0; i<nSize; ++i) {
			if(m_oAnnotationList.get(i).getAnnotation().getAnnotItem() == (a_AnnotItem)) {	
				return true;
			}
		}
		return false;
	}
	
	public boolean setToggleCheckedState(int a_nIndex) {
		int nSize = m_oCheckedIndexList.size();
		// The item's toggle returns its new state, which decides whether the position is added or
		// dropped.
		boolean bCheckedState = m_oAnnotationList.get(a_nIndex).setToggleCheckedState();		
		if(!bCheckedState) {		
			for(int i=0; i<nSize; ++i) {
				if(a_nIndex == (int)m_oCheckedIndexList.get(i)) {
					m_oCheckedIndexList.remove(i);
					break;
				}			
			}
		} else {		
			if(nSize != 0) {
				int i = 0;
				for(; i<nSize; ++i) {
					// Inserts before the first stored value not smaller than a_nIndex; example:
					// [2,5] with 4 gives [2,4,5], and 7 falls through to an append.
					if(a_nIndex <= (int)m_oCheckedIndexList.get(i)) {
						m_oCheckedIndexList.add(i, a_nIndex);
						break;
					}
				}
				if(i == nSize) {
					m_oCheckedIndexList.add(a_nIndex);
				}
			} else {
				m_oCheckedIndexList.add(a_nIndex);
			}
		}	
		
		if(m_oOnAnnotationListListener != null) {
			Log.d(LOG_CAT_TAGS, "setToggleCheckedState");
			m_oOnAnnotationListListener.onNotify();
		}
		return bCheckedState;
		
	}
	
	public int getCheckedCount() {
		return (m_oCheckedIndexList != null) ? m_oCheckedIndexList.size() : 0;
	}
	
	public void selectAllAnnotation() {
		boolean bCheckedAll;
		// If any row is unchecked every row gets checked; if all are already checked every row is
		// cleared. Listeners are not notified.
		if(m_oAnnotationList.size() != m_oCheckedIndexList.size())
			bCheckedAll = true;
		else bCheckedAll = false;
		m_oCheckedIndexList.clear();
		int nSize = m_oAnnotationList.size();
		for(int i=0; i<nSize; ++i) {
			m_oAnnotationList.get(i).setChecked(bCheckedAll);
			if(bCheckedAll) {
				m_oCheckedIndexList.add(i);
			}
		}
	}
	
	/**
	 * Skips rows on earlier pages, then walks the target page while the new item lies below, or at
	 * equal top further right. Example: rows on pages [1,1,2,2] with page-2 tops 30 and 80; top 50
	 * on page 2 starts at 2, passes 30, stops at 80 and returns 3.
	 */
	private int getIndex(int a_nPageNum, float a_nTop, float a_nLeft) {
		int nIndex = 0;
		// Pages are counted from 1 up to a_nPageNum - 1.
		for(int i=1; i<a_nPageNum; ++i) {
			nIndex += getPageAnnotationCount(i);
		}
		
		int nAnnotationAllCount = m_oAnnotationList.size();
		AnnotationItemInfo oInfo;
		for(int j=nIndex; j<nAnnotationAllCount; ++j) {
			// Reads the row at nIndex, which advances in step with j while the scan continues.
			oInfo = m_oAnnotationList.get(nIndex);
			if(oInfo.getAnnotation().getPageNumber() > a_nPageNum) {
				break;
			} else { // same page
				if(a_nTop > oInfo.getAnnotation().getRect().top){
					++nIndex;
				} else if(a_nTop < oInfo.getAnnotation().getRect().top) {
					break;
				} else if(a_nTop == oInfo.getAnnotation().getRect().top) {
					if(a_nLeft > oInfo.getAnnotation().getRect().left) {
						++nIndex;						
					} else {
						break;
					}
				}
			}
		}
		return nIndex;
	}
	
	private int getPageAnnotationCount(int a_nPage) {
		if(m_oAnnotationList == null || m_oAnnotationList.size() == 0)
			return 0;
		int nResult = 0;
		for(AnnotationItemInfo oInfo : m_oAnnotationList) {
			if(oInfo.getAnnotation().getPageNumber() == a_nPage)
				++nResult;
		}
		return nResult;
	}
	
	
	/**
	 * Clears the static reference that isFinish tests.
	 */
	public static void finish() {
		m_oThis = null;		
	}
	
	public static boolean isFinish() {
		return (m_oThis == null) ? true : false;
	}	
	

	public void removeAnnotationItemMulti() {
		// Passes 0 to the core removal call, then calls initialize so the count is requested
		// again.
		m_oCoreInterface.removePDFAnnotation(0);
		initialize();		
	}
	
	/**
	 * Called after the annotation list or its checked state changes.
	 */
	public interface OnAnnotationListListener {
		void onNotify();
	}
	
	/**
	 * Told to drop popups for annotations removed from the list.
	 */
	public interface OnAnnotationPopupListener {
		void removeAnnotationPopup(Annotation a_oAnnotation);
		void removeAllAnnotationPopup();
	}
	
}
