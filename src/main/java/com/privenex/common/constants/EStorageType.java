/*
 * Describes each place the file browser can list documents: local storage, cloud services, folder
 * choosers, zip and search. Each constant carries a display string, a string resource, a mask of
 * supported sort options and a default sort option. getCurrentSortType and setCurrentSortType
 * persist each storage's sort choice in the "POLink_pref" preferences, using ESortType's int
 * options under a key built from the display string. setLastAccessStorage and getLastAccessStorage
 * save and restore the last storage chosen, writing cloud storages as
 * "type><accountType><accountId" so the account can be rebuilt. Because enum constants are
 * singletons, a cloud account set on a constant is shared by every user of that constant.
 */
package com.privenex.common.constants;

import android.content.Context;
import android.text.TextUtils;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.util.PreferencesUtil;

public enum EStorageType
{
    /**
     * The third argument is a bit mask of ESortType options and the fourth is the default option.
     * For example, 0x07 covers name, size and date ascending (0x01|0x02|0x04), and Favorite's 0x0F
     * adds the favorite-date bit. Chooser, zip, search and Unknown entries have mask 0.
     */
    Unknown                         ( "Unknown"                             , R.string.unknown                 , 0  ,        0                 ),
    AllDocuments                    ( "AllDocuments"                        , R.string.allDocument             , 0x07,        ESortType.OPTION_NAME_ASC        ),
    Recent                          ( "Recent"                              , R.string.recent                  , 0x40,        ESortType.OPTION_DATE_DESC       ),
    Favorite                        ( "Favorite"                            , R.string.favorite                , 0x0F,        ESortType.OPTION_FAVORITE_DATE_DESC ),

    /**
     * A constant's display string is also its preference-key prefix and the first field of the
     * saved last-access value, so editing the text loses settings stored under the old string.
     */
    SDCard                          ( "SD Card"                             , R.string.sdcard                  , 0x07,        ESortType.OPTION_NAME_ASC        ),
    ExtSdcard                       ( "Ext SD Card"                         , R.string.extsdcard               , 0x07,        ESortType.OPTION_NAME_ASC        ),
    USB                             ( "USB"                                 , R.string.usb                     , 0x07,        ESortType.OPTION_NAME_ASC        ),

    GoogleDrive                     ( "Google Drive"                        , R.string.googleDrive             , 0x07,        ESortType.OPTION_NAME_ASC        ),
    DropBox                         ( "Dropbox"                             , R.string.dropBox                 , 0x07,        ESortType.OPTION_NAME_ASC        ),
    Box                             ( "Box"                                 , R.string.boxNet                  , 0x07,        ESortType.OPTION_NAME_ASC        ),
    ucloud                          ( "ucloud"                              , R.string.uCloud                  , 0x07,        ESortType.OPTION_NAME_ASC        ),
    WebDAV                          ( "WebDAV"                              , R.string.webDav                  , 0x07,        ESortType.OPTION_NAME_ASC        ),
    OneDrive                        ( "OneDrive"                            , R.string.oneDrive                , 0x07,        ESortType.OPTION_NAME_ASC        ),
    SugarSync                       ( "SugarSync"                           , R.string.sugarSync               , 0x07,        ESortType.OPTION_NAME_ASC        ),
    Frontia                         ( "百度云盘"                            , R.string.frontia                 , 0x07,        ESortType.OPTION_NAME_ASC        ),
    Vdisk                           ( "微盘"                                 , R.string.vdisk                  , 0x07,        ESortType.OPTION_NAME_ASC        ),
    AmazonCloud                       ( "Amazon Drive"                           , R.string.amazon_cloud                  , 0x07,        ESortType.OPTION_NAME_ASC        ),

    /**
     * The folder chooser entries reuse chooser string resources; the ExtSdcard and USB choosers
     * share the SD card one.
     */
    SdcardFolderChooser             ( "SdcardFolderChooser"                 , R.string.sdcardfolderchooser      , 0  ,        ESortType.OPTION_NAME_ASC         ),
    ExtSdcardFolderChooser          ( "ExtSdcardFolderChooser"              , R.string.sdcardfolderchooser      , 0  ,        ESortType.OPTION_NAME_ASC         ),
    USBFolderChooser                ( "USBFolderChooser"                    , R.string.sdcardfolderchooser      , 0  ,        ESortType.OPTION_NAME_ASC         ),
    WebFolderChooser                ( "WebFolderChooser"                    , R.string.webfolderchooser         , 0  ,        ESortType.OPTION_NAME_ASC         ),

