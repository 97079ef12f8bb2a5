/*
 * Builds an ordered list of ad vendor interfaces from a group's vendor priority list, then walks
 * that list to pick the next vendor to try when an ad request fails. Call initAdMediationPriority,
 * then createADInterface, then mediationAdNetwork as often as needed. Without the first two calls
 * the lists are empty and mediation returns null. mediationAdNetwork skips vendors that the
 * no-fill checker reports as recently unfilled for the requested ad type.
 * isAvailableErrorForMediation decides whether an error result should move on to the next vendor.
 */
package com.privenex.advertisement.mediation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.factory.POADInterfaceFactory;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class PoAdMediation {

    @NonNull
    private Context mContext;
    @NonNull
    private PoAdNoFillDataChecker mAdNoFillDataChecker;
    /**
     * Vendor order; index i here matches index i in mADInterfaceList because createADInterface
     * maps this list in order.
     */
    @NonNull
    private ArrayList<POAdvertisementDefine.AdVendor> mMediationPriority;
    @NonNull
    private LinkedList<POAdvertisementInterface> mADInterfaceList;

    public PoAdMediation(@NonNull Context context, @NonNull PoAdNoFillDataChecker adNoFillDataChecker) {
        mContext = context;
        mAdNoFillDataChecker = adNoFillDataChecker;
        mMediationPriority = new ArrayList<>();
        mADInterfaceList = new LinkedList<>();
    }

    public void initAdMediationPriority(PoAdvertisementGroupInfo groupInfo) {
        if (groupInfo != null) {
            // Converts each group vendor type to an AdVendor and appends it synchronously, since
            // no scheduler is given. The list is never cleared, so calling this again appends the
            // vendors a second time.
            List<PoAdvertisementGroupInfo.PoAdVendorType> list = (List<PoAdvertisementGroupInfo.PoAdVendorType>) groupInfo.vendorPriorityList.clone();
            Observable.from(list)
                    .map(POAdvertisementGroupUtil::convertAdvendorType)
                    .subscribe(convertVendor -> mMediationPriority.add(convertVendor));
        }
    }


    /**
     * Creates one interface per vendor in priority order and appends it; calling it again adds a
     * second set.
     */
    public void createADInterface() {
        Observable.from(mMediationPriority)
                .map(adVendor -> POADInterfaceFactory.createAdvertisementInterface(mContext, adVendor))
                .subscribe(poAdvertisementInterface -> mADInterfaceList.add(poAdvertisementInterface));
    }

    @Nullable
    public POAdvertisementInterface  mediationAdNetwork(POAdvertisementInterface preAdInterface, POAdvertisementDefine.AdType adType) {
        // A null preAdInterface starts at the first interface: indexOf(null) gives -1, the index
        // is incremented to 0, and get(0) is returned unless the list is empty.
        POAdvertisementInterface nextAdInterface = getNextPriorityInterface(preAdInterface);
        while (nextAdInterface != null) {
            // Using the shown checker, a vendor is skipped if its no-fill time for this ad type is
            // less than 210000 ms old, and the search goes on to the next vendor.
            if (!mAdNoFillDataChecker.hasNoFillDataPreTime(adType, nextAdInterface.getAdVendor())) {
                return nextAdInterface;
            }
            nextAdInterface = getNextPriorityInterface(nextAdInterface);
        }

        return null;
    }

    @Nullable
    private POAdvertisementInterface getNextPriorityInterface(POAdvertisementInterface preAdInterface) {
        POAdvertisementInterface poai = null;
        int index = mADInterfaceList.indexOf(preAdInterface);
        // An interface that is not in the list ends mediation with null instead of restarting from
        // the first entry.
        if (index == -1 && preAdInterface != null) {
            return  poai;
        }
        index++;
        // After the last entry, index equals size, so null is returned. With three interfaces,
        // passing the third gives index 3, which means no next vendor.
        if (index != mADInterfaceList.size()) {
            poai = mADInterfaceList.get(index);
        }
        return  poai;
    }


    // true인 경우 mediation하고 false인 경우 종료한다.
    public boolean isAvailableErrorForMediation(POAdvertisementDefine.AdErrorResult errorResult) {
        // Every listed result continues mediation. NETWORK_ERROR continues only while the device
        // reports an enabled network, and any other result stops.
        return errorResult == POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR ||
                errorResult == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD ||
                errorResult == POAdvertisementDefine.AdErrorResult.SERVER_ERROR ||
                errorResult == POAdvertisementDefine.AdErrorResult.NOT_ALLOWED_MINIMUM_INTERVAL ||
                errorResult == POAdvertisementDefine.AdErrorResult.INVALID_REQUEST ||
                errorResult == POAdvertisementDefine.AdErrorResult.MEDIATION_ERROR ||
                errorResult == POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR ||
                errorResult == POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR ||
                (errorResult == POAdvertisementDefine.AdErrorResult.NETWORK_ERROR && DeviceUtil.isNetworkEnable(mContext));
    }
}
