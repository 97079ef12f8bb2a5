/*
 * Runs Android runtime permission requests (API level M and up) through one shared instance. It
 * pairs the system prompt with an optional in-app dialog that explains the request and can send
 * the user to the app's settings page. A request stores the caller's info, activity, permissions
 * and listener in fields, then hands the prompt to PermissionUtil; its result callback goes into
 * permissionResult and, for each denied permission, into permissionFail. permissionFail may
 * schedule showPermissionDlg, whose approve button re-asks for that one permission or opens
 * settings. The host activity must forward its permission results through
 * onRequestPermissionsResult, and mState records which dialog is on screen for isShowing.
 */
package com.privenex.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.prilaria.office.reader.team.R;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PermissionUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PermissionManager
{
    static final String TAG = PermissionManager.class.getSimpleName();

    /**
     * Holder-class idiom: the instance is built only when getInstance first loads this nested
     * class, and class initialization runs that once.
     */
    private static class SingletonHolder
    {
        public static final PermissionManager INSTANCE = new PermissionManager();
    }

    public static PermissionManager getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Values written to PermissionInfo.result before listener callbacks. PERMISSION_SHOW_CUSTOMDLG
     * means the in-app dialog was scheduled for a denied permission. PERMISSION_DONT_REQUEST means
     * the system prompt can no longer be shown for it.
     */
    public static final int PERMISSION_SUCCESS = 0;
    public static final int PERMISSION_FAIL = 1;
    public static final int PERMISSION_DONT_REQUEST = 2;
    public static final int PERMISSION_SHOW_SETTING = 3;
    public static final int PERMISSION_SHOW_CUSTOMDLG = 4;

    // dlg의 노출 상태를 표시한다.
    private static final int DLGSTATE_HIDE = 0;
    private static final int DLGSTATE_SYSTEM = 1;
    private static final int DLGSTATE_CUSTOM = 2;

    /**
     * Dialog kinds passed to the show, hide and don't-ask callbacks. The REDEMAND variants mark a
     * second round: the system prompt re-raised from the custom dialog, or the custom dialog shown
     * when the system prompt is no longer available.
     */
    public static final int DLG_SYSTEM = 0;
    public static final int DLG_SYSTEM_REDEMAND = 1;
    public static final int DLG_CUSTOM = 2;
    public static final int DLG_CUSTOM_REDEMAND = 3;

    /**
     * Context shared by every step of one request. A new request or setListener overwrites it, so
     * only one request is tracked at a time.
     */
    private Activity mActivity;
    private Dialog mDlg;
    private String[] mPermissions = null;
    private PermissionInterface mInterface = null;
    /**
     * One of the DLGSTATE values, set as dialogs open and close. isShowing reads it, and so does
     * permissionFail, to decide whether to report don't-ask-again for the system dialog.
     */
    private int mState;
    private PermissionInfo mInfo;

    public interface PermissionInterface
    {
        void onPermissionsResult( PermissionInfo info );
        void onDontRedmand(PermissionInfo info, int type);
        void onShowSettingMenu( PermissionInfo info );

        String getPermissionCustomDlgStr( PermissionInfo info, boolean bReDemand );
        void onPermissionDlgShow( PermissionInfo info, int type );
        void onPermissionDlgHide( PermissionInfo info, int type, boolean isApproval );
    }

    public boolean requestPermissions( PermissionInfo info, Activity activity, String[] permissions, PermissionInterface listener )
    {
        return request( info, activity, permissions, listener );
    }

    public boolean requestPermission( PermissionInfo info, Activity activity, String permission, PermissionInterface listener )
    {
        return request( info, activity,  new String[]{ permission }, listener );
    }

    /**
     * Returns true at once below API M or when PermissionUtil reports the permissions as held.
     * Otherwise it stores the request context, starts the asynchronous request and returns false,
     * so the outcome arrives only through the listener.
     */
    private boolean request( PermissionInfo info, Activity activity, String[] permissions, PermissionInterface listener )
    {
        boolean bRet = true;
        if( DeviceUtil.checkEnableVersion( Build.VERSION_CODES.M ) )
        {
            bRet = PermissionUtil.getInstance().hasPermissions( activity, permissions );
            if( bRet == false )
            {
                mInfo = info;
                mInterface = listener;
                mActivity = activity;
                mPermissions = permissions;

                // true marks the first round, the only one that can fall back to the custom dialog
                // after a denial.
                requestPermissions( true );
            }
        }

        return bRet;
    }

    /**
     * needShowCustomDlg is true on the first round and false when re-asking from the custom
     * dialog. The result listener captures it, so result handling knows which round it belongs to.
     */
    private void requestPermissions( final boolean needShowCustomDlg )
    {
        if( mInterface != null )
        {
            PermissionUtil.PermissionResultListener resultListener = new PermissionUtil.PermissionResultListener()
            {
                @Override
                public void OnPermissionResult(HashMap<String, Boolean> permissionResultMap)
                {
                    permissionResult(permissionResultMap, needShowCustomDlg);
                }
            };

            // The system dialog is marked and reported as shown only when at least one permission
            // can still show a system prompt. Otherwise the request still goes out, but with no
            // show callback or state change.
            if( enableSystemDlgs( mActivity, mPermissions ) )
            {
                setDlgState( DLGSTATE_SYSTEM );

                if( needShowCustomDlg )
                    mInterface.onPermissionDlgShow( mInfo, DLG_SYSTEM );
                else
                    mInterface.onPermissionDlgShow( mInfo, DLG_SYSTEM_REDEMAND );
            }

            PermissionUtil.getInstance().requestPermissions( mActivity, mPermissions, resultListener );
        }
    }

    /**
     * Rebinds the manager to a new activity and listener. An open custom dialog is dismissed and
     * reported hidden without approval; its kind depends on whether a system prompt is still
     * available for the stored permissions.
     */
    public void setListener( Activity activity, PermissionInterface listener )
    {
        mActivity = activity;
        mInterface = listener;

        if( mDlg != null )
        {
            if( mDlg.isShowing() )
            {
                mDlg.dismiss();

                if( mInterface != null )
                {
                    if( enableSystemDlgs( mActivity, mPermissions ) )
                        mInterface.onPermissionDlgHide( mInfo, DLG_CUSTOM, false );
                    else
                        mInterface.onPermissionDlgHide( mInfo, DLG_CUSTOM_REDEMAND, false );
                }
            }
        }
    }

    /**
     * Walks the result map in map order. Each denial goes to permissionFail. When more than one
     * permission was asked, each approval is reported at once with mInfo.permission set to it.
     * Overall success, with permission cleared, the state reset and the system dialog reported
     * hidden with approval, comes only when nothing was denied. Example: {CAMERA=true,
     * STORAGE=false} gives a success callback for CAMERA, the failure path for STORAGE and no
     * final success.
     */
    private void permissionResult(HashMap<String, Boolean> permissionResultMap, boolean needShowCustomDlg)
    {
        if(mInterface != null)
        {
            // Callers may pass null info; a fresh PermissionInfo lets the field writes below
            // proceed.
            if( mInfo == null )
                mInfo = new PermissionInfo();

            boolean isSuccessAll = true;

            Set<String> keys = permissionResultMap.keySet();
            Iterator<String> iterator = keys.iterator();

            while( iterator.hasNext() )
            {
                String key = iterator.next();
                boolean isApproval = permissionResultMap.get( key );
                mInfo.permission = key;
                if( isApproval == false )
                {
                    permissionFail( needShowCustomDlg, key );
                    isSuccessAll = false;
                }
                else
                {
                    if( permissionResultMap.size() > 1 )
                    {
                        mInfo.result = PERMISSION_SUCCESS;
                        mInterface.onPermissionsResult( mInfo );
                    }
                }
            }

            if( isSuccessAll == true )
            {
                mInfo.result = PERMISSION_SUCCESS;
                mInfo.permission = null;

                setDlgState( DLGSTATE_HIDE );
                mInterface.onPermissionsResult( mInfo );
                if( needShowCustomDlg )
                    mInterface.onPermissionDlgHide( mInfo, DLG_SYSTEM, true );
                else
                    mInterface.onPermissionDlgHide( mInfo, DLG_SYSTEM_REDEMAND, true );
            }
        }
    }

    /**
     * Handles one denied permission and always ends by sending mInfo to onPermissionsResult. On a
     * re-ask round it reports failure, as don't-ask-again when the system prompt can no longer be
     * shown. On the first round, a still-askable permission either fails directly or, if
     * bUseCustomDlg is set, gets the custom dialog. An unaskable one gets the custom dialog in its
     * settings variant, reported as don't-ask-again only if the system dialog was marked shown.
     */
    private void permissionFail( boolean needShowCustomDlg, String key )
    {
        if( mInterface != null ) {
            if( needShowCustomDlg == false )
            {
                if( !PermissionUtil.getInstance().enablePermissionDlg( mActivity, key ) ) {
                    // don't ask again!!
                    setDlgState( DLGSTATE_HIDE );
                    mInfo.result = PERMISSION_FAIL;
                    mInterface.onDontRedmand(mInfo, DLG_SYSTEM_REDEMAND);
                }
                else
                {
                    setDlgState( DLGSTATE_HIDE );
                    mInfo.result = PERMISSION_FAIL;
                    mInterface.onPermissionDlgHide( mInfo, DLG_SYSTEM_REDEMAND, false );
                }
            }
            else
            {
                if( PermissionUtil.getInstance().enablePermissionDlg( mActivity, key ) )
                {
                    if( mInfo.bUseCustomDlg == false )
                    {
                        mInfo.result = PERMISSION_FAIL;
                        setDlgState( DLGSTATE_HIDE );
                        mInterface.onPermissionDlgHide( mInfo, DLG_SYSTEM, false );
                    }
                    else
                    {
                        mInfo.result = PERMISSION_SHOW_CUSTOMDLG;
                        mInterface.onPermissionDlgHide( mInfo, DLG_SYSTEM, false );
                        // The timer delivers the dialog on the main thread after this method
                        // returns, so it opens after the onPermissionsResult call below.
                        Observable.timer(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread()) // UI 쓰레드에서 작업하기 위해
                                .subscribe(aLong -> {
                                    showPermissionDlg( key, false );
                                });
                    }
                }
                else    // OS에서 아무것도 보여주지 않는 경우 (don't ask again)
                {
                    if( mState == DLGSTATE_SYSTEM ) {
                        mInterface.onDontRedmand(mInfo, DLG_SYSTEM);
                    }
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread()) // UI 쓰레드에서 작업하기 위해
                            .subscribe(aLong -> {
                                showPermissionDlg( key, true );
                            });
                    // Set after scheduling, yet the dialog runs later, so the callback below still
                    // sees PERMISSION_DONT_REQUEST.
                    mInfo.result = PERMISSION_DONT_REQUEST;
                }
            }
            mInterface.onPermissionsResult(mInfo);
        }
    }

    /**
     * Shows the in-app dialog for one permission unless one is already open or the listener
     * supplies no text. bContainDlogNoShowAgain marks the don't-ask-again case and selects the
     * REDEMAND kind. Approval re-requests just this permission as a second round, or opens
     * settings if its system prompt still cannot be shown. Cancel reports PERMISSION_FAIL.
     * Dismissal resets the state and clears mDlg, so a later call can open a new dialog.
     */
    private void showPermissionDlg( String permission, boolean bContainDlogNoShowAgain )
    {
        if( mInterface != null && ( mDlg == null || mDlg.isShowing() == false ) )
        {
            // The dialog's text, its listener calls and the re-ask on approval are all for the
            // permission this dialog was scheduled for, not the last one the result loop handled.
            mInfo.permission = permission;
            // A null message means no dialog and no further callback for this permission.
            String strMsg = mInterface.getPermissionCustomDlgStr( mInfo, bContainDlogNoShowAgain );
            if( strMsg != null )
            {
                setDlgState( DLGSTATE_CUSTOM );
                if( bContainDlogNoShowAgain )
                {
                    mInterface.onPermissionDlgShow(mInfo, DLG_CUSTOM_REDEMAND);

                }
                else
                {
                    mInterface.onPermissionDlgShow(mInfo, DLG_CUSTOM);
                }

                try
                {
                    mDlg = DlgFactory.createCustomDialog(mActivity, "", R.drawable.popup_ico_warning, strMsg, mActivity.getResources().getString(R.string.permission_aceess_approval), mActivity.getResources().getString(R.string.cancel), null, false, (bPositive, bNegative, bNeutral, mCheckBoxState) -> {
                        if (mInterface != null) {
                            if (bPositive == true) {
                                if( bContainDlogNoShowAgain )
                                {
                                    mInterface.onPermissionDlgHide( mInfo, DLG_CUSTOM_REDEMAND, true );
                                }
                                else
                                {
                                    mInterface.onPermissionDlgHide(mInfo, DLG_CUSTOM, true);
                                }
                                if (!PermissionUtil.getInstance().enablePermissionDlg(mActivity, permission)) {
                                    mInfo.result = PermissionManager.PERMISSION_SHOW_SETTING;
                                    mInterface.onPermissionsResult(mInfo);
                                    showSettingMenu();
                                } else {
                                    // Narrowing mPermissions to this permission makes the second
                                    // round, and later enableSystemDlgs checks, see only it.
                                    mPermissions = new String[]{permission};
                                    requestPermissions(false);
                                }
                            } else if (bNegative == true) {
                                setDlgState(DLGSTATE_HIDE);
                                if( bContainDlogNoShowAgain )
                                {
                                    mInterface.onPermissionDlgHide( mInfo, DLG_CUSTOM_REDEMAND, false );
                                }
                                else
                                {
                                    mInterface.onPermissionDlgHide(mInfo, DLG_CUSTOM, false);
                                }
                                mInfo.result = PermissionManager.PERMISSION_FAIL;
                                mInterface.onPermissionsResult(mInfo);
                            }
                        }
                    });

                    // The dialog is shown, and gets its dismiss listener, only while the activity
                    // is alive. Failures while building or showing are logged and dropped.
                    if( mActivity != null && mActivity.isDestroyed() == false )
                    {
                        mDlg.show();
                        mDlg.setOnDismissListener( dialog -> {
                                    setDlgState( DLGSTATE_HIDE );
                                    mDlg = null;
                                }
                        );
                    }
                }
                catch( Exception e )
                {
                    Log.e(TAG, "showPermissionDlg Exception is : " + e );
                }
            }
        }
    }

    private void setDlgState( int nState )
    {
        mState = nState;
    }

    /**
     * Notifies the listener, then opens this app's details page in system settings with request
     * code 10000. It needs mActivity set by an earlier request or setListener.
     */
    public void showSettingMenu()
    {
        if( mInterface != null )
            mInterface.onShowSettingMenu( mInfo );
        Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivityForResult(intent,10000);
    }

    /**
     * The host activity passes its permission callback here; PermissionUtil then delivers the
     * result to the listener given in requestPermissions.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionUtil.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    public boolean hasPermission( Context context, String permission )
    {
        return PermissionUtil.getInstance().hasPermission( context, permission );
    }

    public boolean hasStoragePermission( Context context )
    {
        return PermissionUtil.getInstance().hasPermission( context, Manifest.permission.WRITE_EXTERNAL_STORAGE );
    }

    /**
     * True only when both write and read external storage are held.
     */
    public boolean hasStorageReadWritePermission( Context context )
    {
        return ( PermissionUtil.getInstance().hasPermission( context, Manifest.permission.WRITE_EXTERNAL_STORAGE ) && PermissionUtil.getInstance().hasPermission( context, Manifest.permission.READ_EXTERNAL_STORAGE ) );
    }

    public boolean hasAccountPermission( Context context )
    {
        return PermissionUtil.getInstance().hasPermission( context, Manifest.permission.GET_ACCOUNTS );
    }

    public boolean enableStorageSystemDlg( Activity activity )
    {
        return PermissionUtil.getInstance().enablePermissionDlg( activity, Manifest.permission.WRITE_EXTERNAL_STORAGE );
    }

    public boolean enableSystemDlg( Activity activity, String strPermission )
    {
        return PermissionUtil.getInstance().enablePermissionDlg( activity, strPermission );
    }

    /**
     * True as soon as any permission can still show a system prompt. False when none can,
     * including an empty array.
     */
    public boolean enableSystemDlgs( Activity activity, String[] permissions )
    {
        boolean bRet = false;
        int nCount = permissions.length;
        for( int i=0; i<nCount; ++i )
        {
            bRet = enableSystemDlg( activity, permissions[i] );
            if( bRet == true )
                break;
        }

        return bRet;
    }

    /**
     * The system state counts as showing without checking further. The custom state is checked
     * against the live dialog and falls back to hidden once that dialog is gone.
     */
    public boolean isShowing()
    {
        boolean bShowing = false;

        if( mState != DLGSTATE_HIDE )
        {
            if( DLGSTATE_SYSTEM == mState )
            {
                bShowing = true;
            }
            else if( DLGSTATE_CUSTOM == mState )
            {
                if( mDlg.isShowing() )
                    bShowing = true;
                else
                    mState = DLGSTATE_HIDE;
            }
        }

        return bShowing;
    }
}
