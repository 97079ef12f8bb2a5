/*
 * Builds ribbon UI units for command events. createUnit looks up the CommandItem for an event in
 * CommandTableManager, resolves its unit type and size mode, and dispatches to a private builder.
 * Each builder creates the view through CommonControl or a layout inflate. Most builders then
 * attach a RibbonCommand, which getFunctionCommand creates by reflection from the item's class
 * name and caches per class. All of this shares one singleton, a static Activity and the per-call
 * m_oItem, so each builder must read the item's title and image before getFunctionCommand runs,
 * because that call clears m_oItem.
 */
package com.privenex.office.ribbon.unit;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.ribbon.command.CommandItem;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.util.DeviceUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * AKA Ribbon에서 Ui를 만들 때 공통 처리를 담당
 * 
 */
public class UiMakeUnitFactory {
	
	/**
	 * CommonControl를 통해 만들 버튼 type
	 * 
	 */
	public enum UnitType{
		/**
		 * The constructor argument is a category that getResId turns into a split icon. For
		 * example, FONT_SIZE has category 3 and yields split_ico_customizing_sort03, while every
		 * category-0 type yields 0 (no icon).
		 */
		NORMAL(0), NORMAL_DOCUMENT_BACKGROUND(0), NORMAL_BOTTOM_TEXT(0), DIVIDER(0), CHECKABLE(0), CHECKABLE_BOTTOM_TEXT(0), INCREMENT(0), DUMMY(0), DEFAULT(0), 
		COLOR(1), GALLERY(1), TABLE_BORDER_STYLE(1), WORD_TABLE_BORDER_STYLE(1), TABLE_PEN_THICKNESS(1),
		FONT_FACE(2), TXT_ENCODING_TYPE(2), REVIEW_TRACE_CHANGE_OPTION(2), CURRENT_SELECTION(2), OUTLINE_LEVEL(2),
		FONT_SIZE(3), FONT_SIZE_PANEL(3), OUTLINE_SHOW_LEVEL(3), SCREEN_BRIGHT(3), SCREEN_FILTER(3), ZOOM_PANEL(3),PAGE_NUMBER(4);
		
		private int mCategory;
		UnitType(int category)
		{
			this.mCategory = category;
		}
		
		/**
		 * Categories 1 to 4 each map to their own sort drawable. Category 0, or any value without
		 * a case, leaves the result at 0.
		 */
		public int getResId()
		{
			int result = 0;
			
			switch(this.mCategory)
			{
			case 0:
				break;
			case 1:
				result = R.drawable.split_ico_customizing_sort01;
				break;
			case 2:
				result = R.drawable.split_ico_customizing_sort02;
				break;
			case 3:
				result = R.drawable.split_ico_customizing_sort03;
				break;
			case 4:
				result = R.drawable.split_ico_customizing_sort04;
				break;
			}
			
			return result;
		}		
	}
	
	/**
	 * Each value maps one-to-one onto CommonControl.Mode in the final createUnit overload.
	 */
	public enum UnitMode{
		ONLY_SMALL, ONLY_BIG, BOTH
	}
	
	/**
	 * The single shared factory, created lazily by getInstance and dropped by finishDocument.
	 */
	private static UiMakeUnitFactory m_oUnitFactory = null;	
	/**
	 * Static, so every call uses whichever Activity the latest getInstance call supplied.
	 */
	private static Activity m_oActivity = null;
	/**
	 * The command-table entry for the event being built. createUnit sets it, and
	 * getFunctionCommand sets it to null whenever the entry names a command class.
	 */
	private CommandItem m_oItem;

	// Command 클래스별로 생성된 인스턴스를 저장해 두고 같은 클래스가 다시 요청되면 재사용한다.
	private HashMap<Class, Object> m_oReuseInstance = new HashMap<Class, Object>();
	
	/**
	 * 생성자
	 * @param activity	RibbonUnit을 생성할 컨텍스트  
	 */
	private UiMakeUnitFactory(Activity activity) {
		// Writes the static field, not a per-instance one, so the activity also outlives this
		// instance until finishDocument.
		m_oActivity = activity;
	}
	
