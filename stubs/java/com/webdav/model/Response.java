// Stand-in for com.webdav.model.Response of a WebDAV library: one resource of a Multi-Status reply.
package com.webdav.model;

import java.util.ArrayList;
import java.util.List;

public class Response {
    private final List<String> mHrefs = new ArrayList<>();
    private final List<Propstat> mPropstats = new ArrayList<>();

    public String getHref(int index) {
        return mHrefs.get(index);
    }

    public Propstat getPropstat(int index) {
        return mPropstats.get(index);
    }

    /** Filled by the parser. */
    public List<String> getHrefs() {
        return mHrefs;
    }

    /** Filled by the parser, the propstat of the found properties first. */
    public List<Propstat> getPropstats() {
        return mPropstats;
    }
}
