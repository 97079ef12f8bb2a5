/*
 * Gives a SafeParcelable FastJsonResponse a byte-array form and value-based equality and hashing.
 * The byte form comes from the subclass's writeToParcel output. hashCode and equals both walk the
 * getFieldMappings() values and use only fields that isFieldSet reports as set, comparing their
 * getFieldValue results.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Iterator;

/**
 * SafeParcelable version of {@link FastJsonResponse}.
 * To use, extend this class and implement a corresponding SafeParcelable creator for your
 * extending class.
 *
 */
@KeepForSdk
@ShowFirstParty
public abstract class FastSafeParcelableJsonResponse extends FastJsonResponse
        implements SafeParcelable {

    @KeepForSdk
    public FastSafeParcelableJsonResponse() {
    }

    @Override
    @VisibleForTesting
    public Object getValueObject(String s) {
        // Returns null for every name unless a subclass overrides it.
        return null;
    }

    @Override
    @VisibleForTesting
    public boolean isPrimitiveFieldSet(String s) {
        return false;
    }

    @KeepForSdk
    public byte[] toByteArray() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // Copies the parcel's contents out before recycle returns the Parcel to the pool, so this
        // order must hold.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        Iterator<Field<?, ?>> iterator = getFieldMappings().values().iterator();
        while (true) {
            int current = hash;
            if (!iterator.hasNext()) {
                return current;
            }
            Field field = iterator.next();
            // Folds set fields as previous*31 plus the value's hash, and unset fields leave the
            // hash as it is; set values hashing 3 then 5 give 0*31+3=3, then 3*31+5=98.
            hash = isFieldSet(field) ? getFieldValue(field).hashCode() + current * 31 : current;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            return true;
        }
        // A null obj fails this check and returns false.
        if (!getClass().isInstance(obj)) {
            return false;
        }
        FastJsonResponse other = (FastJsonResponse) obj;
        Iterator<Field<?, ?>> iterator = getFieldMappings().values().iterator();
        while (true) {
            result = true;
            if (!iterator.hasNext()) {
                break;
            }
            Field field = iterator.next();
            // A field set on only one side makes the objects unequal, while fields unset on both
            // sides are skipped; only this object's mappings are iterated.
            if (isFieldSet(field)) {
                if (!other.isFieldSet(field)) {
                    return false;
                }
                if (!getFieldValue(field).equals(other.getFieldValue(field))) {
                    return false;
                }
            } else if (other.isFieldSet(field)) {
                return false;
            }
        }
        return result;
    }
}
