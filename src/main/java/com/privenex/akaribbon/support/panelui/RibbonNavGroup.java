/*
 * Shows a Spinner of tab names inside an inflated navigation bar and reports tab changes to
 * listeners. Three index-aligned lists (names, text colors, backgrounds) back the adapter; every
 * add or remove method updates all three and then notifies the adapter. When the user picks a tab,
 * onTabChanged fires and the content listener may be asked to show content. setCheckedItem selects
 * a tab from code and records the position, so the resulting selection callback skips those
 * notifications. Shortcut labels on child views are shown or hidden by revealShortcut and matched
 * against typed keys by runShortcutKeyCheck, which keeps its progress in m_nEqualCheck.
 */
package com.privenex.akaribbon.support.panelui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonKeyDirection;

import java.util.ArrayList;
import java.util.List;

public class RibbonNavGroup extends LinearLayout implements View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener {

    /**
     * onTabChanged is called from the spinner's selection handler, and onShortCutRevealed with the
     * index of the matching child.
     */
    public interface OnRibbonNavGroupStatusListener {
        /**
         * Tab Change시 호출 될 수 있도록 한다
         */
        void onTabChanged(RibbonNavGroup a_oNavGroup, View a_oRadioButton, int a_nPosition);
        /**
         * 바로가기 Short cut이 일치 하였을 시 작동하도록
         */
        public void onShortCutRevealed(int a_nNavItemIndex);
        /**
         * 마지막 Nav 영역에서 다음을 누를경우 인식 되도록
         */
        public void OnFocusOut(RibbonKeyDirection a_KeyDirection);
    }

    /**
     * isContentShow is always checked first, so showContentView is called only while content is
     * hidden.
     */
    public interface OnSpinnerClickStatusListener {
        public void showContentView();
        public boolean isContentShow();
    }

    private Spinner navController;
    private ViewGroup navigationBarLayout;
    private OnRibbonNavGroupStatusListener m_oRibbonNavGroupStatusListener;
    private OnSpinnerClickStatusListener m_oOnSpinnerClickStatusListener;
    /**
     * Wraps tabNames itself, so changes to that list reach the spinner after notifyDataSetChanged.
     */
    private ArrayAdapter ncAdapter;

    /**
     * Shortcut matching state carried between runShortcutKeyCheck calls: NO_EQUAL, FIRST_EQUAL
     * after a first-character match, ALL_EQUAL briefly on a full match.
     */
    public int m_nEqualCheck = NO_EQUAL;
    public static final int NO_EQUAL = 0;
    public static final int FIRST_EQUAL = 1;
    public static final int ALL_EQUAL = 2;

    /**
     * getDropDownView reads color and drawable by position, so all three lists must stay the same
     * length and in the same order.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<ColorStateList> tabColorStateList = new ArrayList<>();
    private List<Drawable> tabDrawable = new ArrayList<>();

    /**
     * True for 200 ms after a touch release on the spinner; while set, further releases are
     * consumed.
     */
    private boolean mSpinnerCriticalSection = false;

    public RibbonNavGroup(Context context) {
        this(context, null);
    }

