/*
 * Drives the navigation drawer's three storage sections. Callers pass lists of UIStorageInfo to
 * the three setters, which grow or shrink each HeaderLinearLayout's rows to match and attach one
 * entry to each row's holder. updateStorageList then walks every non-header row and binds text,
 * colour, icon, selected state and the shared click handlers; updateSelectState and both listener
 * setters end by calling it. updateSelectState sets the selected flags inside the data lists
 * before re-binding. Row taps find their UIStorageInfo through the StorageHolder stored as the
 * view tag and pass it to the registered listeners.
 */
package com.torvoro.service.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine.ServiceType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Navigation drawer view controller.( Navigation bar )
 *
 */
public class NavigatorListViewController {

    private static final String TAG = NavigatorListViewController.class.getSimpleName();

    /**
     * Used as the Context for inflating rows and for loading every colour state list and drawable
     * during binding.
     */
    private Activity mActivity;

    /**
     * Stays null until setStorageClickListener runs; until then a tap on a row does nothing.
     */
    private OnStorageClickListener      mStorageClickListener;  // storage click event listener.
    /**
     * Stays null until set; until then the long-click handler returns false, so the event is not
     * consumed.
     */
    private OnStorageLongClickListener  mStorageLongClickListener;  // storage longclick event listener.

    /**
     * Holds the caller's list by reference, with no copy, so updateSelectState writes selection
     * flags into the same UIStorageInfo objects the caller passed in. It is null until
     * setPrimaryStorageData runs.
     */
    private ArrayList<UIStorageInfo> mPrimaryStorageData;   // Primary Storage data.
    private ArrayList<UIStorageInfo> mSecondaryStorageData; // Secondary Storage data.
    /**
     * Only bound and re-bound here; updateSelectState neither clears nor sets flags in this list.
     */
    private ArrayList<UIStorageInfo> mThirdStorageData;     // Cloud account data.

    /**
     * Looked up in the constructor. Besides item rows, each layout may hold a header view, and
     * every loop in this class skips it by comparing against getHeaderView().
     */
    private HeaderLinearLayout  mPrimaryStorage;        // Primary Storage view.
    private HeaderLinearLayout  mSecondaryStorage;      // Secondary Storage view.
    private HeaderLinearLayout  mThirdStorage;          // Cloud account view.
    /**
     * Found in the constructor and returned unchanged by getFooterView and getSettingView; this
     * class attaches no behaviour to either view.
     */
    private View                mFooter;                // Footer view
    private View                mSetting;               // Setting view


    /**
     * StorageHolder is used to drawing storage data.
     *
     */
    public class StorageHolder {
        /**
         * Row root as inflated. Its tag is set to this holder, so updateStorageList can recover
         * the holder from the child view.
         */
        public View mView;

        /**
         * The row's click target. The bind methods also tag it with this holder, which is what
         * both click handlers read back.
         */
        public LinearLayout mContainerLayout;   // container layout
        public TextView     mTvTitle;           // Title TextView
        public ImageView    mIvIcon;            // icon ImageView
        /**
         * Shown only for secondary-section entries that are local storage other than AllDocuments.
         */
        public View mLeftMargin;                    // leftMargin View

        /**
         * Null right after makeStorage; setupStorageLayout fills it before any bind reads it.
         */
        public UIStorageInfo mStorageInfo;      // storage information
    }

    /**
     * NaviListView constructor.
     *
     * @param activity
     * @param container
     */
    public NavigatorListViewController(Activity activity, ViewGroup container) {
        // Creates no views. Each section stays empty until its data setter runs. An id missing
        // from container leaves the matching field null, which updateStorageList tolerates but
        // setupStorageLayout does not.
        mActivity = activity;

        // set footer.
        mFooter = container.findViewById(R.id.addCloud);
        mSetting = container.findViewById(R.id.setting);

        // set primary storage.
        mPrimaryStorage = (HeaderLinearLayout)container.findViewById(R.id.llPrimaryStorage);
        // set sub storage.
        mSecondaryStorage = (HeaderLinearLayout)container.findViewById(R.id.llSecondaryStorage);
        // set third storage.
        mThirdStorage = (HeaderLinearLayout)container.findViewById(R.id.llThirdStorage);
    }

