package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An AerServ placement of the SDK configuration: whether its ads are fetched ahead, the
 * placement ids it covers and its price points.
 */
public final class AerServPlacement implements Serializable {

  public final String placementId;
  public final boolean prefetchEnabled;
  public final List<Long> placementIds;
  public final Map<String, Double> prices;

  /**
   * Keeps the given list and map as they are, so later changes to them show through here.
   */
  public AerServPlacement(String placementId, boolean prefetchEnabled, List<Long> placementIds,
                          Map<String, Double> prices) {
    this.placementId = placementId;
    this.prefetchEnabled = prefetchEnabled;
    this.placementIds = placementIds;
    this.prices = prices;
  }

  /**
   * Placement id and prefetch flag are fixed at creation; ids and prices are added to the builder
   * afterwards.
   */
  public static Builder builder(String placementId, boolean prefetchEnabled) {
    return new Builder(placementId, prefetchEnabled);
  }

  public static final class Builder {
    public final String placementId;
    public final boolean prefetchEnabled;
    /**
     * Starts empty and is filled in place; the reference cannot be replaced.
     */
    public final List<Long> placementIds = new ArrayList<>();
    public final Map<String, Double> prices = new HashMap<>();

    Builder(String placementId, boolean prefetchEnabled) {
      this.placementId = placementId;
      this.prefetchEnabled = prefetchEnabled;
    }
  }
}
