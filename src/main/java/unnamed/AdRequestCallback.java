package unnamed;

/**
 * Callback used when an ad request is needed.
 */
public interface AdRequestCallback {
  void requestAd(boolean cached, boolean fromAppBidding);
}
