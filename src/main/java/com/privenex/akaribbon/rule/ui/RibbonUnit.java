/*
 * Wraps one ribbon button view and keeps its size, visibility, keyboard focus, tooltip and command
 * execution in step with a bound RibbonCommand. Per-state width, height and icon maps feed
 * getWidth, getHeight and buildUnitView. Widths stored as -1 or -2 are resolved the first time
 * they are asked for, by measuring the text child, and the result is then cached in the map.
 * setCommand attaches the click and hover handlers, and doRibbonCommand sends every activation
 * through the RibbonCommandExecutor. The notify* callbacks copy the command's enable, check,
 * visible and hidable flags onto the view. OnChangeStatus toggles the view's selection while a
 * MENU command runs and re-arms its click handler once the command finishes.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonCommandExecutor;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.akaribbon.rule.RibbonHidableCommand;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.RibbonToggleStatusChangeListener;
import com.privenex.akaribbon.rule.RibbonUnitFocusOutListener;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.RibbonUnitStatusObserver;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the unit itself, as the executor's status callback target through OnChangeStatus and
 * OnCommandFired, and as the observer of command status changes through the notify* methods.
 */
public class RibbonUnit implements IRibbonUnit, RibbonExecuteStatusListener, RibbonUnitStatusObserver {

    /**
     * Width sentinel: when stored for a state, getWidth replaces it with icon width plus measured
     * text width and caches that sum.
     */
    public static final int WIDTH_SIZE_DEFAULT = -1;
    /**
     * Width sentinel for document-style buttons: getWidth replaces it with the add width plus the
     * larger of the measured text width and a minimum text width.
     */
    public static final int WIDTH_SIZE_DOCUMNET_BUTTON = -2;
    /**
     * Only stored and returned here; nothing in this class reads it to change sizing.
     */
    private boolean mUseCustomSize = false;
    /**
     * Text resource applied by reloadText; values of zero or less mean no text is set.
     */
    private int mTextResId;
    /**
     * Value written back into the FULL width slot each time reloadText runs, so the FULL width is
     * re-measured (or fixed) after a text change.
     */
    private int mDefaultWidth = WIDTH_SIZE_DEFAULT;

    protected RibbonCommandExecutor mExecutor;
    protected UnitDisplayState mState = UnitDisplayState.FULL;
    protected View mView = null;
    private RibbonUnitPriority mPriority = null;
    /**
     * Set from RibbonHidableCommand.shouldBeHidden; while true, getPriority reports HIDDEN and
     * getDisplayState reports INVISIBLE, whatever mPriority and mState hold.
     */
    private boolean hidePriority = false;

    protected RibbonCommand mCommand = null;
    protected RibbonCommandEvent mCommandEvent = RibbonCommandEvent.NONE;
    protected RibbonToggleStatusChangeListener mToggleStatusChangeListener = null;
    protected RibbonUnitFocusOutListener mFocusOutListener = null;
    protected OnFocusChangeListener mFocusChangeListener = null;
    protected OnOtherUnitExecutedListener mOtherUnitExecutedListener = null;

    /**
     * Key label shown by revealShortcut and checked by runShortcut; it is stored only while a
     * command is bound.
     */
    private String mShortcut = null;
    /**
     * Overlay container into which revealShortcut adds badge views; it must be set before a badge
     * is revealed.
     */
    private FrameLayout mShortcutView;

    private OnUpdateStatusListener updateUnitStatusListener;
    private OnRibbonTabChangeListener tabChangeListener;

    /**
     * Created in the constructor, so hover tooltips are posted to the looper of the thread that
     * built the unit.
     */
    private Handler mHandler = null;

