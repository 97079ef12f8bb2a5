package unnamed;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK Configuration data object. This is parsed for a single integration
 * point and is stored in the configuration database.
 */
public class SdkConfiguration implements Serializable {

  private static final String TAG = SdkConfiguration.class.getSimpleName();

  private static final JSONObject EMPTY_JSON = new JSONObject();

  private static final AdCacheConfig DEFAULT_AD_CACHE =
      new AdCacheConfig.Builder().build();
  private static final LimitsConfig DEFAULT_LIMITS =
      new LimitsConfig.Builder().build();
  private static final Timeouts DEFAULT_TIMEOUTS =
      new Timeouts.TimeoutsBuilder().build();

  /**
   * The configuration definitions for each of the external SDKs.
   */
  private String adapterConfigurations;

  /**
   * The ad cache settings.
   */
  public AdCacheConfig adCache;

  /**
   * The base URL used for event pixels.
   */
  public String baseEventUrl;

  /**
   * The InMobi specific configuration data.
   */
  public InMobiConfig inMobi;

  /**
   * The cellular and wifi limits.
   */
  public LimitsConfig limits;

  /**
   * The placements data for this configuration.
   */
  public List<AerServPlacement> placements;

  /**
   * The timeouts to use during consumption of this integration point.
   */
  public Timeouts timeouts;

  public static Builder builder() {
    return new Builder();
  }

  SdkConfiguration(String adapterConfigurations,
                   AdCacheConfig adCache,
                   String baseEventUrl,
                   InMobiConfig inMobiConfig,
                   LimitsConfig limits,
                   List<AerServPlacement> placements,
                   Timeouts timeouts) {
    this.adapterConfigurations = adapterConfigurations;
    this.adCache = adCache;
    this.baseEventUrl = baseEventUrl;
    this.inMobi = inMobiConfig;
    this.limits = limits;
    this.placements = placements;
    this.timeouts = timeouts;
  }

  @NonNull
  public final JSONObject toJsonObject() {
    JSONObject jsonObject;

    try {
      jsonObject = new JSONObject(this.adapterConfigurations);
    } catch (JSONException ex) {
      jsonObject = EMPTY_JSON;
    }

    return jsonObject;
  }

  public static final class Builder {

    public String adapterConfigJson;

    public AdCacheConfig adCache;

    public String baseEventUrl;

    public InMobiConfig inMobi;

    public LimitsConfig limits;

    public List<AerServPlacement> placements;

    public Timeouts timeouts;

    Builder() {
      this.adapterConfigJson = EMPTY_JSON.toString();
      this.adCache = DEFAULT_AD_CACHE;
      this.baseEventUrl = "";
      this.inMobi = null;
      this.limits = DEFAULT_LIMITS;
      this.placements = new ArrayList<>();
      this.timeouts = DEFAULT_TIMEOUTS;
    }

    @NonNull
    public final SdkConfiguration build() {
      return new SdkConfiguration(adapterConfigJson, adCache, baseEventUrl,
          inMobi, limits, placements, timeouts);
    }
  }
}
