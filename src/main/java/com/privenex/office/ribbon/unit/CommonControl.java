/*
 * Builds the ribbon units used by the office ribbon. Each factory method gets a view in one of
 * three ways: from RibbonViewPoolManager, by inflating a layout, or from a container the activity
 * owns. It then sets the view's icon and background and wraps it in a RibbonUnit, RibbonColorUnit
 * or SpinnerRibbonUnit, configured with sizes, insets and listeners. Views taken from the pool are
 * returned through releaseView once a unit is finished. Most buttons get their background from one
 * theme attribute, read in getUnitBGDrawable and applied by setUnitBackground. The drawable
 * helpers build StateListDrawables that show a dimmed copy of an icon for the disabled or pressed
 * state.
 */
package com.privenex.office.ribbon.unit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.ui.RibbonColorUnit;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.akaribbon.rule.ui.SpinnerRibbonUnit;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.ribbon.customControl.UiFontSizePanelLayout;
import com.privenex.office.ribbon.customControl.UiZoomPanelContainer;
import com.privenex.office.ribbon.customControl.UiZoomPanelLayout;
import com.privenex.office.ribbon.resourcepool.RibbonResourcePoolManager;
import com.privenex.office.screenfilter.UiScreenBrightContainer;
import com.privenex.office.screenfilter.UiScreenFilterContainer;
import com.privenex.util.DeviceUtil;

/**
 * Holds only static factory and helper members, so it keeps no state of its own between calls.
 */
public class CommonControl {
	
	public static final int COLORBAR_MARGIN_BOTTOM_OUTLINE_COLOR = 5;
	public static final int COLORBAR_MARGIN_BOTTOM_TEXT_COLOR = 7;
	
	/**
	 * 버튼 단위의 사용이 끝난 view를 ribbonViewPoolManager에 반납한다.
	 * @param unit		- 사용이 끝난 unit 
	 */
	public static void releaseView( IRibbonUnit unit ) {
		if(unit == null || unit.getView() == null) {	// unit이 null이 아니고 unit에 view가 있는 경우만 반납한다.
			return;
		}
		
		View releaseView = unit.getView();
		// Only the view goes back to the pool; the unit object itself is not touched here.
		RibbonViewPoolManager.releaseRibbonButtonView( releaseView );
	}
	
	/**
	 * Icon + Text
	 * button을 만든다.
	 * */
	public static IRibbonUnit createButton( Activity activity, String strTextCaption, int iconResourceId ) {
		// Uses Mode.BOTH and takes its view from the pool, so the view of the returned unit is a
		// pooled view.
		return createButton(activity, strTextCaption, iconResourceId, Mode.BOTH, true);
	}

