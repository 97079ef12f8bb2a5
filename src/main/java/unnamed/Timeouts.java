/*
 * Holds the timeout values for a configuration, built through one of two builders that start from
 * the same defaults. TimeoutsBuilder, which the parser fills, sets the last unified value from
 * unifiedTimeout4 when its own value is still the default or the minimum. DefaultTimeoutsBuilder
 * passes its preset values through unchanged. The constructor takes that last unified value after
 * requestTimeout.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * A holder for the different timeouts defined in a configuration request.
 */
public final class Timeouts implements Serializable {

  public int bitmapTimeout;

  private int loadTimeout;

  private int showTimeout;

  public int unifiedTimeout1;
  public int unifiedTimeout2;
  public int unifiedTimeout3;
  public int unifiedTimeout4;
  public int unifiedTimeout5;
  public int unifiedTimeout6;

  public int requestTimeout;

  @NonNull
  public static TimeoutsBuilder builder() {
    return new TimeoutsBuilder();
  }

  /**
   * A builder preset with the default timeouts.
   */
  @NonNull
  public static DefaultTimeoutsBuilder defaultBuilder() {
    return new DefaultTimeoutsBuilder();
  }

  /**
   * Argument order differs from field order: request comes ninth and unified6 tenth, so callers
   * must pass them in that order.
   */
  Timeouts(int bitmap, int load, int show, int unified1, int unified2,
           int unified3, int unified4, int unified5, int request, int unified6) {
    this.bitmapTimeout = bitmap;
    this.loadTimeout = load;
    this.showTimeout = show;
    this.unifiedTimeout1 = unified1;
    this.unifiedTimeout2 = unified2;
    this.unifiedTimeout3 = unified3;
    this.unifiedTimeout4 = unified4;
    this.unifiedTimeout5 = unified5;
    this.requestTimeout = request;
    this.unifiedTimeout6 = unified6;
  }

  public static final class DefaultTimeoutsBuilder {

    public int bitmapTimeout;

    private int loadTimeout;

    private int showTimeout;

    public int unifiedTimeout1;
    public int unifiedTimeout2;
    public int unifiedTimeout3;
    public int unifiedTimeout4;
    public int unifiedTimeout5;
    public int unifiedTimeout6;

    public int requestTimeout;

    public DefaultTimeoutsBuilder() {
      this.bitmapTimeout = 5000;
      this.loadTimeout = 20000;
      this.showTimeout = 8000;
      this.unifiedTimeout1 = 15000;
      this.unifiedTimeout2 = 15000;
      this.unifiedTimeout3 = 15000;
      this.unifiedTimeout4 = 15000;
      this.unifiedTimeout5 = 15000;
      this.requestTimeout = 6300;
      this.unifiedTimeout6 = 15000;
    }

    @NonNull
    public final Timeouts build() {
      return new Timeouts(bitmapTimeout, loadTimeout, showTimeout,
          unifiedTimeout1, unifiedTimeout2, unifiedTimeout3, unifiedTimeout4,
          unifiedTimeout5, requestTimeout, unifiedTimeout6);
    }
  }

  public static final class TimeoutsBuilder {

    public int bitmapTimeout;

    public int loadTimeout;

    public int showTimeout;

    public int unifiedTimeout1;
    public int unifiedTimeout2;
    public int unifiedTimeout3;
    public int unifiedTimeout4;
    public int unifiedTimeout5;
    /**
     * Only the constructor and build set this, so on a first build it is 15000 and is replaced by
     * unifiedTimeout4.
     */
    private int unifiedFallbackTimeout;

    public int requestTimeout;

    /**
     * These defaults match DefaultTimeoutsBuilder, so an unfilled TimeoutsBuilder builds the same
     * values as the preset one.
     */
    public TimeoutsBuilder() {
      this.bitmapTimeout = 5000;
      this.loadTimeout = 20000;
      this.showTimeout = 8000;
      /**
       * Set all the same.
       */
      this.unifiedTimeout1 = 15000;
      this.unifiedTimeout2 = 15000;
      this.unifiedTimeout3 = 15000;
      this.unifiedTimeout4 = 15000;
      this.unifiedTimeout5 = 15000;
      this.unifiedFallbackTimeout = 15000;
      this.requestTimeout = 6300;
    }

    @NonNull
    public final Timeouts build() {
      /**
       * Fall back to unifiedTimeout4 while still at the default or the minimum.
       */
      if (this.unifiedFallbackTimeout == 15000
          || this.unifiedFallbackTimeout == 1000) {
        this.unifiedFallbackTimeout = this.unifiedTimeout4;
      }
      // The builder keeps the copied value. If a first build copied 12000 and unifiedTimeout4 is
      // then changed to 20000, a second build still passes 12000, because 12000 is neither 15000
      // nor 1000.
      return new Timeouts(bitmapTimeout, loadTimeout, showTimeout,
          unifiedTimeout1, unifiedTimeout2, unifiedTimeout3, unifiedTimeout4,
          unifiedTimeout5, requestTimeout, unifiedFallbackTimeout);
    }
  }
}
