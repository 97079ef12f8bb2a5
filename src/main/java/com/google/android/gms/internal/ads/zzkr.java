/*
 * Proxies the zzkq call to a remote binder under transaction code 1. It writes the context
 * wrapper, the ad unit id, the config and then an int. It returns the binder read from the reply
 * without wrapping it, leaving conversion to the caller.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class zzkr extends zzej implements zzkq {
    zzkr(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
    }

    @Override
    public final IBinder zza(IObjectWrapper context, String adUnitId, zzxn launcherConfig, int minimumVersion) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, context);
        data.writeString(adUnitId);
        zzel.zza(data, launcherConfig);
        // A fixed version number is sent; the passed-in value is not used.
        data.writeInt(12451000);
        Parcel reply = transactAndReadException(1, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }
}
