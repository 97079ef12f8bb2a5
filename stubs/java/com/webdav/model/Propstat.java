// Stand-in for com.webdav.model.Propstat of a WebDAV library: properties that share one status.
package com.webdav.model;

public class Propstat {
    private final Prop mProp = new Prop();

    public Prop getProp() {
        return mProp;
    }
}
