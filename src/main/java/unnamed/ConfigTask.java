package unnamed;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to a configuration or auction URL in the background and hands the reply to
 * the callback on the main thread.
 */
public class ConfigTask extends AsyncTask<Void, Void, String> {

  private final String url;
  private final String body;
  private final ConfigCallback callback;
  private final int timeout;
  private int statusCode;
  private String error;

  public ConfigTask(String url, String body, ConfigCallback callback, int timeout) {
    this.url = url;
    this.body = body;
    this.callback = callback;
    this.timeout = timeout;
  }

  /** Stops the request; the callback then hears nothing. */
  public final void cancel() {
    cancel(true);
  }

  @Override
  protected String doInBackground(Void... voids) {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      // Timeouts under one second are raised to one second, so 0, which HttpURLConnection treats
      // as no timeout, never reaches the connection. For example, 250 becomes 1000 and 5000 stays
      // 5000.
      connection.setConnectTimeout(Math.max(timeout, 1000));
      connection.setReadTimeout(Math.max(timeout, 1000));
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body.getBytes("UTF-8"));
      }
      statusCode = connection.getResponseCode();
      // Any status outside 200 to 299 is a failure; the body is not read, and the callback gets
      // the status with a null message.
      if (statusCode / 100 != 2) {
        return null;
      }
      try (InputStream in = connection.getInputStream()) {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
          reply.write(buf, 0, len);
        }
        return reply.toString("UTF-8");
      }
    } catch (Exception ex) {
      // The status stays 0 when the failure came before any reply, such as a connection error.
      error = ex.toString();
      return null;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  @Override
  protected void onPostExecute(String response) {
    // Runs on the main thread. A 2xx reply with an empty body still counts as success, since it
    // arrives as an empty string, not null.
    if (response != null) {
      callback.onSuccess(response);
    } else {
      callback.onFailure(statusCode, error);
    }
  }
}
