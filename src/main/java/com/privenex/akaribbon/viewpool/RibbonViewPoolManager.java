/*
 * Keeps pre-inflated ribbon views in ten static pools, one per layout kind, so ribbon building can
 * reuse views instead of inflating them each time. PrePareViewPool fills each list. Each getter
 * then hands out a view from its recycle queue if one is waiting, and otherwise takes the next one
 * from a lazily created iterator over its list; it throws when both are used up.
 * releaseRibbonButtonView detaches a single view and queues it for its own kind, while
 * releaseAllRibbonView resets every view, nulls every iterator and empties every queue, so the
 * next getters start over from the head of each list. All state is static, so every caller in the
 * process shares the same pools.
 */
package com.privenex.akaribbon.viewpool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Ribbon View Pool
 */
public class RibbonViewPoolManager {
    /*************************************************************************************
     *
     * View Caching DataStructure
     *
     *************************************************************************************/
    private static int RIBBON_CHECKABLE_BUTTON_VIEW_POOL_SIZE = 100;
    /**
     * Each pool ends up with one more view than its constant, because the fill loops run from 0
     * through the value inclusive. For example, 150 gives 151 plain buttons, and the 0 of
     * RIBBON_DEINCREASE_VIEW_POOL_SIZE still gives one view.
     */
    private static int RIBBON_BUTTON_VIEW_POOL_SIZE = 150;
    private static int RIBBON_FRAME_DESK_VIEW_POOL_SIZE = 20;
    private static int RIBBON_PANEL_DESK_VIEW_POOL_SIZE = 20;
    private static int RIBBON_CUSTOM_DESK_VIEW_POOL_SIZE = 5;
    private static int RIBBON_DEINCREASE_VIEW_POOL_SIZE = 0;
    private static int RIBBON_COLOR_BUTTON_VIEW_POOL_SIZE = 50;
    private static int RIBBON_SPINNER_BUTTON_VIEW_POOL_SIZE = 20;
    private static int RIBBON_CHECKABLE_BOTTOM_TEXT_BUTTON_VIEW_POOL_SIZE = 100;
    private static int RIBBON_BOTTOM_TEXT_BUTTON_VIEW_POOL_SIZE = 150;

    /**
     * Backing lists hold every pooled view. They are filled only by PrePareViewPool and nothing
     * here removes from them, and releaseRibbonButtonView uses membership in them to tell which
     * kind a view is.
     */
    private static List<View> m_RibbonButtonViewPool = new ArrayList<View>();
    private static List<View> m_RibbonCheckableButtonViewPool = new ArrayList<View>();
    private static List<View> m_RibbonFrameDeskViewPool = new ArrayList<View>();
    private static List<View> m_RibbonPanelDeskViewPool = new ArrayList<View>();
    private static List<View> m_RibbonCustomDeskViewPool = new ArrayList<View>();
    private static List<View> m_RibbonDeincreaseViewViewPool = new ArrayList<View>();
    private static List<View> m_RibbonColorButtonViewPool = new ArrayList<View>();
    private static List<View> m_RibbonSpinnerViewPool = new ArrayList<View>();
    private static List<View> m_RibbonBottomTextButtonViewPool = new ArrayList<View>();
    private static List<View> m_RibbonCheckableBottomTextButtonViewPool = new ArrayList<View>();

    /**
     * Per-kind cursors into the lists, created on the first getter call and set back to null by
     * releaseAllRibbonView. A view the cursor has already passed is either in use or waiting in
     * the matching recycle queue.
     */
    private static Iterator<View> m_RibbonButtonIterator;
    private static Iterator<View> m_RibbonCheckableButtonIterator;
    private static Iterator<View> m_RibbonFrameDeskIterator;
    private static Iterator<View> m_RibbonPanelDeskIterator;
    private static Iterator<View> m_RibbonCustomDeskIterator;
    private static Iterator<View> m_RibbonDeincreaseViewIterator;
    private static Iterator<View> m_RibbonColorButtonIterator;
    private static Iterator<View> m_RibbonSpinnerIterator;
    private static Iterator<View> m_RibbonBottomTextButtonIterator;
    private static Iterator<View> m_RibbonCheckableBottomTextButtonIterator;

