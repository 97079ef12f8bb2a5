/*
 * Shows a list of Item records in a ListView and turns taps on it into unit commands for the
 * surrounding UI unit. Item holds the display settings for one row. The nested Adapter reads those
 * settings on each bind and applies them to child views that it finds by tag: name, comment,
 * image, option, check, colorbar and others. The control and its adapter share one List<Item>, so
 * when showFooter adds or removes the footer item, the rows on screen change after the next
 * notify. Taps reach onCommand in two ways: through listeners installed by constructEvent from
 * m_oEventMap, and through handleEventFromAdapter, which uses m_oGestureEventMap.
 */
package com.prilaria.office.uxcontrol.uiunit;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableImageView;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitEvent;
import com.privenex.office.ribbon.unit.CommonControl;

import java.util.ArrayList;
import java.util.List;

public class UiUnit_ListControl extends UiUnitView
{
	/**
	 * Mutable display record for one row. Adapter.getView reads these fields on every bind, and
	 * several int fields use -1 to mean unset.
	 */
	public static class Item
	{
		public String	m_strName;								// item name
		public String	m_strComment;							// item comment
		
		/**
		 * getView loads the icon only for positive ids, and it hides the icon for both -1 and 0.
		 */
		public int		m_nImageResourceId	= -1;				// item icon image
		/**
		 * When this is -1, the option slot shows m_nCheckedResourceId instead, and only while
		 * m_bIsChecked is true.
		 */
		public int		m_nOpitonResourceId	= -1;				// item option icon image
		public boolean	m_bIsEnable			= true;				// item enable flag
		/**
		 * Sets the checked state of the row's check box and checkable image, and the selected
		 * state of the row view itself.
		 */
		private boolean	m_bSelected 		= false;			// item list에서 선택된 경우,
		/**
		 * Read only when m_nOpitonResourceId is set.
		 */
		private boolean	m_bVisible			= true;				// item option icon 이 보이는지 안보이는지 여부
		public int		m_nCheckedResourceId= -1;
		public int		m_nDisableResourceId;
		public String 	m_strFontFace;
		/**
		 * Saved from the name view when a row is inflated for this item, and restored in getView
		 * when m_nTextColor is -1.
		 */
		public ColorStateList m_nOriginColor = null;
		public int 		m_nTextColor		= -1;
		/**
		 * Only used when m_isPdf is set. A value of 0 shows the colorbar_bg view instead of hiding
		 * it.
		 */
		public int 		m_Colorbar		= -1;
		public boolean 	m_isPdf = false;
		public boolean 	m_bIsChecked 		= false;
		public boolean 	m_bIsCheckableImageView = false;
		public boolean	m_bIsBold			= false;
		public boolean	m_bIsGravityCenter  = false;
		public int 		m_nBackgroundSelector = -1;
		public Drawable m_oOriginDrawable = null;
		/**
		 * A divider item makes getItemViewType return 1, which inflates the divider layout.
		 */
		public boolean 	m_bIsDivider		= false;
		/**
		 * -1 keeps the text size from the layout. Any other value goes to TextView.setTextSize,
		 * which reads it as sp.
		 */
		public float	m_nTextSize			= -1;
		public boolean	m_bIsItalic			= false;
		public boolean	m_bIsTextWithLine	= false;
		public int		m_nCodePage			= 0;

		public Item(String a_strName, int a_nImageResourceId, int a_nOptionResourceId)
		{
			m_strName = a_strName;
			m_nImageResourceId = a_nImageResourceId;
			m_nOpitonResourceId = a_nOptionResourceId;
		}
		
		/**
		 * The option argument is not stored. The option id is forced to -1, so getView shows the
		 * checked resource in the option slot.
		 */
		public Item(String a_strName, int a_nImageResourceId, int a_nOptionResourceId, int a_nCheckedResourceId)
		{
			m_strName = a_strName;
			m_nImageResourceId = a_nImageResourceId;
			m_nOpitonResourceId = -1;
			m_nCheckedResourceId = a_nCheckedResourceId;
		}		
		
		/**
		 * The third argument is stored as the colorbar color, not as an option icon. m_isPdf turns
		 * on the colorbar branch in getView.
		 */
		public Item(String a_strName, int a_nImageResourceId, int a_nOptionResourceId, boolean pdf)
		{
			m_strName = a_strName;
			m_nImageResourceId = a_nImageResourceId;
			m_Colorbar = a_nOptionResourceId;
			m_isPdf = pdf;
		}		
		
