/*
 * Shows a PDF memo as a read-only text view that becomes an editable field when tapped and returns
 * to display mode when the field loses focus. setContentsView must run first, after the layout's
 * children exist: it looks up both child views, wires their listeners, stores the annotation and
 * its starting text, and sets a fixed memo size. The other methods that touch the two views rely
 * on the fields it sets. changedEditMode is the one switch between the modes, and it also drives
 * the soft keyboard, the banner and, in landscape, the ribbon. getAnnotationText reports the text
 * only when it differs from the starting text, and onLayout lets an owner react to every layout
 * pass.
 */
package com.prilaria.office.uxcontrol.uicontrol.pdf;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.google.firebase.R;
import com.privenex.common.objects.Annotation;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.EditorUtil;

public class UiAnnotationDialogLayout extends LinearLayout
{
    /**
     * Callback fired from onLayout on every layout pass, before the children are laid out.
     */
    public interface OnLayoutChangedListener {
        public void OnLayoutChanged();
    }

    private OnLayoutChangedListener m_oLayoutChangedListener;
    
    private TextView m_oTextView;
    private EditText m_oEditView;
    /**
     * Set only by setX/setY calls with a_bTempSave true; stays 0 until then.
     */
    private float m_nPosX;
    private float m_nPosY;
    
    /**
     * Stays -1 until setIndex is called; this class only stores and returns it.
     */
    private int m_nIndex = -1;          // pdf 메모의 index
    /**
     * Text at setContentsView time; getAnnotationText compares against it to decide whether
     * anything changed.
     */
    private String m_szInitAnnotationText;  
    private Annotation m_oAnnotation;   // pdf Annotation Data
    
	UiAnnotationDialogLayout m_oView;
    
    
	public UiAnnotationDialogLayout( Context context )
    {
        super( context );
    }
    
