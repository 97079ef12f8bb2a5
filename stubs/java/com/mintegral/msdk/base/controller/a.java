// Stand-in for com.mintegral.msdk.base.controller.a of the Mintegral SDK: the SDK's holder of the host app's package.
package com.mintegral.msdk.base.controller;

public final class a {
    private static final a sInstance = new a();

    private a() {}

    public static a d() {
        return sInstance;
    }

    /** The package that SDK resources are looked up in; no SDK is initialised here, so there is none. */
    public String a() {
        return "";
    }
}
