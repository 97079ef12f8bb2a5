package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fires tracking and event pixels: a GET whose reply is not read. A failed pixel is dropped.
 */
public final class NetworkRequester {

  private static final NetworkRequester INSTANCE = new NetworkRequester();

  /**
   * One worker thread, so async pixels go out one at a time, in the order they were requested.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  private NetworkRequester() {
  }

  public static NetworkRequester getInstance() {
    return INSTANCE;
  }

  /** In the background when async, else on the calling thread. */
  public void request(final String url, boolean async) {
    Runnable fire = () -> {
      HttpURLConnection connection = null;
      try {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Reading the status is what sends the request; the body is never read.
        connection.getResponseCode();
      } catch (Exception ex) {
        Logger2.log(Logger2.LogLevel.DEBUG, "NetworkRequester", "Pixel not sent: " + ex);
      } finally {
        if (connection != null) {
          connection.disconnect();
        }
      }
    };
    if (async) {
      executor.execute(fire);
    } else {
      // Can block the caller for up to 10 s to connect plus 10 s to read.
      fire.run();
    }
  }
}
