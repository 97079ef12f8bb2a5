package unnamed;

import java.io.Serializable;

/**
 * An AerServ placement and the InMobi placement that serves it; either may be missing.
 */
public final class InMobiPlacement implements Serializable {

  public final String aerServPlacementId;
  /**
   * Boxed, so a missing InMobi placement is null rather than 0.
   */
  public final Long inMobiPlacementId;

  public InMobiPlacement(String aerServPlacementId, Long inMobiPlacementId) {
    this.aerServPlacementId = aerServPlacementId;
    this.inMobiPlacementId = inMobiPlacementId;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public String aerServPlacementId;
    /**
     * Both builder fields start null.
     */
    public Long inMobiPlacementId;
  }
}
