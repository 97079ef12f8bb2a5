/*
 * Horizontal spinner that picks a number from a list, by swiping a Gallery, tapping or
 * long-pressing the arrow buttons, or typing into an in-place edit field or a popover keypad.
 * Range, current value and step are stored scaled by 10 to the power mCriterionPointValue.
 * mNumberArray holds the plain display values, so most methods convert between the two with
 * Math.pow. Selection changes go through changeCurrent, which stores the scaled value and notifies
 * the OnValueChangeListener; typed or programmatic values go through setValue and updateView,
 * which select, insert or approximate a matching list entry. The limit and step setters only
 * change scaled fields, so UpdateValues must run afterwards to rebuild the list.
 */
package com.prilaria.office.uxcontrol.customwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.common.UiPopoverInputDialog;
import com.prilaria.office.uxcontrol.uicontrol.common.UiPopoverInputKeypadDialog;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 
 *	수평 Number Picker
 *
 */
@SuppressWarnings("deprecation")
public class UiHorizontalNumberPicker extends RelativeLayout implements View.OnKeyListener, UiPopoverInputKeypadDialog.UiPopoverInputKeypadDialogListener {

	/**
	 * Drives the long-press auto-repeat: mRunnable re-posts itself every mIntervalMillis while
	 * mIncrement or mDecrement stays true.
	 */
	private final Handler mHandler;
	/**
	 * Each tick moves one item, not mVariationValue items. The increment branch stops re-posting
	 * at the last item. Otherwise the loop runs until NumberPickerButton clears the flag on
	 * release.
	 */
	private final Runnable mRunnable = new Runnable() {
		public void run() {
			int nCurrentPosition = mNumbers.getSelectedItemPosition();

			if (mIncrement && (nCurrentPosition + 1) < mNumberArray.size()) {
				resetUnitVisibility(mNumbers, nCurrentPosition + 1);
				mNumbers.setSelection(nCurrentPosition + 1);
				changeCurrent(nCurrentPosition + 1);
				mHandler.postDelayed(this, mIntervalMillis);
			} else if (mDecrement) {
				resetUnitVisibility(mNumbers, nCurrentPosition - 1);
				mNumbers.setSelection(nCurrentPosition - 1);
				changeCurrent(nCurrentPosition - 1);
				mHandler.postDelayed(this, mIntervalMillis);
			}
		}
	};

	/**
	 * The callback interface used to indicate the number value has been
	 * adjusted.
	 */
	public interface OnValueChangeListener {
		/**
		 * @param picker
		 *            The NumberPicker associated with this listener.
		 * @param oldVal
		 *            The previous value.
		 * @param newVal
		 *            The new value.
		 */
		void onValueChange(View picker, float oldVal, float newVal);
	}

	/**
	 * The callback interface used to format the number that a
	 * <code>UiHorizontalNumberPicker</code> displays.
	 */
	public interface Formatter {
		/**
		 * @param nValue
		 *            The value that has to be formatted.
		 * @return A formatted string representation.
		 */
		String format(float nValue);
	}

	// Number of items visible in the gallery at once
	private int VISIBLE_ROW_COUNT = 3;

	/**
	 * Display values, unscaled (1.5 rather than 15). They are read directly by the adapter and
	 * matched with indexOf, which compares exact Float values. generateValues and insertNewValue
	 * keep them ascending, and searchApproximateValue depends on that order.
	 */
	private final ArrayList<Float> mNumberArray;
	/**
	 * mMinValue, mMaxValue, mCurrent and mPrevious are in scaled units. With these starting values
	 * the count in generateValues is (int)(-10/1)+1 = -9, so the constructor builds an empty list.
	 */
	private float mMinValue = 10;
	private float mMaxValue = 0;
	private float mCurrent = 0;
	/**
	 * The first changeCurrent call only seeds mPrevious from it, so the initial selection is not
	 * reported to the listener.
	 */
	private boolean mPreviousValueNotDefined = true;
	private float mPrevious;
	/**
	 * Step in scaled units, set by setStep; a step of 0.5 at one decimal place is stored as 5.
	 */
	private int mStep = 1;

	private final NumberPickerGallery mNumbers;

	private OnValueChangeListener mListener;
	private Formatter mFormatter;

	private int mNormalTextSize;
	private int mSelectedTextSize;

	/**
	 * When true, updateView may insert a value missing from the list instead of snapping to the
	 * nearest entry. This applies only while mCriterionPointValue differs from mMaxPointValue.
	 */
	boolean mEnableInsertValue = true;
	private String mUnit;
	protected NumberGalleryAdapter mAdapter;

	protected NumberPickerButton mIncrementButton;
	protected NumberPickerButton mDecrementButton;
	/**
	 * One-shot flag set through setWithoutValueChange. The next item-selected callback then skips
	 * changeCurrent and resets the flag.
	 */
	protected boolean m_bValueChange = false;

	private boolean mIncrement;
	private boolean mDecrement;
	private long mIntervalMillis = 300;

	public enum UniversialButtonType {
		None,
		Point,
		Minus,
		PlusMinusToggle,
		MinusPoint
	}

	private UniversialButtonType m_eUniBtnType = UniversialButtonType.None;

	private int mCurrentPosition = 0;
	/**
	 * Number of list positions one arrow tap moves.
	 */
	private int mVariationValue = 1;

	private UiPopoverInputKeypadDialog mKeypadDialog = null;
	private UiPopoverInputDialog mEditTextDialog = null;

	private boolean mShowKeypad = true;
	private boolean mIsCustomKeypaDialogForPhone = true;
	private boolean mIsCustomKeypaDialogForTablet = false;
	private boolean m_oVisibleRowCountOne = false;

    /**
     * mCriterionPointValue is the decimal-place count used for all scaling. mMaxPointValue can be
     * larger: setValue and changeCurrent multiply by it and divide back by the difference, and
     * updateView allows insertion only while the two differ.
     */
    private int mCriterionPointValue = 0;
    private int mMaxPointValue = 0;

    private Context mContext = null;

    private ColorStateList mGallerItemTextColorStateList = null;

    private boolean mIsEnable = true;

	private boolean mIsDisplayLandScape = false; // current orientation is landscape
	private boolean mIsUseLandScapeChange = false; // whether orientation changes are tracked

    /**
     * Keypad result. Clearing focus first lets the edit field's focus-loss handler commit its own
     * text before currentValue is applied, so currentValue is what remains. The selected item's
     * edit field is then hidden.
     */
    @Override
    public void onValueChanged(float currentValue) {
    	onClearFocus();
		setValue(currentValue);
		// Gallery children are indexed from the first visible position, so the adapter position is
		// offset by getFirstVisiblePosition; the view is null when the item is off screen.
		View oSelectedView = mNumbers.getChildAt(mCurrentPosition - mNumbers.getFirstVisiblePosition());
		if (oSelectedView != null) {
			ViewWrapper wrapper = (ViewWrapper)oSelectedView.getTag();
			wrapper.getEditView().setVisibility(View.GONE);
		}
    }

