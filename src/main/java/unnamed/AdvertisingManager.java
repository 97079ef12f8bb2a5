package unnamed;

/**
 * Gives the device's advertising id. It comes from Google Play services, which are not on this
 * device, so there is none.
 */
public final class AdvertisingManager {

  /**
   * Static access only.
   */
  private AdvertisingManager() {
  }

  /** Would read the id again; without Play services there is nothing to read. */
  public static void refresh() {
  }

  /** Null: no advertising id is known. */
  public static AdvertisingInfo getAdvertisingInfo() {
    // Callers must handle null; no AdvertisingInfo is created here.
    return null;
  }
}
