// Stand-in for com.google.android.gms.common.util.VisibleForTesting of Google Play services: marks members visible only for tests.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