    Zip                             ( "Zip"                                 , R.string.fm_property_type_zip     , 0  ,        ESortType.OPTION_NAME_ASC               ),
    Search                          ( "Search"                              , R.string.string_contextmenu_object_search,0  ,        ESortType.OPTION_NAME_ASC         );

    /**
     *
     * 각 Storage Type에 맞게 NavigationBar로 Last Access한 Storage Type정보 설정용
     */
    private final static String KEY_LAST_ACCESS_STORAGE = "LAST_ACCESS_STORAGE";
    /**
     * One preference file holds both the per-storage sort settings and the last-access storage.
     */
    private final static String PREFERENCE_NAME = "POLink_pref";

    // data
    private String mType;           // print 용
    private int mResId;
    private int mSupportSortOp;     // sort 기능이 지원되는 option
    /**
     * This is mutable state on an enum constant, so there is one account per storage type for the
     * whole process. getLastAccessStorage sets it when restoring a cloud storage, and
     * setLastAccessStorage reads it.
     */
    private Account mCloudAccount;  // Cloud/WebDAV folder 이동시 사용되는 webstorage account
    /**
     * Used when no preference is saved or no application context exists; e.g. Recent falls back to
     * OPTION_DATE_DESC, which decodes to DateDescend.
     */
    private int mDefaultSortOp;

    private EStorageType(String type, int resId, int maskSortOp, int defaultSortOp)
    {
        mType           = type;
        mResId          = resId;
        mSupportSortOp  = maskSortOp;
        mDefaultSortOp  = defaultSortOp;
    }

    public int getResId()
    {
        return mResId;
    }

    public int getSupportSortOption()
    {
        return mSupportSortOp;
    }

    @Override
    public String toString() { return mType; }

    /**
     *
     * <pre>
     * Storage 별 현재 SortType 설정용 key.
     * SharedPreference에서 해당 key로 사용자 설정의 Storage별 sort option을 저장한다.
     * </pre>
     */
    public String getSortTypePrefKey()
    {
        // For example, DropBox gives "Dropbox_STORAGE_SORT_TYPE", and Frontia's key starts with
        // its Chinese display string.
        return toString() + "_STORAGE_SORT_TYPE";
    }

    public void setCloudAccount(Account acc)
    {
        mCloudAccount = acc;
    }
    public Account getCloudAccount()
    {
        return mCloudAccount;
    }


    /**
     *
     * <pre>
     * 각 Storage Type별 현재 SortType을 반환한다.
     * SharedPreference에 설정되어 있는 값을 반환한다.
     * (저장된 값이 없으면 Storage 별 default 값을 사용한다.)
     * </pre>
     *
     * @return enum ESortType의 객체.
     */
    public ESortType getCurrentSortType()
    {
        String key = getSortTypePrefKey();
        int sortOp  = mDefaultSortOp;
        Context context = CommonContext.getApplicationContext();
        // Without an application context, the stored value cannot be read and the default option
        // stays in use.
        if( context != null )
            sortOp = PreferencesUtil.getAppPreferencesInt(context, PREFERENCE_NAME, key, sortOp);

        // A value that is not a single option bit decodes to ESortType.Unknown; this includes
        // Unknown's own default of 0.
        ESortType sortType = ESortType.getESortType( sortOp );

        return sortType;
    }

    /***
     *
     * <pre>
     * 각 Storage Type별 SortType 설정용.
     * Unknown sort type의 경우에는 set하지 않는다.
     * </pre>
     */
    public int setCurrentSortType(ESortType sortType)
    {
        // Unknown maps to 0, is not saved, and 0 is returned. With no context, the option is still
        // returned even though nothing was written.
        int option = ESortType.getSortType(sortType);

        if( option != 0 ) {
            String key = getSortTypePrefKey();
            Context context = CommonContext.getApplicationContext();
            if( context != null )
                PreferencesUtil.setAppPreferencesInt(context, PREFERENCE_NAME, key, option);
        }
        return option;
    }

    /**
     *
     * Cloud/WebDAV storage type인지 return
     */
    public boolean isCloudDriveType()
    {
        // Membership is decided by comparing display strings. WebFolderChooser counts as a cloud
        // type, so setLastAccessStorage also saves it in the account-carrying form.
        return mType.equals(GoogleDrive.toString())||
               mType.equals(DropBox.toString())    ||
               mType.equals(Box.toString())        ||
               mType.equals(ucloud.toString())     ||
               mType.equals(WebDAV.toString())     ||
               mType.equals(OneDrive.toString())   ||
               mType.equals(SugarSync.toString())  ||
               mType.equals(Frontia.toString())    ||
               mType.equals(Vdisk.toString())      ||
               mType.equals(AmazonCloud.toString())||
               mType.equals(WebFolderChooser.toString());
    }

