/*
 * Receives transactions for the ad loader builder descriptor and turns each one into a call on the
 * zzkn methods that a subclass supplies. dispatchTransaction reads arguments from data in the same
 * order zzkp writes them, invokes the method, and writes a no-exception header to reply. For code
 * 1 only, it then writes the returned zzkk. Listener binders resolve to the local object in this
 * process or to a proxy around the remote binder.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;

public abstract class zzko extends zzek implements zzkn {
    public zzko() {
        // The descriptor string is the same one zzkp passes to its base, so both ends name the
        // same interface.
        super("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        zzkh adListener;
        zzlg correlationIdProvider;
        switch (code) {
            case 1:
                zzkk adLoader = zzdh();
                reply.writeNoException();
                zzel.zza(reply, adLoader);
                return true;
            case 2:
                IBinder listenerBinder = data.readStrongBinder();
                // A null binder stays null rather than being wrapped, so zzb receives null when
                // the caller sent no listener.
                if (listenerBinder == null) {
                    adListener = null;
                } else {
                    // When the listener lives in this process, queryLocalInterface returns it
                    // directly and calls skip the binder round trip; otherwise zzkj wraps the
                    // remote binder.
                    IInterface localListener = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
                    if (localListener instanceof zzkh) {
                        adListener = (zzkh) localListener;
                    } else {
                        adListener = new zzkj(listenerBinder);
                    }
                }
                zzb(adListener);
                reply.writeNoException();
                return true;
            case 3:
                zza(zzqx.zzl(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 4:
                zza(zzra.zzm(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 5:
                // Reads follow zzkp's write order: the string first, then the template listener
                // binder, then the click listener binder.
                zza(data.readString(), zzrg.zzo(data.readStrongBinder()), zzrd.zzn(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 6:
                zza(zzel.zza(data, zzpl.CREATOR));
                reply.writeNoException();
                return true;
            case 7:
                IBinder providerBinder = data.readStrongBinder();
                if (providerBinder == null) {
                    correlationIdProvider = null;
                } else {
                    IInterface localProvider = providerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
                    if (localProvider instanceof zzlg) {
                        correlationIdProvider = (zzlg) localProvider;
                    } else {
                        correlationIdProvider = new zzli(providerBinder);
                    }
                }
                zzb(correlationIdProvider);
                reply.writeNoException();
                return true;
            case 8:
                zza(zzrj.zzp(data.readStrongBinder()), zzel.zza(data, zzjn.CREATOR));
                reply.writeNoException();
                return true;
            case 9:
                zza(zzel.zza(data, PublisherAdViewOptions.CREATOR));
                reply.writeNoException();
                return true;
            case 10:
                zza(zzrm.zzq(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            // Returning false signals that this code was not handled here.
            default:
                return false;
        }
    }
}
