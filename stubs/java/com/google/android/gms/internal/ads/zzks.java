// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzks: the ad manager binder interface that zzkt serves.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzks extends IInterface {
    IObjectWrapper zzbj() throws RemoteException;
    void destroy() throws RemoteException;
    boolean isReady() throws RemoteException;
    boolean zzb(zzjj adRequest) throws RemoteException;
    void pause() throws RemoteException;
    void resume() throws RemoteException;
    void zza(zzkh adListener) throws RemoteException;
    void zza(zzla appEventListener) throws RemoteException;
    void showInterstitial() throws RemoteException;
    void stopLoading() throws RemoteException;
    void zzbm() throws RemoteException;
    zzjn zzbk() throws RemoteException;
    void zza(zzjn adSize) throws RemoteException;
    void zza(zzaaw purchaseListener) throws RemoteException;
    void zza(zzabc playStorePurchaseListener, String productId) throws RemoteException;
    String getMediationAdapterClassName() throws RemoteException;
    void zza(zzod customRenderedAdListener) throws RemoteException;
    void zza(zzke adClickListener) throws RemoteException;
    void zza(zzlg correlationIdProvider) throws RemoteException;
    void setManualImpressionsEnabled(boolean enabled) throws RemoteException;
    boolean isLoading() throws RemoteException;
    void zza(zzahe rewardedVideoAdListener) throws RemoteException;
    void setUserId(String userId) throws RemoteException;
    zzlo getVideoController() throws RemoteException;
    void zza(zzmu videoOptions) throws RemoteException;
    void zza(zzlu adSizeInfo) throws RemoteException;
    String getAdUnitId() throws RemoteException;
    zzla zzbw() throws RemoteException;
    zzkh zzbx() throws RemoteException;
    void setImmersiveMode(boolean immersive) throws RemoteException;
    String zzck() throws RemoteException;
    void zza(zzkx adMetadataListener) throws RemoteException;
    Bundle zzba() throws RemoteException;
}
