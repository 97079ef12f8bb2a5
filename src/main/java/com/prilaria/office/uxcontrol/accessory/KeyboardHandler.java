/*
 * Handles hardware key events for one Activity: arrow and Tab keys move focus inside the action
 * bar, modifier keys are tracked as pressed flags, and modifier or function-key presses are turned
 * into shortcut commands for a listener. dispatchKeyEvent first tries action-bar navigation and
 * otherwise passes the event to controlCommandKey, which updates the Ctrl, Alt and Shift flags and
 * builds a command bitmask from them. Ctrl+Tab cycles focus through the registered group ids in
 * list order, optionally wrapping through the action bar. Alt pressed alone is reported as a click
 * on release, or as a long press through a delayed Handler message.
 */
package com.prilaria.office.uxcontrol.accessory;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Key Event를 받아 필요한 처리를 한다
 */
public class KeyboardHandler extends AccessoryHandler {

    public interface OnAltLongPressListener {
        public void onAltLongPress();
    }

    public interface OnShiftClickListener {
        public void onShiftClick(boolean pressed);
    }

    public interface OnAltClickListener {
        public void onAltClick();
    }

    public interface OnShortcutKeyClickListener {
        boolean onShortcutKeyClick(int nAction, int nCmd, int nSubKey);

        void onShortcutKeyRelease(int nCmd);
    }

    public interface OnCtrlTabFocusListener {
        void onCtrlTabFocus(int resId, View v);
    }

    /**
     * Message code for the delayed Alt long-press check, posted 500 ms after the first Alt down.
     */
    private final int MSG_ALT_LONG_PRESSED = 100;

    /**
     * True only while Alt was pressed with no Ctrl or Shift held and no other key has come since;
     * gates both the Alt click and the long-press callback.
     */
    private boolean m_bAltPressedOnly = false;
    /**
     * Set on the first Alt down so key repeats do not reschedule the long-press message; cleared
     * on Alt up.
     */
    private boolean m_bAltLongPressed = false;
    /**
     * Time of the last accepted shortcut event, shared by both throttle checks in
     * controlCommandKey.
     */
    private long m_nDownTime = 0;
    private boolean m_bShortcutInputMode = false;
    /**
     * Modifier mask last sent to onShortcutKeyClick; used to report onShortcutKeyRelease when a
     * modifier goes up or the mask changes.
     */
    private int m_nCurrCmdKey = 0;

    /**
     * Modifier flags are static, so every instance shares them and the static getters can read
     * them without a handler instance.
     */
    private static boolean m_bCtrlPressed = false;
    private static boolean m_bAltPressed = false;
    private static boolean m_bShiftPressed = false;

    /**
     * Key code of the last ACTION_DOWN that no shortcut consumed.
     */
    public static int m_nLastDownKey = 0;

    /**
     * Bit values OR-ed into the command mask, e.g. Ctrl+Shift gives 1|4 = 5 and Alt+Ctrl gives 3.
     */
    public final static int CTRL_KEY = 1;
    public final static int ALT_KEY = 2;
    public final static int SHIFT_KEY = 4;

    /**
     * Minimum gap between accepted shortcut events; faster repeats are dropped.
     */
    private final int REPEAT_DELAY_MSEC = 300;

    /**
     * Group view ids in Ctrl+Tab cycling order.
     */
    private ArrayList<Integer> m_arrGroupId = new ArrayList<Integer>();
    private boolean m_bIncludeActionBar = true;
    private boolean m_bAllowDownKeyInActionBar = true;	// actionbar에서 화살표 아래키 사용

    private OnShortcutKeyClickListener m_oShortKeyListener = null;
    private OnAltLongPressListener m_oAltLongPressListener = null;
    private OnAltClickListener m_oAltClickListener = null;
    private OnCtrlTabFocusListener m_oCtrlTabClickListener = null;

