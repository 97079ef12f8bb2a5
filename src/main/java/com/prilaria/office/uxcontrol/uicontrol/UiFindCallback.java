/*
 * Drives the contextual action bar used for text search. onCreateActionMode inflates the menu and
 * a custom layout that holds the search field, then wires the listeners; from then on, every other
 * method relies on the stored Menu and EditText. Edits keep the next and previous items enabled
 * only while the field is non-empty. Enter and those two items call the abstract find with the
 * current text and a direction. The option item hands off to the abstract showOptionMenu, and the
 * option popup reports match-case and whole-word changes back through the listener callbacks,
 * which update the flags.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.util.EditorUtil;
import com.privenex.util.InputLengthFilter;

public abstract class UiFindCallback implements
    ActionMode.Callback,
    UiFindMenuFragment.OnConfigurationChangeListener,
    UiReplaceStatusListener
{
    private Context        mContext            = null;
    private View        mCustomLayout;
    protected FrameLayout    mFindLayout;
    protected EditText    mFindEditText;
    protected String    mTextToFind;
    protected String    mTextToReplace;
    /**
     * These search flags are written only by the option callbacks below and read through
     * shouldMatchCase and shouldMatchWholeWord.
     */
    protected boolean mbMatchCase = false;
    /**
     * Set to true whenever either search option changes; nothing in this class resets it.
     */
    protected boolean    m_bSeekConfigChanged = false;
    protected boolean   mbWholeWordOnly;
    /**
     * Holds MODE_FIND or MODE_NONE; updateLayout and the Enter key handler act only in MODE_FIND.
     */
    protected int        m_nMode;
    /**
     * True from onCreateActionMode until onDestroyActionMode, and reported by isShow.
     */
    protected boolean m_bActionmodeShow;
    private boolean m_bIsEnteredFindText = false;
    /**
     * Never assigned in this class, so the null checks in onOrientationChanged, onLocale and
     * dispatchKeyEvent skip the popup until something sets it.
     */
    protected UiFindMenuFragment mOptionFragment;
    public  static final int MODE_NONE = -1;
    public  static final int MODE_FIND = 0;

    private ActionMode m_oActionmode;
    private Menu mMenu;

    public UiFindCallback(Context context)
    {
        mbWholeWordOnly = false;
        m_nMode = MODE_FIND;
        mContext = context;
    }
    public boolean shouldMatchCase()    {    return mbMatchCase;    }
    public boolean shouldMatchWholeWord()    {    return mbWholeWordOnly;    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate( R.menu.find_actionmode, menu);
        mCustomLayout = LayoutInflater.from(mContext).inflate(R.layout.frame_actionmode_common_find, null);
        // The mode, menu and flag are stored before initUI and the listeners run, because
        // notifyTextChange and updateLayout read mMenu and would fail on null.
        m_oActionmode = mode;
        m_nMode = MODE_FIND;
        mMenu = menu;
        m_bActionmodeShow = true;
        
        initUI();
        setListeners();
        updateLayout();

        mode.setCustomView(mCustomLayout);

        // This first call sets the next and previous items from the field's starting contents,
        // because the text watcher fires only on later edits.
        notifyTextChange();

        initMenuItemIcon();

        return true;
    }

    private void initMenuItemIcon() {
        // The forward icon passes 180.0f together with the same backward drawable that
        // find_previous uses.
        mMenu.findItem(R.id.find_next).setIcon(RibbonUtils.getDrawableStateList(mContext, R.drawable.p7_ed_ico_backward, 180.0f));
        mMenu.findItem(R.id.find_previous).setIcon(RibbonUtils.getDrawableStateList(mContext, R.drawable.p7_ed_ico_backward));
        mMenu.findItem(R.id.option_button).setIcon(RibbonUtils.getDrawableStateList(mContext, R.drawable.p7_ed_ico_setting));
    }

    private void initUI()
    {
        mFindLayout = (FrameLayout)mCustomLayout.findViewById(R.id.find_layout);
        mFindEditText = (EditText)mCustomLayout.findViewById(R.id.find);
        // The input filters come from an InputLengthFilter built with a length of 40.
        mFindEditText.setFilters(new InputLengthFilter(mContext, 40).getFilters());
        mFindEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard action key reports IME_ACTION_SEARCH but is labelled with the done string.
        mFindEditText.setImeActionLabel(mContext.getString (R.string.cm_btn_done), EditorInfo.IME_ACTION_SEARCH);
        mFindEditText.requestFocus();
    }

    private void setListeners()
    {
        // This detector claims the touch event on which a double tap is recognised, so the
        // EditText never receives it, while other events return false and reach the field
        // normally. Together with setLongClickable(false), this keeps those gestures from acting
        // on the field's text.
        final GestureDetector doubleTapFilter = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });

        mFindEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
                // Re-evaluates the menu items after every edit, including setText calls made by
                // setFindText.
                notifyTextChange();
            }
        });

        mFindEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                switch(keyCode)
                {
                case KeyEvent.KEYCODE_ENTER:
                    // Only the release of Enter triggers a forward search, and it is consumed even
                    // when the field is empty; the key press returns false and passes on.
                    if(event.getAction() == KeyEvent.ACTION_UP && m_nMode == MODE_FIND)
                    {
                        if(mFindEditText.length() > 0)
                        {
                            String findText = mFindEditText.getText().toString();
                            find(findText, true);
                        }
                        ret = true;
                    }
                    break;
                }

                return ret;
            }
        });

        mFindEditText.setLongClickable(false);
        mFindEditText.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return doubleTapFilter.onTouchEvent(event);
            }
        });
    }

    protected void notifyTextChange()
    {
        // For example, an empty field gives length 0, which disables both next and previous;
        // typing one character enables both.
        boolean enabled = (mFindEditText.length() > 0);

        mMenu.findItem(R.id.find_next).setEnabled(enabled);
        mMenu.findItem(R.id.find_previous).setEnabled(enabled);
        // A hook with an empty body in this class, called after the item states are set.
        this.setButtonEnabled();
    }

    public void setFindNextEnable(boolean a_bEnable)
    {
        mMenu.findItem(R.id.find_next).setEnabled(a_bEnable);
    }

    public void setFindPrevEnable(boolean a_bEnable)
    {
        mMenu.findItem(R.id.find_previous).setEnabled(a_bEnable);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // The keyboard is shown 100 ms later, and only if the field still exists and holds focus
        // at that moment.
        if ( mFindEditText != null )
            mFindEditText.postDelayed(new Runnable()
        {@Override
            public void run() {
            if(mFindEditText != null && mFindEditText.isFocused())
            {
                EditorUtil.showIme(mContext, mFindEditText);
            }
        }}, 100);

        return true;
    }

    public abstract void find(String text, boolean bForward);

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        // The text is read fresh from the field on every click rather than taken from mTextToFind.
        String findText = mFindEditText.getText().toString();

        if (item.getItemId() == R.id.find_next)
        {
            find(findText, true);
        }
        else if (item.getItemId() == R.id.find_previous)
        {
            find(findText, false);
        }
        else if (item.getItemId() == R.id.option_button)
        {
            // The keyboard is hidden before the options appear so it does not cover them.
            EditorUtil.hideIme( mContext, mFindEditText.getWindowToken());
            showOptionMenu();
        }

        // Returns true for every item, including ids not matched above.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        EditorUtil.hideIme( mContext, mFindEditText.getWindowToken());
        // After this, isShow reports false until the action mode is created again.
        m_bActionmodeShow = false;
    }

    public void updateLayout()
    {
        // In MODE_NONE, both groups keep whatever visibility they already had.
        if(m_nMode == MODE_FIND)
        {
            mMenu.setGroupVisible(R.id.find_group, true);
            mMenu.setGroupVisible(R.id.option_group, true);
        }
    }

    public boolean isShow()
    {
        return m_bActionmodeShow;
    }

    public EditText getFindEditText()
    {
        return mFindEditText;
    }

    public boolean isEditTextFocused()
    {
        return mFindEditText.isFocused();
    }

    public void setFindText(String text)
    {
        // Does nothing before onCreateActionMode creates the field; afterwards, setText triggers
        // the text watcher and so updates the menu items.
        if(mFindEditText != null)
        {
            mFindEditText.setText(text);
        }
    }

    public void onOrientationChanged(int orientation)
    {
        // Re-applies group visibility, then lets an open option popup reposition itself.
        updateLayout();

        if(mOptionFragment != null && mOptionFragment.isPopupShowing())
            mOptionFragment.onOrientationChanged();
    }

    public void onLocale()
    {
        if(mOptionFragment != null && mOptionFragment.isPopupShowing())
            mOptionFragment.onLocale();
    }

    public void dispatchKeyEvent()
    {
        if(mOptionFragment != null && mOptionFragment.isPopupShowing())
            mOptionFragment.dispatchKeyEvent();
    }
    public abstract void showOptionMenu();


    public void findNext()
    {
        // Searches forward using mTextToFind, which this class never assigns, rather than the
        // field's current text.
        find(mTextToFind, true);
    }

    @Override
    public void onMatchCaseConfigChanged(boolean bMatchCase) {
        mbMatchCase = bMatchCase;
        // The new value is stored and the change is marked through m_bSeekConfigChanged; no search
        // is run here.
        m_bSeekConfigChanged = true;
    }

    @Override
    public void onWholeWordConfigChanged(boolean bWholeWordOnly) {
        mbWholeWordOnly = bWholeWordOnly;
        m_bSeekConfigChanged = true;
    }

    @Override
    public void onRaiseKeypad() {
        // Shows the keyboard after 300 ms if the field still has focus; the option popup calls
        // this after dismissing. Unlike onPrepareActionMode, there is no null check, so
        // onCreateActionMode must have run first.
        mFindEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mFindEditText.isFocused())
                {
                    EditorUtil.showIme(mContext, mFindEditText);
                }
            }
        }, 300);
    }

    public void finish() {
        // Requires onCreateActionMode to have stored the mode first.
        m_oActionmode.finish();
    }

    @Override
    public void setEnabled(boolean findEnabled, boolean replaceEnabled)
    {}

    protected void setButtonEnabled() {
    }
}
