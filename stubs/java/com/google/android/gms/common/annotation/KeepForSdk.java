// Stand-in for com.google.android.gms.common.annotation.KeepForSdk of Google Play services: marks API kept for the SDK.
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {
}
