package com.privenex.common.constants;

import android.os.Environment;

import com.privenex.CommonContext;

public class POFileDefine
{
    public static class POFileConstants
    {
        // 파일매니저 root 변수
        public final static String ROOT_FILE_MANAGER_PATH       = Environment.getExternalStorageDirectory().toString();
        public final static String SYSTEM_ROOT_PATH             = "/mnt";
        public final static String UPPER_FOLDER_PATH            = "..";
        public final static String FM_SDCARD_NAME               = "Device Storage";

        /**
         * Resolves to the same value as ROOT_FILE_MANAGER_PATH.
         */
        public final static String INTERNAL_SD_CARD_PATH        = Environment.getExternalStorageDirectory().toString();

        // zip관련 내부 경로(media 폴더 외부 경로)
        public final static String UNZIP_TEMP_PATH              = Environment.getExternalStorageDirectory().toString() + "/temp/";

        public final static String SD_CARD_PATH                 = "/storage/extSdCard";

        // 파일매니저 temp 변수
        public final static String ENGINE_TEMP_PATH             = ROOT_FILE_MANAGER_PATH + "/.document_temp/";

        // Root Folder Path
        public final static String PO_LINK_ROOT_PATH            = "PATH://";
        /**
         * These are virtual prefixes rather than file-system paths, and each child extends its
         * parent, e.g. the Inbox path is the drive path plus "Inbox/".
         */
        public final static String PO_LINK_ROOT_DRIVE_PATH      = "PATH://drive/";
        public final static String PO_LINK_INBOX_PATH           = "PATH://drive/Inbox/";
        public final static String PO_LINK_RECOVERY_PATH        = "PATH://drive/Recovery/";

        // Path Item
        public final static String PO_LINK_NAME                 = "Link";
        public final static String PO_LINK_INBOX                = "Inbox";
        public final static String PO_LINK_RECOVERY             = "Recovery";

        // File Item
        public final static String PO_LINK_DOC_THUMBNAIL_CACHE_NAME     = "docThumbnailcache.png";
        public final static String PO_LINK_USER_THUMBNAIL_CACHE_NAME     = "userThumbnailcache.png";
        /**
         * Built at class load from the application context, so POFileConstants must not be loaded
         * before CommonContext holds a context. getExternalFilesDir(null) may return null, in
         * which case the string starts with "null".
         */
        public final static String PO_LINK_LOCAL_PATH           = CommonContext.getApplicationContext().getExternalFilesDir(null) + "/.polink/";
        public final static String PO_LINK_USER_PORTRAIT_PATH   = CommonContext.getApplicationContext().getExternalFilesDir(null) + "/.polink/" + "portrait.png";


    }


}
