/*
 * Converts the configuration service's JSON into an SdkConfiguration through the builders. It
 * returns null when the input is null or when any required field is missing or has the wrong type.
 * parse reads the top-level sections, raises limits and timeouts to minimums, and hands nested
 * sections to parseInMobiConfig and parsePlacement. An error in a single placement entry drops
 * only that entry, while an error elsewhere abandons the whole result.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns configuration JSON data from the SDK-Config service into an
 * SdkConfiguration object.
 */
public class ConfigParser {

  private static final String TAG = ConfigParser.class.getSimpleName();

  @Nullable
  public static SdkConfiguration parse(JSONObject json) {
    if (json == null) {
      return null;
    }

    try {
      // One keyed entry is removed from the adapter lists before the rest is kept as JSON text in
      // adapterConfigJson.
      JSONObject adapters = json.getJSONObject("adapterConfigurationLists");
      adapters.remove("InMobi");

      JSONObject adConfiguration = json.getJSONObject("");
      String baseEventUrl = json.getString("baseEventUrl");
      JSONObject inMobiJson = json.getJSONObject("inMobi");
      JSONObject limit = json.getJSONObject("limits");
      JSONArray placements = json.getJSONArray("placements");
      JSONObject timeouts = json.getJSONObject("timeouts");

      SdkConfiguration.Builder builder =
          SdkConfiguration.builder();
      builder.adapterConfigJson = adapters.toString();
      builder.baseEventUrl = baseEventUrl;
      /* AdCache */
      if (adConfiguration != null) {
        // The expiration and the refresh flag are both required; if either is missing, the
        // exception makes parse return null.
        int cacheExpiration =
            adConfiguration.getInt("adCacheExpiration");
        boolean refreshEnabled =
            adConfiguration.getBoolean("refreshEnabled");

        AdCacheConfig.Builder adCacheBuilder =
            AdCacheConfig.builder();
        adCacheBuilder.adCacheExpiration = cacheExpiration;
        adCacheBuilder.refreshEnabled = refreshEnabled;

        builder.adCache = adCacheBuilder.build();
      } else {
        throw new JSONException("Unable to parse adConfiguration");
      }
      /* End AdCache */

      builder.baseEventUrl = baseEventUrl;
      // A missing or malformed nested section throws out of parseInMobiConfig and makes the whole
      // parse return null.
      builder.inMobi = parseInMobiConfig(inMobiJson);
      if (limit == null) {
        throw new JSONException("Unable to parse null limit field.");
      }
      int cellularLimit = limit.getInt("cellular");
      int wifiLimit = limit.getInt("wifi");

      LimitsConfig.Builder limitsBuilder = LimitsConfig.builder();
      // Negative limits are raised to 0, so -5 becomes 0 while 0 and positive values pass through.
      limitsBuilder.cellular = cellularLimit < 0 ? 0 : cellularLimit;
      limitsBuilder.wifi = wifiLimit < 0 ? 0 : wifiLimit;
      builder.limits = limitsBuilder.build();

      if (placements != null) {
        /* Placements */
        for (int i = 0; i < placements.length(); i++) {
          // Each entry is parsed on its own, and a bad one is dropped while the loop goes on, so
          // three entries with one malformed still yield two placements.
          try {
            AerServPlacement placement =
                parsePlacement(placements.getJSONObject(i));

            /**
             * The placements list is initialized by the builder.
             */
            builder.placements.add(placement);
          } catch (JSONException ex) {
            // Ignored - continue parsing with others.
          }
        }
      }
      /* End placements */

      if (timeouts == null) {
        throw new JSONException("Unable to parse nul timeouts field.");
      }
      /* Timeouts */
      JSONObject unifiedTimeouts = timeouts.getJSONObject("unified");

      int bitmapTimeout = timeouts.getInt("bitmap");
      int loadTimeout = timeouts.getInt("load");
      int showTimeout = timeouts.getInt("show");

      int unifiedTimeout1 = unifiedTimeouts.getInt("");
      int unifiedTimeout2 = unifiedTimeouts.getInt("");
      int unifiedTimeout3 = unifiedTimeouts.getInt("");
      int unifiedTimeout4 = unifiedTimeouts.getInt("");
      int unifiedTimeout5 = unifiedTimeouts.getInt("");

      int requestTimeout = timeouts.getInt("request");

      Timeouts.TimeoutsBuilder timeoutBuilder = Timeouts.builder();

      // Every timeout is floored at 1000, so 250 becomes 1000 while 1500 stays 1500.
      timeoutBuilder.bitmapTimeout = bitmapTimeout < 1000
          ? 1000 : bitmapTimeout;
      timeoutBuilder.loadTimeout = loadTimeout < 1000
          ? 1000 : loadTimeout;
      timeoutBuilder.showTimeout = showTimeout < 1000
          ? 1000 : showTimeout;
      timeoutBuilder.unifiedTimeout1 = unifiedTimeout1 < 1000
          ? 1000 : unifiedTimeout1;
      timeoutBuilder.unifiedTimeout2 = unifiedTimeout2 < 1000
          ? 1000 : unifiedTimeout2;
      timeoutBuilder.unifiedTimeout3 = unifiedTimeout3 < 1000
          ? 1000 : unifiedTimeout3;
      timeoutBuilder.unifiedTimeout4 = unifiedTimeout4 < 1000
          ? 1000 : unifiedTimeout4;
      timeoutBuilder.unifiedTimeout5 = unifiedTimeout5 < 1000
          ? 1000 : unifiedTimeout5;
      timeoutBuilder.requestTimeout = requestTimeout < 1000
          ? 1000 : requestTimeout;

      // The fallback timeout is not set here, so TimeoutsBuilder.build copies unifiedTimeout4 into
      // it.
      builder.timeouts = timeoutBuilder.build();
      /* End timeouts */
      return builder.build();
    } catch (JSONException ex) {
      return null;
    }
  }