    public UiAnnotationDialogLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public UiAnnotationDialogLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UiAnnotationDialogLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
    }
    
    /**
     * Precondition: the layout must already contain both child views, because the lookups below
     * assume they exist. It ends in display mode with the annotation's text in both views.
     */
    public void setContentsView( Annotation annotation )
    {
        m_oTextView = (TextView) findViewById( R.id.text );
        m_oEditView  = (EditText) findViewById( com.prilaria.office.reader.team.R.id.edit_annotation );
        // Losing focus, for example by tapping elsewhere, returns to display mode, which copies
        // the edited text back into the text view.
        m_oEditView.setOnFocusChangeListener( new OnFocusChangeListener() 
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) 
            {
				if( hasFocus == false ) 
				{
					changedEditMode( false );	
				}	
            }
        });
        
        m_oEditView.setOnKeyListener(new View.OnKeyListener() 
        {
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {
                int nEditSelectionStart = -1;
                int nTextLength = 0;
                String[] arr_textline = null;
                // On key-down, consume arrow keys that would move the cursor out of the text
                if (event.getAction() == KeyEvent.ACTION_DOWN) 
                {
                    switch( keyCode )
                    {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            nEditSelectionStart = m_oEditView.getSelectionStart();
                            // With the cursor at index 0 there is nothing to the left, so the key
                            // is consumed.
                            if( nEditSelectionStart == 0 )
                            {
                                return true;
                            }
                            break;
                            
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            nTextLength = m_oEditView.length();
                            // With the cursor at the text length, for example 5 in a 5-character
                            // text, there is nothing to the right.
                            if( nTextLength == m_oEditView.getSelectionStart() )
                            {
                                return true;
                            }
                            break;
                            
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Lines are split on newlines only, so a wrapped first line counts as
                            // one. For the text ab, newline, cd, the first line length is 2, so
                            // cursor positions 0 to 2 consume the key.
                            arr_textline = m_oEditView.getText().toString().split("\n");
                            int firstlinelength = arr_textline[0].length();
                            if( firstlinelength >= m_oEditView.getSelectionStart() )
                            {
                                return true;
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            arr_textline = m_oEditView.getText().toString().split("\n");
                            nTextLength = m_oEditView.length();
                            // The view's line count can differ from the split count because of
                            // soft wraps, or because split drops trailing empty lines. In that
                            // case only a cursor at the very end consumes the key.
                            if( m_oEditView.getLineCount() != arr_textline.length )
                            {
                                if( nTextLength == m_oEditView.getSelectionStart() )
                                {
                                    return true;
                                }
                            }
                            else
                            {
                                // The last line starts at the text length minus that line's
                                // length. For ab, newline, cd this is 5 - 2 = 3, so positions 3 to
                                // 5 consume the key.
                                int firstlinelength1 = arr_textline[arr_textline.length-1].length();
                                if( (nTextLength - firstlinelength1) <= m_oEditView.getSelectionStart() )
                                {
                                    return true;
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }
                return false;
            }
        });    
        
        // Within this class, tapping the shown text is the only path into edit mode.
        m_oTextView.setOnClickListener( new OnClickListener() 
        {
            @Override
            public void onClick( View v )
            {
                changedEditMode( true );
            }
        });
        setAnnotation( annotation );
        
        // Reads annotation.getText(), so a null annotation cannot be passed here; the stored value
        // is the baseline for getAnnotationText.
        m_szInitAnnotationText = annotation.getText();
        setText( m_szInitAnnotationText );
        changedEditMode( false );
        
        // Fixed memo size from dimension resources, pinned by gravity to the parent's top-right
        // corner.
        LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams( 
				                                      	getContext().getResources().getDimensionPixelSize( com.prilaria.office.reader.team.R.dimen.dialog_memo_width ), 
				                                      	getContext().getResources().getDimensionPixelSize( com.prilaria.office.reader.team.R.dimen.dialog_memo_height ) );
        oLayoutParams.gravity = ( Gravity.RIGHT | Gravity.TOP );
        setLayoutParams( oLayoutParams );
    }

    public void setOnLayoutChangedListener( OnLayoutChangedListener a_oLayoutChangedListener )
    {
        m_oLayoutChangedListener = a_oLayoutChangedListener;
    }
    
    /**
     * With true, it hides the text view, shows the edit field with the cursor at the end and focus
     * in it, then schedules the keyboard. With false, it copies the edited text back and shows the
     * text view. In landscape the ribbon contents are hidden while editing and shown again
     * afterwards. The navigation controller's activity must be a UxDocViewerBase for the casts
     * below.
     */
    public void changedEditMode( boolean a_bEditMode ) 
	{
        if( a_bEditMode ) 
        {
            m_oTextView.setVisibility( View.GONE );
            m_oEditView.setVisibility( View.VISIBLE );
            // Uses the text view's length, which equals the edit text's length because setText
            // fills both and leaving edit mode copies back, so the cursor lands at the end.
            m_oEditView.setSelection( m_oTextView.length() );
            m_oEditView.requestFocus();
            // Runs 300 ms later on the edit view's queue. The keyboard is shown only when no
            // accessory keyboard is attached, and a showing banner is hidden with
            // mBannerWillbeShown set on the activity.
            m_oEditView.postDelayed( new Runnable() 
            {
                @Override
                public void run()
                {
                    if( !EditorUtil.isAccessoryKeyboardState( getContext() ) )
                    {
                        EditorUtil.showIme( getContext(), m_oEditView );
                        if( BannerManager.getInstance().isShowing() )
                        {
                        	UxDocViewerBase oDocViewer = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
                        	oDocViewer.hideBanner();
                        	oDocViewer.mBannerWillbeShown = true;
                        }
                    }
                }
            }, 300);
            
            final UxDocViewerBase aoActivity = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
            if( aoActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
            {
            	aoActivity.getRibbonProvider().showRibbonContents( false );
            }
        }
        else
        {
            // Copying first means the text view, which getAnnotationText reads when visible, holds
            // the latest edit.
            m_oTextView.setText( m_oEditView.getText() );
            m_oTextView.setVisibility( View.VISIBLE );
            m_oEditView.setVisibility( View.GONE );
            
            final UxDocViewerBase aoActivity = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
            if( aoActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
            {
            	aoActivity.getRibbonProvider().showRibbonContents( true );
            }
        }
	}
    
    /**
     * Locks only the edit field against focus, long-press and cursor display; the text view keeps
     * its click listener.
     */
    public void setReadOnlyAnnotation()
    {
        m_oEditView.setEnabled( false );
        m_oEditView.setFocusable( false );
        m_oEditView.setFocusableInTouchMode( false );
        m_oEditView.setLongClickable( false );
        m_oEditView.setCursorVisible( false );
    }

    /**
     * Fills both views so either mode shows the same text; it does not change the starting text
     * used by getAnnotationText.
     */
    public void setText( String a_szText )
    {
        m_oTextView.setText( a_szText );
        m_oEditView.setText( a_szText );
    }
    
    public void setAnnotation( Annotation a_oAnnotation )
    {
        m_oAnnotation = a_oAnnotation;
    }
    
    public Annotation getAnnotation()
    {
        return m_oAnnotation;
    }
    
    /**
     * Reads whichever view is visible. It returns null when the text equals the starting text,
     * when no starting text was recorded, or when neither view is visible. For starting text memo,
     * memo gives null and memo2 gives memo2.
     */
    public String getAnnotationText()
    {
        String szAnnotationText = null;
        if( m_oTextView != null && m_oTextView.getVisibility() == View.VISIBLE )
        {
            szAnnotationText = m_oTextView.getText().toString();
        }
        else if( m_oEditView != null && m_oEditView.getVisibility() == View.VISIBLE )
        {
            szAnnotationText = m_oEditView.getText().toString();
        }
        if( m_szInitAnnotationText == null || m_szInitAnnotationText.equals( szAnnotationText ) )
        {
            szAnnotationText = null;
        }
        return  szAnnotationText;
    }
    
    /**
     * With a_bTempSave true, the position is also remembered for getTempX; with false the view
     * moves but the stored value stays.
     */
    public void setX(float x, boolean a_bTempSave)
    {
        if( a_bTempSave )
        {
            m_nPosX = x;
        }
        super.setX( x );
    }
    
    public void setY(float y, boolean a_bTempSave)
    {
        if( a_bTempSave )
        {
            m_nPosY = y;
        }
        super.setY( y );
    }

    public float getTempX()
    {
        return m_nPosX;
    }
    
    public float getTempY()
    {
        return m_nPosY;
    }
    
    public void setIndex( int a_nIndex )
    {
        m_nIndex = a_nIndex;
    }
    
    public int getIndex()
    {
        return m_nIndex;
    }
    
    /**
     * The listener runs before super.onLayout, on each pass whether or not the bounds changed.
     */
    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
    	if( m_oLayoutChangedListener != null )
    	{
    		m_oLayoutChangedListener.OnLayoutChanged();
    	}
		super.onLayout(changed, l, t, r, b);
	}
}
