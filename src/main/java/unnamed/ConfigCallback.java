package unnamed;

/**
 * Result of a ConfigTask: the server's reply, or a failure with the HTTP status (0 when no
 * answer came) or without any detail.
 */
public interface ConfigCallback {
  void onSuccess(String response);

  void onFailure(int statusCode, String message);

  /**
   * ConfigTask reports its failures through the two-argument overload, not this one.
   */
  void onFailure();
}
