// Stand-in for com.webdav.util.WebDavUtil of a WebDAV library: address encoding, reading a reply body, and the HTTP date format.
package com.webdav.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class WebDavUtil {

    /**
     * Percent-encodes each path segment of an address and leaves the scheme, host and slashes as
     * they are, e.g. "http://h/My Docs/a+b.txt" becomes "http://h/My%20Docs/a%2Bb.txt".
     */
    public static String encodeServerAddress(String address) {
        int schemeEnd = address.indexOf("://");
        int pathStart = address.indexOf('/', schemeEnd < 0 ? 0 : schemeEnd + 3);
        if (pathStart < 0)
            return address;
        StringBuilder out = new StringBuilder(address.substring(0, pathStart));
        String[] segments = address.substring(pathStart).split("/", -1);
        try {
            for (int i = 1; i < segments.length; i++)
                out.append('/').append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String inputStreamToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1)
                out.write(buf, 0, len);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Milliseconds of an HTTP date ("Tue, 15 Nov 1994 12:45:26 GMT"); 0 when missing or unreadable. */
    public static long parseDate(String date) {
        if (date == null || date.isEmpty())
            return 0;
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
