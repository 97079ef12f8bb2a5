package unnamed;

/**
 * What the configuration database keeps per integration.
 */
public final class SessionData {

  /**
   * Only a namespace for Session; it has no instances.
   */
  private SessionData() {
  }

  /** The configuration fetched for one integration type under one session key. */
  public static final class Session {
    public String sessionKey;
    public String integrationType;
    public SdkConfiguration sdkConfiguration;
  }
}
