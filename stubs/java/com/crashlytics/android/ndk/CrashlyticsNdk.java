// Stand-in for com.crashlytics.android.ndk.CrashlyticsNdk of the Crashlytics NDK kit: native crashes are not reported.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