	/**
	 * 해당 인스턴스를 가져옴
	 * @param activity	RibbonUnit을 생성할 컨텍스트
	 * @return 공유 UiMakeUnitFactory 인스턴스
	 */
	public static UiMakeUnitFactory getInstance(Activity activity)
	{
		// The first call creates the factory. Later calls reuse it and only swap the activity.
		if(m_oUnitFactory == null)
		{		
			m_oUnitFactory = new UiMakeUnitFactory(activity);			
		}
		
		// The activities are compared by reference. For example, after using activity A, a call
		// with activity B empties the command cache, so the next createUnit builds new commands
		// with B instead of returning ones built with A.
		if(m_oActivity != activity)
			m_oUnitFactory.m_oReuseInstance.clear();
		m_oActivity = activity;
		return m_oUnitFactory;
	}	
	
	/**
	 * 문서가 닫힐때 한번 호출해서 delete
	 */
	public void finishDocument()
	{
		// The next getInstance starts a new factory with an empty cache, because the old instance
		// and its map are no longer referenced here.
		m_oUnitFactory = null;
		m_oActivity = null;
	}
	
	/**
	 * 기본 타입, BOTH 모드로 Unit을 생성 , Reuse = true;
	 * @param cmdEvent		생성할 Unit의 이벤트 명
	 * @return 생성된 IRibbonUnit 객체
	 */
	public IRibbonUnit createUnit(RibbonCommandEvent cmdEvent)
	{
		// This is the shortcut most callers need: the type comes from the command table, the mode
		// is BOTH and reuse is on.
		return createUnit(cmdEvent, UnitType.DEFAULT, UnitMode.BOTH, true);
	}
	
	/**
	 * 기본 타입, BOTH 모드로 Unit을 생성
	 * @param cmdEvent
	 * @param isReusable : false이면 전에 만들어졌던 것과 별개로 새로 만듦
	 * @return 생성된 IRibbonUnit 객체
	 */
	public IRibbonUnit createUnit(RibbonCommandEvent cmdEvent, boolean isReusable)
	{
		return createUnit(cmdEvent, UnitType.DEFAULT, UnitMode.BOTH, isReusable);
	}
	
	/**
	 * 지정 타입에 따라 내부적으로 버튼을 생성해서 반환
	 * @param cmdEvent		생성할 Unit의 이벤트 명
	 * @return				생성된 IRibbonUnit 객체
	 */
	public IRibbonUnit createUnit(RibbonCommandEvent cmdEvent, UnitType unitType)
	{
		return createUnit(cmdEvent, unitType, UnitMode.BOTH, true);
	}
	
	/**
	 * 지정 모드에 따라 내부적으로 버튼을 생성해서 반환
	 * @param cmdEvent
	 * @param unitMode : ONLY_SMALL, ONLY_BIG, BOTH
	 * @return 생성된 IRibbonUnit 객체
	 */
	public IRibbonUnit createUnit(RibbonCommandEvent cmdEvent, UnitMode unitMode)
	{
		return createUnit(cmdEvent, UnitType.DEFAULT, unitMode, true);
	}
	