		public Item(String a_strName, String a_strComment, int a_nImageResourceId)
		{
			m_strName = a_strName;
			m_strComment = a_strComment;
			m_nImageResourceId = a_nImageResourceId;
		}

		/**
		 * Dividers are disabled, so both click paths send no command for them. The name stays
		 * null.
		 */
		public Item(boolean a_bIsDivider)
		{
			m_bIsDivider = a_bIsDivider;	
			m_bIsEnable = false;
		}
		
		public Item(String a_strName, String a_strComment)
		{
			this(a_strName, a_strComment, 0);
		}

		/**
		 * An image id of 0 means no icon: getView hides both the image and icon_layout.
		 */
		public Item(String a_strName, int a_nImageResourceId)
		{
			this(a_strName, null, a_nImageResourceId);
		}

		public Item(String a_strName)
		{
			this(a_strName, null, 0);
		}

		public void setEnable(boolean a_bEnable)
		{
			m_bIsEnable = a_bEnable;
		}
		
		public void setSelected(boolean a_bSelected)
		{
			m_bSelected = a_bSelected;
		}
		
		public boolean getSelected()
		{
			return m_bSelected;
		}
		
		public void setVisibility(boolean a_bVisible)
		{
			m_bVisible = a_bVisible;
		}
		
		public boolean isShown()
		{
			return m_bVisible;
		}
		
		public void setFontFace(String a_fontFace){
			m_strFontFace = a_fontFace;
		}
		
		public void setCheckedResource(int a_nCheckedResourceId)
		{
			m_nCheckedResourceId = a_nCheckedResourceId;
		}
		
		public void setChecked(boolean a_bChecked)
		{
			m_bIsChecked = a_bChecked;
		}
		
		public void setCheckableImageView(boolean a_bCheckableImageview)
		{
			m_bIsCheckableImageView = a_bCheckableImageview;
		}
		
		public void setTextBold(boolean a_bBold)
		{
			m_bIsBold = a_bBold;
		}
		
		public void setTextGravityCenter(boolean a_bGravityCenter)
		{
			m_bIsGravityCenter = a_bGravityCenter;
		}

		public void setTextColor(int a_nTextColor)
		{
			m_nTextColor = a_nTextColor;
		}

		public void setTextSize(float a_nTextSize)
		{
			m_nTextSize = a_nTextSize;
		}
		
		public void setTextItalic(boolean a_bItalic)
		{
			m_bIsItalic = a_bItalic;
		}
		
		public void setTextWithLine(boolean a_bUse)
		{
			m_bIsTextWithLine = a_bUse;
		}

		public void setSelector(int a_nSelector)
		{
			m_nBackgroundSelector = a_nSelector;
		}
		
		public void setName(String a_strName)
		{
			m_strName = a_strName;
		}
		
		public String getName()
		{
			return m_strName;
		}
		
