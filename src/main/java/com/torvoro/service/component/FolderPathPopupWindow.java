/*
 * Shows the folder path bar as a popup anchored to a view, with a back button. The constructor
 * inflates the path layout, sets it as content, wires the back button and the scroll view, and
 * sizes the window to full width and content height. A back click or a path item click notifies
 * the listener, if set, and then dismisses the popup. makeFolderList fills the path the same way
 * the inline container does.
 */
package com.torvoro.service.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

import butterknife.BindView;

public class FolderPathPopupWindow extends CustomPopupWindow
        implements FileBrowserNavigatorScrollView.FileBrowserNavigatorListener {
    FileBrowserNavigatorScrollView  mScrollView;

    private final Context context;
    private final LayoutInflater inflater;
    private final View root;


    /**
     * Bound through the ButterKnife annotation rather than findViewById; the constructor uses it
     * right after setContentView.
     */
    @BindView(R.id.ibPopFolderPathBack)
    ImageButton mIvBack;

    private FolderPathPopupWindowListener mListener;


    public FolderPathPopupWindow(View anchor) {
        super(anchor);

        context = anchor.getContext();
        inflater = ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ));

        root = (ViewGroup) inflater.inflate(R.layout.popup_folder_path, null);
        setContentView(root);

        // The listener is told before the popup is dismissed; with no listener the click still
        // dismisses it.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null)
                    mListener.onClickBack();

                dismiss();
            }
        });

        mScrollView  = (FileBrowserNavigatorScrollView)root.findViewById(R.id.scroller);
        mScrollView.setFileBrowserNavigatorListener(this);

        // window is the inherited popup window; the popup spans the parent's width and wraps the
        // path row's height.
        window.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setFolderPathClickListener(FolderPathPopupWindowListener listener) {
        mListener = listener;
    }

    @Override
    protected void onShow(){
        super.onShow();
    }


    @Override
    public void onClickFolderPath(FmFileItem item) {
        if(mListener != null)
            mListener.onClickFolder(item);
        dismiss();
    }

    /**
     * A disabled back button gets no clicks, so neither onClickBack nor the dismissal it triggers
     * can happen.
     */
    public void setBackButtonEnable(boolean bEnable){
        mIvBack.setEnabled(bEnable);
    }

    /**
     * Adds items in list order and flags only the final one as last, e.g. index 2 of three;
     * entries already present are not cleared here.
     */
    public void makeFolderList(EStorageType eStorageType, ArrayList<FmFileItem> folderList){
        int nSize = folderList.size();
        for(int nIndex = 0; nIndex < nSize; ++nIndex){
            FmFileItem item = folderList.get(nIndex);
            mScrollView.addFileBrowserItem(eStorageType, item, (nIndex == nSize - 1));
        }
    }

    /**
     * onClickFolder reports a tapped path item and onClickBack the back button; the popup
     * dismisses itself after either.
     */
    public interface FolderPathPopupWindowListener {
        void onClickFolder(FmFileItem item);
        void onClickBack();
    }
}