    /**
     * Views handed back through releaseRibbonButtonView wait here in arrival order: put adds at
     * the tail and poll takes the head. These deques have no capacity bound, and they are served
     * before any untouched view from the list.
     */
    private static LinkedBlockingDeque<View> m_RibbonButtonRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonCheckableButtonRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonFrameDeskRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonPanelDeskRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonCustomDeskRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonDeincreaseViewRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonColorButtonRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonSpinnerButtonRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonBottomTextButtonRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonCheckableBottomTextButtonRecycleQueue = new LinkedBlockingDeque<View>();

    /*************************************************************************************
     *
     * View Caching DataStructure Prepare Function
     *
     *************************************************************************************/
    public static void PrePareViewPool(LayoutInflater inflator)   {
        // Inflating with a null root leaves each view without a parent and without layout params
        // from one. A second call appends another full set to every list. Filling should happen
        // before the first getter call of a cycle, because an ArrayList iterator created earlier
        // treats the added elements as a concurrent modification and throws on next.
        int i;
        // Inclusive bound: i runs from 0 to 100, so this adds 101 checkable buttons.
        for( i = 0 ; i <= RIBBON_CHECKABLE_BUTTON_VIEW_POOL_SIZE ; i++ )
            m_RibbonCheckableButtonViewPool.add(inflator.inflate(R.layout.ribbon_button_checkable, null));

        for( i = 0 ; i <= RIBBON_BUTTON_VIEW_POOL_SIZE ; i++ )
            m_RibbonButtonViewPool.add(inflator.inflate(R.layout.ribbon_button, null));

        for( i = 0 ; i <= RIBBON_FRAME_DESK_VIEW_POOL_SIZE ; i++ )
            m_RibbonFrameDeskViewPool.add( inflator.inflate(R.layout.group_frame, null));

        for( i = 0 ; i <= RIBBON_PANEL_DESK_VIEW_POOL_SIZE ; i++ )
            m_RibbonPanelDeskViewPool.add( inflator.inflate(R.layout.group_panel, null));

        for( i = 0 ; i <= RIBBON_CUSTOM_DESK_VIEW_POOL_SIZE ; i++ )
            m_RibbonCustomDeskViewPool.add( inflator.inflate(R.layout.group_custom, null));

        // With the size at 0 this loop still runs once, so isNeedPrePareViewPool sees a non-empty
        // list after preparation.
        for( i = 0 ; i <= RIBBON_DEINCREASE_VIEW_POOL_SIZE ; i++ )
            m_RibbonDeincreaseViewViewPool.add( inflator.inflate(R.layout.ribbon_deincrease, null));

        for( i = 0 ; i <= RIBBON_COLOR_BUTTON_VIEW_POOL_SIZE ; i++ )
            m_RibbonColorButtonViewPool.add( inflator.inflate(R.layout.ribbon_button_color, null));

        for( i = 0 ; i <= RIBBON_SPINNER_BUTTON_VIEW_POOL_SIZE ; i++ )
            m_RibbonSpinnerViewPool.add( inflator.inflate(R.layout.ribbon_spinner, null));

        for( i = 0 ; i <= RIBBON_CHECKABLE_BOTTOM_TEXT_BUTTON_VIEW_POOL_SIZE ; i++ )
            m_RibbonCheckableBottomTextButtonViewPool.add(inflator.inflate(R.layout.ribbon_button_checkable_bottom_text, null));

        for( i = 0 ; i <= RIBBON_BOTTOM_TEXT_BUTTON_VIEW_POOL_SIZE ; i++ )
            m_RibbonBottomTextButtonViewPool.add( inflator.inflate(R.layout.ribbon_button_bottom_text, null));
    }