    /**
     * update navigation list.
     */
    public void updateStorageList() {
        // Re-binds every existing row from its holder's current UIStorageInfo. It never adds or
        // removes rows, so a setter must have sized the section first. A section is skipped when
        // either its layout or its data list is null.
        int childCount = 0;
        if( mPrimaryStorage != null && mPrimaryStorageData != null ) {
            childCount = mPrimaryStorage.getChildCount();
            for( int i = 0; i < childCount; i++ ) {
                View view = mPrimaryStorage.getChildAt(i);

                // Only rows added by setupStorageLayout carry a StorageHolder tag, so the header
                // is skipped and never cast or bound.
                if( view.equals(mPrimaryStorage.getHeaderView()) == false ) {
                    StorageHolder holder = (StorageHolder)view.getTag();
                    bindPrimaryStorage(holder);
                }
            }
        }

        // Secondary rows go through bindSecondaryStorage, which also decides the left-margin
        // indent.
        if( mSecondaryStorage != null && mSecondaryStorageData != null ) {
            childCount = mSecondaryStorage.getChildCount();
            for( int i = 0; i < childCount; i++ ) {
                View view = mSecondaryStorage.getChildAt(i);

                if( view.equals(mSecondaryStorage.getHeaderView()) == false ) {
                    StorageHolder holder = (StorageHolder)view.getTag();
                    bindSecondaryStorage(holder);
                }
            }
        }

        // Cloud-account rows go through bindThirdStorage, which titles them from the account id
        // instead of a type string.
        if( mThirdStorage != null && mThirdStorageData != null ) {
            childCount = mThirdStorage.getChildCount();
            for( int i = 0; i < childCount; i++ ) {
                View view = mThirdStorage.getChildAt(i);

                if( view.equals(mThirdStorage.getHeaderView()) == false ) {
                    StorageHolder holder = (StorageHolder)view.getTag();
                    bindThirdStorage(holder);
                }
            }
        }
    }

    /**
     * update select state.
     *
     * @param type
     */
    public void updateSelectState(EStorageType type) {
        // select false all primary storage view.
        for( UIStorageInfo info : mPrimaryStorageData ) {
            // Both the primary and secondary lists are cleared first, so at most one entry per
            // list ends up selected. Both lists must already be set, since they are iterated with
            // no null check.
            info.setSelected(false);
        }

        // select false all secondary storage view.
        for( UIStorageInfo info : mSecondaryStorageData ) {
            info.setSelected(false);
        }

        // select true cloud item.
        if( type.isCloudDriveType() ) {
            // An entry in the secondary list matches when its account id is non-empty, equals the
            // requested account's id, and its service type matches. Two accounts with the same id
            // but different types do not match. Only the first match is selected.
            Account account    = type.getCloudAccount();

            for( UIStorageInfo secStorageInfo : mSecondaryStorageData ) {
                Account cloudAccount = secStorageInfo.getAccount();
                if( cloudAccount != null && account != null ) {
                    if( TextUtils.isEmpty(cloudAccount.getId()) == false &&
                            cloudAccount.getId().equals(account.getId()) &&
                            cloudAccount.getType() == account.getType() ) {
                        secStorageInfo.setSelected(true);
                        break;
                    }
                }
            }
        } else if( type.isLocalStorageType() ) {
            // local storage item.

            // check primary storage.
            for( UIStorageInfo info : mPrimaryStorageData ) {
                // Local types match by EStorageType equality. The first equal entry in the primary
                // list and, separately, the first in the secondary list are selected, so one type
                // can be highlighted in both sections.
                EStorageType priType = info.getType();

                if( priType.equals(type) ) {
                    info.setSelected(true);
                    break;
                }
            }

            // check secondary storage.
            for( UIStorageInfo info : mSecondaryStorageData ) {
                EStorageType priType = info.getType();

                if( priType.equals(type) ) {
                    info.setSelected(true);
                    break;
                }
            }
        } else {
            // primary storage item.

            // check primary storage.
            for( UIStorageInfo info : mPrimaryStorageData ) {
                // Uses the same first-equal-type matching, per list, as the local-storage branch.
                EStorageType priType = info.getType();

                if( priType.equals(type) ) {
                    info.setSelected(true);
                    break;
                }
            }

            // check secondary storage.
            for( UIStorageInfo info : mSecondaryStorageData ) {
                EStorageType priType = info.getType();

                if( priType.equals(type) ) {
                    info.setSelected(true);
                    break;
                }
            }
        }

        // update ui
        updateStorageList();
    }

