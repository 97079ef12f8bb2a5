// Stand-in for com.onedrive.sdk.options.Option of the OneDrive SDK: a name and value sent with a request.
package com.onedrive.sdk.options;

public class Option {
    protected final String mName;
    protected final String mValue;

    protected Option(String name, String value) {
        mName = name;
        mValue = value;
    }
}