		public void setCodePage(int codePage)
		{
			m_nCodePage = codePage;
		}
		public int getCodePage()
		{
			return m_nCodePage;
		}
		/*----------------------------------------------------------------------------
		 * public static methods
		 *----------------------------------------------------------------------------*/
		/**
		 * UI 정적 데이터를 이용해서 UiList 사용에 필요한 Item 생성
		 *
		 * @param a_nNameStringArrayId 유닛에 추가할 아이템명 배열 리소스 ID
		 * @param a_nCommentStringArrayId 유닛에 추가할 아이템이 가질 코멘트 배열 리소스 ID
		 * @param a_nImageArrayId 유닛에 추가할 아이템이 가질 아이콘 이미지 배열 리소스 ID
		 * @return Item[] 유닛에 추가될 아이템들
		 */
		public static Item[] createFromArrays(Activity a_oActivity, int a_nNameStringArrayId, int a_nCommentStringArrayId, int a_nImageArrayId)
		{
			String[] aszName = null;
			String[] aszComment = null;
			TypedArray oImageArray = null;
			
			// A zero name array id gives null, not an empty array.
			if(a_nNameStringArrayId != 0)
				aszName = a_oActivity.getResources().getStringArray(a_nNameStringArrayId);
			if(aszName == null)
				return null;

			if(a_nCommentStringArrayId != 0)
				aszComment = a_oActivity.getResources().getStringArray(a_nCommentStringArrayId);
				
			if(a_nImageArrayId != 0)
				oImageArray = a_oActivity.getResources().obtainTypedArray(a_nImageArrayId);
			
			ArrayList<Item> arrItemArray = new ArrayList<Item>(aszName.length);
			for(int i=0; i<aszName.length; i++)
			{
				// The comment and image arrays are read at the same index as the names, so they
				// must be at least as long as the name array.
				String szComment = (aszComment == null) ? null : aszComment[i];
				// An entry with no resource gives 0, which getView treats as no icon.
				int nImageResourceId = (oImageArray == null) ? 0 : oImageArray.getResourceId(i, 0);
				
				arrItemArray.add(new Item(aszName[i], szComment, nImageResourceId) );
			}
			
			// The TypedArray is recycled only after the loop, because getResourceId is called
			// inside it.
			if(oImageArray != null)
				oImageArray.recycle();
			
			return arrItemArray.toArray(new Item[arrItemArray.size()]);
		}

	}	
	
	/*----------------------------------------------------------------------------
	 * MemberVariables
	 *----------------------------------------------------------------------------*/
	private List<Item> 	m_oItemList;
	/**
	 * The default adapter. It stays null until createAdapter gets a non-null list.
	 */
	private Adapter 	m_oAdapter;
	/**
	 * The row layout used by the default Adapter. It is also passed to the base class.
	 */
	private final int 	m_nItemLayoutId;
	/**
	 * Set to true only by the list constructor, and only when the row layout id is nonzero. The
	 * footer methods do nothing while this is false.
	 */
	private boolean 	m_bFooterEnabled = false;
	/**
	 * Tracks whether the footer item is currently the last entry of m_oItemList. The click
	 * handlers use it to tell a footer tap from an item tap.
	 */
	private boolean 	m_bFooterVisible = false;
	private Item 		m_oFooterItem;
	
	protected boolean m_bIsKeyEventAccepted = false;
	public boolean m_bIsRenameProcess = false;
	/*----------------------------------------------------------------------------
	 * Constructor
	 *----------------------------------------------------------------------------*/
	public UiUnit_ListControl(Context a_oContext, int a_nItemLayoutId)
	{
		// With this constructor there is no adapter and no item list until setData supplies one,
		// and the footer stays disabled.
		super(a_oContext, a_nItemLayoutId);
		m_nItemLayoutId = a_nItemLayoutId;
	}
	
	public UiUnit_ListControl(Context a_oContext, int a_nItemLayoutId, List<Item> a_oItemList)
	{
		this(a_oContext, a_nItemLayoutId);
		
		if(a_nItemLayoutId != 0)
		{
			String strFooter = m_oContext.getResources().getString(R.string.string_common_listcontrol_footer);
			m_oFooterItem = new Item(strFooter);
			setFooterItemName(strFooter);
			// The footer starts hidden. showFooter(true) adds it to the end of the list.
			m_bFooterEnabled = true;
			m_bFooterVisible = false;
		}
		
		// createAdapter returns early for a null list, so no adapter is created in that case.
		createAdapter(m_nItemLayoutId, a_oItemList);
	}
	
	/*----------------------------------------------------------------------------
	 * Public Methods
	 *----------------------------------------------------------------------------*/
	public int setMinimumWidth(int a_nWidth)
	{
		// Returns 0 when there is no native view. Otherwise it returns the larger of the requested
		// width and the unconstrained measured width. For example, a request of 200 with a
		// measured width of 320 applies and returns 320.
		if (getNativeView() == null) 
			return 0;
		
		int nMeasuredWidth = getMeasuredWidth();
		int nLargerWidth = (a_nWidth < nMeasuredWidth) ? nMeasuredWidth : a_nWidth;

		setWidth(nLargerWidth);

		return nLargerWidth;
	}
	