    /**
     * set primary storage data.
     * @param data
     */
    public void setPrimaryStorageData(ArrayList<UIStorageInfo> data) {
        // Replaces the list reference and resizes the primary section. Rows are not redrawn until
        // updateStorageList runs, either directly or through updateSelectState or a listener
        // setter.
        mPrimaryStorageData = data;
        setupStorageLayout(mPrimaryStorageData, mPrimaryStorage);
    }

    /**
     * set Secondary storage data.
     * @param data
     */
    public void setSecondaryStorageData(ArrayList<UIStorageInfo> data) {
        // Same as the primary setter, for the secondary section; the new data is shown only after
        // the next updateStorageList.
        mSecondaryStorageData = data;
        setupStorageLayout(mSecondaryStorageData, mSecondaryStorage);
    }

    /**
     * set third storage data.
     * @param data
     */
    public void setThirdStorageData(ArrayList<UIStorageInfo> data) {
        // Same as the primary setter, for the cloud-account section.
        mThirdStorageData = data;
        setupStorageLayout(mThirdStorageData, mThirdStorage);
    }

    /**
     * match the number of child views to the data and assign the data to each holder.
     */
    private void setupStorageLayout(ArrayList<UIStorageInfo> data, HeaderLinearLayout layout) {
        // Worked example: with 2 rows besides the header and 5 entries, 3 rows are inflated and
        // appended. With 5 rows and 2 entries, removeViewsWithoutHeader(3) trims the surplus. data
        // must not be null, since its size is read here.
        int childCount = layout.getChildCountWithoutHeader();
        int dataCount  = data.size();

        if( childCount != dataCount ) {
            if( childCount < dataCount ) {
                int makeViewCount = dataCount - childCount;
                for( int i = 0; i < makeViewCount; i++ ) {
                    // The holder starts with no info and receives it in the assignment loop below.
                    // The tag lets later passes find the holder from the view.
                    StorageHolder holder = this.makeStorage(null);
                    holder.mView.setTag(holder);
                    layout.addView(holder.mView);
                }
            } else {
                int removeViewCount = childCount - dataCount;

                layout.removeViewsWithoutHeader(removeViewCount);
            }
        }


        // This count includes the header, which is why infoIndex is kept separately. Entries are
        // handed out in child order with the header skipped, so entry k goes to the k-th row. This
        // relies on the row count equalling data.size() after the resize above.
        childCount = layout.getChildCount();
        int infoIndex = 0;
        for( int i = 0; i < childCount; i++ ) {
            View view = layout.getChildAt(i);

            if( view.equals(layout.getHeaderView()) ) {
                continue;
            }

            UIStorageInfo storageInfo = data.get(infoIndex++);

            StorageHolder holder = (StorageHolder)view.getTag();
            // Only the info is replaced here; title, icon and listeners keep their old values
            // until the next bind.
            holder.mStorageInfo = storageInfo;
        }
    }

