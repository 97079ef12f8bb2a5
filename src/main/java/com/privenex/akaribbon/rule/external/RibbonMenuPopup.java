/*
 * A PopupWindow that displays one text view from the menu_popup layout and can also act as a
 * MENU-category command itself. show opens it as a drop-down under an anchor with the given text.
 * execute sets the text from the event, opens the popup at a position, and tells one registered
 * listener true on opening and false on dismissal.
 */
package com.privenex.akaribbon.rule.external;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;

public class RibbonMenuPopup extends PopupWindow implements RibbonCommand{

    RibbonExecuteStatusListener mExecuteStatusListener;

    public RibbonMenuPopup(Context context){
        super(context);

        // Sizes the window to wrap its inflated content and turns on outside touches.
        setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setContentView(View.inflate(context, R.layout.menu_popup, null));
        setOutsideTouchable(true);
    }

    /**
     * xPos and yPos are drop-down offsets from the anchor's lower-left corner; if the layout has
     * no text view, the popup still opens with its inflated text.
     */
    public void show(View anchor, int xPos, int yPos, String content){
        TextView textView = (TextView) getContentView().findViewById(R.id.text);
        if(textView != null){
            textView.setText(content);
        }
        showAsDropDown(anchor, xPos, yPos);
    }

    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent a_eEvent) {
        return RibbonCommandCategory.MENU;
    }

    @Override
    public boolean execute(final RibbonCommandCategory a_eCategory, RibbonCommandEvent a_eEvent, Object... a_oParam){
        final View anchor = (View) a_oParam[1];
        int xPos = (int) a_oParam[2];
        int yPos = (int) a_oParam[3];
        TextView textView = (TextView) getContentView().findViewById(R.id.text);
        if(textView != null) {
            // Any other event leaves the previous text in place.
            switch (a_eEvent) {
                case NONE:
                    textView.setText("received NONE event");
                    break;
                case MAX:
                    textView.setText("received MAX event");
                    break;
            }
        }

        setOnDismissListener(new OnDismissListener(){
            @Override
            public void onDismiss(){
                if(null != mExecuteStatusListener){
                    mExecuteStatusListener.OnChangeStatus(false);
                }
            }
        });
        // Unlike show, this places the window at xPos, yPos with no gravity, and the anchor only
        // supplies the window to attach to.
        showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
        if(null != mExecuteStatusListener){
            mExecuteStatusListener.OnChangeStatus(true);
        }
        return true;
    }

    @Override
    public int isVisible(RibbonCommandEvent a_eEvent) {
        int nRet = 0;
        return nRet;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent a_eEvent) {
        boolean bRet = true;
        return bRet;
    }

    @Override
    public boolean isChecked(RibbonCommandEvent a_eEvent) {
        boolean bRet = false;
        return bRet;
    }

    @Override
    public String getDescription(RibbonCommandEvent a_eEvent){
        return null;
    }

    @Override
    public String getTitle(RibbonCommandEvent a_eEvent){
        return null;
    }

    @Override
    public void registerExecuteStatusListener(RibbonExecuteStatusListener a_oListener){
        mExecuteStatusListener = a_oListener;
    }

    @Override
    public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener a_oListener){
        if(mExecuteStatusListener== a_oListener){
            mExecuteStatusListener = null;
        }
    }
}