	public void setWidth(int a_nWidth)
	{
		if (getNativeView() != null) 
		{
			// Replaces the layout params and keeps the height at wrap_content.
			LinearLayout.LayoutParams oLayoutParam = new LinearLayout.LayoutParams(a_nWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			getNativeView().setLayoutParams(oLayoutParam);
		}
	}
	
	public void setKeyboardEventAccepted(boolean a_bAccept)
	{
		m_bIsKeyEventAccepted = a_bAccept;
	}

	public List<Item> getItemList() { return m_oItemList; }
	
	/*----------------------------------------------------------------------------
	 * Protected  Methods
	 *----------------------------------------------------------------------------*/
	@Override protected void createNativeView(int a_nResourceId)
	{
		setNativeView(new ListView(m_oContext) {
			@Override
			public boolean performItemClick(View view, int position, long id) {
				return super.performItemClick(view, position, id);
			}
		});

		// A cache color hint of 0 stops ListView from filling the background with a solid color
		// while scrolling.
		getNativeView().setCacheColorHint(0);
		getNativeView().setDrawingCacheEnabled(false);

		// item의 selector를 설정
        int[] attrs = new int[] {
            android.support.design.R.attr.selectableItemBackground
        };
        TypedArray typedArray = m_oContext.obtainStyledAttributes(attrs);
        // Resolves the theme's selectableItemBackground to a resource id. The result is 0 if the
        // theme does not define it.
        int backgroundResource = typedArray.getResourceId(0, 0);
        getNativeView().setSelector(backgroundResource);
        // Dividers are off by default. setDivider and setDividerHeight can turn them back on.
        getNativeView().setDividerHeight(0);
        getNativeView().setDivider(null);
	}
	
	/**
	 * Sets the list height to the sum of all rows, so the list does not need to scroll. For
	 * example, 3 rows of 48px with a 2px divider give 144 + 2*2 = 148.
	 */
	public void setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row is inflated fresh (convertView is null) and measured with unspecified
                // specs, so this costs one inflation per item.
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

	private void createAdapter(int a_nItemResourceId, List<Item> a_oItemList)
	{
		// A null list keeps the current adapter and list as they are.
		if(a_oItemList == null)
			return;
		// The control and the ArrayAdapter use this same list object, so later add and remove
		// calls here change what the adapter shows.
		m_oItemList = a_oItemList;
		
		m_oAdapter = new Adapter(m_oContext, a_nItemResourceId, m_oItemList);
		getNativeView().setAdapter(m_oAdapter);
		m_oAdapter.notifyDataSetInvalidated();
	}
	
	/*----------------------------------------------------------------------------
	 * Accessors Methods
	 *----------------------------------------------------------------------------*/
	@Override public ListView getNativeView() { return (ListView)super.getNativeView(); }
	/**
	 * Returns null before any adapter is installed.
	 */
	public ArrayAdapter<Item> getAdapter() { return (ArrayAdapter<Item>)getNativeView().getAdapter(); }
	
	/*----------------------------------------------------------------------------
	 * Public Methods
	 *----------------------------------------------------------------------------*/
	
	public void setData( List<Item> a_oItemList)
	{
		// Builds a new Adapter over the given list. A null list is ignored.
		createAdapter(m_nItemLayoutId, a_oItemList);
	}
	
	protected void showFooter(boolean a_bShow)
	{
		// Does nothing unless the list constructor enabled the footer.
		if(!m_bFooterEnabled)
			return;
		
		m_bFooterVisible = a_bShow;
		// The footer is added to the end, where the click handlers look for it. Calling
		// showFooter(true) twice adds it twice, and remove deletes only the first copy.
		if(m_bFooterVisible)
			m_oItemList.add(m_oFooterItem);
		else
			m_oItemList.remove(m_oFooterItem);
		
		((Activity) m_oContext).runOnUiThread(new Runnable() {
			public void run(){
				getAdapter().notifyDataSetChanged();
			}
		});
	}
	protected void setFooterItemName(String a_strName) 
	{
		if (!m_bFooterEnabled) return;
		
		// Changes the shared footer Item in place. The list only needs a refresh while the footer
		// is shown.
		m_oFooterItem.m_strName = a_strName;
		if (m_bFooterVisible)
			((Activity) m_oContext).runOnUiThread(new Runnable() {
				public void run(){
					getAdapter().notifyDataSetChanged();
				}
			});
	}
	
	/**
	 * ListView takes the drawable's intrinsic height as the divider height, so call
	 * setDividerHeight afterwards to use a different height.
	 */
	public void setDivider(int a_nDrawableId)
	{
		Drawable oDrawable = m_oContext.getResources().getDrawable(a_nDrawableId);
		getNativeView().setDivider(oDrawable);
	}
	
	public void setDividerHeight(int a_nHeight)
	{
		getNativeView().setDividerHeight(a_nHeight);
	}
	
	private int getMeasuredWidth()
	{
		// measure(0, 0) passes UNSPECIFIED for both sides, so the result is the width the content
		// asks for.
		getNativeView().measure(0, 0);
		return getNativeView().getMeasuredWidth();
	}

	/**
	 * m_oItemList is not changed here. The click handlers still check the enabled flag and footer
	 * position against the earlier Item list if one was set. With no list, every tap is forwarded
	 * with its position.
	 */
	public void setCustomAdapter(UiCustomAdapter<?> a_oAdapter)
	{
		getNativeView().setAdapter(a_oAdapter);
		a_oAdapter.notifyDataSetChanged();
	}
	
	public UiCustomAdapter<?> getCustomAdapter()
	{
		// Meant to be used after setCustomAdapter, since it casts whatever adapter the ListView
		// holds.
		return (UiCustomAdapter<?>)getNativeView().getAdapter();
	}
	
	/*----------------------------------------------------------------------------
	 * Protected  Methods
	 *----------------------------------------------------------------------------*/
	@Override protected void constructEvent()
	{
		// Only eUE_ItemSelected and eUE_ItemLongClicked install listeners here. Other registered
		// events are ignored by this method.
		for(EUnitEvent eUnitEvent : m_oEventMap.keySet())
		{
			final EUnitCommand eUnitCommand = m_oEventMap.get(eUnitEvent);
			switch(eUnitEvent)
			{
			case eUE_ItemSelected:
				getNativeView().setOnItemClickListener(new  AdapterView.OnItemClickListener() 
				{
					public void onItemClick(AdapterView<?> a_oView, View a_oItem, int a_nPos, long a_lItemId) 
					{
						// With no Item list, as on the custom adapter path, every tap sends its
						// command with the position and then dismisses the dialog.
						if(m_oItemList == null)
						{
							onCommand(UiUnit_ListControl.this, eUnitCommand, a_nPos);
							onCommand(UiUnit_ListControl.this, EUnitCommand.eUC_DialogPositiveDismiss);
						}
						else if(m_oItemList.get(a_nPos).m_bIsEnable)
						{
							// While the footer is visible it is the last position. For example,
							// with 4 items plus the footer the size is 5, so a tap at position 4
							// sends eUC_FooterItemSelect.
							if(m_bFooterEnabled && m_bFooterVisible && a_nPos == m_oItemList.size() - 1)
							{
								onCommand(UiUnit_ListControl.this, EUnitCommand.eUC_FooterItemSelect);
							}
							else
							{
								onCommand(UiUnit_ListControl.this, eUnitCommand, a_nPos);
							}
							// The dismiss command is sent after both footer taps and normal item
							// taps.
							onCommand(UiUnit_ListControl.this, EUnitCommand.eUC_DialogPositiveDismiss);
						}
					}
				});
				break;
			case eUE_ItemLongClicked:
				getNativeView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
				{
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
					{
						onCommand(UiUnit_ListControl.this, eUnitCommand, position);
						// Returning true consumes the long press, so no item click follows it.
						return true;
					}
				});
				break;
			default: break;
			}
		}
	}

