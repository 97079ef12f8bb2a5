package unnamed;

/**
 * Where the SDK reads its configuration: the configuration database once one is opened,
 * otherwise the built-in defaults.
 */
public final class AdConfigStore {

  public static final SdkConfiguration DEFAULT_CONFIG = SdkConfiguration.builder().build();

  /**
   * The single shared store; reach it through getInstance.
   */
  private static final AdConfigStore INSTANCE = new AdConfigStore();

  /** Null until the SDK opens its database. */
  public ConfigDatabase configDatabase;

  private AdConfigStore() {
  }

  public static AdConfigStore getInstance() {
    return INSTANCE;
  }

  /** The timeouts stored for the integration type, or the default ones. */
  public Timeouts getTimeouts(String integrationType) {
    SdkConfiguration config = configDatabase == null ? null : configDatabase.getConfiguration(integrationType);
    // Falls back to the defaults both when nothing is stored for the type and when the stored
    // configuration has no timeouts.
    return config == null || config.timeouts == null ? DEFAULT_CONFIG.timeouts : config.timeouts;
  }
}
