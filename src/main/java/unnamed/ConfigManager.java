/*
 * Holds the configuration endpoint, which a public static field can override, and a cancel hook
 * for the current ConfigTask.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

/**
 * Fetches initial SDK configuration data
 */
public class ConfigManager {

  private static final String TAG = ConfigManager.class.getSimpleName();

  public static String configUrl;

  public ConfigTask task = null;

  public final void cancel() {
    if (task != null) {
      task.cancel();
    }
  }

  @VisibleForTesting
  public static String getConfigUrl() {
    // A null override falls back to the built-in endpoint.
    if (configUrl == null) {
      return "https://ads.sdkconfig.example/as/sdk/v4/configure/";
    } else {
      return configUrl;
    }
  }
}
