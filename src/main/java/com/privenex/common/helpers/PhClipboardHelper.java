/*
 * Connects the Android system clipboard to an engine-side store, BrClipboardManager, which is
 * opened in "set" or "get" mode and keeps the keys objtype, text, xml, html and imgpath under a
 * caller name. On copy or cut, OnEditCopyCut fills that store and publishes one ClipData item with
 * plain text, HTML, an Intent whose action carries the raw text, and an image Uri. On paste,
 * doPaste reads both sides and compares the system text with the stored text to tell whether the
 * clipboard still holds content that passed through this class. It then picks a
 * CoCoreFunctionInterface.editDocument call from the paste type, the document type and the caller.
 * Most getters use mClipboardManager without a null check, so they need the constructor to have
 * obtained it and ClipBoardfinalize not to have run yet.
 */
package com.privenex.common.helpers;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.os.BuildCompat;
import android.text.TextUtils;

import com.privenex.common.util.FileUtils;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.io.File;
import java.io.IOException;

public class PhClipboardHelper extends IClipboardHelper {

    /**
     * Document extension type passed to the constructor; -1 until then. The values 5 and 20 choose
     * a separate branch in supportObjectPaste and doPaste.
     */
    private int m_nDoctype = -1;
    /**
     * Caller name, one of "po_word", "po_sheet", "po_slide" or empty. OnEditCopyCut sets it,
     * doPaste reloads it from the engine store, and setUIClipdata writes it back as the store's
     * caller.
     */
    private String m_strCaller = "";
    /**
     * Object type from the last copy, or from the store after a doPaste that found an objtype key.
     */
    private int m_nObjtype = 0;

    private ClipboardManager mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    private OnClipboardPasteListener m_oPasteListener;
    /**
     * Set to true by a non-empty OnEditCopyCut. It is cleared only in doPaste's branch where the
     * system text differs from the stored text.
     */
    private boolean mIsLastCopyed;
    protected Activity mActivity;

    public PhClipboardHelper(Activity activity, int a_nDocExtensionType) {
        // A NoClassDefFoundError here is swallowed and can leave mClipboardManager null.
        // createClipboardDirectoty still runs because it is outside the try.
        try {
            mActivity = activity;
            m_nDoctype = a_nDocExtensionType;
            // Registers this object as the shared instance field inherited from IClipboardHelper.
            m_oInstance = this;
            mClipboardManager = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        } catch (NoClassDefFoundError e) {
        }
        createClipboardDirectoty();
    }

    @Override
    public void ClipBoardfinalize() {
        // After this, mClipboardManager is null. Of the methods here, only hasClipboardData and
        // setText check for that before using it.
        mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        mOnPrimaryClipChangedListener = null;
        mClipboardManager = null;

    }

    @Override
    public boolean hasText() {

        // Goes through getText, so it has no null guard of its own on the manager.
        return !TextUtils.isEmpty(getText());

    }

    @Override
    public boolean hasClipboardData() {
        if (mClipboardManager != null) {
            try {
                // If the platform lacks this method, the manager is dropped. This call then
                // returns false, and later setText calls skip the system clipboard.
                return mClipboardManager.hasPrimaryClip();
            } catch (NoSuchMethodError e) {
                mClipboardManager = null;
            }
        }
        return false;
    }

    @Override
    public String getText() {

        // Walks every item and keeps the text of the last item whose text is non-null. For items
        // "a", no text, "c", the result is "c"; with no clip or no items it is "".
        ClipData clip = mClipboardManager.getPrimaryClip();
        String strText = "";
        if (clip != null) {
            int nCount = clip.getItemCount();
            if (nCount > 0) {
                int i = 0;
                CharSequence oText;
                for (i = 0; i < nCount; i++) {
                    ClipData.Item item = clip.getItemAt(i);
                    if (item != null) {
                        oText = item.getText();
                        if (oText != null) {
                            strText = oText.toString();

                        }
                    }
                }
                if (strText == null)
                    strText = "";

            }
        }
        return strText;
    }

