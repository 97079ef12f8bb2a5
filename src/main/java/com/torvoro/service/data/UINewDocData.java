/*
 * Describes a new document to create, either from a type code alone or from a template with
 * display name, file name, path, icon resource, revision and id. The class is Parcelable so it can
 * travel between Android components. The static getFileExtension maps a type code to the extension
 * of a new file.
 */
package com.torvoro.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UINewDocData implements Parcelable{

    /**
     * Type codes stored in mType. POLARIS_TYPE_SCANNER and NEW_FILE_TYPE_UNKNOWN have no extension
     * in getFileExtension.
     */
    public static final  int NEW_FILE_TYPE_DOC 	= 0;
    public static final  int NEW_FILE_TYPE_XLS 	= 1;
    public static final  int NEW_FILE_TYPE_PPT 	= 2;
    public static final  int NEW_FILE_TYPE_HWP 	= 3;
    public static final  int NEW_FILE_TYPE_TXT 	= 4;    
    public static final  int POLARIS_TYPE_SCANNER = 5;
    public static final  int NEW_FILE_TYPE_VOICE_MEMO 	= 6;
    public static final  int NEW_FILE_TYPE_UNKNOWN 		= -1;    
    
	/**
	 * Overload that reads the type from doc; a null doc throws NullPointerException.
	 */
	public static String getFileExtension(UINewDocData doc)
	{
		return getFileExtension(doc.getType());

	}

	/**
	 * Defaults to 0, which is NEW_FILE_TYPE_DOC, when the object is built with the no-argument
	 * constructor.
	 */
	int      mType;
    int      mIconRes;
    String   mTemplateDisplayName;
    String   mTemplateFileName;
    String   mTemplateFilePath;
    int      mRevision;
    long	 mTemplateId;
    
    public UINewDocData()
    {
    	super();
    }
    
	public UINewDocData(int type)
	{
		this();
		mType = type;
	}
	
    /**
     * Reads in the order writeToParcel writes: type, template id, icon, revision, then the three
     * strings. This order differs from the field declarations, so both methods must change
     * together.
     */
    public UINewDocData(Parcel in) 
    {
        this();
        mType  = in.readInt();
        mTemplateId = in.readLong();
        mIconRes  = in.readInt();
        mRevision  = in.readInt();
        mTemplateDisplayName  = in.readString();
        mTemplateFileName  = in.readString();
        mTemplateFilePath  = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeLong(mTemplateId);
        dest.writeInt(mIconRes);
        dest.writeInt(mRevision);
        dest.writeString(mTemplateDisplayName);
        dest.writeString(mTemplateFileName);
        dest.writeString(mTemplateFilePath);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UINewDocData> CREATOR = new Parcelable.Creator<UINewDocData>() {
        @Override
        public UINewDocData createFromParcel(Parcel source) { return new UINewDocData(source); }
        @Override
        public UINewDocData[] newArray(int size) { return new UINewDocData[size]; }
    };	
    
    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public void setIconRes(int mIconRes) {
        this.mIconRes = mIconRes;
    }

    public int getRevision() {
        return mRevision;
    }

    public void setRevision(int mRevision) {
        this.mRevision = mRevision;
    }

    public String getTemplateDisplayName() {
        return mTemplateDisplayName;
    }

    public void setTemplateDisplayName(String mTemplateDisplayName) {
        this.mTemplateDisplayName = mTemplateDisplayName;
    }

    public String getTemplateFileName() {
        return mTemplateFileName;
    }

    public void setTemplateFileName(String mTemplateFileName) {
        this.mTemplateFileName = mTemplateFileName;
    }

    public String getTemplateFilePath() {
        return mTemplateFilePath;
    }

    public void setTemplateFilePath(String mTemplateFilePath) {
        this.mTemplateFilePath = mTemplateFilePath;
    }

	public void setTemplateId(long id) {
		this.mTemplateId = id;
	}
	
	public long getTemplateId() {		
		return mTemplateId;
	}
	
	/**
	 * Codes with no match, including POLARIS_TYPE_SCANNER (5) and NEW_FILE_TYPE_UNKNOWN (-1),
	 * return the empty string. For example, 2 (NEW_FILE_TYPE_PPT) yields pptx and 6 yields spx,
	 * both without a leading dot.
	 */
	public static String getFileExtension(int newFileType)
	{
		String	ext = "";
    	
    	if ( newFileType == NEW_FILE_TYPE_DOC )
    		ext =  "docx";
    	else if ( newFileType == NEW_FILE_TYPE_PPT )
    		ext =  "pptx";
    	else if ( newFileType == NEW_FILE_TYPE_XLS )
    		ext =  "xlsx";
    	else if ( newFileType == NEW_FILE_TYPE_HWP )
    		ext =  "hwp";
    	else if ( newFileType == NEW_FILE_TYPE_TXT )
    		ext =  "txt";
    	else if ( newFileType == NEW_FILE_TYPE_VOICE_MEMO )
    		ext =  "spx";

		return ext;
	}    
	
}