  @NonNull
  private static InMobiConfig parseInMobiConfig(@Nullable JSONObject imConfig)
      throws JSONException {
    // A null section throws, and parse turns that into a null result.
    if (imConfig == null) {
      throw new JSONException("Unable to parse null InMobiConfigurations field.");
    }
    JSONObject configurations = imConfig.getJSONObject("");
    String accountId = imConfig.getString("inMobiAccountId");

    InMobiConfig.Builder imConfigBuilder =
        InMobiConfig.builder(accountId);
    imConfigBuilder.configJson = configurations.toString();

    JSONArray placements = imConfig.getJSONArray("placements");

    if (placements != null) {
      for (int i = 0; i < placements.length(); i++) {
        try {
          JSONObject pJSON = placements.getJSONObject(i);

          if (pJSON == null) {
            continue;
          }

          String aerserv = null;
          Long im = null;

          // Each id is optional per entry, and a missing or non-numeric value leaves it null. This
          // one is read as an int and kept as decimal text, so 1234 becomes "1234".
          try {
            aerserv = Long.toString(pJSON.getInt("aerServPlacementId"));
          } catch (JSONException ex) {
            // Ignored - OK for this to be null.
          }

          try {
            im = pJSON.getLong("inMobiPlacementId");
          } catch (JSONException ex) {
            // Ignored - OK for this to be null.
          }

          InMobiPlacement.Builder placementBuilder =
              InMobiPlacement.builder();
          placementBuilder.aerServPlacementId = aerserv;
          placementBuilder.inMobiPlacementId = im;

          InMobiPlacement pObj = new InMobiPlacement(
              placementBuilder.aerServPlacementId,
              placementBuilder.inMobiPlacementId
          );

          imConfigBuilder.placements.add(pObj);
        } catch (JSONException ex) {
          // Ignored - continue with others.
        }
      }
    }

    // Unlike the placement list, the regs object and its three flags are required; if any one is
    // missing, this method fails.
    JSONObject regs = imConfig.getJSONObject("regs");
    boolean bssid = regs.getBoolean("bssid");
    boolean location = regs.getBoolean("location");
    boolean cell = regs.getBoolean("cell");
    InMobiConfig.Regs.Builder regsBuilder =
        InMobiConfig.Regs.builder();
    regsBuilder.bssid = bssid;
    regsBuilder.cell = cell;
    regsBuilder.location = location;

    imConfigBuilder.regs = regsBuilder.build();

    return new InMobiConfig(imConfigBuilder.regs,
        imConfigBuilder.configJson, imConfigBuilder.accountId,
        imConfigBuilder.placements);
  }

  @NonNull
  private static AerServPlacement parsePlacement(@NonNull JSONObject json)
      throws JSONException {
    /* Get the root properties. */
    long aerServId = json.getLong("");
    // The placement id is kept as the decimal text of a long, and prefetchEnabled is required.
    AerServPlacement.Builder builder = AerServPlacement.builder(
        String.valueOf(aerServId),
        json.getBoolean("prefetchEnabled")
    );
    /* Get the placements IDs */
    JSONArray ids = json.getJSONArray("asplcids");

    for (int i = 0; i < ids.length(); i++) {
      // A non-numeric id throws, and the loop in parse then drops the whole placement.
      Long id = ids.getLong(i);

      if (id != null) {
        /**
         * Collections initialized above in the builder
         * constructor call.
         */
        builder.placementIds.add(id);
      }
    }
    /* Get the prices */
    JSONArray prices = json.optJSONArray("");

    // Prices are optional: optJSONArray yields null when they are absent, and then no prices are
    // added.
    if (prices != null) {
      for (int i = 0; i < prices.length(); i++) {
        JSONObject p = prices.getJSONObject(i);

        // Missing fields here do not throw; optDouble yields NaN for an absent price.
        String pricePoint = p.optString("pricePoint");
        double price = p.optDouble("price");
        builder.prices.put(pricePoint, price);
      }
    }

    return new AerServPlacement(builder.placementId, builder.prefetchEnabled,
        builder.placementIds, builder.prices);
  }
}
