package unnamed;

import java.io.Serializable;

/**
 * How many ads may be fetched ahead on a cellular and on a wifi connection.
 */
public final class LimitsConfig implements Serializable {

  public final int cellular;
  public final int wifi;

  /**
   * Package-private; other code goes through the builder.
   */
  LimitsConfig(int cellular, int wifi) {
    this.cellular = cellular;
    this.wifi = wifi;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Both limits are 0 when left unset on the builder.
     */
    public int cellular;
    public int wifi;

    public LimitsConfig build() {
      return new LimitsConfig(cellular, wifi);
    }
  }
}
