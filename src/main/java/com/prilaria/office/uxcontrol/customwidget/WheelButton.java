/*
 * A numeric spinner: a horizontal wheel gallery between a decrement and an increment image button,
 * with an optional title. Callers call initLayout first, then one addIntData overload, which
 * builds the value list from min in steps of unit and selects the entry equal to init. Scrolls the
 * user causes are passed to the handler from setHandler or addHandler as a Message, with the spin
 * type in what and the scrolled value in arg1. The flag m_bNeedCallHandler links the two paths:
 * programmatic selection clears it so the next scroll callback is swallowed, and button taps set
 * it so the move is reported. After each button move or handled scroll, the arrows are enabled or
 * disabled by whether the selection sits at either end of the list.
 */
package com.prilaria.office.uxcontrol.customwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.util.Utils;
import com.privenex.office.ribbon.unit.CommonControl;

import java.util.ArrayList;

/**
 * Registers itself as the click and long-click listener of both arrows and as the scroll and
 * select listener of the wheel, so all user input passes through the callbacks below.
 */
public class WheelButton extends LinearLayout implements android.view.View.OnClickListener, android.view.View.OnLongClickListener, WheelScroll.OnItemScrollListener, WheelScroll.OnItemSelectListener {

	/**
	 * Display types for initLayout. The three 03 types show 3 items and TYPE_05 shows 5. Any other
	 * value leaves the font sizes and the visible count unset.
	 */
	public static final int TYPE_03_SMALL	= 2;
	public static final int TYPE_03_WIDE	= 3;
	public static final int TYPE_03_PANEL	= 4;
	public static final int TYPE_05			= 5;
	
	/**
	 * Gets onShowKeypad when the wheel reports an item selection while the widget is enabled and
	 * keypad use is on.
	 */
	public interface OnkeyPadListener {
		public void onShowKeypad();
		public void onHideKeypad();
	}

	protected int mFontSizeCenter;
	protected int mFontSizeSide;
	
	protected boolean mEnd = false;

	private Handler mHandler;
	private int mSpinType;

	private Context mContext;
	protected WheelScroll mGallery;
	protected WheelView mWheelView;
	protected LinearLayout mGalleryLayout;

	protected ImageButton mInsButton;
	protected ImageButton mDecButton;
	
	private boolean m_bUseKeypad	= true;

	/**
	 * Bounds used to clamp every setSelection variant. m_nMin and m_nMax are set only by the
	 * private addIntData.
	 */
	protected int mVisibleViews;
	protected int m_nMin;
	protected int m_nMax;
	/**
	 * Index in the built list of the entry equal to init. It keeps its old value when no entry
	 * matches.
	 */
	protected int mCurrentSelection;
	/**
	 * When false, the next scroll callback is consumed without messaging the handler, and the flag
	 * turns true again.
	 */
	protected boolean m_bNeedCallHandler;
	
	public boolean m_bChange = false;
	protected int m_nTitle;
	protected boolean mbChangeButtonUnit = false;
	protected int mSaveOriginalButtonUint = 0;
	private int mType;

	protected int m_nWheelType;
	
	/**
	 * Step passed to goLeft and goRight on each arrow tap. It defaults to 1 and is changed only by
	 * the addIntData overloads that take buttonUnit.
	 */
	protected int mButtonUint;
	
	protected long mLastClickTime = 0;
	protected final long MAX_CONTINUOUS_CLICK_TIME_GAP = 1500;
	
	/**
	 * Gallery index of the last value that was set or reported, or -1 for none. getPrevData reads
	 * it and setUIEnable restores it.
	 */
	protected int mPrevSelectionIndex;
	/**
	 * When true, every scroll callback reaches the handler, even the one that follows a
	 * programmatic selection.
	 */
	private boolean mAlwaysReport = false;
	
	private OnkeyPadListener mOnKeypadListener	= null;
	private View.OnKeyListener	mBTkeyListener	= null;

