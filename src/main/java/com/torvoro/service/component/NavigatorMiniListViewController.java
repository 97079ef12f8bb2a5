package com.torvoro.service.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

/**
 * Icon-only storage list of the collapsed (mini) navigator: one button per storage of the three
 * groups, the current storage shown selected. Taps and long taps go to the listeners.
 */
public class NavigatorMiniListViewController implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Side of each square icon in dp; updateStorageList converts it to pixels.
     */
    private static final int ICON_SIZE_DP = 56;

    public interface OnStorageIconClickListener {
        void onStorageIconClick(UIStorageInfo storageInfo);
    }

    public interface OnStorageIconLongClickListener {
        boolean onStorageIconLongClick(UIStorageInfo storageInfo);
    }

    private final Activity mActivity;
    private final LinearLayout mContainer;
    private ArrayList<UIStorageInfo> mPrimaryStorageData = new ArrayList<>();
    private ArrayList<UIStorageInfo> mSecondaryStorageData = new ArrayList<>();
    private ArrayList<UIStorageInfo> mThirdStorageData = new ArrayList<>();
    private OnStorageIconClickListener mClickListener;
    private OnStorageIconLongClickListener mLongClickListener;

    public NavigatorMiniListViewController(Activity activity, LinearLayout container) {
        mActivity = activity;
        mContainer = container;
    }

    public void setStorageIconClickListener(OnStorageIconClickListener listener) {
        mClickListener = listener;
    }

    public void setStorageIconLongClickListener(OnStorageIconLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setPrimaryStorageData(ArrayList<UIStorageInfo> data) {
        // Null becomes an empty list so the loops never see null. The given list is kept, not
        // copied, so updateSelectState changes the caller's items.
        mPrimaryStorageData = data != null ? data : new ArrayList<UIStorageInfo>();
        updateStorageList();
    }

    public void setSecondaryStorageData(ArrayList<UIStorageInfo> data) {
        mSecondaryStorageData = data != null ? data : new ArrayList<UIStorageInfo>();
        updateStorageList();
    }

    public void setThirdStorageData(ArrayList<UIStorageInfo> data) {
        mThirdStorageData = data != null ? data : new ArrayList<UIStorageInfo>();
        updateStorageList();
    }

    /**
     * Selects the icon of the given storage; a cloud storage is matched by its account.
     */
    public void updateSelectState(EStorageType type) {
        // Cloud entries are matched by account id and account type, since one cloud storage type
        // can list several accounts. An empty or missing id never matches. Every entry's flag is
        // rewritten, so the old selection clears.
        Account account = type.isCloudDriveType() ? type.getCloudAccount() : null;
        for (ArrayList<UIStorageInfo> group : getGroups()) {
            for (UIStorageInfo info : group) {
                Account infoAccount = info.getAccount();
                if (type.isCloudDriveType())
                    info.setSelected(account != null && infoAccount != null && !TextUtils.isEmpty(infoAccount.getId())
                            && infoAccount.getId().equals(account.getId()) && infoAccount.getType() == account.getType());
                else
                    info.setSelected(info.getType().equals(type));
            }
        }
        updateStorageList();
    }

    /**
     * This order sets the order of the buttons: primary, then secondary, then third.
     */
    private ArrayList<ArrayList<UIStorageInfo>> getGroups() {
        ArrayList<ArrayList<UIStorageInfo>> groups = new ArrayList<>();
        groups.add(mPrimaryStorageData);
        groups.add(mSecondaryStorageData);
        groups.add(mThirdStorageData);
        return groups;
    }

    private void updateStorageList() {
        // Without a container the data is still stored, but nothing is drawn.
        if (mContainer == null)
            return;
        // Every change rebuilds all the buttons from scratch.
        mContainer.removeAllViews();
        int size = (int) DeviceUtil.convertDpToPixel(ICON_SIZE_DP);
        for (ArrayList<UIStorageInfo> group : getGroups()) {
            for (UIStorageInfo info : group) {
                ImageButton button = new ImageButton(mActivity);
                button.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                button.setImageResource(getStorageIcon(info.getType(), info.isSelected()));
                button.setSelected(info.isSelected());
                // The tag carries the storage back to the click handlers.
                button.setTag(info);
                button.setOnClickListener(this);
                button.setOnLongClickListener(this);
                mContainer.addView(button, new LinearLayout.LayoutParams(size, size));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null)
            mClickListener.onStorageIconClick((UIStorageInfo) v.getTag());
    }

    @Override
    public boolean onLongClick(View v) {
        // A long tap is consumed only if a listener is set and it returns true.
        return mLongClickListener != null && mLongClickListener.onStorageIconLongClick((UIStorageInfo) v.getTag());
    }

    /**
     * Same icons as the full navigator list; unlisted types get the OneDrive icon.
     */
    private static int getStorageIcon(EStorageType type, boolean selected) {
        switch (type) {
            case AllDocuments: return selected ? R.drawable.fb_ico_menu_alldocs_s : R.drawable.fb_ico_menu_alldocs_n;
            case Recent: return selected ? R.drawable.fb_ico_menu_recent_s : R.drawable.fb_ico_menu_recent_n;
            case Favorite: return selected ? R.drawable.fb_ico_menu_favorites_s : R.drawable.fb_ico_menu_favorites_n;
            case SDCard: return selected ? R.drawable.fb_ico_menu_device_s : R.drawable.fb_ico_menu_device_n;
            case ExtSdcard: return selected ? R.drawable.fb_ico_menu_sdcard_s : R.drawable.fb_ico_menu_sdcard_n;
            case USB: return selected ? R.drawable.fb_ico_menu_usb_s : R.drawable.fb_ico_menu_usb_n;
            case DropBox: return selected ? R.drawable.navi_ico_dropbox_selected : R.drawable.navi_ico_dropbox;
            case Box: return selected ? R.drawable.navi_ico_boxnet_selected : R.drawable.navi_ico_boxnet;
            case GoogleDrive: return selected ? R.drawable.fb_ico_menu_google_s : R.drawable.fb_ico_menu_google_n;
            case ucloud: return selected ? R.drawable.navi_ico_ucloud_selected : R.drawable.navi_ico_ucloud;
            case WebDAV: return selected ? R.drawable.navi_ico_webdav_selected : R.drawable.navi_ico_webdav;
            case SugarSync: return selected ? R.drawable.navi_ico_sugarsync_selected : R.drawable.navi_ico_sugarsync;
            case Frontia: return selected ? R.drawable.sidnavi_ico_frontia_selected : R.drawable.sidnavi_ico_frontia;
            case Vdisk: return selected ? R.drawable.sidnavi_ico_vdisk_selected : R.drawable.sidnavi_ico_vdisk;
            case AmazonCloud: return selected ? R.drawable.navi_ico_amazon_selected : R.drawable.navi_ico_amazon;
            // Covers OneDrive and any type not listed above.
            default: return selected ? R.drawable.navi_ico_onedrive_selected : R.drawable.navi_ico_onedrive;
        }
    }
}