    @Override
    public void onClearFocus() {//UnitPicker text clear focus
    	View oSelectedView = mNumbers.getChildAt(mCurrentPosition - mNumbers.getFirstVisiblePosition());
		if (oSelectedView != null) {
			ViewWrapper wrapper = (ViewWrapper)oSelectedView.getTag();
			EditText oEditText = wrapper.getEditView();
			oEditText.clearFocus();
		}
    }

    public UiHorizontalNumberPicker(Context context) {
        this(context, null);
        mContext = context;
    }

    public UiHorizontalNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * Order matters here. The layout must be inflated before findViewWithTag. initLayout needs
     * mContext and must load colours and text sizes before the adapter draws items. mNumberArray
     * must exist before generateValues.
     */
    public UiHorizontalNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.horizontal_number_picker, this, true);
        mHandler = new Handler();
        setGravity(Gravity.CENTER);
        setFocusable(true);

        initLayout();

        mNumberArray = new ArrayList<Float>();
        generateValues();
        mNumbers = (NumberPickerGallery) findViewWithTag("numbers");
        mAdapter = new NumberGalleryAdapter();
        mNumbers.setAdapter(mAdapter);
        // With fling callbacks off, the selection listener fires once the fling settles rather
        // than for every item passing by.
        mNumbers.setCallbackDuringFling(false);
        mNumbers.setFocusable(false);

        mNumbers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	// Both branches refresh the neighbouring edit fields. Only an unflagged selection
            	// updates mCurrent and notifies the listener.
            	if (!m_bValueChange) {
            		resetUnitVisibility(parent, position);
            		changeCurrent(position);
            	}
            	else {
            		resetUnitVisibility(parent, position);
            	}

            	m_bValueChange = false;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mNumbers.setOnEditListener(new com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker.OnEditListener() {

			@Override
			public void onEdit() {
				if (mShowKeypad) {
					showDirectInputDialog();
				}
			}
		});

        // The buttons are wired and their state set last, because checkButtonState reads
        // mNumbers.isEnabled().
        initalizeElement();
        checkButtonState();
        setOnKeyListener(this);
    }

    @TargetApi(21)
    public UiHorizontalNumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        // Same set-up as the three-argument constructor, with a style resource as well as a style
        // attribute, for API 21 and later.
        super(context, attrs, defStyleAttr, defStyle);
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.horizontal_number_picker, this, true);
        mHandler = new Handler();
        setGravity(Gravity.CENTER);
        setFocusable(true);

        initLayout();

        mNumberArray = new ArrayList<Float>();
        generateValues();
        mNumbers = (NumberPickerGallery) findViewWithTag("numbers");
        mAdapter = new NumberGalleryAdapter();
        mNumbers.setAdapter(mAdapter);
        mNumbers.setCallbackDuringFling(false);

        mNumbers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	if (!m_bValueChange) {
            		resetUnitVisibility(parent, position);
            		changeCurrent(position);
            	}
            	else {
            		resetUnitVisibility(parent, position);
            	}

            	m_bValueChange = false;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mNumbers.setOnEditListener(new com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker.OnEditListener() {

			@Override
			public void onEdit() {
				if (mShowKeypad) {
					showDirectInputDialog();
				}
			}
		});

        initalizeElement();
        checkButtonState();
        setOnKeyListener(this);
    }

    private void initLayout() {
    	// Orientation is tracked only for the phone UI; onConfigurationChanged checks the same
    	// flag.
    	mIsUseLandScapeChange = RibbonProvider.isUiTypePhone();
    	if(mIsUseLandScapeChange){
    		mIsDisplayLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    	}

		// Index 0 of the CommonControlSpin attributes gives the colour list for item text, which
		// the adapter applies when set.
		TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(R.styleable.CommonControlSpin);
		mGallerItemTextColorStateList = typedArray.getColorStateList(0);

		mNormalTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.common_spin_control_text_size);
		mSelectedTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.common_spin_control_text_size_selcted);
    }

    /**
     * Works on the currently selected item's edit field. Only when that field is shown does it
     * drop focus and hide the soft keyboard.
     */
    private void hideEditTextnKeypad(View v) {
    	View oSelectedView = mNumbers.getChildAt(mCurrentPosition - mNumbers.getFirstVisiblePosition());
		if (oSelectedView != null) {
			ViewWrapper wrapper = (ViewWrapper)oSelectedView.getTag();
			EditText oEditText = wrapper.getEditView();
			if (oEditText != null) {
				if (oEditText.isShown()) {
					oEditText.clearFocus();
					InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imgr.hideSoftInputFromWindow(oEditText.getWindowToken(), 0);
				}
			}
		}
    }

    protected void initalizeElement() {
        // Moves by mVariationValue, clamped to the list ends. Example with 5 items and a variation
        // of 2: increment from position 3 picks 4, since 5 is out of range, and decrement from
        // position 1 picks 0.
        OnClickListener clickListener = new OnClickListener() {
            public void onClick(View v) {
            	int nCurrentPosition = mNumbers.getSelectedItemPosition();
                if (R.id.increment == v.getId()) {
                	hideEditTextnKeypad(v);
                	int nIncrementPosition = 0;
                	if ((nCurrentPosition + mVariationValue) < mNumberArray.size()) {
                		nIncrementPosition = nCurrentPosition + mVariationValue;
                	} else {
                		nIncrementPosition = mNumberArray.size() - 1;
                	}
                    // changeCurrent is called directly so the listener hears at once. When the
                    // gallery's own selection callback follows for the same position, mPrevious
                    // already equals mCurrent, so nothing is reported twice.
                    resetUnitVisibility(mNumbers, nIncrementPosition);
                    mNumbers.setSelection(nIncrementPosition);
                    changeCurrent(nIncrementPosition);
                } else if (R.id.decrement == v.getId()) {
                	hideEditTextnKeypad(v);
                	int nDecrementPosition = 0;
                	if ((nCurrentPosition - mVariationValue) >= 0) {
                		nDecrementPosition = nCurrentPosition - mVariationValue;
                	}
                    resetUnitVisibility(mNumbers, nDecrementPosition);
                    mNumbers.setSelection(nDecrementPosition);
                    changeCurrent(nDecrementPosition);
                }
            }
        };

        // Returning true consumes the long press, so Android does not also deliver onClick when
        // the finger lifts.
        OnLongClickListener longClickListener = new OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (R.id.increment == v.getId()) {
                    mIncrement = true;
                    mHandler.post(mRunnable);
                } else if (R.id.decrement == v.getId()) {
                    mDecrement = true;
                    mHandler.post(mRunnable);
                }
                return true;
            }
        };

        mIncrementButton = (NumberPickerButton) findViewById(R.id.increment);
        mIncrementButton.setOnClickListener(clickListener);
        mIncrementButton.setOnLongClickListener(longClickListener);
        // The button needs this reference to clear the repeat flag when it is released.
        mIncrementButton.setNumberPicker(this);
        mIncrementButton.setFocusable(false);
        mIncrementButton.setContentDescription(mContext.getString(R.string.string_adjust_increment_button));

        mDecrementButton = (NumberPickerButton) findViewById(R.id.decrement);
        mDecrementButton.setOnClickListener(clickListener);
        mDecrementButton.setOnLongClickListener(longClickListener);
        mDecrementButton.setNumberPicker(this);
        mDecrementButton.setFocusable(false);
        mDecrementButton.setContentDescription(mContext.getString(R.string.string_adjust_decrement_button));
        // View.setBackground exists only from API 16, so older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT <= 15) {
    		mIncrementButton.setBackgroundDrawable(RibbonUtils.getDrawableStateList(mContext, R.drawable.p7_pop_btn_spin_arrow_right));
    		mDecrementButton.setBackgroundDrawable(RibbonUtils.getDrawableStateList(mContext, R.drawable.p7_pop_btn_spin_arrow));
    	} else {
    		mIncrementButton.setBackground(RibbonUtils.getDrawableStateList(mContext, R.drawable.p7_pop_btn_spin_arrow_right));
    		mDecrementButton.setBackground(RibbonUtils.getDrawableStateList(mContext, R.drawable.p7_pop_btn_spin_arrow));
    	}

    }

    /**
     * Builds the list from the scaled min, max and step, dividing each entry by
     * 10^mCriterionPointValue. Example: min 10, max 30, step 5 at one decimal place gives
     * (30-10)/5+1 = 5 entries: 1.0, 1.5, 2.0, 2.5, 3.0. A max below min gives a count of zero or
     * less, which leaves the list empty.
     */
    private void generateValues() {
    	mNumberArray.clear();

    	int nCount = ((int)((mMaxValue - mMinValue)/mStep))+1;
    	for (int i=0 ; i<nCount ; i++) {
    		mNumberArray.add((float) ((i*mStep + mMinValue)/Math.pow(10, mCriterionPointValue)));
    	}
    }

    /**
     * Must follow any change to step or limits, since those setters do not touch the list. It also
     * re-evaluates the button state.
     */
    public void UpdateValues() {
    	generateValues();
    	mAdapter.notifyDataSetChanged();
    	checkButtonState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // mIsEnable is stored after checkButtonState, which reads the gallery's already-updated
        // state. The adapter refresh then redraws each value text as enabled or disabled.
        super.setEnabled(enabled);
        mNumbers.setEnabled(enabled);
        mNumbers.setFocusable(enabled);
        checkButtonState();
        mIsEnable = enabled;

  		mAdapter.notifyDataSetChanged();
    }

    public void setButtonAlpha(float nAlpha) {
		mDecrementButton.setAlpha(nAlpha);
		mIncrementButton.setAlpha(nAlpha);
	}

    public void setIncrementEnabled(boolean enabled) {
        mIncrementButton.setEnabled(enabled);
    }

    public void setDecrementEnabled(boolean enabled) {
        mDecrementButton.setEnabled(enabled);
    }

    public boolean isIncrementEnabled() {
        return mIncrementButton.isEnabled();
    }

    public boolean isDecrementEnabled() {
        return mDecrementButton.isEnabled();
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getValue() {
        // Unscales the stored value; mCurrent 15 at one decimal place returns 1.5.
        return (float) (mCurrent / (Math.pow(10, mCriterionPointValue)));
    }

    public float getStep() {
    	return mStep;
    }

    public void setMaxValue(float maxValue) {
        // Takes a display value and scales it with the current decimal places; the list is not
        // rebuilt here.
        mMaxValue = maxValue * (float)(Math.pow(10, mCriterionPointValue));
    }

    public void setMinValue(float minValue) {
        mMinValue = minValue * (float)(Math.pow(10, mCriterionPointValue));
    }

    public void setCriterionPointValue(int nValue) {
        // The first call, while mMaxPointValue is still 0, also sets the maximum precision to the
        // same count. Later calls leave it alone.
        mCriterionPointValue = nValue;

        if (mMaxPointValue == 0) {
        	mMaxPointValue = mCriterionPointValue;
        }
    }

    public void setMaxPointValue(int nValue) {
        mMaxPointValue = nValue;
    }

    public void setEanbleInsertValue(boolean bValue) {
    	mEnableInsertValue = bValue;
    }

    private Boolean isExistValue(float nValue) {
    	int index =mNumberArray.indexOf(nValue);
    	if( index < 0 )//해당 value 없음
    		return false;
    	else//해당 value 있음
    		return true;
    }

    /**
     * Rebuilds the list with one extra slot, holding value at nIndex. Example: min 1, max 3, step
     * 1, no decimals, value 2.5 at index 2 gives 1, 2, 2.5, 3. When both point counts match, an
     * insertion at the first or last slot also becomes the new mMinValue or mMaxValue; otherwise
     * the limits stay unchanged.
     */
    private void generateNewArray(int nIndex, float value) {
    	mNumberArray.clear();

    	int nCount = ((int)((mMaxValue - mMinValue)/mStep))+1;
    	for (int i=0 ; i<nCount+1 ; i++) {
    		if (i == nIndex) {
    			if (mCriterionPointValue != mMaxPointValue) {
    				mNumberArray.add(value);
    			} else {
    				// The round trip gives the limit in scaled units, while the list keeps the
    				// display value.
    				float currentMinValue= (value * (float)(Math.pow(10, mCriterionPointValue)));

		    		mNumberArray.add(currentMinValue/ (float)(Math.pow(10, mCriterionPointValue)));
		    		if (nIndex == 0) {//맨첫번째에 insert하는 값이 있을경우
		    			mMinValue = currentMinValue;
		    		} else if (nIndex == nCount) {//맨끝에 insert 하는 값이 있을경우
		    			mMaxValue = currentMinValue;
		    			continue;//코드 중복을 방지하기 위해 맨끝에 insert가 있을경우는 밑에 코드를 타지 않도록 함.
		    		}
    			}
    		}

    		if (i < nCount) {
    			mNumberArray.add((float) ((i*mStep + mMinValue)/Math.pow(10, mCriterionPointValue)));
    		}
    	}
    	mAdapter.notifyDataSetChanged();
    }

    /**
     * Expects a non-empty list. In the middle case, nPosition is the first index whose neighbours
     * strictly enclose nValue, so a value equal to an existing entry leaves -1 and nothing is
     * inserted. Example: in 1, 2, 3, the value 2.5 lies between indices 1 and 2, so it goes in at
     * 2.
     */
    private void insertNewValue(float nValue) {
		if (nValue < mNumberArray.get(0).floatValue()) {//첫번째 값보다 작을경우에는 중간에 insert불가능하기때문에 맨첫번째로 insert한다.
			generateNewArray(0, nValue);
		} else if (nValue > mNumberArray.get(mNumberArray.size()-1).floatValue()) {//마지막 값보다 큰경우에도 중간에 insert불가능하기때문에 맨뒤에 insert한다.
			generateNewArray(mNumberArray.size(), nValue);
		} else {//첫번째값과 마지막값 안에 있을경우
			int nPosition=-1;
			for (int i=0 ; i<mNumberArray.size() ; i++) {
				if ( mNumberArray.get(i).floatValue() < nValue) {
					if (nValue < mNumberArray.get(i+1).floatValue()) {
						nPosition = i+1;
						break;
					}
				}
			}
			if (nPosition != -1) {
				generateNewArray(nPosition, nValue);
			}
		}
    }

	/**
	 * Parses the given text and sets it as the current value.
	 */
	public void setValue(String a_strValue) {
		float fValue;
		try {
			fValue = Float.parseFloat(a_strValue);
		} catch (NumberFormatException e) {
			// Unparsable text falls back to the current display value, so the range check and view
			// refresh below still run.
			fValue = mCurrent / (float) (Math.pow(10, mCriterionPointValue));
		}
		setValue(fValue);
	}

	public void setValue(float nValue) {
		// Both 0.0f and -0.0f pass this test, so a negative zero from input is shown as plain 0.
		if ((nValue * (-1)) == 0.0f) {
			nValue = 0.0f;
		}

		float minValue = mMinValue / (float)(Math.pow(10, mCriterionPointValue));
		float maxValue = mMaxValue / (float)(Math.pow(10, mCriterionPointValue));

		if ((nValue < minValue) || (nValue > maxValue)) {//범위 밖으로 값이 들어왔을 경우에는 minmax값으로 값대체해줌.
			// Without a formatter the toast gets empty limit strings. The value is then clamped to
			// the scaled limit and the method returns early.
			String strMin;
			if (mFormatter == null) {
				strMin = "";
			} else {
				strMin = mFormatter.format(minValue);
			}

			String strMax;
			if (mFormatter == null) {
				strMax = "";
			} else {
				strMax = mFormatter.format(maxValue);
			}
			EditorUtil.popupInputLimitationToast(mContext, strMin, strMax);

			if (nValue < minValue) {
				mCurrent = mMinValue;
			} else if (nValue > maxValue) {
				mCurrent = mMaxValue;
			}

			updateView();
			checkButtonState();
			return;
		}

		// The net effect is scaling by 10^mCriterionPointValue, but through the finer
		// mMaxPointValue. Example: one decimal place, two maximum places, 1.25 gives 125, then
		// 12.5. A value between list entries then reaches updateView.
		float fValue = nValue * (float)(Math.pow(10, mMaxPointValue));

		// Step Value mMaxPointValue값에 따라 최소값과 최대값이 달라질 수 있으므로
        // 최소값과 최대값사이의 double값에 대한 처리가 필요
        if (mMaxPointValue > mCriterionPointValue)
        	fValue = fValue/(float)(Math.pow(10, (mMaxPointValue - mCriterionPointValue)));

		mCurrent = fValue;

		updateView();

		checkButtonState();
	}
	/**
	 * Unlike setValue, this takes an already scaled value and clamps it to the scaled limits
	 * silently, with no toast.
	 */
	public void setCustomMarginValue(float fValue) {

		if(fValue < mMinValue)
			fValue = mMinValue;

		if(fValue > mMaxValue)
			fValue = mMaxValue;

		mCurrent = fValue;
		updateView();

		checkButtonState();
	}

	public void setLineSpaceValue(float fValue) {

		// Takes a display value. A value outside the range moves the limit to it, though the list
		// itself is not rebuilt; a value found in the list is selected through changeCurrent.
		float fCurrentValue = fValue * (float)(Math.pow(10, mCriterionPointValue)) ;

		if (fCurrentValue < mMinValue) {
			setMinValue(fValue);
		} else if (fCurrentValue > mMaxValue) {
			setMaxValue(fValue);
		}
		mCurrent = fCurrentValue;
		checkButtonState();

		int index = mNumberArray.indexOf(fValue);
		if (index < 0) {
			// Rounds to the nearest multiple of 250 thousandths; with no decimal places that is
			// 0.25. A remainder above 125 rounds up; 125 or less rounds down. Example: 3.4 gives
			// 3400, remainder 150, so 3500 (3.5); 3.3 gives 3300, remainder 50, so 3250 (3.25).
			int iLineSpace = (int) (mCurrent * 1000);

			// 3.25, 3.54등 표시할 수 없는 값은 어느 부분에 가져다 놓아도 values값을 찾을 수 없다.
			// 따라서 반올림 예외처리 하도록 함
			if (iLineSpace % 250 != 0) {
				if (iLineSpace % 250 > 125) {
					iLineSpace += (250 - (iLineSpace % 250));
				} else {
					iLineSpace -= (iLineSpace % 250);
				}
				fCurrentValue = (((float) iLineSpace) / 1000f) * (float) (Math.pow(10, mCriterionPointValue));
				mCurrent = fCurrentValue;
			}

			index = mNumberArray.indexOf(fCurrentValue / (float) (Math.pow(10, mCriterionPointValue)));

			// If no entry matches even after rounding, mCurrent keeps the new value but the
			// gallery selection is left as it was.
			if (index < 0) {
				return;
			}
		}

		mNumbers.setSelection(index);
		changeCurrent(index);
	}

	public void setLineSpaceMultipleValue(float fValue) {

		// Same as setLineSpaceValue, with one more step before the lookup. A rounded value that
		// still is not a multiple of 0.25 is snapped down before searching the list.
		float fCurrentValue = fValue * (float)(Math.pow(10, mCriterionPointValue)) ;

		if (fCurrentValue < mMinValue) {
			setMinValue(fValue);
		} else if (fCurrentValue > mMaxValue) {
			setMaxValue(fValue);
		}
		mCurrent = fCurrentValue;
		checkButtonState();

		int index = mNumberArray.indexOf(fValue);
		if (index < 0) {
			int iLineSpace = (int) (mCurrent * 1000.0);

			// 3.25, 3.54등 표시할 수 없는 값은 어느 부분에 가져다 놓아도 values값을 찾을 수 없다.
			// 따라서 반올림 예외처리 하도록 함
			if (iLineSpace % 250 != 0) {
				if (iLineSpace % 250 > 125) {
					iLineSpace += (250 - (iLineSpace % 250));
				} else {
					iLineSpace -= (iLineSpace % 250);
				}
				fCurrentValue = (((float) iLineSpace) / 1000f) * (float) (Math.pow(10, mCriterionPointValue));
				mCurrent = fCurrentValue;
			}

			float fLineSpacValue = fCurrentValue / (float) (Math.pow(10, mCriterionPointValue));

			// Snap down to the nearest multiple of 0.25
			if (fLineSpacValue % 0.25 != 0.0) {
				index = mNumberArray.indexOf((int) (fLineSpacValue / 0.25F) * 0.25F);
			} else {
				index = mNumberArray.indexOf(fCurrentValue / (float) (Math.pow(10, mCriterionPointValue)));
			}

			if (index < 0) {
				return;
			}
		}

		mNumbers.setSelection(index);
		changeCurrent(index);
	}

    /*
     * Derives the number of decimal places from the step and rescales
     * the stored values to that precision.
     */
    public void setStep(float step) {
    	// Decimal places come from the text of step, so 0.5 ("0.5") gives 1 and 1.0 ("1.0") also
    	// gives 1. With button type None the count is 0 whatever the step.
    	int nStepPoint = 0;

    	if (m_eUniBtnType == UniversialButtonType.None)
        	nStepPoint = 0;
        else {
	    	String strStep = Float.toString(step);
	    	if (!strStep.contains(".")) {
	    		nStepPoint = 0;
	    	} else {
	    		int nIndex = strStep.lastIndexOf(".");
	    		nStepPoint = strStep.length() - nIndex-1;
	    	}
        }

    	// When the precision changes, every scaled field is unscaled with the old power and
    	// rescaled with the new one. Example: a max of 30 at one place becomes 3, then 300 at two
    	// places.
    	if (mCriterionPointValue != nStepPoint) {
    		mMaxValue   = mMaxValue/ (float)(Math.pow(10, mCriterionPointValue));
	    	mMinValue   = mMinValue/ (float)(Math.pow(10, mCriterionPointValue));
	    	mCurrent    = mCurrent / (float)(Math.pow(10, mCriterionPointValue));
	    	mPrevious = mPrevious / (float)(Math.pow(10, mCriterionPointValue));
	    	setCriterionPointValue(nStepPoint);
	    	mMaxValue   = mMaxValue * (float)(Math.pow(10, mCriterionPointValue));
	    	mMinValue   = mMinValue * (float)(Math.pow(10, mCriterionPointValue));
	    	mCurrent    = mCurrent * (float)(Math.pow(10, mCriterionPointValue));
	    	mPrevious = mPrevious * (float)(Math.pow(10, mCriterionPointValue));

    	}

    	// BigDecimal built from decimal strings multiplies exactly, so "10.0" times "0.5" gives
    	// 5.00 and intValue 5 with no binary rounding error.
    	double pointMulti = Math.pow(10, mCriterionPointValue);
    	BigDecimal numMulti = new BigDecimal(Double.toString(pointMulti));
    	BigDecimal num = numMulti.multiply(new BigDecimal(Float.toString(step)));
    	mStep = num.intValue();
    }

    public void setValues(float[] values) {
        // The array must be non-empty and ascending: its first and last entries become the scaled
        // min and max, and searchApproximateValue assumes the order.
        mNumberArray.clear();
        for(float value: values) {
        	mNumberArray.add(value);
        }

        mMinValue = mNumberArray.get(0) * (float)(Math.pow(10, mCriterionPointValue));
        mMaxValue = mNumberArray.get(mNumberArray.size()-1) * (float)(Math.pow(10, mCriterionPointValue));

        mAdapter.notifyDataSetChanged();
    }

	public void setValues(int[] values) {
		int i = 0;

		float[] fValues = new float[values.length];
		for (int value : values) {
			fValues[i++] = (float) value;
		}
		setValues(fValues);
	}

    public void setUnit(String unit) {
        mUnit = unit;
        mAdapter.notifyDataSetChanged();
        // Posted so the reset runs after the adapter refresh has laid out the new item views.
        mNumbers.post(new Runnable() {
			public void run() {
				resetUnitVisibility(mNumbers, mNumbers.getSelectedItemPosition());
			}
		});
    }

    public void setFormatter(Formatter formatter) {
        mFormatter = formatter;
    }

    public void setOnLongPressUpdateInterval(long intervalMillis) {
        // Delay between auto-repeat steps in milliseconds, 300 unless changed.
        mIntervalMillis = intervalMillis;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public void changeCurrent(int position) {
    	// Positions are clamped to the list. The entry is then converted back to scaled units the
    	// same way setValue does, for example 1.5 at one decimal place becomes 15. The listener
    	// and buttons are updated only when the result differs from mPrevious.
    	if (position >= mNumberArray.size()) {
    		position = mNumberArray.size() - 1;
    	} else if (position < 0) {
    		position = 0;
    	}

    	mCurrentPosition = position;
    	mCurrent = mNumberArray.get(mCurrentPosition) * (float)(Math.pow(10, mMaxPointValue));
    	if (mMaxPointValue > mCriterionPointValue) {
    		mCurrent /= (float)(Math.pow(10, (mMaxPointValue - mCriterionPointValue)));
    	}

        if (mPreviousValueNotDefined) {
            mPrevious = mCurrent;
            mPreviousValueNotDefined = false;
        }
        if (mPrevious != mCurrent) {
            notifyChange();
            checkButtonState();
        }
        mPrevious = mCurrent;
	}

    private void notifyChange() {
        if (mListener != null) {
            // The listener gets unscaled values, for example 1.5 and 2.0 rather than 15 and 20.
            mListener.onValueChange(this, mPrevious / (float)(Math.pow(10, mCriterionPointValue)), mCurrent / (float)(Math.pow(10, mCriterionPointValue)));
        }
    }

    /**
     * Converts mCurrent into the display value to look up. With equal point counts it divides by
     * 10^mCriterionPointValue. With differing counts and no decimals it leaves the value as is.
     * Otherwise it ends up dividing by 10: at one decimal place 12.5 becomes 1.25.
     */
    private void updateView() {

    	float fIndexValue;
		if (mCriterionPointValue != mMaxPointValue) {
			if (mCriterionPointValue == 0 ) {
				fIndexValue = mCurrent * (float)(Math.pow(10, mMaxPointValue));
				fIndexValue = fIndexValue / (float)(Math.pow(10, mMaxPointValue));
			} else {
				fIndexValue = mCurrent * (float)(Math.pow(10, mCriterionPointValue));
				fIndexValue = fIndexValue / (float)(Math.pow(10, mCriterionPointValue+1));
			}
		} else {
			fIndexValue = mCurrent / (float)(Math.pow(10, mCriterionPointValue));
		}

		int index =mNumberArray.indexOf(fIndexValue);

		// A missing entry is inserted when precisions differ and insertion is on; otherwise it is
		// replaced by the nearest entry. This path does not call changeCurrent, so the listener is
		// not told.
		if (index < 0) {//해당 value 없음
			if (mCriterionPointValue != mMaxPointValue && mEnableInsertValue) {
				insertNewValue(fIndexValue);
				index =mNumberArray.indexOf(fIndexValue);
			} else {
				fIndexValue = searchApproximateValue(fIndexValue);
				index =mNumberArray.indexOf(fIndexValue);
			}
		}
    	mNumbers.setSelection(index);

        if (mCurrentPosition != index ) {
        	mCurrentPosition = index;
        }
        checkButtonState();
    }

    /**
     * Bisection over the ascending list until start and end are adjacent, then returns the closer
     * one; a tie returns the end value. Example: for 1, 2, 3, 4, 5 and 3.6, index 2 (3) moves
     * start to 2, and index 3 (4) moves end to 3. Then 0.6 against 0.4 returns 4.
     */
    public float searchApproximateValue(float nValue) {
    	int start = 0;
    	int end = mNumberArray.size() - 1;
    	float startValue;
    	float endValue;
    	int nMidIndex = end / 2;

    	while ( start < end) {

    		if ( ( start + 1) == end ) {
    			startValue =  mNumberArray.get(start).floatValue();
    			endValue = mNumberArray.get(end).floatValue();
    			if ( (nValue - startValue) < (endValue - nValue) )
    				return startValue;
    			else
    				return endValue;
    		}

    		float tempValue = mNumberArray.get(nMidIndex).floatValue();
    		if ( nValue < tempValue) {
    			end = nMidIndex;
    			nMidIndex = nMidIndex / 2;
    		} else if ( nValue > tempValue) {
    			start = nMidIndex;
    			nMidIndex = ( nMidIndex + end) / 2;
    		}
    	}
    	return mNumberArray.get(start).floatValue();
    }

    public void cancelIncrement() {
    	// Called by NumberPickerButton on release, which stops the auto-repeat loop.
    	mIncrement = false;
    }

    public void cancelDecrement() {
    	mDecrement = false;
    }

    public void setWithoutValueChange(boolean flag) {
    	m_bValueChange = flag;
    }

    private void resetUnitVisibility(AdapterView<?> parent, int position) {
			// Positions outside the list are ignored. For each neighbour of position that is on
			// screen, hideEditTextnKeypad runs.
			if (!(position >= 0 && position < mNumberArray.size())) {
				return;
			}
			int nNextPostion = position + 1;
			int nPreviusPosition = position - 1;

			if( 0 <= nPreviusPosition ){
				View decreaseView = parent.getChildAt(nPreviusPosition - parent.getFirstVisiblePosition());
				if (decreaseView != null) {
					ViewWrapper wrapper = (ViewWrapper)decreaseView.getTag();
					hideEditTextnKeypad(wrapper.getEditView());
				}
			}

			if (nNextPostion < mNumberArray.size()) {
				View increaseView = parent.getChildAt(nNextPostion - parent.getFirstVisiblePosition());
				if (increaseView != null) {
					ViewWrapper wrapper = (ViewWrapper)increaseView.getTag();
					hideEditTextnKeypad(wrapper.getEditView());
				}
			}
			parent.getChildAt(position - parent.getFirstVisiblePosition());
    }

    public void setUniversialButtonType(UniversialButtonType a_eType) {
        m_eUniBtnType = a_eType;
    }

    /*
	 * desc-> display the key pad for numeric keyboard
	 */
    protected void showDirectInputDialog() {
    if ( mKeypadDialog != null && mKeypadDialog.isShowing() ) {// 중복실행하지 않도록
    	return;
    }

	// Swaps the selected item's value text for its edit field, prefilled with the shown text.
	View oSelectedView = null;
	if (mNumbers != null) {
		oSelectedView  = mNumbers.getChildAt(mCurrentPosition - mNumbers.getFirstVisiblePosition());
	}

	if (oSelectedView != null) {
		ViewWrapper wrapper = (ViewWrapper)oSelectedView.getTag();
		if (wrapper != null) {
			final EditText oEditText = wrapper.getEditView();
			oEditText.setText((wrapper.getValueView().getText()));
			oEditText.setPadding(0, 0, 0, 0);
			oEditText.setVisibility(View.VISIBLE);
			wrapper.getValueView().setVisibility(View.GONE);

			// Signed and decimal flags follow the button type; other types keep the field's
			// existing input type.
			if (m_eUniBtnType == UniversialButtonType.Minus) {
				oEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			}
			if (m_eUniBtnType == UniversialButtonType.MinusPoint) {
				oEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}

			oEditText.requestFocus();

			// The custom keypad path sets TYPE_NULL and hides the cursor, so the system keyboard
			// stays away; the dialog gets unscaled current, min and max values. The other path
			// shows the soft keyboard on a later message-loop pass, after the focus request above.
			if ( DeviceUtil.isPhone(mContext) ) { // phone config
				if ( mIsCustomKeypaDialogForPhone ) {
					oEditText.setInputType(InputType.TYPE_NULL);
					oEditText.setCursorVisible(false);
					mKeypadDialog = new UiPopoverInputKeypadDialog(mContext, this, this,
							mCurrent / (float)(Math.pow(10, mCriterionPointValue)),
							mMinValue / (float)(Math.pow(10, mCriterionPointValue)),
							mMaxValue / (float)(Math.pow(10, mCriterionPointValue)),
							m_eUniBtnType);
					mKeypadDialog.setFormatter(mFormatter); //printing format of edittext
					mKeypadDialog.setEditText(oEditText, false);
					mKeypadDialog.showAsDropDown();
				} else {
					oEditText.setFocusable(true);

					// show the soft keyboard
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							InputMethodManager imgr = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							if ( imgr != null ) {
								imgr.showSoftInput(oEditText, 0);
							}
						}
					});
				}
			} else { // tablet config
				if ( mIsCustomKeypaDialogForTablet ) {
					oEditText.setInputType(InputType.TYPE_NULL);
					oEditText.setCursorVisible(false);
					mKeypadDialog = new UiPopoverInputKeypadDialog(mContext, this, this,
							mCurrent / (float)(Math.pow(10, mCriterionPointValue)),
							mMinValue / (float)(Math.pow(10, mCriterionPointValue)),
							mMaxValue / (float)(Math.pow(10, mCriterionPointValue)),
							 m_eUniBtnType);
					mKeypadDialog.setFormatter(mFormatter); //printing format of edittext
					mKeypadDialog.setEditText(oEditText, false);
					mKeypadDialog.showAsDropDown();
				} else {
					oEditText.setFocusable(true);

					// show the soft keyboard
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							InputMethodManager imgr = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							if ( imgr != null ) {
								imgr.showSoftInput(oEditText, 0);
							}
						}
					});
				}
			}


			// Done or Enter commits the text through setValue(String), which keeps the current
			// value for bad text. Returning false lets the default editor-action handling still
			// run.
			oEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		            if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null
		                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
		            	v.setVisibility(View.GONE);
		            	v.clearFocus();
		            	setValue(v.getText().toString());
		            	InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

			}
				return false;
			}
		});

			// On focus loss the value text is shown again and the typed text is committed through
			// setValue.
			oEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus == false) {
						View oSelectedView = null;
						if (mNumbers != null) {
							oSelectedView = mNumbers.getChildAt(mCurrentPosition - mNumbers.getFirstVisiblePosition());
						}
						if (oSelectedView != null) {
							ViewWrapper wrapper = (ViewWrapper)oSelectedView.getTag();
							if (wrapper != null) {
								TextView oValueEditText = wrapper.getValueView();
								oValueEditText.setVisibility(View.VISIBLE);
							}
							String strValue = ((EditText) v).getText().toString();
							v.setVisibility(View.GONE);
							setValue(strValue);
							InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							imgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
					}
				}
			});
		}
	}

    }


    public void setVariationValue(int nValue) {
    	mVariationValue = nValue;
    }

    /**
     * Buttons follow the scaled value by exact float comparison with the limits. If min equals
     * max, only decrement is disabled. A disabled gallery disables both buttons.
     */
    private void checkButtonState() {
    	if (mNumbers.isEnabled()) {
			if (isMinValue()) {
				setDecrementEnabled(false);
				setIncrementEnabled(true);
			} else if (isMaxValue()) {
				setIncrementEnabled(false);
				setDecrementEnabled(true);
			} else {
				setIncrementEnabled(true);
				setDecrementEnabled(true);
			}
		} else {
			setDecrementEnabled(false);
			setIncrementEnabled(false);
		}
    }

    private boolean isMinValue() {
    	return  mCurrent == mMinValue;
    }

    private boolean isMaxValue() {
    	return mCurrent == mMaxValue;
    }

	public void setShowKeypad(boolean bEnable) {
		mShowKeypad = bEnable;
	}

	public void increment() {
		int nCurrentPosition = mNumbers.getSelectedItemPosition();
		resetUnitVisibility(mNumbers, nCurrentPosition - mVariationValue);
		mNumbers.setSelection(nCurrentPosition - mVariationValue);
		changeCurrent(nCurrentPosition - mVariationValue);
	}

	public void decrement() {
		int nCurrentPosition = mNumbers.getSelectedItemPosition();
		int nDecrementPosition = Math.min(nCurrentPosition + mVariationValue, mNumberArray.size() - 1);
		resetUnitVisibility(mNumbers, nDecrementPosition);
		mNumbers.setSelection(nDecrementPosition);
		changeCurrent(nDecrementPosition);
	}

	public void enterEditText() {
		showDirectInputNumDialog();
	}

	/*
	 * desc-> display the views for direct numeric input.
	 */
	private void showDirectInputNumDialog() {
		// Guards against opening a second popover while one is showing.
		if ( mEditTextDialog != null && mEditTextDialog.isShowing() ) {// 중복실행하지 않도록
			return;
		}

		View oSelectedView = null;
		if (mNumbers != null) {
			oSelectedView = mNumbers.getChildAt(mCurrentPosition - mNumbers.getFirstVisiblePosition());
		}

		if (oSelectedView != null) {
			ViewWrapper wrapper = (ViewWrapper)oSelectedView.getTag();
			// The value text's size is passed so the popover can match the item it covers.
			int etwidth = 0, etheight = 0;
			if (wrapper != null) {
				TextView oEditText = wrapper.getValueView();
				etwidth = oEditText.getWidth();
				etheight = oEditText.getHeight();
			}

			// create and set UiPopoverInputDialogListener
			UiPopoverInputDialog.UiPopoverInputDialogListener oListener = new UiPopoverInputDialog.UiPopoverInputDialogListener() {
				@Override
				public void onValueChanged(float a_nValue) {
					setValue(a_nValue);
				}
			};

			mEditTextDialog = new UiPopoverInputDialog(mContext, this, oListener,
					mCurrent / (float)(Math.pow(10, mCriterionPointValue)),
					mMinValue / (float)(Math.pow(10, mCriterionPointValue)),
					mMaxValue / (float)(Math.pow(10, mCriterionPointValue)),
					 m_eUniBtnType,
					 etwidth, etheight);
			mEditTextDialog.setPointValue(mCriterionPointValue);
			mEditTextDialog.setFormatter(mFormatter); //printing format of edittext
			mEditTextDialog.setEditText(true);
			mEditTextDialog.showAsDropDown();
		}
	}

	@Override
	public boolean onKey(View view, int keycode, KeyEvent keyevent) {
		// The arrow keys are consumed. Enter opens the popover but returns false, so other
		// handlers still see the key.
		if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keycode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				increment();
                return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				decrement();
                return true;
			case KeyEvent.KEYCODE_ENTER:
				enterEditText();
				return false;
			}
		}

		return false;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The flag and redraw only apply to the phone UI, as set up in initLayout.
		if (mIsUseLandScapeChange) {
			mIsDisplayLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
			mAdapter.notifyDataSetChanged();
			resetUnitVisibility(mNumbers, mNumbers.getSelectedItemPosition());
		}
	}

	public void setIncreaseButtonContentDescription(String a_strDescription) {
		if (mIncrementButton != null) {
			mIncrementButton.setContentDescription(a_strDescription);
		}
	}

	public void setDecreaseButtonContentDescription(String a_strDescription) {
		if (mDecrementButton != null) {
			mDecrementButton.setContentDescription(a_strDescription);
		}
	}

	public void setGalleryTextColorStateList(ColorStateList colorStateList) {
		mGallerItemTextColorStateList = colorStateList;
	}

	public void setNormalTextSize(int size) {
		mNormalTextSize = size;
	}

	public void setSelectedTextSize(int size) {
		mSelectedTextSize = size;
	}

	public void setUseCustomKeypadDialogForPhone(boolean isUse) {
		mIsCustomKeypaDialogForPhone = isUse;
	}

	public void setUseCustomKeypadDialogForTablet(boolean isUse) {
		mIsCustomKeypaDialogForTablet = isUse;
	}

	public void setVisibleRowCountOne(boolean isUse) {
		m_oVisibleRowCountOne = true;
		VISIBLE_ROW_COUNT = 1;
	}

	// ===========================================================================

	public static class NumberPickerButton extends ImageButton {

		private final int[] style = {12};
		/**
		 * Must be set through setNumberPicker before any release arrives, since cancelLongpress
		 * uses it without a null check.
		 */
		private UiHorizontalNumberPicker mNumberPicker;

        public NumberPickerButton(Context context) {
        	super(context);
        }

        public NumberPickerButton(Context context, AttributeSet attrs) {
        	super(context, attrs);
        }

        public NumberPickerButton(Context context, AttributeSet attrs, int defStyle) {
        	super(context, attrs, defStyle);
        }

        @TargetApi(21)
        public NumberPickerButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        	super(context, attrs, defStyleAttr, defStyleRes);
        }

		public void setNumberPicker(UiHorizontalNumberPicker picker) {
			mNumberPicker = picker;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			cancelLongpressIfRequired(event);
			return super.onTouchEvent(event);
		}

		@Override
		public boolean onTrackballEvent(MotionEvent event) {
			cancelLongpressIfRequired(event);
			return super.onTrackballEvent(event);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
				cancelLongpress();
			}
			return super.onKeyUp(keyCode, event);
		}

		/**
		 * Lifting the finger, a cancelled gesture, releasing Enter or centre, or losing window
		 * focus all clear the matching repeat flag, ending the auto-repeat loop.
		 */
		private void cancelLongpressIfRequired(MotionEvent event) {
			if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
				cancelLongpress();
			}
		}

		private void cancelLongpress() {
			if (R.id.increment == getId()) {
				mNumberPicker.cancelIncrement();
			} else if (R.id.decrement == getId()) {
				mNumberPicker.cancelDecrement();
			}
		}

		@Override
		public void onWindowFocusChanged(boolean hasWindowFocus) {
			super.onWindowFocusChanged(hasWindowFocus);
			if (!hasWindowFocus) {
				cancelLongpress();
			}
		}
	}

	/**
	 * Gallery with a click sound, key routing to a focused child, and a tap-to-edit hook used to
	 * open direct input.
	 */
	public static class NumberPickerGallery extends Gallery {

		/**
		 * listener for edit click
		 */
		private OnEditListener mOnEditListener;

		private Context mGalleryContext;



		public NumberPickerGallery(Context context, AttributeSet attrs) {
			super(context, attrs);
			mGalleryContext = context;
		}

		/**
		 * A disabled gallery ignores touches and returns false. An enabled one plays the click
		 * sound when the finger lifts.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			boolean isValue = false;
			if ( isEnabled() ) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					playSoundEffect(SoundEffectConstants.CLICK);
				}
				isValue = super.onTouchEvent(event);
			}
	        return isValue;
		}

		/**
		 * The focused child, such as the in-place edit field, gets the key first. If it does not
		 * handle it, the event goes to this view's own KeyEvent.Callback methods.
		 */
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {

			boolean result = false;

			if (getFocusedChild() != null)
				result = getFocusedChild().dispatchKeyEvent(event);
			if (!result)
				result = event.dispatch(this, null, null);
			return result;
		}

		/**
		 * The context must be a UxWordEditBaseActivity, or the cast throws. In mobile view mode
		 * taps act as plain gallery taps. Otherwise a tap inside the selected item's left and
		 * right edges opens editing and is consumed.
		 */
		@Override
	    public boolean onSingleTapUp(MotionEvent e) {
	    	View oViewSelected = getSelectedView();

	    	if (((UxWordEditBaseActivity) mGalleryContext).isMobileViewMode()) {
				return super.onSingleTapUp(e);
			} else {
	    		if (oViewSelected == null)
	    	    	return super.onSingleTapUp(e);

	    		int x = (int)e.getX();
    			if (mOnEditListener != null && (oViewSelected.getLeft()<= x && oViewSelected.getRight()>= x)) {

        			mOnEditListener.onEdit();

        			return true;
    			}

	    	}
	    	return super.onSingleTapUp(e);
		}

		/**
		 * set OnEditListener
		 *
		 * @param listener
		 */
		public void setOnEditListener(OnEditListener listener) {
			mOnEditListener = listener;
		}
	}

	/**
	 * Looks up child views lazily and caches them. The adapter creates a new wrapper on each
	 * getView, so the cache lasts until that item is next drawn.
	 */
	public static class ViewWrapper {
		private final View mView;
		private EditText mEditView;
		private TextView mValueView;
		private TextView mUnitView;

		public ViewWrapper(View base) {
			mView = base;
		}

		public TextView getValueView() {
			if (mValueView == null) {
				mValueView = (TextView) mView.findViewById(com.google.firebase.R.id.text);
			}
			return mValueView;
		}

		public EditText getEditView() {
			if (mEditView == null) {
				mEditView = (EditText) mView.findViewById(R.id.edittext);
			}
			return mEditView;
		}
	}

	protected interface OnEditListener {
		void onEdit();
	}

	/**
	 * Creates ten item views up front and reuses them by position modulo ten, ignoring
	 * convertView; position 12 uses view 2.
	 */
	private class NumberGalleryAdapter extends BaseAdapter {
		ArrayList<View> mViewArray;
		private final int ITEM_VIEW_COUNT = 10;

		NumberGalleryAdapter() {
			mViewArray = new ArrayList<View>();
			for (int i=0 ; i<ITEM_VIEW_COUNT; i++) {
				View num = LayoutInflater.from(getContext()).inflate(R.layout.horizontal_number_picker_item, null);
				num.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				mViewArray.add(num);

			}
		}

		public int getCount() {
			return mNumberArray.size();
		}

		public Float getItem(int position) {
		return mNumberArray.get(position);
		}

		public long getItemId(int position) {
		return position;
		}

		 public View getView(int position, View convertView, ViewGroup parent) {
			// item views are reused cyclically
			int nPosition = position % ITEM_VIEW_COUNT;
			View view = mViewArray.get(nPosition);
			ViewWrapper wrapper = new ViewWrapper(view);

			view.setTag(wrapper);

			// Splits the gallery width among the visible items, for example 300 px with 3 rows
			// gives 100 px each. This is skipped while the parent is not yet measured (width 0).
			int width = parent.getWidth();
			if( width != 0 ){
				if (width < 65535) {
					view.getLayoutParams().width = width / VISIBLE_ROW_COUNT;
				}
            }

			if (mGallerItemTextColorStateList != null) {
				wrapper.getValueView().setTextColor(mGallerItemTextColorStateList);
			}

			// Formatter output containing a decimal point is replaced by a two-decimal form, so
			// 1.5 shows as "1.50". Without a formatter Float.toString is used, for example "2.0".
			String value = "";
			if (mFormatter != null) {
				value = mFormatter.format(mNumberArray.get(position));
				if (value.contains(".")){
					value = String.format("%.2f", mNumberArray.get(position));
				}
			} else {
				value = Float.toString(mNumberArray.get(position));
			}

			wrapper.getValueView().setText(value);

            if (!mIsEnable) {
            	wrapper.getValueView().setEnabled(false);
            } else {
                wrapper.getValueView().setEnabled(true);
            }
            return view;
		}
	}
}
