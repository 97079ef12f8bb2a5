/*
 * A ListView that splits item clicks into single and double taps by holding back the single-tap
 * callback for the platform's double-tap timeout. setOnItemDoubleClickListener installs an
 * item-click listener that stores the clicked item's parent, view, position and id. It then either
 * schedules a delayed SINGLE_TAP or, on a second click at the same position, cancels that and
 * sends DOUBLE_TAP. The Handler reads the stored fields and calls the listener. Every constructor
 * makes the selector transparent.
 */
package com.prilaria.office.uxcontrol.customwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privenex.common.CoLog;

public class DoubleTapListView extends ListView {
    private static final int    SINGLE_TAP = 1;
    private static final int    DOUBLE_TAP = 2;
    /**
     * Read once when the class loads.
     */
    private static final int    DELAY = ViewConfiguration.getDoubleTapTimeout();
    private static       String TAG = "DoubleTapListView";

    private boolean                mTookFirstEvent         = false;
    /**
     * Position of the click that is waiting for its single-tap timeout. mTookFirstEvent is true
     * while such a click is pending.
     */
    private int                    mPositionHolder         = -1;
    private int                    mPosition               = -1;
    private OnItemDoubleTapLister  mOnDoubleTapListener    = null;
    private AdapterView<?>         mParent                 = null;
    private View                   mView                   = null;
    private long                   mId                     = 12315;
    private Message                mMessage                = null;

    public interface OnItemDoubleTapLister{
        void OnDoubleTap(AdapterView<?> parent, View view, int position, long id);
        void OnSingleTap(AdapterView<?> parent, View view, int position, long id);
    }

    public DoubleTapListView(Context context) {
        super(context);
        removeSelector();
    }

    public DoubleTapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeSelector();
    }

    public DoubleTapListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        removeSelector();
    }

    @TargetApi(21)
    public DoubleTapListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        removeSelector();
    }

    public void setOnItemDoubleClickListener(OnItemDoubleTapLister listener){
        mOnDoubleTapListener = listener;

        // A null listener throws before any item-click listener is installed. A non-null one
        // replaces any OnItemClickListener set earlier.
        if(mOnDoubleTapListener == null)
            throw new IllegalArgumentException("OnItemDoubleTapListener cannot be null");

        setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mParent = parent;
                mView = view;
                mPosition = position;
                mId = id;

                if(!mTookFirstEvent){
                    mPositionHolder  = position;
                    mTookFirstEvent = true;
                    mMessage = mMessage == null ? new Message() : mHandler.obtainMessage();
                    mHandler.removeMessages(SINGLE_TAP);
                    mMessage.what = SINGLE_TAP;
                    // First click: the single tap is reported only after DELAY passes with no
                    // second click.
                    mHandler.sendMessageDelayed(mMessage,  DELAY);
                }
                else if(mPositionHolder == position){
                    // Second click on the same row within the window. Example: rows 3 then 3 give
                    // one OnDoubleTap for row 3 and no OnSingleTap.
                    mHandler.removeMessages(SINGLE_TAP);
                    mPosition = position;
                    mMessage = mHandler.obtainMessage();
                    mMessage.what = DOUBLE_TAP;
                    mHandler.sendMessageAtFrontOfQueue(mMessage);
                    mTookFirstEvent = false;
                }
                else{
                    // A click on another row restarts the window for the new row. Example: rows 3
                    // then 5 give only OnSingleTap for row 5, DELAY after the second click.
                    mMessage = mHandler.obtainMessage();
                    mHandler.removeMessages(SINGLE_TAP);
                    mTookFirstEvent = true;
                    mMessage.what = SINGLE_TAP;
                    mPositionHolder = position;
                    mHandler.sendMessageDelayed(mMessage,  DELAY);
                }
            }
        });
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SINGLE_TAP:
                    CoLog.i(TAG, "Single tap entry");
                    // Clearing the flag makes the next click start a new pair. The callback gets
                    // the fields from the most recent click.
                    mTookFirstEvent = false;
                    mOnDoubleTapListener.OnSingleTap(mParent, mView, mPosition, mId);
                    break;
                case DOUBLE_TAP:
                    CoLog.i(TAG, "Double tap entry");
                    // mTookFirstEvent was already reset when this message was sent.
                    mOnDoubleTapListener.OnDoubleTap(mParent, mView, mPosition, mId);
                    break;
            }
        }
    };

    public void removeSelector(){
        // A transparent selector means no highlight is drawn on pressed rows.
        setSelector(android.R.color.transparent);
    }
}
