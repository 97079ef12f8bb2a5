// Stand-in for com.onedrive.sdk.logger.LoggerLevel of the OneDrive SDK.
package com.onedrive.sdk.logger;

public enum LoggerLevel {
    Error,
    Debug
}
