/*
 * Answers the editor's command-availability queries from a snapshot that update takes from the
 * core: BWP info, caret info and cell status. canBullets and the format checks throw
 * NullPointerException if called before update, and canSelectAll can as well. canPaste and
 * isModified ask the clipboard and the core directly each time.
 */
package com.privenex.office.common;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;

public class UxEditorCoreStatusHelper extends UxCoreStatusHelper implements E.EV_EDIT_CURSOR_MODE, E.EV_EDIT_OBJECT_TYPE, E.EV_STATUS{

	protected UxDocEditorBase mActivity;
	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();	
	protected IClipboardHelper mClipboardHelper = null;
	protected boolean m_bEditableMode = true;	// Editable Mode 대응.
	protected long m_lCellStatusOp = 0;

	public UxEditorCoreStatusHelper(UxDocEditorBase a_oActivity, IClipboardHelper  a_oClipBoardHelper, EvObjectProc a_oObjectHandler)
	{
		super(a_oActivity);
		mActivity = a_oActivity;
		mClipboardHelper = a_oClipBoardHelper;
		m_oObjectHandler = a_oObjectHandler;
	}

	@Override
	public void update()
	{
		mBWPInfo = mCoreInterface.getBWPInfo();
		m_oCaretInfo = mCoreInterface.getCaretInfo();
		m_lCellStatusOp = mCoreInterface.getBWPCellStatusInfo();
	}
	
	@Override
	public boolean canPaste() 
	{
		return mClipboardHelper.hasText() || mClipboardHelper.supportObjectPaste() ;
	}

	@Override
	public boolean canCopyCut() 
	{
		return true;
	}
	
	@Override
	public boolean canBullets() 
	{
		// 특정 caret mode 및 object type(10)에서는 bullet 불가
		return ( mBWPInfo.nCaretMode != 0 
				&& mBWPInfo.nCaretMode != 4 
				&& mBWPInfo.nCaretMode != 6
				&& m_oObjectHandler.getObjectType() != 10 );
	}
	
	@Override
	public boolean isModified() 
	{
		return mCoreInterface.isModified();
	}
	
	@Override
	public boolean canFormatCopy()
	{
       // Tests single bits of nStatusOP: bit 0x8000 here and 0x10000 for format paste. A value of
       // 0x18000 allows both.
       return ( (mBWPInfo.nStatusOP & 0x8000) == 32768 );
	}
	
	@Override
	public boolean canFormatPaste()
	{
		return ( (mBWPInfo.nStatusOP & 0x10000) == 65536 );
	}
	
	@Override
	public boolean isEditingInnerText( int a_nObjType)
	{
		if( m_oCaretInfo == null )
			return false;

		// Only object types 2, 6, 7 and 512 can be in inner-text editing, and only while bCaret is
		// non-zero.
		if( a_nObjType == 2 || a_nObjType == 6 || a_nObjType == 7 || a_nObjType == 512)
			return (m_oCaretInfo.bCaret != 0);		// Image, DrawObject Editing 일경우

		return false;
	}
	
	@Override
	public boolean isObjectType( int a_nObjType)
	{
		switch( a_nObjType )
		{
		case 0 :
		case 1 :
		case 2 :
		case 3:
		case 32:
			return false;
		}

		return true;
	}
	
	@Override
	public boolean canSelectAll()
	{
		boolean bCanSelectAll = false;
		
		// Object type 0 allows select-all with no caret, or with a caret in frame types 1, 2, 3 or
		// 17. Object type 3 needs frame type 1, 2 or 4, and every other object type returns false.
		if( m_oObjectHandler.getObjectType() == 0)
		{
			if( m_oCaretInfo.bCaret != 0 )
			{
				switch(m_oCaretInfo.nFrameType)
				{
					case 1:
					case 2:
					case 3:
					case 17:	 
						bCanSelectAll =   true;
					break;
				}
			}
			else
				bCanSelectAll =  true;
		}
		else if( m_oObjectHandler.getObjectType() == 3 )
		{
			int nFrameType = m_oCaretInfo.nFrameType;
			if( nFrameType == 1 || 	nFrameType == 2 ||	nFrameType == 4)
				bCanSelectAll =   true;
		}

		return bCanSelectAll;
	}
}
