/*
 * An EditText that switches between a read-only and an editable state in response to taps and the
 * back key. It also caps the input length with a filter that shows an error toast, and reports
 * size changes and taps to optional listeners. init installs a touch listener that feeds every
 * event to a GestureDetector and records whether a finger is down. The gesture listener enables
 * editing on a double tap, or on a single tap when double-tap mode is off. A back key release seen
 * before the IME clears focus, makes the view read-only and hides the keyboard. mIsViewerMode
 * blocks both tap-driven switches.
 */
package com.prilaria.office.uxcontrol.customwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;

public class DoubleTapEditText extends EditText {

    protected Context mContext;
    protected boolean mIsEditable;
    public boolean mIsViewerMode;
    public OnSizeChangedListener mOnSizeChangedListener;
    
    private InputMethodManager mImm;

    private boolean m_bDown;
    private EditGestureListner m_oGestureListener;
    private int MAX_MEMO_LENGTH = 1024;
    
    private boolean mUseDoubleTapChangeMode = true;
    
    public interface OnSizeChangedListener{
        public void onSizeChanged(int w, int h, int oldw, int oldh);

    }
    
    public DoubleTapEditText( Context context ){
        super( context );
        mContext = context;
        init(mContext);
    }
    public DoubleTapEditText( Context context, AttributeSet attr ) {
        super( context, attr );
        mContext = context;
        init(mContext);
    }
    public DoubleTapEditText( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        mContext = context;
        init(mContext);
    }
    @TargetApi(21)
    public DoubleTapEditText( Context context, AttributeSet attrs, int defStyle, int defStyleRes){
        super( context, attrs, defStyle, defStyleRes );
        mContext = context;
        init(mContext);
    }
    
    public void setEditGestureListner( EditGestureListner a_oGestureListener ) {
    	m_oGestureListener = a_oGestureListener;
    }

    protected void init( Context context ){
        setOnTouchListener( new DoubleTapEditTextOnTouchListener(context) );
        setEditable(true);
        mIsViewerMode = false;
        // setFilters replaces the whole filter array, so any input filter given through XML
        // attributes is dropped here.
        setFilters(getInputFilter());
    }

    public void setMemoLength(int a_nLength) {
    	// The filters must be rebuilt, because LengthFilter keeps the maximum passed to its
    	// constructor. The anonymous subclass reads MAX_MEMO_LENGTH only for its toast check.
    	MAX_MEMO_LENGTH = a_nLength;
    	setFilters(getInputFilter());
    }
    
    private InputFilter[] getInputFilter(){
        InputFilter[] mInputFilter = new InputFilter[]{
			new InputFilter.LengthFilter(MAX_MEMO_LENGTH) {
				
				@Override
				public CharSequence filter(CharSequence source, int start, int end,
						Spanned dest, int dstart, int dend) {

					// The toast shows when the current text is already at or above the limit and
					// the change brings in new characters. Start and end both 0 means an empty
					// source, as with a deletion, so deleting at the limit stays silent. Example
					// with a limit of 1024: the text has 1024 characters and one more is typed
					// (start 0, end 1), so the toast shows and super.filter rejects the character.
					if (dest.length() >= MAX_MEMO_LENGTH) {
						if (mContext != null) {
							if (!((start == 0) && (end==0))) {
								String formattedString = mContext.getResources().getString(R.string.fm_err_limit_filelength);
								String errMsg = String.format(formattedString,MAX_MEMO_LENGTH);
								Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
							}
						}
					}
					return super.filter(source, start, end, dest, dstart, dend);
				}
			}
		};
        return mInputFilter;
    }