    /**
     * Created without a Looper, so messages run on the thread that built the handler; the
     * long-press fires only if Alt is still held alone when the message arrives.
     */
    private Handler m_oHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALT_LONG_PRESSED:
                    if (m_bAltPressedOnly && m_oAltLongPressListener != null) {
                        m_oAltLongPressListener.onAltLongPress();
                    }
                    break;
            }
        }
    };

    public KeyboardHandler(Activity act) {
        super(act);
    }

    /**
     * Returns true when the event was consumed here, so the caller can skip default handling.
     */
    public boolean dispatchKeyEvent(KeyEvent kevent) {
        boolean bResult = false;
        int nAction = kevent.getAction();
        int nKeycode = kevent.getKeyCode();

        // 1. check actionbar
        if (nAction == KeyEvent.ACTION_DOWN
                && (nKeycode == KeyEvent.KEYCODE_DPAD_LEFT || nKeycode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || nKeycode == KeyEvent.KEYCODE_DPAD_DOWN || (nKeycode == KeyEvent.KEYCODE_TAB && !m_bCtrlPressed))) {
            View v = m_oActivity.getCurrentFocus();
            if (isContainsActionBar(v)) {
                // The focused action-bar view gets the key first; only when it does not consume it
                // does the code below decide.
                if (v.onKeyDown(kevent.getKeyCode(), kevent)) {
                    bResult = true;
                } else if (nKeycode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // When allowed, returning false lets the default handling move focus down out
                    // of the action bar; otherwise only a RelativeLayout lets the key through.
                    if (m_bAllowDownKeyInActionBar) {
                        bResult = false;
                    } else {
                        if (v instanceof RelativeLayout) {
                            bResult = false;
                        } else {
                            bResult = true;
                        }
                    }
                } else {
                    int nDirection = View.FOCUS_RIGHT;
                    // Left arrow and Shift+Tab move left; right arrow and plain Tab move right.
                    if (nKeycode == KeyEvent.KEYCODE_DPAD_LEFT
                            || (nKeycode == KeyEvent.KEYCODE_TAB && kevent.isShiftPressed())) {
                        nDirection = View.FOCUS_LEFT;
                    }

                    View nextview = findNearFocusableViewInActionBar(nDirection, v);
                    if (nextview != null )
                        nextview.requestFocus();
                    // The key is consumed even when no next view is found, so focus stays put at
                    // the ends of the action bar.
                    bResult = true;
                }
                return bResult;
            }
        }

        // 2. check command keys
        bResult = controlCommandKey(kevent);
        if (bResult == false) {
            if (nAction == KeyEvent.ACTION_DOWN) {
                m_nLastDownKey = nKeycode;
                bResult = false;
            }
        }

        return bResult;
    }

    private View getCurrentFocusView() {
        return m_oActivity.getWindow().getCurrentFocus();
    }

    /**
     * Returns true only when a shortcut listener or preControlShortcut consumed the event;
     * modifier keys themselves always return false.
     */
    private boolean controlCommandKey(KeyEvent kevent) {
        int nAction = kevent.getAction();
        int nKeyCode = kevent.getKeyCode();

        if (nKeyCode == KeyEvent.KEYCODE_ALT_LEFT) {
            if (nAction == KeyEvent.ACTION_DOWN) {
                // Alt counts as pressed alone only if Ctrl and Shift are up at the moment it goes
                // down.
                if (!m_bCtrlPressed && !m_bShiftPressed) {
                    m_bAltPressedOnly = true;
                }
                m_bAltPressed = true;

                postAltLongPress();
            } else if (nAction == KeyEvent.ACTION_UP) {
                ALog.e("++ m_bAltPressedOnly=" + m_bAltPressedOnly);
                // Alt released without any other key in between is reported as an Alt click.
                if (m_bAltPressedOnly) {
                    m_bAltPressedOnly = false;

                    if (m_oAltClickListener != null) {
                        m_oAltClickListener.onAltClick();
                    }
                }
                m_bAltPressed = false;

                cancelAltLongPress();
                m_bAltLongPressed = false;
            }
        } else {
            // Any non-Alt key cancels the pending long press and clears the alone flag, so Alt+X
            // is not reported as an Alt click.
            cancelAltLongPress();
            if (m_bAltPressedOnly) {
                m_bAltPressedOnly = false;
            }
        }

        if (nKeyCode == KeyEvent.KEYCODE_CTRL_RIGHT || nKeyCode == KeyEvent.KEYCODE_CTRL_LEFT) {
            if (nAction == KeyEvent.ACTION_DOWN) {
                m_bCtrlPressed = true;
                ALog.e("__ ctrl _pressed");
            } else if (nAction == KeyEvent.ACTION_UP) {
                m_bCtrlPressed = false;
                if (m_nCurrCmdKey != 0 && m_oShortKeyListener != null) {
                    m_oShortKeyListener.onShortcutKeyRelease(m_nCurrCmdKey);
                }
                ALog.e("__ ctrl _pressed up");
            }
        } else if (nKeyCode == KeyEvent.KEYCODE_SHIFT_RIGHT || nKeyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
            if (nAction == KeyEvent.ACTION_DOWN) {
                m_bShiftPressed = true;
            } else if (nAction == KeyEvent.ACTION_UP) {
                m_bShiftPressed = false;
                if (m_nCurrCmdKey != 0 && m_oShortKeyListener != null) {
                    m_oShortKeyListener.onShortcutKeyRelease(m_nCurrCmdKey);
                }
            }
        } else if (nKeyCode == KeyEvent.KEYCODE_ALT_LEFT) {
            if (nAction == KeyEvent.ACTION_UP) {
                if (m_nCurrCmdKey != 0 && m_oShortKeyListener != null) {
                    m_oShortKeyListener.onShortcutKeyRelease(m_nCurrCmdKey);
                }
            }
        } else {
            // Both down and up events of ordinary keys are turned into commands; the mask comes
            // from the current modifier flags.
            if (nAction == KeyEvent.ACTION_DOWN
                    || nAction == KeyEvent.ACTION_UP) {
                int nCmd = 0;
                if (m_bAltPressed) {
                    nCmd |= ALT_KEY;
                }
                if (m_bCtrlPressed) {
                    nCmd |= CTRL_KEY;
                }
                if (m_bShiftPressed) {
                    nCmd |= SHIFT_KEY;
                }
                // In shortcut input mode a key with no modifiers is sent as an Alt command, e.g. a
                // plain F key gives onShortcutKeyClick(ACTION_DOWN, 2, KEYCODE_F). Because
                // m_nDownTime is updated here, the block below is skipped for the same event when
                // the listener returns false.
                if (m_bShortcutInputMode && nAction == KeyEvent.ACTION_DOWN) {
                    long tm = System.currentTimeMillis();
                    if ((tm - m_nDownTime) > REPEAT_DELAY_MSEC) {
                        m_nDownTime = tm;

                        if (nCmd == 0) {
                            nCmd = ALT_KEY;
                        }

                        if (m_oShortKeyListener != null) {
                            // When the modifier mask changes, the listener is first told the
                            // previous command was released.
                            if (m_nCurrCmdKey != 0 && m_nCurrCmdKey != nCmd) {
                                m_oShortKeyListener.onShortcutKeyRelease(m_nCurrCmdKey);
                            }
                            m_nCurrCmdKey = nCmd;
                            if (m_oShortKeyListener.onShortcutKeyClick(nAction, nCmd, nKeyCode)) {
                                return true;
                            }
                        }
                    }
                }
                // Runs for any modifier combination or for F1 to F12 with no modifiers; an up
                // event arriving within 300 ms of the last accepted event is dropped by the
                // throttle too.
                if (nCmd != 0 || (nKeyCode >= KeyEvent.KEYCODE_F1 && nKeyCode <= KeyEvent.KEYCODE_F12)) {
                    long tm = System.currentTimeMillis();
                    if ((tm - m_nDownTime) > REPEAT_DELAY_MSEC) {
                        m_nDownTime = tm;
                        if (preControlShortcut(nCmd, nKeyCode)) {
                            return true;
                        }
                        if (m_oShortKeyListener != null) {
                            if (m_nCurrCmdKey != 0 && m_nCurrCmdKey != nCmd) {
                                m_oShortKeyListener.onShortcutKeyRelease(m_nCurrCmdKey);
                            }
                            m_nCurrCmdKey = nCmd;
                            ALog.d("++onShortcutKeyClick++++" + nCmd + ", key=" + nKeyCode);
                            if (m_oShortKeyListener.onShortcutKeyClick(nAction, nCmd, nKeyCode)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles built-in shortcuts before the listener sees them; only a mask of exactly CTRL_KEY
     * with Tab matches, so Ctrl+Shift+Tab (mask 5) goes on to the listener.
     */
    private boolean preControlShortcut(int nCmd, int nSubKey) {
        boolean bExcuted = false;
        switch (nCmd) {
            case CTRL_KEY:
                switch (nSubKey) {
                    case KeyEvent.KEYCODE_TAB:
                        if (m_arrGroupId != null) {
                            ALog.e("++ moveFocusNextGroup");
                            moveFocusNextGroup();
                            bExcuted = true;
                        }
                        break;
                }
                break;
            default:
                break;
        }
        return bExcuted;
    }

    private void moveFocusFirstMenu() {
        View v = findNearFocusableViewInActionBar(View.FOCUS_RIGHT, null);
        if (v != null) {
            v.requestFocus();
        }
    }

    /**
     * Moves focus to the group after the one holding focus. With groups A, B, C and focus in B,
     * nSelected becomes 2 and C is tried; focus in C gives 3, which wraps to 0, going to the
     * action bar when m_bIncludeActionBar is set, and the next Ctrl+Tab from there lands on A.
     */
    private void moveFocusNextGroup() {
        if (m_arrGroupId == null || m_arrGroupId.size() == 0) {
            return;
        }

        int nSelected = 0;
        View v = getCurrentFocusView();
        View vg;
        View firstView = null;
        Rect rect;
        if (v != null) {
            for (int i = 0; i < m_arrGroupId.size(); i++) {
                // The index of the containing group plus one selects the next group; focus in the
                // action bar or in no group starts from the first group.
                if (isContainView(m_arrGroupId.get(i), v)) {
                    nSelected = i + 1;
                    break;
                }
                if (isContainsActionBar(v)) {
                    nSelected = 0;
                    break;
                }
            }
        }

        View root = getRootView();
        if (root != null) {
            if (nSelected >= m_arrGroupId.size()) {
                nSelected = 0;

                // actionbar를 순환 그룹에 포함 여부
                if (m_bIncludeActionBar) {
                    moveFocusFirstMenu();
                    return;
                }
            }

            // Later groups are tried in order until one yields a focusable view; groups with
            // nothing to focus are skipped.
            for (int i = nSelected; i < m_arrGroupId.size(); i++) {
                vg = root.findViewById(m_arrGroupId.get(i));
                if (vg instanceof ViewGroup) {
                    // For a ViewGroup, the first focusable descendant wins; failing that, the
                    // group itself is used if it is focusable and visible on screen.
                    firstView = AccessoryUtil.findFirstFocusableView((ViewGroup) vg);
                    if (firstView != null) {
                        ALog.e("++ found focusable View in group " + i + ", " + firstView);
                        firstView.requestFocus();

                        if (m_oCtrlTabClickListener != null) {
                            m_oCtrlTabClickListener.onCtrlTabFocus(m_arrGroupId.get(i), firstView);
                        }
                        return;
                    } else {
                        rect = new Rect();
                        if (vg.isFocusable() && vg.getGlobalVisibleRect(rect) == true) {
                            vg.requestFocus();
                            return;
                        } else {
                            ALog.e("++ not found focusable View in group " + i);
                        }
                    }
                } else {
                    rect = new Rect();
                    // A non-ViewGroup entry is focused when it is found and has a visible area on
                    // screen; the listener then gets null as the view.
                    if (vg != null && vg.getGlobalVisibleRect(rect) == true) {
                        ALog.e("++ found focusable View in group " + i);
                        vg.requestFocus();

                        if (m_oCtrlTabClickListener != null) {
                            m_oCtrlTabClickListener.onCtrlTabFocus(m_arrGroupId.get(i), firstView);
                        }
                        return;
                    } else {
                        ALog.e("++ not found focusable View in group " + i);
                    }
                }
            }

            // No remaining group could take focus, so focus falls back to the first action-bar
            // item.
            moveFocusFirstMenu();
        }
    }

    /**
     * return true, if Ctrl key is pressed
     */
    public static boolean isCtrlPressed() {
        return m_bCtrlPressed;
    }

    public static boolean isAltPressed() {
        return m_bAltPressed;
    }

    public static boolean isShiftPressed() {
        return m_bShiftPressed;
    }

    private void cancelAltLongPress() {
        if (m_oHandler.hasMessages(MSG_ALT_LONG_PRESSED)) {
            m_oHandler.removeMessages(MSG_ALT_LONG_PRESSED);
        }
    }

    private void postAltLongPress() {
        // pressed state, no long pressed
        if (!m_bAltLongPressed) {
            m_bAltLongPressed = true;

            if (!m_oHandler.hasMessages(MSG_ALT_LONG_PRESSED)) {
                // Delay of 500 ms before Alt counts as a long press.
                m_oHandler.sendEmptyMessageDelayed(MSG_ALT_LONG_PRESSED, 500);
            }
        }
    }

    /**
     * Replaces the whole group list; array order becomes the Ctrl+Tab order.
     */
    public void setGroupId(int[] arrGroup) {
        m_arrGroupId.clear();
        for (int i = 0; i < arrGroup.length; i++) {
            m_arrGroupId.add(arrGroup[i]);
        }
    }

    /**
     * An existing id is removed and appended again, keeping ids unique and moving it to the end of
     * the cycle. The Object cast makes remove match by value, not by index.
     */
    public void addGroupId(int groupId) {
        if (m_arrGroupId.contains(groupId)) {
            m_arrGroupId.remove((Object)groupId);
            ALog.d("-- remove group=" + groupId);
        }
        m_arrGroupId.add(groupId);
        ALog.d("-- add group=" + groupId + ", count=" + m_arrGroupId.size());
    }

    public void removeGroupId(int groupId) {
        if (m_arrGroupId.contains(groupId)) {
            m_arrGroupId.remove((Object)groupId);
        }
    }

    public void setShortcutInputMode(boolean bInputMode) {
        m_bShortcutInputMode = bInputMode;
    }

    public void setOnShortcutKeyClickListener(OnShortcutKeyClickListener listener) {
        m_oShortKeyListener = listener;
    }

    public void setOnAltLongPressListener(OnAltLongPressListener listener) {
        m_oAltLongPressListener = listener;
    }

    public void setOnAltClickListener(OnAltClickListener listener) {
        m_oAltClickListener = listener;
    }

    public void setOnCtrlTabFocusListener(OnCtrlTabFocusListener listener) {
        m_oCtrlTabClickListener = listener;
    }

    /**
     * Maps letter and digit key codes to upper-case ASCII; KEYCODE_A (29) + 36 gives 'A' (65) and
     * KEYCODE_0 (7) + 41 gives '0' (48). Any other key gives char 0.
     */
    public static char KeycodeToChar(int keycode) {
        char ch = 0;
        if (keycode >= KeyEvent.KEYCODE_A && keycode <= KeyEvent.KEYCODE_Z) {
            ch = (char)(keycode + 36);
        } else if (keycode >= KeyEvent.KEYCODE_0 && keycode <= KeyEvent.KEYCODE_9) {
            ch = (char)(keycode + 41);
        }
        return ch;
    }

    public void setAllowDownKeyInActionbar(boolean bAllow) {
        m_bAllowDownKeyInActionBar = bAllow;
    }
}
