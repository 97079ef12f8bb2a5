// Stand-in for com.mintegral.msdk.base.controller.a of the Mintegral SDK (named a_2 in this source): the SDK's holder of the host app's package.
package com.mintegral.msdk.base.controller;

public final class a_2 {
    private static final a_2 sInstance = new a_2();

    private a_2() {}

    public static a_2 d() {
        return sInstance;
    }

    /** The package that SDK resources are looked up in; no SDK is initialised here, so there is none. */
    public String a() {
        return "";
    }
}
