// Stand-in for com.google.android.gms.common.internal.ShowFirstParty of Google Play services: marks API shown to first-party code.
package com.google.android.gms.common.internal;

public @interface ShowFirstParty {
}