    public static  boolean  isNeedPrePareViewPool()    {
        // Returns true if any one list is empty, not only when all are. PrePareViewPool adds to
        // every list regardless, so preparing when only some lists are empty also grows the
        // others.
        if( m_RibbonCheckableButtonViewPool.size() == 0     ||
            m_RibbonButtonViewPool.size() == 0              ||
            m_RibbonFrameDeskViewPool.size() == 0           ||
            m_RibbonPanelDeskViewPool.size() == 0           ||
            m_RibbonCustomDeskViewPool.size() == 0          ||
            m_RibbonDeincreaseViewViewPool.size() == 0      ||
            m_RibbonColorButtonViewPool.size() == 0         ||
            m_RibbonSpinnerViewPool.size() == 0             ||
            m_RibbonCheckableBottomTextButtonViewPool.size() == 0 ||
            m_RibbonBottomTextButtonViewPool.size() == 0 )
            return true;
        else
            return false;
    }

    /*************************************************************************************
     *
     * View Caching DataStructure Getter Function
     *
     *************************************************************************************/
    public static View getRibbonButtonView()  {
        // Created lazily so that it walks the list as PrePareViewPool filled it. Keeping it in the
        // static field across calls is what stops fresh views from being handed out twice.
        if( m_RibbonButtonIterator == null )
            m_RibbonButtonIterator = m_RibbonButtonViewPool.iterator();

        // Recycled views take priority, so the list cursor only advances when nothing has been
        // released back. On a non-empty queue, poll returns its oldest entry.
        if( m_RibbonButtonRecycleQueue.isEmpty() == false )
            return m_RibbonButtonRecycleQueue.poll();
        else {
            // Once the cursor passes the end, this throws instead of inflating more. For example,
            // the 152nd call with 151 views and none released ends here.
            if( m_RibbonButtonIterator.hasNext() == true )
                return m_RibbonButtonIterator.next();
            else
                throw new IllegalArgumentException("RibbonButton view pool not enough");
        }
    }

    /**
     * Same order as getRibbonButtonView, queue first and then iterator, over the 101 checkable
     * buttons.
     */
    public static View getRibbonCheckableButtonView() {
        if( m_RibbonCheckableButtonIterator == null )
            m_RibbonCheckableButtonIterator = m_RibbonCheckableButtonViewPool.iterator();

        if( m_RibbonCheckableButtonRecycleQueue.isEmpty() == false )
            return m_RibbonCheckableButtonRecycleQueue.poll();
        else {
            if( m_RibbonCheckableButtonIterator.hasNext() == true )
                return m_RibbonCheckableButtonIterator.next();
            else
                throw new IllegalArgumentException("RibbonCheckableButton view pool not enough");
        }
    }

    /**
     * Same queue-then-iterator order over the 151 bottom-text buttons.
     */
    public static View getRibbonBottomTextButtonView()  {
        if( m_RibbonBottomTextButtonIterator == null )
            m_RibbonBottomTextButtonIterator = m_RibbonBottomTextButtonViewPool.iterator();

        if( m_RibbonBottomTextButtonRecycleQueue.isEmpty() == false )
            return m_RibbonBottomTextButtonRecycleQueue.poll();
        else {
            if( m_RibbonBottomTextButtonIterator.hasNext() == true )
                return m_RibbonBottomTextButtonIterator.next();
            else
                throw new IllegalArgumentException("RibbonBottomTextButton view pool not enough");
        }
    }

