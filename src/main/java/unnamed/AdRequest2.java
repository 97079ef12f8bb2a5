package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One auction request: its id, the kind of ad asked for, the candidate ads and the request's
 * place in the placement's sequence.
 */
public final class AdRequest2 {
  public String requestId;
  public String adType;
  /**
   * Starts as an empty list, so candidates can be added without creating one.
   */
  public List<AdModel> ads = new ArrayList<>();
  public int sequence;
  public JSONObject adSetAuctionMeta;
}
