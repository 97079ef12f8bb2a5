/*
 * Carries an action code saying what to open, plus the ids, names, URL, counts and path that
 * action needs. It is Parcelable, so it can pass between components; the Parcel constructor and
 * writeToParcel read and write the same eighteen fields in the same order, with mDomain near the
 * end rather than first. Apart from that pairing the class only stores values, and its setters
 * accept any value without checks.
 */
package com.privenex.common.polink;

import android.os.Parcel;
import android.os.Parcelable;

public class UIOuterAppData implements Parcelable {

    /**
     * Action codes stored in mAction, numbered 0 to 17; ACTION_NONE is 0, which is also the value
     * an unset mAction holds.
     */
    public final static int ACTION_NONE = 0;
    public final static int ACTION_DOCUMENT_VIEW =  1;
    public final static int ACTION_SHARE_DOCUMENT_VIEW = 2;
    public final static int ACTION_WEBLINK_DOCUMENT_VIEW = 3;
    public final static int ACTION_MESSAGE_VIEW = 4;
    public final static int ACTION_SHARE_GROUP_DOCUMENT_VIEW = 5;
    public final static int ACTION_PUSH_NOTICE_LANDING_VIEW = 6;
    public final static int ACTION_WEB_LANDING_VIEW = 7;
    public final static int ACTION_COWORK_NOTICE_VIEW = 8;
    public final static int ACTION_EXTERNAL_URL_DOWNLOAD_VIEW = 9;
    public final static int ACTION_AUTOUPLOAD_COMPLETE_VIEW = 10;
    public final static int ACTION_COWORK_SHARE_DOCUMENT_VIEW = 11;
    public final static int ACTION_LAUNCH_CHOMRE_CAST = 12;
    public final static int ACTION_DEEP_LINK_VIEW_HOME = 13;
    public final static int ACTION_DEEP_LINK_VIEW_PAYMENT = 14;
    public final static int ACTION_DEEP_LINK_VIEW_PC_INDUCE = 15;
    public final static int ACTION_WEB_APP_VIEW_DRIVE = 16;
    public final static int ACTION_WEB_APP_VIEW_HOME = 17;

    /**
     * String tokens declared for callers to compare against; nothing in this class reads them.
     */
    public final static String EXTERNAL_DEEP_LINK_HOME = "drive";
    public final static String EXTERNAL_DEEP_LINK_PAYMENT = "pricing";
    public final static String EXTERNAL_DEEP_LINK_PC_INDUCE = "pc";
    public final static String EXTERNAL_TYPE_DEEP_LINK = "DEEP_LINK";
    public final static String EXTERNAL_WEB_APP_VIEW_HOME = "home";
    public final static String EXTERNAL_TYPE_WEB_APP_VIEW = "view";
    public final static String EXTERNAL_WEB_APP_VIEW_MYDRIVE = "mypolarisdrive";

    /**
     * Starts as an empty string in a new instance, while the other strings start null; after
     * parceling it holds whatever was written, null included.
     */
    private String mDomain = "";
    private int mAction;

    private String mFileId;
    private String mSharedId;
    private String mOwnerId;
    private String mWebLinkId;
    private String mFileName;
    private String mRevision;
    private String mAID;
    private String mSID;
    private String mDocDownloadUrl;
    /**
     * Numeric ids stay 0 until set.
     */
    private long mGroupId;
    private int mMsgId;
    private int mLandingId;
    private int mAnnounceId;
    private String mTypeID;
    private int mUploadCompleteCount;
    private String mDocumentPath;

    /**
     * Leaves every field at its default; callers fill it through the setters.
     */
    public UIOuterAppData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UIOuterAppData> CREATOR = new Parcelable.Creator<UIOuterAppData>() {
        @Override
        public UIOuterAppData[] newArray(int size) {
            return new UIOuterAppData[size];
        }

        @Override
        public UIOuterAppData createFromParcel(Parcel source) {
            return new UIOuterAppData(source);
        }
    };

