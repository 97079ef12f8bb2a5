/*
 * Declares the ad loader builder contract that zzko serves for incoming binder transactions and
 * zzkp forwards to a remote binder. Nine void calls register listeners, options, or a native
 * request with its size. zzdh returns the built zzkk, and any call may throw RemoteException.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;

public interface zzkn extends IInterface {
    void zza(zzqz onAppInstallAdLoadedListener) throws RemoteException;

    void zza(zzqw onContentAdLoadedListener) throws RemoteException;

    void zza(String name, zzrf onCustomTemplateAdLoadedListener, zzrc onCustomClickListener) throws RemoteException;

    void zza(zzrl adLoadedListener) throws RemoteException;

    void zza(zzpl nativeAdOptions) throws RemoteException;

    void zza(zzri nativeAdRequest, zzjn adSizeParcel) throws RemoteException;

    void zza(PublisherAdViewOptions publisherAdViewOptions) throws RemoteException;

    zzkk zzdh() throws RemoteException;

    void zzb(zzkh adListener) throws RemoteException;

    void zzb(zzlg correlationIdProvider) throws RemoteException;
}
