/*
 * Starts the viewer or editor activity for a document, either from an intent built inside the app
 * or from a bare file path handed over by another app. The in-app route refuses files under the
 * engine temp path, then finishes any edit viewer registered in CommonContext before starting the
 * given intent. The external route cuts a lowercase extension from the path and asks
 * DocumentLauncherUtil for a file type, a support check and an activity class. It then builds the
 * launch intent and returns 0, 1 or 2 to the caller.
 */
package com.prilaria.service.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.util.PoLinkServiceUtil;

public class DocumentLauncher {

    /**
     * Used for toasts, string lookup and startActivity; launchDocumentByOtherApp casts it to
     * Activity when the one-time ad-free flag is set, so it must be an Activity in that case.
     */
    Context mContext;

    public DocumentLauncher(Context context) {
        super();
        mContext = context;
    }

	/***********************************************************
	 * Application 내부에서 (FileManager -> Viewer|Editor)
	 ***********************************************************/

	// Viewer, Editor 실행
	public void launchDocumentInApp(Intent intent) {
        String strPath = intent.getStringExtra(LauncherDefine.EXTRA_FILE_NAME);
        // A substring test, so any path that contains the temp path anywhere is refused with a
        // toast and nothing starts; a null path skips the test.
        if (strPath != null && strPath.contains(LauncherDefine.ENGINE_TEMP_PATH) == true) {
            // 엔진 임시 경로의 파일은 실행 하지 않음
            Toast oToast = Toast.makeText(mContext, mContext.getText(R.string.po_already_open), Toast.LENGTH_SHORT);
            oToast.show();

            return;
        }

        // Editor가 백그라운드로 떠 있으면, Editor는 종료한다...
        boolean isMultipleDoc = checkMultipleDoc();
        // checkMultipleDoc returns false in both branches, so the intent is started here after any
        // edit viewer has been finished.
        if (!isMultipleDoc) {
            mContext.startActivity(intent);
        }

	}

    /***********************************************************
     * Application 외부에서 (ex: Explorer -> AppLauncher -> Viewer)
     ***********************************************************/

    // other app -> viewer
    public int launchDocumentByOtherApp(String documentPath) {
        // Takes everything from the last dot, e.g. "/sd/Report.DOCX" gives ".DOCX", lowercased to
        // ".docx", which maps to type 18; a path with no dot returns 2 without a toast.
        int nExtensionSeparatorIndex = documentPath.lastIndexOf(".");
        if (nExtensionSeparatorIndex >= 0) {
            String strExtension = documentPath.substring(nExtensionSeparatorIndex);
            strExtension = strExtension.toLowerCase();

            int nFileType = DocumentLauncherUtil.getFileTypeByExtension(strExtension);
            if (nFileType >= 0) {
                CoLog.d("POLAUNCHER", String.valueOf(nFileType));

                // Extensions that have a type but are missing from the support list, such as .rtf
                // or .dotx, show a toast and fall through to return 2.
                if (DocumentLauncherUtil.isSupportFileTypeEv(strExtension) == false) {
                    Toast.makeText(mContext, mContext.getString(R.string.po_msg_not_support_app), Toast.LENGTH_SHORT).show();
                } else {
                    Class<?> oClass = DocumentLauncherUtil.getActivityClassByExtension(strExtension);
                    if (oClass == null) {
                        return 1;
                    }

                    CoLog.d("POLAUNCHER", oClass.getName());

                    Intent documentIntent = new Intent(mContext, oClass);
                    documentIntent.putExtra(LauncherDefine.EXTRA_FILE_NAME, documentPath);
                    // EXTRA_FILE_TYPE (int Type)
                    documentIntent.putExtra(LauncherDefine.EXTRA_FILE_TYPE, nFileType);
                    // Doc_open_mode (int DocOpenMode)
                    documentIntent.putExtra("Doc_open_mode", 0);

                    // Only .pps and .ppsx put EXTRA_PPS=true; other extensions leave the extra
                    // unset.
                    if (strExtension == null) {
                        documentIntent.putExtra(LauncherDefine.EXTRA_PPS, false);
                    }
                    else if (strExtension.equals(LauncherDefine.DM_EXT_SLIDE_SHOW) || strExtension.equals(LauncherDefine.DM_EXT_SLIDE_SHOW_X)) {
                        documentIntent.putExtra(LauncherDefine.EXTRA_PPS, true);
                    }
                    documentIntent.putExtra(LauncherDefine.EXTRA_EXCUTE_BY_OTHER_APP, true);

                    // With the flag set, the calling activity receives the result under request
                    // code 16000.
                    if (PoLinkServiceUtil.mOneTimeAdfree) {
                        ((Activity) mContext).startActivityForResult(documentIntent, 16000);
                    } else {
                        mContext.startActivity(documentIntent);
                    }
                    return 0;
                }
            }
        }

        // Return values 0, 1 and 2 equal LauncherDefine MAKE_LAUNCH_INTENT_SUCCESS, _ERROR and
        // _NOT_SUPPORT_TYPE.
        return 2;
    }

    /***********************************************************
     * Common
     ***********************************************************/
    // 에디터가 Task에 남아 있거나 당겨지면, 파일을 열기 위해 Finish 처리 한다.
    private boolean checkMultipleDoc()
    {
        // Finishing the registered editor lets the new document open in its place.
        Activity oEditViewer = CommonContext.getEditViewer();
        if( oEditViewer != null )
        {
            oEditViewer.finish();
            return false;
        }
        else
            return false;
    }
}
