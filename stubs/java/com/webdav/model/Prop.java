// Stand-in for com.webdav.model.Prop of a WebDAV library: the live properties the app reads; a property the server left out reads as empty.
package com.webdav.model;

public class Prop {
    private final ResourceType mResourceType = new ResourceType();
    private final DisplayName mDisplayName = new DisplayName();
    private final LastModified mLastModified = new LastModified();
    private final ContentLength mContentLength = new ContentLength();

    public ResourceType getResouceType() {
        return mResourceType;
    }

    public DisplayName getDisplayName() {
        return mDisplayName;
    }

    public LastModified getLastModified() {
        return mLastModified;
    }

    public ContentLength getContentLength() {
        return mContentLength;
    }

    public static class ResourceType {
        private final Collection mCollection = new Collection();

        public Collection getCollection() {
            return mCollection;
        }
    }

    /** Present in the resource type of a folder. */
    public static class Collection {
        public boolean isCollection;

        public boolean getIsCollection() {
            return isCollection;
        }
    }

    public static class DisplayName {
        public String displayname;

        public String getDisplayname() {
            return displayname;
        }
    }

    public static class LastModified {
        public String strdate;

        /** The date as the server wrote it (RFC 1123). */
        public String getStrdate() {
            return strdate;
        }
    }

    public static class ContentLength {
        public long contentLength;

        public long getlongContentLength() {
            return contentLength;
        }
    }
}
