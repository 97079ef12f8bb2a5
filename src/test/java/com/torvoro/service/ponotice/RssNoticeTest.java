package com.torvoro.service.ponotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privenex.util.PoLinkServiceUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

@RunWith(RobolectricTestRunner.class)
public class RssNoticeTest {

	/**
	 * Android's SAX parser (expat) reports local names by default; the JVM's parser does so only
	 * when namespace aware. This factory gives the parser the Android default.
	 */
	public static class AndroidLikeSaxFactory extends SAXParserFactory {
		/**
		 * newDefaultInstance ignores the system property set in setUp, which names this class, so
		 * the wrapper does not create itself again.
		 */
		private final SAXParserFactory f = SAXParserFactory.newDefaultInstance();

		public AndroidLikeSaxFactory() {
			// Namespace aware, so the JVM parser reports local names as the Android parser does by
			// default.
			f.setNamespaceAware(true);
		}

		@Override
		public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
			return f.newSAXParser();
		}

		@Override
		public void setFeature(String name, boolean value)
				throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
			f.setFeature(name, value);
		}

		@Override
		public boolean getFeature(String name)
				throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
			return f.getFeature(name);
		}
	}

	/**
	 * Of three items, the second has no title and is expected to be dropped; the first checks
	 * entity decoding and CDATA content.
	 */
	private static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>"
			+ "<title>Notices</title>"
			+ "<item><category>News</category><title>Update 2 &amp; more</title><link>http://n/2</link>"
			+ "<description>short</description><content:encoded><![CDATA[<p>Body</p>]]></content:encoded>"
			+ "<pubDate>Tue, 02 Jan 2024 10:00:00 +0000</pubDate></item>"
			+ "<item><link>http://n/untitled</link></item>"
			+ "<item><title>Older</title></item>"
			+ "</channel></rss>";

	private HttpServer server;
	private volatile int status = 200;
	private volatile String requested;

	@Before
	public void setUp() throws Exception {
		// Set before any parser is made, since SAXParserFactory.newInstance reads this property;
		// tearDown clears it for other tests.
		System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidLikeSaxFactory.class.getName());
		// Port 0 takes a free port, and only loopback is bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// The path is kept so the test can check which feed was asked for.
				requested = exchange.getRequestURI().getPath();
				byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
				// The same body is sent with any status, so a 404 still carries a valid feed.
				exchange.sendResponseHeaders(status, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		// the notice checker reads the service's own feed: this test's server stands in for it
		PoLinkServiceUtil.SERVICE_WEB_URL = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("javax.xml.parsers.SAXParserFactory");
	}

	private String feedUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/rss";
	}

	private static <T> T await(AtomicReference<T> result) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about ten seconds.
		for (int i = 0; i < 1000 && result.get() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no result on the UI thread", result.get());
		// Reset to null so the same reference can wait for the next result.
		return result.getAndSet(null);
	}

	private List<RssParser.RssItem> parseFeed() throws InterruptedException {
		// A fresh activity serves as the parser's context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AtomicReference<List<RssParser.RssItem>> result = new AtomicReference<>();
		new RssParser(activity, feedUrl(), new RssParser.OnRssParseResultListener() {
			@Override
			public void OnRssParseComplete(List<RssParser.RssItem> rssItemList) {
				result.set(rssItemList);
			}
		});
		return await(result);
	}

	@Test
	public void feedItemsWithATitleAreDeliveredOnTheUiThread() throws Exception {
		List<RssParser.RssItem> items = parseFeed();
		assertEquals(2, items.size());
		RssParser.RssItem first = items.get(0);
		assertEquals("News", first.category);
		assertEquals("Update 2 & more", first.title);
		assertEquals("http://n/2", first.linkUrl);
		assertEquals("<p>Body</p>", first.description);
		assertEquals("Tue, 02 Jan 2024 10:00:00 +0000", first.pubDate);
		assertEquals("Older", items.get(1).title);
	}

	@Test
	public void aNewerNoticeIsFlaggedOnceUntilTheNoticesAreOpened() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AtomicReference<Boolean> isNew = new AtomicReference<>();
		PoRssNewNotice.OnPoRssNoticeResultListener listener = new PoRssNewNotice.OnPoRssNoticeResultListener() {
			@Override
			public void OnPoRssNoticeResult(boolean isNewNotice) {
				isNew.set(isNewNotice);
			}
		};
		new PoRssNewNotice(activity, listener);
		assertTrue(await(isNew));
		// The notice checker asks for /notice/rss under SERVICE_WEB_URL.
		assertEquals("/notice/rss", requested);
		assertTrue(PoRssNewNotice.hasNewNotice(activity));

		new PoRssNewNotice(activity, listener);
		assertFalse(await(isNew)); // the same notice again is not new

		// Opening the notices clears the flag.
		PoRssNewNotice.setOnClickNotice(activity);
		assertFalse(PoRssNewNotice.hasNewNotice(activity));
	}

	@Test
	public void aFailedRequestDeliversAnEmptyList() throws Exception {
		status = 404;
		assertTrue(parseFeed().isEmpty());
	}
}
