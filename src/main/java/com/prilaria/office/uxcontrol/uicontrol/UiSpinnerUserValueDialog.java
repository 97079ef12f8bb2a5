/*
 * Prompts for one user value in a two-button dialog with a single edit field, keeping the input
 * within bounds set by setMin and setMax. A text watcher keeps numeric input in range by disabling
 * OK below the minimum and clamping to the maximum; for plain text it cuts the input to the
 * maximum length. Pressing OK passes the text to the registered command listener as a user value
 * input command and hides the dialog; hiding through show(false) also clears the field. A timer
 * asks for the soft keyboard shortly after construction.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitBuilder;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Dialog;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Edit;
import com.privenex.util.EditorUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UiSpinnerUserValueDialog implements UiUnitView.OnCommandListener {

    private final Context           m_oContext;
    private UiUnit_Edit             m_oEditUserValue;
    private UiUnit_Dialog           m_oDialog;
    private UiUnitView.OnCommandListener m_oCommandListener;
    /**
     * Both bounds are 0 until setMin and setMax are called.
     */
    private int                     m_nMin  = 0  ;
    private int                     m_nMax;

    public UiSpinnerUserValueDialog( Context a_oContext ) {
        m_oContext = a_oContext;
        createView();
    }

    private void createView() {
        UiUnitBuilder oBuilder =  new UiUnitBuilder(m_oContext);
        m_oDialog = oBuilder.createDialog(UiEnum.EUnitStyle.eUS_Dialog2Button, R.layout.frame_dialog_common_simpleedit );
        m_oDialog.registerCommandListener(this);

        m_oEditUserValue = new UiUnit_Edit(m_oContext, 0);
        m_oEditUserValue.getNativeView().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(s != null){
                    // The number class is tested first, so an input type that carries the number
                    // bit takes this branch; empty text disables OK.
                    if((m_oEditUserValue.getNativeView().getInputType() & InputType.TYPE_CLASS_NUMBER ) > 0) {
                        if( s == null || s.length() == 0 ){
                            m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                        }
                        else {
                        	int nLength = s.length();
                            // A very long digit string overflows int, and a lone sign is not a
                            // number; both leave the positive button disabled.
                            int nValue;
                            try {
                                nValue = Integer.parseInt(s.toString());
                            } catch (NumberFormatException e) {
                                m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                                return;
                            }
                            // Example with min 1 and max 100: "0" disables OK and shows the limit
                            // toast, and "50" enables OK and hides the toast.
                            if( nValue < m_nMin ){
                            	m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                            	EditorUtil.popupInputLimitationToast(m_oContext, m_nMin, m_nMax);
                            } else {
                            	m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
                            	if( nValue > m_nMax ) {
                            		// "150" becomes "100". The replace re-enters this watcher with
                            		// the in-range value, which hides the toast, and the toast is
                            		// shown again after that nested call returns.
                            		s.replace(0, nLength, String.valueOf(m_nMax));
                            		EditorUtil.popupInputLimitationToast(m_oContext, m_nMin, m_nMax);
                            	} else {
                                	EditorUtil.hideInputLimitationToast();
                                }
                           	}
                        }
                    } else if((m_oEditUserValue.getNativeView().getInputType() & InputType.TYPE_CLASS_TEXT ) > 0) {
                    	// Example with max 5: typed text "abcdefg" is cut to "abcde".
                    	if( s.length() > m_nMax ) {
                    		s.delete(m_nMax,  s.length());
                    	}
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        // Called during construction, so these receive the initial values; later setMin and setMax
        // calls change only the bounds the text watcher checks.
        m_oEditUserValue.setMinEditSize(m_nMin);
        m_oEditUserValue.setMaxEditSize(m_nMax);
        m_oDialog.addComponent(R.id.holder_edit_common_simpleedit_edit,  m_oEditUserValue);

        Timer timer = new Timer();
        // The task field is initialised before the constructor body runs, so it exists here; it
        // runs once, 100 ms later, on the Timer's own thread.
        timer.schedule(oVKShowTask, 100);
    }

    public int getInputType() {
        return m_oEditUserValue.getNativeView().getInputType();
    }

    public void setInputType(int a_nInputType) {
        m_oEditUserValue.getNativeView().setInputType(a_nInputType);
    }

    public void setHint(String a_strHint) {
        m_oEditUserValue.setHint(a_strHint);
    }

    public void setTitle(CharSequence a_strTitle) {
        m_oDialog.setTitle(a_strTitle);
    }

    public void setTitle(int a_nStringId) {
        m_oDialog.setTitle(a_nStringId);
    }

    public  void setMessage(CharSequence a_strMessage) {
        // this dialog shows no message
    }

    public void setMessage(int a_nStringId) {
        // this dialog shows no message
    }

    public void setDefault(CharSequence a_strValue) {
        m_oEditUserValue.setText(a_strValue);
        m_oEditUserValue.setSelectionAtEnd();
    }

    public void show(boolean a_bShow) {
        m_oDialog.show(a_bShow);
        if( !a_bShow ){
            // Clearing on hide means the next show starts empty unless setDefault is called.
            m_oEditUserValue.getNativeView().setText(null);
        }
    }

    @Override
    public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
        switch (a_eCommand) {
        // Only a positive dismiss is handled; it sends the raw field text, so any parsing is left
        // to the receiver.
        case eUC_DialogPositiveDismiss:
            if( m_oCommandListener != null ){
                m_oCommandListener.onCommand( a_oView, UiEnum.EUnitCommand.eUC_UserValueInput, m_oEditUserValue.getNativeView().getText().toString() );
            }
            m_oDialog.show(false);
            break;
        }
    }

    public void registerCommandListener(UiUnitView.OnCommandListener a_oOnCommandListener) {
        m_oCommandListener = a_oOnCommandListener;
    }
    TimerTask oVKShowTask = new TimerTask() {

        @Override
        public void run() {
            InputMethodManager Imm  = (InputMethodManager)m_oContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Requests the keyboard only when the edit field and its native view exist.
            if( m_oEditUserValue != null && m_oEditUserValue.getNativeView() != null )
                Imm.showSoftInput(m_oEditUserValue.getNativeView(), 0);
        }

     };

    public void setMax(int a_nMax) {
    	m_nMax = a_nMax;
    }
    
    public void setMin(int a_nMin) {
    	m_nMin = a_nMin;
    }
}
