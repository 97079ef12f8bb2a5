package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One candidate ad of a request or response, with its auction and tracking data.
 */
public final class AdModel {
  public String impressionId;
  /**
   * Getters hand out the stored objects themselves, so changes made through them change this
   * model.
   */
  private Long adTypeId;
  private JSONObject adAuctionMeta;
  private JSONObject trackingData;
  private JSONArray trackingEvents;

  public Long getAdTypeId() {
    return adTypeId;
  }

  public JSONObject getAdAuctionMeta() {
    return adAuctionMeta;
  }

  public JSONObject getTrackingData() {
    return trackingData;
  }

  /** Objects with a "type" and their "trackingUrls". */
  public JSONArray getTrackingEvents() {
    return trackingEvents;
  }
}
