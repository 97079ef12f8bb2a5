/*
 * Pairs a storage type with an optional account and two flags, one marking new content and one
 * marking selection, both starting false.
 */
package com.privenex.common.polink;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.Account;

public class UIStorageInfo {
    private EStorageType mType;
    private boolean mHasNew = false;
    private boolean mIsSelected = false;
    private Account mAccount;

    public UIStorageInfo(EStorageType type){
        mType = type;
    }

    public EStorageType getType() {
        return mType;
    }

    public void setType(EStorageType mType) {
        this.mType = mType;
    }

    public boolean hasNew() {
        return mHasNew;
    }

    public void setHasNew(boolean isNew) {
        this.mHasNew = isNew;
    }

    public void setSelected(boolean isSelected){
        this.mIsSelected = isSelected;
    }
    public boolean isSelected(){
        return mIsSelected;
    }

    public void setAccount(Account account){
        this.mAccount = account;
    }

    public Account getAccount(){
        return mAccount;
    }
    /**
     * Delegates to the type, so it needs a non-null type; a null one throws NullPointerException.
     */
    public boolean isLocalStorageType() {
        return getType().isLocalStorageType();
    }
}
