// Stand-in for com.onedrive.sdk.options.QueryOption of the OneDrive SDK: an option sent in the query string.
package com.onedrive.sdk.options;

public class QueryOption extends Option {
    public QueryOption(String name, String value) {
        super(name, value);
    }
}
