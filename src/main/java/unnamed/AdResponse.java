package unnamed;

/**
 * The ad an auction returned.
 */
public final class AdResponse {
  private AdModel adModel;

  /**
   * Returns the stored model itself, or null if none was set.
   */
  public AdModel getAdModel() {
    return adModel;
  }
}
