package unnamed;

import android.os.Build;

public final class SdkUtils {

  private SdkUtils() {
  }

  /**
   * True when the device runs apiLevel or newer; for example, asking for 21 on a level 23 device
   * gives true.
   */
  public static boolean isApiLevelSupported(int apiLevel) {
    return Build.VERSION.SDK_INT >= apiLevel;
  }
}
