package unnamed;

/**
 * Whether an ad source may take part in an auction: it needs a placement to serve it.
 */
public final class EligibilityCheck {

  private final boolean eligible;

  private EligibilityCheck(boolean eligible) {
    this.eligible = eligible;
  }

  public static EligibilityCheck check(AdType adType, String requestId, String placementId,
                                       String sequence, boolean prefetch) {
    // An empty placement id counts as missing, the same as null; a null adType is never eligible.
    return new EligibilityCheck(adType != null && placementId != null && !placementId.isEmpty());
  }

  public boolean isEligible() {
    return eligible;
  }
}
