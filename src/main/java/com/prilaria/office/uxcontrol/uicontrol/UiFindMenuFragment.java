/*
 * Builds and shows the search option popup. onCreateView fills a two-entry list of checkable
 * options, binds it to a ListView through the adapter, and shows the cached PopupWindow below the
 * action bar, right-aligned to a parent view. Tapping a row flips its check state and reports the
 * new value to the OnConfigurationChangeListener, with the callback chosen by row position. When
 * the listener offers replacement, the document is in edit mode and the phone layout applies, a
 * button toggles the replace flag, raises the keypad and closes the popup. Locale and key events
 * close the popup, and orientation changes close it and show it again 300 ms later.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.common.TargetScreenDpi;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class UiFindMenuFragment implements
    AdapterView.OnItemClickListener,
    E.EV_DOCEXTENSION_TYPE
{
    public static final String TAG = "find menu";

    /**
     * Row views are recycled through convertView, and each row is tagged with its position so the
     * click listener can recover it.
     */
    class FindMenuListAdaptor extends ArrayAdapter<FindListItem>
    {
        public FindMenuListAdaptor(Context context, int textViewResourceId,
                ArrayList<FindListItem> m_oItems)
        {
            super(context, textViewResourceId, m_oItems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;
            if (convertView == null)
            {
                view = LayoutInflater.from(getContext()).inflate(R.layout.p7_frame_panel_find_replace_menu_item,
                        parent, false);
                convertView = view;
            }
            else
            {
                view = convertView;
            }

            view.setTag(position);
            // Because the row has its own click listener, a tap is routed to onItemClick directly
            // with a null AdapterView; onItemClick uses only the position.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = (Integer) v.getTag();
                    onItemClick(null, v, position, v.getId());
                }
            });

            FindListItem oitem = getItem(position);

            // title
            TextView oTitleview = (TextView) view.findViewById(com.google.firebase.R.id.title);
            // The title and check state are rebound on every call, so a recycled row always shows
            // the item at its current position.
            oTitleview.setText(m_oActivity.getString(oitem.mFindTitleId));

            // check
            CheckBox oCheckbox = (CheckBox) view.findViewById(R.id.check);
            oCheckbox.setChecked(oitem.mbChecked);

            return convertView;
        }
    }

    private FindMenuListAdaptor adapter;
    private PopupWindow mPopupWindow = null;
    private View m_oPopupWindowParentView;

    private Activity m_oActivity;
    private ArrayList<FindListItem> m_oItems;
    /**
     * Runs the delayed dismiss and re-show runnables on the thread that created this object.
     */
    private Handler m_oHandler = new Handler();

    private ListView mFindMenuFragmentList;

    public interface OnConfigurationChangeListener
    {
        void onMatchCaseConfigChanged(boolean bMatchCase);
        void onWholeWordConfigChanged(boolean bWholeWordOnly);
        void onRaiseKeypad();
        /**
         * Together with edit mode and the phone layout, this decides whether the mode switch
         * button appears.
         */
        boolean checkReplaceOffered();
    };

    private boolean mbReplaceMode;
    /**
     * A no-op default that the constructor replaces with its listener argument.
     */
    private OnConfigurationChangeListener mListener = new OnConfigurationChangeListener()
    {
        @Override public void onMatchCaseConfigChanged(boolean bMatchCase) {}
        @Override public void onWholeWordConfigChanged(boolean bWholeWordOnly) {}
        @Override public void onRaiseKeypad() {}
        @Override public boolean checkReplaceOffered() { return false; }
    };

    public class FindListItem
    {
        public boolean mbChecked;
        public int mFindTitleId;

        public FindListItem(int nFindTitleId)
        {
            mFindTitleId = nFindTitleId;
        }
    }

    public UiFindMenuFragment(Activity a_oActivity, boolean bReplaceMode, OnConfigurationChangeListener l)
    {
        m_oActivity = a_oActivity;
        mbReplaceMode = bReplaceMode;
        mListener = l;
    }

    public void onCreateView(View a_oParent, boolean bMatchCase, boolean bWholewordOnly)
    {
        m_oPopupWindowParentView = a_oParent;
        boolean isPhone = !DeviceUtil.isTablet(m_oActivity);

        // Row order matters: onItemClick maps position 0 to match case and position 1 to whole
        // word, so the items must be added in this order.
        m_oItems = new ArrayList<FindListItem>();
        m_oItems.add( new FindListItem( R.string.string_common_search_option_match_case ) );
        m_oItems.get(0).mbChecked = bMatchCase;
        m_oItems.add( new FindListItem( R.string.string_common_search_option_whole_words_only ) );
        m_oItems.get(1).mbChecked = bWholewordOnly;

        int docType = CoCoreFunctionInterface.getInstance().getDocumentExtType();
        switch (docType)
        {
        // for these document types the second option matches the entire cell
        case 5:
        case 20:
            // Forcing isPhone to true also lets the mode button appear on tablets for these types.
            isPhone = true;
            m_oItems.get(1).mFindTitleId = R.string.string_common_search_option_entire_cell;
            break;

        default:
            break;
        }

        View view = LayoutInflater.from(m_oActivity).inflate(R.layout.p7_frame_panel_find_replace_menu, null);
        adapter = new FindMenuListAdaptor(m_oActivity, R.layout.p7_frame_panel_find_replace_menu_item, m_oItems);
        mFindMenuFragmentList = (ListView) view.findViewById(R.id.list);
        mFindMenuFragmentList.setAdapter(adapter);
        mFindMenuFragmentList.setOnItemClickListener(this);
        mFindMenuFragmentList.requestFocus();

        // Edit mode requires an UxDocEditorBase activity whose getViewMode() is not 1; any other
        // activity counts as not editing.
        boolean bEditMode = true;
        if (m_oActivity instanceof UxDocEditorBase) {
            UxDocEditorBase editBase = (UxDocEditorBase) m_oActivity;
            bEditMode = !(editBase.getViewMode() == 1);
        }
        else
            bEditMode = false;
        // All three conditions must hold: the listener offers replacement, the document is in edit
        // mode, and isPhone is true, whether from the device or forced above.
        if (mListener.checkReplaceOffered() && bEditMode && isPhone)
        {
            Button b = (Button)view.findViewById(R.id.change_mode_btn);
            View divider = view.findViewById(R.id.divider);
            b.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            if (mbReplaceMode)
                b.setText(R.string.string_common_search_option_change_to_find_mode);
            else
                b.setText(R.string.string_common_search_option_change_to_replace_mode);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the local flag flips; no listener method receives the new mode.
                    mbReplaceMode = !mbReplaceMode;
                    mListener.onRaiseKeypad();
                    mPopupWindow.dismiss();
                }
            });
        }

        // If a popup already exists, it is returned as is and the view built in this call is not
        // placed in it.
        createPopupWindow(view);

        if(mPopupWindow != null)
        {
            // createPopupWindow leaves the popup non-focusable, so focus is turned on here before
            // showing, letting the list take key focus.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);

            int y = ((UxOfficeBaseActivity)m_oActivity).getSupportActionBar().getHeight();

            int location[] = new int[2];
            m_oPopupWindowParentView.getLocationOnScreen(location);
            // Right-aligns the popup with the parent; for example, location[0] 0, getRight() 1080
            // and a popup width of 600 give x = 480, so the popup's right edge lands at 1080.
            int x = location[0] + m_oPopupWindowParentView.getRight() - mPopupWindow.getWidth();

            // y starts at the action bar height, and in edit mode the int returned by
            // TargetScreenDpi.isStatusBar is added to it.
            mPopupWindow.showAtLocation(m_oPopupWindowParentView, Gravity.NO_GRAVITY, x, y + (bEditMode ? TargetScreenDpi.isStatusBar(m_oActivity) : 0));
        }
    }

    public PopupWindow createPopupWindow(View contentView)
    {
        if(mPopupWindow != null)
        {
            // Once created, the popup is reused for the life of this object, along with its
            // content view and settings.
            return mPopupWindow;
        }
        else
        {
            mPopupWindow = new PopupWindow(
                    contentView,
                    m_oActivity.getResources().getDimensionPixelSize(R.dimen.search_option_menu_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            mPopupWindow.setBackgroundDrawable(m_oActivity.getResources().getDrawable(R.drawable.cmd_popup_native_bg));
            mPopupWindow.setFocusable(false);
            mPopupWindow.setTouchable(true);
            // Outside touch is enabled so that touches beyond the popup reach the interceptor as
            // ACTION_OUTSIDE.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setClippingEnabled(false);
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    boolean ret = false;
                    if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
                    {
                        // The dismiss and keypad request run 300 ms later, and the outside touch
                        // is consumed.
                        m_oHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mPopupWindow.dismiss();
                                mListener.onRaiseKeypad();
                            }
                        }, 300);
                        ret =  true;
                    }

                    return ret;
                }
            });
        }

        return mPopupWindow;
    }

    public boolean isPopupShowing()
    {
        // Stays false until onCreateView has created the popup.
        if(mPopupWindow == null)
            return false;
        return mPopupWindow.isShowing();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        FindListItem item = m_oItems.get(position);
        // The item is toggled first and its new value is reported; for example, tapping an
        // unchecked match case row passes true to onMatchCaseConfigChanged.
        item.mbChecked = !item.mbChecked;

        switch(position)
        {
        case 0:
            mListener.onMatchCaseConfigChanged(item.mbChecked);
            break;
        case 1:
            mListener.onWholeWordConfigChanged(item.mbChecked);
            break;
        }

        // Redraws the rows so each checkbox shows its new state.
        adapter.notifyDataSetChanged();
    }

    public void onLocale()
    {
        // Just closes an open popup, the same as dispatchKeyEvent.
        if(isPopupShowing())
            mPopupWindow.dismiss();
    }

    public void dispatchKeyEvent()
    {
        if(isPopupShowing())
            mPopupWindow.dismiss();
    }

    public void onOrientationChanged()
    {
        if(isPopupShowing())
        {
            // Dismissed at once and shown again after 300 ms, using the same position calculation
            // as onCreateView with the parent's new location and action bar height.
            mPopupWindow.dismiss();

            m_oHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    boolean bEditMode = true;
                    if (m_oActivity instanceof UxDocEditorBase) {
                        UxDocEditorBase editBase = (UxDocEditorBase) m_oActivity;
                        bEditMode = !(editBase.getViewMode() == 1);
                    }
                    else
                        bEditMode = false;

                    int y = ((UxOfficeBaseActivity)m_oActivity).getSupportActionBar().getHeight();

                    int location[] = new int[2];
                    m_oPopupWindowParentView.getLocationOnScreen(location);
                    int x = location[0] + m_oPopupWindowParentView.getRight() - mPopupWindow.getWidth();
                    mPopupWindow.showAtLocation(m_oPopupWindowParentView, Gravity.NO_GRAVITY, x, y + (bEditMode ? TargetScreenDpi.isStatusBar(m_oActivity) : 0));
                }
            }, 300);
        }
    }
}
