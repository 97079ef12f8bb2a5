/*
 * Receives transactions for the ad manager descriptor and maps each code to a zzks method
 * implemented by a subclass, while zzb does the reverse for callers holding a binder.
 * dispatchTransaction reads arguments from data, calls the method, then writes a no-exception
 * header to reply followed by any return value. That order lets the remote side check for an error
 * before reading the result. Listener binders resolve to an object in this process when one is
 * registered locally, else to a proxy class. Codes without a case return false.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class zzkt extends zzek implements zzks {
    public zzkt() {
        super("com.google.android.gms.ads.internal.client.IAdManager");
    }

    /**
     * Returns null for a null binder, the local zzks when the binder belongs to this process, and
     * otherwise a new zzku proxy, so callers use the result the same way in every case.
     */
    public static zzks zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
        return localInterface instanceof zzks ? (zzks) localInterface : new zzku(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        zzkh adListener;
        zzla appEventListener;
        zzke adClickListener;
        zzlg correlationIdProvider;
        zzkx adMetadataListener;
        // Codes 16, 17, 27 and 28 have no case and reach default, as does any code above 37.
        switch (code) {
            case 1:
                // Getter cases such as this one write the no-exception header before the value,
                // matching the reply layout a proxy reads back.
                IObjectWrapper wrapper = zzbj();
                reply.writeNoException();
                zzel.zza(reply, wrapper);
                return true;
            case 2:
                destroy();
                reply.writeNoException();
                return true;
            case 3:
                // Boolean results from isReady, case 4 and isLoading are written with
                // zzel.zza(reply, boolean) after the header.
                boolean isReady = isReady();
                reply.writeNoException();
                zzel.zza(reply, isReady);
                return true;
            case 4:
                // zzb receives the zzjj read from data, and its boolean outcome goes back in the
                // reply, unlike the other setter cases, which reply with only the header.
                boolean result = zzb(zzel.zza(data, zzjj.CREATOR));
                reply.writeNoException();
                zzel.zza(reply, result);
                return true;
            case 5:
                pause();
                reply.writeNoException();
                return true;
            case 6:
                resume();
                reply.writeNoException();
                return true;
            case 7:
                // A null binder is passed to zza as null; otherwise the local zzkh is used if
                // present, else a zzkj proxy.
                IBinder adListenerBinder = data.readStrongBinder();
                if (adListenerBinder == null) {
                    adListener = null;
                } else {
                    IInterface localAdListener = adListenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
                    if (localAdListener instanceof zzkh) {
                        adListener = (zzkh) localAdListener;
                    } else {
                        adListener = new zzkj(adListenerBinder);
                    }
                }
                zza(adListener);
                reply.writeNoException();
                return true;
            case 8:
                // The same resolution repeats here for zzla, with zzlc as the remote proxy.
                IBinder appEventBinder = data.readStrongBinder();
                if (appEventBinder == null) {
                    appEventListener = null;
                } else {
                    IInterface localAppEventListener = appEventBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
                    if (localAppEventListener instanceof zzla) {
                        appEventListener = (zzla) localAppEventListener;
                    } else {
                        appEventListener = new zzlc(appEventBinder);
                    }
                }
                zza(appEventListener);
                reply.writeNoException();
                return true;
            case 9:
                showInterstitial();
                reply.writeNoException();
                return true;
            case 10:
                stopLoading();
                reply.writeNoException();
                return true;
            case 11:
                zzbm();
                reply.writeNoException();
                return true;
            case 12:
                zzjn adSizeParcel = zzbk();
                reply.writeNoException();
                // The size is written with zzel.zzb, as is the Bundle in case 37, whereas other
                // results here go through zzel.zza; a proxy reading them has to mirror this
                // choice.
                zzel.zzb(reply, adSizeParcel);
                return true;
            case 13:
                // Code 13 takes an incoming zzjn, the counterpart to code 12, which returns one.
                zza(zzel.zza(data, zzjn.CREATOR));
                reply.writeNoException();
                return true;
            case 14:
                // Cases 14, 15, 19 and 24 convert the binder with a static helper on another class
                // instead of inline resolution.
                zza(zzaax.zzv(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 15:
                // The zzabd binder is read before the string, so a proxy has to write them in that
                // order.
                zza(zzabd.zzx(data.readStrongBinder()), data.readString());
                reply.writeNoException();
                return true;
            case 18:
                String mediationAdapterClassName = getMediationAdapterClassName();
                reply.writeNoException();
                reply.writeString(mediationAdapterClassName);
                return true;
            case 19:
                zza(zzoe.zzf(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 20:
                IBinder adClickBinder = data.readStrongBinder();
                if (adClickBinder == null) {
                    adClickListener = null;
                } else {
                    IInterface localAdClickListener = adClickBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdClickListener");
                    if (localAdClickListener instanceof zzke) {
                        adClickListener = (zzke) localAdClickListener;
                    } else {
                        adClickListener = new zzkg(adClickBinder);
                    }
                }
                zza(adClickListener);
                reply.writeNoException();
                return true;
            case 21:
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
                zza(correlationIdProvider);
                reply.writeNoException();
                return true;
            case 22:
                // The flag is read with zzel.zza(data), the same helper case 34 uses for
                // setImmersiveMode.
                setManualImpressionsEnabled(zzel.zza(data));
                reply.writeNoException();
                return true;
            case 23:
                boolean isLoading = isLoading();
                reply.writeNoException();
                zzel.zza(reply, isLoading);
                return true;
            case 24:
                zza(zzahf.zzz(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 25:
                // The user id string is passed on as read, which is null if the sender wrote null.
                setUserId(data.readString());
                reply.writeNoException();
                return true;
            case 26:
                zzlo videoController = getVideoController();
                reply.writeNoException();
                zzel.zza(reply, videoController);
                return true;
            case 29:
                zza(zzel.zza(data, zzmu.CREATOR));
                reply.writeNoException();
                return true;
            case 30:
                zza(zzel.zza(data, zzlu.CREATOR));
                reply.writeNoException();
                return true;
            case 31:
                String adUnitId = getAdUnitId();
                reply.writeNoException();
                reply.writeString(adUnitId);
                return true;
            case 32:
                // Cases 32 and 33 return listener objects of the same types that codes 8 and 7
                // accept, written back through zzel.zza.
                zzla currentAppEventListener = zzbw();
                reply.writeNoException();
                zzel.zza(reply, currentAppEventListener);
                return true;
            case 33:
                zzkh currentAdListener = zzbx();
                reply.writeNoException();
                zzel.zza(reply, currentAdListener);
                return true;
            case 34:
                setImmersiveMode(zzel.zza(data));
                reply.writeNoException();
                return true;
            case 35:
                String value = zzck();
                reply.writeNoException();
                reply.writeString(value);
                return true;
            case 36:
                // Code 36 applies the same resolution for zzkx, with zzkz as the proxy.
                IBinder adMetadataBinder = data.readStrongBinder();
                if (adMetadataBinder == null) {
                    adMetadataListener = null;
                } else {
                    IInterface localAdMetadataListener = adMetadataBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdMetadataListener");
                    if (localAdMetadataListener instanceof zzkx) {
                        adMetadataListener = (zzkx) localAdMetadataListener;
                    } else {
                        adMetadataListener = new zzkz(adMetadataBinder);
                    }
                }
                zza(adMetadataListener);
                reply.writeNoException();
                return true;
            case 37:
                // The Bundle from zzba is written with zzel.zzb after the header, like the size in
                // case 12.
                Bundle bundle = zzba();
                reply.writeNoException();
                zzel.zzb(reply, bundle);
                return true;
            // Returning false signals that this code was not handled here.
            default:
                return false;
        }
    }
}
