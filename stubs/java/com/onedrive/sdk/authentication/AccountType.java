// Stand-in for com.onedrive.sdk.authentication.AccountType of the OneDrive SDK.
package com.onedrive.sdk.authentication;

public enum AccountType {
    MicrosoftAccount,
    ActiveDirectory
}