    /**
     * Reads back the raw text that OnEditCopyCut stores as the action of the item's Intent. As in
     * getText, the last item that has an Intent decides the result.
     */
    public String getXmlText() {
        ClipData clip = mClipboardManager.getPrimaryClip();
        String strText = "";
        if (clip != null) {
            int nCount = clip.getItemCount();
            if (nCount > 0) {
                int i = 0;
                Intent oIntent;
                for (i = 0; i < nCount; i++) {
                    ClipData.Item item = clip.getItemAt(i);
                    if (item != null) {
                        oIntent = item.getIntent();
                        if (oIntent != null) {

                            strText = oIntent.getAction();
                        }
                    }
                }
                if (strText == null)
                    strText = "";

            }
        }
        return strText;
    }

    /**
     * Unlike the other getters, this assigns getHtmlText even when it is null. A final item with
     * no HTML therefore overrides earlier HTML, and the null check below turns the result into "".
     */
    public String getHtmlText() {
        ClipData clip = mClipboardManager.getPrimaryClip();
        String strText = "";
        if (clip != null) {
            int nCount = clip.getItemCount();
            if (nCount > 0) {
                int i = 0;
                for (i = 0; i < nCount; i++) {
                    ClipData.Item item = clip.getItemAt(i);
                    if (item != null) {

                        strText = item.getHtmlText();

                    }
                }
                if (strText == null)
                    strText = "";
            }
        }
        return strText;
    }

