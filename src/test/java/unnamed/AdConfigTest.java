/*
 * Checks the ad SDK configuration path from end to end. ConfigParser turns the service's JSON into
 * an SdkConfiguration, ConfigDatabase stores that configuration with a session and reads it back
 * by integration type, and TrackingPixels requests tracking URLs from a local HTTP server. The
 * config() fixture feeds the parser and database tests, and each test builds its own objects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric supplies the Android application Context that ConfigDatabase.getInstance needs on a
 * plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

	/** A configuration as the service sends it, under the keys the parser reads. */
	private static JSONObject config() throws Exception {
		return new JSONObject("{"
				+ "\"adapterConfigurationLists\":{\"InMobi\":{\"x\":1},\"AdMob\":{\"k\":\"v\"}},"
				+ "\"\":{\"adCacheExpiration\":300,\"refreshEnabled\":true},"
				+ "\"baseEventUrl\":\"https://ev.example/\","
				+ "\"inMobi\":{\"\":{\"a\":1},\"inMobiAccountId\":\"acc\","
				+ "  \"placements\":[{\"aerServPlacementId\":5,\"inMobiPlacementId\":99},{\"inMobiPlacementId\":7}],"
				+ "  \"regs\":{\"bssid\":true,\"location\":false,\"cell\":true}},"
				+ "\"limits\":{\"cellular\":-3,\"wifi\":4},"
				+ "\"placements\":[{\"\":1001,\"prefetchEnabled\":true,\"asplcids\":[1,2]},{\"prefetchEnabled\":true}],"
				+ "\"timeouts\":{\"unified\":{\"\":500},\"bitmap\":200,\"load\":5000,\"show\":999,\"request\":1500}"
				+ "}");
	}

	@Test
	public void configurationIsParsedWithLimitsAndTimeoutsKeptInRange() throws Exception {
		SdkConfiguration c = ConfigParser.parse(config());

		// The InMobi adapter entry is left out of toJsonObject output, while the AdMob entry keeps
		// its contents.
		assertFalse(c.toJsonObject().has("InMobi"));
		assertEquals("v", c.toJsonObject().getJSONObject("AdMob").getString("k"));
		assertEquals("https://ev.example/", c.baseEventUrl);
		assertEquals(300, c.adCache.adCacheExpiration);
		assertTrue(c.adCache.refreshEnabled);
		// The fixture's cellular limit of -3 comes back as 0, so negative limits are raised to
		// zero.
		assertEquals(0, c.limits.cellular);
		assertEquals(4, c.limits.wifi);

		// The placement without an id is skipped; the others keep their ids.
		assertEquals(1, c.placements.size());
		// The numeric id 1001 is read back as the string "1001".
		assertEquals("1001", c.placements.get(0).placementId);
		assertEquals(Arrays.asList(1L, 2L), c.placements.get(0).placementIds);

		assertEquals("acc", c.inMobi.accountId);
		assertEquals(2, c.inMobi.placements.size());
		assertTrue(c.inMobi.regs.bssid && c.inMobi.regs.cell && !c.inMobi.regs.location);

		// Timeouts below one second are raised to one second.
		assertEquals(1000, c.timeouts.bitmapTimeout);
		// The fixture's values below one second come back as 1000 for both bitmap and unified,
		// while request stays at 1500.
		assertEquals(1000, c.timeouts.unifiedTimeout3);
		assertEquals(1500, c.timeouts.requestTimeout);
	}

	@Test
	public void aMissingSectionOrNoJsonGivesNoConfiguration() throws Exception {
		JSONObject json = config();
		json.remove("timeouts");
		// Removing only the timeouts section is enough to make parse return null.
		assertNull(ConfigParser.parse(json));
		assertNull(ConfigParser.parse(null));
	}

	@Test
	public void storedConfigurationIsReadBackForItsSessionAndIntegration() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ConfigDatabase db = ConfigDatabase.getInstance(context);
		SessionData.Session session = new SessionData.Session();
		session.sessionKey = "s1";
		session.integrationType = "banner";
		session.sdkConfiguration = ConfigParser.parse(config());
		// A result of -1 means the insert failed.
		assertTrue(db.insertSession(session) != -1);

		assertTrue(db.hasSession("s1", "banner"));
		assertFalse(db.hasSession("s2", "banner"));
		SdkConfiguration read = db.getConfiguration("banner");
		assertEquals("https://ev.example/", read.baseEventUrl);
		assertEquals(1500, read.timeouts.requestTimeout);
		// No session was stored under the integration type "video", so no configuration is found
		// for it.
		assertNull(db.getConfiguration("video"));
		// Placement 1001 is stored with prefetchEnabled true, yet isPrefetchEnabled reports false
		// for it.
		assertFalse(db.isPrefetchEnabled("1001"));
	}

	@Test
	public void trackingUrlsOfTheTypeFireWithoutContextHashAndBesideAnEventWithoutType() throws Exception {
		final BlockingQueue<String> fired = new LinkedBlockingQueue<>();
		// Port 0 lets the system choose a free port, which is read back below to build the URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			fired.add(exchange.getRequestURI().toString());
			// A length of -1 sends the 204 with no response body.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			AdModel model = new AdModel();
			// The model has no setters for these fields, so setField writes them directly.
			ReflectionHelpers.setField(model, "trackingData", new JSONObject());
			ReflectionHelpers.setField(model, "trackingEvents", new JSONArray("[{\"trackingUrls\":[\"" + base
					+ "/untyped\"]},{\"type\":\"impression\",\"trackingUrls\":[\"" + base + "/shown?c=${ctxhash}\"]}]"));
			AdResponse response = new AdResponse();
			ReflectionHelpers.setField(response, "adModel", model);

			TrackingPixels.fireTrackingUrlsOfType(response, "impression");

			// poll waits up to five seconds and checks only the first request. It is the
			// impression URL with ${ctxhash} replaced by nothing, and the untyped event sits next
			// to it in the array.
			assertEquals("/shown?c=", fired.poll(5, TimeUnit.SECONDS));
		} finally {
			// The server is stopped without delay even when an assertion fails.
			server.stop(0);
		}
	}
}
