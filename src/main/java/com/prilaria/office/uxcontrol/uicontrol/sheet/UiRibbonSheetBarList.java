/*
 * Shows the document's sheets as a vertical list panel inflated from a view stub. Each sheet is a
 * draggable row, and one extra row at the end adds a new sheet. UiSheetTabDataProvider rebuilds
 * the rows from CoCoreFunctionInterface, SheetTabAdapter binds them, and taps come back through
 * onItemViewClicked to switch to a sheet or add one. Three pieces of state are shared:
 * mDisplaySheetTab (the highlighted row), the adapter's editing holder, and each row's
 * isRenameMode flag. endRename commits a pending rename and runs before any sheet switch. While
 * shown, the panel's height follows its parent through a layout listener that is added on show and
 * removed on hide.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableItemAdapter;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableViewItemHolder;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.animator.GeneralItemAnimator;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.animator.SwipeDismissItemAnimator;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.draggable.RecyclerViewDragDropManager;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.utils.RecyclerViewAdapterUtils;
import com.prilaria.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

/**
 * Implements the adapter's event listener so that row taps arrive at onItemViewClicked, and
 * implements UiSheetBarInterface so the activity can drive this panel as its sheet bar.
 */
public class UiRibbonSheetBarList implements BaseDraggableSwipeableItemAdapter.EventListener , UiSheetBarInterface {
    /**
     * Id of the trailing add row. Sheet rows use their zero-based sheet index as their id, so
     * onItemViewClicked and setupLayout tell the add row apart by comparing against this value.
     */
    private final int    ID_SHEET_ADD           = 255;

    private final int    MENU_DIALOG_HEIGHT_DP  = 224;

    private Toast        m_oToast               = null;
	private Activity    mActivity               = null;
	private View        mView                   = null;
	private boolean     misRenameMode           = false;
	/**
	 * Row that onChangeViewMode reselects when misRenameMode is set.
	 */
	private int         mPosition               = 0;
    private UiMessageDialog      m_oSheetDeleteWarningDlg;
	
    /**
     * Sheet index shown in the editor. setupLayout marks the row at this adapter position as
     * selected. It is refreshed from the core in constructSheetbar and moveItem, and set directly
     * in setDisplaySheetTab.
     */
    private int                                             mDisplaySheetTab             = 0;
    private View.OnClickListener                            mItemMoreButtonClickListener = null;
    private View.OnKeyListener                              mEditTextKeyListener         = null;
    private View.OnLayoutChangeListener                     mParentLayoutChangeListener  = null;

    private RecyclerView                                    mSheetTabRecyclerView        = null;
    private RecyclerView.LayoutManager                      mLayoutManager               = null;
    /**
     * Adapter actually installed on the RecyclerView: mAdapter wrapped by the drag manager.
     * setDisplaySheetTab notifies through this wrapper via getAdapter().
     */
    private RecyclerView.Adapter                            mWrappedAdapter              = null;
    private SheetTabAdapter                                 mAdapter                     = null;
    private RecyclerViewTouchActionGuardManager             mRecyclerViewTouchActionGuardManager = null;
    private RecyclerViewDragDropManager                     mRecyclerViewDragDropManager         = null;
    private UiSheetTabDataProvider                          dataProvider                         = null;
    private lastDuplicateNum                                mLastDuplicateNum                    = null;
    private int                                             mCurSheetDuplicateNum                = 1;


    /**
     * Construction needs the activity layout to contain the sheet list stub. If it does not, mView
     * stays null and the constructor returns before the recycler, adapter and managers exist.
     */
    public UiRibbonSheetBarList( Activity activity ) {
        mActivity = activity;
		
		ViewStub viewStub = (ViewStub) mActivity.findViewById(R.id.stub_sheetbar_list_holder);
		if( viewStub != null ) {
		    mView = viewStub.inflate();
		}

        if( mView == null )
            return;

        // The listeners are created before the adapter, so setupLayout finds
        // mItemMoreButtonClickListener set and shows the more button on sheet rows.
        initItemMoreButtonClickListener();
        initEditingModeKeyEventListener();

        // The panel starts hidden; only showRibbon(true) makes it visible and fills the list.
        mView.setVisibility(View.GONE);

        mSheetTabRecyclerView = (RecyclerView) mView.findViewById(R.id.sheet_tab_recycler_view) ;
        mLayoutManager = new LinearLayoutManager(mActivity);

        // Drag & Swipe manager
        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);

        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // Shadow drawn under a row while it is dragged. The cast requires this resource to be a
        // nine-patch.
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable((NinePatchDrawable) mActivity.getResources().getDrawable(R.drawable.material_shadow_z3));

