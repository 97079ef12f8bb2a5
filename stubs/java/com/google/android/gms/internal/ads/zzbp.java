// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzbp: one mixing pass over shared state
package com.google.android.gms.internal.ads;

interface zzbp {
    void zza(byte[] bytes, byte[] otherBytes);
}
