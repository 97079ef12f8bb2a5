/*
 * Holds two int arrays, item positions and item ids, and plugs into Android's Parcelable
 * mechanism: CREATOR builds instances through the protected Parcel constructor and makes typed
 * arrays for it.
 */
package com.torvoro.service.card.undo;

import android.os.Parcel;
import android.os.Parcelable;

public class UndoCard implements Parcelable {
    public int[] itemPosition;
    public int[] itemId;

        /**
         * Keeps the given arrays by reference, so later changes the caller makes to them show
         * through this object.
         */
        public UndoCard(int[] itemPosition, int[] itemId) {
            this.itemPosition = itemPosition;
            this.itemId = itemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<UndoCard> CREATOR = new Parcelable.Creator<UndoCard>() {

        @Override
        public UndoCard createFromParcel(Parcel in) {
            return new UndoCard(in);
        }

        @Override
        public UndoCard[] newArray(int size) {
            return new UndoCard[size];
        }

    };

    protected UndoCard(Parcel in) {
    }

}
