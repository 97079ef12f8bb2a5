/*
 * Holds the state behind the user-status card in the home card list: the account or storage status
 * that applies, whether the card is expanded or showing progress, and extra values such as email,
 * capacity and due dates for the card to display. The status drives most of the behaviour. Any
 * status other than USERSTATUS_NORMAL keeps the card shown, only a fixed set of statuses can be
 * expanded, and the status name forms the preference key that records a swipe dismissal. Changing
 * the status through setUserStatus collapses the card, and toggle flips expansion only while the
 * current status is expandable.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.util.PreferencesUtil;

public class POCardUserStatusData extends POCardData {

    /**
     * Each account or storage condition the card can present. A constant's name goes into the
     * swipe-removal preference key, so renaming one means earlier dismissals for it no longer
     * match. A new constant stays non-expandable until it is added to isExpandable.
     */
    public enum PoLinkUserStatus {
        USERSTATUS_USAGE_LOWCAPACITY_FREE,                          // little space remains
        USERSTATUS_USAGE_LOWCAPACITY_PREMIUM,                       // little space remains

        USERSTATUS_USAGE_OVERCAPACITY_FREE,                         // please upgrade to premium(over space)
        USERSTATUS_USAGE_OVERCAPACITY_PREMIUM,                      // please upgrade to md(over space)

        USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_FREE,                   // little space remains
        USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_PREMIUM,                // little space remains
        USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE,                  // over space
        USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM,               // over space

        USERSTATUS_USAGE_OVERCAPACITY,                              // over space
        USERSTATUS_USAGE_OVERCAPACITY_TEAM,                         // please upgrade to get more space

        USERSTATUS_USAGE_PAID_SERVICE_ENDED,                        // paid service ended
        USERSTATUS_USAGE_PAID_TEAM_SERVICE_ENDED,                   // paid team service ended

        USERSTATUS_EXPIRED_PREMIUM,                                 // premium expired
        USERSTATUS_EXPIRED_TEAM,                                    // team expired
        USERSTATUS_EXPIRED_COUPON,                                  // coupon expired

        USERSTATUS_UPGRADE_ACCOUNT,                                 // upgrade account

        USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED,                    // not verified
        USERSTATUS_ACCOUNT_NOT_VERIFIED,                            // not verified

        USERSTATUS_ACCOUNT_TEMPORARY,                               // login temporary.

        USERSTATUS_HAS_NO_PASSWORD,                                 // has not password

        USERSTATUS_COUPON_APPLIED,                                  // COUPON APPLIED

        USERSTATUS_NORMAL,                                          // NORMAL.

        USERSTATUS_USAGE_OVERCAPACITY_BASIC,                        // user over basic capacity.
        USERSTATUS_USAGE_OVERCAPACITY_LG,                           // user over LG  plan capavity.
        USERSTATUS_USAGE_OVERCAPACITY_SMART,                        // user over smart capacity.

        USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC,     // user is offline mode over resetTime.
        USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART,     // user is offline mode over resetTime.
        USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN,    // user is offline mode over resetTime.
        USERSTATUS_EXPIRED_SMART,                                       // SMART exoired.
        USERSTATUS_EXPIRED_PRO,                                         // PRO   expired.
        USERSTATUS_EXPIRED_LGPLAN,                                      // LG    expired.

        USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED,                    // SMART PayDate EBefore.
        USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED,                      // PRO PayDate Before.

        USERSTATUS_UPGRADED_ACCOUNT_SMART,                              // SMART plan upgrade user.
        USERSTATUS_UPGRADED_ACCOUNT_PRO,                                // PRO plan upgrade user.

        USERSTATUS_USAGE_LOWCAPACITY_ORAGNE,                            // PoMC. little space remains
        USERSTATUS_USAGE_OVERCAPACITY_ORAGNE,                           // PoMC. please upgrade to premium(over space)mc
        USERSTATUS_USAGE_BUSINESS_SERVICE_TRIAL_VERSION_BEFORE_ENDED,   // Business service trial version before ended
        USERSTATUS_USAGE_BUSINESS_SERVICE_BEFORE_ENDED,                  // Business service before ended
    }


    /**
     * Starts at USERSTATUS_NORMAL, so a fresh card is neither sustainable nor expandable until
     * setUserStatus gives it another status.
     */
    private POCardUserStatusData.PoLinkUserStatus mStatus = POCardUserStatusData.PoLinkUserStatus.USERSTATUS_NORMAL;

    public POCardUserStatusData(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public IPOCardData.CardViewType getCardViewType() {
        return IPOCardData.CardViewType.USER_STATUS;
    }

    @Override
    public int getCardLayoutId() {
        return IPOCardData.CardViewType.USER_STATUS.getLayoutId();
    }

    /**
     * Any status except USERSTATUS_NORMAL keeps the card on the list.
     */
    @Override
    public boolean isCardSustainable() {
        return mStatus != PoLinkUserStatus.USERSTATUS_NORMAL;
    }

    /**
     * Joins the card type's string form and the current status name with an underscore, so the key
     * ends in, for example, _USERSTATUS_EXPIRED_TEAM. A dismissal therefore covers only the status
     * it was made under, and a later, different status gets a fresh key. isCardRemovedBySwipe
     * builds the same format, so the two must change together.
     */
    @Override
    public String getCardRemovedPreferenceKey() {
        return IPOCardData.CardViewType.USER_STATUS.toString() + "_" + mStatus.toString();
    }


    /**
     * Collapses the card only when the status actually changes, so re-applying the same status
     * keeps the current expand state. The new status is stored either way.
     */
    public void setUserStatus(PoLinkUserStatus status) {
        if (status != mStatus) {
            mIsExpanded = false;
        }
        mStatus = status;
    }

    /**
     * A plain flag with no link to the status or to expansion; callers set and clear it
     * themselves.
     */
    public void setProgress(boolean bProgress) {
        mIsProgress = bProgress;
    }

    public boolean isProgress() {
        return mIsProgress;
    }

    /**
     * Sets expansion directly, without the isExpandable check that toggle applies, so a caller can
     * expand a status that toggle would leave collapsed.
     */
    public void setExpanded(boolean bExpand) {
        mIsExpanded = bExpand;
    }

    public PoLinkUserStatus getUserStatus() {
        return mStatus;
    }

    public void setEmail( String email )
    {
        mEmail = email;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public void setPayDueDate( long payDueDate )
    {
        mPayDueDate = payDueDate;
    }

    public long getPayDueDate()
    {
        return mPayDueDate;
    }

    public void setClickset( String clickset )
    {
        mClickset = clickset;
    }

    public String getclickset()
    {
        return mClickset;
    }

    public void setCapacity( long capacity )
    {
        mCapacity = capacity;
    }

    public long getCapacity()
    {
        return mCapacity;
    }

    public void setNextResetDueDate ( int resetDueDate )
    {
        mNextResetDueDate = resetDueDate;
    }

    public int getNextResetDueDate()
    {
        return mNextResetDueDate;
    }

    public void setIsNetworkEnabled( boolean isNetworkEnabled )
    {
        mIsNetworkEnabled = isNetworkEnabled;
    }

    public boolean isNetworkEnabled()
    {
        return mIsNetworkEnabled;
    }


    private boolean mIsExpanded = false;
    private boolean mIsProgress = false;

    /**
     * Display values set by the caller. None is read by the logic in this class, and none is
     * cleared when the status changes.
     */
    private String mEmail;
    private String mClickset;
    private long mCapacity;

    private long mPayDueDate;
    private int  mNextResetDueDate;

    private boolean mIsNetworkEnabled;

    public boolean isExpanded() {
        return mIsExpanded;
    }

    /**
     * Flips expansion only for expandable statuses. For the others, such as USERSTATUS_NORMAL or
     * USERSTATUS_COUPON_APPLIED, the call does nothing and the card keeps its current state.
     */
    public void toggle() {
        if (isExpandable()) {
            mIsExpanded = !mIsExpanded;
        }
    }

    /**
     * Lists the statuses whose card can expand; any constant not named here falls to default and
     * returns false. Of the low-capacity statuses only USERSTATUS_USAGE_LOWCAPACITY_FREE expands.
     * The upgrade-account, temporary, no-password, coupon-applied, upgraded-plan and normal
     * statuses never do.
     */
    public boolean isExpandable() {
        boolean bRet = false;
        switch (mStatus) {
            case USERSTATUS_USAGE_LOWCAPACITY_FREE:
            case USERSTATUS_USAGE_OVERCAPACITY_FREE:
            case USERSTATUS_USAGE_OVERCAPACITY_PREMIUM:
            case USERSTATUS_USAGE_OVERCAPACITY_TEAM:
            case USERSTATUS_USAGE_PAID_SERVICE_ENDED:
            case USERSTATUS_USAGE_PAID_TEAM_SERVICE_ENDED:
            case USERSTATUS_ACCOUNT_NOT_VERIFIED:
            case USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED:
            case USERSTATUS_EXPIRED_PREMIUM:
            case USERSTATUS_EXPIRED_TEAM:
            case USERSTATUS_EXPIRED_COUPON:
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE:
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM:
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE:
            case USERSTATUS_USAGE_OVERCAPACITY:

            case USERSTATUS_USAGE_OVERCAPACITY_BASIC:
            case USERSTATUS_USAGE_OVERCAPACITY_LG:
            case USERSTATUS_USAGE_OVERCAPACITY_SMART:

            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC:
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART:
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN:

            case USERSTATUS_EXPIRED_SMART:
            case USERSTATUS_EXPIRED_PRO:
            case USERSTATUS_EXPIRED_LGPLAN:

            case USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED:
            case USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED:

            case USERSTATUS_USAGE_BUSINESS_SERVICE_TRIAL_VERSION_BEFORE_ENDED:
            case USERSTATUS_USAGE_BUSINESS_SERVICE_BEFORE_ENDED:
                bRet = true;
                break;
            default:
                break;
        }
        return bRet;
    }

    /**
     * Checks without an instance whether the card for a given status was dismissed. It reads that
     * status's key from the PO_HOME_CARD_REMOVE_PREF app preferences and returns false when no
     * value is stored. The key has the same form as getCardRemovedPreferenceKey, so a caller can
     * check before building the card.
     */
    public static boolean isCardRemovedBySwipe(POCardUserStatusData.PoLinkUserStatus userStatus) {
        return PreferencesUtil.getAppPreferencesBool(
                CommonContext.getApplicationContext(),
                "PO_HOME_CARD_REMOVE_PREF",
                IPOCardData.CardViewType.USER_STATUS.toString() + "_" + userStatus.toString(),
                false);
    }
}
