/*
 * Maps a file extension to what the launcher needs: the activity class that opens it, an integer
 * file type passed as EXTRA_FILE_TYPE, and whether the external launch route accepts it. Each
 * method compares its argument case-insensitively against the dotted LauncherDefine.DM_EXT
 * constants in an if/else chain, so the first matching branch wins, and the argument must include
 * the leading dot and be non-null. The three methods do not cover the same set of extensions:
 * .rtf, for example, has a type and an activity but is not reported as supported, so
 * DocumentLauncher rejects it when it comes from another app.
 */
package com.prilaria.service.launcher;

import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.common.util.CMLog;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.slide.UxSlideShowActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;

public class DocumentLauncherUtil {

    // 파일 형식에 맞는 Editor Activity 리턴한다.
    public static Class<?> getActivityClassByExtension(String a_strExtension) {
        // Logs the raw argument at warning level on every call.
        CMLog.w("LC", "FmLauncherActivity - getActivityClassByExtension() - a_strExtension : [" + a_strExtension + "]");

        // PDF goes to the viewer activity; every other match returns an editor or slide show
        // class.
        if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_PDF) == true) {
            return UxPdfViewerActivity.class;

        } else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_HWP) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_CSV) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_RTF) == true) {
            // HWP, CSV and RTF share the HWP editor activity.
            return UxHwpEditorActivity.class;

        } else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD_X) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOT) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOTX) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_ODT) == true) {
            // ODT opens in the word editor, next to the Word binary, OOXML and template
            // extensions.
            return UxWordEditorActivity.class;

        } else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET_X) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLT) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLTX) == true) {
            return UxSheetEditorActivity.class;

        } else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_X) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POT) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POTX) == true) {
            return UxSlideEditorActivity.class;

        } else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW_X) == true) {
            // .pps and .ppsx open the slide show activity rather than the slide editor.
            return UxSlideShowActivity.class;

        } else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_TXT) == true) {
            return UxTextEditorActivity.class;
        }

        // Unknown or empty extensions give null, which DocumentLauncher turns into return code 1.
        return null;
    }

    // 확장자에 맞는 File Type을 가져온다.
    public static int getFileTypeByExtension(String a_strExtension) {
        // -1 stays when no branch matches; DocumentLauncher treats any negative value as
        // unsupported and returns 2.
        int nFileType = -1; // 잘못된 타입 체크

        CMLog.w("LC", "FmLauncherActivity - getFileTypeByExtension() - a_strExtension : [" + a_strExtension + "]");

        if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_PDF) == true) {
            nFileType = 6;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_HWP) == true) {
            nFileType = 3;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_TXT) == true) {
            nFileType = 12;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOT) == true) {
            // Templates share the type of their base format: .dot gets 2 like .doc, .xlt 5 like
            // .xls, .pot 1 like .ppt.
            nFileType = 2;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD_X) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOTX) == true) {
            // OOXML forms get values separate from the binary ones: .docx 18, .xlsx 20, .pptx 19,
            // and their templates the same.
            nFileType = 18;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLT) == true) {
            nFileType = 5;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET_X) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLTX) == true) {
            nFileType = 20;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POT) == true) {
            nFileType = 1;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_X) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POTX) == true) {
            nFileType = 19;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW) == true) {
            // The two slide show extensions differ: .pps is 39 and .ppsx is 40.
            nFileType = 39;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW_X) == true) {
            nFileType = 40;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_CSV) == true) {
            // CSV and RTF get their own values, 38 and 37, even though both open in the HWP editor
            // activity.
            nFileType = 38;
        }
        else if (a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_RTF) == true) {
            nFileType = 37;
        }else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOT) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOTX) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLT) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLTX) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POT) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POTX) == true
                || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_ODT) == true) {
            // Of the extensions tested here, only .odt is not caught by an earlier branch, so .odt
            // gets 0.
            nFileType = 0;
        }

        return nFileType;
    }

    public static boolean isSupportFileTypeEv(String strExtention) {
        // Compares against the same dotted constants ignoring case; .rtf and the six template
        // extensions (.dot, .dotx, .xlt, .xltx, .pot, .potx) are absent, so they return false
        // although they have a file type and an activity.
        if ( strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_PDF) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_HWP) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_TXT) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD_X) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET_X) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_X) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW_X) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_ODT) == true
                || strExtention.equalsIgnoreCase(LauncherDefine.DM_EXT_CSV) == true
                ) {
            return true;
        }

        return false;
    }

}
