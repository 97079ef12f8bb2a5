package com.torvoro.service.ponotice;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RssParser {
	private Activity mActivity = null;
	private String mRssUrl = null;
	private OnRssParseResultListener mRssParseResultListener = null;

	public interface OnRssParseResultListener {
		void OnRssParseComplete(List<RssItem> rssItemList);
	}

	public RssParser(Activity activity, String RssUrl, OnRssParseResultListener rssParseResultListener) {
		mActivity = activity;
		mRssUrl = RssUrl;
		mRssParseResultListener = rssParseResultListener;

		new RssResponseRequestThread().start();
	}

	private class RssResponseRequestThread extends Thread {

		@Override
		public void run() {
			super.run();
			List<RssItem> rssItemList = new ArrayList<>();

			try {
				URL url = new URL(mRssUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(false);
				conn.setUseCaches(false);
				conn.setRequestMethod("GET");
				int responseCode = conn.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream in = new BufferedInputStream(conn.getInputStream());
					rssItemList = parseResult(in);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (mActivity != null) {
				final List<RssItem> finalRssItemList = rssItemList;
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mRssParseResultListener != null) {
							mRssParseResultListener.OnRssParseComplete(finalRssItemList);
						}
					}
				});
			}
		}
	}

	private List<RssItem> parseResult(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
		List<RssItem> rssItemList = null;

		if (inputStream != null) {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// 원격 피드의 외부 엔티티는 해석하지 않음
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}
			SAXParseHandler parseHandler = new SAXParseHandler();

			xr.setContentHandler(parseHandler);
			xr.parse(new InputSource(inputStream));

			rssItemList = parseHandler.getRssItemList();
		}

		return rssItemList;
	}

	enum RssTagStatus {
		TAGNAME_NONE, TAGNAME_RSSITEM, TAGNAME_CATEGORY, TAGNAME_TITLE, TAGNAME_LINK, TAGNAME_DESCRIPTION, TAGNAME_PUBDATE
	}

	class RssTagName {
		public static final String RSS_ITEM = "item";
		public static final String CATEGORY = "category";
		public static final String TITLE = "title";
		public static final String LINK = "link";
		public static final String DESCRIPTION = "encoded";
		public static final String PUBDATE = "pubDate";
	}

	public class RssItem {
		public String category = "";
		public String title = "";
		public String linkUrl = "";
		public String description = "";
		public String pubDate = "";
	}

	private class SAXParseHandler extends DefaultHandler {

		private RssTagStatus mRssStatus = RssTagStatus.TAGNAME_NONE;
		private List<RssItem> mRssItemList = null;
		private RssItem mCurrentRssItem = null;

		public SAXParseHandler() {
		}

		public List<RssItem> getRssItemList() {
			return mRssItemList;
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			mRssItemList = new ArrayList<>();
		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException {
			if (localName != null) {
				if (localName.equalsIgnoreCase(RssTagName.RSS_ITEM)) {
					mRssStatus = RssTagStatus.TAGNAME_RSSITEM;
					mCurrentRssItem = new RssItem();
				} else if (localName.equalsIgnoreCase(RssTagName.CATEGORY)) {
					mRssStatus = RssTagStatus.TAGNAME_CATEGORY;
				} else if (localName.equalsIgnoreCase(RssTagName.TITLE) && localName.equals(qName)) {
					mRssStatus = RssTagStatus.TAGNAME_TITLE;
				} else if (localName.equalsIgnoreCase(RssTagName.LINK)) {
					mRssStatus = RssTagStatus.TAGNAME_LINK;
				} else if (localName.equalsIgnoreCase(RssTagName.DESCRIPTION) && qName.equalsIgnoreCase("content:encoded")) {
					mRssStatus = RssTagStatus.TAGNAME_DESCRIPTION;
				} else if (localName.equalsIgnoreCase(RssTagName.PUBDATE)) {
					mRssStatus = RssTagStatus.TAGNAME_PUBDATE;
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (localName.equalsIgnoreCase(RssTagName.RSS_ITEM) && mCurrentRssItem != null) {
				if (!mCurrentRssItem.title.equals("")) {
					mRssItemList.add(mCurrentRssItem);
				}
			}

			if (localName.equalsIgnoreCase(RssTagName.RSS_ITEM)) {
				mRssStatus = RssTagStatus.TAGNAME_NONE;
			} else if (localName.equalsIgnoreCase(RssTagName.CATEGORY)) {
				mRssStatus = RssTagStatus.TAGNAME_NONE;
			} else if (localName.equalsIgnoreCase(RssTagName.TITLE) && localName.equals(qName)) {
				mRssStatus = RssTagStatus.TAGNAME_NONE;
			} else if (localName.equalsIgnoreCase(RssTagName.LINK)) {
				mRssStatus = RssTagStatus.TAGNAME_NONE;
			} else if (localName.equalsIgnoreCase(RssTagName.DESCRIPTION) && qName.equalsIgnoreCase("content:encoded")) {
				mRssStatus = RssTagStatus.TAGNAME_NONE;
			} else if (localName.equalsIgnoreCase(RssTagName.PUBDATE)) {
				mRssStatus = RssTagStatus.TAGNAME_NONE;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			if (length > 0) {
				if (mCurrentRssItem != null) {
					String nodeValue = String.copyValueOf(ch, start, length);
					switch (mRssStatus) {
						case TAGNAME_DESCRIPTION:
							mCurrentRssItem.description += nodeValue;
							break;
						case TAGNAME_LINK:
							mCurrentRssItem.linkUrl += nodeValue;
							break;
						case TAGNAME_PUBDATE:
							mCurrentRssItem.pubDate += nodeValue;
							break;
						case TAGNAME_TITLE:
							mCurrentRssItem.title += nodeValue;
							break;
						case TAGNAME_CATEGORY:
							mCurrentRssItem.category += nodeValue;
							break;
						case TAGNAME_NONE:
						case TAGNAME_RSSITEM:
						default:
							break;
					}
				}
			}
		}
	}

}
