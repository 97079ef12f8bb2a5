/*
 * Card model for a guide to the Amazon cloud storage. The card stays sustainable only while no
 * account of that type is registered, the card has not been marked removed, and no more than five
 * days pass between checks. Its state lives in the "PO_Amazon_Cloud_Pref" preference file, not the
 * home-card file the base class reads. The card starts expanded, and toggle flips that state.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.prilaria.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.CommonContext;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.util.PreferencesUtil;

import java.util.List;

public class POCardACDGuideData extends POCardData {

    private boolean mIsExpanded = true;

    public POCardACDGuideData(RecyclerView aRecyclerView) {
        super(aRecyclerView);
    }

    @Override
    public int getCardLayoutId() {
        return CardViewType.AMAZONCLOUD_GUIDE.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return CardViewType.AMAZONCLOUD_GUIDE;
    }

    @Override
    public boolean isCardSustainable() {
        if (mRecyclerView != null) {
            // The account list is regenerated before it is read, so an account added since the
            // last check hides the card on this call.
            UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter mDatabase = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(CommonContext.getApplicationContext());
            mDatabase.regenerateAccounts();
            List<Account> mAccounts = mDatabase.getAccounts();
            for (Account account : mAccounts) {
                PoServiceStorageType storageType = CloudFileUtil.convertPoServiceStorageType(account.getType());
                if (storageType.equals(PoServiceStorageType.Amazon_Cloud))
                    return false;
            }
            boolean isRemoveCard = isCardRemovedBySwipe();
            if (isRemoveCard)
                return false;

            long currentTime = System.currentTimeMillis();
            long homeCardShowTime = PreferencesUtil.getAppPreferencesLong(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", "KEY_ACD_TIME", 0);

            // The stored time is the previous check, not the first showing. Example: a check on
            // day 0 stores day 0, and a check on day 3 sees 3 days and stores day 3. A check on
            // day 9 then sees 6 days, which exceeds 432,000,000 ms, so the card expires.
            if ((homeCardShowTime > 0) && currentTime - homeCardShowTime > (5 * 24 * 60 * 60 * 1000L)) { // 5일 지남.
                // Marks the card removed under its own key, so isCardRemovedBySwipe returns true
                // from then on and ends later checks earlier.
                PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", getCardRemovedPreferenceKey(), true);
                return false;
            }
            // Each passing check refreshes the timestamp. A stored value of 0 means no check has
            // passed yet and skips the expiry test.
            PreferencesUtil.setAppPreferencesLong(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", "KEY_ACD_TIME", currentTime);
            return true;
        } else
            return false;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return CardViewType.AMAZONCLOUD_GUIDE.toString();
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public void toggle() {
        if (isExpandable())
            mIsExpanded = !mIsExpanded;
    }

    public boolean isExpandable() {
        return true;
    }

    /**
     * Overrides the base check to read the Amazon guide preference file instead of the shared
     * home-card file.
     */
    @Override
    public boolean isCardRemovedBySwipe() {
        boolean isRemoveCard = PreferencesUtil.getAppPreferencesBool(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", getCardRemovedPreferenceKey(), false);
        return isRemoveCard;
    }
}
