/*
 * Checks and requests Android runtime permissions for two features: storage access, and a voice
 * memo feature that needs storage, audio recording and phone state. Storage requests and the
 * storage settings shortcut use request code 9. Voice memo requests use code 10, so the activity's
 * permission-result callback can tell the two apart. The storage dialog is kept in one static
 * field shared by showPermissionDialog, isDialogShowing and dismissDialog. A boolean preference
 * records that a voice memo request has been made, and checkVMdoNotAskAgain reads it back.
 */
package com.privenex.office.permission;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.util.CMLog;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;

public class PermissionHelper {

	/**
	 * Passed to both requestPermissions and startActivityForResult, so the activity sees 9 both in
	 * its permission-result callback and in its activity-result callback.
	 */
	public static final int REQ_STORAGE_PERMISSION = 9;
	public static final int REQ_VOICEMEMO_PERMISSION = 10;
	/**
	 * Holds at most one dialog; calling showPermissionDialog again replaces the reference, and the
	 * dismiss listener sets it back to null.
	 */
	private static Dialog mPermissionDialog = null;

	private PermissionHelper() { }
	
	/**
	 * Storage Access 권한확인.
	 * 
	 */
	public static void checkPermission(final Activity activity) {
		final int REQ_PERMISSION_CODE = REQ_STORAGE_PERMISSION;
		// 1. 일단은 권한이 있는지 체크
    	int permissionCheck = ActivityCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE);
    	CMLog.i("PERMISSION", "PermissionHelper - checkPermission() - permissionCheck : [" + permissionCheck + "]");
    	// Only WRITE_EXTERNAL_STORAGE is checked, but READ_EXTERNAL_STORAGE is requested with it
    	// in the same call.
    	if(permissionCheck == PackageManager.PERMISSION_DENIED) {
			// 권한 없음
	    	String[] permission_list = {
    			permission.WRITE_EXTERNAL_STORAGE,
    			permission.READ_EXTERNAL_STORAGE
    		};
    		ActivityCompat.requestPermissions(activity, permission_list, REQ_PERMISSION_CODE);
		}
	}

	/**
	 * Storage Access 권한 다이얼로그 보여주기.
	 * 
	 */
	public static void showPermissionDialog(final Activity activity) {
		final int REQ_PERMISSION_CODE = REQ_STORAGE_PERMISSION;

    	// shouldShowRequestPermissionRationale 가 false 이면 `다시 묻지 않기` 를 체크했거나 최초로 권한 요청을 하는 경우이다.
    	final boolean doNotAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.WRITE_EXTERNAL_STORAGE);
    	CMLog.i("PERMISSION", "PermissionHelper - showPermissionDialog() - doNotAskAgain : [" + doNotAskAgain + "]");
		        // The flag picks both the message and what the positive button does: open the
		        // app's settings page when the system will no longer show a prompt, otherwise ask
		        // again.
		        mPermissionDialog = DlgFactory.createCustomDialog(activity, 
		        		null, 
		        		R.drawable.popup_ico_warning, 
		        		activity.getString(doNotAskAgain ? 
		        				R.string.permission_request_storage_redemand : 
		        				R.string.permission_request_storage), 
		        		activity.getString(R.string.permission_aceess_approval),
		        		null, null, false, new DialogListener() {
		        			@Override
		        			public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int which) {
		        				if(bPositive) {
		        					if(doNotAskAgain) {
		        						try {
		        							// `다시 묻지 않기` 를 체크한 상태이기 때문에 앱 설정으로 이동.
			        						Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			        						// The "package:" URI makes the settings screen open on
			        						// this app's own details page.
			        						i.setData(Uri.parse("package:" + activity.getPackageName()));
			        						activity.startActivityForResult(i, REQ_PERMISSION_CODE);
			        						Toast.makeText(activity, activity.getString(R.string.permission_reauest_storage_toast), Toast.LENGTH_LONG).show();
			        					} catch (ActivityNotFoundException anf) {
			        						// do nothing.
			        					}
		        					} else {
		        						// reAsk.
		            					String[] permission_list = {
		            	    				permission.WRITE_EXTERNAL_STORAGE,
		            	    				permission.READ_EXTERNAL_STORAGE
		            					};
		            					ActivityCompat.requestPermissions(activity, permission_list, REQ_PERMISSION_CODE);
		        					}
		        				}
		        			}
		        });
		        // The dialog can't be closed with back or an outside tap, so it ends only through
		        // a button or dismissDialog.
		        mPermissionDialog.setCancelable(false);
		        mPermissionDialog.show();
		        
				// Clearing the field here keeps isDialogShowing false after any dismissal,
				// including one made through dismissDialog.
				mPermissionDialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mPermissionDialog = null;
					}
				});
	}
	
	/**
	 * Returns false when no dialog has been created or the last one was dismissed.
	 */
	public static boolean isDialogShowing() {
		return mPermissionDialog == null ? false : mPermissionDialog.isShowing();
	}
	
	public static void dismissDialog() {
		if(mPermissionDialog != null) {
			CMLog.d("PERMISSION", "PermissionHelper - dismissDialog()");
			mPermissionDialog.dismiss();
		}
	}
	
	/************************************************************************************
	* Voice Memo Permission.
	************************************************************************************/
	public static void checkVMPermission(final Activity activity) {    
	    // The runtime request happens only when DeviceUtil.checkEnableVersion passes for Android
	    // M.
	    if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.M)) {
            String[] denied_permission_list = getVMDeniedPermissionList(activity);
            
            // A null list means every voice memo permission is already granted.
            if (denied_permission_list == null)
                return;
            
            boolean doNotAskAgain = checkVMdoNotAskAgain(activity, denied_permission_list);
        	
            // When this is true, checkVMdoNotAskAgain has already shown the list dialog, so no
            // system request is made.
            if (doNotAskAgain)
                return;
            
            if (denied_permission_list.length <= 0)
            	return;
        	
        	String[] permission_list = denied_permission_list;
			ActivityCompat.requestPermissions(activity, permission_list, REQ_VOICEMEMO_PERMISSION);
			
			// 보이스 메모용 쉐어드에 권한 요청했다고 저장
			PreferencesUtil.setAppPreferencesBool(activity, "VOICE_MEMO_PERMISSION_PREF", "REQUEST_VOICE_MEMO_PERMISSION", true);
	    }
	}
	
	/**
	 * Returns null when nothing is denied. For example, with storage and audio denied, the list
	 * builds as WRITE, READ, RECORD_AUDIO, and READ is then removed, giving WRITE and
	 * RECORD_AUDIO.
	 */
	private static String[] getVMDeniedPermissionList(final Activity activity) {
	    
	    int storagePermissionAllow = ActivityCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE);
	    int recorderPermissionAllow = ActivityCompat.checkSelfPermission(activity, permission.RECORD_AUDIO);
	    int phoneStatePermissionAllow = ActivityCompat.checkSelfPermission(activity, permission.READ_PHONE_STATE);
	    
	    ArrayList<String> list = new ArrayList<String>();
        
	    if (storagePermissionAllow == PackageManager.PERMISSION_DENIED/*권한 거부 되었을 때 */) {        
	        list.add(permission.WRITE_EXTERNAL_STORAGE);
	        list.add(permission.READ_EXTERNAL_STORAGE);
	    }
	    
	    if (recorderPermissionAllow == PackageManager.PERMISSION_DENIED/*권한 거부 되었을 때 */) {        
	        list.add(permission.RECORD_AUDIO);
	    }
	    
	    if (phoneStatePermissionAllow == PackageManager.PERMISSION_DENIED/*권한 거부 되었을 때 */) {        
	        list.add(permission.READ_PHONE_STATE);
	    }
	    
	    String[] permission_list = null;
	    if (list.size() > 0) {
            // READ_EXTERNAL_STORAGE is only ever added together with WRITE, so removing it never
            // leaves the list empty.
            if (list.contains(permission.READ_EXTERNAL_STORAGE/*읽기 권한*/)) {
                list.remove(permission.READ_EXTERNAL_STORAGE/*읽기 권한*/);
            }
	        permission_list = list.toArray(new String[list.size()]);
	    }
	    
	    return permission_list;
	}
	
	/**
	 * Returns true as soon as one denied permission reports no rationale. The whole denied list is
	 * then rebuilt and passed to showVMPermissionListDialog with isResult false.
	 */
	private static boolean checkVMdoNotAskAgain(Activity activity, String[] denied_permission_list) {        
	    for (String pms : denied_permission_list) {
	        /*보이스 레코더, 콜스테이트 권한일 경우 한번이라도 권한 요청을 했어야 함.*/
	        if (pms.equals(permission.RECORD_AUDIO/*보이스 레코더 권한*/) || pms.equals(permission.READ_PHONE_STATE/*콜스테이트 권한*/)) {
	            // The rationale check returns false both before the first request and after "don't
	            // ask again". Audio and phone state are therefore checked only once the request
	            // flag has been saved. Storage is checked without it.
	            boolean isPermissionRequest = PreferencesUtil.getAppPreferencesBool(activity, "VOICE_MEMO_PERMISSION_PREF", "REQUEST_VOICE_MEMO_PERMISSION", false);
	            
	            if (!isPermissionRequest)
	                continue;
	        }
	        
	        /*'다시 묻지 않기' 체크를 하였는지 체크  
	         * shouldShowRequestPermissionRationale
	         * true : "다시 묻지 않음" 체크 안함.
	         * false : "다시 묻지 않음" 체크 함*/
	        boolean doNotAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(activity, pms);
	        if(doNotAskAgain) {
	            String[] permissionList = getVMDeniedPermissionList(activity);
	            showVMPermissionListDialog(activity, false, permissionList);
	            return true;
	        }
	    }
	    
	    return false;
	}
	
	public static void showVMPermissionListDialog(Activity activity, boolean isResult, String[] permissions) {		
    }
	
	/**
	 * 저장소 쓰기, 보이스 메모, 콜 권한이 다 있는지 체크
	 * 
	 * @param activity	현재 activity
	 * @return	모든 권한이 ok 면 true 반환
	 */
	public static boolean isVmPermission(Activity activity) {
	    // READ_EXTERNAL_STORAGE is not checked here, which matches its removal from the request
	    // list.
	    int storagePermissionAllow = ActivityCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE);
	    int recorderPermissionAllow = ActivityCompat.checkSelfPermission(activity, permission.RECORD_AUDIO);
	    int phoneStatePermissionAllow = ActivityCompat.checkSelfPermission(activity, permission.READ_PHONE_STATE);
	    
	    if (storagePermissionAllow == PackageManager.PERMISSION_GRANTED && recorderPermissionAllow == PackageManager.PERMISSION_GRANTED
	            && phoneStatePermissionAllow == PackageManager.PERMISSION_GRANTED) {
	        return true;
	    }
	    
	    return false;
	}
}
