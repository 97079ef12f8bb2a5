/*
 * Holds the file path, date, name, parent path and last-modified value for one multipart upload,
 * built only through its Builder. The Builder collects values in a private Params holder, and
 * create() copies them into a new object whose fields have no setters, so later builder calls do
 * not change objects already created.
 */
package com.privenex.httpmodule.requestdata.common;

public class PoCommonMultiPartUploadData {

    private String mUploadFilePath;
    private String mDate;
    private String mFileName;
    private String mPath;
    private int mLastModified;

    public String getFilePath() {
        return mUploadFilePath;
    }

    public String getDate() {
        return mDate;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getPath() {
        return mPath;
    }

    public int getLastModified() {
        return mLastModified;
    }

    public static class Builder {

        private class Params {
            String uploadFilePath;
            String date;
            String fileName;
            String path;
            int lastModified;
        }

        private Params P = new Params();

        /**
         * The upload path is the only value the constructor requires; date, name and parent path
         * stay null and lastModified stays 0 unless set.
         */
        public Builder(String uploadFilePath) {
            P.uploadFilePath = uploadFilePath;
        }

        public Builder setDate(String date) {
            P.date = date;
            return this;
        }

        public Builder setFileName(String fileName) {
            P.fileName = fileName;
            return this;
        }

        /**
         * Stored as mPath and read back through getPath.
         */
        public Builder setParentPath(String path) {
            P.path = path;
            return this;
        }

        public Builder setLastModified(int lastModified) {
            P.lastModified = lastModified;
            return this;
        }

        /**
         * Each call returns a fresh object from the builder's current values, so one builder can
         * produce several.
         */
        public PoCommonMultiPartUploadData create() {
            PoCommonMultiPartUploadData uploadData = new PoCommonMultiPartUploadData();

            uploadData.mUploadFilePath = P.uploadFilePath;
            uploadData.mDate = P.date;
            uploadData.mFileName = P.fileName;
            uploadData.mPath = P.path;
            uploadData.mLastModified = P.lastModified;

            return uploadData;
        }
    }
}