	/**
	 * 지정 모드에 따라 내부적으로 Unit을 생성해서 반환 최종적으로 불려지는 함수
	 * @param cmdEvent		생성할 Unit의 이벤트 명
	 * @param oUnitType		생성할 특정 Unit 타입
	 * @param oMode			생성할 size mode
	 * @param isReusable	재사용 여부
	 * @return				생성된 IRibbonUnit 객체
	 */
	public IRibbonUnit createUnit(RibbonCommandEvent cmdEvent, UnitType oUnitType, UnitMode oMode, boolean isReusable)
	{
		try
		{
			// This stays null for types without a case, such as GALLERY, INCREMENT, PAGE_NUMBER or
			// a table entry that itself says DEFAULT, and for bottom-text types on non-phones.
			IRibbonUnit resultUnit = null;
			
			// The builders below read the title and image from this field rather than taking the
			// item as a parameter.
			m_oItem = CommandTableManager.getInstance(m_oActivity).getItem(cmdEvent);
			
			// DEFAULT means "use the command table's type", so any explicit type passed by the
			// caller overrides the table.
			if(oUnitType == UnitType.DEFAULT) {
				oUnitType = m_oItem.getnUnitType();
			}
			
			CommonControl.Mode oButtonMode = CommonControl.Mode.BOTH;
			switch(oMode)
			{
			case ONLY_BIG:
				oButtonMode = CommonControl.Mode.ONLY_BIG;
				break;
			case ONLY_SMALL:
				oButtonMode = CommonControl.Mode.ONLY_SMALL;
				break;
			case BOTH:
				oButtonMode = CommonControl.Mode.BOTH;
				break;
			}
			
			// FONT_FACE and TXT_ENCODING_TYPE share one builder. Some builders ignore the mode and
			// reuse flag.
			switch(oUnitType)
			{
			case NORMAL:
				resultUnit = createNormalButton(cmdEvent, oButtonMode, isReusable);
				break;
				
			case CHECKABLE:
				resultUnit = createCheckableButton(cmdEvent, oButtonMode);
				break;
			
			case NORMAL_DOCUMENT_BACKGROUND:
				resultUnit = createNormalButtonDocumentBackground(cmdEvent, oButtonMode, isReusable);
				break;
				
			case NORMAL_BOTTOM_TEXT:
				resultUnit = createNormalBTButton(cmdEvent, oButtonMode, isReusable);
				break;
			
			case CHECKABLE_BOTTOM_TEXT:
				resultUnit = createCheckableBTButton(cmdEvent, oButtonMode);
				break;
				
			case DUMMY:
				resultUnit = createDummyButton();
				break;			
				
			case DIVIDER:
				resultUnit = createDivider();
				break;
				
			case COLOR:
				resultUnit = createColorButton(cmdEvent, oButtonMode);
				break;
				
			case FONT_FACE:
			case TXT_ENCODING_TYPE:
				resultUnit = createFontFaceButton(cmdEvent);
				break;
				
			case FONT_SIZE:
				resultUnit = createFontSizeButton(cmdEvent);
				break;
				
			case FONT_SIZE_PANEL:
				resultUnit = createFontSizePanelButton(cmdEvent);
				break;

			case REVIEW_TRACE_CHANGE_OPTION:
				resultUnit = createDisplayForReviewButton(cmdEvent);
				break;
				
			case SCREEN_BRIGHT:
				resultUnit = createScreenBrightSeekBar(cmdEvent);
				break;
			
			case SCREEN_FILTER:
				resultUnit = createScreenFilterButton(cmdEvent);
				break;
				
			case ZOOM_PANEL:
				resultUnit = createZoomPanelButton(cmdEvent);
				break;
			}
			
			return resultUnit;
			
		}
		catch(Exception ex)
		{
			// The failure is logged with the event and then rethrown, so callers still see it. A
			// missing table item fails here as a NullPointerException.
			Log.e("UiMakeUnitFactory", "Exception Command Event : "+ cmdEvent);
			ex.printStackTrace();
			throw ex;
		}
	}
	
	private IRibbonUnit createNormalButton(RibbonCommandEvent cmdEvent, CommonControl.Mode oButtonMode, boolean isReusable)
	{
		// isReusable is forwarded to CommonControl. This is separate from the command cache, which
		// getFunctionCommand always uses.
		IRibbonUnit unit =  CommonControl.createButton(m_oActivity,  getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), oButtonMode, isReusable);
		
		// This must run before getFunctionCommand, which clears m_oItem. Reversing the two lines
		// would dereference null.
		unit.setTextWithResId(m_oItem.getnResTitle());
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		// The dropdown arrow is only updated on phones. It runs after setCommand because
		// setCheckMenuUnit reads the unit's command.
		if(DeviceUtil.isPhone(m_oActivity))
			setCheckMenuUnit(unit, cmdEvent);
		
