/*
 * A horizontally scrolling path bar made of one button per folder level. setupScrollView gives the
 * scroll view its single child, a horizontal LinearLayout. Callers clear it with
 * clearFilePathButton, then call addFileBrowserItem for each level in order, passing isLast for
 * the final one. Each call inflates a button tagged with its FmFileItem and adds an arrow after it
 * unless it is last. Taps go through onClick to the listener along with the tagged item.
 */
package com.torvoro.service.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.util.DeviceUtil;

public class FileBrowserNavigatorScrollView extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Receives the FmFileItem whose button was tapped, so the caller can navigate to that folder.
     */
    public interface FileBrowserNavigatorListener {
        public void onClickFolderPath(FmFileItem fileItem);
    }

    private FileBrowserNavigatorListener mListener;

    private LinearLayout mLlContainer;  
    
    public FileBrowserNavigatorScrollView( Context context )
    {
        super( context );
 
        setupScrollView();
    }

    public FileBrowserNavigatorScrollView( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        setupScrollView();
    }

    public FileBrowserNavigatorScrollView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );

        setupScrollView();
    }

    /**
     * HorizontalScrollView allows one child, so every button and arrow goes into mLlContainer; its
     * WRAP_CONTENT width lets the row grow past the screen and scroll.
     */
    private void setupScrollView()
    {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        setLayoutParams( layoutParams );
        setBackgroundColor( Color.TRANSPARENT );
        
        mLlContainer = new LinearLayout( getContext() );
        mLlContainer.setLayoutParams( new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT ) );
        mLlContainer.setOrientation( LinearLayout.HORIZONTAL );
        addView( mLlContainer );
    }

    public void setFileBrowserNavigatorListener( FileBrowserNavigatorListener listener )
    {
        mListener = listener;
    }
    
    public void clearFilePathButton()
    {
        // Removes the children without requesting a layout pass itself; the addView calls that
        // rebuild the path do request one.
        mLlContainer.removeAllViewsInLayout();
    }
    
    /**
     * Returns the container's child count, arrows included. Example: three items with isLast true
     * only on the third give 3 buttons + 2 arrows = 5. A null fileItem adds nothing and returns
     * the current count.
     */
    public int addFileBrowserItem( EStorageType eStorageType, FmFileItem fileItem, boolean isLast )
    {
        if ( null == fileItem )
        {
            return mLlContainer.getChildCount();
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Root items use the root layout, whose button the code below treats as an ImageButton;
        // other items use a layout whose button is treated as a Button, so the casts depend on
        // which layout was inflated.
        View viewContainer = inflater.inflate( fileItem.m_bisRoot ? R.layout.folder_root_list_item : R.layout.folder_list_item, null );
        View browserItem = viewContainer.findViewById( com.facebook.ads.R.id.button);

        // Non-root levels show their folder name as text.
        if (fileItem.m_bisRoot == false) {
			((Button) browserItem).setText(fileItem.getFileName());
		}else {
			int id = 0;
			// Root items show an icon chosen by storage type, with the device icon for any other
			// type; a null eStorageType makes this switch throw NullPointerException.
			switch (eStorageType) {
			case ExtSdcard:
				id = R.drawable.fb_ico_menu_sdcard_n;
				break;
			case USB:
				id = R.drawable.fb_ico_menu_usb_n;
				break;
            case GoogleDrive:
                id = R.drawable.fb_ico_menu_google_n;
                break;
			default:
				id = R.drawable.fb_ico_menu_device_n;
				break;
			}
			((ImageButton) browserItem).setImageResource(id);
		}
        
        // onClick reads this tag back, which is how a tap knows which folder it belongs to.
        browserItem.setTag(fileItem);
        browserItem.setOnClickListener(this);

        mLlContainer.addView( viewContainer );

        // Arrows separate levels, so the last item gets none after it.
        if ( isLast == false )
        {
            ImageView arrowView = new ImageView( getContext() );
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
            layoutParams.gravity = Gravity.CENTER;
            
            // 2dp of horizontal padding on each side of the arrow, converted to pixels.
            int padding = (int) DeviceUtil.convertDpToPixel( 2 );
            arrowView.setLayoutParams( layoutParams );
            arrowView.setScaleType( ImageView.ScaleType.CENTER );
            arrowView.setPadding( padding, 0, padding, 0 );
            arrowView.setImageResource( R.drawable.p7_pop_ico_listarrow );
            mLlContainer.addView( arrowView );
        }
        
        return mLlContainer.getChildCount();
    }

    @Override
    public void onClick( View v )
    {
        // Without a listener, taps are ignored.
        if ( mListener != null )
        {
            // The only place this listener is attached is addFileBrowserItem, so the tag is always
            // the FmFileItem set there.
            FmFileItem folderPath = (FmFileItem) v.getTag();
            mListener.onClickFolderPath( folderPath );
        }
    }
}
