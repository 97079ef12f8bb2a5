/*
 * Forwards each zzkn call to a remote binder. Each method obtains a parcel that already carries
 * the interface token, appends its arguments, and sends it under the code that zzko's
 * dispatchTransaction expects. The void calls read no reply data of their own. Only zzdh reads a
 * reply, turning the returned binder into a zzkk, which is either the local object or a zzkm
 * proxy.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;

public final class zzkp extends zzej implements zzkn {
    /**
     * The constructor is package-private, so instances come only from code in this package that
     * already holds the remote binder.
     */
    zzkp(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }

    @Override
    public final void zza(PublisherAdViewOptions publisherAdViewOptions) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, publisherAdViewOptions);
        transactAndReadExceptionReturnVoid(9, data);
    }

    @Override
    public final void zza(zzpl nativeAdOptions) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, nativeAdOptions);
        transactAndReadExceptionReturnVoid(6, data);
    }

    @Override
    public final void zza(zzqw onContentAdLoadedListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, onContentAdLoadedListener);
        transactAndReadExceptionReturnVoid(3, data);
    }

    @Override
    public final void zza(zzqz onAppInstallAdLoadedListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, onAppInstallAdLoadedListener);
        transactAndReadExceptionReturnVoid(4, data);
    }

    /**
     * The request is written before the size, the order in which zzko's case 8 reads them back.
     */
    @Override
    public final void zza(zzri nativeAdRequest, zzjn adSizeParcel) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, nativeAdRequest);
        zzel.zza(data, adSizeParcel);
        transactAndReadExceptionReturnVoid(8, data);
    }

    @Override
    public final void zza(zzrl adLoadedListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, adLoadedListener);
        transactAndReadExceptionReturnVoid(10, data);
    }

    @Override
    public final void zza(String name, zzrf onCustomTemplateAdLoadedListener, zzrc onCustomClickListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The name goes first as a plain string, ahead of both listeners, matching the read order
        // in case 5.
        data.writeString(name);
        zzel.zza(data, onCustomTemplateAdLoadedListener);
        zzel.zza(data, onCustomClickListener);
        transactAndReadExceptionReturnVoid(5, data);
    }

    @Override
    public final void zzb(zzkh adListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, adListener);
        transactAndReadExceptionReturnVoid(2, data);
    }

    @Override
    public final void zzb(zzlg correlationIdProvider) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, correlationIdProvider);
        transactAndReadExceptionReturnVoid(7, data);
    }

    @Override
    public final zzkk zzdh() throws RemoteException {
        zzkk adLoader;
        // transactAndReadException consumes the exception header the stub writes first, so the
        // next read is the zzkk binder.
        Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        IBinder binder = reply.readStrongBinder();
        // A null binder yields null, the same rule the stub applies to incoming listeners.
        if (binder == null) {
            adLoader = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoader");
            if (localInterface instanceof zzkk) {
                adLoader = (zzkk) localInterface;
            } else {
                adLoader = new zzkm(binder);
            }
        }
        // The reply is recycled only after the binder has been read from it, since reading
        // afterwards would use a released parcel.
        reply.recycle();
        return adLoader;
    }
}