    public RibbonNavGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflateNavigationBarLayout must run first, because initializeNavController sets the adapter
     * on the navController it finds.
     */
    public RibbonNavGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflateNavigationBarLayout();
        initializeNavController();
    }

    /**
     * Same setup for the four-argument superclass constructor, which exists from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RibbonNavGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
        inflateNavigationBarLayout();
        initializeNavController();
    }


    private void inflateNavigationBarLayout() {
        // Inflating into a temporary FrameLayout lets the XML params resolve against a parent.
        // navigation_bar is then removed from it, since a view that has a parent cannot be added
        // to this layout.
        ViewGroup frame = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.pi_tab_navigation_bar, new FrameLayout(getContext()), true);
        navigationBarLayout = (ViewGroup) frame.findViewById(R.id.navigation_bar);
        frame.removeView(navigationBarLayout);
        addView(navigationBarLayout);

        navController = (Spinner) findViewById(R.id.tab_controller);
        navController.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs on every selection, including ones made through setCheckedItem.
                updateSpinnerWidth();
                // A position equal to the one stored by setCheckedItem means the change came from
                // code, so no listener is told.
                if (mNewSelectionPosistion != position) {
                    mIsProcessTabChange = true;
                    if (m_oRibbonNavGroupStatusListener != null) {
                        m_oRibbonNavGroupStatusListener.onTabChanged(RibbonNavGroup.this, view, position);
                    }

                    if (mNewSelectionPosistion != position) {
                        if (m_oOnSpinnerClickStatusListener != null && !m_oOnSpinnerClickStatusListener.isContentShow()) {
                            m_oOnSpinnerClickStatusListener.showContentView();
                        }
                    }
                    // mIsProcessTabChange is true only during the callbacks above, so a
                    // setCheckedItem call made from onTabChanged is ignored. Resetting to -1
                    // clears the stored code-driven position.
                    mIsProcessTabChange = false;
                    mNewSelectionPosistion = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        navController.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With one tab or none, every touch is consumed, so the dropdown does not open.
                if (ncAdapter.getCount() > 1) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A second release within 200 ms of the last one is consumed; the posted
                        // Runnable clears the flag.
                        if (mSpinnerCriticalSection) {
                            return true;
                        }
                        mSpinnerCriticalSection = true;
                        navController.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSpinnerCriticalSection = false;
                            }
                        }, 200);

                    }
                } else {
                    return true;
                }
                return false;
            }
        });

        tabNames.clear();
        tabColorStateList.clear();
        tabDrawable.clear();
    }

    /**
     * New width = spinner chrome (spinner width minus the current text1 width) + measured width of
     * the selected item, at least the minimum. For example, 300 - 220 = 80 plus 150 gives 230;
     * with 100 instead it gives 180, raised to a minimum of 200. Returns early while the spinner
     * has no text1 view.
     */
    private void updateSpinnerWidth() {
        if (navController == null || (navController != null && navController.findViewById(android.R.id.text1) == null))
            return;

        View oView = ncAdapter.getView(navController.getSelectedItemPosition(), null, this);
        oView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int notIncludeTextViewWidth = (navController.getWidth() - navController.findViewById(android.R.id.text1).getWidth());
        int newWidth = notIncludeTextViewWidth + oView.getMeasuredWidth();
        int minWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.ribbon_nav_controller_min_width);
        ViewGroup.LayoutParams layoutParams = navController.getLayoutParams();
        layoutParams.width = newWidth >= minWidth ? newWidth : minWidth;
        navController.requestLayout();
    }

    private void initializeNavController() {
        ncAdapter = new RibbonNavGroup.NavGroupAdapter(getContext(),
                R.layout.ribbon_nav_spinner_item_layout,
                android.R.id.text1,
                tabNames);
        // The dropdown rows use a separate layout from the closed spinner's item.
        ncAdapter.setDropDownViewResource(R.layout.ribbon_nav_item_layout);
        navController.setAdapter(ncAdapter);
    }

    private boolean mIsProcessTabChange;
    private int mNewSelectionPosistion;

    public void addTab(String tabName, ColorStateList textColor, Drawable drawable) {
        tabNames.add(tabName);
        tabColorStateList.add(textColor);
        tabDrawable.add(drawable);
        ncAdapter.notifyDataSetChanged();
    }

    /**
     * The index must lie from 0 to the size, as List.add requires; later tabs shift up by one in
     * all three lists.
     */
    public void addTabAtIndex(int index, String tabName, ColorStateList textColor, Drawable drawable) {
        tabNames.add(index, tabName);
        tabColorStateList.add(index, textColor);
        tabDrawable.add(index, drawable);
        ncAdapter.notifyDataSetChanged();
    }

    public void removeAtIndex(int index) {
        tabNames.remove(index);
        tabColorStateList.remove(index);
        tabDrawable.remove(index);
        ncAdapter.notifyDataSetChanged();
    }

    public void removeAll() {
        tabNames.clear();
        tabColorStateList.clear();
        tabDrawable.clear();
        ncAdapter.notifyDataSetChanged();
    }

    /**
     * Only the name changes; the tab keeps its color and background.
     */
    public void changeTabAtIndex(int index, String tabName) {
        tabNames.set(index, tabName);
        ncAdapter.notifyDataSetChanged();
    }

    private class NavGroupAdapter extends ArrayAdapter<String> {

        public NavGroupAdapter(Context context, int resource,
                               int textViewResourceId, List<String> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
            final View oView = super.getDropDownView(position, convertView, parent);

            // Text의 클릭 상태를 확장하기 위해 임의로 클릭시 체크 변경
            if (navController.getSelectedItemPosition() == position) {
                // Only the selected row is marked checked and given its own click handler.
                if (oView instanceof Checkable) {
                    ((Checkable) oView).setChecked(true);
                }
                // Choosing the position that is already selected does not change the spinner's
                // selection, so this handler shows hidden content itself. It then passes the click
                // to the list as a normal item click.
                oView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (m_oOnSpinnerClickStatusListener != null && !m_oOnSpinnerClickStatusListener.isContentShow()) {
                            m_oOnSpinnerClickStatusListener.showContentView();
                        }
                        if (oView.getParent() instanceof AbsListView) {
                            ((AbsListView)oView.getParent()).performItemClick(oView, position, position);
                        }
                    }
                });
            } else {
                // Clears a handler a recycled view may still carry and makes the row
                // non-clickable, so the list handles its click as usual.
                oView.setOnClickListener(null);
                oView.setClickable(false);
            }

            // The dropdown layout must contain text1. Color and background come from the lists at
            // the same position.
            TextView tabName = (TextView)oView.findViewById(android.R.id.text1);
            tabName.setTextColor(tabColorStateList.get(position));
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if(Build.VERSION.SDK_INT <= 15){
                oView.setBackgroundDrawable(tabDrawable.get(position));
            }else {
                oView.setBackground(tabDrawable.get(position));
            }

            return oView;
        }

    }

    public void setOnNavGroupStatusListener(
            OnRibbonNavGroupStatusListener a_oRibbonTabGroupStatusListener) {
        m_oRibbonNavGroupStatusListener = a_oRibbonTabGroupStatusListener;
    }

    public void setOnSpinnerClickStatusListener(OnSpinnerClickStatusListener oOnSpinnerClickStatusListener) {
        m_oOnSpinnerClickStatusListener = oOnSpinnerClickStatusListener;
    }

    /**
     * Selects the given item, unless a tab change is currently being processed.
     * @param a_nCheckedId the position of the item to select.
     */
    public void setCheckedItem(int a_nCheckedId) {
        // Ignored while onItemSelected is notifying listeners.
        if (!mIsProcessTabChange) {
            if (navController.getSelectedItemPosition() != a_nCheckedId) {
                // The position is recorded only when it differs from the current one, so the
                // selection callback it triggers skips the listener calls.
                mNewSelectionPosistion = a_nCheckedId;
            }
            navController.setSelection(a_nCheckedId);
        }
    }

    public void setFocusedItem(int a_nFocusedItem) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Interface handlers with empty bodies; onKey returns false, so key events keep their default
     * handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event ) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
        }
        return false;
    }

    /**
     * Shortcut 대한 View를 복원 한다
     */
    public void revealShortcut(boolean a_bRevealed) {

        // Checks only the direct children of this layout. A shortcut label with no text is always
        // hidden, whatever a_bRevealed is.
        for (int i = 0; i < getChildCount(); i++) {
            TextView oShortview = (TextView)getChildAt(i).findViewById(R.id.shortcut);
            if (oShortview == null) {
                continue;
            }

            if (oShortview.getText() == null || !(oShortview.getText().length() > 0)) {
                oShortview.setVisibility(View.GONE);
                continue;
            }

            oShortview.setVisibility(a_bRevealed? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @return Shortcut의 현재 보여 짐 상태를 확인
     */
    public boolean isShortcutRevealed() {
        // Reads only the first child, which must contain a shortcut view.
        return getChildCount() == 0 ? false : getChildAt(0).findViewById(R.id.shortcut).getVisibility() == View.VISIBLE;
    }

    /**
     * @return Short cut이 일치 확인 여부를 판단하여 값을 반환 함
     */
    public int runShortcutKeyCheck(String a_sKeyCode) {

        String sShortViewText;
        // For example, with labels "AB" and "C": key "A" at NO_EQUAL matches the first character
        // of "AB" and returns FIRST_EQUAL. Key "C" matches "C" in full, calls onShortCutRevealed
        // with that child's index, and returns ALL_EQUAL. The first matching child wins.
        for (int i = 0; i < getChildCount(); i++) {

            TextView oShortview = (TextView)getChildAt(i).findViewById(R.id.shortcut);
            if(oShortview ==null || oShortview.getText() == null) {
                continue;
            }
            // The label text must be a plain String for this cast.
            sShortViewText = (String) oShortview.getText();

            if (m_nEqualCheck == NO_EQUAL) {
                if (sShortViewText.equals(a_sKeyCode)) {
                    if (m_oRibbonNavGroupStatusListener != null) {
                        m_oRibbonNavGroupStatusListener.onShortCutRevealed(i);
                    }
                    m_nEqualCheck = ALL_EQUAL;
                    break;
                } else if (!sShortViewText.isEmpty() && sShortViewText.substring(0, 1).equals(a_sKeyCode)) {
                    m_nEqualCheck = FIRST_EQUAL;
                    break;
                }
            } else if (m_nEqualCheck == FIRST_EQUAL) {
                // In FIRST_EQUAL only a full match counts; with no match the state stays
                // FIRST_EQUAL for the next call.
                if (sShortViewText.equals(a_sKeyCode)) {
                    if (m_oRibbonNavGroupStatusListener != null) {
                        m_oRibbonNavGroupStatusListener.onShortCutRevealed(i);
                    }
                    m_nEqualCheck = ALL_EQUAL;
                    break;
                }
            }
        }

        // A full match is returned once and the state goes back to NO_EQUAL, so the next call
        // starts fresh.
        if (m_nEqualCheck == ALL_EQUAL) {
            m_nEqualCheck = NO_EQUAL;
               return ALL_EQUAL;
        }

        return m_nEqualCheck;
    }

}
