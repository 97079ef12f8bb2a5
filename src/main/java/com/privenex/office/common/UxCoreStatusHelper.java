/*
 * Abstract base for the editor's queries about which commands the current core state allows. The
 * info fields stay null until a subclass's update fills them. canPasteCell and canSelectAll answer
 * false unless a subclass overrides them.
 */
package com.privenex.office.common;

import com.privenex.office.evengine.EV;

abstract public class UxCoreStatusHelper
{
	protected UxDocEditorBase m_oEditor = null;

	protected EV.BWP_OP_INFO mBWPInfo = null;
	protected EV.CARET_INFO m_oCaretInfo = null;
	protected EvObjectProc m_oObjectHandler = null;

	protected UxCoreStatusHelper(UxDocEditorBase a_oActivity)
	{
		m_oEditor = a_oActivity;
	}
	
	abstract public void update();
	abstract public boolean canCopyCut();
	abstract public boolean canPaste();
	public boolean canPasteCell(){ return false; }
	public boolean canSelectAll(){ return false; }
	abstract public boolean canBullets();
	abstract public boolean isModified();
	abstract public boolean canFormatCopy();
	abstract public boolean canFormatPaste();
	abstract public boolean isEditingInnerText(int a_nObjType);
	abstract public boolean isObjectType(int a_nObjType);
}
