/*
 * Process-wide singleton that checks runtime permissions and asks for the missing ones.
 * requestPermissions keeps the activity, the missing permissions and the listener in fields. The
 * hosting activity must pass its result to onRequestPermissionsResult, which reports a map of each
 * permission to whether it was granted. All requests use request code 0.
 */
package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionUtil {
    /**
     * Permission Singleton init.
     */
    private static class SingletonHolder {
        public static final PermissionUtil INSTANCE = new PermissionUtil();
    }
    public static PermissionUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static final String[] PERMISSION_LIST = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.GET_ACCOUNTS
    };

    private String[] mRequestPermissions;
    private Activity mRequestActivity;
    private PermissionResultListener mListener;

    private class PermissionRequestThread extends Thread {

        public void run() {
            ActivityCompat.requestPermissions(mRequestActivity, mRequestPermissions, 0);
        }
    }


    /**
     * Returns true for an empty array and false if any permission is not granted.
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        boolean hasAllPermissions = true;
        for (String permission : permissions) {
            if(ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                // permission granted
            } else {
                hasAllPermissions &= false;
            }
        }

        return hasAllPermissions;
    }

    public boolean requestPermissions(Activity activity, String[] permissions, PermissionResultListener listener) {
        boolean hasAllPermissions = hasPermissions(activity, permissions);

        // Each call overwrites this shared state, so a later request replaces the listener of an
        // earlier one that has not yet received its result.
        mRequestActivity = activity;
        // Must follow the activity assignment, because makeRequestPermissionList checks
        // permissions against mRequestActivity.
        mRequestPermissions = makeRequestPermissionList(permissions);
        mListener = listener;

        if (!hasAllPermissions && mRequestPermissions.length > 0) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; the request is posted to run after the current message.
            Handler handler = new Handler();
            handler.post(() -> ActivityCompat.requestPermissions(mRequestActivity, mRequestPermissions, 0));
        }

        // False means the answer comes later through the listener, after the activity forwards its
        // result.
        return hasAllPermissions;
    }

    public boolean enablePermissionDlg(Activity activity, String permission) {
        boolean bEnabledDlg = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        return bEnabledDlg;
    }


    public boolean hasPermission(Context context, String permission) {
        String[] permissions = {permission};
        return hasPermissions(context, permissions);
    }

    public boolean requestPermission(Activity activity, String permission, PermissionResultListener listener) {
        String[] permissions = {permission};
        return requestPermissions(activity, permissions, listener);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        HashMap<String, Boolean> permissionResultMap = new HashMap<>();
        // grantResults is read at the same index as permissions, so the two arrays must have equal
        // length.
        for (int i = 0; i < permissions.length; i++) {
            permissionResultMap.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }

        if (mListener != null) {
            mListener.OnPermissionResult(permissionResultMap);
            // The listener is kept unless the first result is a grant, for example with two
            // permissions where the first is denied and the second granted it stays registered.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mListener = null;
            }
        }
    }

    private String[] makeRequestPermissionList(String[] permissions) {
        ArrayList<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if(ActivityCompat.checkSelfPermission(mRequestActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                // permission granted
            } else {
                permissionsToRequest.add(permission);
            }
        }
        return permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
    }

    public interface PermissionResultListener {
        void OnPermissionResult(HashMap<String, Boolean> resultMap);
    }
}
