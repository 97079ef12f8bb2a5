/*
 * Declares one remote call that turns a wrapped context, an ad unit id, a zzxn config and a
 * version into an IBinder.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzkq extends IInterface {
    IBinder zza(IObjectWrapper context, String adUnitId, zzxn launcherConfig, int minimumVersion) throws RemoteException;
}
