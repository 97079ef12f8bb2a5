/*
 * Abstract clipboard contract for copy, cut and paste of text, HTML, images and objects, with a
 * listener told the drawing file path after a paste. One shared instance sits in a static field
 * that getInstance returns; only subclasses assign it, so getInstance gives null until one does.
 */
package com.privenex.common.helpers;

public abstract class IClipboardHelper
{
	public interface OnClipboardPasteListener{
		public void OnClipboardPasted(String drawingFilePath);
	}
	
    protected static IClipboardHelper m_oInstance = null;
    
    public static IClipboardHelper getInstance()
	{
		return m_oInstance;
	}
    
	protected abstract void createClipboardDirectoty();
    
	/* Edit Menu Clipboard */
	public abstract void OnEditCopyCut(int a_nViewType, int a_nSx, int a_nSy, String a_strCaller, String a_strHtml, String a_strText, int a_nCut, String a_strImagePath, int a_err);
	public abstract void doPaste(int pasteType );
	public abstract boolean supportObjectPaste();
	public abstract int getObjectType();
	public abstract boolean hasClipboardData();
	public abstract boolean hasText();
	public abstract String getText();
	public abstract String getClipboardText();
	public abstract void setText( String a_strHtml, boolean a_bJustTextFlag );
	public abstract boolean doImagePaste( String a_strObjName );
	public abstract String getCaller();
	public abstract void ClipBoardfinalize();
	public abstract void setClipboardPasteListenr(OnClipboardPasteListener onClipboardPasteListener);
}