		return unit;
	}
	
	private IRibbonUnit createNormalButtonDocumentBackground(RibbonCommandEvent cmdEvent, CommonControl.Mode oButtonMode, boolean isReusable)
	{
		IRibbonUnit unit =  CommonControl.createButton(m_oActivity,  getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), oButtonMode, isReusable);
		
		// The button gets the document background colour and a negative left inset equal to the
		// ribbon group margin, which pulls it over that margin.
		unit.getView().setBackgroundColor(m_oActivity.getResources().getColor(R.color.doucment_button_bg_color));

		//margin
		unit.setInsets(0, -m_oActivity.getResources().getDimensionPixelSize(com.prilaria.office.reader.team.R.dimen.ribbon_frame_group_horizontal_margin), 0, 0);
		
		//BT mode size setting
		unit.setUseCustomSize(true);
		// With custom size on, the FULL state wraps its width and takes the base ribbon height.
		unit.setDisplayStateSize(UnitDisplayState.FULL, ViewGroup.LayoutParams.WRAP_CONTENT, m_oActivity.getResources().getDimensionPixelOffset(R.dimen.base_ribbon_layout_height));
		unit.setDefaultWidthOption(ViewGroup.LayoutParams.WRAP_CONTENT);
		((RelativeLayout)unit.getView()).setGravity(Gravity.CENTER_VERTICAL);
		
		((ImageView)unit.getView().findViewById(com.google.firebase.R.id.icon)).setVisibility(View.GONE);
		// The icon is hidden and the text padding is removed, so only the label fills the button.
		View textView = unit.getView().findViewById(com.google.firebase.R.id.text);
		textView.setPadding(0, 0, 0, 0);
		
		unit.setTextWithResId(m_oItem.getnResTitle());
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		if(DeviceUtil.isPhone(m_oActivity))
			setCheckMenuUnit(unit, cmdEvent);
		
		return unit;
	}
	
	private IRibbonUnit createCheckableButton(RibbonCommandEvent cmdEvent, CommonControl.Mode oButtonMode)
	{
		IRibbonUnit unit =  CommonControl.createCheckableButton(m_oActivity, getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), oButtonMode);
		
		unit.setTextWithResId(m_oItem.getnResTitle());
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		if(DeviceUtil.isPhone(m_oActivity))
			setCheckMenuUnit(unit, cmdEvent);
		
		return unit;
	}
	
	private IRibbonUnit createColorButton(RibbonCommandEvent cmdEvent, CommonControl.Mode oButtonMode)
	{
		IRibbonUnit unit =  CommonControl.createColorButton(m_oActivity, getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), 7, oButtonMode);
		
		unit.setTextWithResId(m_oItem.getnResTitle());
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		if(DeviceUtil.isPhone(m_oActivity))
			setCheckMenuUnit(unit, cmdEvent);
		
		return unit;
	}
	
	private IRibbonUnit createFontFaceButton(RibbonCommandEvent cmdEvent)
	{
		// This builder takes the event directly instead of the item's title and image. The arrow
		// update runs on every device, unlike the normal buttons.
		IRibbonUnit unit =  CommonControl.createFontfaceButton(m_oActivity, cmdEvent);
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);	
		setCheckMenuUnit(unit, cmdEvent);
		return unit;
	}
	
	private IRibbonUnit createFontSizeButton(RibbonCommandEvent cmdEvent)
	{
		IRibbonUnit unit =  CommonControl.createFontSizeButton(m_oActivity, cmdEvent);
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		setCheckMenuUnit(unit, cmdEvent);
		return unit;
	}
	
	private IRibbonUnit createFontSizePanelButton(RibbonCommandEvent cmdEvent)
	{
		// Panel and seek-bar units get a command but no dropdown-arrow handling.
		IRibbonUnit unit =  CommonControl.createFontSizePanelButton(m_oActivity, cmdEvent);
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		return unit;
	}
	
	private IRibbonUnit createDisplayForReviewButton(RibbonCommandEvent cmdEvent)
	{
		IRibbonUnit unit =  CommonControl.createDisplayForReviewButton(m_oActivity, cmdEvent);
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		setCheckMenuUnit(unit, cmdEvent);
		return unit;
	}
	
	private IRibbonUnit createScreenBrightSeekBar(RibbonCommandEvent cmdEvent)
	{
		IRibbonUnit unit =  CommonControl.createScreenBrightSeekBar(m_oActivity, cmdEvent);
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		return unit;
	}
	
	private IRibbonUnit createScreenFilterButton(RibbonCommandEvent cmdEvent)
	{
		IRibbonUnit unit =  CommonControl.createScreenFilterButton(m_oActivity, cmdEvent);
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		return unit;
	}
	
	private  IRibbonUnit createZoomPanelButton(RibbonCommandEvent cmdEvent)
	{
		IRibbonUnit unit =  CommonControl.createZoomPanelButton(m_oActivity, cmdEvent);
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		return unit;
	}
	
	private IRibbonUnit createDummyButton()
	{
		// No command is attached, so m_oItem keeps its value until the next createUnit overwrites
		// it.
		IRibbonUnit unit = CommonControl.createDummyButton(m_oActivity);
		return unit;
	}
	
	private IRibbonUnit createDivider()
	{
		// The divider is inflated with no parent. Its FULL-state size is fixed from the divider
		// width and ribbon unit height dimensions.
		LinearLayout divider = (LinearLayout)LayoutInflater.from(m_oActivity).inflate(R.layout.quick_divider, null);
		IRibbonUnit oDividerUnit = new RibbonUnit(m_oActivity, divider);
		
		int commandWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.quick_access_toolbar_divider_width);
		int commandHeight = m_oActivity.getResources().getDimensionPixelSize(com.prilaria.office.reader.team.R.dimen.ribbon_unit_height);
		
		oDividerUnit.setDisplayStateSize(UnitDisplayState.FULL, commandWidth, commandHeight);
		
		return oDividerUnit;
	}
	
	/**
	 * 해당 이벤트에 대한 Command 객체를 가져옴 
	 * @param rCommandEvent
	 * @return 생성되거나 재사용된 RibbonCommand, 없으면 null
	 */
	private RibbonCommand getFunctionCommand(RibbonCommandEvent rCommandEvent)
	{
		// Without an extra parameter, only a constructor taking the activity or a no-argument
		// constructor can be chosen.
		return getFunctionCommand(rCommandEvent, null);
	}
	
	/**
	 * 해당 이벤트에 대한 Command 객체를 가져옴 (서브extra포함)
	 * @param rCommandEvent
	 * @param param
	 * @return 생성되거나 재사용된 RibbonCommand, 없으면 null
	 */
	private RibbonCommand getFunctionCommand(RibbonCommandEvent rCommandEvent, Object param)
	{
		// The result stays null when the item has no class name, the class cannot be loaded or no
		// constructor fits.
		RibbonCommand rCommand = null;
		
		if(m_oItem.getStrClassName() != null)
		{
			try	{
				
				Class<?> rClass = Class.forName(m_oItem.getStrClassName());
				
				// On a cache hit, the same command object is returned, so every unit bound to that
				// command class shares one instance.
				if(m_oReuseInstance.containsKey(rClass) != true)
				{
					Constructor<?>[] arrayConstructor =  rClass.getConstructors();
					
					// The runtime type of param chooses the accepted two-argument shape (activity
					// plus IRibbonUnit, View or Integer). IRibbonUnit is tested first, so a param
					// matching both is treated as a unit.
					if(param != null) {
						boolean isColorBtn = false;
						boolean isSpinner = false;
						boolean isOrder = false;
						if(param instanceof IRibbonUnit) {
							isColorBtn = true;
						} else if(param instanceof View) {
							isSpinner = true;
						} else if(param instanceof Integer) {
							isOrder = true;
						}						

						for(Constructor<?> oConstructor : arrayConstructor)
						{
							Class<?>[] vtParams = oConstructor.getParameterTypes();
							
							if(isColorBtn && vtParams.length == 2) {
								if(vtParams[0].isInstance(m_oActivity) && vtParams[1].isInstance((IRibbonUnit)param)) {
									rCommand = ((RibbonCommand)oConstructor.newInstance(m_oActivity, (IRibbonUnit)param));									
									break;
								}
							} else if(isSpinner && vtParams.length == 2) {
								if(vtParams[0].isInstance(m_oActivity) && vtParams[1].isInstance((View)param)) {
									rCommand = ((RibbonCommand)oConstructor.newInstance(m_oActivity, (View)param));
									break;
								}
							} else if(isOrder && vtParams.length == 2) {
								if(vtParams[0].isInstance(m_oActivity) && vtParams[1].isInstance((Integer)param)) {
									rCommand = ((RibbonCommand)oConstructor.newInstance(m_oActivity, param));
									break;
								}
							}
						}
					}
					
					// This is the fallback when no parameterised constructor matched. It takes the
					// first constructor, in getConstructors order, that accepts the activity or
					// takes no arguments.
					if(rCommand == null)
					{
						for(Constructor<?> oConstructor : arrayConstructor)
						{
							Class<?>[] vtParams = oConstructor.getParameterTypes();
							if(vtParams.length == 1 && vtParams[0].isInstance(m_oActivity))
							{
								rCommand = ((RibbonCommand)oConstructor.newInstance(m_oActivity));
								break;
							}
							else if(vtParams.length == 0)
							{
								rCommand = ((RibbonCommand)oConstructor.newInstance());
								break;
							}
						}							
					}
					
					// The key is the created object's class. If nothing matched, rCommand is null
					// here, the call throws, the empty catch swallows it, and null is returned
					// without caching, so the next request tries again.
					m_oReuseInstance.put(rCommand.getClass(),  rCommand);
				}
				else
				{
					rCommand = (RibbonCommand) m_oReuseInstance.get(rClass);
				}
				
			}catch(Exception e){
			}
			
			// The item is cleared only on this branch. Entries without a class name leave m_oItem
			// set.
			m_oItem = null;
		}
		
		return rCommand;
	}
	
	private String getTitleString(int nStringID)
	{
		// A resource id of 0 gives an empty title instead of a resource lookup.
		String strTitle = "";
		if(nStringID != 0)
			strTitle = m_oActivity.getResources().getString(nStringID);
		
		return strTitle;
	}
	
	private void setCheckMenuUnit(IRibbonUnit unit, RibbonCommandEvent rCommandEvent)
	{
		// If the layout has no expand view, nothing changes. Otherwise the arrow shows with the
		// enabled-state dropdown icon only when the attached command reports MENU for this event,
		// and is hidden in every other case, including a missing command.
		ImageView expand = (ImageView)unit.getView().findViewById(com.prilaria.office.reader.team.R.id.expand);
		
		if(expand != null && unit.getRibbonCommand() != null && unit.getRibbonCommand().getCommandCategory(rCommandEvent) == RibbonCommandCategory.MENU) {
			expand.setVisibility(View.VISIBLE);
			expand.setImageDrawable(CommonControl.getEnableStateDrawable(m_oActivity, R.drawable.p7_rb_ico_dropdown));
		} else if(expand != null) {
			expand.setVisibility(View.GONE);
		}
	}
	
	/**
	 * This only delegates to CommonControl. The factory keeps no record of the units it has handed
	 * out.
	 */
	public void release(IRibbonUnit unit) {
		CommonControl.releaseView(unit);
	}
	
	/**
	 * Phone인 경우에만 하단에 text가 있는 버튼 생성.
	 * @param cmdEvent
	 * @param oButtonMode
	 * @param isReusable
	 * @return 생성된 IRibbonUnit 객체, Phone이 아니면 null
	 */
	private IRibbonUnit createNormalBTButton(RibbonCommandEvent cmdEvent, CommonControl.Mode oButtonMode, boolean isReusable)
	{
		// On tablets this returns null, which createUnit passes straight to the caller.
		if(!DeviceUtil.isPhone(m_oActivity))
			return null;
		
		IRibbonUnit unit =  CommonControl.createBTButton(m_oActivity,  getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), oButtonMode, isReusable);
		
		unit.setTextWithResId(m_oItem.getnResTitle());
		// Bottom-text buttons skip the dropdown-arrow update that the normal buttons perform on
		// phones.
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		
		return unit;
	}
	
	/**
	 * Phone인 경우에만 하단에 text가 있는 체크가능한 버튼 생성.
	 * @param cmdEvent
	 * @param oButtonMode
	 * @return 생성된 IRibbonUnit 객체, Phone이 아니면 null
	 */
	private IRibbonUnit createCheckableBTButton(RibbonCommandEvent cmdEvent, CommonControl.Mode oButtonMode)
	{
		// This is the same phone-only rule as for the normal bottom-text button: non-phones get
		// null.
		if(!DeviceUtil.isPhone(m_oActivity))
			return null;
		
		IRibbonUnit unit =  CommonControl.createCheckableBTButton(m_oActivity, getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), oButtonMode);
		
		unit.setTextWithResId(m_oItem.getnResTitle());
		// The text is set first because getFunctionCommand clears m_oItem.
		unit.setCommand(getFunctionCommand(cmdEvent), cmdEvent);
		
		return unit;
	}

}
