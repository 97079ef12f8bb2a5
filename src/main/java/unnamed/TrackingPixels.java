/*
 * Fills placeholders in tracking URLs and hands each result to NetworkRequester.
 * firePixelWithContext fills ${adid}, ${buyer}, an optional ${ctxhash} and ${gdpr_consent} in a
 * pixel template. fireAdEventUrls takes that template from the ad's AdType. fireTrackingUrlsOfType
 * fires every tracking URL listed for one event type, and fireDefaultUrl starts from the stored or
 * default base event URL. Each method returns without firing when the ad data it needs is missing.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingPixels {

  private static final String TAG = TrackingPixels.class.getSimpleName();

  public static void firePixel(@NonNull String pixelUrl,
                               @NonNull String buyer,
                               @NonNull String requestId,
                               @NonNull String placementId,
                               @NonNull String impressionId) {
    firePixelWithContext(
        pixelUrl, buyer, requestId, placementId, impressionId, null);
  }

  public static void firePixelWithContext(@NonNull String pixelUrl,
                                          @NonNull String buyer,
                                          @NonNull String requestId,
                                          @NonNull String placementId,
                                          @NonNull String impressionId,
                                          @Nullable String contextHash) {
    // A null info or a null adId removes the ${adid} placeholder rather than leaving it in the
    // URL.
    AdvertisingManager.refresh();
    AdvertisingInfo info = AdvertisingManager.getAdvertisingInfo();
    String adId = "";

    if (info != null) {
      adId = info.adId == null ? "" : info.adId;
    }

    pixelUrl = pixelUrl
      .replace("${adid}", adId)
      .replace("${buyer}", buyer)
      .replace("", placementId)
      .replace("", impressionId)
      .replace("", requestId)
      .replace("", UUID.randomUUID().toString())
      .replace("", "8.0.8");

    // ${ctxhash} is replaced only when a hash is given; through firePixel it stays in the URL as
    // it is.
    if (contextHash != null) {
      pixelUrl = pixelUrl.replace("${ctxhash}", contextHash);
    }

    JSONObject gdprJO = ConsentStore.getConsent();

    // Without stored consent the flag is 0; with it, gdpr_consent_available set to true gives 1,
    // and false or absent gives 0.
    if (gdprJO != null) {
      boolean gdprConsent = gdprJO.optBoolean("gdpr_consent_available");
      int gdprInt = gdprConsent ? 1 : 0;

      pixelUrl = pixelUrl.replace(
          "${gdpr_consent}", String.valueOf(gdprInt));
    } else {
      pixelUrl = pixelUrl.replace("${gdpr_consent}", "0");
    }

    NetworkRequester.getInstance().request(pixelUrl, true);
  }

  public static void fireAdEventUrls(@NonNull AdResponse response,
                                     String aerservPlacementId,
                                     @Nullable String requestId,
                                     @NonNull String impressionId) {

    // Returns without firing when the ad, its tracking data or the request id is missing, or when
    // the type id does not resolve to an AdType.
    if ((response.getAdModel() == null)
        || response.getAdModel().getTrackingData() == null
        || requestId == null) {
      return;
    }

    Long adTypeId = response.getAdModel().getAdTypeId();
    if (adTypeId == null) {
      return;
    }

    AdType adType = AdType.fromId(adTypeId);
    if (adType == null) {
      return;
    }

    // The AdType supplies both the URL template and the adapter name, which is passed as
    // firePixel's buyer argument.
    String url = adType.url;
    String adapterStr = adType.adapterName;

    TrackingPixels.firePixel(
        url, adapterStr, requestId, aerservPlacementId, impressionId);
  }

  public static void fireTrackingUrlsOfType(@NonNull AdResponse response,
                                            String  eventType) {
    if ((response.getAdModel() == null)
        || (response.getAdModel().getTrackingEvents() == null)
        || (response.getAdModel().getTrackingData() == null)) {
      return;
    }

    // One try covers the whole loop, so a malformed event or URL stops firing at that point, while
    // the requests already sent stand.
    try {
      JSONArray events = response.getAdModel().getTrackingEvents();
      // A missing ctxHash removes the ${ctxhash} placeholder from each URL.
      String contextHash =
          response.getAdModel().getTrackingData().optString("ctxHash");

      if (contextHash == null) {
        contextHash = "";
      }

      if (events != null && events.length() > 0) {
        for (int i = 0; i < events.length(); i++) {
          JSONObject event = events.getJSONObject(i);
          String type = event.optString("type");

          // Every URL of every matching event fires, so two matching events with two URLs each
          // send four requests.
          if (type.equals(eventType)) {
            JSONArray urls = event.getJSONArray("trackingUrls");

            for (int k = 0; k < urls.length(); k++) {
              String trackingUrl = urls.getString(k);
              trackingUrl =
                  trackingUrl.replace("${ctxhash}", contextHash);

              NetworkRequester.getInstance()
                  .request(trackingUrl, true);
            }
          }
        }
      }
    } catch (JSONException e) {
      return;
    }
  }

  public static void fireDefaultUrl(@NonNull String adTypeId,
                                    @NonNull String aerservPlacementId,
                                    @NonNull String requestId) {
    String url;
    AdConfigStore configStore = AdConfigStore.getInstance();

    // The base URL comes from the stored configuration when both the database and a row exist;
    // otherwise it comes from AdConfigStore.DEFAULT_CONFIG.
    if (configStore.configDatabase == null) {
      url = AdConfigStore.DEFAULT_CONFIG.baseEventUrl;
    } else {
      SdkConfiguration config = configStore.configDatabase.getConfiguration("");

      if (config == null) {
        url = AdConfigStore.DEFAULT_CONFIG.baseEventUrl;
      } else {
        url = config.baseEventUrl;
      }
    }

    AdvertisingManager.refresh();
    AdvertisingInfo info = AdvertisingManager.getAdvertisingInfo();
    String adId = "";

    if (info != null) {
      adId = info.adId == null ? "" : info.adId;
    }

    url = url
        .replace("${adid}", adId)
        .replace("", aerservPlacementId)
        .replace("", requestId)
        .replace("", adTypeId)
        .replace("", "8.0.8")
        .replace("", UUID.randomUUID().toString());

    JSONObject gdprJO = ConsentStore.getConsent();

    if (gdprJO != null) {
      boolean gdprConsent =
          gdprJO.optBoolean("gdpr_consent_available");
      int gdprInt = gdprConsent ? 1 : 0;

      url = url.replace(
          "${gdpr_consent}", String.valueOf(gdprInt));
    } else {
      url = url.replace("${gdpr_consent}", "0");
    }
    // Every request in this class passes true as the second argument.
    NetworkRequester.getInstance()
        .request(url, true);
  }
}
