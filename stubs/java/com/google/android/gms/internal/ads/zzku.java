// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzku: client-side proxy of the ad manager binder (zzks).
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Each call writes the token and its arguments in the order zzkt reads them and sends zzkt's code. */
public final class zzku extends zzej implements zzks {
    zzku(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdManager");
    }

    @Override
    public final IObjectWrapper zzbj() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(1, data);
        IObjectWrapper result = (IObjectWrapper) asInterface(reply.readStrongBinder(), "com.google.android.gms.dynamic.IObjectWrapper");
        reply.recycle();
        return result;
    }

    @Override
    public final void destroy() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(2, data);
    }

    @Override
    public final boolean isReady() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(3, data);
        boolean result = zzel.zza(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean zzb(zzjj adRequest) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, adRequest);
        Parcel reply = transactAndReadException(4, data);
        boolean result = zzel.zza(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void pause() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(5, data);
    }

    @Override
    public final void resume() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(6, data);
    }

    @Override
    public final void zza(zzkh adListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, adListener);
        transactAndReadExceptionReturnVoid(7, data);
    }

    @Override
    public final void zza(zzla appEventListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, appEventListener);
        transactAndReadExceptionReturnVoid(8, data);
    }

    @Override
    public final void showInterstitial() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(9, data);
    }

    @Override
    public final void stopLoading() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(10, data);
    }

    @Override
    public final void zzbm() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(11, data);
    }

    @Override
    public final zzjn zzbk() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(12, data);
        zzjn result = zzel.zza(reply, zzjn.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void zza(zzjn adSize) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, adSize);
        transactAndReadExceptionReturnVoid(13, data);
    }

    @Override
    public final void zza(zzaaw purchaseListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, purchaseListener);
        transactAndReadExceptionReturnVoid(14, data);
    }

    @Override
    public final void zza(zzabc playStorePurchaseListener, String productId) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, playStorePurchaseListener);
        data.writeString(productId);
        transactAndReadExceptionReturnVoid(15, data);
    }

    @Override
    public final String getMediationAdapterClassName() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(18, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void zza(zzod customRenderedAdListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, customRenderedAdListener);
        transactAndReadExceptionReturnVoid(19, data);
    }

    @Override
    public final void zza(zzke adClickListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, adClickListener);
        transactAndReadExceptionReturnVoid(20, data);
    }

    @Override
    public final void zza(zzlg correlationIdProvider) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, correlationIdProvider);
        transactAndReadExceptionReturnVoid(21, data);
    }

    @Override
    public final void setManualImpressionsEnabled(boolean enabled) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, enabled);
        transactAndReadExceptionReturnVoid(22, data);
    }

    @Override
    public final boolean isLoading() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(23, data);
        boolean result = zzel.zza(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void zza(zzahe rewardedVideoAdListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, rewardedVideoAdListener);
        transactAndReadExceptionReturnVoid(24, data);
    }

    @Override
    public final void setUserId(String userId) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(userId);
        transactAndReadExceptionReturnVoid(25, data);
    }

    @Override
    public final zzlo getVideoController() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(26, data);
        zzlo result = (zzlo) asInterface(reply.readStrongBinder(), "com.google.android.gms.ads.internal.client.IVideoController");
        reply.recycle();
        return result;
    }

    @Override
    public final void zza(zzmu videoOptions) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, videoOptions);
        transactAndReadExceptionReturnVoid(29, data);
    }

    @Override
    public final void zza(zzlu adSizeInfo) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, adSizeInfo);
        transactAndReadExceptionReturnVoid(30, data);
    }

    @Override
    public final String getAdUnitId() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(31, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final zzla zzbw() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(32, data);
        zzla result = (zzla) asInterface(reply.readStrongBinder(), "com.google.android.gms.ads.internal.client.IAppEventListener");
        reply.recycle();
        return result;
    }

    @Override
    public final zzkh zzbx() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(33, data);
        zzkh result = (zzkh) asInterface(reply.readStrongBinder(), "com.google.android.gms.ads.internal.client.IAdListener");
        reply.recycle();
        return result;
    }

    @Override
    public final void setImmersiveMode(boolean immersive) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, immersive);
        transactAndReadExceptionReturnVoid(34, data);
    }

    @Override
    public final String zzck() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(35, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void zza(zzkx adMetadataListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, adMetadataListener);
        transactAndReadExceptionReturnVoid(36, data);
    }

    @Override
    public final Bundle zzba() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(37, data);
        Bundle result = zzel.zza(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    /** A binder of this process gives its own object; a remote one is wrapped as a bare proxy. */
    private static IInterface asInterface(IBinder binder, String descriptor) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface(descriptor);
        if (local != null)
            return local;
        if (descriptor.endsWith("IAdListener"))
            return new zzkj(binder);
        if (descriptor.endsWith("IAppEventListener"))
            return new zzlc(binder);
        return new RemoteObject(binder, descriptor);
    }

    private static final class RemoteObject extends zzej implements IObjectWrapper, zzlo {
        RemoteObject(IBinder binder, String descriptor) {
            super(binder, descriptor);
        }
    }
}
