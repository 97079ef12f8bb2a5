// Stand-in for com.onedrive.sdk.logger.ILogger of the OneDrive SDK.
package com.onedrive.sdk.logger;

public interface ILogger {
    void setLoggingLevel(LoggerLevel level);
}
