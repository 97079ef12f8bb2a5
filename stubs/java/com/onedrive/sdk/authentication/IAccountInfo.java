// Stand-in for com.onedrive.sdk.authentication.IAccountInfo of the OneDrive SDK.
package com.onedrive.sdk.authentication;

public interface IAccountInfo {
    AccountType getAccountType();
    String getAccessToken();
}
