/*
 * Keeps the ordered list of home-screen cards behind a RecyclerView and decides which cards exist,
 * what each card holds and when the adapter redraws. Card models live in mCardData. updateCardData
 * fills them from the recent-file operator, the user-status and in-app-media selectors and the
 * native ad loader. Cards that report themselves not sustainable are dropped, and the rest are
 * sorted with the header first and the dummy footer last, then copied into mAdapterData for the
 * adapter. refresh rebuilds everything, the update methods rework one card type, and ad-load
 * callbacks and a repeating scheduler feed further updates. The host must forward onPause,
 * onResume and onDestroy so the scheduler and ad refresh stop and restart with the screen.
 */
package com.torvoro.service.controller;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvoro.service.card.data.IPOCardData;
import com.torvoro.service.card.data.POCardAdvertisementData;
import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.data.POCardDocImportCardData;
import com.torvoro.service.card.data.POCardDummyFooterData;
import com.torvoro.service.card.data.POCardHeaderData;
import com.torvoro.service.card.data.POCardInAppMediaData;
import com.torvoro.service.card.data.POCardRecentDocData;
import com.torvoro.service.card.data.POCardShareDocData;
import com.torvoro.service.card.data.POCardUserActionData;
import com.torvoro.service.card.data.POCardUserStatusData;
import com.torvoro.service.card.selector.PoInAppMediaCardSelector;
import com.torvoro.service.card.selector.PoUserStatusCardSelector;
import com.torvoro.service.schedule.PoScheduleListener;
import com.torvoro.service.schedule.PoScheduler;
import com.torvoro.service.search.db.PoLinkSearchManager;
import com.torvoro.service.util.CardDataUtil;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoADViewLoader;
import com.privenex.advertisement.loader.PoHomeNativeADViewLoader;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class HomeScreenDataController implements POAdvertisementInterface.NativeAdViewLoadResultListener {

    private final RecyclerView mRecyclerView;
    private final Activity mActivity;
    /**
     * Holds the cards that exist, re-sorted by mCardComparator after each add. refresh and
     * updateCard only create a card when getCardData finds none of that type, so each type appears
     * at most once.
     */
    private final Vector<POCardData> mCardData;
    /**
     * Copy of mCardData that the adapter reads. updateCardList rebuilds it wholesale, and single
     * elements are also removed directly when a card is dropped.
     */
    private final ArrayList<POCardData> mAdapterData;
    private HomeScreenDataChangeListener mDataChangedListener;
    private PoScheduleListener mScheduleListener;
    private PoScheduler mScheduler;
    private PoUserStatusCardSelector mUserStatusCardSelector;
    private PoInAppMediaCardSelector mInAppMediaCardSelector;
    private PoADViewLoader mAdvertisementCardLoader;

    public HomeScreenDataController(Activity activity, RecyclerView recyclerView) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        mCardData = new Vector<>();
        mAdapterData = new ArrayList<>();

        mUserStatusCardSelector = new PoUserStatusCardSelector(mActivity);
        mInAppMediaCardSelector = new PoInAppMediaCardSelector(mActivity);
        mAdvertisementCardLoader = new PoHomeNativeADViewLoader(mActivity);
        // The loader reports back through onSuccessLoadAd, which reworks the advertisement and
        // in-app media cards.
        mAdvertisementCardLoader.setAdViewLoadListener(this);

        initialize();
    }

    private void initialize() {
        // Asks the recent-file operator to load its list before any card is built, because the
        // HEADER and RECENT_DOCUMENT cards read from it.
        getPORecentOperator().updateFileList();
    }

    public void setDataChangedListener(HomeScreenDataChangeListener listener) {
        mDataChangedListener = listener;
    }

    public ArrayList<POCardData> getAdapterList() {
        return mAdapterData;
    }

    /**
     * Linear scan that returns the first card of the given type, or null when there is none.
     * Callers treat null as the signal to create a card.
     */
    public POCardData getCardData(IPOCardData.CardViewType viewType) {
        for (POCardData cardData : mCardData) {
            if (cardData.getCardViewType() == viewType)
                return cardData;
        }
        return null;
    }

    /**
     * 데이터를 처음 업데이트 하는 경우
     * 1. 카드 데이터가 없거나 refresh  메시지 가 호출된 경우
     * 2. 카드 데이터 업데이트
     * 3. 지속 가능한 카드 (pro 사용자의 유저스테이트카드) 필터링(지속불가능한 데이터 리스트생성)
     * 4. 지속 불가능한 카드 데이터 삭제
     * 5. 존재하지 않는 card 를 리스트에 삽입
     * 6. 리스트 소트
     * 7. 데이터 갱신
     */
    public void refresh(boolean bNeedToLoad) {
        // updateCardData and filter dismiss data(Ex:User Action Card data etc..)
        ArrayList<POCardData> removeCardData = new ArrayList<POCardData>();
        // Every existing card is updated, but the non-sustainable ones are only collected here.
        // Removing them inside this loop would modify the Vector during iteration and throw
        // ConcurrentModificationException.
        for (POCardData cardData : mCardData) {
            // get inapp media data
            if (cardData.getCardViewType() == IPOCardData.CardViewType.INAPP_MEDIA) {
                // An in-app media card is neither updated nor removed in this pass, so an existing
                // one survives refresh whatever its sustainability.
                requestPaymentProductInfo();
                continue;
            }
            updateCardData(cardData);
            // add dismiss list
            if (!cardData.isCardSustainable())
                removeCardData.add(cardData);
        }

        // remove dismiss list
        for (POCardData cardData : removeCardData)
            mCardData.remove(cardData);

        // create card if not exist
        IPOCardData.CardViewType[] createViewType = new IPOCardData.CardViewType[]{IPOCardData.CardViewType.HEADER, IPOCardData.CardViewType.ADVERTISEMENT,
                IPOCardData.CardViewType.INAPP_MEDIA,
                IPOCardData.CardViewType.USER_STATUS, IPOCardData.CardViewType.DOC_IMPORT,
                IPOCardData.CardViewType.NETWORK_OFFLINE, IPOCardData.CardViewType.RECENT_DOCUMENT, IPOCardData.CardViewType.SHARE_DOCUMENT, IPOCardData.CardViewType.DUMMY_FOOTER
        };

        // Missing types are created in array order. DUMMY_FOOTER comes last, so its count includes
        // the cards added just before it. A new card that is not sustainable is discarded and
        // tried again on the next refresh.
        for (IPOCardData.CardViewType viewType : createViewType) {
            POCardData cardData = getCardData(viewType);
            if (cardData == null) {
                cardData = POCardData.createCardData(mRecyclerView, viewType);
                updateCardData(cardData);
                if (cardData.isCardSustainable())
                    mCardData.add(cardData);
            }
        }

        // sort carddata
        Collections.sort(mCardData, mCardComparator);

        // render adapter data
        updateCardList();

        // data refresh
        if (bNeedToLoad) {
            // The recent-file operator is reloaded only when the caller asks; the cards above were
            // already built from its current list.
            getPORecentOperator().refresh();
        }

        // Ads are requested only when an ad group is configured for this location; a successful
        // load returns through onSuccessLoadAd.
        if (POAdvertisementGroupUtil.hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE)) {
            mAdvertisementCardLoader.initScheduler();
            mAdvertisementCardLoader.requestAd();
        }
        sendLayoutUpdate();
    }

    /*
     * **************************************************************************************
     * SubMemu - Data change request
     * **************************************************************************************
     */
    public void fileListUpdated() {
        // Reworks only the header card, then tells the listener the current search and card-count
        // state.
        updateCard(IPOCardData.CardViewType.HEADER);
        sendLayoutUpdate();
    }

    // userStatus
    public void updateUserInfoCard() {
        updateCard(IPOCardData.CardViewType.USER_STATUS);
        updateDocImportCard();
    }

    public void updateInAppMediaCard() {
        updateCard(IPOCardData.CardViewType.INAPP_MEDIA);
        POCardInAppMediaData cardData = (POCardInAppMediaData) getCardData(IPOCardData.CardViewType.INAPP_MEDIA);

    }

    public void updateDocImportCard() {
        updateCard(IPOCardData.CardViewType.DOC_IMPORT);
    }

    public void updateACDGuideCard() {
        updateCard(IPOCardData.CardViewType.AMAZONCLOUD_GUIDE);
    }

    public void updateNetworkCard() {
        updateCard(IPOCardData.CardViewType.NETWORK_OFFLINE);
    }

    public void updateRecentCard() {
        updateCard(IPOCardData.CardViewType.HEADER);
        updateCard(IPOCardData.CardViewType.RECENT_DOCUMENT);
    }

    public void updateShareCard() {
        updateCard(IPOCardData.CardViewType.HEADER);
        updateCard(IPOCardData.CardViewType.SHARE_DOCUMENT);
    }

    /**
     * Gets or creates the card, refreshes it, then takes one of three paths. A card that stops
     * being sustainable leaves both lists and later cards shift their positions down. A new
     * sustainable card is added, the list is re-sorted and the adapter is fully notified.
     * Otherwise the list is re-sorted and rebuilt, and only this card's view holder is redrawn.
     */
    private void updateCard(IPOCardData.CardViewType viewType) {
        boolean bUpdateRemoved = false;
        boolean bUpdateAdded = false;
        // select card data
        POCardData cardData = getCardData(viewType);
        // create card if not exist
        if (cardData == null)
            cardData = POCardData.createCardData(mRecyclerView, viewType);

        // refresh carddata
        updateCardData(cardData);
        // Only a freshly created sustainable card reaches the add; an existing card is already
        // contained and skips it.
        if (cardData.isCardSustainable() && !mCardData.contains(cardData))
            bUpdateAdded = mCardData.add(cardData);
        else if (!cardData.isCardSustainable()) {
            // remove returns false for a card that was never listed, so bUpdateRemoved stays false
            // and the final else branch runs.
            bUpdateRemoved = mCardData.remove(cardData);
            // remove card list
            mAdapterData.remove(cardData);
        }

        if (bUpdateRemoved) {
            // carddata has change - need to adjust position
            cardData.removeViewHolder();
            // Example: cards sit at positions 0 to 4 and the card at 2 is removed. The cards at 3
            // and 4 are rebound to 2 and 3 without a full adapter notify.
            int removedPosition = cardData.getCardPosition();

            // adjust data position
            for (POCardData tempCardData : mCardData)
                if (tempCardData.getCardPosition() > removedPosition)
                    tempCardData.cardHolderBinded(tempCardData.getCardPosition() - 1);

            sendLayoutUpdate();
        } else if (bUpdateAdded) {
            Collections.sort(mCardData, mCardComparator);
            updateCardList();
            sendLayoutUpdate();
        } else {
            // reset card data list
            Collections.sort(mCardData, mCardComparator);
            // refresh card list
            updateCardList();
            // 보여지고 있는 뷰에 대해서만 업데이트
            cardData.updateViewHolder();
        }
    }

    // select card use elements
    private void updateCardData(POCardData cardData) {
        // syncFileCount stays 0 here, so the counts below come from local data only. Types with no
        // case, such as NETWORK_OFFLINE, are left unchanged.
        int syncFileCount = 0;

        switch (cardData.getCardViewType()) {
            case HEADER:
                POCardHeaderData headerData = (POCardHeaderData) cardData;

                // local
                int recentCount = getPORecentOperator().getRefreshedFileCount();

                headerData.setDocCount(syncFileCount);
                // With syncFileCount at 0 the doc count shows 0 and only recent files enable
                // search. A recentCount of 3 gives 0 + 3 > 0, which is true; a recentCount of 0
                // disables search.
                headerData.setSearchEnable((syncFileCount + recentCount) > 0);
                headerData.setIsDriveLoaded(true);
                break;


            case ADVERTISEMENT:
                // With no ad group for this location, the card keeps its previous ad view and
                // position flag.
                PoAdvertisementGroupInfo adGroupInfo = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE);
                if (adGroupInfo != null) {
                    POCardAdvertisementData adData = (POCardAdvertisementData) cardData;
                    adData.setADView(mAdvertisementCardLoader.getAdView());
                    // The below-position flag is true only for the Home_Card_BOTTOM scenario.
                    adData.setIsBelowPosition(adGroupInfo.scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_BOTTOM);
                }
                break;

            case INAPP_MEDIA:
                POCardInAppMediaData statusData = (POCardInAppMediaData) cardData;
                statusData.setDocCount(syncFileCount);
                mInAppMediaCardSelector.selectInAppMediaCardData(statusData);

                getCardData(IPOCardData.CardViewType.ADVERTISEMENT);
                // The status is read back after the selector has filled the card. Any status other
                // than NONE and PROMOTION starts the rotation schedule at CARD_CHANGE_TIME. Each
                // scheduler tick also passes through here, so an active status calls
                // startCardSchedule again on the existing scheduler.
                if (((POCardInAppMediaData) cardData).getStatus() != POCardInAppMediaData.PoInAppMediaStatus.NONE
                        && ((POCardInAppMediaData) cardData).getStatus() != POCardInAppMediaData.PoInAppMediaStatus.PROMOTION) {
                    startCardSchedule(CARD_CHANGE_TIME);
                }
                break;

            case USER_STATUS:
                POCardUserStatusData userStatusData = (POCardUserStatusData) cardData;
                // The USER_ACTION_STATUS case and the e-mail verification callbacks later read the
                // status the selector sets here.
                mUserStatusCardSelector.selectUserStatusCardData(userStatusData);
                break;

            case RECENT_DOCUMENT:

                // The list comes from the same recent-mode operator that initialize and refresh
                // load.
                FmFileOperator operator = getPORecentOperator();
                ArrayList<FmFileItem> list = operator.getFileList();
                if (cardData.getCardViewType() == IPOCardData.CardViewType.RECENT_DOCUMENT) {
                    ((POCardRecentDocData) cardData).setFileList(list);
                } else {
                    ((POCardShareDocData) cardData).setFileList(list);
                }
                break;

            case USER_ACTION_STATUS:
                POCardUserActionData tipData = (POCardUserActionData) cardData;
                // The tip is built against the current user-status card, which is passed as null
                // if no USER_STATUS card is listed.
                CardDataUtil.updatePremiumTipData(mActivity, tipData, (POCardUserStatusData) getCardData(IPOCardData.CardViewType.USER_STATUS));
                break;

            case DOC_IMPORT:
                // update Docimport Status
                POCardDocImportCardData importCardData = (POCardDocImportCardData) cardData;
                CardDataUtil.updateDocImportData(mActivity, importCardData);
                break;

            case DUMMY_FOOTER:
                POCardDummyFooterData footerData = (POCardDummyFooterData) cardData;
                int CardCount = 0;
                // Counts every listed card except the header and footer. For example, header,
                // advertisement, recent document and footer give 2.
                for (POCardData poCardData : mCardData) {
                    if ((poCardData.getCardViewType() != IPOCardData.CardViewType.HEADER) && (poCardData.getCardViewType() != IPOCardData.CardViewType.DUMMY_FOOTER))
                        CardCount++;
                }
                footerData.setCurrentCardCount(CardCount);
                break;

            default:
                break;
        }
    }

    // sorting, get card data
    private Comparator<POCardData> mCardComparator = (lhs, rhs) -> {
        // 1. header > dummy footer
        if (lhs.getCardViewType() == IPOCardData.CardViewType.HEADER)
            return -1;
        // lhs is tested first, so a header on either side always takes the first slot.
        if (rhs.getCardViewType() == IPOCardData.CardViewType.HEADER)
            return 1;

        // The footer checks come after the header checks, so the header still precedes the footer.
        if (lhs.getCardViewType() == IPOCardData.CardViewType.DUMMY_FOOTER)
            return 1;
        if (rhs.getCardViewType() == IPOCardData.CardViewType.DUMMY_FOOTER)
            return -1;

        // 그외 viewtype 순으로 정렬
        int lvalue = lhs.getCardViewType().ordinal();
        int rvalue = rhs.getCardViewType().ordinal();

        // The remaining cards follow ascending enum ordinal: a type declared earlier in
        // CardViewType sorts earlier, regardless of its place in refresh's creation array. Equal
        // ordinals return 1.
        if (lvalue >= rvalue)
            return 1;
        return -1;
    };

    /**
     * Synchronized on this controller so two rebuilds cannot interleave their clear and add steps.
     * toArray copies the Vector before the loop reads it.
     */
    private synchronized void updateCardList() {
        // refresh card list
        mAdapterData.clear();
        Object[] objects = mCardData.toArray();
        for (Object obj : objects)
            mAdapterData.add((POCardData) obj);

        // The RecyclerView must already have an adapter, or getAdapter returns null. Every rebuild
        // redraws all items.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void sendLayoutUpdate() {
        if (mDataChangedListener != null) {
            int fileCount = 0;

            boolean bEnableSearch = false;
            // fileCount stays 0, so search depends only on the search manager's shared-file count.
            // A count of 2 gives 0 + 2 > 0, which is true; a count of 0 gives false.
            bEnableSearch = (fileCount + PoLinkSearchManager.getInstance().getSharedFileItemCount()) > 0;

            // 현재 카드 수는 header, dummyFooter 제거 한값
            boolean hasMoreCards = (mCardData.size() - 2) > 0;
            // hasMoreCards assumes the header and footer are both listed. With 3 cards, 3 - 2 = 1
            // gives true; a list holding only the header and footer gives false.
            mDataChangedListener.onHomeDataUpdated(bEnableSearch, hasMoreCards);
        }
    }

    /**
     * Acts only while the user-status card shows one of the two not-verified states: it stops the
     * progress indicator and expands the card.
     */
    public void sendUnverifyEmailSuccesss() {
        // success render data
        POCardUserStatusData statusData = (POCardUserStatusData) getCardData(IPOCardData.CardViewType.USER_STATUS);
        if (statusData != null) {
            if (statusData.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_NOT_VERIFIED
                    || statusData.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED) {
                statusData.setProgress(false);
                statusData.setExpanded(true);
                statusData.updateViewHolder();
            }
        }

    }

    /**
     * Same guard as the success path, but the card is collapsed instead of expanded.
     */
    public void sendUnverifyEmailFail() {
        // failed render data
        POCardUserStatusData statusData = (POCardUserStatusData) getCardData(IPOCardData.CardViewType.USER_STATUS);
        if (statusData != null) {
            if (statusData.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_NOT_VERIFIED
                    || statusData.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED) {
                statusData.setProgress(false);
                statusData.setExpanded(false);
                statusData.updateViewHolder();
            }
        }
    }

    /**
     * Asks the file domain for a Recent-mode operator on every call. initialize, refresh and the
     * HEADER and RECENT_DOCUMENT cases all reach the recent list through it.
     */
    protected FmFileOperator getPORecentOperator() {
        return FmFileDomain.instance().createOperator(mActivity, FmOperationMode.Recent);
    }

    /**
     * Drops a listed card from both lists and shifts later positions as updateCard does. Unlike
     * updateCard, it does not sort, notify the adapter or call sendLayoutUpdate. A card that is
     * not listed is ignored.
     */
    public void removeCardData(POCardData cardData) {
        if (mCardData.contains(cardData)) {
            cardData.removeViewHolder();
            mCardData.remove(cardData);
            mAdapterData.remove(cardData);
            int removedPosition = cardData.getCardPosition();

            // adjust data position
            for (POCardData tempCardData : mCardData)
                if (tempCardData.getCardPosition() > removedPosition)
                    tempCardData.cardHolderBinded(tempCardData.getCardPosition() - 1);
        }
    }

    /*
	 * **************************************************************************************
	 *
	 * SubMemu - in-app product info request
	 *
	 * **************************************************************************************
	 */
    private void requestPaymentProductInfo() {

    }


    /*
	 * **************************************************************************************
	 *
	 * ADViewLoadListener
	 *
	 * **************************************************************************************
	 */
    // AD load success
    @Override
    public void onSuccessLoadAd(POAdvertisementInterface advertisementInfo, View view) {
        // The advertisement card takes the loaded view first. The in-app media card is then
        // reworked, which may start the rotation scheduler.
        updateCard(IPOCardData.CardViewType.ADVERTISEMENT);
        updateCard(IPOCardData.CardViewType.INAPP_MEDIA);
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    /*
	 * **************************************************************************************
	 * schedule for inAppMedia card cycle
	 * **************************************************************************************
	 */
    private final int CARD_CHANGE_TIME = 3500;

    /**
     * Creates the scheduler and its listener once and reuses them until cancelCardSchedule clears
     * them. Every call, including repeated ones from updateCardData, starts the schedule again
     * with the given tick as a non-daily schedule.
     */
    public void startCardSchedule(int tick) {
        if (mScheduler == null) {
            mScheduler = new PoScheduler();

            mScheduleListener = new PoScheduleListener() {

                @Override
                public void OnTick() {
                    // callback check
                    if (mIsPauseScheluer) {
                        // A tick that arrives after onPause has set the flag tears the scheduler
                        // down instead of updating.
                        cancelCardSchedule();
                    } else {
                        POCardData cardData = getCardData(IPOCardData.CardViewType.INAPP_MEDIA);
                        if (cardData == null)
                            cardData = POCardData.createCardData(mRecyclerView, IPOCardData.CardViewType.INAPP_MEDIA);

                        // Updating re-runs the in-app media selector, so the card's status can
                        // change on each tick before the adapter is notified and the holder
                        // redrawn.
                        updateCardData(cardData);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        cardData.updateViewHolder();
                    }
                }
            };

            mScheduler.setListener(mScheduleListener);

        }
        mScheduler.startSchedule(tick, false /* isDaily */);
    }

    // main call cancel Schedule
    public void cancelCardSchedule() {
        // Both fields are nulled so the next startCardSchedule builds a new scheduler and
        // listener. With no scheduler, the call does nothing.
        if (mScheduler != null) {
            mScheduler.cancel();
            mScheduler.removeListener();
            mScheduler = null;
            mScheduleListener = null;
        }
    }

    // common logic for onPause call
    public void cancelAdvertisementRefresh() {
        if (mAdvertisementCardLoader != null) {
            mAdvertisementCardLoader.cancelRefresh();
        }
    }

    /**
     * Set by onPause and cleared by onResume. It lets onResume restart the schedule only after a
     * pause, and it makes any late tick cancel.
     */
    private boolean mIsPauseScheluer = false;

    public void onPause() {
        cancelAdvertisementRefresh();

        // The flag is raised before cancelling, so a tick that still fires sees it.
        mIsPauseScheluer = true;
        // the schedule is restarted in onResume
        cancelCardSchedule();
    }

    public void onResume() {
        // Only a preceding onPause triggers a restart; an onResume with no earlier pause starts
        // nothing.
        if (mIsPauseScheluer) {
            startCardSchedule(CARD_CHANGE_TIME);
            mIsPauseScheluer = false;
        }
    }

    public void onDestroy() {
        cancelCardSchedule();
    }


    public interface HomeScreenDataChangeListener {
        /**
         * Called from sendLayoutUpdate with whether search should be enabled and whether any card
         * besides the header and footer exists.
         */
        public void onHomeDataUpdated(boolean enableSearch, boolean hasMoreCards);
    }
}
