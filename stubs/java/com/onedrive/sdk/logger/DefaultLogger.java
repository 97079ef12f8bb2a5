// Stand-in for com.onedrive.sdk.logger.DefaultLogger of the OneDrive SDK: nothing here logs through it, so the level is only kept.
package com.onedrive.sdk.logger;

public class DefaultLogger implements ILogger {
    private LoggerLevel mLevel = LoggerLevel.Error;

    @Override
    public void setLoggingLevel(LoggerLevel level) {
        mLevel = level;
    }
}