    /**
     * Same queue-then-iterator order over the 101 checkable bottom-text buttons.
     */
    public static View getRibbonCheckableBottomTextButtonView() {
        if( m_RibbonCheckableBottomTextButtonIterator == null )
            m_RibbonCheckableBottomTextButtonIterator = m_RibbonCheckableBottomTextButtonViewPool.iterator();

        if( m_RibbonCheckableBottomTextButtonRecycleQueue.isEmpty() == false )
            return m_RibbonCheckableBottomTextButtonRecycleQueue.poll();
        else {
            if( m_RibbonCheckableBottomTextButtonIterator.hasNext() == true )
                return m_RibbonCheckableBottomTextButtonIterator.next();
            else
                throw new IllegalArgumentException("RibbonCheckableBottomTextButton view pool not enough");
        }
    }

    /**
     * Frame desks: 21 views, handed out queue first, then from the list.
     */
    public static View  getRibbonFrameDeskView()   {
        if( m_RibbonFrameDeskIterator == null )
            m_RibbonFrameDeskIterator = m_RibbonFrameDeskViewPool.iterator();

        if( m_RibbonFrameDeskRecycleQueue.isEmpty() == false )
            return m_RibbonFrameDeskRecycleQueue.poll();
        else {
            if( m_RibbonFrameDeskIterator.hasNext() == true )
                return m_RibbonFrameDeskIterator.next();
            else
                throw new IllegalArgumentException("Frame Desk view pool not enough");
        }
    }

    /**
     * Panel desks: 21 views, handed out queue first, then from the list.
     */
    public static View  getRibbonPanelDeskView()   {
        if( m_RibbonPanelDeskIterator == null )
            m_RibbonPanelDeskIterator = m_RibbonPanelDeskViewPool.iterator();

        if( m_RibbonPanelDeskRecycleQueue.isEmpty() == false )
            return m_RibbonPanelDeskRecycleQueue.poll();
        else {
            if( m_RibbonPanelDeskIterator.hasNext() == true )
                return m_RibbonPanelDeskIterator.next();
            else
                throw new IllegalArgumentException("Panel Desk view pool not enough");
        }
    }

    /**
     * Custom desks: only 6 views, so a seventh call without a release throws.
     */
    public static View  getRibbonCustomDeskView()   {
        if( m_RibbonCustomDeskIterator == null )
            m_RibbonCustomDeskIterator = m_RibbonCustomDeskViewPool.iterator();

        if( m_RibbonCustomDeskRecycleQueue.isEmpty() == false )
            return m_RibbonCustomDeskRecycleQueue.poll();
        else {
            if( m_RibbonCustomDeskIterator.hasNext() == true )
                return m_RibbonCustomDeskIterator.next();
            else
                throw new IllegalArgumentException("Frame Desk view pool not enough");
        }
    }

    /**
     * This pool holds a single view, so a second call throws unless the first view was released
     * back into the queue.
     */
    public static View  getRibbonDeincreaseButtonView()   {
        if( m_RibbonDeincreaseViewIterator == null )
            m_RibbonDeincreaseViewIterator = m_RibbonDeincreaseViewViewPool.iterator();

        if( m_RibbonDeincreaseViewRecycleQueue.isEmpty() == false )
            return m_RibbonDeincreaseViewRecycleQueue.poll();
        else {
            if( m_RibbonDeincreaseViewIterator.hasNext() == true )
                return m_RibbonDeincreaseViewIterator.next();
            else
                throw new IllegalArgumentException("DeincreaseButton view pool not enough");
        }
    }

    /**
     * Color buttons: 51 views, handed out queue first, then from the list.
     */
    public static View  getRibbonColorButtonView()   {
        if( m_RibbonColorButtonIterator == null )
            m_RibbonColorButtonIterator = m_RibbonColorButtonViewPool.iterator();

        if( m_RibbonColorButtonRecycleQueue.isEmpty() == false )
            return m_RibbonColorButtonRecycleQueue.poll();
        else {
            if( m_RibbonColorButtonIterator.hasNext() == true )
                return m_RibbonColorButtonIterator.next();
            else
                throw new IllegalArgumentException("ColorButton view pool not enough");
        }
    }