	public void handleEventFromAdapter(EUnitEvent a_eUnitEvent, int a_nPos)
	{
		// Looks up the gesture map, not m_oEventMap. Events with no mapped command are dropped.
		EUnitCommand  eUnitCommand = m_oGestureEventMap.get(a_eUnitEvent);
		if(eUnitCommand != null)
		{
			switch (a_eUnitEvent)
			{
				case eUE_ItemSelected:
					if(m_oItemList == null)
					{
						onCommand(this, eUnitCommand, a_nPos);
						onCommand(this, EUnitCommand.eUC_DialogPositiveDismiss);
					}
					else if(m_oItemList.get(a_nPos).m_bIsEnable)
					{
						if(m_bFooterEnabled && m_bFooterVisible && a_nPos == m_oItemList.size() - 1)
						{
							// Unlike the listener in constructEvent, a footer tap on this path
							// sends no dismiss command.
							onCommand(this, EUnitCommand.eUC_FooterItemSelect);
						}
						else
						{
							onCommand(this, eUnitCommand, a_nPos);
							onCommand(this, EUnitCommand.eUC_DialogPositiveDismiss);
						}
					}
					break;
				// Long click and double click forward the position without checking the enabled
				// flag or the footer.
				case eUE_LongClick:
				case eUE_DoubleClick:
					onCommand(this, eUnitCommand, a_nPos);
				break;
				default: break;
			}
		}
	}
	
