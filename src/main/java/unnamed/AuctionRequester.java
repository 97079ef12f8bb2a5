/*
 * Builds a JSON auction body from an ad request and starts a background ConfigTask to send it,
 * with results and failures going to the ConfigCallback. Each AdModel in request.ads is kept
 * unless its type id resolves to a known AdType that fails the EligibilityCheck. Eligible ads
 * whose adapter class implements BidAdapter also carry the type's dynamicBid. The task's timeout
 * is derived from the stored timeouts. The callback is told of failure on older platform levels
 * and on any exception while the body is built or the task is started.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the auction request for an ad request.
 */
public final class AuctionRequester {

  private static final String TAG = ConfigManager.class.getSimpleName();

  /**
   * Holds the most recently started task; each call replaces it.
   */
  private ConfigTask task = null;

  public final void requestAuction(@NonNull AdRequest2 request,
                                   boolean prefetch,
                                   ConfigCallback callback) {
    // Below Ice Cream Sandwich the method reports failure with code 0 and a null second argument,
    // and it sends nothing.
    if (!SdkUtils.isApiLevelSupported(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
      callback.onFailure(0, null);
      return;
    }

    try {
      JSONObject atListBody = new JSONObject();
      atListBody.put("requestId", request.requestId);
      atListBody.put("adType", request.adType);

      JSONArray array = new JSONArray();

      for (AdModel adModel : request.ads) {
        JSONObject adObject = new JSONObject();
        adObject.put("impressionId", adModel.impressionId);
        adObject.put("adAuctionMeta", adModel.getAdAuctionMeta());

        // Ads with no type id, or with an id that AdType.fromId cannot resolve, are sent without
        // an eligibility check; only resolved types are filtered.
        if (adModel.getAdTypeId() != null) {
          AdType adType = AdType.fromId(adModel.getAdTypeId());

          if (adType != null) {
            /**
             * Only add eligible ads.
             */
            EligibilityCheck eligibilityCheck =
                EligibilityCheck.check(
                    adType,
                    request.requestId,
                    adType.placementId,
                    String.valueOf(request.sequence),
                    prefetch);

            // A null check result counts as ineligible, and the ad is left out.
            boolean eligible = (eligibilityCheck != null)
                && eligibilityCheck.isEligible();

            if (eligible) {
              String adapterClassName =
                  "com.aerserv.sdk.adapter." + adType.adapterName
                      + "InterstitialAdapter";
              // A missing adapter class only logs a warning; the ad is still added, just without
              // dynamicBid.
              try {
                Class adapterClass = Class.forName(adapterClassName);
                boolean isBidAdapter =
                    BidAdapter.class.isAssignableFrom(adapterClass);

                if (isBidAdapter && adType.dynamicBid != null) {
                  adObject.put("dynamicBid", adType.dynamicBid);
                }
              } catch (ClassNotFoundException cnfe) {
                Logger2.log(Logger2.LogLevel.WARNING, TAG,
                    "Adapter class not found for " + adapterClassName + ".");
              }
              array.put(adObject);
            }
          } else {
            array.put(adObject);
          }
        } else {
          array.put(adObject);
        }
      }
      atListBody.put("", array);
      atListBody.put("adSetAuctionMeta", request.adSetAuctionMeta);
      // The task timeout is unifiedTimeout3 minus 10, so a value of 15000 gives 14990.
      task = new ConfigTask(
          "https://ua.auction.example/sdk/ua/",
          atListBody.toString(),
          callback,
          AdConfigStore.getInstance().getTimeouts("").unifiedTimeout3 - 10
      );
      // Running on THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
      // waiting in the default serial queue.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } catch (JSONException ex) {
      callback.onFailure();
    } catch (Exception ex) {
      callback.onFailure();
    }
  }
}