	/**
	 * Icon + Text
	 * button을 만든다.
	 * */
	public static IRibbonUnit createButton( Activity activity, String strTextCaption, int iconResourceId, Mode type, boolean isUseRibbonViewPool) {
		View unitButton = null;
		// With the pool off, a fresh ribbon_button layout is inflated with no parent instead of
		// reusing a pooled view.
		if(isUseRibbonViewPool) {
			unitButton = RibbonViewPoolManager.getRibbonButtonView();
		} else {
			unitButton = activity.getLayoutInflater().inflate(R.layout.ribbon_button, null, false);
		}
		
		// set icon
		if(iconResourceId != 0) {
			((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable( RibbonResourcePoolManager.getDrawable(activity, iconResourceId) );
		} else{
			((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable(null);
		}
		// The icon step above sets the image to null when the id is 0, because a pooled view can
		// still hold the image of the unit that used it before.
		setUnitBackground(unitButton, getUnitBGDrawable(activity));
		// The same view becomes the unit's view, so releaseView later returns exactly this object
		// to the pool.
		IRibbonUnit ribbonUnitButton = new RibbonUnit(activity, unitButton);
		return ribbonUnitButton;
	}
	
	/**
	 * Icon + CheckBox
	 * Checkable button을 만든다.
	 * */
	public static IRibbonUnit createCheckableButton(Activity activity, String strTextCaption, int iconResourceId, Mode mode) {
		// Checkable buttons always come from the pool; this method has no inflate path.
		View unitButton = RibbonViewPoolManager.getRibbonCheckableButtonView();
		
		// set icon
		if(iconResourceId != 0) {
			((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable( RibbonResourcePoolManager.getDrawable(activity, iconResourceId) );
		} else{
			((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable(null);
		}
		
		// Only on phones is the check box restyled and given press feedback; on other devices the
		// pooled view keeps its own look.
		if(DeviceUtil.isPhone(activity)){
			final CheckBox checkBox = (CheckBox) unitButton.findViewById(R.id.pi_unit_check);
			// Reads the CompoundButton styleable with no AttributeSet, using the theme's
			// checkboxStyle attribute as the default style; index 0 is the first attribute of that
			// styleable.
			TypedArray ta = activity.obtainStyledAttributes (null, android.support.v7.appcompat.R.styleable.CompoundButton, android.support.design.R.attr.checkboxStyle, 0);
			
			if(ta.hasValue(0)){
				int resourceId = ta.getResourceId(0,0);
				checkBox.setButtonDrawable(ContextCompat.getDrawable(activity, resourceId));
				// The touch listener dims the check box to alpha 0.3 on ACTION_DOWN and restores
				// full alpha on ACTION_UP or ACTION_CANCEL, so a drag that is cancelled does not
				// leave it dimmed.
				unitButton.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							checkBox.setAlpha(0.3f);
						}else if (event.getAction() == MotionEvent.ACTION_UP
								|| event.getAction() == MotionEvent.ACTION_CANCEL) {
							checkBox.setAlpha(1f);
						}
						// Returning false leaves the touch unconsumed, so the view's normal click
						// and press handling still runs.
						return false;
					}
				});
			}
		}
		
		setUnitBackground(unitButton, getUnitBGDrawable(activity));
		IRibbonUnit ribbonUnitButton = new RibbonUnit(activity, unitButton);
		return ribbonUnitButton;
	}
	
	/**
	 * Icon + Pallet and Text
	 * colorButton을 만든다.
	 * */
	public static IRibbonUnit createColorButton(Activity activity, String strTextCaption, int iconResourceId, int bottomPadding, Mode mode) {
		View unitButton = RibbonViewPoolManager.getRibbonColorButtonView();
		
		// set icon
		if(iconResourceId != 0) {
			((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable( RibbonResourcePoolManager.getDrawable(activity, iconResourceId) );
		} else{
			((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable(null);
		}
		setUnitBackground(unitButton, getUnitBGDrawable(activity));
		// The colour variant of the unit wraps the view so it can manage the colour bar found
		// below.
		IRibbonUnit ribbonUnitButton = new RibbonColorUnit(activity, unitButton);
		
		// forecolor의 colorbar 초기색 설정
		View colorBarView = unitButton.findViewById(R.id.colorbar);
		// The colour bar starts as opaque red (ARGB 0xFFFF0000) when the unit is created.
		colorBarView.setBackgroundColor(0xFFFF0000);
		
		return ribbonUnitButton;
	}
	
	/**
	 * Spin Dropdown
	 * FontFace Spin Ribbon Unit
	 */
	public static IRibbonUnit createFontfaceButton(Activity activity, RibbonCommandEvent cmdEvent) {
		View unitButton = RibbonViewPoolManager.getRibbonSpinnerView();
		
		setUnitBackground(unitButton, getUnitBGDrawable(activity));
		IRibbonUnit ribbonUnitButton = new SpinnerRibbonUnit(activity, unitButton);
		// FULL and SHRINK get the same font face width and unit height, so the spinner keeps its
		// size when the ribbon switches to the shrunk state.
		ribbonUnitButton.setUseCustomSize(true);
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
	
		return ribbonUnitButton;
	}
	
	/**
	 * Spin Dropdown
	 * FontSize Spin Ribbon Unit
	 */
	public static IRibbonUnit createFontSizeButton(Activity activity, RibbonCommandEvent cmdEvent) {
		View unitButton = RibbonViewPoolManager.getRibbonSpinnerView();

		setUnitBackground(unitButton, getUnitBGDrawable(activity));
		IRibbonUnit ribbonUnitButton = new SpinnerRibbonUnit(activity, unitButton);
		ribbonUnitButton.setUseCustomSize(true);
		// Same layout as the font face spinner, but with the font size width dimension for both
		// states.
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		
		return ribbonUnitButton;
	}
	
	/**
	 * Spin Dropdown
	 * FontSize panel Ribbon Unit
	 */
	public static IRibbonUnit createFontSizePanelButton(Activity activity, RibbonCommandEvent cmdEvent) {
		// A new panel layout is created on each call rather than taken from the pool, and it fills
		// its parent.
		UiFontSizePanelLayout unitButton = new UiFontSizePanelLayout(activity);
		unitButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// Overriding hasToBeNotifiedUpdateStatus to true marks this unit for status updates; the
		// panel itself is registered as the listener just below.
		IRibbonUnit ribbonUnitButton = new RibbonUnit(activity, unitButton){
				@Override
				public boolean hasToBeNotifiedUpdateStatus() {
					return true;
				}
		};
		ribbonUnitButton.setUseCustomSize(false);
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		ribbonUnitButton.setOnUpdateUnitStatusListener(unitButton);
		// The same vertical margin is applied as the top and bottom inset, with no horizontal
		// inset.
		int spinControlVeticalMargin = activity.getResources().getDimensionPixelSize(R.dimen.panel_spin_control_vertical_margin);
		ribbonUnitButton.setInsets(0, spinControlVeticalMargin, 0, spinControlVeticalMargin);
		
		return ribbonUnitButton;
	}
	
	/**
	 * Spin Dropdown
	 * Display for review Ribbon Unit
	 */
	public static IRibbonUnit createDisplayForReviewButton(Activity activity, RibbonCommandEvent cmdEvent) {
		View unitButton = RibbonViewPoolManager.getRibbonSpinnerView();
		
		setUnitBackground(unitButton, getUnitBGDrawable(activity));
		// Declared final so the touch, focus and key listeners below can call requestExecute on
		// it.
		final IRibbonUnit ribbonUnitButton = new SpinnerRibbonUnit(activity, unitButton);
		ribbonUnitButton.setUseCustomSize(true);
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		
		final ImageView expandButton = (ImageView)unitButton.findViewById(R.id.expand);
		final TextView textView = (TextView)unitButton.findViewById(com.google.firebase.R.id.text);
		
		// 처음 누르면 실행하고 touch listener를 해제한다.
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The first ACTION_DOWN on either the text or the arrow executes the unit,
					// then removes the listener from both views so later touches do not execute it
					// again; nothing in this method attaches it a second time. Returning false
					// lets the view still handle the touch.
					ribbonUnitButton.requestExecute();
					expandButton.setOnTouchListener(null);
					textView.setOnTouchListener(null);
					textView.setSelected(false);
					break;
				default:
					break;
				}
				return false;
			}
		};
		expandButton.setOnTouchListener(touchListener);
		textView.setOnTouchListener(touchListener);
		
		// When the unit gains focus, focus is handed to the expand arrow, and true reports the
		// change as handled; losing focus is left to the default handling.
		ribbonUnitButton.setOnFocusChangeListener(new RibbonUnit.OnFocusChangeListener() {
			@Override
			public boolean OnFocusChange(RibbonKeyDirection direction, boolean HasFocus) {
				if(HasFocus) {
					expandButton.requestFocus();
					return true;
				}
				return false;
			}
		});
		
		ribbonUnitButton.setOnUpdateUnitStatusListener(new RibbonUnit.OnUpdateStatusListener() {
			@Override
			public void onUpdateUnitStatus(IRibbonUnit unit) {
			}
		});
		
		// Enter on the arrow runs the same steps as the first touch, but marks the text as
		// selected instead of clearing it; any other key or action goes to the base key listener
		// bound to this unit.
		expandButton.setOnKeyListener(new RibbonUnit.OnKeyListener(ribbonUnitButton) {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN) {
					switch(keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						ribbonUnitButton.requestExecute();
						expandButton.setOnTouchListener(null);
						textView.setOnTouchListener(null);
						textView.setSelected(true);
						return true;
					default:
						break;
					}
				}
				return super.onKey(v, keyCode, event);
			}
		});
		
		return ribbonUnitButton;
	}
	
	/**
	 * Screen Bright
	 * Screen Bright Ribbon Unit
	 */
	public static IRibbonUnit createScreenBrightSeekBar(Activity activity, RibbonCommandEvent cmdEvent) {
		// The activity must be a UxDocViewerBase, since the cast otherwise throws
		// ClassCastException; the unit reuses the activity's own brightness container instead of a
		// pooled view.
		UiScreenBrightContainer unitButton = ((UxDocViewerBase)activity).getScreenBrightContainer();
		
		// The container fills its parent with all margins reset to 0, replacing any layout params
		// it had before.
		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		params.setMargins( 0, 0, 0, 0 );
		unitButton.setLayoutParams( params );
		
		setUnitBackground(unitButton, getUnitBGDrawable(activity));
		IRibbonUnit ribbonUnitButton = new RibbonUnit(activity, unitButton){
			@Override
			public boolean hasToBeNotifiedUpdateStatus() {
				return true;
			}
		};
		ribbonUnitButton.setUseCustomSize(true);
		// Uses ribbon_custom_unit_height rather than ribbon_unit_height, so this unit can differ
		// in height from the standard buttons.
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		
		return ribbonUnitButton;
	}
	
	/**
	 * Screen filter
	 * Screen Filter Ribbon Unit
	 * */
	public static IRibbonUnit createScreenFilterButton(Activity activity , RibbonCommandEvent cmdEvent){
		// Like the brightness unit, this reuses the filter container owned by the activity, which
		// must be a UxDocViewerBase.
		UiScreenFilterContainer unitButton = ((UxDocViewerBase)activity).getScreenFilterContainer();
		
		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		params.setMargins( 0, 0, 0, 0);
		unitButton.setLayoutParams( params );
		
		setUnitBackground(unitButton, getUnitBGDrawable(activity));
		IRibbonUnit ribbonUnitButton = new RibbonUnit(activity, unitButton){
			@Override
			public boolean hasToBeNotifiedUpdateStatus() {
				return true;
			}
		};
		
		ribbonUnitButton.setUseCustomSize(true);
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		
		return ribbonUnitButton;
	}
	
	/**
	 * ZoomPanel
	 * zoom panel Ribbon Unit
	 */
	public static IRibbonUnit createZoomPanelButton(Activity activity, RibbonCommandEvent cmdEvent) {
		
		// A new zoom container is built on each call, so nothing here comes from or goes back to
		// the pool.
		UiZoomPanelContainer zoomPanelcontainer = new UiZoomPanelContainer(activity);
		
		RelativeLayout.LayoutParams params 	= new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		// The top margin comes from the panel_content_top_margin dimension, while the bottom
		// margin is a fixed 9 dp converted to pixels for the device density.
		params.setMargins(0, activity.getResources().getDimensionPixelSize(R.dimen.panel_content_top_margin), 0, (int)DeviceUtil.convertDpToPixel(9));
		zoomPanelcontainer.setLayoutParams(params);
		
		final UiZoomPanelLayout zoomHorizontalNumberPicker = new UiZoomPanelLayout(activity);
		// The picker is added to the container and also becomes the unit's status listener below,
		// so status updates reach the picker directly.
		zoomPanelcontainer.addHorizontalNumberPicker( zoomHorizontalNumberPicker );
		
		setUnitBackground(zoomPanelcontainer, getUnitBGDrawable(activity));
		IRibbonUnit ribbonUnitButton = new RibbonUnit(activity, zoomPanelcontainer){
			@Override
			public boolean hasToBeNotifiedUpdateStatus() {
				return true;
			}
		};
		
		ribbonUnitButton.setUseCustomSize(true);
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		ribbonUnitButton.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		ribbonUnitButton.setOnUpdateUnitStatusListener(zoomHorizontalNumberPicker);
		
		return ribbonUnitButton;
	}
	
	/**
	 * 설정하지 않은 view들은 dummyRibbonUnit을 생성한다.
	 */
	public static IRibbonUnit createDummyButton(Activity activity) {
		// Inflated directly rather than from the pool, and given no icon and no common background.
		RelativeLayout unitButton = (RelativeLayout)LayoutInflater.from(activity).inflate( R.layout.ribbon_button, null );

		((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable( null );
		
		IRibbonUnit ribbonUnitButton = new RibbonUnit(activity, unitButton);
		return ribbonUnitButton;
	}
	
	/**********************
	 * Unit property module
	 **********************/
	
	/**
	 * 공통되는 Unit 배경색을 set 한다.
	 * */
	private static Drawable getUnitBGDrawable(Activity activity) {
		// Reads the ThemeRibbon styleable from the current theme and takes the drawable at index
		// 6; if the theme leaves that attribute unset, getDrawable returns null and
		// setUnitBackground then clears the background.
		TypedArray a = activity.getTheme().obtainStyledAttributes(com.privenex.akaribbon.R.styleable.ThemeRibbon);
        Drawable drawable = a.getDrawable(6);
		
		return drawable;
	}
	
	/**
	 * Unit에 공통적으로 사용할 Enable 상태별 Icon을 추가해 준다.
	 * */
	public static StateListDrawable getEnableStateDrawable(Activity activity, int nResID) {
		
		// This empty drawable is only a default; both branches below replace it.
		StateListDrawable drawable = new StateListDrawable();
		StateListDrawable stateDisabled;
		Drawable preDrawable = activity.getResources().getDrawable(nResID);
		// A resource that is already a StateListDrawable is returned as is, without adding any
		// dimmed state.
		if(preDrawable instanceof StateListDrawable) {
			drawable = (StateListDrawable) preDrawable;
		}else{
			// Any other resource must be a BitmapDrawable, or the cast throws ClassCastException;
			// mutate keeps later changes from reaching other drawables loaded from the same
			// resource.
			BitmapDrawable enableDrawable = (BitmapDrawable) preDrawable.mutate();
			BitmapDrawable disableDrawable;
			stateDisabled = new StateListDrawable();
			
			// On API 21 and above, a second mutated copy of the resource is set to alpha 76 of 255
			// (about 30% opacity) and used for both the disabled and the pressed state.
			if(Build.VERSION.SDK_INT >= 21){
				disableDrawable = (BitmapDrawable) activity.getResources().getDrawable(nResID).mutate();
				disableDrawable.setAlpha(76);
				stateDisabled.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
				stateDisabled.addState(new int[]{android.R.attr.state_pressed}, disableDrawable);
			}else{
				// Below API 21, the raw bitmap is decoded and drawn at alpha 76 onto a new
				// ARGB_8888 bitmap of the same size, so the dimming is built into the pixels.
				Bitmap originSrc = BitmapFactory.decodeResource(activity.getResources(), nResID);
				// Disable 일 경우
				Bitmap disableSrc = Bitmap.createBitmap(originSrc.getWidth(), originSrc.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas disabledCanvas = new Canvas(disableSrc);
				Paint paint = new Paint();
				paint.setAlpha(76);
				disabledCanvas.drawBitmap(originSrc, 0.0f, 0.0f, paint);
				stateDisabled.addState(new int[]{-android.R.attr.state_enabled}, new BitmapDrawable(activity.getResources(), disableSrc));
				// Pressed 일 경우
				stateDisabled.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(activity.getResources(), disableSrc));
			}
			
			// Normal 일 경우
			stateDisabled.addState(new int[]{}, enableDrawable);

			// StateListDrawable uses the first entry that matches, so the empty state set added
			// last only applies when the view is neither disabled nor pressed; for example, a
			// disabled view matches the first entry and shows the dimmed copy.
			drawable = stateDisabled;
		}
		return drawable;
	}
	
	/**
	 * Unit에 공통적으로 사용할 Enable 상태별 Icon을 추가해 준다.
	 * */
	public static StateListDrawable getEnableStateBitmap(Activity activity, Bitmap srcBitmap) {
		StateListDrawable stateDisabled = new StateListDrawable();
		// Both branches build their drawables from srcBitmap itself; the bitmap is not decoded
		// again.
		BitmapDrawable enableDrawable = new BitmapDrawable(activity.getResources(), srcBitmap);
		BitmapDrawable disableDrawable;
		
		// On API 21 and above, two BitmapDrawables share the same bitmap and differ only in alpha,
		// 255 versus 76. The entries are keyed only on the pressed state, so this branch has no
		// separate disabled entry.
		if(Build.VERSION.SDK_INT >= 21){
			enableDrawable.setAlpha(255);
			disableDrawable = new BitmapDrawable(activity.getResources(), srcBitmap);
			disableDrawable.setAlpha(76);
			// Not pressed matches the first entry and shows full opacity; pressed skips it and
			// matches the dimmed second entry.
			stateDisabled.addState(new int[]{-android.R.attr.state_pressed}, enableDrawable);
			stateDisabled.addState(new int[]{android.R.attr.state_pressed}, disableDrawable);
		}else{
			// Disable 일 경우
			Bitmap disableSrc = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas disabledCanvas = new Canvas(disableSrc);
			Paint paint = new Paint();
			paint.setAlpha(76);
			disabledCanvas.drawBitmap(srcBitmap, 0.0f, 0.0f, paint);
			// Below API 21, the same dimmed-copy approach as getEnableStateDrawable is used: a 30%
			// copy for disabled and pressed, and the original last as the fallback.
			stateDisabled.addState(new int[]{-android.R.attr.state_enabled}, new BitmapDrawable(activity.getResources(), disableSrc));
			// Pressed 일 경우
			stateDisabled.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(activity.getResources(), disableSrc));
			
			// Normal 일 경우
			stateDisabled.addState(new int[]{}, enableDrawable);
		}
		
		return stateDisabled;
	}
	
	/**
	 * Unit에 공통적으로 사용할 Checkable 상태 배경색을 추가해 준다.
	 * */
	public static StateListDrawable getCommonCheckBackground() {
		// Takes the activity from the UiNavigationController singleton instead of a parameter, so
		// an activity must already be registered there.
		Activity activity = UiNavigationController.getInstance().getActivity();
		StateListDrawable drawable = new StateListDrawable();
		
		int selectColor = activity.getResources().getColor(R.color.common_list_item_selected_color);
		// Only the checked state gets a colour; an unchecked view matches no entry, so nothing is
		// drawn behind it.
		drawable.addState(new int[] {android.R.attr.state_checked}, new ColorDrawable(selectColor));
		
		return drawable;
	}
	
	/**
	 * Icon + Text
	 * button을 만든다.
	 * */
	public static IRibbonUnit createBTButton( Activity activity, String strTextCaption, int iconResourceId, Mode type, boolean isUseRibbonViewPool) {
		View unitButton = null;
		if(isUseRibbonViewPool) {
			// The pool provides a separate view type for bottom-text buttons; the non-pool path
			// still inflates the plain ribbon_button layout.
			unitButton = RibbonViewPoolManager.getRibbonBottomTextButtonView();
		} else {
			unitButton = activity.getLayoutInflater().inflate(R.layout.ribbon_button, null, false);
		}
		
		// set icon
		if(iconResourceId != 0) {
			((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable( RibbonResourcePoolManager.getDrawable(activity, iconResourceId) );
		} else{
			((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable(null);
		}
		// set text color
		TextView textView = (TextView)unitButton.findViewById(com.google.firebase.R.id.text);
		// Takes the colour state list at index 0 of RibbonBottomText, so the text colour can
		// change with the view's state rather than staying fixed.
		TypedArray a = activity.getTheme().obtainStyledAttributes(R.styleable.RibbonBottomText);
		textView.setTextColor(a.getColorStateList(0));
		
		setUnitBackground(unitButton, getUnitBGDrawable(activity));
		IRibbonUnit ribbonUnitButton = new RibbonUnit(activity, unitButton);
		return ribbonUnitButton;
	}
	
	/**
	 * Icon + Text + CheckBox
	 * checkable button을 만든다.
	 * */
	public static IRibbonUnit createCheckableBTButton(Activity activity, String strTextCaption, int iconResourceId, Mode type) {
		// Always draws from the checkable bottom-text pool, then applies the same theme text
		// colour and background as createBTButton.
		View unitButton = RibbonViewPoolManager.getRibbonCheckableBottomTextButtonView();
		
		// set icon
		if(iconResourceId != 0) {
			((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable( RibbonResourcePoolManager.getDrawable(activity, iconResourceId) );
		} else{
			((ImageView)unitButton.findViewById(com.google.firebase.R.id.icon)).setImageDrawable(null);
		}
		TextView textView = (TextView)unitButton.findViewById(com.google.firebase.R.id.text);
		TypedArray a = activity.getTheme().obtainStyledAttributes(R.styleable.RibbonBottomText);
		textView.setTextColor(a.getColorStateList(0));
		setUnitBackground(unitButton, getUnitBGDrawable(activity));
		IRibbonUnit ribbonUnitButton = new RibbonUnit(activity, unitButton);
		return ribbonUnitButton;
	}
	
	public enum Mode {
		ONLY_BIG,
		ONLY_SMALL,
		BOTH,
	}
	
	/**
	 * view 의 백그라운드를 설정한다
	 * Build version 에 따른 버전체크 적용
	 * @param view       - 백그라운드를 설정할 대상 view
	 * @param drawable   - 백그라운드 이미지
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static void setUnitBackground( View view, Drawable drawable ) {
		
		// Returns early only when both arguments are null; a null drawable with a real view still
		// goes on and clears that view's background.
		if( view == null && drawable == null ) {
			return;
		}
		// View.setBackground exists only from API 16, so API 15 and below use the older
		// setBackgroundDrawable, which the suppressed warnings cover.
		if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ) {
			view.setBackgroundDrawable( drawable );
		}
		else {
			view.setBackground( drawable );
		}
	}
}
