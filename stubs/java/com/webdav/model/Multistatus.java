// Stand-in for com.webdav.model.Multistatus of a WebDAV library: the parsed body of a 207 Multi-Status reply.
package com.webdav.model;

import java.util.ArrayList;
import java.util.List;

public class Multistatus {
    private final List<Response> mResponses = new ArrayList<>();

    /** One entry per resource, in the order of the reply. */
    public List<Response> getResponse() {
        return mResponses;
    }
}
