package com.privenex.httpmodule;

public final class R {
        public static final class drawable {
                public static final int launcher=0x7f020365;
        }
}