	/**
	 * Inflates the wheel_button layout into this view and looks up its children. The arrows get
	 * plain drawables here, while the XML constructor uses CommonControl enable-state drawables.
	 */
	public WheelButton(Context context) {
		super(context);
		mContext = context;

		mButtonUint = 1;

		mSaveOriginalButtonUint = 1;
		m_nTitle = -1;
		m_bNeedCallHandler = true;
		m_bUseKeypad = true;
		mAlwaysReport = false;

		LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(com.prilaria.office.reader.team.R.layout.wheel_button, this, true);

		mDecButton = (ImageButton) findViewById(com.prilaria.office.reader.team.R.id.sb_prev);
		mInsButton = (ImageButton) findViewById(com.prilaria.office.reader.team.R.id.sb_next);
		
		// View.setBackground exists only from API 16, so API 15 and below use the deprecated
		// setBackgroundDrawable.
		if(android.os.Build.VERSION.SDK_INT <= 15){
			mDecButton.setBackgroundDrawable(mContext.getResources().getDrawable(com.prilaria.office.reader.team.R.drawable.p7_pop_btn_spin_arrow));
			mInsButton.setBackgroundDrawable(mContext.getResources().getDrawable(com.prilaria.office.reader.team.R.drawable.p7_pop_btn_spin_arrow_right));
		}else { 
			mDecButton.setBackground(mContext.getResources().getDrawable(com.prilaria.office.reader.team.R.drawable.p7_pop_btn_spin_arrow));
			mInsButton.setBackground(mContext.getResources().getDrawable(com.prilaria.office.reader.team.R.drawable.p7_pop_btn_spin_arrow_right));
		}
		mGallery = (WheelScroll) findViewById(com.prilaria.office.reader.team.R.id.sb_gallery);
		mGalleryLayout = (LinearLayout) findViewById(com.prilaria.office.reader.team.R.id.sb_gallery_layout);
		mWheelView = (WheelView) findViewById(com.prilaria.office.reader.team.R.id.wheel_view);
	}

	/**
	 * Casts the context to Activity for CommonControl, so this view must be inflated with an
	 * Activity context.
	 */
	public WheelButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPrevSelectionIndex = -1;
		mContext = context;

		mButtonUint = 1;

		mSaveOriginalButtonUint = 1;
		m_nTitle = -1;
		m_bNeedCallHandler = true;
		m_bUseKeypad = true;
		mAlwaysReport = false;

		LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(com.prilaria.office.reader.team.R.layout.wheel_button, this, true);

		mDecButton = (ImageButton) findViewById(com.prilaria.office.reader.team.R.id.sb_prev);
		mInsButton = (ImageButton) findViewById(com.prilaria.office.reader.team.R.id.sb_next);