    /**
     * Maps each item's Uri to a file path, and the last item with a Uri wins. Content URIs are
     * rebuilt under the external storage directory. Other schemes return their path as is.
     */
    public String getImagepathText() {
        ClipData clip = mClipboardManager.getPrimaryClip();
        String strText = "";
        if (clip != null) {
            int nCount = clip.getItemCount();
            if (nCount > 0) {
                for (int i = 0; i < nCount; i++) {
                    ClipData.Item item = clip.getItemAt(i);
                    if (item != null) {
                        Uri oUri = item.getUri();
                        if (oUri != null) {
                            if (oUri.getScheme().equals("content")) {
                                // A content Uri with no path segments has no part to strip, so it
                                // gives "".
                                if (oUri.getPathSegments().size() < 1) {
                                    strText = "";
                                } else {
                                    try {
                                        // Drops the first path segment. For
                                        // "/root/Pictures/a.png", splitting on "root" gives ["/",
                                        // "/Pictures/a.png"], so the relative part is
                                        // "/Pictures/a.png". split treats the segment as a regular
                                        // expression. A path of just "/root" yields a single
                                        // element, so index 1 throws and is caught below.
                                        String strRelative = oUri.getPath().split(oUri.getPathSegments().get(0))[1];
                                        // The relative part must resolve inside external storage.
                                        // A value such as "/../../data" canonicalises outside it
                                        // and gives "".
                                        if (isInsideDirectory(Environment.getExternalStorageDirectory(), strRelative)) {
                                            strText = Environment.getExternalStorageDirectory().toString()
                                                    + strRelative;
                                        } else {
                                            strText = "";
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        strText = "";
                                    }
                                }
                            } else {
                                strText = oUri.getPath();
                            }
                        }
                    }

                }
                if (strText == null)
                    strText = "";
            }

        }
        return strText;
    }

    @Override
    public String getCaller() {
        return m_strCaller;
    }

    @Override
    public int getObjectType() {
        return m_nObjtype;
    }

    @Override
    public String getClipboardText() {
        return getText();
    }

    /**
     * Writes the text to the engine store under the caller "po_text", then to the system clipboard
     * as plain text with an empty label. It leaves mIsLastCopyed unchanged.
     */
    @Override
    public void setText(String seq, boolean exportClipboard) {
        String str;
        BrClipboardManager newMgr = new BrClipboardManager();
        newMgr.Open("set", "po_text");
        str = "text";
        newMgr.SetData(str, seq.getBytes());
        newMgr.Close();

        // The engine store is still written when the system manager is missing or was dropped by
        // hasClipboardData.
        if (mClipboardManager != null) {
            ClipData clip = ClipData.newPlainText("", seq);
            mClipboardManager.setPrimaryClip(clip);
        }
    }

    /**
     * Snapshots the current system clipboard into the engine store under m_strCaller. The next
     * doPaste then finds the stored text equal to the system text and takes the matching branch.
     */
    public void setUIClipdata() {
        BrClipboardManager newMgr = new BrClipboardManager();
        newMgr.Open("set", m_strCaller);
        newMgr.SetData("objtype", Integer.toString(getObjectType()).getBytes());
        newMgr.SetData("text", getText().getBytes());
        newMgr.SetData("xml", getXmlText().getBytes());
        newMgr.SetData("html", getHtmlText().getBytes());
        newMgr.SetData("imgpath", getImagepathText().getBytes());

        newMgr.Close();
    }

    /**
     * Reads the stored object type and caller. A non-numeric objtype value makes Integer.parseInt
     * throw NumberFormatException; a missing key leaves -1.
     */
    @Override
    public boolean supportObjectPaste() {
        BrClipboardManager newMgr = new BrClipboardManager();
        newMgr.Open("get", "");
        int nObjType = -1;
        byte[] byData = newMgr.GetData("objtype");
        String callerStr = newMgr.GetCaller();
        newMgr.Close();

        if (byData != null) {
            String strValue = new String(byData);
            nObjType = Integer.parseInt(strValue);
        }

        // When the content came from a sheet, documents of type 5 or 20 accept any object. Other
        // documents accept only object types 1, 8, 5, 3, 11, 12 and 6.
        if (callerStr.equals("po_sheet")) {
            if (m_nDoctype == 5 || m_nDoctype == 20) {
                return true;
            }
            return nObjType == 1 || nObjType == 8 || nObjType == 5 || nObjType == 3 || nObjType == 11
                    || nObjType == 12 || nObjType == 6;

        } else if (callerStr.equals("po_word") || callerStr.equals("po_slide")) {
            // Content from word or slide is restricted only for document types 5 and 20, which
            // accept object types 1, 8, 5, 3 and 6. Any other caller name, including "po_text" or
            // empty, is accepted.
            if (m_nDoctype == 5 || m_nDoctype == 20) {
                if (nObjType == 1 || nObjType == 8 || nObjType == 5 || nObjType == 3 || nObjType == 6) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void doPaste(int paste_Type) {
        // All keys are read before Close. A missing key becomes an empty string below, and the
        // stored caller replaces m_strCaller.
        BrClipboardManager newMgr = new BrClipboardManager();
        newMgr.Open("get", "");
        byte[] byXmlData = newMgr.GetData("xml");
        byte[] byHtmlData = newMgr.GetData("html");
        byte[] byImgPathData = newMgr.GetData("imgpath");
        byte[] byTextData = newMgr.GetData("text");
        int nObjType = -1;
        byte[] byData = newMgr.GetData("objtype");

        m_strCaller = newMgr.GetCaller();
        String callerStr = m_strCaller;

        newMgr.Close();

        String strXmlData;
        String strHtmlData;
        String strImagepath;
        String strText;

        if (byData != null) {
            String strValue = new String(byData);
            nObjType = Integer.parseInt(strValue);
            m_nObjtype = nObjType;
        }

        if (byXmlData != null) {
            strXmlData = new String(byXmlData);
        } else {
            strXmlData = "";
        }

        if (byHtmlData != null) {
            strHtmlData = new String(byHtmlData);
        } else {
            strHtmlData = "";
        }

        if (byImgPathData != null) {
            strImagepath = new String(byImgPathData);
        } else {
            strImagepath = "";
        }

        if (byTextData != null) {
            strText = new String(byTextData);
        } else {
            strText = "";
        }

        String strSystemText = getText();
        String strSystemHtml = getHtmlText();
        String strSystemXml = getXmlText();
        short nPasteOption = 1;
        // Equal texts mean the system clipboard still holds what this class last stored, either by
        // a copy or by setUIClipdata. A differing text means something outside changed the
        // clipboard.
        if (strSystemText != null && strSystemText.compareTo(strText) == 0) {
            // Right after an internal copy, the engine pastes directly. Paste types 3, 4 and 6
            // keep their own code, and every other type maps to 2 with no data.
            if (mIsLastCopyed == true) {
                switch (paste_Type) {
                case 3:
                    CoCoreFunctionInterface.getInstance().editDocument(3, 0, null);
                    break;
                case 4:
                    CoCoreFunctionInterface.getInstance().editDocument(4, 0, null);
                    break;
                case 6:
                    CoCoreFunctionInterface.getInstance().editDocument(6, 0, strSystemText);
                    break;
                default:
                    CoCoreFunctionInterface.getInstance().editDocument(2, 0, null);
                    break;
                }
            } else {

                // For document types other than 5 and 20, stored XML wins, then HTML, then text.
                // With text present, a stored image path takes precedence over the text itself; an
                // image path alone is used last.
                if (m_nDoctype != 5 && m_nDoctype != 20) {
                    if (strXmlData.length() > 0) {
                        CoCoreFunctionInterface.getInstance().editDocument(2, 0, null);
                    } else if (strHtmlData.length() > 0) {
                        CoCoreFunctionInterface.getInstance().editDocument(2, 1, null);
                    } else if (strText.length() > 0) {
                        if (strImagepath != null && strImagepath.length() > 0) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 2, strImagepath);
                        } else {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 0, strText);
                        }
                    } else if (strImagepath.length() > 0) {
                        CoCoreFunctionInterface.getInstance().editDocument(2, 2, strImagepath);
                    }
                } else {

                    // Document types 5 and 20 pass the system clipboard's XML, text or HTML rather
                    // than the stored copies, with paste option 1.
                    switch (paste_Type) {
                    case 4:
                        CoCoreFunctionInterface.getInstance().editDocument(4, 4, strSystemXml, nPasteOption);
                        break;
                    case 3:
                        // Skips the call when the stored text is empty or exactly the platform
                        // line separator.
                        if (checkExceptionCharacter(strText)) {
                            CoCoreFunctionInterface.getInstance().editDocument(3, 0, strSystemText);
                        }
                        break;
                    case 6:
                        if (checkExceptionCharacter(strText)) {
                            CoCoreFunctionInterface.getInstance().editDocument(6, 4, strSystemXml, nPasteOption);
                        }
                        break;
                    default:
                        // A sheet image, object type 8, is pasted from the path rebuilt from the
                        // system Uri. Other sheet objects use the system XML. Non-sheet callers
                        // use the system HTML.
                        if (callerStr.equals("po_sheet")) {
                            if (nObjType == 8) {
                                String strImage = getImagepathText();
                                if (strImage != null)
                                    CoCoreFunctionInterface.getInstance().editDocument(2, 2, strImage);
                            } else {
                                if (strSystemXml != null)
                                    CoCoreFunctionInterface.getInstance().editDocument(2, 4, strSystemXml, nPasteOption);
                            }
                        } else {
                            if (strSystemHtml != null)
                                CoCoreFunctionInterface.getInstance().editDocument(2, 1, strSystemHtml, nPasteOption);
                        }
                        break;
                    }
                }
            }
        } else {

            // The clipboard was changed outside this class, so only system clipboard values are
            // used. Types 3 and 6 are checked against the system text here, not the stored text.
            switch (paste_Type) {
            case 4:
                CoCoreFunctionInterface.getInstance().editDocument(4, 4, strSystemXml, nPasteOption);
                break;
            case 3:
                if (checkExceptionCharacter(strSystemText)) {
                    CoCoreFunctionInterface.getInstance().editDocument(3, 0, strSystemText);
                }
                break;
            case 6:
                if (checkExceptionCharacter(strSystemText)) {
                    CoCoreFunctionInterface.getInstance().editDocument(6, 4, strSystemXml, nPasteOption);
                }
                break;
            default:
                // For document types other than 5 and 20, sheet content prefers HTML over text,
                // and other callers prefer XML over text. Nothing is pasted if both are empty.
                if (m_nDoctype != 5 && m_nDoctype != 20) {
                    if (callerStr.equals("po_sheet")) {
                        if (strSystemHtml != null && strSystemHtml.length() > 0) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 1, strSystemHtml, nPasteOption);
                        } else if (strSystemText != null && strSystemText.length() > 0) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 0, strSystemText);
                        }
                    } else {
                        if (strSystemXml != null && strSystemXml.length() > 0) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 4, strSystemXml, nPasteOption);
                        } else if (strSystemText != null && strSystemText.length() > 0) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 0, strSystemText);
                        }
                    }
                } else {
                    if (callerStr.equals("po_sheet")) {
                        if (nObjType == 8) {
                            String strImage = getImagepathText();
                            if (strImage != null)
                                CoCoreFunctionInterface.getInstance().editDocument(2, 2, strImage);
                        } else {
                            if (strSystemXml != null)
                                CoCoreFunctionInterface.getInstance().editDocument(2, 4, strSystemXml, nPasteOption);
                        }
                    } else {
                        if (strSystemHtml != null)
                            CoCoreFunctionInterface.getInstance().editDocument(2, 1, strSystemHtml, nPasteOption);
                    }

                }
                break;
            }
            // After pasting external content, the flag is reset and the content is copied into the
            // engine store. A second paste of the same content then goes through the matching
            // branch.
            mIsLastCopyed = false;
            setUIClipdata();

        }

    }

    @Override
    public boolean doImagePaste(String strImagePath) {
        return false;
    }

    public void setClipData(ClipData.Item clipItem) {

        String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN, ClipDescription.MIMETYPE_TEXT_HTML,
                ClipDescription.MIMETYPE_TEXT_URILIST, ClipDescription.MIMETYPE_TEXT_INTENT };
        // One fixed label and four MIME types are declared whatever fields the item actually
        // holds.
        ClipData clip = new ClipData("SystemClipdata", mimeTypes, clipItem);

        mClipboardManager.setPrimaryClip(clip);

    }

    /**
     * Returns without touching any state when both plain text and HTML are empty. HTML-only
     * content gets "\r\n" as its plain text, so the text key is stored and the item still carries
     * text.
     */
    @Override
    public void OnEditCopyCut(int eInsideCallerType, int nType, int nResult, String strPlainText, String strRawText, String strHtmlText,
                              int nFormatType, String strImagePath, int nObjtype) {

        if (strPlainText == null) {
            strPlainText = "";
        }

        if (strPlainText.length() == 0) {
            if (strHtmlText == null || strHtmlText.length() == 0) {
                return;
            } else {
                strPlainText = "\r\n";
            }
        }
        mIsLastCopyed = true;

        String callerName = "";

        // Caller types 1, 2 and 3 map to word, sheet and slide. Any other value leaves the caller
        // empty, which supportObjectPaste accepts for every object type.
        if (eInsideCallerType == 1) {

            callerName = "po_word";
        } else if (eInsideCallerType == 2) {

            callerName = "po_sheet";
        } else if (eInsideCallerType == 3) {
            callerName = "po_slide";
        }

        m_strCaller = callerName;
        m_nObjtype = nObjtype;
        String str = "";
        // add raw text
        BrClipboardManager newMgr = new BrClipboardManager();
        newMgr.Open("set", callerName);

        str = "objtype";
        // The object type is stored even when no other key is written, and supportObjectPaste and
        // doPaste parse it back with Integer.parseInt.
        newMgr.SetData(str, Integer.toString(nObjtype).getBytes());

        Intent strxmlIntent = null;
        Uri urlforBitmap = null;

        if (strPlainText != null && strPlainText.length() > 0) {
            str = "text";
            newMgr.SetData(str, strPlainText.getBytes());
        }
        if (strRawText != null && strRawText.length() > 0) {

            str = "xml";
            newMgr.SetData(str, strRawText.getBytes());
            // Uses the raw text as the Intent action, which is where getXmlText reads it back from
            // the system clipboard.
            strxmlIntent = new Intent(strRawText);
        }
        if (strHtmlText != null && strHtmlText.length() > 0) {
            str = "html";
            newMgr.SetData(str, strHtmlText.getBytes());

        }
        if (strImagePath != null && strImagePath.length() > 0) {
            str = "imgpath";
            newMgr.SetData(str, strImagePath.getBytes());

            File imageFile = new File(strImagePath);

            // On Android N and later, a content Uri from the FileProvider is tried first. If the
            // file lies outside the provider's configured roots, getUriForFile throws
            // IllegalArgumentException and a file Uri is used instead.
            if (BuildCompat.isAtLeastN()) {
                    try {
                        urlforBitmap = FileProvider.getUriForFile(mActivity, "com.prilaria.office.reader.team.provider", imageFile);
                    } catch (IllegalArgumentException e) {
                        urlforBitmap = Uri.fromFile(imageFile);
                    }
            } else {
                urlforBitmap = Uri.fromFile(imageFile);
            }

        }

        newMgr.Close();

        // Any of the HTML, Intent or Uri may be null here; the plain text is never null or empty
        // by this point.
        ClipData.Item clipItem = new ClipData.Item(strPlainText, strHtmlText, strxmlIntent, urlforBitmap);
        setClipData(clipItem);

    }

    // ////////////////////////////////////////////////////////////
    // override IClipboardHelper
    // ////////////////////////////////////////////////////////////

    @Override
    protected void createClipboardDirectoty() {
        // check directory and create
        File oDir = new File(FileUtils.ENGINE_CLIPBOARD_PATH);
        // Makes sure the engine clipboard path is a directory with mode 0700. A plain file at that
        // path is deleted and replaced. Failures to delete, create or change permissions are
        // ignored.
        if (oDir.exists()) {			// already exist
            if (oDir.isDirectory()) {	// is directory
                try {
                    FmFileUtil.changePermissons(oDir, 0700, false);
                } catch (Exception e) {
                }
            } else {					// not directory : make directory
                if (true == oDir.delete()) {
                    if (true == oDir.mkdir()) {
                        try {
                            FmFileUtil.changePermissons(oDir, 0700, false);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } else {						// not exist : make directory
            if (true == oDir.mkdir()) {
                try {
                    FmFileUtil.changePermissons(oDir, 0700, false);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void setClipboardPasteListenr(OnClipboardPasteListener oPasteListener) {
        m_oPasteListener = oPasteListener;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. An
     * IOException from canonicalisation counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, String relativePath) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = new File(baseDir, relativePath).getCanonicalPath();
            // Adding the separator stops prefix matches. For a base "/storage/emulated/0", the
            // path "/storage/emulated/01/x" is rejected while "/storage/emulated/0/x" is accepted.
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns false for null or empty text, or for text that is exactly the line.separator system
     * property. This keeps doPaste's type 3 and type 6 calls from running on such content.
     */
    private boolean checkExceptionCharacter(String string) {
        if (TextUtils.isEmpty(string) || System.getProperty("line.separator").equals(string)) {
            return false;
        }
        return true;
    }

}
