/*
 * Shows folder items from an ArrayAdapter's backing list, each row displaying the item's icon
 * resource and full file name, with a view holder kept in the row's tag to avoid repeated view
 * lookups.
 */
package com.torvoro.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;

import java.util.List;

public class FolderListAdapter extends ArrayAdapter<FmFileItem> {
    private int mLayoutId;

    /**
     * Holds whichever holder getView is currently binding; it is not tied to any single row.
     */
    private FolderListItemHolder mHolder;
    private EStorageType mStorageType;

    public class FolderListItemHolder {
        RelativeLayout mRlIconContainer;
        ImageView mIvIcon;
        RelativeLayout mRlFileInfo;
        TextView mTvFileName;
        ImageView mIvShareIcon;
        View mView;
    }

    public FolderListAdapter(Context context, int textViewResourceId, List<FmFileItem> objects) {
        super(context, textViewResourceId, objects);
        mLayoutId = textViewResourceId;
    }

    public void setStorageType(EStorageType storageType) {
        mStorageType = storageType;
    }


    @Override
    public FmFileItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        // A recycled row already carries its holder as its tag, so the setTag below only stores
        // the same holder again.
        if (convertView == null) {
            mHolder = new FolderListItemHolder();
            view = buildHolder(mHolder);

        }  else {
            view = convertView;
            mHolder = (FolderListItemHolder) view.getTag();
        }

        view.setTag(mHolder);
        bindHolder(mHolder, position);

        return view;
    }

    private View buildHolder(FolderListItemHolder holder) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the layout root's layout parameters are not resolved
        // against the list at inflation time.
        View view = layoutInflater.inflate(mLayoutId, null);
        holder.mView = view;
        // The container, info and share-icon views are looked up here, but bindHolder sets only
        // the icon and the name.
        holder.mRlIconContainer = (RelativeLayout) view.findViewById(R.id.rlIconContainer);
        holder.mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        holder.mRlFileInfo = (RelativeLayout) view.findViewById(R.id.rlFileInfo);
        holder.mTvFileName = (TextView) view.findViewById(R.id.tvFileName);
        holder.mIvShareIcon = (ImageView) view.findViewById(R.id.ivShareIcon);

        return view;
    }

    private void bindHolder(FolderListItemHolder holder, int position) {
        FmFileItem info = getItem(position);

        holder.mIvIcon.setImageResource(info.getFileResID());
        holder.mTvFileName.setText(info.getFullFileName());

    }
}