    /**
     * set OnStorageClickListener.
     *
     * @param listener
     */
    public void setStorageClickListener(OnStorageClickListener listener) {
        // Re-binds straight away so every row's container gets the click handler. The handler
        // itself reads this field at click time.
        mStorageClickListener = listener;
        updateStorageList();
    }

    /**
     * set OnStorageLongClickListener.
     *
     * @param listener
     */
    public void setStorageLongClickListener(OnStorageLongClickListener listener) {
        // Re-binds so every row's container carries the long-click handler.
        mStorageLongClickListener = listener;
        updateStorageList();
    }

    /**
     * return footer view.
     *
     * @return
     */
    public View getFooterView() {
        return mFooter;
    }

    /**
     * return setting view.
     *
     * @return
     */
    public View getSettingView() {
        return mSetting;
    }

    /**
     * make view of storage
     *
     * @return
     */
    private StorageHolder makeStorage(UIStorageInfo uiStorageInfo) {
        // Inflates one row with no parent, so the returned view is unattached and the caller must
        // add it to a section. The sub-views are cached in the holder so binds reuse them without
        // new lookups.
        StorageHolder holder = new StorageHolder();

        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_navigator_child, null);

        holder.mContainerLayout = (LinearLayout)view.findViewById(R.id.rlContainer);
        holder.mIvIcon          = (ImageView)view.findViewById(R.id.ivIcon);
        holder.mTvTitle         = (TextView)view.findViewById(R.id.tvTitle);
        holder.mLeftMargin = view.findViewById(R.id.margin);

        holder.mView = view;
        holder.mStorageInfo = uiStorageInfo;

