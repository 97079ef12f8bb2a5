/*
 * Batches slide animations as AnimationDelegate does, but tracks them to completion and reports
 * both per-animation and whole-batch events through AnimationDelegateListener. A view may hold
 * only one queued item at a time. Before the start, the listeners may supply a view whose post()
 * delays it. Each item's end is recorded, and when every item has ended all listeners get
 * onAllAnimationEnd and the batch is discarded. The batch stays in the list from the first add
 * until every item ends or animationCancel runs.
 */
package com.privenex.office.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.intuit.sdp.R;

import java.util.ArrayList;

public class AnimationDelegateEx
{
    private static final int                     MSG_START_ANIMATION = 1;
    /**
     * Created lazily on the thread of the first request and dropped by clear().
     */
    private static Handler                       mHandler            = null;

    private static ArrayList<AnimationItem>      mAnimationList      = null;

    private static class AnimationItem
    {
        public Animation                  mAnimation;
        public View                       mView;
        /**
         * Set on the first end callback for the item; the batch completes once every item has it.
         */
        public boolean                    isEnd;
        public AnimationDelegateListener  mAnimationDelegateListener;
    }

    public enum ANIMATE_DURATION
    {
        SHORT, MEDIUM, LONG
    }

    public static interface AnimationDelegateListener
    {
        public void onAnimationStart(Animation animation);

        public void onAnimationEnd(Animation animation);

        public void onAnimationRepeat(Animation animation);

        /**
         * Called for every queued item whenever a batch start runs; a non-null view defers the
         * start to that view's message queue.
         */
        public View onAllAnimationBegin();

        public void onAllAnimationEnd();
    }

    private static ArrayList<AnimationItem> getAnimationList()
    {
        if (mAnimationList == null)
            mAnimationList = new ArrayList<AnimationItem>();
        return mAnimationList;
    }

    private static Handler getHandler()
    {
        if (mHandler == null)
        {
            mHandler = new Handler()
            {
                public void handleMessage(Message msg)
                {
                    switch (msg.what) {
                        case MSG_START_ANIMATION:
                            startAnimation();
                            break;
                    }
                };
            };
        }
        return mHandler;
    }

    /**
     * Matches by reference, so only the same View instance counts as a duplicate.
     */
    private static boolean checkForDuplicationViewAnimation(View view)
    {
        ArrayList<AnimationItem> liItems = getAnimationList();
        boolean isDuplication = false;
        for (int i = 0; i < liItems.size(); i++)
        {
            AnimationItem item = liItems.get(i);
            if (item.mView == view)
            {
                isDuplication = true;
                break;
            }
        }
        return isDuplication;
    }

