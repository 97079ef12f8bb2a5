package com.privenex.common;

/**
 * State of one PermissionManager request, handed back through its listener: the permission being
 * handled, the PermissionManager.PERMISSION_* result, and whether a denial may show the custom
 * explanation dialog.
 */
public class PermissionInfo {
	public String permission = null;
	/**
	 * Defaults to success until the request's outcome is set.
	 */
	public int result = PermissionManager.PERMISSION_SUCCESS;
	public boolean bUseCustomDlg = false;
}
