/*
 * Shows a dialog for picking an opaque RGB color, either from a UiColorPickerView or by typing
 * 0–255 channel values, with an optional 0–100 opacity picker. The picker view, the revert swatch
 * and every committed field edit all end in setColor, which keeps mColor, the preview swatch and
 * the three fields in step. Typed values reach it through inputValue, which clamps them, and
 * onValueChanged, which replaces one channel of mColor. On OK, the fields are packed into an
 * opaque color and passed, with the opacity, to the ColorPickerListener. That listener must be set
 * through setOnColorChangeListener before the layout is built, because setAlphaView calls it
 * without a null check.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiColorPickerView;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.ColorPickerListener;
import com.prilaria.office.uxcontrol.uicontrol.common.UiPopoverInputKeypadDialog;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.util.Locale;

public class UiColorPickerDialogFragment  extends UiCommonBaseDialogFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, UiPopoverInputKeypadDialog.UiPopoverInputKeypadDialogListener {

    /**
     * Public tag string for this dialog; nothing in this class reads it.
     */
    public static final String TAG = "color picker";
    private UiColorPickerView mColorPickerView;
    private View mColorView;
    private View mBeforeColorView;
    private View mRGBView;

    private ColorPickerEditText mEditRed;
    private ColorPickerEditText mEditGreen;
    private ColorPickerEditText mEditBlue;
    private UiHorizontalNumberPicker alphaNumberPicker;
    private LinearLayout mColorEditHolder;
    private LinearLayout mAlphaArea;
    /**
     * Opacity picked so far; -1 means it has not been read from the "opacity" argument yet, so a
     * value the user already chose survives a rebuild of the views.
     */
    private int mAlpha = -1;

    /**
     * Color the dialog opened with, forced opaque in onActivityCreated; the before-color swatch
     * shows it and restores it when tapped.
     */
    private int mDefaultColor;
    private int mColor;
    protected ColorPickerListener mColorPickerListener;
    private Button m_btnOk;
    private Button m_btnCancel;
    private Locale m_oLocaleType = null;
    protected int m_nOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Field that keypad results and key handling apply to; onValueChanged uses its view id to
     * decide which channel to replace.
     */
    private EditText mCurText;

    private UiPopoverInputKeypadDialog mInputKeypad = null;

    /**
     * Inclusive range of one RGB channel, used for clamping, for the popover keypad and for the
     * limit toasts.
     */
    private final float m_nMax = 255;
    private final float m_nMin = 0;

    /**
     * Value of the current field when it gained focus, restored on Escape or on focus loss without
     * Enter, and used when typed text fails to parse.
     */
    private float m_nCurrentValue = 0;

    /**
     * Set by Enter so the following focus loss does not commit or restore a second time; cleared
     * again on focus gain and on Escape.
     */
    private boolean m_bApply = false;

    /**
     * Formats channel values for the keypad and for text replaced in afterTextChanged; the int
     * cast truncates, so 254.9 becomes "254".
     */
    UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter()
    {
        @Override
        public String format(float a_fData)
        {
            return Integer.toString((int) a_fData/1);
        }
    };

    private boolean m_bIsPhone = false;

    /**
     * Stores the starting color and opacity under "defaultColor" and "opacity", which
     * onActivityCreated and setAlphaView read back.
     */
    public static UiColorPickerDialogFragment newInstance(int defaultColor,int opacity){
        Bundle args = new Bundle();
        args.putInt("defaultColor", defaultColor);
        args.putInt("opacity", opacity);

        UiColorPickerDialogFragment fragment = new UiColorPickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public UiColorPickerDialogFragment(){
        super();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getDialogWidth() {
        return 360;
    }

    @Override
    protected void onOKButtonClick() {
        int opacity = 0;
        if(alphaNumberPicker != null)
            opacity = (int)alphaNumberPicker.getValue();

        int r = 0, g = 0, b = 0;

        // An empty field leaves its channel at 0.
        if (mEditRed.getText().toString() != null && !mEditRed.getText().toString().isEmpty()) {
            r = parseChannel(mEditRed.getText().toString());
        }
        if (mEditGreen.getText().toString() != null && !mEditGreen.getText().toString().isEmpty()) {
            g = parseChannel(mEditGreen.getText().toString());
        }
        if (mEditBlue.getText().toString() != null && !mEditBlue.getText().toString().isEmpty()) {
            b = parseChannel(mEditBlue.getText().toString());
        }

        // Alpha is always 0xFF; for example r=18, g=52, b=86 packs to 0xFF123456.
        int editTextColor = 0xFF << 24
                | r << 16
                | g << 8
                | b ;

        if (mColor != editTextColor) {
            mColor = editTextColor;
        }
        mColorPickerListener.onColorChanged(mColor, opacity);
    }

    /**
     * Clamps the parsed number into 0–255 and truncates it, so "300" gives 255, "12.7" gives 12
     * and "-4" gives 0; text that does not parse gives 0.
     */
    private int parseChannel(String strValue) {
        try {
            return (int) Math.max(m_nMin, Math.min(m_nMax, Float.parseFloat(strValue)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onCancelButtonClick() {
        dismiss();
    }

    @Override
    protected String getTitleString(Context context) {
        return context.getString(R.string.common_color_more_color);
    }

    @Override
    public int getWindowSoftInputMode() {
        // The window resizes for the soft keyboard, and the keyboard stays hidden when the dialog
        // opens.
        return (LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected int getLayoutId() {
        if(RibbonProvider.isUiTypePhone()){
            return R.layout.frame_fragment_common_color_picker_for_phone;
        }else{
            return R.layout.frame_fragment_common_color_picker_for_tablet;
        }
    }

    @Override
    protected void initLayout(Dialog dialog) {
        mColorEditHolder = (LinearLayout)mView.findViewById(R.id.color_text);

        m_nOrientation = getResources().getConfiguration().orientation;

        mAlphaArea = (LinearLayout) mView.findViewById(R.id.colorPicker_alpha_area);

        setColorView(mView);
        setRGBView(mView);
        setAlphaView(mView);

        // Brings the swatch, fields and picker view back in line with mColor when the views are
        // rebuilt.
        if(mColor == 0){
            setColor(getArguments().getInt("color"));
        }else{
            setColor(mColor);
        }
        mColorPickerView.setColor(mColor);
    }

    /**
     * With alpha turned off the area is hidden and alphaNumberPicker stays null, which
     * onOKButtonClick relies on to report opacity 0.
     */
    private void setAlphaView(View v) {

        if (!mColorPickerListener.isUseAlpha()) {
            mAlphaArea.setVisibility(View.GONE);
        } else {
            mAlphaArea.setVisibility(View.VISIBLE);
            if(mAlpha == -1)
                mAlpha = getArguments().getInt("opacity");

            alphaNumberPicker = (UiHorizontalNumberPicker) v.findViewById(R.id.np_alpha);

            alphaNumberPicker.setFormatter(new UiHorizontalNumberPicker.Formatter() {
                @Override
                public String format(float a_fData) {
                    return String.format("%d", (int)a_fData);
                }
            });
            // Range 0–100 in whole steps; UpdateValues is called after the limits are set and
            // before setValue.
            alphaNumberPicker.setMaxValue(100);
            alphaNumberPicker.setMinValue(0);
            alphaNumberPicker.setStep(1);
            alphaNumberPicker.setVariationValue(1);
            alphaNumberPicker.UpdateValues();
            alphaNumberPicker.setValue(mAlpha);
            alphaNumberPicker.setUseCustomKeypadDialogForPhone(false);
            alphaNumberPicker.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, float oldValue, float newValue) {
                    // Only the field is updated here; the listener first sees opacity on OK.
                    mAlpha = (int) newValue;
                }
            });
        }
    }

    private void setRGBView(View v){
        mRGBView = v.findViewById(R.id.edit_rgb);
        mRGBView.setVisibility(View.VISIBLE);
        mEditRed = (ColorPickerEditText)v.findViewById(R.id.color_edit_red);
        mEditGreen = (ColorPickerEditText)v.findViewById(R.id.color_edit_green);
        mEditBlue = (ColorPickerEditText)v.findViewById(R.id.color_edit_blue);

        mEditRed.setOnClickListener(this);
        mEditGreen.setOnClickListener(this);
        mEditBlue.setOnClickListener(this);
        // IME Done on the last field commits its text like Enter; text that does not parse falls
        // back to m_nCurrentValue, and returning false lets the default Done handling continue.
        mEditBlue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i == EditorInfo.IME_ACTION_DONE)
                {
                    float nValue = 0;
                    try
                    {
                        nValue = Float.parseFloat( ((EditText)textView).getText().toString());
                    }
                    catch(NumberFormatException e)
                    {
                        nValue  = m_nCurrentValue;
                    }
                    inputValue(nValue);
                }
                return false;
            }
        });

        // Outside the phone UI the fields are not focusable, so a tap reaches onClick, which opens
        // the popover keypad instead of the soft keyboard.
        if(!RibbonProvider.isUiTypePhone()){
            mEditRed.setFocusable(false);
            mEditGreen.setFocusable(false);
            mEditBlue.setFocusable(false);
            mEditRed.setLongClickable(false);
            mEditGreen.setLongClickable(false);
            mEditBlue.setLongClickable(false);
        }

        setRGBViewForBluetoothKeyboard(v);
    }

    /**
     * Wires the fields for hardware keyboard input: the text watcher, key listeners on the fields
     * and on their holders, focus and touch handling, and the back key. It also sets the picker
     * listener again, which replaces the one set in setColorView with one that does the same.
     */
    private void setRGBViewForBluetoothKeyboard(View v)
    {
        mEditRed.addTextChangedListener(this);
        mEditGreen.addTextChangedListener(this);
        mEditBlue.addTextChangedListener(this);

        // Enter on these holders moves focus into the matching field through m_DummyOnKeyListener.
        LinearLayout dummy_red = (LinearLayout) v.findViewById(R.id.dummy_edit_red);
        LinearLayout dummy_blue = (LinearLayout) v.findViewById(R.id.dummy_edit_blue);
        LinearLayout dummy_green = (LinearLayout) v.findViewById(R.id.dummy_edit_green);

        dummy_red			.setOnKeyListener(m_DummyOnKeyListener);
        dummy_blue			.setOnKeyListener(m_DummyOnKeyListener);
        dummy_green			.setOnKeyListener(m_DummyOnKeyListener);
        mEditRed			.setOnKeyListener(m_OnKeyListener);
        mEditGreen			.setOnKeyListener(m_OnKeyListener);
        mEditBlue			.setOnKeyListener(m_OnKeyListener);
        mEditRed			.setOnFocusChangeListener(this);
        mEditGreen			.setOnFocusChangeListener(this);
        mEditBlue			.setOnFocusChangeListener(this);
        mEditRed            .setOnTouchListener(this);
        mEditGreen			.setOnTouchListener(this);
        mEditBlue           .setOnTouchListener(this);

        mEditRed.setOnEditTextBackPressedListener     (m_OnEditTextBackPressedListener);
        mEditGreen.setOnEditTextBackPressedListener   (m_OnEditTextBackPressedListener);
        mEditBlue.setOnEditTextBackPressedListener    (m_OnEditTextBackPressedListener);

        mColorPickerView.setOnColorChangedListener(new UiColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                setColor(color);
            }
        });
    }


    /**
     * Both the picker view and the before-color swatch end in setColor, so any change there
     * updates the preview and all three fields.
     */
    private void setColorView(View v){
        mColorView = v.findViewById(R.id.color);
        mColorPickerView = (UiColorPickerView)v.findViewById(R.id.color_picker);
        mColorPickerView.setOnColorChangedListener(new UiColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                setColor(color);
            }
        });

        mBeforeColorView = v.findViewById(R.id.before_color);
        mBeforeColorView.setClickable(true);
        mBeforeColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reverts to the starting color and also moves the picker view, which setColor
                // does not do by itself.
                setColor(mDefaultColor);
                mColorPickerView.setColor(mDefaultColor);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Remembers the locale so that onConfigurationChanged can detect a locale change.
        m_oLocaleType = getResources().getConfiguration().locale;

        mDefaultColor = getArguments().getInt("defaultColor");
        // Forces full opacity; for example 0x00336699 becomes 0xFF336699.
        mDefaultColor |= 0xff000000;

        mColorPickerView.setColor(mDefaultColor);
        mColor = mDefaultColor;
        mColorView.setBackgroundColor(mDefaultColor);
        mBeforeColorView.setBackgroundColor(mDefaultColor);

        // Setting the field text fires afterTextChanged, which leaves plain 0–255 text unchanged.
        mEditRed.setText(Integer.toString(Color.red(mColor)));
        mEditGreen.setText(Integer.toString(Color.green(mColor)));
        mEditBlue.setText(Integer.toString(Color.blue(mColor)));
    }

    public int getColor() {
        return mColor;
    }

    public void setOnColorChangeListener(ColorPickerListener l){
        mColorPickerListener = l;
    }

    /**
     * Does not move mColorPickerView, so callers that did not get the color from the picker must
     * also call mColorPickerView.setColor. Each setText call also runs afterTextChanged.
     */
    private void setColor(int color){
        mColor = color;
        mColorView.setBackgroundColor(color);
        mBeforeColorView.setBackgroundColor(mDefaultColor);
        mEditRed.setText(Integer.toString(Color.red(mColor)));
        mEditGreen.setText(Integer.toString(Color.green(mColor)));
        mEditBlue.setText(Integer.toString(Color.blue(mColor)));
    }

    @Override
    protected boolean needReCreateViewOnOrientationChanged()
    {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

    /**
     * Keeps the field text within 0–255 while it is typed. Each replace fires this watcher again
     * on the new text, which then needs no further change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String szStr = s.toString();

        if( szStr.lastIndexOf(".") == szStr.length())    return;

        try
        {
            float nValue = Float.parseFloat(szStr);
            if(nValue > m_nMax)
            {
                // Too large: "300" becomes "255" and the limit toast is shown.
                s.replace(0, s.length(), null==m_oFormatter ? "" : m_oFormatter.format(m_nMax));
                EditorUtil.popupInputLimitationToast(getActivity(), (int) m_nMin , (int) m_nMax);
            }
            else if(nValue < m_nMin)
            {
                EditorUtil.popupInputLimitationToast(getActivity(), (int) m_nMin , (int) m_nMax);

                if(s.length() > 1 )
                {
                    // Below zero: "-5" becomes "0". A lone "-" fails to parse and is kept by the
                    // catch block below, so a minus sign can still be typed.
                    if(s.toString().startsWith("-"))
                        s.replace(0, s.length(), null==m_oFormatter ? "" : m_oFormatter.format(m_nMin));
                    else if(s.toString().startsWith("0"))
                        s.replace(0, 1, null==m_oFormatter ? "" : m_oFormatter.format(m_nMin));
                }
            }
            else
            {
                if(s.length() > 1)
                {
                    // Strips one leading zero, so "05" becomes "5", while "0.5" keeps its zero
                    // because its point is at index 1. "-00" parses to -0.0, which is not below
                    // zero, so it lands here and is cut to "-0".
                    if(s.toString().startsWith("0") && (s.toString().indexOf(".") > 1 || s.toString().indexOf(".") < 0) )
                    {
                        s.replace(0, s.length(), s.subSequence(1, s.length()));
                    }
                    else if(s.toString().startsWith("-00"))
                        s.replace(0, s.length(), "-0");
                }
            }
        }
        catch(NumberFormatException e)
        {
            // Any other text that does not parse is cleared, unless it starts with a minus sign.
            if(!s.toString().startsWith("-"))
                s.replace(0, s.length(), "");
        }
    }

    @Override
	public void onClick(View paramView)
    {
        if(mInputKeypad != null && mInputKeypad.isShowing())	return;

        if(paramView != null)
            mCurText = (EditText)paramView;

        if(EditorUtil.isAccessoryKeyboardState(getActivity()))
        {
            mCurText.setFocusable(true);
            mCurText.requestFocus();
            mCurText.setText("");
        }
        else
        {
            String strValue = mCurText.getText().toString();
            float nValue = 0;
            try
            {
                nValue = Float.parseFloat(strValue);
            }
            catch(NumberFormatException e)
            {
                nValue = 0;
            }

            // On a tablet, opens the popover keypad under the fields, seeded with the current
            // value (0 if the text does not parse) and limited to 0–255; its result comes back
            // through onValueChanged.
            if(DeviceUtil.isTablet(getActivity()))
            {
                mInputKeypad = new UiPopoverInputKeypadDialog(getActivity(), mColorEditHolder, this, nValue, m_nMin, m_nMax, UiHorizontalNumberPicker.UniversialButtonType.None);
                mInputKeypad.setFormatter(m_oFormatter);
                mInputKeypad.setEditText(mCurText, false);
                mInputKeypad.showAsDropDown();
            }
        }
	}

    @Override
    public void onValueChanged(float a_nValue) {
        int nValue = (int)a_nValue;
        int r = Color.red(mColor);
        int g = Color.green(mColor);
        int b = Color.blue(mColor);

        if(null != mCurText)
        {
            int nId = mCurText.getId();
            if(nId == R.id.color_edit_red)
                r = nValue;
            else if(nId ==  R.id.color_edit_green)
                g = nValue;
            else if(nId == R.id.color_edit_blue)
                b = nValue;

            int nNewColor = Color.rgb(r, g, b);
            setColor(nNewColor);
            mColorPickerView.setColor(nNewColor);
        }
    }

    /**
     * Hides the soft keyboard on phones before the base class handles the change.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
    	FragmentActivity activity = getActivity();
    	if( null != activity && DeviceUtil.isPhone(activity) )
    	{
        	EditorUtil.hideIme( activity, mView.getWindowToken() );
    	}
    	
        super.onConfigurationChanged(newConfig);

        // A changed locale closes the dialog; the first configuration seen only records the
        // locale.
        if(null == m_oLocaleType)
        {
            m_oLocaleType = newConfig.locale;
        }
        else if(!m_oLocaleType.equals(newConfig.locale))
        {
            m_oLocaleType = newConfig.locale;
            onLocale();
        }
        
        if(m_nOrientation != newConfig.orientation)
        {
            m_nOrientation = newConfig.orientation;

            // Rebuilds the phone layout for the new orientation and rewires the swatch and fields,
            // then restores the current color into the new views.
            if(m_bIsPhone)
            {
                mView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_fragment_common_color_picker_for_phone, new FrameLayout( getActivity() ), false);
                getDialog().setContentView(mView);

                mColorEditHolder = (LinearLayout)mView.findViewById(R.id.color_text);
                setColorView(mView);
                // setColorView leaves the new swatch uncolored, so the starting color is set here
                // before setColor runs.
                mBeforeColorView.setBackgroundColor(mDefaultColor);
                setRGBView(mView);
                setColor(getColor());
                mColorPickerView.setColor(getColor());
            }
        }
    }

    private void onLocale()
    {
        // Posted to a Handler so that the dismiss runs after the configuration callback has
        // returned; any open keypad is closed as well.
        new Handler().post(new Runnable(){
            public void run(){
                dismiss();

                if(null != mInputKeypad && mInputKeypad.isShowing())
                {
                    mInputKeypad.dismiss();
                }
            }});
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

    @Override
    public void onFocusChange(View view, boolean bFocus)
    {
        // Phone UI: gaining focus selects all of the text so typing replaces it, and losing focus
        // commits the text, falling back to m_nCurrentValue when it does not parse.
        if( RibbonProvider.isUiTypePhone() )
        {
            if(bFocus)
            {
                ((EditText)view).selectAll();
                mCurText = (EditText)view;
            }
            else
            {
                float nValue = 0;
                try
                {
                    nValue = Float.parseFloat( ((EditText)view).getText().toString());
                }
                catch(NumberFormatException e)
                {
                    nValue = m_nCurrentValue;
                }
                inputValue(nValue);
            }
        }
        else
        {
            if(bFocus)
            {
                // Other UIs: gaining focus records the field and its value. Losing focus without
                // Enter commits the typed value only with a hardware keyboard; otherwise it
                // restores the recorded value. Either way the field becomes non-focusable again,
                // so the next tap goes through onTouch or onClick.
                m_bApply = false;
                EditText et = (EditText)view;
                setCurrentEditText(et);
            }
            else
            {
                if(m_bApply == false)
                {
                    if(EditorUtil.isAccessoryKeyboardState(getActivity()) == true)
                    {
                        EditText	text =  (EditText)view;
                        float nValue = 0.f;

                        try
                        {
                            nValue = Float.parseFloat( text.getText().toString());
                        }
                        catch(NumberFormatException e)
                        {
                            nValue  = m_nCurrentValue;
                        }
                        view.setFocusable(false);
                        inputValue(nValue);
                    }
                    else
                    {
                        inputValue(m_nCurrentValue);
                        view.setFocusable(false);
                    }
                }
            }
        }
    }

    // Enter on a dummy holder moves focus into the matching edit field and clears it
    private final View.OnKeyListener m_DummyOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keycode, KeyEvent keyevent) {
            if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                switch(keycode)
                {
                    case KeyEvent.KEYCODE_ENTER:
                    {
                        if(view.getId() == R.id.dummy_edit_red)
                        {
                            mEditRed.setFocusable(true);
                            mEditRed.requestFocus();
                            mEditRed.setText("");
                        }
                        else if(view.getId() == R.id.dummy_edit_green)
                        {
                            mEditGreen.setFocusable(true);
                            mEditGreen.requestFocus();
                            mEditGreen.setText("");
                        }
                        else if(view.getId() == R.id.dummy_edit_blue)
                        {
                            mEditBlue.setFocusable(true);
                            mEditBlue.requestFocus();
                            mEditBlue.setText("");
                        }
                        break;
                    }
                    default:	break;
                }
            }

            // Returns false even for Enter, so the event is not consumed.
            return false;
        }
    };

    @Override
	public void onClearFocus()
    {
	}

    private final ColorPickerEditText.OnEditTextBackPressedListener m_OnEditTextBackPressedListener = new ColorPickerEditText.OnEditTextBackPressedListener() {
        @Override
        public void onEditTextBackPressed(EditText a_text) {
            float nValue = 0;
            try
            {
                nValue = Float.parseFloat( a_text.getText().toString());
            }
            catch(NumberFormatException e)
            {
                nValue  = m_nCurrentValue;
            }
            inputValue(nValue);
        }
    };

    /**
     * Clamps into 0–255 before applying: 300 shows the limit toast and applies 255, and -7 shows
     * it and applies 0. NaN fails every comparison, so nothing is applied.
     */
    private void inputValue(float nInputValue)
    {
        if(m_nMin <= nInputValue && nInputValue <= m_nMax)
        {
            onValueChanged(nInputValue);
        }
        else if(m_nMin > nInputValue)
        {
            EditorUtil.popupInputLimitationToast( getActivity() ,(int) m_nMin , (int) m_nMax);
            onValueChanged(m_nMin);
        }
        else if(nInputValue > m_nMax)
        {
            EditorUtil.popupInputLimitationToast( getActivity() ,(int) m_nMin , (int) m_nMax);
            onValueChanged(m_nMax);
        }
    }

    /**
     * If the text does not parse, the earlier m_nCurrentValue is kept.
     */
    public void setCurrentEditText(EditText et)
    {
        mCurText = et;
        String strValue = mCurText.getText().toString();
        try
        {
            m_nCurrentValue = Float.parseFloat(strValue);
        }
        catch(NumberFormatException e)
        {
        }
    }

    private final View.OnKeyListener m_OnKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keycode, KeyEvent keyevent) {
            if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                switch(keycode)
                {
                    // Enter sets m_bApply before focus moves to the parent, so the focus-loss
                    // handler neither commits again nor restores. Text that does not parse commits
                    // 0.
                    case KeyEvent.KEYCODE_ENTER:
                    {
                        m_bApply = true;
                        EditText et = (EditText)view;
                        float nValue = 0;

                        try
                        {
                            nValue = Float.parseFloat( et.getText().toString());
                        }
                        catch(NumberFormatException e)
                        {
                        }
                        view.setFocusable(false);
                        View parentView = (View)view.getParent();
                        parentView.requestFocus();

                        inputValue(nValue);

                        return true;
                    }
                    // Arrow keys are consumed so they cannot move focus out of the field.
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    {
                        return true;
                    }
                    // Escape leaves the field and restores the value it had when it gained focus.
                    case KeyEvent.KEYCODE_ESCAPE:
                    {
                        m_bApply = false;
                        view.setFocusable(false);
                        view.setFocusableInTouchMode(false);
                        View parentView = (View)view.getParent();
                        parentView.requestFocus();

                        inputValue(m_nCurrentValue);
                        return true;
                    }

                    default:	break;
                }
            }

            return false;
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (EditorUtil.isAccessoryKeyboardState(getActivity())) {
            EditText					text =  (EditText)view;

            text.setFocusable(true);
            text.setFocusableInTouchMode(true);
            text.requestFocus();
            text.setText("");

            return true;
        }

        return false;
    }

    @Override
    protected boolean isShowAsActivityOnPhoneUI() {
        return true;
    }

    @Override
    public boolean doNotAddScrollView() {
        return true;
    }
}
