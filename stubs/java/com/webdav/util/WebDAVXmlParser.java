// Stand-in for com.webdav.util.WebDAVXmlParser of a WebDAV library: reads a 207 Multi-Status body (DAV: namespace) into the model.
package com.webdav.util;

import android.util.Xml;

import com.webdav.model.Multistatus;
import com.webdav.model.Prop;
import com.webdav.model.Propstat;
import com.webdav.model.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;

public class WebDAVXmlParser {

    /**
     * Elements are matched by local name whatever their prefix. In each response the propstat
     * whose status is 200 is put first; a found property list without a displayname takes the
     * last segment of the href, so every entry has a name.
     */
    public Multistatus parsingXML(String xml) throws IOException {
        Multistatus multistatus = new Multistatus();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(xml));

            Response response = null;
            Propstat propstat = null;
            String status = null;
            StringBuilder text = new StringBuilder();
            boolean inResourceType = false;

            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    text.setLength(0);
                    if ("response".equals(name)) {
                        response = new Response();
                    } else if ("propstat".equals(name)) {
                        propstat = new Propstat();
                        status = null;
                    } else if ("resourcetype".equals(name)) {
                        inResourceType = true;
                    } else if ("collection".equals(name) && inResourceType && propstat != null) {
                        propstat.getProp().getResouceType().getCollection().isCollection = true;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    String value = text.toString().trim();
                    if ("resourcetype".equals(name)) {
                        inResourceType = false;
                    } else if ("href".equals(name) && response != null && propstat == null) {
                        response.getHrefs().add(value);
                    } else if ("status".equals(name)) {
                        status = value;
                    } else if (propstat != null && "displayname".equals(name)) {
                        propstat.getProp().getDisplayName().displayname = value;
                    } else if (propstat != null && "getlastmodified".equals(name)) {
                        propstat.getProp().getLastModified().strdate = value;
                    } else if (propstat != null && "getcontentlength".equals(name)) {
                        propstat.getProp().getContentLength().contentLength = parseLength(value);
                    } else if ("propstat".equals(name) && response != null && propstat != null) {
                        boolean found = status != null && status.contains(" 200");
                        response.getPropstats().add(found ? 0 : response.getPropstats().size(), propstat);
                        propstat = null;
                    } else if ("response".equals(name) && response != null) {
                        if (response.getPropstats().isEmpty())
                            response.getPropstats().add(new Propstat());
                        fillDisplayName(response);
                        multistatus.getResponse().add(response);
                        response = null;
                    }
                    text.setLength(0);
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException("Malformed multistatus reply", e);
        }
        return multistatus;
    }

    private static long parseLength(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void fillDisplayName(Response response) {
        Prop.DisplayName displayName = response.getPropstat(0).getProp().getDisplayName();
        if (displayName.displayname != null && !displayName.displayname.isEmpty() || response.getHrefs().isEmpty())
            return;
        String href = response.getHref(0);
        if (href.endsWith("/"))
            href = href.substring(0, href.length() - 1);
        String segment = href.substring(href.lastIndexOf('/') + 1);
        try {
            segment = URLDecoder.decode(segment, "UTF-8");
        } catch (Exception e) {
            // Keeps the segment as it came.
        }
        displayName.displayname = segment;
    }
}