    private static void addItem(View view, Animation animation, final AnimationDelegateListener animationDelegateListener)
    {
        // A view already in the batch is ignored, and its listener gets no callbacks for this
        // request.
        if (checkForDuplicationViewAnimation(view) == false)
        {
            final AnimationItem item = new AnimationItem();
            item.mView = view;
            item.mAnimationDelegateListener = animationDelegateListener;

            Animation.AnimationListener animationListener = new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    item.mAnimationDelegateListener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // Guards against a repeated end callback for the same animation, so it neither
                    // reports twice nor re-checks the batch.
                    if (item.isEnd)
                        return;

                    item.mAnimationDelegateListener.onAnimationEnd(animation);
                    item.isEnd = true;

                    // Only the last item to end triggers the batch-wide callback and the clear.
                    if (checkAllAnimation())
                    {
                        onAllAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                    item.mAnimationDelegateListener.onAnimationRepeat(animation);
                }

            };
            animation.setAnimationListener(animationListener);

            item.mAnimation = animation;
            item.isEnd = false;
            getAnimationList().add(item);

            // Coalesces adds into one start message, as in AnimationDelegate.
            getHandler().removeMessages(MSG_START_ANIMATION);
            getHandler().sendEmptyMessage(MSG_START_ANIMATION);
        }
    }

    public static int getAnimationSaveCount()
    {
        return getAnimationList().size();
    }

    private static void startAnimation()
    {
        if (getAnimationList().size() == 0)
            return;

        View postView = null;
        // If several listeners return a view, the last non-null one in list order is used.
        for (AnimationItem i : getAnimationList())
        {
            View view = i.mAnimationDelegateListener.onAllAnimationBegin();
            if (view != null)
                postView = view;
        }

        Runnable run = new Runnable()
        {
            @Override
            public void run()
            {
                for (AnimationItem item : getAnimationList())
                {
                    // The list is not cleared on start, so a later add to a running batch runs
                    // this again. hasStarted keeps items already running from restarting, although
                    // onAllAnimationBegin is still called again for the older items.
                    if (item.mAnimation.hasStarted() == false)
                    {
                        item.mAnimation.setFillAfter(true);
                        item.mView.startAnimation(item.mAnimation);
                    }
                }
            }
        };

        if (postView != null)
        {
            // Posting runs the start after work already queued for the view, such as layout; with
            // no view the animations start at once.
            postView.post(run);
        }
        else
        {
            run.run();
        }
    }

    private static void clear()
    {
        getAnimationList().clear();
        mAnimationList = null;
        mHandler = null;
    }

    public static void animationCancel()
    {
        if (getAnimationList().size() == 0)
            return;

        // Walks a copy because cancel() can deliver end callbacks that reach onAllAnimationEnd and
        // clear(), which change the list.
        for (AnimationItem i : new ArrayList<AnimationItem>(getAnimationList()))
        {
            i.mAnimation.cancel();
        }

        // A start message still queued on the dropped Handler finds an empty list and returns,
        // unless new items were added in between.
        clear();
    }

    public static void animationUpHide(View view, ANIMATE_DURATION duration, AnimationDelegateListener animationDelegateListener)
    {
        Animation upHide = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_up_hide);
        upHide.setDuration(getDurationValue(view.getContext(), duration));
        addItem(view, upHide, animationDelegateListener);
    }

    public static void animationUpShow(View view, ANIMATE_DURATION duration, AnimationDelegateListener animationDelegateListener)
    {
        Animation upShow = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_up_show);
        upShow.setDuration(getDurationValue(view.getContext(), duration));
        addItem(view, upShow, animationDelegateListener);
    }

    public static void animationDownShow(View view, ANIMATE_DURATION duration, AnimationDelegateListener animationDelegateListener)
    {
        Animation downShow = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_down_show);
        downShow.setDuration(getDurationValue(view.getContext(), duration));
        addItem(view, downShow, animationDelegateListener);
    }

    public static void animationDownHide(View view, ANIMATE_DURATION duration, AnimationDelegateListener animationDelegateListener)
    {
        Animation downHide = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_down_hide);
        downHide.setDuration(getDurationValue(view.getContext(), duration));
        addItem(view, downHide, animationDelegateListener);
    }

    private static int getDurationValue(Context context, ANIMATE_DURATION duration)
    {
        int animTime = 0;
        switch (duration)
        {
        case SHORT:
            animTime = android.R.integer.config_shortAnimTime;
            break;
        case MEDIUM:
            animTime = android.R.integer.config_mediumAnimTime;
            break;
        case LONG:
            animTime = android.R.integer.config_longAnimTime;
            break;
        }
        // 1000 ms is the result only when no platform resource was chosen above.
        int durationValue = 1000;
        if (animTime != 0)
        {
            durationValue = context.getResources().getInteger(animTime);
            return durationValue;
        }
        return durationValue;
    }

    private static void onAllAnimationEnd()
    {
        // Each item's listener gets the batch-end callback, so a listener shared by two items
        // hears it twice.
        for (AnimationItem item : getAnimationList())
        {
            item.mAnimationDelegateListener.onAllAnimationEnd();
        }
        clear();
    }

    private static boolean checkAllAnimation()
    {
        boolean isAllAnimationEnd = true;
        for (AnimationItem item : getAnimationList())
        {
            if (!item.isEnd)
            {
                isAllAnimationEnd = false;
                break;
            }
        }
        return isAllAnimationEnd;
    }

    public static boolean isAnimationRunning()
    {
        // True from the first queued item until the batch ends or is cancelled.
        return getAnimationList().size() != 0;
    }
}
