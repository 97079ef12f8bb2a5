package unnamed;

/**
 * An ad source of the SDK configuration: which placement and adapter serve it, its bid and its
 * event pixel. The sources come with a configuration from the server; none is loaded here, so no
 * id is known.
 */
public final class AdType {

  public String placementId;
  public String adapterName;
  public Double dynamicBid;
  public String url;

  /** Null for an id that no loaded configuration defines. */
  public static AdType fromId(Long id) {
    // Always null, so callers have to treat every id as unknown.
    return null;
  }
}
