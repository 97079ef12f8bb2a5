package unnamed;

/**
 * The device's advertising id.
 */
public final class AdvertisingInfo {
  /**
   * Null until assigned; nothing in this class fills it in.
   */
  public String adId;
}
