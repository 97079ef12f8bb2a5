/*
 * Presents width and height fields for resizing an object, shown in the localized unit (inch or
 * cm), while callers pass and read millimetres through setOriginWidth, setOriginHeight,
 * getResizeWidth and getResizeHeight. Each field has a filter that limits it to two decimals and a
 * DialogTextWatcher. The watcher clamps the entry to page-derived bounds, derives the other side
 * from the original aspect when keep ratio is checked and enabled, and tells a
 * ResizeConfirmListener whether confirming is possible. Click, touch, focus and long-click
 * handlers all go through changeCurrentEdit, which keeps m_oCurrentEdit and m_bWidthEdit on the
 * field being edited; the watchers read both. The originals should be set before the user types,
 * since calculateRatio and isModified use them.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.util.EditorUtil;
import com.privenex.util.EditorUtil.LENGTH_UNIT;

public class UiResizeView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, View.OnTouchListener 
{
	/**
	 * Type codes passed to DialogTextWatcher, which picks width bounds for 0 and height bounds for
	 * 1.
	 */
	private final int EDIT_TYPE_FOR_WIDTH = 0;
	private final int EDIT_TYPE_FOR_HEIGHT = 1;
	
	/**
	 * The field the user is editing. Each DialogTextWatcher acts only when its own text is this
	 * field's text, so text that code writes into the other field is ignored.
	 */
	private EditText m_oCurrentEdit;
	
	private CheckBox m_oCheckKeepRatio;
	private EditText m_oEditWidth;
	private EditText m_oEditHeight;
	
	/**
	 * Rounded to two decimals in setOriginWidth and setOriginHeight; the base of the ratio in
	 * calculateRatio and the baseline that isModified compares against.
	 */
	private float m_nOriWidth; // localized unit (inch or cm)
	private float m_nOriHeight; // localized unit (inch or cm)

	/**
	 * True when m_oCurrentEdit is the width field; changeCurrentEdit keeps it in step, and it
	 * tells the watcher which side to derive.
	 */
	private boolean m_bWidthEdit;
	
	private CoCoreFunctionInterface m_oCoreInterface;
	/**
	 * When true, touching a field sets TYPE_NULL so no system keyboard appears; when false, a
	 * decimal number keyboard is used.
	 */
	private boolean m_bUseCustomKeypad = true;
	 
	public UiResizeView(Context context)
	{
		this(context, null);
	}
	
	public UiResizeView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public UiResizeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiResizeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) 
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	@Override
	protected void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		// Reports the initial confirm state as soon as the view is attached, so a listener set
		// before attaching learns whether the prefilled values are in range.
		mListener.OnResizeConfirmStateChanged(isInputValid());
	}
	
	private void init(Context context) 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View oView = inflater.inflate(R.layout.uiresize_view, this, false);
    	addView(oView);
		
    	// Must be set before initEditText, because each DialogTextWatcher constructor reads page
    	// bounds through it.
    	m_oCoreInterface = CoCoreFunctionInterface.getInstance();
    	
    	String m_szUnit = EditorUtil.getLocalizedUnit(getContext()).toString();
		((TextView)findViewById(R.id.width_title)).setText(getResources().getString(R.string.string_common_objectresize_width, m_szUnit));
		((TextView)findViewById(R.id.height_title)).setText(getResources().getString(R.string.string_common_objectresize_height, m_szUnit));
        
		initEditText();
		initRatioCheckBox();
		
		// Setting m_oCurrentEdit first makes changeCurrentEdit skip its own selectAll, so the
		// width field is selected explicitly here; the call still sets m_bWidthEdit and notifies
		// the listener.
		m_oCurrentEdit = m_oEditWidth;
		m_oEditWidth.selectAll();
		m_bWidthEdit = true;
		changeCurrentEdit(m_oEditWidth);
	}
	
	private void initRatioCheckBox() 
	{
		m_oCheckKeepRatio = (CheckBox)findViewById(R.id.keep_ratio_checkbox);
		// Space on key down toggles the box and consumes the event; any other key returns false so
		// the default handling runs.
		m_oCheckKeepRatio.setOnKeyListener(new OnKeyListener() 
		{
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				boolean bChanged = false;
				
				if( event.getAction() == KeyEvent.ACTION_DOWN )
				{
					switch (keyCode)
					{
						case KeyEvent.KEYCODE_SPACE:
							v.playSoundEffect(SoundEffectConstants.CLICK);
							
							m_oCheckKeepRatio.setChecked(!m_oCheckKeepRatio.isChecked());
							bChanged = true;
							break;
					}
				}
				return bChanged;
			}
		});
	}
	
	private void initEditText()
	{
		// One filter array is shared by both fields, limiting each to two decimal places.
		InputFilter[] filtersArray = new InputFilter[1];
		filtersArray[0] = new DecimalInputRestriction(2);
		
		// edittext - width
		m_oEditWidth = (EditText)findViewById(R.id.edittext_width);
		// TYPE_NULL keeps the system keyboard from opening until onClick or onTouch changes the
		// input type.
		m_oEditWidth.setInputType(InputType.TYPE_NULL);
		m_oEditWidth.addTextChangedListener(new DialogTextWatcher(EDIT_TYPE_FOR_WIDTH));
		m_oEditWidth.setFilters(filtersArray);
		m_oEditWidth.setOnLongClickListener(this);
		m_oEditWidth.setOnClickListener(this);
		m_oEditWidth.setOnTouchListener(this);
		m_oEditWidth.setOnFocusChangeListener(this);
		
		// edittext - height
		m_oEditHeight = (EditText)findViewById(R.id.edittext_height);
		m_oEditHeight.setInputType(InputType.TYPE_NULL);
		m_oEditHeight.addTextChangedListener(new DialogTextWatcher(EDIT_TYPE_FOR_HEIGHT));
		m_oEditHeight.setFilters(filtersArray);
		m_oEditHeight.setOnLongClickListener(this);
		m_oEditHeight.setOnClickListener(this);
		m_oEditHeight.setOnTouchListener(this);
		m_oEditHeight.setOnFocusChangeListener(this);
	}
	
	/**
	 * Empty fields count as valid; a non-empty field must lie within its min and max in the
	 * localized unit. If the unit is neither inch nor cm, the bound lookup throws, the trace is
	 * printed and that field stays valid.
	 */
	private boolean isInputValid()
	{
		boolean isWidthInputExist = (m_oEditWidth.getText().length() > 0);
		boolean isHeightInputExist = (m_oEditHeight.getText().length() > 0);
			
		boolean isWidthInputValid = true;
		if(isWidthInputExist) 
		{
			float inputWidth = Float.parseFloat(m_oEditWidth.getText().toString());
			try 
			{
				isWidthInputValid = (getMinWidth() <= inputWidth && inputWidth <= getMaxWidth());	
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		boolean isHeightInputValid = true;
		if(isHeightInputExist) 
		{
			float inputHeight = Float.parseFloat(m_oEditHeight.getText().toString());
			try 
			{
				isHeightInputValid = (getMinHeight() <= inputHeight && inputHeight <= getMaxHeight());
			} catch (Exception e) 
			{
				e.printStackTrace();
			}	
		}

		return isWidthInputValid && isHeightInputValid;
	}

	public void setEnableKeepRatio(boolean enabled)
	{
		m_oCheckKeepRatio.setEnabled(enabled);
	}
	
	/**
	 * Dispatches on the localized unit on each call; the three getters below follow the same
	 * pattern, and each throws for any other unit.
	 */
	private float getMaxWidth() throws Exception
	{
		float maxWidth = 0.0f;
		EditorUtil.LENGTH_UNIT localizedUnit = EditorUtil.getLocalizedUnit(getContext());
		
		if(localizedUnit == LENGTH_UNIT.inch) 
		{
			maxWidth = getMaxWidthInInch();	
		}else if(localizedUnit == LENGTH_UNIT.cm) 
		{
			maxWidth = getMaxWidthInCm();	
		}else {
			throw new Exception("Invalid unit");
		}
		
		return maxWidth;
	}
	
	private float getMaxHeight() throws Exception
	{
		float maxHeight = 0.0f;
		EditorUtil.LENGTH_UNIT localizedUnit = EditorUtil.getLocalizedUnit(getContext());
		
		if(localizedUnit == LENGTH_UNIT.inch) 
		{
			maxHeight = getMaxHeightInInch();	
		}else if(localizedUnit == LENGTH_UNIT.cm) 
		{
			maxHeight = getMaxHeightInCm();	
		}else {
			throw new Exception("Invalid unit");
		}
		
		return maxHeight;
	}
	
	private float getMinWidth() throws Exception 
	{
		float minWidth = 0.0f;
		EditorUtil.LENGTH_UNIT localizedUnit = EditorUtil.getLocalizedUnit(getContext());
		
		if(localizedUnit == LENGTH_UNIT.inch) 
		{
			minWidth = getMinWidthInInch();	
		}else if(localizedUnit == LENGTH_UNIT.cm) 
		{
			minWidth = getMinWidthInCm();	
		}else {
			throw new Exception("Invalid unit");
		}
		
		return minWidth;
	}
	
	private float getMinHeight() throws Exception 
	{
		float minHeight = 0.0f;
		EditorUtil.LENGTH_UNIT localizedUnit = EditorUtil.getLocalizedUnit(getContext());
		
		if(localizedUnit == LENGTH_UNIT.inch) 
		{	
			minHeight = getMinHeightInInch();	
		}else if(localizedUnit == LENGTH_UNIT.cm) 
		{
			minHeight = getMinHeightInCm();	
		}else {
			throw new Exception("Invalid unit");
		}
		
		return minHeight;
	}
	
	/**
	 * Defaults to 21.97 in, but when the document type code is 1 the limit is the paper width of
	 * page 0, converted from twips. The result is rounded to two decimals: a conversion of 8.504
	 * gives round 850, and 850 / 100 gives 8.5.
	 */
	private float getMaxWidthInInch() 
	{
		float maxWidth = 21.97f;	// 55.8cm
		
		float round = 0;
		
		int docType = m_oCoreInterface.convetToEvDocType(m_oCoreInterface.getDocumentExtType());	
		switch (docType) {
			case 1:
				EV.PAPER_INFO info = m_oCoreInterface.getPageLayoutInfo(0);
				maxWidth = EditorUtil.convertTwipToInch(info.nPaperWidth);
				break;
		}
		
		round = Math.round(maxWidth * 100);
		maxWidth = round / 100;				// only two decimal place
		return maxWidth;
	}
	
	/**
	 * Same as the inch version, with a 55.8 cm default and a twip-to-cm conversion.
	 */
	private float getMaxWidthInCm() 
	{
		float maxWidth = 55.8f;
		float round = 0;
		
		int docType = m_oCoreInterface.convetToEvDocType(m_oCoreInterface.getDocumentExtType());	
		switch (docType) {
			case 1:
				EV.PAPER_INFO info = m_oCoreInterface.getPageLayoutInfo(0);
				maxWidth = EditorUtil.convertTwipToCm(info.nPaperWidth);
				break;
		}
		
		round = Math.round(maxWidth * 100);
		maxWidth = round / 100;		// only two decimal place

		return maxWidth;
	}
	
	/**
	 * The height counterparts take the paper height of page 0 under the same type code and round
	 * the same way.
	 */
	private float getMaxHeightInInch() 
	{
		float maxHeight = 21.96f;	// 55.8cm
		float round = 0;
		
		int docType = m_oCoreInterface.convetToEvDocType(m_oCoreInterface.getDocumentExtType());	
		switch (docType) {
			case 1:
				EV.PAPER_INFO info = m_oCoreInterface.getPageLayoutInfo(0);
				maxHeight = EditorUtil.convertTwipToInch(info.nPaperHeight);
				break;
		}
		
		round = Math.round(maxHeight * 100);	// only two decimal places
		maxHeight = round / 100;

		return maxHeight;
	}
	
	private float getMaxHeightInCm() 
	{
		float maxHeight = 55.8f;	// 55.8cm	
		float round = 0;
		
		int docType = m_oCoreInterface.convetToEvDocType(m_oCoreInterface.getDocumentExtType());	
		switch (docType) {
			case 1:
				EV.PAPER_INFO info = m_oCoreInterface.getPageLayoutInfo(0);
				maxHeight = EditorUtil.convertTwipToCm(info.nPaperHeight);
				break;
		}
		
		round = Math.round(maxHeight * 100);	// only two decimal place
		maxHeight = round / 100;
		
		return maxHeight;
	}
	
	/**
	 * The lower bound is 0 in both units and for both sides, so any non-negative entry passes the
	 * min checks.
	 */
	private float getMinWidthInInch() 
	{
		float minWidth = 0.0f;
		
		return minWidth;
	}
	
	private float getMinWidthInCm() 
	{
		float minWidth = 0.0f;
			
		return minWidth;
	}
	
	private float getMinHeightInInch() 
	{
		float minHeight = 0.0f;
		
		return minHeight;
	}
	
	private float getMinHeightInCm() 
	{
		float minHeight = 0.0f;
		
		return minHeight;
	}

	/**
	 * Callers learn whether the entered sizes allow confirming and which field has taken focus.
	 */
	public interface ResizeConfirmListener
	{
		void OnResizeConfirmStateChanged(boolean bConfirmPossible);
		void OnResizeHasFocus(EditText a_oEdit);
	}
	/**
	 * Defaults to a no-op, so events fired before a listener is set go nowhere.
	 * setResizeConfirmListener ignores null, so this field is never null.
	 */
	ResizeConfirmListener mListener = new ResizeConfirmListener() 
	{
		public void OnResizeConfirmStateChanged(boolean bConfirmPossible) 
		{}
		
		public void OnResizeHasFocus(EditText a_oEdit) 
		{}
	};

	public void setResizeConfirmListener(ResizeConfirmListener l)
	{
		if(l != null)
			mListener = l;
	}

	/**
	 * Only hides the row. The watcher checks the box's checked and enabled state, not its
	 * visibility, so a hidden but checked box still links the two fields.
	 */
	public void hideKeepRatioControl()
	{
		LinearLayout layout = (LinearLayout)findViewById(R.id.resize_dialog_keep_ratio);
		if (layout != null)
			layout.setVisibility(View.GONE);
	}

	/**
	 * Selects the whole text only when switching to a different field, so the next keypad entry
	 * replaces it; repeated focus or clicks on the same field leave the selection as it is.
	 */
	private void changeCurrentEdit(EditText a_oEdit)
	{
		if(m_oCurrentEdit != a_oEdit)
			a_oEdit.selectAll();
		
		m_oCurrentEdit = a_oEdit;
		
		if(m_oEditWidth == m_oCurrentEdit)
			m_bWidthEdit = true;
		else
			m_bWidthEdit = false;
		
		mListener.OnResizeHasFocus(a_oEdit);
	}
	
	/*
	 * calculate ratio 계산
	 */
	private float calculateRatio(boolean a_bWidth, float a_nValue)
	{
		try {
			if(a_bWidth)
				a_nValue = m_nOriHeight * a_nValue / m_nOriWidth;
			else
				a_nValue = m_nOriWidth * a_nValue / m_nOriHeight;
		}catch(java.lang.ArithmeticException e)
		{
		}
		
		return a_nValue;
	}
	
	/**
	 * Takes millimetres and stores the localized value rounded to two decimals: 123.456 mm in cm
	 * is 12.3456, round gives 1235, and 1235 / 100 is 12.35.
	 */
	public void setOriginWidth(float nWidth)
	{
		float round = 0;
		if( EditorUtil.getLocalizedUnit( this.getContext() ) == LENGTH_UNIT.inch ){
			m_nOriWidth = EditorUtil.convertMmToInch( nWidth );
		}
		else{
			m_nOriWidth = nWidth/10;
		}
		
		round = Math.round(m_nOriWidth * 100);
		m_nOriWidth = round / 100;

		// Making the width field current before setText lets the width watcher run on this text
		// instead of returning early.
		m_oCurrentEdit = this.m_oEditWidth;
		m_oEditWidth.setText( String.valueOf(m_nOriWidth) );	// only two decimal place
		m_oEditWidth.selectAll(); 	
	}

	/**
	 * Leaves m_oCurrentEdit alone, so while the width field is current the height watcher ignores
	 * this setText.
	 */
	public void setOriginHeight( float nHeight )
	{
		float round = 0;
		if( EditorUtil.getLocalizedUnit( this.getContext() ) == LENGTH_UNIT.inch ){
			m_nOriHeight = EditorUtil.convertMmToInch( nHeight );
		}
		else{
			m_nOriHeight = nHeight/10;
		}
		
		round = Math.round(m_nOriHeight * 100);
		m_nOriHeight = round / 100; 
		m_oEditHeight.setText( String.valueOf(m_nOriHeight) );
		m_oEditHeight.selectAll();
	}

	public void setKeepRatio(boolean bKeepRatio)
	{
		m_oCheckKeepRatio.setChecked(bKeepRatio);
	}
	
	public EditText getCurrentEdit()
	{
		return m_oCurrentEdit;
	}
	
	/**
	 * Converts the field back to millimetres; for example, 12.35 cm gives 123.5. An empty or
	 * unparsable field returns -1.
	 */
	public float getResizeWidth()
	{
		float nWidth;
		try{
			nWidth = Float.parseFloat(m_oEditWidth.getText().toString());	

			if( EditorUtil.getLocalizedUnit( this.getContext() ) == LENGTH_UNIT.inch ){
				nWidth = EditorUtil.convertInchToMm( nWidth);
			}
			else{
				nWidth = nWidth * 10;
			}
		}catch (NumberFormatException e)
		{
			nWidth = -1;
		}
		return nWidth;
	}
	
	public float getResizeHeight()
	{
		float nHeight;
		try{
			nHeight = Float.parseFloat(m_oEditHeight.getText().toString()); 
	
			if( EditorUtil.getLocalizedUnit( this.getContext() ) == LENGTH_UNIT.inch ){
				nHeight = EditorUtil.convertInchToMm( nHeight);
			}
			else{
				nHeight = nHeight * 10;
			}

			
		}catch (NumberFormatException e)
		{
			nHeight = -1;
		}
		return nHeight;		
	}
	
	/**
	 * True when a non-empty field differs from its stored original; empty fields count as
	 * unchanged. The exact float comparison holds for untouched fields because their text is
	 * String.valueOf of the same rounded originals.
	 */
	public boolean isModified()
	{
		boolean isWidthExist = (m_oEditWidth.getText().length() > 0);
		boolean isHeightExist = (m_oEditHeight.getText().length() > 0);
			
		return !( (!isWidthExist || 
				   m_nOriWidth == Float.parseFloat(m_oEditWidth.getText().toString())) &&
				  (!isHeightExist ||			
				   m_nOriHeight == Float.parseFloat(m_oEditHeight.getText().toString()))
				);
	}

	
	/**
	 * Rejects any edit that would leave more than mLimit digits after the dot.
	 */
	class DecimalInputRestriction implements InputFilter
	{
		private int mLimit;

		DecimalInputRestriction(int limit) 
		{
			this.mLimit = limit;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
		{
			CharSequence modified = null;
			CharSequence dest_front, dest_back, source_sub, result;
			
			// Splices the incoming text into the current text to get the text as it would be after
			// the edit. With dest 1.23 and 4 typed at the end, the result is 1.234, with 3 digits
			// after the dot; since 3 > 2, the toast shows and the empty return discards the
			// keystroke.
			dest_front = dest.subSequence(0, dstart <= 0 ? 0 : dstart);
			dest_back = dest.subSequence(dend, dest.length());
			source_sub = source.subSequence(start, end);
			result = dest_front.toString() + source_sub.toString() + dest_back.toString();
			
			// split drops trailing empty strings, so 1. yields one part and counts as zero
			// decimals.
			String[] tempStr = result.toString().split("[.]");
			int shrinkAfterDot = 0;
			if (tempStr.length == 2) 
			{
				shrinkAfterDot = tempStr[1].length();
			}
				
			if (shrinkAfterDot > this.mLimit) 
			{
				EditorUtil.popupDecimalInputRestrictionToast(getContext());
				modified = "";
			}		
			
			// null accepts the change as typed; an empty string replaces the inserted text with
			// nothing.
			return modified;
		}
	}
	
	/**
	 * dialog edit text watcher 
	 * 
	 */
	class DialogTextWatcher implements TextWatcher
	{
		/**
		 * Bounds are read once, when initEditText builds the watcher, and kept for its life. If
		 * the unit is unknown, the trace is printed and both stay 0.
		 */
		private float m_fMax;
		private float m_fMin;
		
		DialogTextWatcher(int nType)
		{
			try {
				if(nType == 0) {
					m_fMax = getMaxWidth();
					m_fMin = getMinWidth();
				}else if (nType == 1) {
					m_fMax = getMaxHeight();
					m_fMin = getMinHeight();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Runs on every change to its field but acts only when that field is current. It clamps
		 * out-of-range entries, derives the other side when the ratio is kept, writes that value
		 * into the other field and reports the confirm state.
		 */
		public void afterTextChanged(Editable s) 
		{
			boolean bKeepRatio = false;
			
			// Text that this watcher writes into the other field arrives at that field's watcher
			// while the field is not current, so it is skipped; this stops the two watchers from
			// feeding each other.
			if(m_oCurrentEdit.getEditableText() != s)
				return;
			
			String szStr = s.toString();
			
			try
			{
				float nValue = 0;

				nValue = Float.parseFloat(szStr);
				
				boolean setKeepRatioEnable = true;
				// A zero entry disables keep ratio, since deriving the other side from 0 gives 0.
				if(nValue == 0f)
					setKeepRatioEnable = false;
				setEnableKeepRatio(setKeepRatioEnable);
				
				/*
				 * 사이즈 제한 보다 값이 크다면 현재값이 제한 값이 되도록 처리.
				 */
				if(nValue > m_fMax || (szStr.length() >= 3 && nValue < m_fMin))
				{
					// A value over the max is clamped to the max: with max 8.5 and 9 typed, the
					// field is rewritten as 8.5. The min check waits for at least three
					// characters, so short partial entries are not forced up.
					if(nValue > m_fMax)
						nValue = m_fMax;
					else if(nValue < m_fMin)
						nValue = m_fMin;

					// 사이즈 제한 toast 메시지 출력
					EditorUtil.popupInputLimitationToast(getContext(), m_fMin, m_fMax);
					
					// setText re-enters this method for the same field with the clamped value. The
					// selectAll is posted so it runs after that change settles, letting the next
					// entry replace the text.
					m_oCurrentEdit.setText(Float.toString(nValue));
					m_oCurrentEdit.post(new Runnable()
					{
						public void run() {
							m_oCurrentEdit.selectAll();
						}
					});
				}
				
				// check state of keep ratio 
				if(m_oCheckKeepRatio.isChecked() && m_oCheckKeepRatio.isEnabled())
					bKeepRatio = true;

				// calculate ratio
				float nRatioValue = calculateRatio(m_bWidthEdit, nValue);
				
				// 세로 또는 가로값 중 최대값을 얻어옴.
				float nRatioMax = 0f;
				// Bound for the derived side: the height max while editing width, and the width
				// max while editing height.
				try {
					if(m_bWidthEdit)
						nRatioMax = getMaxHeight();
					else 
						nRatioMax = getMaxWidth();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}


				/* 
				 * 현재 입력값이 최소값보다 작거나,
				 * Keep ratio 이고 계산된 값이 최소값보다 작으면 Ok 버튼 disable 및 토스트 메시지 출력.
				 */
				if(nValue < m_fMin || (bKeepRatio && nRatioValue < m_fMin))
				{
					// Ok 버튼 disable.
					mListener.OnResizeConfirmStateChanged(false);
					EditorUtil.popupInputLimitationToast(getContext(), m_fMin, m_fMax);
				}
				else
				{
					// Keep ratio 이고, 계산된 ration 값이 최대값보다 클경우.
					if( bKeepRatio && nRatioMax < nRatioValue)
					{
						// A derived value over the other side's max is capped: with originals 4 x
						// 3, width 8 typed and a height max of 5, the derived 6 becomes 5.
						nRatioValue = nRatioMax;
						
						// OK 버튼을 enable OK 할 수 있는 상태가 된다.
						mListener.OnResizeConfirmStateChanged(true);
					}
					else
					// 정상
					{
						// Both fields must be non-empty to allow confirming; without keep ratio,
						// both must also be at least the min.
						if(m_oEditWidth.length() == 0 || m_oEditHeight.length() == 0)
						{
							mListener.OnResizeConfirmStateChanged(false);
						}
						else
						{
							if(bKeepRatio)
							{
								if( nValue < m_fMin || nRatioValue < m_fMin)
									mListener.OnResizeConfirmStateChanged(false);
								else
									mListener.OnResizeConfirmStateChanged(true);
							}
							else
							{
								if(Float.parseFloat(m_oEditWidth.getText().toString()) < m_fMin ||
								   Float.parseFloat(m_oEditHeight.getText().toString()) < m_fMin )
								{
									mListener.OnResizeConfirmStateChanged(false);
								}
								else
								{
									mListener.OnResizeConfirmStateChanged(true);
								}
							}
						}
					}
				}

				// Writes the derived side rounded to two decimals; a zero result leaves the other
				// field untouched.
				if(bKeepRatio && nRatioValue != 0)
				{
					if(m_bWidthEdit){
						m_oEditHeight.setText(String.valueOf(Math.round(nRatioValue * 100)/ (float)100));
					}else{
						m_oEditWidth.setText(String.valueOf(Math.round(nRatioValue * 100)/ (float)100));
					}
				}
			}catch( NumberFormatException e )
			{
				// An empty or unparsable entry clears the field and re-enables keep ratio.
				s.clear();					// reset edit field
				setEnableKeepRatio( true );
			}finally
			{
				// This call runs last on every path past the early return, so the listener always
				// ends with isInputValid's verdict, whatever was reported above.
				boolean bResult = isInputValid();
				mListener.OnResizeConfirmStateChanged(bResult);
			}
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{}

		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{}
	}
	
	public void onClick(View v)
	{
		final EditText editText = (EditText) v;
		
		// The input type change is posted so it happens after the current click has been
		// processed.
		changeCurrentEdit(editText);
		
		if (m_bUseCustomKeypad == true) 
		{
			editText.post(new Runnable() 
			{
				public void run() 
				{
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
					editText.invalidate();
				}
			});
		}
	}
	public String getWidthValue()
	{
		return m_oEditWidth.getText().toString();
	}
	
	public String getHeightValue()
	{
		return m_oEditHeight.getText().toString();
	}
	
	public boolean getKeepRatio()
	{
		return m_oCheckKeepRatio.isChecked();
	}

	public void onFocusChange(View v, boolean hasFocus) 
	{
		EditText editText = (EditText) v;
		// hasFocus is not checked, so both gaining and losing focus make this field current.
		changeCurrentEdit(editText);
	}

	public boolean onLongClick(View v) 
	{
		EditText editText = (EditText) v;
		// Makes the field current first so that the 0 written into an empty field goes through its
		// watcher. Returning true stops any further long-click handling.
		changeCurrentEdit(editText);
		
		if (editText.getText() == null || editText.getText().length() == 0)
		{
			editText.setText("0");
		}
		editText.selectAll();
		
		return true;
	}

	public boolean onTouch(View v, MotionEvent event) 
	{
		if( event.getAction() == MotionEvent.ACTION_UP )
		{
			int viewID = v.getId();
			
			final EditText editText = (EditText)v;		
	    	editText.playSoundEffect(SoundEffectConstants.CLICK);
	    	
	    	// On touch release with the custom keypad, TYPE_NULL and a hidden cursor keep the
	    	// system keyboard closed; otherwise a decimal number keyboard and the cursor are
	    	// enabled.
	    	if(m_bUseCustomKeypad == true) 
			{
				// hide soft keyboard
				editText.setInputType(InputType.TYPE_NULL);
		    	editText.setCursorVisible(false);
			} 
			else 
			{
				// show soft keyboard
				editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
				editText.setCursorVisible(true);
			}
	    	
			// The posted work runs after the touch is handled. It restores the text input type for
			// the custom keypad and, if the touched field is not current yet, fills an empty field
			// with 0 and switches to it. The 0 is appended before the switch, so the watcher skips
			// it as a change to a non-current field.
			if(m_oEditWidth.getId() == viewID)
			{
				m_oEditWidth.post(new Runnable()
				{
					public void run() {
						if(m_bUseCustomKeypad == true) {
							m_oEditWidth.setInputType(InputType.TYPE_CLASS_TEXT);
						}
						if(!m_bWidthEdit)
						{
							if(m_oEditWidth.getText() == null || m_oEditWidth.getText().length() == 0)
							{
								m_oEditWidth.append("0");
							}
							changeCurrentEdit(m_oEditWidth);
						}
					}
				});
			}
			else if(m_oEditHeight.getId() == viewID)
			{
				m_oEditHeight.post(new Runnable()
				{
					public void run() {
						if(m_bUseCustomKeypad == true) {
							m_oEditHeight.setInputType(InputType.TYPE_CLASS_TEXT);
						}
						if(m_bWidthEdit)
						{
							if(m_oEditHeight.getText() == null || m_oEditHeight.getText().length() == 0)
							{
								m_oEditHeight.append("0");
							}
							changeCurrentEdit(m_oEditHeight);
						}
					}
				});
			}
		}
		// Runs the field's own touch handling here and returns its result; when that result is
		// true, the framework does not call onTouchEvent again.
		return v.onTouchEvent(event);
	}
	
	/**
	 * Read on each click and touch, so a change takes effect from the next one.
	 */
	public void setUseCustomKeypad(boolean bUse) {
		m_bUseCustomKeypad = bUse;
	}
}
