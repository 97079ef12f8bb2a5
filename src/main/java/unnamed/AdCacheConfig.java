package unnamed;

import java.io.Serializable;

/**
 * How long a fetched ad stays usable (seconds, 0 for no limit) and whether it is refreshed.
 */
public final class AdCacheConfig implements Serializable {

  public final int adCacheExpiration;
  public final boolean refreshEnabled;

  /**
   * Package-private: outside the package, instances come from builder().
   */
  AdCacheConfig(int adCacheExpiration, boolean refreshEnabled) {
    this.adCacheExpiration = adCacheExpiration;
    this.refreshEnabled = refreshEnabled;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Unset fields stay 0 and false, giving a config with no expiration limit and no refresh.
     */
    public int adCacheExpiration;
    public boolean refreshEnabled;

    public AdCacheConfig build() {
      return new AdCacheConfig(adCacheExpiration, refreshEnabled);
    }
  }
}
