package com.privenex.filemanager.webstorage.polink.dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

/**
 * Holds the one Dropbox client, built for the current access token.
 */
public class DropboxClientFactory {

    /**
     * One client is shared by every caller, and init replaces it.
     */
    private static DbxClientV2 sDbxClient;

    /**
     * Builds the client for the token, replacing any earlier one.
     */
    public static void init(String accessToken) {
        // This names the app to Dropbox in its requests.
        DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("PrivenexOffice").build();
        sDbxClient = new DbxClientV2(requestConfig, accessToken);
    }

    /**
     * @throws IllegalStateException before init
     */
    public static DbxClientV2 getClient() {
        if (sDbxClient == null) {
            throw new IllegalStateException("Client not initialized.");
        }
        return sDbxClient;
    }

    public static void resetDbxClient() {
        // After a reset, getClient throws until init is called again.
        sDbxClient = null;
    }
}
