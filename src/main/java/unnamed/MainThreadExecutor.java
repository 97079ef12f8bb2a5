/*
 * Keeps one lazily created Handler on the main looper, so post runs each Runnable later on the UI
 * thread, in the order it was submitted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor {

  private static final Object lock = new Object();

  private final Handler mainHandler;

  private MainThreadExecutor() {
    this.mainHandler = new Handler(Looper.getMainLooper());
  }

  private static final class InstanceHolder {
    /**
     * The holder class loads on the first getInstance call, so the class loader creates the
     * instance lazily and only once.
     */
    static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
  }

  public static MainThreadExecutor getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public final void post(Runnable runnable) {
    mainHandler.post(runnable);
  }
}