	/*----------------------------------------------------------------------------
	 * Class
	 *----------------------------------------------------------------------------*/
	public static class Adapter extends ArrayAdapter<Item>
	{
		/*----------------------------------------------------------------------------
		 * MemberVariables
		 *----------------------------------------------------------------------------*/
		int m_nItemViewResourceId;
		Context m_oContext;
		/*----------------------------------------------------------------------------
		 * Constructor
		 *----------------------------------------------------------------------------*/
		public Adapter(Context a_oContext, int a_nItemViewResourceId, List<Item> a_oItemList)
		{
			// ArrayAdapter keeps the list it is given. Its default view building is replaced by
			// the overrides below.
			super(a_oContext, a_nItemViewResourceId, a_oItemList);
			m_nItemViewResourceId = a_nItemViewResourceId;
			m_oContext = a_oContext;
		}

		/*----------------------------------------------------------------------------
		 * Public Methods
		 *----------------------------------------------------------------------------*/
		@Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
			Item oItem = getItem(position);
			int nSpinnerViewLayoutId = 0;
			// The layout is chosen only when the view is inflated. A recycled view keeps the
			// layout it was first built with, even if the current item would choose the other one.
			if (convertView == null)
			{
				// Any nonzero id chooses the image layout, including -1, which is what a divider
				// Item keeps.
				if( oItem.m_nImageResourceId != 0 )
					nSpinnerViewLayoutId = R.layout.frame_spinner_common_item_image;
				else
					nSpinnerViewLayoutId = R.layout.frame_spinner_common_item_name;

				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(nSpinnerViewLayoutId, null);

				android.widget.LinearLayout.LayoutParams oLayoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
				convertView.setLayoutParams(oLayoutParams);
			}

			// The views are found by tag. A tag that the layout lacks gives null, and that part is
			// skipped.
			TextView oItemNameView = (TextView)convertView.findViewWithTag("name");
			ImageView oItemImageView = (ImageView)convertView.findViewWithTag("image");

			convertView.setEnabled(oItem.m_bIsEnable);

			if(oItemNameView != null)
			{
				oItemNameView.setText(oItem.m_strName);
				oItemNameView.setEnabled(oItem.m_bIsEnable);
				if(oItem.m_nTextColor != -1)
					oItemNameView.setTextColor(oItem.m_nTextColor);
			}

			if(oItemImageView != null)
			{
				oItemImageView.setImageResource(oItem.m_nImageResourceId);
				oItemImageView.setEnabled(oItem.m_bIsEnable);
			}

	        return convertView;
	    }
		
		@Override
		public int getViewTypeCount()
		{
			// Two view types, 0 for normal rows and 1 for dividers. Declaring them makes ListView
			// reuse each kind of row only for the same kind.
			return 2;
		}

		@Override
		public int getItemViewType(int position)
		{
			return getItem(position).m_bIsDivider ? 1 : 0;
		}

		/**
		 * Binds every shown setting again on each call, because a recycled view still holds the
		 * last item's state. Layouts used with m_isPdf need colorbar and colorbar_bg tags. Items
		 * with m_bIsCheckableImageView need an image tag as well as checkableimage.
		 */
		@SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Item oItem = getItem(position);
			if (convertView == null)
			{
				// The layout choice is made only on inflation. The declared view types keep
				// divider rows and normal rows from being reused for each other.
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The layout choice is made only on inflation; the declared view types keep
				// divider and normal rows from being recycled into each other.
				if(oItem.m_bIsDivider)
					convertView = vi.inflate(R.layout.frame_listcontrol_commonfragment_divider, parent, false);
				else
				{
					convertView = vi.inflate(m_nItemViewResourceId, parent, false);
					TextView oNameView = (TextView)convertView.findViewWithTag("name");
					if(oNameView != null)
					{
						// The original color is saved only on the item whose row is being
						// inflated.
						oItem.m_nOriginColor = oNameView.getTextColors();
					}
					oItem.m_oOriginDrawable = convertView.getBackground();
				}
			}	
				
