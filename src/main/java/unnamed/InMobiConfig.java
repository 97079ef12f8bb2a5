package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The InMobi part of the SDK configuration: the account, its settings JSON, its placements and
 * which device signals it may read.
 */
public final class InMobiConfig implements Serializable {

  public final Regs regs;
  public final String configJson;
  public final String accountId;
  public final List<InMobiPlacement> placements;

  /**
   * Keeps the given list as it is, so later changes to it show through.
   */
  public InMobiConfig(Regs regs, String configJson, String accountId, List<InMobiPlacement> placements) {
    this.regs = regs;
    this.configJson = configJson;
    this.accountId = accountId;
    this.placements = placements;
  }

  public static Builder builder(String accountId) {
    return new Builder(accountId);
  }

  /**
   * accountId is fixed at creation; settings, regs and placements are filled in on the builder
   * directly.
   */
  public static final class Builder {
    public final String accountId;
    public String configJson;
    public Regs regs;
    /**
     * Starts empty and is filled in place.
     */
    public final List<InMobiPlacement> placements = new ArrayList<>();

    Builder(String accountId) {
      this.accountId = accountId;
    }
  }

  /** Which device signals may be read: the wifi BSSID, cell data, location. */
  public static final class Regs implements Serializable {
    public final boolean bssid;
    public final boolean cell;
    public final boolean location;

    Regs(boolean bssid, boolean cell, boolean location) {
      this.bssid = bssid;
      this.cell = cell;
      this.location = location;
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      /**
       * All three default to false, so a signal is readable only when it is set to true.
       */
      public boolean bssid;
      public boolean cell;
      public boolean location;

      public Regs build() {
        return new Regs(bssid, cell, location);
      }
    }
  }
}