    /**
     * Fires 500 ms after a hover enter. It reads title and description for the current event and
     * asks the executor to show them. Any exception is swallowed, so a command that fails to
     * supply text just shows no tooltip.
     */
    private final Runnable mTooltipRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String title = mCommand.getTitle(mCommandEvent);
                String description = mCommand.getDescription(mCommandEvent);
                if(mExecutor != null) {
                    mExecutor.showDescription(RibbonUnit.this, title, description);
                }
            } catch(Exception e) {
            }
        }
    };

    /**
     * Per-state sizes in pixels. The constructor seeds FULL, SHRINK and INVISIBLE, and
     * setDisplayStateSize only overwrites keys that already exist, so it cannot add other states.
     */
    protected Map<UnitDisplayState, Integer> mStateWidthMap;
    protected Map<UnitDisplayState, Integer> mStateHeightMap;
    /**
     * Optional background resource per state, applied by setDisplayState when the state changes.
     */
    protected Map<UnitDisplayState, Integer> mStateIconMap;
    /**
     * Added only by getWidth(state), to its left and right edges; the no-argument getWidth and
     * both height getters ignore insets.
     */
    protected Insets mInsets;

    /**
     * The context argument is not used; resources come from the view's own context.
     */
    public RibbonUnit(Context context, View view) {

        mView = view;
        Resources res = mView.getContext().getResources();
        mStateWidthMap = new HashMap<UnitDisplayState, Integer>();
        // FULL starts at the -1 sentinel, so its width is measured from the text on first use.
        mStateWidthMap.put(UnitDisplayState.FULL, -1);
        // SHRINK shows only the icon (see setupUnitLayout), so its width is just the icon
        // dimension.
        mStateWidthMap.put(UnitDisplayState.SHRINK, res.getDimensionPixelSize(R.dimen.ribbon_unit_icon_width));
        mStateWidthMap.put(UnitDisplayState.INVISIBLE, 0);
        mStateHeightMap = new HashMap<UnitDisplayState, Integer>();
        mStateHeightMap.put(UnitDisplayState.FULL, res.getDimensionPixelSize(R.dimen.ribbon_unit_height));
        mStateHeightMap.put(UnitDisplayState.SHRINK, res.getDimensionPixelSize(R.dimen.ribbon_unit_height));
        mStateHeightMap.put(UnitDisplayState.INVISIBLE, res.getDimensionPixelSize(R.dimen.ribbon_unit_height));
        mStateIconMap = new HashMap<UnitDisplayState, Integer>();
        mInsets = new Insets(0, 0, 0, 0);

        // Keyboard navigation. Each direction is offered first to mFocusChangeListener, and only
        // if that returns false to mFocusOutListener. All arrow and Tab presses are consumed even
        // when neither listener handles them.
        mView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    View unitView = getView();
                    // Bounds are taken from getX/getY, which are in the parent's coordinates, and
                    // these are what the focus-out listener uses to pick a neighbour.
                    Rect unitRect = new Rect((int) unitView.getX(), (int) unitView.getY(),
                            (int) unitView.getX() + unitView.getWidth(), (int) unitView.getY() + unitView.getHeight());
                    boolean isFocusHandled = false;
                    switch (event.getKeyCode()) {
                        // Tab moves right and Shift+Tab moves left. Unlike the arrows, if
                        // nextFocus finds no neighbour, OnRibbonFocusOut is called so focus can
                        // leave the ribbon.
                        case KeyEvent.KEYCODE_TAB:
                            boolean m_bShiftPressed = event.isShiftPressed();
                            if (m_bShiftPressed) {
                                if (mFocusChangeListener != null)
                                    isFocusHandled = mFocusChangeListener.OnFocusChange(RibbonKeyDirection.LEFT, false);
                                if (!isFocusHandled && mFocusOutListener != null) {
                                    if (!mFocusOutListener.nextFocus(unitRect, RibbonKeyDirection.LEFT)) {
                                        mFocusOutListener.OnRibbonFocusOut(RibbonKeyDirection.LEFT);
                                    }
                                }
                            } else {
                                if (mFocusChangeListener != null)
                                    isFocusHandled = mFocusChangeListener.OnFocusChange(RibbonKeyDirection.RIGHT, false);
                                if (!isFocusHandled && mFocusOutListener != null) {
                                    if (!mFocusOutListener.nextFocus(unitRect, RibbonKeyDirection.RIGHT)) {
                                        mFocusOutListener.OnRibbonFocusOut(RibbonKeyDirection.RIGHT);
                                    }
                                }
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (mFocusChangeListener != null)
                                isFocusHandled = mFocusChangeListener.OnFocusChange(RibbonKeyDirection.UP, false);
                            if (!isFocusHandled && mFocusOutListener != null)
                                mFocusOutListener.nextFocus(unitRect, RibbonKeyDirection.UP);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (mFocusChangeListener != null)
                                isFocusHandled = mFocusChangeListener.OnFocusChange(RibbonKeyDirection.DOWN, false);
                            if (!isFocusHandled && mFocusOutListener != null)
                                mFocusOutListener.nextFocus(unitRect, RibbonKeyDirection.DOWN);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (mFocusChangeListener != null)
                                isFocusHandled = mFocusChangeListener.OnFocusChange(RibbonKeyDirection.LEFT, false);
                            if (!isFocusHandled && mFocusOutListener != null)
                                mFocusOutListener.nextFocus(unitRect, RibbonKeyDirection.LEFT);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (mFocusChangeListener != null)
                                isFocusHandled = mFocusChangeListener.OnFocusChange(RibbonKeyDirection.RIGHT, false);
                            if (!isFocusHandled && mFocusOutListener != null)
                                mFocusOutListener.nextFocus(unitRect, RibbonKeyDirection.RIGHT);
                            return true;
                        // Enter is handled only for MENU-category commands. Other keys and other
                        // categories fall through to return false, so the view's default handling
                        // still applies.
                        case KeyEvent.KEYCODE_ENTER:
                            if (mCommand != null) {
                                if (mCommand.getCommandCategory(mCommandEvent) == RibbonCommandCategory.MENU) {
                                    if(mView != null)
                                        mView.playSoundEffect(SoundEffectConstants.CLICK);
                                    doRibbonCommand();
                                    return true;
                                }
                            }
                    }
                }
                return false;
            }
        });

        // Must exist before setCommand installs the hover listener, which posts to it.
        mHandler = new Handler();

        // Applies child visibility for the initial FULL state.
        setupUnitLayout();
    }

    public void setPriority(RibbonUnitPriority priority) {
        mPriority = priority;
    }

    /**
     * A hidden flag overrides the stored priority without clearing it, so the stored value comes
     * back once the command stops asking to be hidden.
     */
    public RibbonUnitPriority getPriority() {
        if (!hidePriority) {
            return mPriority;
        } else {
            return RibbonUnitPriority.HIDDEN;
        }
    }

    /**
     * Passing WIDTH_SIZE_DEFAULT or WIDTH_SIZE_DOCUMNET_BUTTON as width makes the next getWidth
     * for that state measure again.
     */
    public void setDisplayStateSize(UnitDisplayState state, int width, int height) {
        if (mStateWidthMap.containsKey(state)) {
            mStateWidthMap.remove(state);
            mStateWidthMap.put(state, width);
        }
        if (mStateHeightMap.containsKey(state)) {
            mStateHeightMap.remove(state);
            mStateHeightMap.put(state, height);
        }
    }

    /**
     * While hidden, the state is forced to INVISIBLE and the layout is re-applied on every call.
     * Otherwise nothing happens unless the state changes. Once the hidden flag is cleared, the
     * stored state stays INVISIBLE until a different state is requested.
     */
    public void setDisplayState(UnitDisplayState state) {
        if (hidePriority) {
            mState = UnitDisplayState.INVISIBLE;
            setupUnitLayout();
        } else {
            if (mState != state) {
                mState = state;
                Integer iconRes = mStateIconMap.get(state);
                // States without a registered icon keep the current background.
                if (iconRes != null) {
                    mView.setBackgroundResource(iconRes);
                }
                setupUnitLayout();
            }
        }
    }

    public UnitDisplayState getDisplayState() {
        return hidePriority ? UnitDisplayState.INVISIBLE : mState;
    }

    public View getView() {
        return mView;
    }

    /**
     * Writes size into the existing layout params, which must already be present, and positions by
     * translation-free X/Y. The view is otherwise not re-laid out here.
     */
    public void setUnitRect(int l, int t, int r, int b) {
        if (mView != null ) {
            mView.getLayoutParams().width = r-l;
            mView.getLayoutParams().height = b-t;
            mView.setX(l);
            mView.setY(t);
        }
    }

    public void doLayout() {
    }

    public void show() {
        if(mView != null && mView.getVisibility() != View.VISIBLE) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if(mView != null && mView.getVisibility() == View.VISIBLE) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the current state. Example for FULL at -1: if the icon dimension were 40 px and the
     * text measured 60 px, the result is 100, which is then stored so later calls skip measuring.
     * For -2: with add width 30, minimum text width 80 and text 50, the result is 30 + 80 = 110.
     * With text 120, it is 30 + 120 = 150.
     */
    public int getWidth() {
        if (mStateWidthMap.containsKey(mState)) {
            int width = mStateWidthMap.get(mState);
            if (width == -1) {
                Resources res = mView.getContext().getResources();
                width = res.getDimensionPixelSize(R.dimen.ribbon_unit_icon_width);
                TextView tv = (TextView) mView.findViewById(R.id.text);
                if (tv != null) {
                    // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the text's
                    // natural single-pass width.
                    tv.measure(0, 0);
                    width += tv.getMeasuredWidth();
                }
                mStateWidthMap.put(mState, width);
            }else if(width == -2) {
                Resources res = mView.getContext().getResources();
                width = res.getDimensionPixelSize(R.dimen.ribbon_document_button_add_width);
                int textMinWidth = res.getDimensionPixelSize(R.dimen.ribbon_document_button_text_min_width);
                TextView tv = (TextView) mView.findViewById(R.id.text);
                if(tv != null) {
                    tv.measure(0, 0);
                    if(textMinWidth < tv.getMeasuredWidth()) {
                        width += tv.getMeasuredWidth();
                    }else {
                        width += textMinWidth;
                    }
                }
                mStateWidthMap.put(mState, width);
            }
            return width;
        }
        // Reached only for a state missing from the map; it returns the stored FULL value as is,
        // without resolving a sentinel.
        return mStateWidthMap.get(UnitDisplayState.FULL);
    }

    /**
     * Heights are never sentinels, so this is a plain lookup with FULL as the fallback.
     */
    public int getHeight() {
        if (mStateHeightMap.containsKey(mState)) {
            return mStateHeightMap.get(mState);
        }
        return mStateHeightMap.get(UnitDisplayState.FULL);
    }

    /**
     * Same resolution and caching as getWidth(), but for any state, and with left and right insets
     * added. Example: a cached 100 px with insets of 4 and 6 returns 110.
     */
    public int getWidth(UnitDisplayState state) {
        // Insets are added after the sentinel check, so the -1 and -2 branches test the stored
        // value and the resolved width is cached without insets.
        int width = mStateWidthMap.get(state);
        if (width == -1) {
            Resources res = mView.getContext().getResources();
            width = res.getDimensionPixelSize(R.dimen.ribbon_unit_icon_width);
            TextView tv = (TextView) mView.findViewById(R.id.text);
            if (tv != null) {
                tv.measure(0, 0);
                width += tv.getMeasuredWidth();
            }
            mStateWidthMap.put(state, width);
        }else if(width == -2) {
            Resources res = mView.getContext().getResources();
            width = res.getDimensionPixelSize(R.dimen.ribbon_document_button_add_width);
            int textMinWidth = res.getDimensionPixelSize(R.dimen.ribbon_document_button_text_min_width);
            TextView tv = (TextView) mView.findViewById(R.id.text);
            if(tv != null) {
                tv.measure(0, 0);
                if(textMinWidth < tv.getMeasuredWidth()) {
                    width += tv.getMeasuredWidth();
                }else {
                    width += textMinWidth;
                }
            }
            mStateWidthMap.put(state, width);
        }
        return width + mInsets.left + mInsets.right;
    }

    /**
     * Returns the height for the given state, falling back to FULL when the state is not present
     * in the width map.
     */
    public int getHeight(UnitDisplayState state) {
        if (mStateWidthMap.containsKey(state)) {
            return mStateHeightMap.get(state);
        }
        return mStateHeightMap.get(UnitDisplayState.FULL);
    }

    public Insets getInsets() {
        return mInsets;
    }

    /**
     * Changes the shared Insets object in place, so later getWidth(state) calls see the new
     * margins.
     */
    public void setInsets(int l, int t, int r, int b) {
        mInsets.setMargins(l, t, r, b);
    }

    public void setDisplayStateIcon(UnitDisplayState state, int iconResId) {
        if (mStateIconMap.containsKey(state)) {
            mStateIconMap.remove(state);
            mStateIconMap.put(state, iconResId);
        } else {
            mStateIconMap.put(state, iconResId);
        }
    }

    /**
     * Every activation path ends here: click, Enter, shortcut and requestExecute. The toggle
     * listener is told only when the executor returns true.
     */
    protected void doRibbonCommand() {
        if(mExecutor != null) {
            if(mExecutor.execute(this) && mToggleStatusChangeListener != null) {
                mToggleStatusChangeListener.onChange(RibbonUnit.this);
            }
        }
    }

    /**
     * A non-null command gets click and hover handlers. A null command removes both, leaving the
     * view inert to clicks and tooltips.
     */
    @Override
    public void setCommand(RibbonCommand command, RibbonCommandEvent commandEvent) {
        mCommand = command;
        mCommandEvent = commandEvent;

        if (mCommand != null) {
            if (mView != null) {
                mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        doRibbonCommand();
                    }
                });
            }
            if (mView != null) {
                mView.setOnHoverListener(new View.OnHoverListener() {

                    @Override
                    public boolean onHover(View v, MotionEvent event) {
                        // Enter schedules the tooltip instead of showing it at once, and consumes
                        // the event. Exit cancels a pending tooltip and hides any shown one, so a
                        // quick pass over the button shows nothing.
                        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                            if (mCommand != null) {
                                mHandler.postDelayed(mTooltipRunnable, 500);
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                            mHandler.removeCallbacks(mTooltipRunnable);
                            if(mExecutor != null)
                                mExecutor.hideDescription(RibbonUnit.this);
                        }
                        return false;
                    }
                });
            }
        } else {
            if (mView != null) {
                mView.setOnClickListener(null);
                mView.setOnHoverListener(null);
            }
        }
    }

    /**
     * The shortcut is kept only when the command is non-null; otherwise the earlier shortcut
     * stays.
     */
    @Override
    public void setCommand(RibbonCommand command, RibbonCommandEvent commandEvent, String shortCut) {

        setCommand(command, commandEvent);
        if (mCommand != null) {
            mShortcut = shortCut;
        }
    }

    @Override
    public RibbonCommand getRibbonCommand() {
        return mCommand;
    }

    @Override
    public RibbonCommandEvent getRibbonCommandEvent() {
        return mCommandEvent;
    }

    public void setRibbonCommandExecutor(RibbonCommandExecutor executor) {
        mExecutor = executor;
    }

    /**
     * Has effect only when the view is a CheckableRelativeLayout.
     */
    @Override
    public void setUncheckIfPossible(){
        if (mView instanceof CheckableRelativeLayout){
            ((CheckableRelativeLayout)mView).setChecked(false);
        }
    }

    @Override
    public void setToggleStatusChangeListener(RibbonToggleStatusChangeListener listener) {
        mToggleStatusChangeListener = listener;
    }

    /**
     * Adds a 22 × 22 px badge to mShortcutView, placed over this view. Its position is the
     * difference between the two window locations, pushed 3 dp down. Passing false does nothing
     * here.
     */
    @Override
    public void revealShortcut(boolean reveal) {
        if (reveal) {

            TextView text = new TextView(mView.getContext());
            text.setLayoutParams(new ViewGroup.LayoutParams(22, 22));
            text.setText(mShortcut);
            text.setBackgroundResource(R.drawable.shortcut_bg);
            text.setTextSize(14.0f);
            text.setIncludeFontPadding(false);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.BLACK);

            int[] parentLocationInWindow = new int[2];
            mShortcutView.getLocationInWindow(parentLocationInWindow);

            int[] locationInWindow = new int[2];
            mView.getLocationInWindow(locationInWindow);

            // Subtracting the overlay's window origin turns this view's window position into the
            // overlay's local coordinates.
            text.setX(locationInWindow[0] - parentLocationInWindow[0]);
            text.setY((locationInWindow[1] - parentLocationInWindow[1]) + Utils.dipToPixel(mView.getContext(), 3.0f));

            mShortcutView.addView(text);
        }
    }

    /**
     * Does nothing unless both a command and a shortcut are set.
     */
    @Override
    public void runShortcut() {
        if (mCommand != null && mShortcut != null) {
            doRibbonCommand();
        }
    }

    @Override
    public String getShortcut() {
        return mShortcut;
    }

    @Override
    public void notifyEnableStatusChanged() {
        if(mCommand != null)
            mView.setEnabled(mCommand.isEnable(mCommandEvent));
    }

    @Override
    public void notifyCheckStatusChanged() {
        if(mCommand != null) {
            if(mView instanceof CheckableRelativeLayout) {
                ((CheckableRelativeLayout)mView).setChecked(mCommand.isChecked(mCommandEvent));
            }
        }
    }

    /**
     * Visibility is applied to the parent container, not to the view. Any parent that is not a
     * FrameLayout is assumed to be a LinearLayout.
     */
    @Override
    public void notifyVisibleStatusChanged() {
        if(mCommand != null) {
            if (mView.getParent() != null) {
                if (mView.getParent() instanceof FrameLayout)
                    ((FrameLayout) mView.getParent()).setVisibility(mCommand.isVisible(mCommandEvent));
                else
                    ((LinearLayout) mView.getParent()).setVisibility(mCommand.isVisible(mCommandEvent));
            }
        }
    }

    /**
     * Only updates the flag. The view changes when setDisplayState or getPriority is next used by
     * the layout code.
     */
    @Override
    public void notifyHidableStatusChanged() {
        if(mCommand != null) {
            if(mCommand instanceof RibbonHidableCommand) {
                hidePriority = ((RibbonHidableCommand)mCommand).shouldBeHidden(mCommandEvent);
            }

        }
    }

    /**
     * Re-applies the text resource, which also resets the FULL width so it is measured again in
     * the new locale.
     */
    @Override
    public void notifyLocaleStatusChanged() {
        reloadText();
    }

    @Override
    public void getUnitViewLocation(int[] location) {
        if(mView != null)
            mView.getLocationOnScreen(location);
    }

    @Override
    public void setOnUpdateUnitStatusListener(OnUpdateStatusListener l) {
        updateUnitStatusListener = l;
    }

    @Override
    public void setOnRibbonTabChangeListener(OnRibbonTabChangeListener l) {
        tabChangeListener = l;
    }

    @Override
    public void setOnOtherUnitExecutedListener(OnOtherUnitExecutedListener l) {
        mOtherUnitExecutedListener = l;
    }

    public void notifyUnitStatusUpdate() {
        if(updateUnitStatusListener != null)
            updateUnitStatusListener.onUpdateUnitStatus(RibbonUnit.this);
    }

    public void notifyTabChanged() {
        if(tabChangeListener != null)
            tabChangeListener.onTabChanged();
    }

    /**
     * Called for any unit's execution. It forwards only for other units, and only while this one
     * is not INVISIBLE.
     */
    @Override
    public void notifyUnitExecuted(IRibbonUnit unit) {
        if(getDisplayState() != UnitDisplayState.INVISIBLE && mOtherUnitExecutedListener != null && unit != this) {
            mOtherUnitExecutedListener.OnOtherUnitExecuted();
        }
    }

    @Override
    public void setShortcutView(FrameLayout shortcutView) {
        mShortcutView = shortcutView;
    }

    /**
     * Mirrors execution state into selection. For MENU commands the click handler is removed while
     * running, so further taps do nothing until the command finishes. When it finishes, the unit
     * stops listening to the command's execute status.
     */
    @Override
    public void OnChangeStatus(boolean isExecute) {

        if (mView != null) {
            mView.setSelected(isExecute);

            if (mCommand != null && mCommand.getCommandCategory(mCommandEvent) == RibbonCommandCategory.MENU) {
                if (!isExecute) {
                    // Dropping focus ends the menu's focused look before the cancel event and the
                    // new click handler are applied.
                    mView.clearFocus();
                    // Cancel the pending touch and restore the click handler on the next loop pass
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            mView.dispatchTouchEvent(dummyTouchCancelEvnet());
                            // The restored handler requests focus before executing, so keyboard
                            // navigation resumes from this unit after a mouse or touch activation.
                            mView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mView.requestFocus();
                                    doRibbonCommand();
                                }
                            });
                        }
                    });
                } else {
                    mView.setOnClickListener(null);
                }
            }
        }

        if (mCommand != null && !isExecute) {
            mCommand.unRegisterExecuteStatusListener(this);
        }
    }

    @Override
    public void setFocusOutListener(RibbonUnitFocusOutListener listener) {
        mFocusOutListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mFocusChangeListener = listener;
    }

    public OnFocusChangeListener getUnitFocusChangeListener() {
        return mFocusChangeListener;
    }

    public RibbonUnitFocusOutListener getUnitFocusOutListener() {
        return mFocusOutListener;
    }

    /**
     * The no-argument getWidth() may measure and cache the text width, so this should run after
     * the text and state are set. Existing layout params are changed in place; new ones are
     * created only when missing.
     */
    @Override
    public void buildUnitView() {
        if (mView != null) {
            if (mView.getLayoutParams() != null) {
                mView.getLayoutParams().width = getWidth();
                mView.getLayoutParams().height = getHeight();
            } else {
                mView.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));
            }
        }
    }

    /**
     * FULL shows icon and text, SHRINK shows only the icon, INVISIBLE hides both. The unit view
     * itself is left visible in every case.
     */
    protected void setupUnitLayout() {
        if (mView != null) {
            switch (mState) {
                case FULL: {
                    View v = mView.findViewById(R.id.icon);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    }

                    v = mView.findViewById(R.id.text);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case INVISIBLE:{
                    View v = mView.findViewById(R.id.icon);
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }

                    v = mView.findViewById(R.id.text);
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                }
                break;
                case SHRINK: {
                    View v = mView.findViewById(R.id.icon);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    }

                    v = mView.findViewById(R.id.text);
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    /**
     * Screen density scale from the view's resources, e.g. 2.0 means one dp is two pixels.
     */
    public float getDensity() {
        Resources res = mView.getContext().getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        float density = displayMetrics.density;
        return density;
    }

    @Override
    public void requestExecute() {
        doRibbonCommand();
    }

    /**
     * A reusable key handler with the same arrow and Tab logic as the constructor's listener, but
     * with no Enter case. It casts the unit to RibbonUnit, so it works only with RibbonUnit
     * instances.
     */
    public static class OnKeyListener implements View.OnKeyListener {

        private IRibbonUnit unit;
        public OnKeyListener(IRibbonUnit unit) {
            this.unit = unit;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                View unitView = unit.getView();
                Rect unitRect = new Rect((int)unitView.getX(), (int)unitView.getY(), (int)unitView.getX() + unitView.getWidth(), (int)unitView.getY() + unitView.getHeight());
                boolean isFocusHandled = false;
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_TAB:
                        boolean m_bShiftPressed = event.isShiftPressed();
                        if(m_bShiftPressed) {
                            if(((RibbonUnit)unit).getUnitFocusChangeListener() != null)
                                isFocusHandled = ((RibbonUnit)unit).getUnitFocusChangeListener().OnFocusChange(RibbonKeyDirection.LEFT, false);
                            if (!isFocusHandled && ((RibbonUnit)unit).getUnitFocusOutListener() != null) {
                                if(!((RibbonUnit)unit).getUnitFocusOutListener().nextFocus(unitRect, RibbonKeyDirection.LEFT)) {
                                    ((RibbonUnit)unit).getUnitFocusOutListener().OnRibbonFocusOut(RibbonKeyDirection.LEFT);
                                }
                            }
                        }else {
                            if(((RibbonUnit)unit).getUnitFocusChangeListener() != null)
                                isFocusHandled = ((RibbonUnit)unit).getUnitFocusChangeListener().OnFocusChange(RibbonKeyDirection.RIGHT, false);
                            if (!isFocusHandled && ((RibbonUnit)unit).getUnitFocusOutListener() != null) {
                                if(!((RibbonUnit)unit).getUnitFocusOutListener().nextFocus(unitRect, RibbonKeyDirection.RIGHT)) {
                                    ((RibbonUnit)unit).getUnitFocusOutListener().OnRibbonFocusOut(RibbonKeyDirection.RIGHT);
                                }
                            }
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if(((RibbonUnit)unit).getUnitFocusChangeListener() != null)
                            isFocusHandled = ((RibbonUnit)unit).getUnitFocusChangeListener().OnFocusChange(RibbonKeyDirection.UP, false);
                        if (!isFocusHandled && ((RibbonUnit)unit).getUnitFocusOutListener() != null)
                            ((RibbonUnit)unit).getUnitFocusOutListener().nextFocus(unitRect, RibbonKeyDirection.UP);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if(((RibbonUnit)unit).getUnitFocusChangeListener() != null)
                            isFocusHandled = ((RibbonUnit)unit).getUnitFocusChangeListener().OnFocusChange(RibbonKeyDirection.DOWN, false);
                        if (!isFocusHandled && ((RibbonUnit)unit).getUnitFocusOutListener() != null)
                            ((RibbonUnit)unit).getUnitFocusOutListener().nextFocus(unitRect, RibbonKeyDirection.DOWN);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if(((RibbonUnit)unit).getUnitFocusChangeListener() != null)
                            isFocusHandled = ((RibbonUnit)unit).getUnitFocusChangeListener().OnFocusChange(RibbonKeyDirection.LEFT, false);
                        if (!isFocusHandled && ((RibbonUnit)unit).getUnitFocusOutListener() != null)
                            ((RibbonUnit)unit).getUnitFocusOutListener().nextFocus(unitRect, RibbonKeyDirection.LEFT);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if(((RibbonUnit)unit).getUnitFocusChangeListener() != null)
                            isFocusHandled = ((RibbonUnit)unit).getUnitFocusChangeListener().OnFocusChange(RibbonKeyDirection.RIGHT, false);
                        if (!isFocusHandled && ((RibbonUnit)unit).getUnitFocusOutListener() != null)
                            ((RibbonUnit)unit).getUnitFocusOutListener().nextFocus(unitRect, RibbonKeyDirection.RIGHT);
                        return true;
                }
            }
            return false;
        }
    }

    /**
     * The boolean says whether focus was moved within the unit; false hands the key on to the
     * focus-out listener. The key handlers here always pass false for cyclic.
     */
    public interface OnFocusChangeListener {
        public boolean OnFocusChange(RibbonKeyDirection dir, boolean cyclic);
    }

    public interface OnRibbonTabChangeListener {
        public void onTabChanged();
    }

    public interface OnUpdateStatusListener {
        public void onUpdateUnitStatus(IRibbonUnit unit);
    }

    public interface OnOtherUnitExecutedListener {
        public void OnOtherUnitExecuted();
    }

    @Override
    public void setUseCustomSize(boolean useCustomSize) {
        mUseCustomSize = useCustomSize;
    }

    @Override
    public boolean getUseCustomSize() {
        return mUseCustomSize;
    }

    @Override
    public void OnCommandFired() {
        if (mExecutor != null) {
            mExecutor.OnRibbonUnitFired();
        }
    }

    /**
     * A cancel event at (0, 0) whose event time is 100 ms after its down time. OnChangeStatus
     * dispatches it to drop any press state still held by the view.
     */
    private MotionEvent dummyTouchCancelEvnet() {

        long downTime = SystemClock.uptimeMillis();

        long eventTime = SystemClock.uptimeMillis() + 100;

        float x = 0.0f;

        float y = 0.0f;

        int metaState = 0;

        MotionEvent motionEvent = MotionEvent.obtain(

                downTime,

                eventTime,

                MotionEvent.ACTION_CANCEL,

                x,

                y,

                metaState
        );

        return motionEvent;

    }

    /**
     * This unit always reports false.
     */
    @Override
    public boolean hasToBeNotifiedUpdateStatus() {
        return false;
    }

    /**
     * Values of zero or less are stored but leave the text and cached width unchanged.
     */
    @Override
    public void setTextWithResId(int resId) {
        mTextResId = resId;
        if (mTextResId > 0){
            reloadText();
        }
    }

    /**
     * Resetting the FULL slot to mDefaultWidth throws away the cached measurement. With the
     * default of -1, the next getWidth measures the new text. Nothing happens if the view has no
     * text child or no resource is set.
     */
    public void reloadText(){
        TextView tv = (TextView)mView.findViewById(R.id.text);
        if (tv != null && mTextResId > 0){
            tv.setText(mTextResId);
            mStateWidthMap.remove(UnitDisplayState.FULL);
            mStateWidthMap.put(UnitDisplayState.FULL, mDefaultWidth);
        }
    }

    /**
     * Takes effect at the next reloadText, not at once.
     */
    @Override
    public void setDefaultWidthOption(int widthOption) {
        mDefaultWidth = widthOption;
    }

}