    /**
     * WebFolderChooser
     * ExtSdcardFolderChooser 등의 folderchooser storage type인지 return
     * */
    public boolean isFolderChooserType() {
        return mType.equals(SdcardFolderChooser.toString()) ||
                mType.equals(WebFolderChooser.toString()) ||
                mType.equals(ExtSdcardFolderChooser.toString()) ||
                mType.equals(USBFolderChooser.toString());
    }

    /**
     *
     * <pre>
     * StorageType 별로 local/external storage 여부 결정
     * 전체 문서 & 로컬 & ExtSD & USB 용
     * </pre>
     */
    public boolean isLocalStorageType()
    {
        // AllDocuments counts as local here, although isHasFolderStorage leaves it out.
        return mType.equals(SDCard.mType) ||
               mType.equals(ExtSdcard.mType) ||
               mType.equals(USB.mType) ||
               mType.equals(EStorageType.AllDocuments.mType);
    }

    /**
     * Local & Web Storage를 제외한 Ext Stroage 용
     * External SD Card (ExtSdCard or USB)
     */
    public boolean isExtStorageType()
    {
        return mType.equals(ExtSdcard.mType) || mType.equals(USB.mType);
    }

    public boolean isHasFolderStorage()
    {
        // True for the cloud types (WebFolderChooser included) and the three physical storages.
        // False for AllDocuments, Recent, Favorite, the local choosers, Zip and Search.
        return isCloudDriveType() || mType.equals(SDCard.mType) || mType.equals(ExtSdcard.mType) || mType.equals(USB.mType);
    }

    /**
     *
     * Navigation에서 선택된 마지막 Storage 정보 return
     *
     * @return EStorageType - preference에 저장된 정보에 맞는 EStorageType item.
     */
    public static EStorageType getLastAccessStorage()
    {
        String key                  = KEY_LAST_ACCESS_STORAGE;
        String defaultString        = "";
        EStorageType storageType    = null;

        Context context = CommonContext.getApplicationContext();
        if( context != null )
        {
            // 시작 화면 설정값을 우선 사용하고, 없으면 마지막 접근 storage 값을 사용한다.
            defaultString = PreferencesUtil.getAppPreferencesString( context, "SETTING_PREF", "SETTING_START_SCENE");
            if( TextUtils.isEmpty( defaultString ))
                defaultString = PreferencesUtil.getAppPreferencesString(context, PREFERENCE_NAME, key);
        }

        if( !TextUtils.isEmpty( defaultString ) )
        {
            // For example, "Dropbox><3><abc" splits into ["Dropbox", "3", "abc"]; a non-cloud
            // value has no separator and yields a single element.
            String[] temp = defaultString.split("><");
            String strType = temp[0];

            // A string that matches no constant's display string leaves storageType null, and null
            // is returned.
            for( EStorageType type : EStorageType.values() )
            {
                if( strType.equals( type.toString() ) )
                {
                    storageType = type;
                    break;
                }
            }

            if( storageType != null && storageType.isCloudDriveType() )
            {
                // A cloud entry needs an integer account type at index 1 and an id at index 2. A
                // shorter value throws ArrayIndexOutOfBoundsException, and a non-numeric type
                // throws NumberFormatException.
                Account cloudAccount = new Account( Integer.valueOf( temp[1] ), temp[2], null );
                storageType.setCloudAccount( cloudAccount );
            }
        }
        else
        {
            // An empty or missing stored value falls back to AllDocuments.
            storageType = EStorageType.AllDocuments;
        }

        return storageType;
    }

    public static void setLastAccessStorage( EStorageType storageType )
    {
        String key                  = KEY_LAST_ACCESS_STORAGE;
        String value                = null;

        // A cloud storage with no account leaves value null, and that null is passed on to the
        // preference write.
        if( storageType.isCloudDriveType() )
        {
            Account cloudAccount = storageType.getCloudAccount();
            if( cloudAccount != null )
                value = storageType.toString() + "><" + cloudAccount.getType() + "><" + cloudAccount.getId();
        }
        else
        {
            value = storageType.toString();
        }

        Context context = CommonContext.getApplicationContext();

        if( context != null )
        {
            // Without an application context, nothing is stored.
            PreferencesUtil.setAppPreferencesString(context, PREFERENCE_NAME, key, value);
        }
    }
}
