/*
 * Declares the storage service contract that PoServiceExecutor implements, along with
 * PoServiceStorageData. PoServiceStorageData is a Parcelable pair of storage type and account id
 * that names where a document is saved. Storage data is compared by value, so two instances with
 * the same type and account id count as the same target. That comparison is what decides between
 * an update and a new upload.
 */
package com.privenex.common.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;

public interface PoServiceInterface
{
    // Cloud storage data
    public static class PoServiceStorageData implements Parcelable
    {
        public static final Parcelable.Creator<PoServiceStorageData> CREATOR = new Parcelable.Creator<PoServiceStorageData>()
        {
            @Override
            public PoServiceStorageData createFromParcel(Parcel source)
            {
                return new PoServiceStorageData(source);
            }

            @Override
            public PoServiceStorageData[] newArray(int size)
            {
                return new PoServiceStorageData[size];
            }
        };

        /**
         * Parceled by ordinal, so reordering or inserting PoServiceStorageType constants changes
         * how previously written parcels read back.
         */
        private PoServiceStorageType serviceStorageType;
        private String accountId;

        public PoServiceStorageData(Parcel in)
        {
            // Reads in writeToParcel's order: first the type ordinal, then the account id.
            this.serviceStorageType = PoServiceStorageType.values()[in.readInt()];
            this.accountId = in.readString();
        }

        public PoServiceStorageData(PoServiceStorageType serviceStorageType)
        {
            // Starts with an empty account id, so storage data built from a type alone only equals
            // another instance with an empty id.
            this.serviceStorageType = PoServiceStorageType.None;
            this.accountId = "";

            this.serviceStorageType = serviceStorageType;
        }

        public PoServiceStorageData(PoServiceStorageType serviceStorageType, String accountId)
        {
            this.serviceStorageType = PoServiceStorageType.None;
            this.accountId = "";

            this.accountId = accountId;
            this.serviceStorageType = serviceStorageType;
        }

        public PoServiceStorageType getServiceStorageType()
        {
            return this.serviceStorageType;
        }

        public String getStorageAccountId()
        {
            return this.accountId;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(this.serviceStorageType.ordinal());
            dest.writeString(this.accountId);
        }

        /**
         * Two instances are equal when both account id and storage type match. For example, two
         * Google entries with different account ids differ, and any argument that is not a
         * PoServiceStorageData gives false.
         */
        @Override
        public boolean equals(Object a_oObject)
        {
            boolean bResult = false;

            if (a_oObject instanceof PoServiceStorageData)
            {
                PoServiceStorageData oPoServiceStorageData = (PoServiceStorageData) a_oObject;

                if (accountId.equals(oPoServiceStorageData.accountId) && serviceStorageType.equals(oPoServiceStorageData.serviceStorageType))
                {
                    bResult = true;
                }
            }
            return bResult;
        }
    }

    /**
     * Returns false when the save file is missing or the target type cannot be uploaded to.
     */
    boolean startUpload(String a_szSavePath, String a_szTargetUploadPath, int SaveMode);

    void startCloudUpload(String a_szSavePath, String a_szTargetUploadPath, PoServiceStorageData oStorageData, int SaveMode);

    void showTranferProgressDialog(String oTitle, String oName, long nTotalSize);

    void initServiceInfo();

    void setOnServiceResultListener(PoServiceProgressHandler.OnServiceResultListener a_oOnServiceResultListener);

    PoServiceStorageType getOpenServiceStorageType();

    void checkReviewCount();

    void checkDocOpenCount();

    boolean isEnableDirectSaving();

    int setStarredTime(long lTime);

    void setLastAccessTime(FmFileItem fileItem, FmOperationMode operationMode);
}
