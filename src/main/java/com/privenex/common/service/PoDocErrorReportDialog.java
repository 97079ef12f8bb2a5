/*
 * Builds and shows a non-cancelable error dialog when a document fails to open or save. Its title
 * is a message chosen by error code, followed by a line showing the code. Callers set the code,
 * save flag and file info through createDialog, attach a DialogListener, then call show. The
 * dialog is built on the first show and reused afterwards, so later createDialog or
 * setDialogListener calls do not change a dialog that is already built.
 */
package com.privenex.common.service;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;

import com.prilaria.office.reader.team.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;

/**
 * OpenDocument에서 Error가 발생했을 때 사용자에게 전송할 메세지를 표시한다.
 */
public class PoDocErrorReportDialog {

    /**
     * Maps open error codes to message resources; every listed code maps to the same open error
     * message.
     */
    private static final SparseArray<Integer> ERROR_STRING_MAP = new SparseArray<Integer>();
    static {
        ERROR_STRING_MAP.append(0, R.string.open_error_doc);
        ERROR_STRING_MAP.append(-1, R.string.open_error_doc);
        ERROR_STRING_MAP.append(-2, R.string.open_error_doc);
        ERROR_STRING_MAP.append(-3, R.string.open_error_doc);
        ERROR_STRING_MAP.append(-4, R.string.open_error_doc);
        ERROR_STRING_MAP.append(-6, R.string.open_error_doc);
    }

    private Context mContext;
    private int mErrorCode;
    private boolean mIsSaveError;
    private String mFileId;
    private String mFilePath;
    private Dialog mNativeDialog;
    private DialogListener mListener;

    public PoDocErrorReportDialog(Context context) {
        mContext = context;
    }

    public void createDialog(int errorCode, boolean bSaveError, String fileId, String filePath ) {
        mErrorCode = errorCode;
        mFileId = fileId;
        mIsSaveError = bSaveError;
        mFilePath = filePath;
    }

    public void setDialogListener( DialogListener listener ) {
        mListener = listener;
    }

    /**
     * Passes the title, message and three button labels to DlgFactory along with the current
     * listener. Because isOrange is false, the message and send button text are always filled in.
     */
    private Dialog build() {
        boolean isOrange = false;

        Dialog dlg = DlgFactory.createCustomDialog(mContext,
                getTitleString(), 0,
                isOrange ? null : mContext.getString(R.string.report_cs_doc_open_error),
                isOrange ? null : mContext.getString(R.string.po_menu_title_send),
                mContext.getString(R.string.close),
                mContext.getString(R.string.error_code_detail),
                false,
                mListener);
        dlg.setCancelable(false);
        return dlg;
    }

    /**
     * For save errors, only codes 0 and -1 produce a title and any other code leaves it null. For
     * open errors the map is used with a fallback: code -5, for example, is not in the map, so the
     * shared open error message is used. In both cases the formatted code follows on a new line.
     */
    private String getTitleString() {
        String ret = null;
        String errorCode = mContext.getString( R.string.open_doc_error_code, String.valueOf(mErrorCode));
        if( mIsSaveError ) {
            switch( mErrorCode ) {
            case 0:
            case -1:
                ret = mContext.getString(R.string.doc_error_save) + "\n" + errorCode;
                break;
            }
        } else {
            // An open error code missing from ERROR_STRING_MAP falls back to the shared open error
            // message.
            ret = mContext.getString( ERROR_STRING_MAP.get(mErrorCode, R.string.open_error_doc) ) + "\n" + errorCode;
        }

        return ret;
    }

    public void show() {
        if( mNativeDialog == null ) {
            mNativeDialog = build();
        }
        mNativeDialog.show();
    }
}