		if(android.os.Build.VERSION.SDK_INT <= 15){
			mDecButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity) mContext, com.prilaria.office.reader.team.R.drawable.p7_pop_btn_spin_arrow));
			mInsButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity) mContext, com.prilaria.office.reader.team.R.drawable.p7_pop_btn_spin_arrow_right));
		}else { 
			mDecButton.setBackground(CommonControl.getEnableStateDrawable((Activity) mContext, com.prilaria.office.reader.team.R.drawable.p7_pop_btn_spin_arrow));
			mInsButton.setBackground(CommonControl.getEnableStateDrawable((Activity) mContext, com.prilaria.office.reader.team.R.drawable.p7_pop_btn_spin_arrow_right));
		}
		mGallery = (WheelScroll) findViewById(com.prilaria.office.reader.team.R.id.sb_gallery);
		mGalleryLayout = (LinearLayout) findViewById(com.prilaria.office.reader.team.R.id.sb_gallery_layout);
		mWheelView = (WheelView) findViewById(com.prilaria.office.reader.team.R.id.wheel_view);
	}

	public void setAlwaysReport(boolean report){
		mAlwaysReport = report;
	}
	
	public void setUseKeypad(boolean useKeypad){
		m_bUseKeypad = useKeypad;
	}

	public void setNeedCallHandler(boolean b) {
		m_bNeedCallHandler = b;
	}

	/**
	 * A title of -1 means no title. The visibility argument is applied only while the title view
	 * is GONE, so a title already set to INVISIBLE stays invisible.
	 */
	public void setTitle(int title, int visibility) {
		if (-1 != title) {
			m_nTitle = title;
			TextView tv = (TextView) (this.findViewById(com.google.firebase.R.id.title));
			if(tv.getVisibility() == GONE){
				tv.setVisibility(visibility);
			}
			tv.setText(title);
		}
	}
	
	public void setTitleVisibility(int visibility){
		TextView tv = (TextView) (this.findViewById(com.google.firebase.R.id.title));
		tv.setVisibility(visibility);
	}

	/**
	 * Must run before addIntData, which reads mFontSizeCenter, mFontSizeSide and mVisibleViews set
	 * here. It also attaches the arrow listeners.
	 */
	public void initLayout(Context context, int display_type, int wheel_type) {
		mContext = context;
		m_nWheelType = wheel_type;

		mType = display_type;

		mGallery.setOnKeyListener(mBTkeyListener);
		
		if(android.os.Build.VERSION.SDK_INT <= 15){
			setBackgroundDrawable(mContext.getResources().getDrawable(com.prilaria.office.reader.team.R.drawable.wheel_button_bg));
		}else { 
			setBackground(mContext.getResources().getDrawable(com.prilaria.office.reader.team.R.drawable.wheel_button_bg));
		}
		

		ViewGroup.LayoutParams lp = mGallery.getLayoutParams();

		if (mType == TYPE_03_PANEL) {
			mFontSizeCenter = Utils.dipToPixel(mContext, 21);
			mFontSizeSide = Utils.dipToPixel(mContext, 16);
			mVisibleViews = 3;
		} else if (mType == TYPE_03_SMALL) {
			mFontSizeCenter = Utils.dipToPixel(mContext, 21);
			mFontSizeSide = Utils.dipToPixel(mContext, 16);
			mVisibleViews = 3;
		} else if (mType == TYPE_03_WIDE) {
			mFontSizeCenter = Utils.dipToPixel(mContext, 21);
			mFontSizeSide = Utils.dipToPixel(mContext, 16);
			mVisibleViews = 3;
		} else if (mType == TYPE_05) {
			mFontSizeCenter = Utils.dipToPixel(mContext, 21);
			mFontSizeSide = Utils.dipToPixel(mContext, 16);
			mVisibleViews = 5;
		}

		mGallery.setLayoutParams(lp);

		mGallery.setVerticalScrollBarEnabled(false);
		mGallery.setHorizontalScrollBarEnabled(false); // for hidden scroll bar

		mDecButton.setOnClickListener(this);
		mInsButton.setOnClickListener(this);
		mInsButton.setOnLongClickListener(this);
		mDecButton.setOnLongClickListener(this);
		mInsButton.setOnKeyListener(mBTkeyListener);
	}

	/**
	 * Detaches every listener and drops the references. Afterwards getIntData, getFloatData and
	 * getPrevData return 0 and the delayed task in onSizeChanged exits, but the other methods use
	 * the nulled fields directly, so call this only when the widget is finished.
	 */
	public void finalizeWheelButton() {
		if(mGallery != null) {
			mGallery.setOnItemSelectListener(null);
			mGallery.setOnItemScrollListener(null);
			mGallery.setOnKeyListener(null);
			mGallery = null;
		}
		
		if(mInsButton != null) {
			mInsButton.setOnKeyListener(null);
			mInsButton.setOnClickListener(null);
			mInsButton.setOnLongClickListener(null);
			mInsButton = null;
		}
		
		if(mDecButton != null) {
			mDecButton.setOnClickListener(null);
			mDecButton.setOnLongClickListener(null);
			mDecButton = null;
		}
		
		if(mBTkeyListener != null) {
			mBTkeyListener = null;
		}
		
		if(mContext != null) {
			mContext = null;
		}
		
		if(mHandler != null) {
			mHandler = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Setting the flag makes the scroll callback caused by this move reach the handler. Both
		// arrows are re-enabled first, then buttonEnable recomputes them. For example, at index 0
		// with decrement disabled, a tap on next moves to index 1 and both end up enabled.
		m_bNeedCallHandler = true;
		
		buttonEnableAndFocusable(mDecButton, true);
		mDecButton.setPressed(false);
		buttonEnableAndFocusable(mInsButton, true);
		mInsButton.setPressed(false);

		switch (v.getId()) {
		case com.prilaria.office.reader.team.R.id.sb_prev: {
			// mButtonUint is the step count given to the gallery for one tap.
			mGallery.goLeft(mButtonUint);
		}
			break;
		case com.prilaria.office.reader.team.R.id.sb_next: {
			mGallery.goRight(mButtonUint);
		}
			break;
		default:
		}
		buttonEnable();
	}

	@Override
	public boolean onLongClick(View v) {
		m_bNeedCallHandler = true;

		buttonEnableAndFocusable(mDecButton, true);
		mDecButton.setPressed(false);
		buttonEnableAndFocusable(mInsButton, true);
		mInsButton.setPressed(false);

		switch (v.getId()) {
		case com.prilaria.office.reader.team.R.id.sb_prev: {
			mGallery.goStart();
		}
			break;
		case com.prilaria.office.reader.team.R.id.sb_next: {
			mGallery.goEnd();
		}
			break;
		default:
		}
		buttonEnable();
		return true;
	}
	
	/**
	 * bScroll picks setSelection; otherwise setSelectionDirect is used. Both clamp the value and
	 * suppress the handler report.
	 */
	public void setData(int data, boolean bScroll) {
		if (bScroll)
			setSelection(data);
		else
			setSelectionDirect(data);
	}

	/**
	 * Clamps data into [m_nMin, m_nMax], so 120 with max 100 becomes 100. At an end only that
	 * end's arrow is disabled and the other keeps its state. In the middle, both arrows are
	 * re-enabled only while the widget itself is enabled.
	 */
	private void setSelectionDirect(int data) {
		if (data < m_nMin)
			data = m_nMin;
		if (data > m_nMax)
			data = m_nMax;

		// button enable
		if (data == m_nMin)
			buttonEnableAndFocusable(mDecButton, false);
		else if (data == m_nMax)
			buttonEnableAndFocusable(mInsButton, false);
		else if(isEnabled()){
			buttonEnableAndFocusable(mDecButton, true);
			buttonEnableAndFocusable(mInsButton, true);
		}

		// getIndex maps the value to its gallery position. That position is recorded as previous,
		// and the flag is cleared so the scroll callback from setSelectionDirect is not sent to
		// the handler.
		int sel = mGallery.getIndex(data);
		mPrevSelectionIndex = sel;
		
		m_bNeedCallHandler = false;
		mGallery.setSelectionDirect(sel);
	}
	
	public void setSelection(int data) {
		if (data < m_nMin)
			data = m_nMin;
		if (data > m_nMax)
			data = m_nMax;

		// button enable
		if (data == m_nMin)
			buttonEnableAndFocusable(mDecButton, false);
		else if (data == m_nMax)
			buttonEnableAndFocusable(mInsButton, false);
		else if(isEnabled()){
			buttonEnableAndFocusable(mDecButton, true);
			buttonEnableAndFocusable(mInsButton, true);
		}

		int sel = mGallery.getIndex(data);
		mPrevSelectionIndex = sel;
		
		m_bNeedCallHandler = false;
		mGallery.setSelectionDirect(sel);
	}

	/**
	 * Values are stored scaled by 100 and truncated, so 1.5 becomes 150. This mirrors
	 * getFloatData, which divides by 100.
	 */
	private void setSelection(float data) {
		int nData = (int) (data * 100);
		if (nData < m_nMin)
			nData = m_nMin;
		if (nData > m_nMax)
			nData = m_nMax;

		// button enable
		if (nData == m_nMin)
			buttonEnableAndFocusable(mDecButton, false);
		else if (nData == m_nMax)
			buttonEnableAndFocusable(mInsButton, false);
		else if(isEnabled()){
			buttonEnableAndFocusable(mDecButton, true);
			buttonEnableAndFocusable(mInsButton, true);
		}

		int sel = mGallery.getIndex(nData);
		mPrevSelectionIndex = sel;
		
		m_bNeedCallHandler = false;
		mGallery.setSelectionDirect(sel);
	}

	/**
	 * Equal bounds disable both arrows. Otherwise init at min disables decrement and init at max
	 * disables increment. With min 0, max 10 and init 0, only increment stays on.
	 */
	public void buttonEnable(int min, int max, int init) {

		boolean isDecButton = true;
		boolean isInsButton = true;

		mDecButton.setPressed(false);
		mInsButton.setPressed(false);

		if (min == max) {
			isDecButton = isInsButton = false;
		} else if (min == init) {
			isDecButton = false;
		} else if (max == init) {
			isInsButton = false;
		}

		setButtonEnable(isDecButton, isInsButton);
	}

	/**
	 * A disabled widget forces both arrows off whatever the arguments are. Otherwise each arrow is
	 * changed only when its state differs from the requested one.
	 */
	private void setButtonEnable(boolean isDecButton, boolean isInsButton) {
		//disable 면 모든 버디 disable 처리요청
		
		if(!isEnabled()) {
			if(mDecButton.isEnabled())
				buttonEnableAndFocusable(mDecButton, false);
			if(mInsButton.isEnabled())
				buttonEnableAndFocusable(mInsButton, false);
			return;
		}	
		
		if (mDecButton.isEnabled() != isDecButton) {
			buttonEnableAndFocusable(mDecButton, isDecButton);
		}
		if (mInsButton.isEnabled() != isInsButton) {
			buttonEnableAndFocusable(mInsButton, isInsButton);
		}
	}

	private void setButtonDisable(boolean isDecButton, boolean isInsButton) {

		buttonEnableAndFocusable(mDecButton, isDecButton);
		buttonEnableAndFocusable(mInsButton, isInsButton);

	}

	protected void buttonEnable(float min, float max, float init) {

		boolean isDecButton = true;
		boolean isInsButton = true;

		mDecButton.setPressed(false);
		mInsButton.setPressed(false);

		if (min == max) {
			isDecButton = isInsButton = false;
		} else if (min == init) {
			isDecButton = false;
		} else if (max == init) {
			isInsButton = false;
		}
		setButtonEnable(isDecButton, isInsButton);
	}

	private void buttonDisable() {
		boolean isDecButton = false;
		boolean isInsButton = false;

		setButtonDisable(isDecButton, isInsButton);

	}
	
	/**
	 * Works from the gallery's current position instead of values. A max data index of 0 means a
	 * single entry, so both arrows go off. Position 0 disables decrement and the last index
	 * disables increment.
	 */
	private void buttonEnable() {
		boolean isDecButton = true;
		boolean isInsButton = true;

		mDecButton.setPressed(false);
		mInsButton.setPressed(false);

		int pos = mGallery.getSelectedItemPosition();

		if (mGallery.getMaxDataIndex() == 0) {
			isDecButton = isInsButton = false;
		} else if (pos == 0) {
			isDecButton = false;
		} else if (pos == mGallery.getMaxDataIndex()) {
			isInsButton = false;
		}

		setButtonEnable(isDecButton, isInsButton);
	}

	/**
	 * Edits the existing layout params in place. The width takes effect when the buttons are next
	 * laid out.
	 */
	public void setButtonWidth(int px) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDecButton.getLayoutParams();
		lp.width = px;

		lp = (LinearLayout.LayoutParams) mInsButton.getLayoutParams();
		lp.width = px;
	}

	/**
	 * Returns the value at the last recorded index, or 0 when no index is recorded or the gallery
	 * is gone. A real value of 0 looks the same as the fallback.
	 */
	public int getPrevData() {
		
		int getData = 0;
		if(mGallery != null) {
			if(-1 != mPrevSelectionIndex)
				getData = mGallery.getData(mPrevSelectionIndex);
		}	
		return getData;
	}
	
	/**
	 * Returns 0 when the gallery or its view is missing or nothing is selected (negative
	 * position). Otherwise it returns the value at the selected position.
	 */
	public int getIntData() {
		int getData = 0;
		if (mGallery == null) {
			return getData;
		} else {
			if(mGallery.getView() == null)
				return getData;
			int pos = mGallery.getSelectedItemPosition();
			if (pos < 0)
				return getData;

			getData = mGallery.getData(pos);
		}
		return getData;
	}

	/**
	 * Divides the stored value by 100, so a stored 150 gives 1.5f. It falls back to 0f on the same
	 * conditions as getIntData.
	 */
	public Float getFloatData() {
		Float getData = 0f;
		if (mGallery == null) {
			return getData;
		} else {
			if(mGallery.getView() == null)
				return getData;
			int pos = mGallery.getSelectedItemPosition();
			if (pos < 0)
				return getData;

			getData = ((float) (mGallery.getData(pos)) / 100);
		}
		return getData;
	}
	
	/**
	 * In the public overloads, those with an end flag set mEnd and those with buttonUnit set the
	 * tap step and its saved copy. Each then calls the private builder and sets the arrows from
	 * min, max and init.
	 */
	public void addIntData(int min, int max, int datacount, int unit, int init, int nTitle, boolean end) {
		mEnd = end;
		addIntData(min, max, datacount, unit, init, nTitle, mFontSizeCenter, mFontSizeSide, mVisibleViews);
		buttonEnable(min, max, init);
	}
	
	public void addIntData(int min, int max, int datacount, int unit, int init, int nTitle) {
		mEnd = false;
		addIntData(min, max, datacount, unit, init, nTitle, mFontSizeCenter, mFontSizeSide, mVisibleViews);
		buttonEnable(min, max, init);
	}

	public void addIntData(int min, int max, int datacount, int unit, int init, int buttonUnit, int nTitle, boolean end) {
		mEnd = end;
		mButtonUint = buttonUnit;
		
		mSaveOriginalButtonUint = buttonUnit;
		addIntData(min, max, datacount, unit, init, nTitle, mFontSizeCenter, mFontSizeSide, mVisibleViews);
		buttonEnable(min, max, init);
	}
	
	public void addIntData(int min, int max, int datacount, int unit, int init, int buttonUnit, int nTitle) {
		mEnd = false;
		mButtonUint = buttonUnit;
		
		mSaveOriginalButtonUint = buttonUnit;
		m_nTitle = nTitle;
		
		addIntData(min, max, datacount, unit, init, nTitle, mFontSizeCenter, mFontSizeSide, mVisibleViews);
		buttonEnable(min, max, init);
	}

	/**
	 * Builds values min + i*unit for i below datacount and stops at the first value above max. For
	 * example, min 10, max 50, count 10 and unit 10 give 10, 20, 30, 40, 50, five entries.
	 */
	private void addIntData(int min, int max, int datacount, int unit, int init, int nTitle, int fontcenter, int fontside, int visibleviews) {
		m_nTitle = nTitle;

		m_nMin = min;
		m_nMax = max;
		ArrayList<Integer> intlist = new ArrayList<Integer>();
		
		for ( int i=0; i<datacount; ++i )
		{
			int data	= min + i*unit;
			
			if ( data == init )
			{
				mCurrentSelection	= i;
				mPrevSelectionIndex = i;
			}
			
			if ( data > max )	{
				break;
			}
			
			intlist.add(data);
		} // for
		
		// The listeners are registered after initView, on the freshly initialised gallery.
		mGallery.initView(getContext(), intlist, fontcenter, fontside, visibleviews, m_nWheelType);

		mGallery.setOnItemSelectListener(this);
		mGallery.setOnItemScrollListener(this);

		// Clearing the flag keeps the initial positioning from being reported. When m_bChange is
		// true, positioning is skipped and the gallery keeps what it shows.
		m_bNeedCallHandler = false;
		if (!m_bChange) {
			mGallery.getView().setCurrentPosition(mCurrentSelection);
			mGallery.setSelectionDirect(mCurrentSelection);
		}
		if (-1 != m_nTitle) {
			setTitle(m_nTitle, VISIBLE);
		}
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * iType becomes msg.what of every reported change, so one handler can tell several wheels
	 * apart.
	 */
	public void addHandler(Handler handler, int iType) {
		mHandler = handler;
		mSpinType = iType;
	}

	/**
	 * A cleared flag swallows one callback: it is set true again and only the arrows are
	 * recomputed. Otherwise, when a handler exists, the value at nScrollPos is sent and its index
	 * recorded. With no handler and the flag set, nothing happens and the arrows are not
	 * recomputed.
	 */
	private void onPositionChanged(int nScrollPos) {
		if(mAlwaysReport == true)
			m_bNeedCallHandler = true;
		
		if(!m_bNeedCallHandler){
			m_bNeedCallHandler = true;
			buttonEnable();
		}else if (mHandler != null && m_bNeedCallHandler) {
			// Message.obtain takes a message from the platform pool instead of allocating one each
			// scroll.
			Message msg = Message.obtain();
			
			msg.what = mSpinType;
			msg.arg1 = mGallery.getData(nScrollPos);
			mPrevSelectionIndex = nScrollPos;
			
			mHandler.sendMessage(msg); // gallery에 값 실시간 전송
			
			buttonEnable();
		}
		
	}
	
	@Override
	public void onItemSelect(int position) {
		if(isEnabled() && m_bUseKeypad) {
			buttonEnable();
			getIntData();
			
			if ( mOnKeypadListener != null )
			{
				mOnKeypadListener.onShowKeypad();
			}
		}
	}
	
	public void setOnKeypadListener(WheelButton.OnkeyPadListener keypadListener)
	{
		mOnKeypadListener	= keypadListener;
	}
	
	@Override
	public void onItemScroll(int position) {
		// 스크롤 될때. m_bNeedCallHandler 값 세팅
		onPositionChanged(position);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		buttonEnableAndFocusable(mGallery, enabled);
		if (enabled) {
			mGallery.setAlpha(1.0f);
			buttonEnable();

			mInsButton.setOnClickListener(this);
			mInsButton.setOnLongClickListener(this);
			mDecButton.setOnClickListener(this);
			mDecButton.setOnLongClickListener(this);

		} else {
			buttonDisable();
			mGallery.setAlpha(0.3f);
			buttonEnableAndFocusable(mDecButton, enabled);
			buttonEnableAndFocusable(mInsButton, enabled);

			mInsButton.setOnClickListener(null);
			mInsButton.setOnLongClickListener(null);
			mDecButton.setOnClickListener(null);
			mDecButton.setOnLongClickListener(null);
		}
	}

	/**
	 * Unlike setEnabled, this dims the whole widget. It saves the selected index when disabling
	 * and restores it before buttonEnable when enabling, so the arrows reflect the restored
	 * position.
	 */
	public void setUIEnable(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			if(mPrevSelectionIndex != -1)
				mGallery.setSelectionDirect(mPrevSelectionIndex);
		}else {
			mPrevSelectionIndex = mGallery.getSelectedItemPosition();
		}

		buttonEnableAndFocusable(mGallery, enabled);
		if (enabled) {
			buttonEnable();

			mInsButton.setOnClickListener(this);
			mInsButton.setOnLongClickListener(this);
			mDecButton.setOnClickListener(this);
			mDecButton.setOnLongClickListener(this);
			setAlpha(1.0f);
		} else {
			buttonDisable();

			mInsButton.setOnClickListener(null);
			mInsButton.setOnLongClickListener(null);
			mDecButton.setOnClickListener(null);
			mDecButton.setOnLongClickListener(null);

			buttonEnableAndFocusable(mInsButton, false);
			buttonEnableAndFocusable(mDecButton, false);
			setAlpha(0.3f);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if(mGallery != null && mGallery.getView() != null) {
			
			mDecButton.setPressed(false);
			mInsButton.setPressed(false);
			
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mGallery == null)
						return;
					
					int data = getIntData();
					setSelection(data);
				}
			}, 200);
		}
	}

	public WheelScroll getGallery(){
		return mGallery;
	}
	
	/**
	 * Ignores null. Setting focusable along with enabled keeps disabled arrows out of key
	 * navigation.
	 */
	private void buttonEnableAndFocusable(View child, boolean enable){
		if(child != null){
			child.setEnabled(enable);
			child.setFocusable(enable);
		}
	}
}
