/*
 * Base for memo editors that send every read and write through the shared core engine interface.
 * It picks between two engine APIs by mDocEditType: value 2 uses the comment-text calls, and any
 * other value uses id-based calls on the engine's activated memo. The constructor inflates the
 * layout before subclass code runs, so subclasses look up their views in mMemoView afterwards.
 * Navigation, deletion and text access act on whatever the engine reports as active, not on state
 * held here.
 */
package com.prilaria.office.uxcontrol.uicontrol.common.memo;

import android.content.Context;
import android.view.View;

import com.prilaria.office.uxcontrol.customwidget.DoubleTapEditText;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public abstract class Memo {
	protected Context mContext;
	protected View mMemoView;
	/**
	 * Static, so all instances share one reference, and each constructor reassigns it from
	 * getInstance().
	 */
	protected static CoCoreFunctionInterface m_oCoreInterface;
	protected DoubleTapEditText mMemoContent;
	/**
	 * Starts at 0, which selects the memo-id branch in every method until setDocEditType changes
	 * it.
	 */
	protected int mDocEditType = 0;	
	
	/* Constructor */
	public Memo(Context context, int memoViewId) {
		mContext 	= context;		
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		
		// Runs before the subclass constructor body, so an override of createMemoView cannot rely
		// on subclass fields being set.
		mMemoView = createMemoView(memoViewId);
		
	}

	protected View createMemoView(int memoViewId) {
		return View.inflate(mContext, memoViewId, null);
	}
	
	protected abstract void init();		
	
	protected void setDocEditType(int nEditType) {
		mDocEditType = nEditType;
	}
	
	public abstract void show(boolean editable);
	public abstract void hide();
	public abstract boolean isShowing();
	
	public boolean isExistMemo() {
		boolean result = true;
		
		// edit type 2 works on sheet comments instead of memos
		if(mDocEditType == 2) {
			if(CoCoreFunctionInterface.getInstance().getCommentText() == null) {
				result = false;
			}
		} else {
			// An id of -1 from getFirstMemoId means the engine holds no memo at all.
			if(CoCoreFunctionInterface.getInstance().getFirstMemoId() ==  -1) {
				result = false;
			}
		}
		return result;
	}
	
	public void delete() {
		if(mDocEditType == 2) {
			if(isExistMemo()) {
				m_oCoreInterface.deleteCommentText();
			}
		} else {
			// Deletes whichever memo the engine marks as activated; this branch does no existence
			// check first.
			int memoId = m_oCoreInterface.getActivatedMemoId();
			
			m_oCoreInterface.deleteMemo(memoId);
		}
	}

	public void movePrev() {
		if(mDocEditType == 2) {
			m_oCoreInterface.getPrevCommentText();
		} else {
			int nOrgId = m_oCoreInterface.getActivatedMemoId();
			int nMoveId = m_oCoreInterface.getPreviousMemoId(nOrgId);
			
			// Wraps around: when the activated memo is the first, the previous id is -1 and the
			// last memo is chosen instead.
			if (nMoveId == -1)
				nMoveId = m_oCoreInterface.getLastMemoId();
			
			m_oCoreInterface.setMemoActivated(nMoveId);
			m_oCoreInterface.scrollToMemo(nMoveId);
		}			
	}

	public void moveNext() {
		if(mDocEditType == 2) {
			m_oCoreInterface.getNextCommentText();
		} else {
			int nOrgId = m_oCoreInterface.getActivatedMemoId();
			int nMoveId = m_oCoreInterface.getNextMemoId(nOrgId);
			
			// Same wrap-around in the other direction, so moving past the last memo lands on the
			// first.
			if (nMoveId == -1)
				nMoveId = m_oCoreInterface.getFirstMemoId();
			
			m_oCoreInterface.setMemoActivated(nMoveId);
			m_oCoreInterface.scrollToMemo(nMoveId);
		}
	}
	
	/**
	 * Move Active memo to First.
	 */
	public void moveSheetMoveFirst() {
		m_oCoreInterface.getFirstCommentText();
	}

	/**
	 * Move Active memo to Last
	 */
	public void moveSheetMoveLast() {
		m_oCoreInterface.getLastCommentText();
	}

	protected String getMemoTextFromEngine() {
		String memoText;
		
		if(mDocEditType == 2) {
			memoText = m_oCoreInterface.getCommentText();
		} else {
			int nMemoId = m_oCoreInterface.getActivatedMemoId();
			
			memoText = m_oCoreInterface.getMemoText(nMemoId);
		}
		return memoText;
	}

	protected void setMemoTextToEngine(String settingString) { 		
		String memoTextBySpace = settingString + " ";
		
		if(mDocEditType == 2) {
			m_oCoreInterface.setCommentText(memoTextBySpace);
		} else {	
			int orgID = m_oCoreInterface.getActivatedMemoId();
			m_oCoreInterface.setMemoText(orgID, settingString);
			
		}	
	}

	/**
	 * Synchronized on this instance; returns the id the engine assigns to the new memo.
	 */
	public synchronized int add(String text, String author) {
		int newID = m_oCoreInterface.addMemo(text, author);
		return newID;
	}
	
	protected String getMemoAuthor() {
		int nMemoId = m_oCoreInterface.getActivatedMemoId();
		
		return m_oCoreInterface.getMemoAuthor(nMemoId);
	}
	
	protected String getMemoDate() {
		int nMemoId = m_oCoreInterface.getActivatedMemoId();
		
		return m_oCoreInterface.getMemoDate(nMemoId);
	}
}
