// Stand-in for com.onedrive.sdk.core.ClientException of the OneDrive SDK.
package com.onedrive.sdk.core;

public class ClientException extends RuntimeException {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
