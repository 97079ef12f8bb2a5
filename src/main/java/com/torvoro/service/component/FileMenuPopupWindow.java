/*
 * A popup that shows a horizontal row of actions for one file, such as delete, move, copy,
 * favorite and info, plus an arrow pointing at the anchor. Callers construct it with an anchor,
 * which inflates popup_file_menu as its content, fill the entries with makeMenuItem, set a
 * listener and then call show. show runs the base preShow, rebuilds the row from mMenuList,
 * measures it, puts it above or below the anchor, places the arrow and the scroller margin, picks
 * an animation and shows the window. A tap reports the entry id to the listener and then dismisses
 * the popup. show must follow makeMenuItem, because mMenuList is null until then.
 */
package com.torvoro.service.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.common.FontFitTextView;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class FileMenuPopupWindow extends CustomPopupWindow implements View.OnClickListener 
{
    /**
     * Ids reported through FileMenuPopupListener.onClickPopMenu; each item view carries its id as
     * its tag.
     */
    public static final int POP_ITEM_DELETE = 1;
    public static final int POP_ITEM_RENAME = 2;
    public static final int POP_ITEM_MOVE   = 3;
    public static final int POP_ITEM_COPY   = 4;
    public static final int POP_ITEM_INFO   = 5;
    public static final int POP_ITEM_SET_FAVORITE = 9;
    
    /**
     * One action entry; mEnabled starts true and is applied to the item view's enabled state.
     */
    public class FileMenu
    {
        boolean mEnabled = true;
        int     mId = -1;
        String  mTitle = null;
        Drawable     mIcon = null;

        public FileMenu(int id, String title, Drawable icon)
        {
            mId = id;
            mTitle = title;
            mIcon = icon;
        }
    }
    
    public interface FileMenuPopupListener
    {
        public void onClickPopMenu(int id);
    }

    private final Context      context;
    private final LayoutInflater inflater;
    
    private FileMenuPopupListener mListener;
    private final View           root;
    private ViewGroup            mTrack;
    private HorizontalScrollView mScroller;
    private final ImageView      mArrowUp;
    private final ImageView      mArrowDown;
    
    /**
     * Select which animation pair setAnimationStyle uses; the constructor sets animStyle to
     * ANIM_AUTO.
     */
    protected static final int ANIM_GROW_FROM_LEFT = 1; 
    protected static final int ANIM_GROW_FROM_RIGHT = 2;
    protected static final int ANIM_GROW_FROM_CENTER = 3;
    protected static final int ANIM_AUTO = 4;
    
    private int  animStyle;
    /**
     * Replaced by each makeMenuItem call and read by show when it builds the row.
     */
    private ArrayList<FileMenu> mMenuList = null;
    
    public FileMenuPopupWindow(View anchor) 
    {
        super(anchor);
        
        context  = anchor.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        // This root is also passed to setContentView below, which stores it in the base class so
        // that preShow's check passes.
        root     = (ViewGroup) inflater.inflate(R.layout.popup_file_menu, null);
        
        mTrack     = (ViewGroup)         root.findViewById(R.id.tracks);
        mScroller  = (HorizontalScrollView) root.findViewById(R.id.scroller);
        mArrowDown = (ImageView)    root.findViewById(com.privenex.uilibrary.R.id.arrow_down);
        mArrowUp   = (ImageView)    root.findViewById(com.privenex.uilibrary.R.id.arrow_up);
        
        setContentView(root);
        
        // Asks for a window as wide as its parent and as tall as its content.
        window.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        animStyle = ANIM_AUTO; 
    }
    
    /**
     * Builds the entry list from the storage type and file, stores it in mMenuList and returns it.
     * fileItem must be non-null, since its fields are read first.
     */
    public ArrayList<FileMenu> makeMenuItem(EStorageType eStorageType, FmFileItem fileItem)
    {
        Resources res = context.getResources();
        mMenuList = new ArrayList<FileMenu>();
        
        // Items with m_nExtType 50 get Delete only, whatever the storage type.
        if ( fileItem.m_nExtType == 50 )
        {
            mMenuList.add(new FileMenu(POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable( R.drawable.cmd_popup_t1_delete )));
        }
        else
        {
            switch (eStorageType)
            {
                case Recent:
                case Search:           
                case Favorite: 
                    {
                        int fav_icon = R.drawable.cmd_popup_t1_favorite;
                        // Only the folder entry below uses this starred-aware icon; the other
                        // favorite entries use the plain icon.
                        if(fileItem.starredTime > 0) {
                            fav_icon = R.drawable.cmd_popup_t1_favorite_selected;
                        }
                        // A local shortcut gets only the shortcut entries; the folder entries
                        // apply to other folders.
                        if ( fileItem.mStorageType.isLocalShortCutType() )
                        {
                            // An external-SD shortcut gets only Copy and Favorite when
                            // DeviceUtil.isKitkat() is true; every other local shortcut gets
                            // Delete, Move, Copy and Favorite. Info follows in both cases.
                            if (fileItem.mStorageType == FmStorageType.EXT_SDCARD_SHORTCUT && DeviceUtil.isKitkat()) {
                                mMenuList.add(new FileMenu ( POP_ITEM_COPY,   res.getString(R.string.copy),   res.getDrawable( R.drawable.cmd_popup_t1_copy ) ) );
                                mMenuList.add(new FileMenu ( POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable( R.drawable.cmd_popup_t1_favorite ) ) );
                            } else {
                                mMenuList.add ( new FileMenu ( POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable( R.drawable.cmd_popup_t1_delete ) ) );
                                mMenuList.add(new FileMenu ( POP_ITEM_MOVE,   res.getString(R.string.move),   res.getDrawable( R.drawable.cmd_popup_t1_move ) ));
                                mMenuList.add(new FileMenu ( POP_ITEM_COPY,   res.getString(R.string.copy),   res.getDrawable( R.drawable.cmd_popup_t1_copy ) ) );
                                mMenuList.add(new FileMenu ( POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable( R.drawable.cmd_popup_t1_favorite ) ) );
                            }
                            
                        }
        
                        else if ( fileItem.isFolder() )
                        {
                            // A non-shortcut folder gets Delete and Favorite. A non-shortcut file
                            // reaches Info only, so a plain file in Recent shows a one-entry menu.
                            mMenuList.add ( new FileMenu ( POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable( R.drawable.cmd_popup_t1_delete ) ) );
                            mMenuList.add ( new FileMenu ( POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable( fav_icon ) ) );
                        }
                        mMenuList.add ( new FileMenu ( POP_ITEM_INFO,           res.getString(R.string.info),              res.getDrawable( R.drawable.cmd_popup_t1_info ) ) );
                    }
                    break;
                    
                case SDCard:
                case ExtSdcard:
                case USB:
                    {
                        // Example: a USB file gets Delete, Move, Copy, Favorite and Info; an
                        // ExtSdcard file with isKitkat true loses Delete and Move, leaving Copy,
                        // Favorite and Info; a folder on SDCard gets Delete and Info.
                        if (!(eStorageType.equals(EStorageType.ExtSdcard) && DeviceUtil.isKitkat())) {
                            mMenuList.add ( new FileMenu ( POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable( R.drawable.cmd_popup_t1_delete ) ) );
                        }
                        if ( !fileItem.isFolder() ) {
                            if (!(eStorageType.equals(EStorageType.ExtSdcard) && DeviceUtil.isKitkat())) {
                                mMenuList.add(new FileMenu(POP_ITEM_MOVE, res.getString(R.string.move), res.getDrawable(R.drawable.cmd_popup_t1_move)));
                            }
                            mMenuList.add ( new FileMenu ( POP_ITEM_COPY, res.getString(R.string.copy), res.getDrawable( R.drawable.cmd_popup_t1_copy ) ) );
                            mMenuList.add ( new FileMenu ( POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable( R.drawable.cmd_popup_t1_favorite ) ) );
                        }
                        mMenuList.add ( new FileMenu ( POP_ITEM_INFO, res.getString(R.string.info), res.getDrawable( R.drawable.cmd_popup_t1_info ) ) );
                    }
                    break;
    
                case GoogleDrive:
                case DropBox:
                case ucloud:
                case WebDAV:
                case Box:
                case SugarSync:
                case OneDrive:
                case Frontia:
                case Vdisk:
                case AmazonCloud:
                    {
                        // Cloud storages always offer Delete; files add Copy and Favorite, but
                        // never Move; Info comes last.
                        mMenuList.add ( new FileMenu ( POP_ITEM_DELETE,     res.getString(R.string.delete),           res.getDrawable( R.drawable.cmd_popup_t1_delete ) ) );
                        if ( !fileItem.isFolder() ) {
                            mMenuList.add ( new FileMenu ( POP_ITEM_COPY, res.getString(R.string.copy), res.getDrawable( R.drawable.cmd_popup_t1_copy ) ) );
                            mMenuList.add ( new FileMenu ( POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable( R.drawable.cmd_popup_t1_favorite ) ) );
                        }
                        mMenuList.add ( new FileMenu ( POP_ITEM_INFO, res.getString(R.string.info), res.getDrawable( R.drawable.cmd_popup_t1_info ) ) );
                    }
                    break;
                // Zip entries and any storage type not listed get Info only.
                case Zip:
                    mMenuList.add ( new FileMenu ( POP_ITEM_INFO,       res.getString(R.string.info),              res.getDrawable( R.drawable.cmd_popup_t1_info ) ) );
                    break;
                default:
                    mMenuList.add ( new FileMenu ( POP_ITEM_INFO,           res.getString(R.string.info),              res.getDrawable( R.drawable.cmd_popup_t1_info ) ) );
                    break;
            }
        }
        
        return mMenuList;
    }

    public void setFileMenuListener( FileMenuPopupListener listener )
    {
        mListener = listener;
    }
    
    /**
     * Replaces the base show(), so show(int animationResID) also reaches this layout, while the
     * base show(int, int) still uses showAsDropDown and skips it.
     */
    @Override
    public void show()  
    {
        preShow();
        // The row is rebuilt before measuring, so the measured size includes the current entries.
        createMenuList();
        
        int[] location = new int[2];
        // The coordinates are relative to the anchor's window, not the screen.
        anchor.getLocationInWindow(location);
        Rect  anchorRect = new Rect(location[0], location[1], location[0]+ anchor.getWidth(), location[1] + anchor.getHeight());
        
        Log.w("FileMenu", "[FileMenuPopupWindow] anchorRect : " + anchorRect);
        
        root.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
                                               ViewGroup.LayoutParams.WRAP_CONTENT) );
        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight  = root.getMeasuredHeight();
        int rootWidth   = root.getMeasuredWidth();

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight= windowManager.getDefaultDisplay().getHeight();

        int xPos        = 0;
        int yPos        = 0;
        
        // Keeps the popup on screen horizontally. Example: screen 1080, anchor left 900 and width
        // 100, root 400: 900+400 > 1080, so x = 900 - 300 = 600 and the right edges line up at
        // 1000. When the anchor is wider than the root, the popup is centred on the anchor;
        // otherwise it starts at the anchor's left edge.
        if ( (anchorRect.left + rootWidth) > screenWidth ) {
            xPos = anchorRect.left - (rootWidth-anchor.getWidth());
        } else {
            if ( anchor.getWidth() > rootWidth ){
                xPos = anchorRect.centerX() - (rootWidth/2);
            } else {
                xPos = anchorRect.left;
            }
        }
        
        // The space above and below the anchor decides the side: the popup goes above only when
        // there is strictly more room above.
        int dyTopan = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;

        // onTop
        boolean onTop = false;
        onTop = (dyTopan > dyBottom);
        if ( onTop ) {
            // When the popup is too tall for the space above, it is pinned at y = 15 and the
            // scroller's height is cut to the space above minus the anchor height; the params
            // object is changed in place.
            if (rootHeight > dyTopan) {
                yPos = 15;
                
                ViewGroup.LayoutParams l = mScroller.getLayoutParams();
                l.height = dyTopan - anchor.getHeight();
            } else {
                // The popup overlaps the anchor. Example: anchor top 800 and root 300 give y = 800
                // - 200 = 600, so it spans 600 to 900.
                yPos = anchorRect.top - (rootHeight*2/3);
            }
        } else {
            // Below, the popup starts a third of its height above the anchor's bottom, and the
            // scroller is capped at the space below when the popup is taller than that space.
            yPos = anchorRect.bottom - (rootHeight/3);

            if ( rootHeight > dyBottom ) {
                ViewGroup.LayoutParams l = mScroller.getLayoutParams();
                l.height = dyBottom;
            }
        }

        // The down arrow is used when the popup sits above the anchor and the up arrow when it
        // sits below; either is centred on the anchor's centre x.
        showArrow(((onTop) ? com.privenex.uilibrary.R.id.arrow_down : com.privenex.uilibrary.R.id.arrow_up), anchorRect.centerX() );
        showMenuList( mMenuList.size(), anchorRect );
        setAnimationStyle(screenWidth, anchorRect.centerX(),  onTop);
        // With NO_GRAVITY, xPos and yPos place the window's top-left corner.
        window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }
    
    /**
     * Picks the pop-up style when the menu is above the anchor and the pop-down style when it is
     * below, for the current animStyle; with ANIM_AUTO from the constructor, the Auto pair is
     * used.
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) 
    {
        int arrowPos = requestedX - mArrowUp.getMeasuredWidth()/2;
        
        switch (animStyle) {
        case ANIM_GROW_FROM_LEFT:
            setPopupWindowAnimation( onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
            break;
                
        case ANIM_GROW_FROM_RIGHT:
            setPopupWindowAnimation( onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
            break;
                
        case ANIM_GROW_FROM_CENTER:
            setPopupWindowAnimation( onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
            break;
                
        case ANIM_AUTO:
            setPopupWindowAnimation( onTop ? R.style.Animations_PopUpMenu_Auto : R.style.Animations_PopDownMenu_Auto);
            break;
        }
    }
    
    /**
     * Clears mTrack, then adds one view per entry in list order and returns how many were added. A
     * null mMenuList, before any makeMenuItem call, makes the loop throw NullPointerException.
     */
    private int createMenuList() 
    {
        int menuSize = 0;
        mTrack.removeAllViews();
        for( FileMenu menuItem : mMenuList )
        {           
            String  menuTitle = menuItem.mTitle;
            Drawable menuIcon  = menuItem.mIcon;
            int     id         = menuItem.mId;
            boolean enabled    = menuItem.mEnabled;
            
            View container = getMenuItemView( menuTitle, menuIcon, id, enabled );
        
            container.setFocusable(true);
            container.setClickable(true);
            
            // Each call to show clears mTrack first, so only the current entries are shown.
            mTrack.addView(container, menuSize);
            
            menuSize++;
        }
        
        return menuSize;
    }

    /**
     * A null title shows empty text, and a null icon leaves whatever the layout defines. The boxed
     * id stored as the tag is what onClick unboxes.
     */
    private View getMenuItemView( String inputTitle, Drawable inputIcon, int id, boolean enabled )
    {   
        LinearLayout container = (LinearLayout)inflater.inflate(R.layout.popup_file_menu_item, null);
        ImageView    icon      = (ImageView)   container.findViewById(R.id.ivIcon);
        FontFitTextView title     = (FontFitTextView)    container.findViewById(R.id.tvTitle);
        
        if ( inputTitle != null)
        {
            title.setText(inputTitle);
        }
        else
        {
            title.setText("");
        }
        
        if ( inputIcon != null)
        {
            icon.setImageDrawable(inputIcon);
        }
        
        container.setTag(id);
        container.setOnClickListener(this);
        container.setEnabled(enabled);
        
        return container;
    }

    /**
     * Reports the tapped entry's id first, then dismisses the popup whether or not a listener is
     * set.
     */
    @Override
    public void onClick(View v) {
        if ( mListener != null )
        {
            int locationId = (Integer) v.getTag();
            mListener.onClickPopMenu( locationId );
        }
        dismiss();
    }
    
    /**
     * @param whichArrow : resource id of the arrow to show (arrow_up or arrow_down)
     * @param requestedX : distance from left screen
     */
    private void showArrow(int whichArrow, int requestedX) 
    {
        final View showArrow = (whichArrow == com.privenex.uilibrary.R.id.arrow_up) ? mArrowUp : mArrowDown; 
        final View hideArrow = (whichArrow == com.privenex.uilibrary.R.id.arrow_up) ? mArrowDown: mArrowUp; 

        final int arrowWidth= mArrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)showArrow.getLayoutParams();
        param.leftMargin = requestedX - arrowWidth/2;

        // to refresh new arrow position hide a prview arrow
        hideArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Estimates the row at 46dp per entry, converted by DeviceUtil.convertDpToPixel, and sets the
     * scroller's left margin to the anchor's centre x minus that width. Example: if 46dp is 138px,
     * three entries give 414, and a centre x of 600 gives a margin of 186.
     */
    private void showMenuList(int menuCount, Rect anchorRect ) 
    {
        int popupWidth = (int) (DeviceUtil.convertDpToPixel(46) * menuCount);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScroller.getLayoutParams();
        params.leftMargin = anchorRect.centerX() - popupWidth;
        
        Log.i("FileMenu", "[FileMenuPopupWindow] popup width : " + popupWidth + ", leftMargin : " + params.leftMargin );

        // Setting the params again makes the new margin take effect in the next layout.
        mScroller.setLayoutParams(params);
    }
}
