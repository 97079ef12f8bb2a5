/*
 * Works out which storage destinations a file command may target from the current storage, and
 * shows them in a spinner. getView renders the closed selection and getDropDownView renders the
 * open list with icons. The list is computed once in the constructor and afterwards only read, by
 * getCount, getItem, getItemId and getAvailableStorageTypes.
 */
package com.torvoro.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class FmtFolderStorageSelectAdapter extends BaseAdapter {

    private ArrayList<PoServiceInterface.PoServiceStorageData> mAvailableStorageTypes;
    private ArrayList<FmFileItem> mSelectFileList;
    private EFileCommand mCurrentCMD = EFileCommand.NONE;

    public FmtFolderStorageSelectAdapter(EStorageType currentStorageType, EFileCommand cmd, ArrayList<FmFileItem> selectFileList) {
        // mCurrentCMD must be set before initStorageType runs, because that method reads it.
        mCurrentCMD = cmd;
        mSelectFileList = selectFileList;

        mAvailableStorageTypes = initStorageType(currentStorageType);
    }

    public ArrayList<PoServiceInterface.PoServiceStorageData> getAvailableStorageTypes() {
        return mAvailableStorageTypes;
    }

    /**
     * The add order here is the spinner order. Zip contents and cloud files being copied go to the
     * device's storage; any other storage type yields an empty list, so getCount() is 0.
     */
    private ArrayList<PoServiceInterface.PoServiceStorageData> initStorageType(EStorageType currentStorageType) {
        ArrayList<PoServiceInterface.PoServiceStorageData> availableStorageTypes = new ArrayList<>();

        // On local storage, COPY may target any local medium that is present, while other commands
        // may target only the medium currently in use.
        if (currentStorageType.isLocalStorageType()) {
            if (mCurrentCMD.equals(EFileCommand.COPY)) {
                availableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage));

                // The SD card is offered only on non-KitKat devices that have one; USB is offered
                // only when a USB device exists.
                if (!DeviceUtil.isKitkat() && FmFileUtil.isExistSDCard()) {
                    availableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard));
                }

                if (FmFileUtil.isExistUSB()) {
                    availableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB));
                }
            } else {
                // Non-copy commands keep the current medium: ExtSdcard maps to SDCard, USB maps to
                // USB, and any other local type maps to LocalStorage.
                if (currentStorageType == EStorageType.ExtSdcard) {
                    availableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard));
                } else if (currentStorageType == EStorageType.USB) {
                    availableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB));
                } else {
                    availableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage));
                }
            }

        } else if (currentStorageType == EStorageType.Zip || currentStorageType.isCloudDriveType() && mCurrentCMD.equals(EFileCommand.COPY)) {
            availableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage));
        }

        return availableStorageTypes;
    }

    @Override
    public int getCount() {
        return mAvailableStorageTypes.size();
    }

    @Override
    public PoServiceInterface.PoServiceStorageData getItem(int position) {
        return mAvailableStorageTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the storage type's enum ordinal, so it is unique per type but shifts if the
        // enum order changes.
        return mAvailableStorageTypes.get(position).getServiceStorageType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater)CommonContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.storage_spinner_select_view, parent, false);
        }
        TextView tv = (TextView)convertView.findViewById(R.id.tvStorage);
        // The closed spinner shows only the storage type's name resource.
        tv.setText(mAvailableStorageTypes.get(position).getServiceStorageType().getStrId());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater)CommonContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.storage_spinner_item, parent, false);
        }
        
        TextView tv = (TextView)convertView.findViewById(R.id.tvTitle);
        PoServiceStorageType serviceStorageType = getItem(position).getServiceStorageType();
        
        // Cloud entries use the account id as the label and fall back to the type name when the id
        // is null or empty.
        if (serviceStorageType.isCloudStorage()) {
            String accountId = mAvailableStorageTypes.get(position).getStorageAccountId();
            if (!TextUtils.isEmpty(accountId)) {
                tv.setText(accountId);
            } else {
                tv.setText(serviceStorageType.getStrId());
            }
        } else {
            tv.setText(serviceStorageType.getStrId());
        }

        ((ImageView)convertView.findViewById(R.id.premium)).setVisibility(View.GONE);
        
        ImageView iv = (ImageView)convertView.findViewById(R.id.ivIcon);
        // Every entry gets the icon drawable of its storage type.
        iv.setImageResource(serviceStorageType.getDrawableId());
        return convertView;
    }

    public interface OnStorageSelectListener {
        void onStorageSelect(PoServiceInterface.PoServiceStorageData storageData);
    }
}
