/*
 * Wraps an inflated LinearLayout as one button and turns click, long-click, touch-down, single-tap
 * and double-tap mappings into commands. constructEvent attaches a native listener for each mapped
 * event. The tap cases share one GestureDetector, which the touch listener reads when a touch
 * arrives. The tap touch listeners also record whether the gesture began from a mouse. The click,
 * long-click and tap paths clear that flag after onCommand returns, so a command listener reads
 * isMouseClickEvent from inside its callback.
 */
package com.prilaria.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitEvent;

import java.util.Iterator;
import java.util.Set;

/***
 * 一个组合的native BUTTON；
 * 内部放置多个 native 控件;
 * 
 */

public class UiUnit_CompoundButton extends UiUnitViewContainer implements UiUnitView.OnCommandListener {
    /**
     * Built by the double-tap or single-tap case. The touch listener reads it only when a touch
     * arrives, so it can be assigned after that listener is attached.
     */
    private GestureDetector m_oGestureDetector;
    /**
     * True when the last ACTION_DOWN seen by a tap touch listener came from a mouse. Cleared after
     * each click, long-click and tap command.
     */
    private boolean m_bMouseClick = false;

    public UiUnit_CompoundButton(Activity a_oActivity, int a_nResourceId) {
        super(a_oActivity, a_nResourceId);
    }

    @Override
    protected void createNativeView(int a_nResourceId) {
        // The layout root must be a LinearLayout, or the cast fails.
        LinearLayout oToolbarLayout = (LinearLayout) View.inflate(this.m_oContext, a_nResourceId, null);
        this.setNativeView(oToolbarLayout);
    }

    @Override
    protected void constructEvent() {
        Set<EUnitEvent> oEventSet = this.m_oEventMap.keySet();
        Iterator<EUnitEvent> oEventIterator = oEventSet.iterator();
        while (oEventIterator.hasNext()) {
            final EUnitEvent eUnitEvent = oEventIterator.next();
            final EUnitCommand eUnitCommand = this.m_oEventMap.get(eUnitEvent);
            // A view holds only one touch listener, so the eUE_TouchDown, eUE_DoubleClick and
            // eUE_SingleTap cases each replace whatever touch listener was set earlier in this
            // loop.
            switch (eUnitEvent) {
                case eUE_Click:
                    this.m_oView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCommand(UiUnit_CompoundButton.this, eUnitCommand);
                            m_bMouseClick = false;
                        }
                    }
                    );
                    break;

                case eUE_ItemLongClicked:
                    this.m_oView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            onCommand(UiUnit_CompoundButton.this, eUnitCommand);
                            m_bMouseClick = false;
                            return false;
                        }
                    });
                    break;

                case eUE_TouchDown:
                    this.m_oView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Reacts only to the first press. Returning false lets the rest of the
                            // gesture and the view's own click handling go on.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                onCommand(UiUnit_CompoundButton.this, eUnitCommand);
                            }
                            return false;
                        }
                    });
                    break;

                case eUE_DoubleClick:
                    this.m_oView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                // Compared for equality, so only a source value of exactly
                                // SOURCE_MOUSE counts as a mouse.
                                m_bMouseClick = event.getSource() == InputDevice.SOURCE_MOUSE;
                            }

                            return m_oGestureDetector.onTouchEvent(event);
                        }
                    });

                    // SimpleOnGestureListener also receives double-tap callbacks, so the detector
                    // waits out the double-tap timeout before it calls onSingleTapConfirmed. A
                    // quick second tap raises the double-click command instead, with no single
                    // tap.
                    this.m_oGestureDetector = new GestureDetector(this.m_oContext, new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            // The single-tap command is looked up at tap time, so it can be mapped
                            // after this detector was built. If no single-tap command is mapped,
                            // only the flag is cleared.
                            EUnitCommand eUnitCommand = m_oEventMap.get(EUnitEvent.eUE_SingleTap);
                            if (eUnitCommand != null)
                                onCommand(UiUnit_CompoundButton.this, eUnitCommand);
                            m_bMouseClick = false;
                            return false;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            onCommand(UiUnit_CompoundButton.this, eUnitCommand);
                            m_bMouseClick = false;
                            return false;
                        }
                    });
                    break;

                case eUE_SingleTap:
                    if (this.m_oEventMap.get(EUnitEvent.eUE_DoubleClick) != null)
                        break;
                    this.m_oView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                m_bMouseClick = event.getSource() == InputDevice.SOURCE_MOUSE;
                            }

                            return m_oGestureDetector.onTouchEvent(event);
                        }
                    });
                    // When eUE_DoubleClick is also mapped, its detector reports the single tap, so
                    // this one is built only when no double click is mapped.
                    this.m_oGestureDetector = new GestureDetector(this.m_oContext, new GestureDetector.SimpleOnGestureListener() {
                        // Even with no double-tap mapping, this listener type still receives
                        // double-tap callbacks, so a single tap is confirmed only after the
                        // double-tap timeout.
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            EUnitCommand eUnitCommand = m_oEventMap.get(EUnitEvent.eUE_SingleTap);
                            if (eUnitCommand != null)
                                onCommand(UiUnit_CompoundButton.this, eUnitCommand);
                            m_bMouseClick = false;
                            return false;
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Meant to be read inside a command callback, before the dispatch path resets the flag to
     * false.
     */
    public boolean isMouseClickEvent() {
        return this.m_bMouseClick;
    }
}