    /**
     * Spinner views: 21 views, handed out queue first, then from the list.
     */
    public static View  getRibbonSpinnerView()   {
        if( m_RibbonSpinnerIterator == null )
            m_RibbonSpinnerIterator = m_RibbonSpinnerViewPool.iterator();

        if( m_RibbonSpinnerButtonRecycleQueue.isEmpty() == false )
            return m_RibbonSpinnerButtonRecycleQueue.poll();
        else {
            if( m_RibbonSpinnerIterator.hasNext() == true )
                return m_RibbonSpinnerIterator.next();
            else
                throw new IllegalArgumentException("FontFace view pool not enough");
        }
    }

    /*************************************************************************************
     *
     * View Caching DataStructure Release Function
     *
     *************************************************************************************/
    public  static  void releaseRibbonButtonView(View oReleaseView) {
        // The view is detached first because Android's addView throws IllegalStateException for a
        // child that still has a parent, and the view must be attachable when it is handed out
        // again.
        if (oReleaseView.getParent() != null)
            ((ViewGroup) oReleaseView.getParent()).removeView(oReleaseView);

        // Listeners are cleared so a reused view does not fire the previous owner's handlers.
        // Background, layout params, text and checked state are left as they are; only
        // releaseAllRibbonView resets those.
        oReleaseView.setOnClickListener(null);
        oReleaseView.setOnTouchListener(null);
        oReleaseView.setOnKeyListener(null);

        try {
            // The kind is found by scanning the backing lists in this order with contains, which
            // can touch up to 625 entries. A view found in no list is detached and stripped of
            // listeners but not queued. A view released twice is queued twice, so each get should
            // be matched by exactly one release.
            if (m_RibbonButtonViewPool.contains(oReleaseView))
                m_RibbonButtonRecycleQueue.put(oReleaseView);
            else if (m_RibbonCheckableButtonViewPool.contains(oReleaseView))
                m_RibbonCheckableButtonRecycleQueue.put(oReleaseView);
            else if (m_RibbonBottomTextButtonViewPool.contains(oReleaseView))
                m_RibbonBottomTextButtonRecycleQueue.put(oReleaseView);
            else if (m_RibbonCheckableBottomTextButtonViewPool.contains(oReleaseView))
                m_RibbonCheckableBottomTextButtonRecycleQueue.put(oReleaseView);
            else if (m_RibbonDeincreaseViewViewPool.contains(oReleaseView))
                m_RibbonDeincreaseViewRecycleQueue.put(oReleaseView);
            else if (m_RibbonColorButtonViewPool.contains(oReleaseView))
                m_RibbonColorButtonRecycleQueue.put(oReleaseView);
            else if (m_RibbonSpinnerViewPool.contains(oReleaseView))
                m_RibbonSpinnerButtonRecycleQueue.put(oReleaseView);
            else if (m_RibbonFrameDeskViewPool.contains(oReleaseView))
                m_RibbonFrameDeskRecycleQueue.put(oReleaseView);
            else if (m_RibbonPanelDeskViewPool.contains(oReleaseView))
                m_RibbonPanelDeskRecycleQueue.put(oReleaseView);
            else if (m_RibbonCustomDeskViewPool.contains(oReleaseView))
                m_RibbonCustomDeskRecycleQueue.put(oReleaseView);
        } catch (InterruptedException e) {
            // If put throws, the view is not queued and only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * True only when every cursor is null. That holds before the first getter call after class
     * load and right after releaseAllRibbonView; a single getter call on any kind makes it false.
     */
    public static  boolean  isViewPoolReleased()   {
        if( m_RibbonCheckableButtonIterator == null      &&
            m_RibbonButtonIterator == null               &&
            m_RibbonCheckableBottomTextButtonIterator == null &&
            m_RibbonBottomTextButtonIterator == null     &&
            m_RibbonFrameDeskIterator == null            &&
            m_RibbonPanelDeskIterator == null            &&
            m_RibbonCustomDeskIterator == null           &&
            m_RibbonDeincreaseViewIterator == null       &&
            m_RibbonColorButtonIterator == null          &&
            m_RibbonSpinnerIterator == null )
            return true;
        else
            return false;
    }

    public  static  void releaseAllRibbonView() {
        // Holds the class monitor for the whole reset.
        synchronized (RibbonViewPoolManager.class)  {
            // Nulling the cursors makes every getter restart from the head of its list. Every
            // pooled view then counts as free again, whether or not its user released it.
            m_RibbonCheckableButtonIterator = null;
            m_RibbonButtonIterator = null;
            m_RibbonCheckableBottomTextButtonIterator = null;
            m_RibbonBottomTextButtonIterator = null;
            m_RibbonFrameDeskIterator = null;
            m_RibbonPanelDeskIterator = null;
            m_RibbonCustomDeskIterator = null;
            m_RibbonDeincreaseViewIterator = null;
            m_RibbonColorButtonIterator = null;
            m_RibbonSpinnerIterator = null;

            // Every button-style view in the list is visited, whether handed out or not. Each one
            // is detached, has its icon backgrounds and layout params reset, and loses its
            // listeners.
            Iterator<View> iterator = m_RibbonCheckableButtonViewPool.iterator();
            while( iterator.hasNext() ) {
                View view = iterator.next();
                if (view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeView(view);

                releaseRibbonButtonBackground(view);
                releaseRibbonButtonLayoutParams(view);
                view.setOnClickListener(null);
                view.setOnTouchListener(null);
                view.setOnKeyListener(null);

                // Only views of this pool are unchecked here; the checkable bottom-text pool below
                // gets no setChecked call.
                if( view instanceof CheckableRelativeLayout )
                    ((CheckableRelativeLayout)view).setChecked(false);
            }

            iterator = m_RibbonButtonViewPool.iterator();
            while( iterator.hasNext() )  {
                View    view = iterator.next();
                if( view.getParent() != null )
                    ((ViewGroup)view.getParent()).removeView(view);

                releaseRibbonButtonBackground( view );
                releaseRibbonButtonLayoutParams(view);
                view.setOnClickListener(null);
                view.setOnTouchListener(null);
                view.setOnKeyListener(null);
            }

            iterator = m_RibbonCheckableBottomTextButtonViewPool.iterator();
            while( iterator.hasNext() ) {
                View view = iterator.next();
                if (view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeView(view);

                releaseRibbonButtonBackground(view);
                releaseRibbonButtonLayoutParams(view);
                view.setOnClickListener(null);
                view.setOnTouchListener(null);
                view.setOnKeyListener(null);
            }

            iterator = m_RibbonBottomTextButtonViewPool.iterator();
            while( iterator.hasNext() )  {
                View    view = iterator.next();
                if( view.getParent() != null )
                    ((ViewGroup)view.getParent()).removeView(view);

                releaseRibbonButtonBackground( view );
                releaseRibbonButtonLayoutParams(view);
                view.setOnClickListener(null);
                view.setOnTouchListener(null);
                view.setOnKeyListener(null);
            }

            // Desk views are cleaned only when attached. The children inside unit_holder are
            // removed before the desk leaves its parent, which frees those children to be added
            // elsewhere. A detached desk keeps whatever children it held. The casts require the
            // inflated root to be a LinearLayout and unit_holder to be a FrameLayout.
            iterator = m_RibbonFrameDeskViewPool.iterator();
            while( iterator.hasNext() ) {
                View view = iterator.next();
                if (view.getParent() != null) {
                    FrameLayout unit_holder = (FrameLayout) ((LinearLayout) view).findViewById(R.id.unit_holder);
                    unit_holder.removeAllViews();

                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }

            iterator = m_RibbonPanelDeskViewPool.iterator();
            while( iterator.hasNext() ) {
                View    view = iterator.next();
                if( view.getParent() != null ) {
                    // Same handling as the frame desks, except that unit_holder here must be a
                    // LinearLayout.
                    LinearLayout unit_holder = (LinearLayout)((LinearLayout) view).findViewById(R.id.unit_holder);
                    unit_holder.removeAllViews();

                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }

            iterator = m_RibbonCustomDeskViewPool.iterator();
            while( iterator.hasNext() ) {
                View    view = iterator.next();
                if( view.getParent() != null ) {
                    // The root is not cast here; only unit_holder is, and it must be a
                    // FrameLayout.
                    FrameLayout unit_holder = (FrameLayout) view.findViewById(R.id.unit_holder);
                    unit_holder.removeAllViews();

                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }

            // These views get no background or layout-params reset, only detaching and listener
            // clearing.
            iterator = m_RibbonDeincreaseViewViewPool.iterator();
            while( iterator.hasNext() ) {
                View    view = iterator.next();
                if( view.getParent() != null )
                    ((ViewGroup)view.getParent()).removeView(view);

                view.setOnClickListener(null);
                view.setOnTouchListener(null);
                view.setOnKeyListener(null);
            }

            iterator = m_RibbonColorButtonViewPool.iterator();
            while( iterator.hasNext() ) {
                View    view = iterator.next();
                if( view.getParent() != null )
                    ((ViewGroup)view.getParent()).removeView(view);

                releaseRibbonButtonBackground(view);
                releaseRibbonButtonLayoutParams(view);
                view.setOnClickListener(null);
                view.setOnTouchListener(null);
                view.setOnKeyListener(null);
            }

            iterator = m_RibbonSpinnerViewPool.iterator();
            while( iterator.hasNext() ) {
                View    view = iterator.next();
                if( view.getParent() != null )
                    ((ViewGroup)view.getParent()).removeView(view);

                // The spinner label is emptied. findViewById returns null when the layout has no
                // view with that id, and the check covers that case.
                TextView textview = ((TextView)view.findViewById(R.id.text));
                if( textview != null )
                    textview.setText("");

                view.setOnClickListener(null);
                view.setOnTouchListener(null);
                view.setOnKeyListener(null);
            }

            // Queues are emptied after the cursors reset, because the restarted iterators reach
            // every listed view again. A view left in a queue could be returned once from the
            // queue and again from the list.
            m_RibbonButtonRecycleQueue.clear();

            m_RibbonCheckableButtonRecycleQueue.clear();

            m_RibbonBottomTextButtonRecycleQueue.clear();

            m_RibbonCheckableBottomTextButtonRecycleQueue.clear();

            m_RibbonFrameDeskRecycleQueue.clear();

            m_RibbonPanelDeskRecycleQueue.clear();

            m_RibbonCustomDeskRecycleQueue.clear();

            m_RibbonDeincreaseViewRecycleQueue.clear();

            m_RibbonColorButtonRecycleQueue.clear();

            m_RibbonSpinnerButtonRecycleQueue.clear();
        }
    }

    private static void releaseRibbonButtonBackground( View view )  {
        // Backgrounds are removed by passing resource 0. This happens only when both icon_small
        // and icon_big exist; a view lacking either icon keeps all three backgrounds, icon_layout
        // included.
        ImageView imageViewSmall = (ImageView) view.findViewById(R.id.icon_small);
        ImageView imageViewBig = (ImageView) view.findViewById(R.id.icon_big);

        if (imageViewSmall != null && imageViewBig != null) {
            imageViewSmall.setBackgroundResource(0);
            imageViewBig.setBackgroundResource(0);

            View layout_view = view.findViewById(R.id.icon_layout);
            if( layout_view != null )
                layout_view.setBackgroundResource(0);
        }
    }

    private static void releaseRibbonButtonLayoutParams( View view )    {
        // Replaces whatever params the last parent assigned with RelativeLayout params that fill
        // both dimensions. FILL_PARENT has the same value as MATCH_PARENT.
        if( view != null )
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
    }
}
