/*
 * Tracks the current and previous selection, either a caret position with a frame type or an
 * object type with a bounding rectangle, so callers can tell whether a new selection differs from
 * the last one. The setters keep the prior value in a "before" slot before storing the new one,
 * and the query methods compare the two slots. Cleared values use -1 for every coordinate and
 * frame type.
 */
package com.privenex.office.common;

import android.graphics.Rect;

public class DocSelectObcjectItem implements Cloneable{
	private static DocSelectObcjectItem mObjectItem = null;
	/**
	 * Null until the first setCaretInfo call, and again after a nonzero object type is set. The
	 * before caret and both rectangles stay allocated for the object's lifetime.
	 */
	private CaretInfo mCurrentCaretInfo;
	private CaretInfo mBeforeCaretInfo;
	private int mCurrentObjectType;
	private int mBeforeObjectType;
	private Rect mCurrentObjectRect;
	private Rect mBeforeObjectRect;
	/**
	 * Set to true by setCaretInfo and back to false by setObjcetType. setObjectRectInfo leaves it
	 * unchanged.
	 */
	private	boolean  mIsCaret;
	
	class CaretInfo {
		public int nX;
		public int nY;
		public int nFrameType;
		
		public void clear()
		{
			this.nX = -1;
			this.nY = -1;
			this.nFrameType = -1;
		}
	}
	private void clearCurrentObjectRect()
	{
		this.mCurrentObjectRect.set(-1, -1, -1, -1);
	}
	private void clearBeforeObjectRect()
	{
		this.mBeforeObjectRect.set(-1, -1, -1, -1);
	}
	public static DocSelectObcjectItem getInstance()
	{
		if(mObjectItem == null)
			mObjectItem = new DocSelectObcjectItem();
		return mObjectItem;
	}
	
	public DocSelectObcjectItem()
	{
		mCurrentCaretInfo = null;
		mBeforeCaretInfo = new CaretInfo();
		mCurrentObjectType = 0;
		mBeforeObjectType = 0;
		mCurrentObjectRect = new Rect();
		mBeforeObjectRect = new Rect();
		mIsCaret = false;
	}
	public void setObjcetType(int objcetType)
	{
		//최근 오브젝트타입 저장.
		setBeforeObjectType(this.mCurrentObjectType);
		this.mCurrentObjectType = objcetType;
		
		this.mIsCaret = false;
		// Any nonzero type drops the current caret, so isCaretSameLoacation returns false until
		// setCaretInfo runs again.
		if(objcetType != 0)
		{
			mCurrentCaretInfo = null;
		}
	}
	public void setCaretInfo(int x, int y, int framType)
	{
		this.mIsCaret = true;
		// The first caret has nothing to back up, so the before caret keeps its earlier values.
		if(mCurrentCaretInfo == null)
		{
			mCurrentCaretInfo = new CaretInfo();
		}
		else
		{
			//현재의 좌표를 백업.
			setBeforeCaretInfo();
		}	
		//현재 사각형 초기화.
		clearCurrentItem();	
		
		mCurrentCaretInfo.nX = x;
		mCurrentCaretInfo.nY = y;
		mCurrentCaretInfo.nFrameType = framType;				
	}
	
	/**
	 * Clearing the before item also resets the before rectangle to (-1,-1,-1,-1) whenever the
	 * caret moves.
	 */
	private void setBeforeCaretInfo()
	{
		//이전 사각형 초기화.
		clearBeforeItem();	
		mBeforeCaretInfo.nX = mCurrentCaretInfo.nX;
		mBeforeCaretInfo.nY = mCurrentCaretInfo.nY;
		mBeforeCaretInfo.nFrameType = mCurrentCaretInfo.nFrameType;
	}
	/**
	 * Through the clear helpers, this also sets both caret slots' fields to -1. A null rect leaves
	 * the current rectangle cleared.
	 */
	public void setObjectRectInfo(Rect rect)
	{
		//최근 사가형 저장할것을 초기화
		clearBeforeItem();	
		//최근좌표를 저장
		mBeforeObjectRect.set(this.mCurrentObjectRect);
		//현재 사각형 초기화.
		clearCurrentItem();	
		//아래와 같이 처리하지 않고 current를 바로 참조할경우 current를 바꾸면 이전 에러리어도 바뀌게 된다.
		if(rect != null)
			this.mCurrentObjectRect.set(rect);		
	}
	
	private void clearCurrentItem()
	{
		clearCurrentObjectRect();
		if(mCurrentCaretInfo != null)
			mCurrentCaretInfo.clear();
	}
	
	private void clearBeforeItem()
	{
		clearBeforeObjectRect();
		if(mBeforeCaretInfo != null)
			mBeforeCaretInfo.clear();
	}
	
	/**
	 * Differing types give false. With equal types and a current caret, the result is true only
	 * for type 0 with an unchanged frame type; for example, frames 2 and 2 give true, while 2 and
	 * 3 give false. With no current caret, equal types give true.
	 */
	public boolean isEqualObjectType()
	{
        if ( mCurrentObjectType == mBeforeObjectType ) {
            if(mCurrentCaretInfo != null) {
                if ( mCurrentObjectType != 0 || mCurrentCaretInfo.nFrameType != mBeforeCaretInfo.nFrameType ) {
                    return false;
                }
            }
        }
		else {
			return false;	
		}
		
		return true;
	}
	
	public boolean isEqaulObject()
	{
        if ( mCurrentObjectRect == null )
            return false;
		// Rect.equals compares all four edges, so two cleared rectangles count as equal.
		return mCurrentObjectRect.equals(this.mBeforeObjectRect);
	}
	
	public boolean isCaretSameLoacation()
	{
		boolean ret = false;
		
		// Frame type and both coordinates must all match.
		if(mCurrentCaretInfo != null && mBeforeCaretInfo != null)
			ret = ((mCurrentCaretInfo.nFrameType == mBeforeCaretInfo.nFrameType) &&
					 (mCurrentCaretInfo.nX == mBeforeCaretInfo.nX) &&
					 (mCurrentCaretInfo.nY == mBeforeCaretInfo.nY));
		return ret;
	}
	
	public boolean isCaret()
	{
		return this.mIsCaret;
	}
	
	private void setBeforeObjectType(int objectType)
	{
		this.mBeforeObjectType = objectType;
	}
	
	public int getCurrentObjcetType()
	{
		return this.mCurrentObjectType;
	}
	
	public int getBeforeObjcetType()
	{
		return this.mBeforeObjectType;
	}
	
	public Rect getCurrentObjectRect()
	{
		return mCurrentObjectRect;
	}

}