    /**
     * Calls this() first so the field initializer runs, then overwrites every field, mDomain
     * included, in writeToParcel's order; a new field must be added at the same position in both
     * methods.
     */
    public UIOuterAppData( Parcel in ) {
        this();
        mAction = in.readInt();
        mFileId = in.readString();
        mSharedId = in.readString();
        mOwnerId = in.readString();
        mWebLinkId = in.readString();
        mFileName = in.readString();
        mRevision = in.readString();
        mAID = in.readString();
        mSID = in.readString();
        mDocDownloadUrl = in.readString();
        mGroupId = in.readLong();
        mMsgId = in.readInt();
        mLandingId = in.readInt();
        mAnnounceId = in.readInt();
        mTypeID = in.readString();
        mUploadCompleteCount = in.readInt();
        mDomain = in.readString();
        mDocumentPath = in.readString();
    }

    /**
     * Writes mAction, the string ids and URL, the numeric ids, then type id, upload count, domain
     * and path; the Parcel constructor must read them back in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAction);
        dest.writeString(mFileId);
        dest.writeString(mSharedId);
        dest.writeString(mOwnerId);
        dest.writeString(mWebLinkId);
        dest.writeString(mFileName);
        dest.writeString(mRevision);
        dest.writeString(mAID);
        dest.writeString(mSID);
        dest.writeString(mDocDownloadUrl);
        dest.writeLong(mGroupId);
        dest.writeInt(mMsgId);
        dest.writeInt(mLandingId);
        dest.writeInt(mAnnounceId);
        dest.writeString(mTypeID);
        dest.writeInt(mUploadCompleteCount);
        dest.writeString(mDomain);
        dest.writeString(mDocumentPath);
    }

    /**
     * No check that the value is one of the ACTION_ constants.
     */
    public void setAction( int action ) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }

    public void setFileId( String fileId ) {
        mFileId = fileId;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setSharedId( String sharedId ) {
        mSharedId = sharedId;
    }

    public String getSharedId() {
        return mSharedId;
    }

    public void setOwnerId( String ownerId ) {
        mOwnerId = ownerId;
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public void setWeblinkId( String weblinkId ) {
        mWebLinkId = weblinkId;
    }

    public String getWeblinkId() {
        return mWebLinkId;
    }

    public void setFileName( String fileName ) {
        mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setRevision( String revision ) {
        mRevision = revision;
    }

    public String getRevision() {
        return mRevision;
    }

    public void setAID( String aid ) {
        mAID = aid;
    }

    public String getAID() {
        return mAID;
    }

    public void setSID( String sid ) {
        mSID = sid;
    }

    public String getSID() {
        return mSID;
    }

    public void setGroupId( long GroupId ) {
        mGroupId = GroupId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setMessageId( int MSgId ) {
        mMsgId = MSgId;
    }

    public int getMessageId() {
        return mMsgId;
    }

    public void setLandingId( int landingId ) {
        mLandingId = landingId;
    }

    public int getLandingId() {
        return mLandingId;
    }

    public void setAnnounceId( int announceId ) {
        mAnnounceId = announceId;
    }

    public int getAnnounceId() {
        return mAnnounceId;
    }

    public void setDocDownloadUrl( String docDownloadUrl ) {
        mDocDownloadUrl = docDownloadUrl;
    }

    public String getDocDownloadUrl() {
        return mDocDownloadUrl;
    }

    /**
     * Stored as given; zero and negative counts are not rejected.
     */
    public void setUploadCompleteCount( int uploadCompleteCount ) {
        mUploadCompleteCount = uploadCompleteCount;
    }

    public void setTypeID( String typeID ) {
        mTypeID = typeID;
    }

    public String getTypeID() {
        return  mTypeID;
    }

    public int getUploadCompleteCount() {
        return mUploadCompleteCount;
    }

    public void setDomain( String domain ) {
        mDomain = domain;
    }

    public String getDomain() {
        return mDomain;
    }

    /**
     * Setter for mDocumentPath, paired with getDocumentPath below.
     */
    public void setDocuemtPath( String documentPath ){
        mDocumentPath = documentPath;
    }

    public String getDocumentPath(){
        return mDocumentPath;
    }
}
