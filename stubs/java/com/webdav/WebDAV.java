// Stand-in for com.webdav.WebDAV (a WebDAV client library): the same requests, made with Apache HttpClient and basic authentication.
package com.webdav;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.net.URI;

public class WebDAV {
    private static final String PROPFIND_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<D:propfind xmlns:D=\"DAV:\"><D:prop><D:displayname/><D:resourcetype/>"
            + "<D:getcontentlength/><D:getlastmodified/></D:prop></D:propfind>";

    private final DefaultHttpClient mClient;

    public WebDAV(String user, String password) {
        CredentialsProvider credentials = new BasicCredentialsProvider();
        credentials.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(user, password));
        // The client that Android's own org.apache.http (boot class path up to API 27) also has;
        // the 4.3+ builder fails there with NoSuchFieldError.
        mClient = new DefaultHttpClient();
        mClient.setCredentialsProvider(credentials);
    }

    /** PROPFIND with depth 1: the folder itself, then its children (207 Multi-Status). */
    public HttpResponse folderContent(String url) throws ClientProtocolException, IOException {
        Method propfind = new Method("PROPFIND", url);
        propfind.setHeader("Depth", "1");
        propfind.setEntity(new StringEntity(PROPFIND_BODY, "UTF-8"));
        propfind.setHeader("Content-Type", "application/xml; charset=utf-8");
        return execute(propfind);
    }

    public HttpResponse makeDirectory(String url) throws ClientProtocolException, IOException {
        return execute(new Method("MKCOL", url));
    }

    public HttpResponse delete(String url) throws ClientProtocolException, IOException {
        return execute(new HttpDelete(url));
    }

    public HttpResponse fileDownload(String url) throws ClientProtocolException, IOException {
        return execute(new HttpGet(url));
    }

    public HttpResponse fileUpload(String url, byte[] data) throws ClientProtocolException, IOException {
        HttpPut put = new HttpPut(url);
        put.setEntity(new ByteArrayEntity(data));
        return execute(put);
    }

    public HttpResponse fileCopy(String sourceUrl, String destinationUrl) throws ClientProtocolException, IOException {
        return execute(transfer("COPY", sourceUrl, destinationUrl));
    }

    public HttpResponse fileMove(String sourceUrl, String destinationUrl) throws ClientProtocolException, IOException {
        return execute(transfer("MOVE", sourceUrl, destinationUrl));
    }

    /** Reads the body into memory, so that the client's one connection is free for the next request. */
    private HttpResponse execute(HttpUriRequest request) throws IOException {
        HttpResponse response = mClient.execute(request);
        if (response.getEntity() != null)
            response.setEntity(new BufferedHttpEntity(response.getEntity()));
        return response;
    }

    /** COPY and MOVE name the target in the Destination header and replace what is there. */
    private static Method transfer(String name, String sourceUrl, String destinationUrl) {
        Method method = new Method(name, sourceUrl);
        method.setHeader("Destination", destinationUrl);
        method.setHeader("Overwrite", "T");
        return method;
    }

    /** A request with a WebDAV method name and an optional body. */
    private static final class Method extends org.apache.http.client.methods.HttpEntityEnclosingRequestBase {
        private final String mName;

        Method(String name, String url) {
            mName = name;
            setURI(URI.create(url));
        }

        @Override
        public String getMethod() {
            return mName;
        }
    }
}
