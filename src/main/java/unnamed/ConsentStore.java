package unnamed;

import org.json.JSONObject;

/**
 * The GDPR consent passed to the SDK. The app passes none, so there is none, which the pixels
 * treat as no consent.
 */
public final class ConsentStore {

  private ConsentStore() {
  }

  public static JSONObject getConsent() {
    // Never returns an object, so callers must handle null.
    return null;
  }
}