        // adapter
        dataProvider = new UiSheetTabDataProvider();
        mAdapter = new SheetTabAdapter(dataProvider);
        mAdapter.setEventListener(this);
        mWrappedAdapter = mAdapter;
        // The drag manager wraps the plain adapter, and the wrapper, not mAdapter, is the one set
        // on the RecyclerView below.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);      // wrap for dragging
        final GeneralItemAnimator oAnimator = new SwipeDismissItemAnimator();
        // Change animations are turned off so that the full notifyDataSetChanged refreshes used
        // throughout redraw rows in place without cross-fading.
        oAnimator.setSupportsChangeAnimations(false);

        mSheetTabRecyclerView.setLayoutManager(mLayoutManager);
        mSheetTabRecyclerView.setAdapter(mWrappedAdapter);
        mSheetTabRecyclerView.setItemAnimator(oAnimator);

        // Both managers attach only after the layout manager, wrapped adapter and animator are set
        // on the RecyclerView.
        mRecyclerViewTouchActionGuardManager.attachRecyclerView(mSheetTabRecyclerView);
        mRecyclerViewDragDropManager.attachRecyclerView(mSheetTabRecyclerView);
	}

    @Override
    public void constructSheetbar(){
        mDisplaySheetTab = CoCoreFunctionInterface.getInstance().getCurrentSheetIndex();
        dataProvider.updateSheetTabItem();
        mAdapter.notifyDataSetChanged();
        mSheetTabRecyclerView.requestLayout();
    }

	@Override
	public void showRibbon( boolean bShow ) {
		mView.setVisibility( bShow ? View.VISIBLE : View.GONE );
		if( bShow ) {
		    updateHeight();
            constructSheetbar();

            if( mParentLayoutChangeListener == null ) {
                mParentLayoutChangeListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // The height change is posted rather than applied directly, because
                        // changing layout params and requesting layout inside onLayoutChange would
                        // happen during the parent's layout pass.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                updateHeight();
                            }
                        });
                    }
                };
            }
            ( (View)mView.getParent() ).addOnLayoutChangeListener( mParentLayoutChangeListener );
        } else {
            ( (View)mView.getParent() ).removeOnLayoutChangeListener( mParentLayoutChangeListener );
        }
	}

    /**
     * Uses the dimension height unless the parent minus the focused edit text leaves less room.
     * Example: dimension 600px, parent 1000px, edit text 500px gives 1000 − 500 = 500 < 600, so
     * the height is 500. With no focused edit text it stays 600. The activity must be a
     * UxSheetEditorActivity.
     */
    public void updateHeight(){
        int sheetbarHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.sheet_bar_list_height);
        View edittext = ( (UxSheetEditorActivity)mActivity ).getCurrentFocusedEditText();
        if( edittext != null && ( (View)mView.getParent() ).getHeight() - edittext.getHeight() < sheetbarHeight )
            sheetbarHeight = ( (View)mView.getParent() ).getHeight() - edittext.getHeight();

        mView.getLayoutParams().height = sheetbarHeight;
        mView.requestLayout();
    }

	@Override
	public boolean isShow() {
		return (mView.getVisibility() == View.VISIBLE );
	}

	@Override
	@Deprecated
	public View getNativeView() {
		return null;
	}
	
	@Override
	@Deprecated
	public void setShowPanel(boolean a_bShow) {	
	}

	
	/**
	 * Commits any in-progress cell edit before switching the displayed sheet.
	 */
	private void onSheetTabItemClick( final int posistion ){
        ( (UxSheetEditorActivity)mActivity ).commitCellEditing( 6 );
        setDisplaySheetTab( posistion );
    }
	
	@Override
	@Deprecated
	public void setSelectedSheet(int a_nIndex) {
	}
		
	@Override
	public void addSheet(int a_nInsertIndex) {
	    // Inserts a sheet with an empty name at the given index, rebuilds the list, then scrolls
	    // to the last row, which is the add row.
	    CoCoreFunctionInterface.getInstance().insertSheet("", a_nInsertIndex, false, ((UxSheetEditorActivity)mActivity).getScaleForNewDoc());
	    constructSheetbar();
	    mSheetTabRecyclerView.smoothScrollToPosition( mAdapter.getItemCount() - 1 );
	}
	
	
	private void onSheetAddItemClick(){
	    // The item count includes the add row, so count − 1 equals the number of sheets and the
	    // new sheet goes at the end. Example: 3 sheets give a count of 4, so it inserts at index
	    // 3.
	    addSheet( mAdapter.getItemCount() - 1 );	    
	}

	@Override
	@Deprecated
	public void moveSheetbarScroll(int nCurrentPage) {
	}

	@Override
	public void onItemViewClicked(View v, int position) {
	    final UiSheetTabConcreteData data = (UiSheetTabConcreteData) dataProvider.getItem(position);

        if( data != null ) {
            final SheetTabItem oSheetTabItem = (SheetTabItem) data.getItem();

            if( oSheetTabItem.isRenameMode && mAdapter.getEditingHolder() != null ) {
                EditorUtil.showIme( mActivity, mAdapter.getEditingHolder().editTextView );
                return;
            }

            if (data.getId() != ID_SHEET_ADD)
                onSheetTabItemClick(position);
            else if (data.getId() == ID_SHEET_ADD)
                onSheetAddItemClick();
        }
	}

    /**
     * The rename is committed before the core switches sheets, so the new name is applied against
     * the list as it was. The full refresh then moves the selection highlight to the new row.
     */
    public void setDisplaySheetTab( final int posistion ) {
        endRename();
	    CoCoreFunctionInterface.getInstance().setDisplaySheet(posistion);
        mDisplaySheetTab = posistion;
        mSheetTabRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    @Deprecated
    public void dissmissPopupButton() {
    }

    /**
     * If endRename committed a rename (and so rebuilt the list and hid the keyboard), the switch
     * is posted 50 ms later. Otherwise it runs at once.
     */
    private void onMoreButtonItemClicked(View v, final int posistion ) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                setDisplaySheetTab(posistion);

                final UiSheetTabConcreteData data = (UiSheetTabConcreteData) dataProvider.getItem(posistion);
                final SheetTabItem oSheetTabItem = (SheetTabItem) data.getItem();
            }
        };

        if (endRename()) {
            mSheetTabRecyclerView.postDelayed(run, 50);
        } else {
            run.run();
        }
    }

    private int fetchAccentColor() {
        final TypedValue typedValue = new TypedValue();

        final TypedArray a = mActivity.obtainStyledAttributes(typedValue.data, new int[] { android.support.design.R.attr.colorAccent } );
        final int color = a.getColor(0, 0);

        a.recycle();

        return color;
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onItemPinned(int position) {
    }

    /**
     * Acts only while misRenameMode is set, reselecting mPosition; through setDisplaySheetTab this
     * also ends the rename.
     */
    public void onChangeViewMode() {
        if( misRenameMode ) {
            setDisplaySheetTab( mPosition );
        }
    }

    @Override
    public void onChangeOrientation(int nOrientation) {
        if( isShow() ) {
            endRename();
            if( nOrientation == Configuration.ORIENTATION_LANDSCAPE ) {
                showRibbon(false);
                getHandler().postDelayed(new Runnable(){  @Override public void run() {  showRibbon(true); }}, 500);
            } else {
                updateHeight();
            }
        }
    }

	/**
	 * Runs only while an editing holder exists. Rows are walked in order, and rows before the
	 * first one in rename mode get their flag cleared. That first row is committed, the keyboard
	 * hidden, the holder cleared and the list rebuilt with fresh unflagged items. The method
	 * returns true only when a rename was committed; callers use this to delay follow-up work.
	 */
	private boolean endRename() {
	    if( mAdapter.getEditingHolder() != null ) {
            for (int pos = 0; pos < dataProvider.getCount(); ++pos) {
                final UiSheetTabConcreteData data = (UiSheetTabConcreteData) dataProvider.getItem(pos);
                final SheetTabItem oSheetTabItem = (SheetTabItem) data.getItem();
                if (oSheetTabItem.isRenameMode) {
                    // The core renames by the row's old name, taking the new text straight from
                    // the editing holder's edit text.
                    CoCoreFunctionInterface.getInstance().changeSheetName(oSheetTabItem.sheetTabName, mAdapter.getEditingHolder().editTextView.getText().toString());
                    EditorUtil.hideIme(mActivity, mAdapter.getEditingHolder().editTextView.getWindowToken());
                    mAdapter.clearEditingHolder();
                    constructSheetbar();

                    misRenameMode = false;
                    return true;
                } else {
                    oSheetTabItem.isRenameMode = false;
                }
            }
            // Reached when a holder existed but no row was flagged: the flag is cleared and false
            // is returned.
            misRenameMode = false;
        }
        return false;
	}

    @Override
    public void onBackgroundRightButtonClicked(View v, int position) {
    }

    @Override
    public void onBackgroundLeftButtonClicked(View v, int position) {
    }
	
    private void initItemMoreButtonClickListener(){
        // Any pending rename is committed first, then the adapter position is resolved from the
        // clicked view itself.
        mItemMoreButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                endRename();
                final int posistion = RecyclerViewAdapterUtils.getViewHolderPosition(v);

                onMoreButtonItemClicked( v, posistion );
            }
        };
    }	
	
    private void initEditingModeKeyEventListener(){
        // Enter on key down commits the rename and consumes the event. Enter key up and every
        // other key return false and pass through to the edit text.
        mEditTextKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                final boolean isDown = (event.getAction() == KeyEvent.ACTION_DOWN);
                final int keyCodeVal = keyCode;

                switch (keyCodeVal) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (isDown) {
                            endRename();
                            return true;
                        }
                        break;
                }
                return false;
            }
        };
    }

    /**
     * Pairs a row id (the sheet index or ID_SHEET_ADD) with its payload, which is a SheetTabItem
     * in this class.
     */
    private class UiSheetTabConcreteData<E> extends AbstractDataProvider.Data {
        private long id;
        private E item;

        public UiSheetTabConcreteData(long id, E item) {
            this.id = id;
            this.item = item;
        }

        @Override
        public long getId() {
            return id;
        }

        public E getItem() {
            return item;
        }
    }

    /**
     * Holds the rows in the core's sheet order plus one trailing add row. moveItem keeps this list
     * and the core in step.
     */
    private class UiSheetTabDataProvider extends AbstractDataProvider {
        ArrayList<Data> itemArray  = new ArrayList<>();

        public UiSheetTabDataProvider() {
        }

        public void updateSheetTabItem() {
            // Clearing first stops a rebuild from appending duplicates. If the core returns no
            // sheet info, the list stays empty and has no add row either.
            itemArray.clear();

            final UserClasses.SheetNameIndexInfo oSheetNameIndexInfo = CoCoreFunctionInterface.getInstance().getSheetInfo();			

            if(oSheetNameIndexInfo != null ) {
                // The pivot flag is read once for the whole document and copied into every row, so
                // when a pivot table exists the lock icon shows on all sheets.
                boolean oPivotTableResult = false;
                if(UiRibbonSheetBarList.this.mActivity instanceof UxSheetEditorActivity){
                    oPivotTableResult = ((UxSheetEditorActivity)UiRibbonSheetBarList.this.mActivity).IsPivotTableInDoc();
                }
                for( int index = 0 ; index < oSheetNameIndexInfo.aszSheetNameList.size(); ++index ) {
                    final SheetTabItem oSheetTabItem = new SheetTabItem(oSheetNameIndexInfo.aszSheetNameList.get(index),CoCoreFunctionInterface.getInstance().isSheetProtected(index),oPivotTableResult);
                    itemArray.add(new UiSheetTabConcreteData(index, oSheetTabItem));
                }

                // The add row's label comes from a string resource, and the row is never marked
                // protected.
                final SheetTabItem oSheetTabItem = new SheetTabItem(UiRibbonSheetBarList.this.mActivity.getString(R.string.string_new_sheet),false,oPivotTableResult);
                itemArray.add(new UiSheetTabConcreteData(ID_SHEET_ADD, oSheetTabItem));
            }
        }

        @Override
        public int getCount() {
            return itemArray.size();
        }

        @Override
        public Data getItem(int index) {
            // Returns null only when the list is empty, which onItemViewClicked checks. An
            // out-of-range index on a non-empty list throws.
            return itemArray.size() == 0 ? null : itemArray.get(index);
        }

        @Override
        public void moveItem(int fromPosition, int toPosition) {
            if (fromPosition == toPosition) {
                return;
            }

            if( !(toPosition < itemArray.size() - 1) )
                return;

            CoCoreFunctionInterface.getInstance().moveSheet( fromPosition, toPosition );

            final Data item = itemArray.get(fromPosition);

            itemArray.remove(fromPosition);
            // After the removal the later items shift down, so inserting at toPosition puts the
            // item exactly there. Example: moving 0 to 2 on [A,B,C,+] gives [B,C,+], then
            // [B,C,A,+].
            itemArray.add(toPosition, item);

            mDisplaySheetTab = CoCoreFunctionInterface.getInstance().getCurrentSheetIndex();
        }

        @Override
        public void removeItem(int position) {
            // Changes only the local list; the core is not told.
            itemArray.remove(position);
        }
    }

    /**
     * Mutable per-row state. isRenameMode picks whether setupLayout shows the edit text or the
     * label, and the two lock flags control the lock icon.
     */
    private class SheetTabItem {
        public boolean isRenameMode = false;
        public String sheetTabName = null;
        public boolean isProtected = false;
        public boolean isPivotInDoc = false;

        public SheetTabItem(final String name, final boolean isProtected,final boolean isPivotTableInDoc) {
            this.sheetTabName = name;
            this.isProtected = isProtected;
            this.isPivotInDoc = isPivotTableInDoc;
        }
    }

    /** SheetTabAdapter   */
    private class SheetTabAdapter extends BaseDraggableSwipeableItemAdapter {
        /**
         * Holder of the row being renamed. setupLayout sets it when binding a row in rename mode,
         * and clearEditingHolder resets it. Non-null means a rename is in progress for endRename
         * and onItemViewClicked.
         */
        SheetTabListItemHolder mEditingSheetTabListItemHoler;

        public SheetTabAdapter( AbstractDataProvider dataProvider ) {
            super( dataProvider );
        }

        @Override
        protected BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View convertView) {
            return new SheetTabListItemHolder( convertView );
        }

        @Override
        protected int getViewHolderLayoutId() {
            return R.layout.sheet_bar_list_item;
        }

        @Override
        protected void setupLayout(BaseDraggableSwipeableViewItemHolder holder, final int position, Data item){
            final SheetTabListItemHolder convertHolder = (SheetTabListItemHolder)holder;
            final SheetTabItem convertItem = (SheetTabItem) ((UiSheetTabConcreteData<?>) item).getItem();

            holder.mContainer.setSelected(mDisplaySheetTab == position ? true : false);

            if (item.getId() != ID_SHEET_ADD) { // Set Rename Area
                if (convertItem.isRenameMode) {
                    convertHolder.editTextView.setText(convertItem.sheetTabName);
                    convertHolder.editTextView.setVisibility(View.VISIBLE);
                    convertHolder.textView.setVisibility(View.INVISIBLE);
                    // Names typed here are capped at 31 characters.
                    convertHolder.editTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(31)});

                    convertHolder.editTextView.requestFocus();
                    // The keyboard is shown in a posted runnable so the edit text has taken focus
                    // and is attached before showIme runs.
                    convertHolder.editTextView.post(new Runnable() {

                        @Override
                        public void run() {
                            EditorUtil.showIme(mActivity, convertHolder.editTextView);
                        }
                    });

                    convertHolder.sheetTabLockView.setVisibility(View.GONE);
                    mEditingSheetTabListItemHoler = convertHolder;
                } else { // Set Basic Item Area
                    convertHolder.textView.setText(convertItem.sheetTabName);
                    convertHolder.textView.setVisibility(View.VISIBLE);
                    convertHolder.editTextView.setVisibility(View.INVISIBLE);
                    // The lock icon shows when the sheet is protected or the document holds a
                    // pivot table.
                    convertHolder.sheetTabLockView.setVisibility((convertItem.isProtected == true || convertItem.isPivotInDoc == true)? View.VISIBLE : View.GONE);
                    convertHolder.textView.setEnabled(true);
                }

                // The key listener is reattached on each bind because the holder may have served
                // another row.
                convertHolder.editTextView.setOnKeyListener(mEditTextKeyListener);
                convertHolder.getDragHandle(convertHolder.mContainer).setVisibility(View.VISIBLE);

                // set other event & ui
                if (mItemMoreButtonClickListener != null) {
                    convertHolder.moreButton.setVisibility(View.VISIBLE);
                    convertHolder.moreButton.setImageDrawable(getTintDrawable(com.privenex.uilibrary.R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha));
                    convertHolder.moreButton.setOnClickListener(mItemMoreButtonClickListener);
                    // The more button is disabled only while a cell is being edited and the
                    // formula edit text holds a formula.
                    boolean bMoreBtnEnabled = (((UxSheetEditorActivity) mActivity).isEditingCell() &&   ((UxSheetEditorActivity) mActivity).getFormulaEditText().hasFormula()) ? false : true;
                    convertHolder.moreButton.setEnabled(bMoreBtnEnabled);
                }

                // Finds the right edge the label may reach. Before the first layout, getLeft is 0,
                // so the edge is estimated as screen width minus the button's natural width minus
                // the lock width. Example: 1080 − 144 − 48 = 888. After layout it is the button's
                // left, less the lock width only when the lock shows.
                int LockedImageMinus = mActivity.getResources().getDimensionPixelOffset(R.dimen.sheet_bar_tab_lock_width);
                int moreRightX = 0;
                if (convertHolder.moreButton.getLeft() == 0) {
                    convertHolder.moreButton.measure(0, 0);
                    Display display = mActivity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    moreRightX = size.x - convertHolder.moreButton.getMeasuredWidth() - LockedImageMinus;
                } else {
                    moreRightX = convertHolder.moreButton.getLeft();
                    LockedImageMinus = ((convertItem.isProtected == true) ||(convertItem.isPivotInDoc == true))?LockedImageMinus:0;
                    moreRightX = moreRightX - LockedImageMinus;
                }

                int textLeftX = 0;
                // Before layout the label's left is estimated as its left (0) plus the drag
                // handle's natural width plus the label's left margin. Example: 0 + 96 + 16 = 112.
                if (convertHolder.textView.getLeft() == 0) {
                    convertHolder.mDragHandle.measure(0, 0);
                    textLeftX = convertHolder.textView.getLeft() + convertHolder.mDragHandle.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) convertHolder.textView.getLayoutParams()).leftMargin;
                } else {
                    textLeftX = convertHolder.textView.getLeft();
                }

                convertHolder.textView.measure(0, 0);
                // measure(0, 0) gives the label's unconstrained width. If that would cross the
                // edge, the width is capped, for example 888 − 112 = 776. Otherwise the label
                // wraps its content.
                if ((textLeftX + convertHolder.textView.getMeasuredWidth()) > moreRightX) {
                    convertHolder.textView.getLayoutParams().width = moreRightX - textLeftX;
                } else {
                    convertHolder.textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                convertHolder.textView.requestLayout();
           } else if (item.getId() == ID_SHEET_ADD) {
                convertHolder.textView.setText(convertItem.sheetTabName);
                convertHolder.sheetTabLockView.setVisibility(View.GONE);
                convertHolder.moreButton.setVisibility(View.INVISIBLE);
                convertHolder.getDragHandle(convertHolder.mContainer).setVisibility(View.INVISIBLE);

                convertHolder.moreButton.setOnClickListener(null);
                boolean isEnabled = !((UxSheetEditorActivity) mActivity).isEditingCell();
                convertHolder.textView.setEnabled(isEnabled);
                convertHolder.mContainer.setEnabled(isEnabled);
            }

        }

        public void clearEditingHolder(){
            mEditingSheetTabListItemHoler = null;
        }

        public SheetTabListItemHolder getEditingHolder(){
            return mEditingSheetTabListItemHoler;
        }
    }


    /**
     * Looks up its child views once, when the holder is created.
     */
    private class SheetTabListItemHolder extends BaseDraggableSwipeableViewItemHolder {
        public TextView textView;
        public EditText editTextView;
        public ImageButton moreButton;
        public ImageView sheetTabLockView;

        @Override
        protected View getDragHandle(View v){
            return v.findViewById(R.id.drag_left_handle);
        }

        @Override
        protected int getBackgroundButtonCount() {
            return 1;
        }

        @Override
        protected int getBackgroundRightButtonResId() {
            return com.privenex.uilibrary.R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha;
        }

        @Override
        protected int getBackgroundLeftButtonResId() {
            return 0;
        }

        public SheetTabListItemHolder(View convertView) {
            super(convertView);
            textView = (TextView) convertView.findViewById(com.google.firebase.R.id.text);
            editTextView = (EditText) convertView.findViewById(R.id.edit_text);
            moreButton = (ImageButton) convertView.findViewById(R.id.more_button);
            sheetTabLockView = (ImageView) convertView.findViewById(R.id.sheet_tab_lock);
        }
     }

    @Override
    @Deprecated
    public void checkSheetItemsScreenOver() {
    }

    @Override
    @Deprecated
    public void createView() {
    }

    @Override
    @Deprecated
    public int getSelectedIndex() {
        return 0;
    }

    @Override
    public String getSheetItemString(int nPos) {
        final UiSheetTabConcreteData data = (UiSheetTabConcreteData) dataProvider.getItem(nPos);
        final SheetTabItem oSheetTabItem = (SheetTabItem) data.getItem();

        return oSheetTabItem.sheetTabName;
    }

    @Override
    public int getSheetItemCount() {
        return dataProvider.getCount();
    }

    @Override
    @Deprecated
    public void onLocale() {
    }

    @Override
    @Deprecated
    public void show(boolean a_bShow) {
    }

    @Override
    @Deprecated
    public void showAnimation(boolean a_bShow) {
    }

    @Override
    public Handler getHandler() {
        return mView.getHandler();
    }

    @Override
    @Deprecated
    public void initializeSheetCellInfo() {
        ((UxSheetEditorActivity)mActivity).getObjectHandler().setSheetFormulaErrInfoType(0);
        ((UxSheetEditorActivity)mActivity).getObjectHandler().setSheetFormulaErrInfoRect(null);
        ((UxSheetEditorActivity)mActivity).getSurfaceView().drawAllContents();
    }

    private Drawable getTintDrawable(int drawableId) {
        // mutate() gives this drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(mActivity, drawableId);
        drawable = drawable.mutate();
        ColorStateList tintList = null;

        // The overflow icon is tinted with the theme's colorControlNormal when the theme defines
        // it. The popup background is multiplied by the theme background color. Any other drawable
        // is returned untinted.
        switch( drawableId ) {
            case com.privenex.uilibrary.R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha:
                tintList = getThemeAttrColorStateList(mActivity, android.support.design.R.attr.colorControlNormal);
                if (tintList != null) {
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTintList(drawable, tintList);
                }
                break;
            case android.support.design.R.drawable.abc_popup_background_mtrl_mult:
                tintDrawableUsingColorFilter( drawableId, drawable );
                break;
            default:
                break;
        }

        return drawable;
    }

    /**
     * Resolves the attribute against the context's theme. recycle() runs in finally so the
     * TypedArray is released even if the lookup throws. The result is null when the attribute has
     * no value.
     */
    public ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        final int[] TEMP_ARRAY = new int[1];
        TEMP_ARRAY[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, TEMP_ARRAY);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    private void tintDrawableUsingColorFilter( int resId, final Drawable d ) {
        // MULTIPLY scales each pixel's color by the theme background color, keeping the drawable's
        // shading.
        android.graphics.PorterDuff.Mode   targetMode = android.graphics.PorterDuff.Mode.MULTIPLY;
        int targetColor = getThemeAttrColor( mActivity, android.R.attr.colorBackground );
        d.setColorFilter( new PorterDuffColorFilter( targetColor, targetMode ) );
    }

    /**
     * Same lookup as getThemeAttrColorStateList but as a single color, with 0 when the attribute
     * is unset.
     */
    private int getThemeAttrColor(Context context, int attr) {
        final int[] TEMP_ARRAY = new int[1];
        TEMP_ARRAY[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, TEMP_ARRAY);
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    class lastDuplicateNum {
        int lastDuplicateNum = 1;

        public lastDuplicateNum() {
        }

        public void init() {
            lastDuplicateNum = 1;
        }
    }
}
