package com.privenex.officeengine;

public final class R {

    public static final class string {
        public static final int engine_version = 0x7f0a09ed;
    }
}