			// The child lookups run on every bind, because no holder is kept on the view.
			TextView oItemNameView = (TextView)convertView.findViewWithTag("name");
			TextView oItemCommentView = (TextView)convertView.findViewWithTag("comment");
			RelativeLayout oItemRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.icon_layout);
			ImageView oItemImageView = (ImageView)convertView.findViewWithTag("image");
			View oItemView = convertView.findViewWithTag("colorbar");
			CheckableImageView oItemCheckableImageView = (CheckableImageView)convertView.findViewWithTag("checkableimage");
			ImageView oOptionImageView = (ImageView)convertView.findViewWithTag("option");
			CheckBox oItemCheckBox = (CheckBox)convertView.findViewWithTag("check");
			
			View aboveLine = convertView.findViewWithTag("above_line");
			View underLine = convertView.findViewWithTag("under_line");
			
	        if( oItem.m_isPdf ) {
	        	oItemView.setBackgroundColor(oItem.m_Colorbar);
				oItemView.setVisibility(View.VISIBLE);
	        
	        	View bg = convertView.findViewWithTag("colorbar_bg");
	        	// A nonzero color hides the colorbar_bg placeholder. A color of 0 shows it.
	        	if( oItem.m_Colorbar != 0 ) {
	        		bg.setVisibility(View.INVISIBLE);
	        	}
	        	else {
	        		bg.setVisibility(View.VISIBLE);
	        	}
	        }

			convertView.setEnabled(oItem.m_bIsEnable);
			if(oItemNameView != null)
			{
				if( oItem.m_bIsItalic ){
					// The name is placed inside HTML markup, so characters such as < or & in it
					// are read as HTML.
					oItemNameView.setText(Html.fromHtml("<i>"+oItem.m_strName+"</i>"));
				}
				else{
					oItemNameView.setText(oItem.m_strName);
				}
				oItemNameView.setEnabled(oItem.m_bIsEnable);
				// Color order: an explicit text color first, then the color saved at inflation. If
				// neither is set, the current color is kept.
				if(oItem.m_nTextColor != -1)
					oItemNameView.setTextColor(oItem.m_nTextColor);
				else if(oItem.m_nOriginColor != null)
					oItemNameView.setTextColor(oItem.m_nOriginColor);
				
				if(oItem.m_bIsGravityCenter)
					oItemNameView.setGravity(Gravity.CENTER);
				else 
					oItemNameView.setGravity(Gravity.FILL_VERTICAL);
					
				Typeface tf = null;
				int style = Typeface.NORMAL;
				if( oItem.m_bIsBold )
					style = Typeface.BOLD;
				if( oItem.m_strFontFace != null )
					tf = Typeface.create(oItem.m_strFontFace,style);
				// A null typeface with a style gives the default family in that style. A font face
				// name picks a family by that name.
				oItemNameView.setTypeface(tf,style);
				
				if( oItem.m_nTextSize != -1 )
					oItemNameView.setTextSize(oItem.m_nTextSize);
				
				if(aboveLine != null && underLine != null){
					if(oItem.m_bIsTextWithLine)
					{
						aboveLine.setVisibility(View.VISIBLE);
						underLine.setVisibility(View.VISIBLE);
					}
					else
					{
						aboveLine.setVisibility(View.GONE);
						underLine.setVisibility(View.GONE);
					}
				}
				
				// Disabled rows are dimmed to 0.3. The explicit reset to 1.0 brings a recycled row
				// back to full opacity.
				if( !oItem.m_bIsEnable ){
					oItemNameView.setAlpha(0.3f);
				}
				else{
					oItemNameView.setAlpha(1.0f);
				}
				
			}

			if (oItemCommentView != null)
			{
				// A null comment hides the comment view, so it takes no space.
				if(oItem.m_strComment == null)
					oItemCommentView.setVisibility(View.GONE);
				else
					oItemCommentView.setVisibility(View.VISIBLE);
				
				oItemCommentView.setText(oItem.m_strComment);
				oItemCommentView.setEnabled(oItem.m_bIsEnable);
			}
				
			if(oItemImageView != null)
			{
				if (oItem.m_nImageResourceId > 0)
				{
					if(oItem.m_bIsEnable)
					{
						oItemImageView.setImageResource(oItem.m_nImageResourceId);
					}
					else
					{
						// mutate() gives this drawable its own state, so alpha 76 (about 30% of
						// 255) does not change other uses of the same resource. The resource must
						// be a bitmap for this cast to work.
						BitmapDrawable oDrawable = (BitmapDrawable)m_oContext.getResources().getDrawable(oItem.m_nImageResourceId).mutate();					    				    
						oDrawable.setAlpha(76);
						oItemImageView.setImageDrawable(oDrawable);
					}

				}
				oItemImageView.setEnabled(oItem.m_bIsEnable);
				// Both -1 and 0 mean no icon, and the icon_layout container is hidden with it.
				if(oItem.m_nImageResourceId != -1 && oItem.m_nImageResourceId != 0)
					oItemImageView.setVisibility(View.VISIBLE);
				else
				{
					oItemImageView.setVisibility(View.GONE);
					if(oItemRelativeLayout != null)
						oItemRelativeLayout.setVisibility(View.GONE);
				}
			}
			
			if(oItemCheckableImageView != null)
			{
				if(oItem.m_bIsCheckableImageView){
					// The checkable image takes the place of the plain image, which is hidden here
					// without a null check.
					oItemImageView.setVisibility(View.GONE);
					if(oItemRelativeLayout != null)
						oItemRelativeLayout.setVisibility(View.GONE);
					
					oItemCheckableImageView.setImageResource(oItem.m_nImageResourceId);
					oItemCheckableImageView.setEnabled(oItem.m_bIsEnable);
				
					if(oItem.m_nImageResourceId != -1 && oItem.m_nImageResourceId != 0){
						oItemCheckableImageView.setVisibility(View.VISIBLE);
						// The checked state follows m_bSelected, not m_bIsChecked.
						oItemCheckableImageView.setChecked(oItem.m_bSelected);
						
						// setBackground exists only from API 16 on, so older versions use
						// setBackgroundDrawable.
						if(Build.VERSION.SDK_INT <= 15)
							oItemCheckableImageView.setBackgroundDrawable(CommonControl.getCommonCheckBackground());
						else
							oItemCheckableImageView.setBackground(CommonControl.getCommonCheckBackground());
					}
					else
						oItemCheckableImageView.setVisibility(View.GONE);
				}
			}
			
			if (oOptionImageView != null)
			{
				// The option slot is filled in this order: the option icon (shown or hidden by
				// m_bVisible), then the checked resource (shown only while m_bIsChecked),
				// otherwise the slot is hidden.
				if (oItem.m_nOpitonResourceId != -1)
				{
					oOptionImageView.setImageResource(oItem.m_nOpitonResourceId);
					oOptionImageView.setEnabled(oItem.m_bIsEnable);
					
					if(oItem.m_bVisible)
						oOptionImageView.setVisibility(View.VISIBLE);
					else
						oOptionImageView.setVisibility(View.GONE);
				}
				else if (oItem.m_nCheckedResourceId != -1)
				{
					if (oItem.m_bIsChecked)
					{
						oOptionImageView.setImageResource(oItem.m_nCheckedResourceId);
						oOptionImageView.setVisibility(View.VISIBLE);
					}
					else oOptionImageView.setVisibility(View.GONE);
				}
				else oOptionImageView.setVisibility(View.GONE);
			}

			// The root view's tag holds the position as an Integer. This does not clash with the
			// string tags used to find the child views.
			convertView.setTag(position);
			
			// A background is set only when a selector was given.
			if (oItem.m_nBackgroundSelector != -1) {
				convertView.setBackgroundResource(oItem.m_nBackgroundSelector);
			} 

			if(oItemCheckBox != null)
			{
				oItemCheckBox.setChecked(oItem.m_bSelected);
			}
			
			// Marks the whole row as selected when the item is selected, so selector backgrounds
			// can show it.
			convertView.setSelected(oItem.m_bSelected);

			return convertView;
		}
	}
}
