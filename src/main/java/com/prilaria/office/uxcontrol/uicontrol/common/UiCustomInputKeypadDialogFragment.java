/*
 * Shows a dialog for entering one number within a minimum and a maximum. On phone UI the number
 * comes through the system number keyboard; otherwise it comes through an on-screen keypad view.
 * The value and bounds arrive through the constructor, newInstance or the chained setters before
 * the view is built. initLayout then wires the text field, keypad and sign button and fills in the
 * starting value. DialogTextWatcher checks each edit against the bounds, while onOK parses the
 * final text, raises it to the minimum if needed and hands it to the listener; both bounds set to
 * zero turn off all range checks.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker.Formatter;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker.UniversialButtonType;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.common.UiKeyPadView;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.util.EditorUtil;

public class UiCustomInputKeypadDialogFragment extends UiCommonBaseDialogFragment {
    /**
     * Receives the final value from onOK; when no listener was given, the current activity is used
     * if it implements this interface.
     */
    public interface UiCustomInputKeypadDialogListener {
        void onValueChanged(float newValue);
    }

    public static final String TAG = "UiCustomInputKeypadDialogFragment";

    private int m_nTitleId;
    private int m_nDescId;
    private EditText m_oEditCommon;
    private UiKeyPadView m_oKeyPad;
    private RelativeLayout m_oKeyPadHolder;
    /**
     * Range for the value; when both are 0, no clamping or limit toast happens.
     */
    private float m_nMax;
    private float m_nMin;
    private ImageButton m_oPlusMinusToggleBtn;
    private float m_nCurrentValue;
    /**
     * Positive-button enabling and disabling in the watcher is skipped whenever this is null.
     */
    private AlertDialog mDialog;
    private TextView m_oDescriptionText;
    private boolean isModal = false;
    private UiCustomInputKeypadDialogListener m_oListener = null;
    /**
     * Turns a float into the text shown in the field; when it is null, Float.toString is used, so
     * 5 shows as "5.0".
     */
    private Formatter m_oFormatter = null;
    private UniversialButtonType m_eUniBtnType = UniversialButtonType.None;

    public UiCustomInputKeypadDialogFragment() {
        super();
    }

    public UiCustomInputKeypadDialogFragment(int titleId, int descId, UiCustomInputKeypadDialogListener listener, float originalVal, float min, float max, UniversialButtonType buttonType, Formatter formatter) {
        super();
        m_nTitleId = titleId;
        m_nDescId = descId;
        m_oListener = listener;
        m_nCurrentValue = originalVal;
        m_nMin = min;
        m_nMax = max;
        m_eUniBtnType = buttonType;
        m_oFormatter = formatter;
    }

    public UiCustomInputKeypadDialogFragment setTitle(int titleId) {
        m_nTitleId = titleId;
        return this;
    }

    public UiCustomInputKeypadDialogFragment setDesc(int descId) {
        m_nDescId = descId;
        return this;
    }

    public UiCustomInputKeypadDialogFragment setCurrentValue(float currentValue) {
        m_nCurrentValue = currentValue;
        return this;
    }

    public UiCustomInputKeypadDialogFragment setMaxValue(float maxValue) {
        m_nMax = maxValue;
        return this;
    }

    public UiCustomInputKeypadDialogFragment setMinValue(float minValue) {
        m_nMin = minValue;
        return this;
    }

    public UiCustomInputKeypadDialogFragment setButtonType(int type) {
        // Maps an ordinal onto the enum, so an index outside its range throws
        // ArrayIndexOutOfBoundsException. For None the value is shown as a truncated whole number,
        // so 3.7 shows as "3"; other types keep the formatter already set.
        m_eUniBtnType = UiHorizontalNumberPicker.UniversialButtonType.values()[type];
        if(type == UiHorizontalNumberPicker.UniversialButtonType.None.ordinal()) {
            m_oFormatter = new Formatter() {
                @Override
                public String format(float value) {
                    return Integer.toString((int)value);
                }
            };
        }
        return this;
    }

    public static UiCustomInputKeypadDialogFragment newInstance(int titleId, int descId, UiCustomInputKeypadDialogListener listener, float originalVal, float min, float max, UniversialButtonType buttonType, Formatter formatter) {
        UiCustomInputKeypadDialogFragment frag = new UiCustomInputKeypadDialogFragment(titleId, descId, listener, originalVal, min, max, buttonType, formatter);
        // Instances made here are flagged modal; the public constructors leave the flag false.
        frag.isModal = true;
        return frag;
    }

    @Override
    protected int getDialogWidth() {
        return 360;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_input_keypad;
    }

    @Override
    protected void onOKButtonClick() {
        onOK();
    }

    @Override
    protected void onCancelButtonClick() {
        dismiss();
    }

    @Override
    protected String getTitleString(Context context) {
        String title = "";
        // Without a title id, the common title string is formatted with an empty argument.
        if(m_nTitleId == 0) {
            title = UiNavigationController.getInstance().getActivity()
                    .getResources()
                    .getString(R.string.string_uicustom_input_ketpad_title_common,
                            "");
        } else {
            title = UiNavigationController.getInstance().getActivity()
                    .getResources()
                    .getString(m_nTitleId);
        }
        return title;
    }

    @Override
    protected void initLayout(Dialog dialog) {
        setupUI(mView);
        updateUI();
    }

    private void setupUI(View view) {
        m_oEditCommon = (EditText) view.findViewById(R.id.edit_common);
        // Phone UI types digits through the system keyboard, signed when the sign toggle is in
        // use; otherwise TYPE_NULL leaves input to the keypad view and the cursor is hidden.
        if(RibbonProvider.isUiTypePhone()) {
            if(m_eUniBtnType == UniversialButtonType.PlusMinusToggle) {
                m_oEditCommon.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            } else {
                m_oEditCommon.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            m_oEditCommon.setCursorVisible(true);
        } else {
            m_oEditCommon.setInputType(InputType.TYPE_NULL);
            m_oEditCommon.setCursorVisible(false);
        }
        m_oEditCommon.addTextChangedListener(new DialogTextWatcher());
        m_oEditCommon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                boolean onTouchEvent;
                // 1 is MotionEvent.ACTION_UP. On non-phone UI the input type is set back to
                // TYPE_NULL just before the field handles the release, and every event still goes
                // to the field's own touch handling.
                if (paramMotionEvent.getAction() == 1) {
                    if(!RibbonProvider.isUiTypePhone())
                        m_oEditCommon.setInputType(InputType.TYPE_NULL);
                    onTouchEvent = m_oEditCommon.onTouchEvent(paramMotionEvent);
                } else
                    onTouchEvent = m_oEditCommon.onTouchEvent(paramMotionEvent);
                return onTouchEvent;
            }
        });
        m_oEditCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Posted so it runs after the click is processed. On non-phone UI it switches the
                // field to text input, and an empty field is filled with zero in the current
                // format.
                m_oEditCommon.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!RibbonProvider.isUiTypePhone())
                            m_oEditCommon.setInputType(InputType.TYPE_CLASS_TEXT);
                        if (m_oEditCommon.getText() == null || m_oEditCommon.getText().length() == 0)
                            if(m_oFormatter == null)
                                m_oEditCommon.setText(Float.toString(0.0f));
                            else
                                m_oEditCommon.setText(m_oFormatter.format(0));
                    }
                });
            }
        });
        m_oEditCommon.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View paramView) {
                // Gives an empty field a zero value instead of leaving it blank; returning true
                // consumes the long press, so the field's default long-press handling does not
                // run.
                if (m_oEditCommon.getText() == null || m_oEditCommon.getText().length() == 0)
                    if(m_oFormatter == null)
                        m_oEditCommon.setText(Float.toString(0.0f));
                    else
                        m_oEditCommon.setText(m_oFormatter.format(0));
                return true;
            }
        });

        m_oDescriptionText = (TextView) view.findViewById(R.id.description_text);

        m_oKeyPad = (UiKeyPadView) view.findViewById(R.id.ui_keypad_view);
        m_oKeyPadHolder = (RelativeLayout) view.findViewById(R.id.ui_keypad_view_holder);

        m_oPlusMinusToggleBtn = (ImageButton)view.findViewById(R.id.btn_plus_minus_toggle);
        m_oPlusMinusToggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text or a lone "-" has no number whose sign could be flipped, so the
                // toggle is ignored then.
                if(m_oEditCommon.getText().length() > 0
                        && !(m_oEditCommon.getText().length() == 1
                        && m_oEditCommon.getText().charAt(0) == '-')) {
                    EditorUtil.togglePlusMinusInEditText(m_oEditCommon);
                }
            }
        });
        // setBackground exists only from API 16, so older releases use setBackgroundDrawable with
        // the same state drawable.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            m_oPlusMinusToggleBtn.setBackgroundDrawable(CommonControl.getEnableStateDrawable(
                    UiNavigationController.getInstance().getActivity(),
                    R.drawable.p7_ed_btn_plusminus));
        else
            m_oPlusMinusToggleBtn.setBackground(CommonControl.getEnableStateDrawable(
                    UiNavigationController.getInstance().getActivity(),
                    R.drawable.p7_ed_btn_plusminus));
    }

    /**
     * Must follow setupUI, since it reads the views found there.
     */
    public void updateUI() {
        if (RibbonProvider.isUiTypePhone()) {
            m_oKeyPad.setVisibility(View.GONE);
        } else {
            //KeyPad에게 EditText 적용
            m_oKeyPad.setEditText(m_oEditCommon);
            //KeyPad 업데이트
            m_oKeyPad.setUniversialButtonType(m_eUniBtnType);
        }

        //SetValue
        if (m_nCurrentValue >= 0 || m_nMin < 0) {
            // A negative starting value is shown only when the minimum allows negatives; -5 with a
            // minimum of 0 shows "0".
            if(m_oFormatter == null)
                m_oEditCommon.setText(Float.toString(m_nCurrentValue));
            else
                m_oEditCommon.setText(m_oFormatter.format(m_nCurrentValue));
        } else {
            m_oEditCommon.setText("0");
        }
        // Selecting all lets the first key typed replace the starting value.
        m_oEditCommon.selectAll();

        if (m_eUniBtnType == UniversialButtonType.PlusMinusToggle) {
            // Only the PlusMinusToggle type reveals the sign button here; other types leave it as
            // the layout set it.
            showPlusMinsToggleBtn(true);
        }

        //SetDescription
        if (m_nDescId != 0) {
            // The description view is shown only when a description id is given.
            m_oDescriptionText.setText(m_nDescId);
            m_oDescriptionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param show : true이면 Button를 보여주고, false일 경우 Button을 숨기는 필드
     */
    protected void showPlusMinsToggleBtn(boolean show) {
        if (m_oPlusMinusToggleBtn != null) {
            if (show)
                m_oPlusMinusToggleBtn.setVisibility(View.VISIBLE);
            else
                m_oPlusMinusToggleBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the field rather than a stored value, so the listener gets whatever text the watcher
     * left there.
     */
    public void onOK() {
        Editable szText = m_oEditCommon.getText();
        if (szText != null && szText.length() != 0) {
            // Text that fails to parse, such as a lone "-", leaves nValue at 0 and still goes
            // through the minimum check.
            float nValue = 0;
            try {
                nValue = Float.parseFloat(szText.toString());
            } catch (NumberFormatException e) {

            }
            // A value left below the minimum while typing is raised to it. Both bounds 0 mean no
            // limit.
            if (nValue < m_nMin && !(m_nMax == 0 && m_nMin == 0)) {
                EditorUtil.popupInputLimitationToast(UiNavigationController.getInstance().getActivity(), (int) m_nMin, (int) m_nMax);
                nValue = m_nMin;
            }

            // An explicit listener wins over the activity; if neither exists, the value is
            // dropped.
            UiCustomInputKeypadDialogListener listener = null;
            if(m_oListener != null)
                listener = m_oListener;
            else if (UiNavigationController.getInstance().getActivity() instanceof UiCustomInputKeypadDialogListener) {
                listener = (UiCustomInputKeypadDialogListener) UiNavigationController.getInstance().getActivity();
            }
            if(listener != null) {
                listener.onValueChanged(nValue);
            }
        } else {
            // An empty field reports 0 without any range check, even when 0 lies below the
            // minimum.
            if(m_oListener == null) {
                if (UiNavigationController.getInstance().getActivity() instanceof UiCustomInputKeypadDialogListener) {
                    UiCustomInputKeypadDialogListener listener = (UiCustomInputKeypadDialogListener) UiNavigationController.getInstance().getActivity();
                    listener.onValueChanged(0.f);
                }
            } else {
                m_oListener.onValueChanged(0.f);
            }
        }
    }

    @Override
    protected boolean isShowAsActivityOnPhoneUI() {
        return true;
    }

    /**
     * Replacing s inside afterTextChanged triggers afterTextChanged again, so each branch that
     * rewrites the text is followed by a pass over the new text; a clamped "150" is checked again
     * as "100".
     */
    class DialogTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // With nothing typed, the positive button is disabled.
            if (s == null || s.length() == 0) {
                if (mDialog != null) {
                    mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
                return;
            }

            String szStr = s.toString();

            // Keeps the sign toggle enabled only while the text holds more than a bare minus sign.
            if(m_oPlusMinusToggleBtn != null) {
                if(s.length() > 0
                        && !(s.length() == 1
                        && s.charAt(0) == '-')){
                    m_oPlusMinusToggleBtn.setEnabled(true);
                } else {
                    m_oPlusMinusToggleBtn.setEnabled(false);
                }
            }

            // A lone "-" is left alone so the user can finish typing a negative number.
            if (szStr.length() == 1 && szStr.equals("-") || szStr.lastIndexOf(".") == (szStr.length())) {

            } else {
                try {
                    float nValue = Float.parseFloat(szStr);
                    // With both bounds at 0, any parsable value is accepted as typed.
                    if (m_nMax == 0 && m_nMin == 0) {
                        return; // No Limit
                    } else if (nValue > m_nMax) {
                        // With a maximum of 100, typing "150" becomes "100" when a formatter
                        // returns that, or "100.0" without a formatter.
                        if(m_oFormatter != null)
                            s.replace(0, s.length(), m_oFormatter.format(m_nMax));
                        else
                            s.replace(0, s.length(), Float.toString(m_nMax));    // adjust max value

                        // Popup input limitation message
                        EditorUtil.popupInputLimitationToast(UiNavigationController.getInstance().getActivity(), (int) m_nMin, (int) m_nMax);
                        // Selecting all is posted so it runs after the current edit has finished
                        // applying.
                        m_oEditCommon.post(new Runnable() {
                            @Override
                            public void run() {
                                m_oEditCommon.selectAll();
                            }
                        });

                        if (mDialog != null) {
                            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        }
                    } else if (nValue < m_nMin && (nValue < 0 || nValue * 10 > m_nMax)) {
                        // A value below the minimum is only clamped once no further digit can
                        // bring it into range; otherwise onOK raises it if it stays below.
                        if(m_oFormatter != null)
                            s.replace(0, s.length(), m_oFormatter.format(m_nMin));
                        else
                            s.replace(0, s.length(), Float.toString(m_nMin));	// adjust min value

                        // Popup input limitation message
                        EditorUtil.popupInputLimitationToast(UiNavigationController.getInstance().getActivity(), (int) m_nMin, (int) m_nMax);
                        // With minimum 10 and maximum 40, "5" lands here because 50 exceeds 40 and
                        // becomes "10"; with maximum 100 the same "5" is kept, since another digit
                        // could still reach the range.
                        m_oEditCommon.post(new Runnable() {
                            @Override
                            public void run() {
                                m_oEditCommon.selectAll();
                            }
                        });

                        // Unlike the maximum case, a minimum clamp leaves the positive button
                        // disabled.
                        if (mDialog != null) {
                            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        }
                    }
                    else if (s.length() > 1 && s.toString().startsWith("0") && (s.toString().indexOf(".") > 1 || s.toString().indexOf(".") < 0)) {
                        // Drops one leading zero unless it directly precedes the decimal point:
                        // "05" becomes "5", "0.5" stays, and "00.5" becomes "0.5".
                        s.replace(0, s.length(), s.subSequence(1, s.length()));

                        if (mDialog != null) {
                            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        }
                    } else {
                        if (mDialog != null) {
                            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        }
                    }
                } catch (NumberFormatException e) {
                    // Unparsable text is reset to zero followed by a decimal point, so a lone "."
                    // becomes "0." (or the formatter's zero followed by ".").
                    if(m_oFormatter != null)
                        s.replace(0, s.length(), m_oFormatter.format(0));
                    else
                        s.replace(0, s.length(), "0");
                    s.append(".");
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
