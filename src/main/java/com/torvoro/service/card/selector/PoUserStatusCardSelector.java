package com.torvoro.service.card.selector;

import android.app.Activity;

import com.torvoro.service.card.data.POCardUserStatusData;
import com.privenex.util.DeviceUtil;

/**
 * Picks what the account status card reports. The status comes from the user's account on the
 * service's server, which this build has no connection to, so the account is always NORMAL and the
 * card is not shown.
 */
public class PoUserStatusCardSelector {

    private final Activity mActivity;

    public PoUserStatusCardSelector(Activity activity) {
        mActivity = activity;
    }

    public void selectUserStatusCardData(POCardUserStatusData cardData) {
        // The network flag follows the device on every call; the status is NORMAL whatever it is.
        cardData.setIsNetworkEnabled(DeviceUtil.isNetworkEnable(mActivity));
        cardData.setUserStatus(POCardUserStatusData.PoLinkUserStatus.USERSTATUS_NORMAL);
    }
}