        return holder;
    }

    /**
     * bind data to Primary storage
     *
     * @param holder
     */
    private void bindPrimaryStorage(StorageHolder holder) {
        // Requires holder.mStorageInfo to be set by setupStorageLayout. The title comes from the
        // type's string resource and the icon from getStorageIcon, each in its selected or normal
        // form according to info.isSelected().
        UIStorageInfo info      = holder.mStorageInfo;

        // set text color.
        if( info.isSelected() ) {
            holder.mTvTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text_selected));
        } else {
            holder.mTvTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text));
        }

        holder.mTvTitle.setText(info.getType().getResId());
        holder.mIvIcon.setImageDrawable(getStorageIcon(mActivity, info.getType(), info.isSelected()));
        // Keeps the icon out of focus traversal; the container, not the icon, is the row's click
        // target.
        holder.mIvIcon.setFocusable(false);

        // Tagging the container, not only mView, lets mClickListener and mLongClickListener map
        // the clicked view back to this holder. setSelected drives any state-based drawables in
        // the row.
        holder.mContainerLayout.setTag(holder);
        holder.mContainerLayout.setSelected(info.isSelected());

        // The same two listener instances serve every row in every section; they tell rows apart
        // only by the tag.
        holder.mContainerLayout.setOnClickListener(mClickListener);
        holder.mContainerLayout.setOnLongClickListener(mLongClickListener);
    }

    /**
     * bind data to secondary storage
     *
     * @param holder
     */
    private void bindSecondaryStorage(StorageHolder holder) {

        // Binds like the primary rows, with the left-margin rule below added.
        UIStorageInfo storage    = holder.mStorageInfo;
        boolean isSelected  = storage.isSelected();

        holder.mTvTitle.setText(storage.getType().getResId());
        Drawable drawable = getStorageIcon(mActivity, storage.getType(), isSelected);
        // set text color.
        if( storage.isSelected() ) {
            holder.mTvTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text_selected));
        } else {
            holder.mTvTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text));
        }

        // The margin is hidden for AllDocuments and for any non-local entry, and shown for the
        // rest. For example, an SDCard entry that reports local storage is indented, while a cloud
        // entry is not.
        if (storage.getType() == EStorageType.AllDocuments || !storage.isLocalStorageType()) {
            holder.mLeftMargin.setVisibility(View.GONE);
        } else {
            holder.mLeftMargin.setVisibility(View.VISIBLE);
        }
        holder.mIvIcon.setImageDrawable(drawable);
        holder.mIvIcon.setFocusable(false);

        holder.mContainerLayout.setTag(holder);
        holder.mContainerLayout.setSelected(storage.isSelected());

        holder.mContainerLayout.setOnClickListener(mClickListener);
        holder.mContainerLayout.setOnLongClickListener(mLongClickListener);
    }

    /**
     * bind data to third storage
     *
     * @param holder
     */
    private void bindThirdStorage(StorageHolder holder) {

        // The title is the account id rather than a type string. When the entry has no account,
        // the title keeps whatever text the previous bind left.
        UIStorageInfo storage  = holder.mStorageInfo;
        boolean isSelected     = storage.isSelected();

        String webdavId = null;
        String strId = null;

        Account account = storage.getAccount();
        if(account != null) {
            webdavId = account.getId();
            strId = webdavId;
            // WebDAV ids are shown as the first two "<>"-separated tokens on two lines.
            if(storage.getType() == EStorageType.WebDAV) {
                // StringTokenizer treats '<' and '>' each as a delimiter and skips runs of them.
                // "alpha<>beta<>gamma" yields alpha, beta, gamma, so the title becomes "alpha", a
                // line break, then "beta". An id with one token shows that token, and an id made
                // only of delimiters keeps the full id.
                StringTokenizer st = new StringTokenizer(webdavId, "<>");
                int i = 0;
                while (st.hasMoreTokens()) {
                    if(i == 0) strId = st.nextToken();
                    else if(i == 1) {
                        strId += "\n" + st.nextToken();
                        break;
                    }
                    i++;
                }
            }
            holder.mTvTitle.setText(strId);
        }

        // The icon is picked by the account's ServiceType, not by the storage type as in the other
        // two sections.
        Drawable drawable = getCloudImage(account, isSelected);

        // set text color.
        if( storage.isSelected() ) {
            holder.mTvTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text_selected));
        } else {
            holder.mTvTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text));
        }

        holder.mIvIcon.setImageDrawable(drawable);
        holder.mIvIcon.setFocusable(false);

        // Uses the same tag and listener wiring as the other sections, so clicks report this
        // entry's UIStorageInfo.
        holder.mContainerLayout.setTag(holder);
        holder.mContainerLayout.setSelected(storage.isSelected());

        holder.mContainerLayout.setOnClickListener(mClickListener);
        holder.mContainerLayout.setOnLongClickListener(mLongClickListener);
    }

    /**
     * return local storage icon.
     *
     * @param context
     * @return
     */
    private Drawable getStorageIcon(Context context, EStorageType type, boolean selected) {
        // Maps each listed type to a pair of normal and selected drawables. Any type without its
        // own case falls back to the OneDrive pair.
        Drawable drawable = null;
        switch(type) {
            case AllDocuments:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_alldocs_s);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_alldocs_n);
                }
                break;
            case Recent:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_recent_s);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_recent_n);
                }
                break;
            case Favorite:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_favorites_s);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_favorites_n);
                }
                break;
            case SDCard:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_device_s);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_device_n);
                }
                break;
            case ExtSdcard:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_sdcard_s);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_sdcard_n);
                }
                break;
            case USB:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_usb_s);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_usb_n);
                }
                break;
            case DropBox:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_dropbox_selected);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_dropbox);
                }
                break;
            case Box:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_boxnet_selected);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_boxnet);
                }
                break;
            case GoogleDrive:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_google_s);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.fb_ico_menu_google_n);
                }
                break;

            case ucloud:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_ucloud_selected);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_ucloud);
                }
                break;
            case WebDAV:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_webdav_selected);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_webdav);
                }
                break;

            case OneDrive:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_onedrive_selected);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_onedrive);
                }
                break;
            case SugarSync:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_sugarsync_selected);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_sugarsync);
                }
                break;
            case Frontia:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.sidnavi_ico_frontia_selected);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.sidnavi_ico_frontia);
                }
                break;
            case Vdisk:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk_selected);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk);
                }
                break;

            case AmazonCloud:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_amazon_selected);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_amazon);
                }
                break;

            default:
                if( selected ) {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_onedrive_selected);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.navi_ico_onedrive);
                }
        }

        return drawable;
    }

    /**
     * return cloud storage icon.
     *
     * @param accountInfo cloud account.
     * @param selected selected state.
     *
     * @return
     */
    private Drawable getCloudImage(Account accountInfo, boolean selected) {

        // Returns null for a ServiceType with no branch, which leaves the row's ImageView without
        // an image. accountInfo must not be null, because its type is read in the first test.
        Drawable drawable = null;

        if(accountInfo.getType() == ServiceType.WS_GOOGLE) {
            if( selected ) {
                drawable = mActivity.getResources().getDrawable(R.drawable.fb_ico_menu_google_s);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.fb_ico_menu_google_n);
            }
        } else if(accountInfo.getType() == ServiceType.WS_BOXNET) {
            if( selected ) {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_boxnet_selected);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_boxnet);
            }
        } else if(accountInfo.getType() == ServiceType.WS_DROPBOX) {
            if( selected ) {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_dropbox_selected);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_dropbox);
            }
        } else if(accountInfo.getType() == ServiceType.WS_UCLOUD) {

            if( selected ) {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_ucloud_selected);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_ucloud);
            }
        } else if(accountInfo.getType() == ServiceType.WS_WEBDAV) {

            if( selected ) {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_webdav_selected);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_webdav);
            }
        } else if(accountInfo.getType() == ServiceType.WS_ONEDRIVE) {
            if( selected ) {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_onedrive_selected);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_onedrive);
            }
        } else if(accountInfo.getType() == ServiceType.WS_SUGARSYNC) {
            if( selected ) {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_sugarsync_selected);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_sugarsync);
            }
        } else if(accountInfo.getType() == ServiceType.WS_FRONTIA) {
            if( selected ) {
                drawable = mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_frontia_selected);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_frontia);
            }
        } else if(accountInfo.getType() == ServiceType.WS_VDISK){
            if( selected ) {
                drawable = mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk_selected);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk);
            }
        } else if(accountInfo.getType() == ServiceType.WS_AMAZON_CLOUD){
            if( selected ) {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_amazon_selected);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.navi_ico_amazon);
            }
        }

        return drawable;
    }

    /**
     * Navigation click listener.
     */
    public View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tapped view is the row container, which the bind methods tagged with its holder.
            // The UIStorageInfo is read at tap time, so it reflects the latest setupStorageLayout.
            if( mStorageClickListener != null ) {
                StorageHolder holder = (StorageHolder)v.getTag();

                UIStorageInfo info = holder.mStorageInfo;
                mStorageClickListener.onStorageClick(info);
            }
        }
    };

    /**
     * With no listener set this returns false, leaving the long click unconsumed so the platform
     * treats it as unhandled.
     */
    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            boolean ret = false;

            if( mStorageLongClickListener != null ) {
                StorageHolder holder = (StorageHolder)v.getTag();

                UIStorageInfo info = holder.mStorageInfo;
                ret = mStorageLongClickListener.onStorageLongClick(info);
            }

            return ret;
        }
    };

    /**
     * Listener for storage click.
     *
     */
    public interface OnStorageClickListener {
        /**
         * Receives the entry of the tapped row, from whichever of the three sections it belongs
         * to.
         */
        public void onStorageClick(UIStorageInfo info);
    }

    /**
     * Listener for storage long click.
     *
     */
    public interface OnStorageLongClickListener {
        /**
         * The return value becomes the long-click result; returning true consumes the event.
         */
        boolean onStorageLongClick(UIStorageInfo info);
    }
}
