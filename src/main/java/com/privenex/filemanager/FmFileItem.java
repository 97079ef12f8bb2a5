/*
 * Describes one file or folder entry for the file manager: base name and extension, parent path,
 * size, timestamps, icon resource and type code, plus ids, owner and sync flags. Constructors fill
 * an item from a path string, a java.io.File or a Parcel. setName and setExtType split names and
 * derive the icon and type code, and setExtType can fold the extension back into the name. Display
 * helpers cache their results in m_strFullPath, m_strSize and m_strUpdateTime, so later edits to
 * name or path are not reflected until those caches are reset. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.privenex.filemanager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.prilaria.office.reader.team.R;
import com.privenex.common.service.DocSettingData;

import java.io.File;
import java.util.Date;

public class FmFileItem implements Parcelable {
    
    public int serviceType = -1;
    public String m_strFileId = "";
    public String m_strParentFileId = "";
	public String contentSrc = "";
	public boolean m_isAutoRestoreFile = false;
	public String m_strRestoreFileId = "";
	public String m_strRestoreOriginalFilePath = "";
	public boolean m_isRestoreNewFile = false;
	public String m_strAccountId = "";
	public boolean m_bisRoot = false;
	public boolean isDownload = true;
    public boolean isMyFile = true;
    public String ownerName = "";
    public String md5 = "";

    public String contents = "";
    public long starredTime = -1;
    public boolean shouldSyncStarredTime;

	public int m_nListIndex = -1;
	public DocSettingData docSettingData = new DocSettingData();

    public FmStorageType mStorageType;
    public boolean m_bIsFolder;
    /**
     * Cached absolute path; when empty, getAbsolutePath builds it from m_strPath, m_strName and
     * m_strExt and stores the result here.
     */
    public String m_strFullPath;
    public String m_strPath;
    public String m_strName;
    public String m_strExt;
    public String m_strPoDrivePath;
    
    /**
     * Type code from FmFileTypeMap for files, or 7 or 8 for folders as set in setExtType;
     * constructors start it at 6, a value setExtType treats specially.
     */
    public int m_nExtType;
    public int m_nResourceID;

    public long m_nUpdateTime;
    /**
     * Overwritten by getDateString(Context, boolean) on every non-zero call rather than read back
     * by it.
     */
    public String m_strUpdateTime;
    public long m_nSize;
    /**
     * Cache read by getSizeString: null means not formatted yet, and any other value, including
     * the empty string the file constructors store, is returned as is.
     */
    public String m_strSize;
    public long lastAccessTime;

    /**
     * Splits a file name into base name and extension. With no expected extension, the text after
     * the last dot is the extension unless the dot is first or last: "report.docx" gives
     * "report"/"docx", while ".bashrc" and "notes." stay whole names. With an expected extension,
     * the split is kept only when the actual suffix matches it ignoring case; otherwise the whole
     * string becomes the name.
     */
    public void setName(String a_strFileName, String a_strFileExt) {
        String strName = null;
        String strExt = null;
        int nIndex = a_strFileName.lastIndexOf('.');
        
        if(a_strFileExt == null || a_strFileExt.length() == 0)
        {
            if (nIndex > 0 && nIndex != a_strFileName.length() - 1)
            {
                m_strName = a_strFileName.substring(0, nIndex);
                m_strExt = a_strFileName.substring(nIndex + 1);
                setExtType(m_strExt);
            }
            else
            {
                m_strName = a_strFileName;
            }
        }
        else
        {
            if(nIndex > -1)
            {
                strName = a_strFileName.substring(0, nIndex);
                strExt = a_strFileName.substring(nIndex + 1);
                
                if (strExt.length() != 0 && strExt.equalsIgnoreCase(a_strFileExt))
                {
                    m_strName = strName;
                    m_strExt = strExt;
                }
                else
                {
                    m_strName = a_strFileName;
                }
            }
            else 
            {
                m_strName = a_strFileName;
            }
            
            // If no matching extension was parsed and m_strExt is still empty, the expected one is
            // used, so ("README", "txt") on a fresh item yields name "README" and ext "txt"; a
            // non-empty m_strExt from earlier stays in place.
            if(m_strExt != null  && m_strExt.length() == 0 )
            {
                m_strExt = a_strFileExt;
            }
            // The type comes from the expected extension a_strFileExt; setExtType lowercases it,
            // so "DOCX" and "docx" map alike.
            setExtType(a_strFileExt);
        }
        return;
    }

    /**
     * Starts as a local folder with empty name and path, type code 6 and the generic icon;
     * m_strSize and m_strUpdateTime stay null, so getSizeString formats m_nSize on first use.
     */
    public FmFileItem() {
        mStorageType = FmStorageType.LOCAL;
        m_bIsFolder = true;
        m_strFullPath = "";
        m_strPath = "";
        m_strName = "";
        m_strExt = "";
        m_nExtType = 6;
        m_nUpdateTime = 0;
        m_nSize = 0;
        m_nResourceID = R.drawable.ico_file_etc;
        m_strFileId = "";
        m_strParentFileId ="";
        m_strAccountId = "";
        starredTime = -1;
    }
    
    /**
     * Builds a file entry, never a folder, from a path string; java.io.File reports size and
     * modified time as 0 when the file does not exist.
     */
    public FmFileItem(String fullPath, FmStorageType storageType) {
        File file = new File(fullPath);
        m_nExtType = 6;
        m_nResourceID = R.drawable.ico_file_etc;
        setName(file.getName(), "");
        m_bIsFolder = false;
        m_nSize = file.length();
        m_strPath = FmFileUtil.getPathWithSlash(file.getPath());
        m_strFullPath = file.getPath();
        ownerName = "";

        // An empty m_strSize makes getSizeString return "" instead of a formatted size.
        m_strSize = "";
        mStorageType = storageType;
        
        m_nUpdateTime = file.lastModified();
        m_strUpdateTime = "";
        m_strSize = "";
        m_strFileId = "";
        contentSrc = "";
        serviceType = -1;

        contents = "";
    }

	/**
	 * Folders get no extension and a folder icon; files split at the last dot even at position 0,
	 * so ".nomedia" gets an empty name and extension "nomedia", unlike setName.
	 */
	public FmFileItem(File in) {
		mStorageType = FmStorageType.LOCAL;
		m_bIsFolder = in.isDirectory();
		m_strPath = in.getParent();
		// left empty so that getAbsolutePath() builds it from path and name
		m_strFullPath = "";

        if (m_bIsFolder) {
            m_strName = in.getName();
            m_strExt = "";
            m_nExtType = 6;
            // The ".." entry passes true and every other folder false, the same choice
            // getFileResID makes.
            if (m_strName.compareTo("..") == 0) {
                m_nResourceID = FmFileIcon.getFolderResID(true);
            } else {
                m_nResourceID = FmFileIcon.getFolderResID(false);
            }
            m_nSize = 0;
        } else {
            String fileName = in.getName();
            int pos = fileName.lastIndexOf(".");
            if (pos > -1) {
                m_strName = fileName.substring(0, pos);
                m_strExt = fileName.substring(pos + 1);
                setExtType(m_strExt);
            } else {
                m_strName = fileName;
                m_strExt = "";
                // With "" setExtType still assigns the icon and type code for an empty extension,
                // and nothing is folded into the name.
                setExtType(m_strExt);
            }
            m_nSize = in.length();
        }
        m_nUpdateTime = in.lastModified();
        m_strUpdateTime = "";
        m_strSize = "";

        m_strFileId = "";
        contentSrc = "";
        serviceType = -1;

        contents = "";
	}
	
	/**
	 * Same as the File constructor, but also records the value getPoDrivePath returns.
	 */
	public FmFileItem(File in, String PoDrivePath) {
	    this(in);
        m_strPoDrivePath = PoDrivePath;
	}

	/**
	 * Copies fields one by one into a fresh default item; docSettingData is shared rather than
	 * copied, and m_strRestoreFileId, m_strRestoreOriginalFilePath, m_isRestoreNewFile and
	 * m_nListIndex keep their defaults.
	 */
	@Override
    public FmFileItem clone() {
        FmFileItem item = new FmFileItem();

        item.mStorageType = this.mStorageType;
        item.m_bIsFolder = this.m_bIsFolder;
        item.m_strFullPath = this.m_strFullPath;
        item.m_strPath = this.m_strPath;
        item.m_strName = this.m_strName;
        item.m_strExt = this.m_strExt;
        item.m_nExtType = this.m_nExtType;
        item.m_nResourceID = this.m_nResourceID;
        item.m_nUpdateTime = this.m_nUpdateTime;
        item.m_strUpdateTime = this.m_strUpdateTime;
        item.m_nSize = this.m_nSize;
        item.m_strSize = this.m_strSize;
        item.m_strFileId = this.m_strFileId;
        item.m_strParentFileId = this.m_strParentFileId;
        item.contentSrc = this.contentSrc;
        item.serviceType = this.serviceType;
        item.m_isAutoRestoreFile = this.m_isAutoRestoreFile;
        item.m_strAccountId = this.m_strAccountId;
        item.lastAccessTime = this.lastAccessTime;
        item.isDownload = this.isDownload;
        item.isMyFile = this.isMyFile;
        item.ownerName = this.ownerName;
        item.m_bisRoot = this.m_bisRoot;
        item.m_strPoDrivePath = this.m_strPoDrivePath;

        item.contents = this.contents;
        item.md5 = this.md5;
        item.starredTime = this.starredTime;
        item.shouldSyncStarredTime = this.shouldSyncStarredTime;
        item.docSettingData = this.docSettingData;
        return item;
    }
    
    /**
     * Equal when size, m_strPath, m_strName and m_strFileId match; extension, storage type and
     * folder flag are not compared, so "a.doc" and "a.pdf" of equal size, path and id compare
     * equal. Expects this item's three strings to be non-null.
     */
    @Override
    public boolean equals(Object a_oObject)
    {
        if(a_oObject instanceof FmFileItem)
        {
            
            FmFileItem compareItem = (FmFileItem) a_oObject;
            
            if(this.m_nSize == compareItem.m_nSize &&
               this.m_strPath.equals(compareItem.m_strPath) &&
               this.m_strName.equals(compareItem.m_strName) &&
               this.m_strFileId.equals(compareItem.m_strFileId) )
            {
               return true; 
            }
        }
        return false;
    }
    
    public String getFileId() {
        return m_strFileId;
    }
    
    /**
     * Returns m_strFullPath if set; otherwise joins directory, separator, name and ".ext", stores
     * the result in m_strFullPath and returns it, so later edits to the parts need m_strFullPath
     * reset to "" before they show.
     */
    public String getAbsolutePath() {
        String strTempPath = "";
        
        if (m_strFullPath.length() > 0) {
            strTempPath = m_strFullPath;
        } else {
            // A root path stays "/"; other paths go through getRidOfLastPathSeperator before a
            // separator is added back below.
            if (m_strPath.equals("/")) {
                strTempPath = "/";
            } else {
                strTempPath = FmFileUtil.getRidOfLastPathSeperator(m_strPath);
            }

            if (m_strName != null && m_strName.length() > 0) {
                if (m_strPath.compareToIgnoreCase("/") != 0 && m_strPath.compareToIgnoreCase("PATH://") != 0 )
                {
                    strTempPath = FmFileUtil.addPathDelemeter(strTempPath);
                }
            }

            if (TextUtils.isEmpty(m_strExt)) {
                m_strFullPath = strTempPath + m_strName;
            } else {
                m_strFullPath = strTempPath + m_strName + "." + m_strExt;
            }
            return m_strFullPath;
        }
        return m_strFullPath;
    }
    
    public String getPoDrivePath(){
        return m_strPoDrivePath;
    }
    
    /**
     * Returns null, not "", when there is no extension.
     */
    public String getFileExtName() {
        if (m_strExt == null || m_strExt.length() == 0) {
            return null;
        }

        return m_strExt;
    }
    
    public String getFullFileName() {    
        if (m_strExt == null || m_strExt.length() == 0) {
            return m_strName;
        } else {
            return m_strName + "." + m_strExt;
        }
    }

    /**
     * Builds the same name or name.ext string as getFullFileName.
     */
    public String getFullFileNameForWeb() {    
        if (m_strExt == null || m_strExt.length() == 0) {
            return m_strName;
        } else {
            return m_strName + "." + m_strExt;
        }
    }

    public String getFileName() {
        return m_strName;
    }

    public int getFileExtType() {
        return m_nExtType;
    }

    public String getPath() {
        String strConvertPath = m_strPath;
        if (!m_strPath.contains("PATH://")) {
        	strConvertPath = strConvertPath.replace("//", "/");
        }
    	
        return strConvertPath;
    }

    /**
     * Formats m_nSize once and caches it; a negative size gives null and leaves the cache null, so
     * a later valid size is still formatted.
     */
    public String getSizeString() {
        if (m_strSize != null) {
            return m_strSize;
        } else {
            if (m_nSize < 0) {
                return null;
            }
            m_strSize = FmFileUtil.getSizeString(m_nSize);
            return m_strSize;
        }
    }

    public long getSize() {
        return m_nSize;
    }

    public boolean isFolder() {
        return m_bIsFolder;
    }

    public boolean isUpFolder() {
        if (m_bIsFolder) {
            return m_strName.compareTo("..") == 0;
        } else {
            return false;
        }
    }

    public FmStorageType getStorageFileType() {
        return mStorageType;
    }

    public String getDateString(Context context) {
        return getDateString(context, false);
    }

    /**
     * Formats lastAccessTime or m_nUpdateTime with the device's locale date and time formats
     * joined by a space, and 0 yields the dashed placeholder. The result also lands in
     * m_strUpdateTime even when the access time was formatted.
     */
    public String getDateString(Context context, boolean bAccessTime) {

        long nTime = bAccessTime ? lastAccessTime : m_nUpdateTime;

        if (nTime == 0) {
            return "----/--/--";
        } else {
            java.text.DateFormat dateFormatter = android.text.format.DateFormat.getDateFormat(context);
            java.text.DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(context);
            Date date = new Date(nTime);
            m_strUpdateTime = dateFormatter.format(date) + " " + timeFormatter.format(date);
            return m_strUpdateTime;
        }
    }
    
    /**
     * Formats any given timestamp the same way but leaves m_strUpdateTime untouched.
     */
    public String getDateString(Context context, long ntime) {
        if (ntime == 0) {
            return "----/--/--";
        } else {
            java.text.DateFormat dateFormatter = android.text.format.DateFormat.getDateFormat(context);
            java.text.DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(context);
            Date date = new Date(ntime);
            return dateFormatter.format(date) + " " + timeFormatter.format(date);
        }
    }

    /**
     * Folders get their icon from the name each time and ignore m_nResourceID; files use the icon
     * stored by setExtType or the constructors.
     */
    public int getFileResID() {
        if (m_bIsFolder) {
            if (m_strName.compareTo("..") == 0) {
                return FmFileIcon.getFolderResID(true);
            } else {
                return FmFileIcon.getFolderResID(false);
            }
        } else {
            return m_nResourceID;
        }
    }
    
    /**
     * Lowercases the extension, then sets the icon from FmFileIcon and the type code from
     * FmFileTypeMap, or 7/8 for folders; a null argument changes nothing. m_bIsFolder and
     * m_strName must be set first because the folder branch reads them.
     */
    public void setExtType(String a_strFileExtName) {
        String strExtName = null;
        
        if (a_strFileExtName != null) {
            strExtName = a_strFileExtName.toLowerCase();
        } else {
            return;
        }

        m_nResourceID = FmFileIcon.getFileResID(strExtName);
        if (m_bIsFolder) {
            if (m_strName.compareTo("..") == 0) {
                m_nExtType = 8; // ../
            } else {
                m_nExtType = 7; // Folder
            }
        } else {
            m_nExtType = FmFileTypeMap.getFileType(strExtName);
        }

        // A non-empty extension whose type code comes out as 6 is moved back into the name: if
        // "xyz" maps to 6, "data"/"xyz" becomes name "data.xyz" with an empty extension, while the
        // icon chosen above is kept.
        if (m_nExtType == 6 && strExtName.length() > 0) {
            m_strName += "." + m_strExt;
            m_strExt = "";
        }
    }
    
    public void setContents(String aContents) {
        contents = aContents;
    }

    public String getContents() {
        return contents;
    }

    /**
     * Splits only when the dot is not first and the suffix is 1 to 4 characters: "archive.tar.gz"
     * gives "archive.tar"/"gz", while "notes.markdown" stays whole. Unlike the two-argument form
     * it does not call setExtType, and without a split m_strExt keeps its old value.
     */
    public void setName(String fileName) {
        int nIndex = fileName.lastIndexOf('.');
        if (nIndex > 0 && nIndex > fileName.length() - 6
                && nIndex != fileName.length() - 1) {
            m_strName = fileName.substring(0, nIndex);
            m_strExt = fileName.substring(nIndex + 1);
        } else {
            m_strName = fileName;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly. mStorageType is written as its
     * ordinal, so it must be non-null and the enum order must agree on both sides. serviceType,
     * contentSrc, m_strAccountId, m_bisRoot, m_isAutoRestoreFile, the restore fields and
     * m_nListIndex are not written and come back with their field initializer values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStorageType.ordinal());
        dest.writeInt(m_bIsFolder ? 1 : 0);    
            dest.writeString(m_strFullPath);
        dest.writeString(m_strPath);
        dest.writeString(m_strName);
        dest.writeString(m_strExt);
        dest.writeInt(m_nExtType);
        dest.writeInt(m_nResourceID);
        dest.writeLong(m_nUpdateTime);
        dest.writeString(m_strUpdateTime);
        dest.writeLong(m_nSize);
        dest.writeString(m_strSize);
        dest.writeString(m_strFileId);
        dest.writeString(m_strParentFileId);
        dest.writeLong(lastAccessTime);
        dest.writeString(ownerName);
        dest.writeInt(isDownload ? 1 : 0);
        dest.writeInt(isMyFile ? 1 : 0);
        dest.writeString(contents);
        dest.writeString(md5);
        dest.writeLong(starredTime);
        dest.writeInt(shouldSyncStarredTime ? 1 : 0);
        dest.writeParcelable(docSettingData, flags);
        dest.writeString(m_strPoDrivePath);
    }

    public FmFileItem(Parcel in) {
        // Reads fields back in writeToParcel's order; reordering either side shifts every later
        // value.
        this.mStorageType = FmStorageType.values()[in.readInt()];
        this.m_bIsFolder = in.readInt() == 1;
        this.m_strFullPath = in.readString();
        this.m_strPath = in.readString();
        this.m_strName = in.readString();
        this.m_strExt = in.readString();
        this.m_nExtType = in.readInt();
        this.m_nResourceID = in.readInt();
        this.m_nUpdateTime = in.readLong();
        this.m_strUpdateTime = in.readString();
        this.m_nSize = in.readLong();
        this.m_strSize = in.readString();
        this.m_strFileId = in.readString();
        this.m_strParentFileId = in.readString();
        this.lastAccessTime = in.readLong();
        this.ownerName = in.readString();
        this.isDownload = in.readInt() == 1;
        this.isMyFile = in.readInt() == 1;
        this.contents = in.readString();
        this.md5 = in.readString();
        this.starredTime = in.readLong();
        this.shouldSyncStarredTime = in.readInt() == 1;
        // DocSettingData's class loader is passed so the nested Parcelable can be recreated.
        this.docSettingData = in.readParcelable(DocSettingData.class.getClassLoader());
        this.m_strPoDrivePath = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild items and item arrays from a Parcel.
     */
    public static final Parcelable.Creator<FmFileItem> CREATOR = new Parcelable.Creator<FmFileItem>() {
        public FmFileItem createFromParcel(Parcel in) {
            return new FmFileItem(in);
        }

        public FmFileItem[] newArray(int size) {
            return new FmFileItem[size];
        }
    };
    
    /**
     * True for type codes 45 to 48 as assigned by setExtType.
     */
    public boolean isPOFormatFileType() {
        if (m_nExtType == 45
         || m_nExtType == 46
         || m_nExtType == 47
         || m_nExtType == 48) {
            return true;
        }
        return false;
    }
}