    @Override
    public boolean onKeyPreIme( int keyCode, KeyEvent event ) {
        // Only the key release is acted on, so one press of back runs onBackPressed once. The
        // event still goes on to super.onKeyPreIme either way.
        if ( event.getAction() == KeyEvent.ACTION_UP ) {
            switch ( keyCode ) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    break;
            }
        }
        return super.onKeyPreIme( keyCode, event );
    }

    public void setIsViewerMode( boolean isViewerMode ) {
        mIsViewerMode = isViewerMode;
    }

    public void onBackPressed() {
        // Focus is cleared before the view is made unfocusable, and the keyboard is hidden last.
        clearFocus();
        setEditable( false );
        hideIME();
    }


    /**
     * One flag drives focus, long click and cursor visibility together, so a read-only view cannot
     * take focus, cannot start a selection on a long press and shows no caret.
     */
    public void setEditable( boolean isEditable ) {
        mIsEditable = isEditable;
        setFocusable( isEditable );
        setFocusableInTouchMode( isEditable );
        setLongClickable( isEditable );
        setCursorVisible( isEditable );
    }



    public void hideIME() {
        // The InputMethodManager is fetched from mContext on first use and reused after that.
        if( mImm == null )
            mImm = (InputMethodManager)mContext.getSystemService( Context.INPUT_METHOD_SERVICE );
		mImm.hideSoftInputFromWindow( getWindowToken(), 0 );
    }
	
	public boolean isTouched() {
		// True from an ACTION_DOWN until the next ACTION_UP seen by the touch listener.
		return m_bDown;
	}

    public boolean isEditable(){

        return mIsEditable;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener is told of the new size before the EditText's own handling runs.
        if(mOnSizeChangedListener != null){
            mOnSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }




    public void setOnSizeChangedListener( OnSizeChangedListener listener ) {
        mOnSizeChangedListener = listener;
    }
    
    /**
     * 더블 탭 변환 모드 사용 여부 결정 : 더블 탭에 의해 읽기 쓰기 모드 전환이 된다.
     * @param bUse
     */
    public void setUseDoubleTapChangeMode(boolean bUse)
    {
    	mUseDoubleTapChangeMode = bUse;
    }

	protected class DoubleTapEditTextOnTouchListener implements View.OnTouchListener {
    
        GestureDetector mDetector;
        
        protected DoubleTapEditTextOnTouchListener( Context context ) {
            mDetector = new GestureDetector( context, new DoubleTapEditTextGestureListener() );
        }
        
        public boolean onTouch(View view, MotionEvent motionevent) {
            mDetector.onTouchEvent( motionevent );
    		if ( motionevent.getAction() == MotionEvent.ACTION_DOWN ) {
    			m_bDown = true;
    		} else if ( motionevent.getAction() == MotionEvent.ACTION_UP ) {
    			m_bDown = false;
    		}
            // Returning false lets EditText's normal touch handling, such as cursor placement, run
            // after the detector has seen the event.
            return false;
        }
    }
    
    protected class DoubleTapEditTextGestureListener extends GestureDetector.SimpleOnGestureListener {
        
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }


        @Override
        public boolean onDoubleTap( MotionEvent e ) {
            if ( mIsViewerMode ) {
                return false;
            }
            
        	// In any mode except viewer mode, the external listener hears every double tap,
        	// whether or not the view is editable.
        	if ( m_oGestureListener != null ) {
        		m_oGestureListener.onDoubleTapConfirmed(DoubleTapEditText.this, e);
        	}

        	if ( !mIsEditable ) {
        		{
        			// After editing is enabled, the same event is dispatched again, so the
        			// now-focusable view handles it as a touch. The touch listener and the
        			// detector see it a second time.
        			if ( mUseDoubleTapChangeMode == true ) {
        				DoubleTapEditText.this.setEditable( true );
        				DoubleTapEditText.this.dispatchTouchEvent( e );
        			}
        		}
        		// While the view is read-only the double tap is consumed, even when double-tap
        		// mode is off and nothing changes.
        		return true;
        	} else {
        		return super.onDoubleTap( e );
        	}
        }
        
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            boolean result = true;
              
            if ( m_oGestureListener != null )
            {
            	m_oGestureListener.onSingleTapConfirmed(DoubleTapEditText.this, e);
            }

            // A read-only view becomes editable on a single tap only when double-tap mode is off
            // and the view is not in viewer mode. Otherwise the tap is reported as handled.
            if ( !mIsEditable ) {
            	if ( mUseDoubleTapChangeMode == false ) {
	        		if ( mIsViewerMode == false ) {
	        			setEditable( true );
	        		}
            	}
            } else {
                result = super.onSingleTapConfirmed( e );
            }
            return result;
        }
    }
    
    public static interface EditGestureListner {
    	public boolean onSingleTapConfirmed(View v, MotionEvent e);
    	public boolean onDoubleTapConfirmed(View v, MotionEvent e);
    }
}
