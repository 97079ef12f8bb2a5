/*
 * Shows and edits the note of the current slide in a panel below the slide, reading the note from
 * the core engine and writing changed text back to it. showSlideNote attaches the inflated note
 * view to an isolate container, switches the engine to single-slide mode and loads the note.
 * closeSlideNote posts a delayed message whose handler calls show(true), which saves the note,
 * restores the ribbon or layout and single-slide state, and detaches the view. Loaded notes longer
 * than 1024 characters are cut and shown with a trailing "...", and typing is capped at that
 * length. m_nCurrentPageIndex, m_DisplayString and mIsModified are shared by loading, the text
 * watcher and saveSlideNote to decide when a save is due.
 */
package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.DoubleTapEditText;
import com.privenex.common.CoLog;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

/**
 * Serves as the close button's click listener and as the gesture listener of the note edit box.
 */
public class UiSlideNote implements View.OnClickListener, DoubleTapEditText.EditGestureListner, DoubleTapEditText.OnSizeChangedListener
{
	private final String TAG = "UiSlideNote";
	private Activity						mSlideActivity 			= null;
	private CoCoreFunctionInterface		m_oCoreInterface 		= null;
	private LinearLayout					mLlSlideNoteIsolate		= null;
	private GestureDetector			mGestureDetector;
	private View					mSlideNoteView 			= null;
	private DoubleTapEditText		mEtSlideNote			= null;
	private ImageView						mSlideNoteCloseImage	= null;
	private InputMethodManager				m_oImm 					= null;
	private UiSlideNodeListener		mListener				= null;
	
	private final int 				MSG_CHANGE_SLIDENOTE = 1;
	private final int 				MSG_CLOSE_SLIDENOTE = 2;
	private final int 				SLIDENOTE_LIMITATION_LENGTH = 1024;
	
	/**
	 * Zero-based index of the page whose note is loaded; -1 means none, and saveSlideNote then
	 * writes nothing.
	 */
	private int						m_nCurrentPageIndex = -1;
	/**
	 * Note text read from the engine for the loaded page, cut to at most 1024 characters.
	 */
	private String					m_CurrentSlideNoteString = null;
	/**
	 * Set by the text watcher when the box text no longer ends in the abbreviation; cleared after
	 * every save and reload.
	 */
	private boolean 				mIsModified = false;
	private String 			ABBREVIATION = "...";
    /**
     * Text last placed in or saved from the box; saveSlideNote writes only when the box text
     * differs from it.
     */
    private String 					m_DisplayString = null;
    private Toast 					m_oToast = null;
    /**
     * Set when showSlideNote hides the ribbon contents on a landscape tablet, so that show(true)
     * reopens them.
     */
    private boolean mNeedRestoreShowRibbonContentsForTablet = false;
    /**
     * Set when showSlideNote switched the engine into single-slide mode, so that closing calls
     * setSingleSlideMode on the activity.
     */
    private boolean mIsChangeSingleSlideMode = false;
    /**
     * Set by onPause when the keyboard was visible, so that onResume shows it again.
     */
    private boolean mWasKeyboardShown;
	/**
	 * Callbacks to the host; edit mode and protection decide whether the note can be edited.
	 */
	public interface UiSlideNodeListener
	{
		boolean OnProcessCommonShortcutKey( View v, int keyCode, int action, int repeat, boolean isCtrl );
		boolean getIsEditMode();
		boolean getProtected();
		void OnOpenSlideNote();
		void OnCloseSlideNote();
	}
	
	/**
	 * Only on phones: the first tap makes the read-only box editable, turns the close image into a
	 * "done" button and expands the panel. The keyboard is forced up unless an accessory keyboard
	 * is in use. The tap is always consumed.
	 */
	@Override
	public boolean onSingleTapConfirmed(View view, MotionEvent ev)
	{

		if(DeviceUtil.isPhone(mSlideActivity))
		{
			if(!mEtSlideNote.isInEditMode())
			{
				mEtSlideNote.setEditable(true);
				
				mSlideNoteCloseImage.setBackgroundResource(R.drawable.p7_ed_btn_done);
				mSlideNoteCloseImage.setTag("done");
				
				changeEditModeforPhone(true);
			}
			
			if(!EditorUtil.isAccessoryKeyboardState(mSlideActivity))
				m_oImm.showSoftInput(mSlideActivity.getCurrentFocus(),InputMethodManager.SHOW_FORCED);
		}
		return true;
	}

	/**
	 * Double taps are consumed and do nothing.
	 */
	@Override
	public boolean onDoubleTapConfirmed(View view, MotionEvent ev) 
	{
		
		return true;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		
	}
	public void setListener(UiSlideNodeListener Listener)
	{
		mListener = Listener;
	}
	/**
	 * Only stores its arguments; createView must run before any method that touches the views.
	 */
	public UiSlideNote( Activity a_oActivity, CoCoreFunctionInterface coreInterface)
	{
		mSlideActivity = a_oActivity;
		m_oCoreInterface = coreInterface;
	}
	
	/**
	 * Inflates the stub only while it is still in the layout, then inflates the note view without
	 * a parent so that showSlideNote can attach it later. setListener must be called first for the
	 * protection check to take effect.
	 */
	public void createView()
	{
		CoLog.d(TAG, "createView");
		m_oImm = (InputMethodManager) mSlideActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		ViewStub stub = (ViewStub)mSlideActivity.findViewById(R.id.stub_slide_note_isolate_view);
		if(stub != null)
		{
			stub.inflate();
		}
		mLlSlideNoteIsolate = (LinearLayout) mSlideActivity.findViewById(R.id.UiSlideNoteIsolateView);
		
		mSlideNoteView = mSlideActivity.getLayoutInflater().inflate(R.layout.frame_normal_slide_slidenoteview, null);
		mEtSlideNote = (DoubleTapEditText) mSlideNoteView.findViewById(R.id.edittext_slidenote_view);
		mEtSlideNote.setSingleLine(false);
		
		mEtSlideNote.setEditGestureListner(this);
		
		mEtSlideNote.setUseDoubleTapChangeMode(false);
		
		setEditCommonProperties(mEtSlideNote);
		
		if(mListener != null)
		{
			if(mListener.getProtected())
			{
				mEtSlideNote.setFocusableInTouchMode( false );
				mEtSlideNote.setFocusable( false );
			}
		}
		
		mSlideNoteCloseImage =  (ImageView) mSlideNoteView.findViewById(R.id.slide_note_imageview);
		// The tag, not the image, tells onClick whether the button closes the panel or ends phone
		// edit mode.
		mSlideNoteCloseImage.setTag("close");
		

		
		// close btn 이벤트 add
		View view  = mSlideNoteView.findViewById(R.id.slidenote_close_btn);
		view.setOnClickListener(this);
		changeOrientation();
	}

	

	/**
	 * Sets IME options, line spacing, the length filter and the text watcher that enforces the
	 * 1024-character limit and handles the abbreviation.
	 */
	public void setEditCommonProperties(final EditText a_oSlideNoteEditText)
	{
		CoLog.d(TAG, "setEditCommonProperties");
		if (null != a_oSlideNoteEditText)
		{
			a_oSlideNoteEditText.setVerticalScrollBarEnabled(true);
			
			// On tablets, IME_FLAG_NO_EXTRACT_UI keeps the keyboard from replacing the box with a
			// full-screen editor.
			if(DeviceUtil.isPhone(mSlideActivity))
				a_oSlideNoteEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			else
				a_oSlideNoteEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);

			int nImeOptions = a_oSlideNoteEditText.getImeOptions();
			nImeOptions &= ~EditorInfo.IME_ACTION_DONE;
			nImeOptions |= EditorInfo.IME_ACTION_DONE;
			a_oSlideNoteEditText.setImeOptions(nImeOptions);
			a_oSlideNoteEditText.setSingleLine(false);

			// Line Spacing을 4px 적용
			a_oSlideNoteEditText.setLineSpacing(4.0F, 1.0F);
			// Example: with 1024 characters in the box, typing one more passes the 1025 filter,
			// and afterTextChanged shows the toast and deletes the character before the cursor,
			// leaving 1024.
			InputFilter[] filters = new InputFilter[1];
			// 한자릿수 줄이는 부분을 addTextChangedListener에서 수행됨에 따라, filters의 길이를 한자릿수 늘림
			filters[0] = new InputFilter.LengthFilter(SLIDENOTE_LIMITATION_LENGTH+1);
			a_oSlideNoteEditText.setFilters(filters); 
			
			a_oSlideNoteEditText.addTextChangedListener(new TextWatcher() 
			{
				// Starts true and is cleared when an edit is about to change the length of a
				// truncated display.
				boolean keepAbbreviation = true;
				// Text ending in the abbreviation, such as a freshly loaded truncated note, does
				// not mark the note as modified.
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
				    if(!s.toString().endsWith(ABBREVIATION))
				    {
				        mIsModified = true;
				    }
				 
				}

				// Matches only the untouched truncated display: exactly 1024 characters (1021 plus
				// "..."), equal to m_DisplayString, with an edit that changes the length, such as
				// a deletion where count is 1 and after is 0.
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
				    if( (s.length() == SLIDENOTE_LIMITATION_LENGTH) && (count != after) 
				            && s.toString().equals(m_DisplayString) && s.toString().endsWith(ABBREVIATION))
				    {
				        keepAbbreviation = false;
				    }
				}

				// The first branch trims input beyond the limit. The second, on the first edit of
				// a truncated display, drops the last three characters and makes the rest both the
				// displayed and the current note.
				public void afterTextChanged(Editable s) 
				{
				    if(s.length() > SLIDENOTE_LIMITATION_LENGTH)
				    {
				        if(m_oToast == null)
				        {
				            m_oToast = Toast.makeText(mSlideActivity, mSlideActivity.getResources().getString(R.string.string_slidenote_max_length, String.valueOf(SLIDENOTE_LIMITATION_LENGTH)), 0);
				        }
				        else if(m_oToast.getView().isShown())
				        {
				            m_oToast.cancel();
				        }
				        m_oToast.show();
				        int mSelectPos =  a_oSlideNoteEditText.getSelectionEnd();
				        s.delete(mSelectPos - 1, mSelectPos);
				    }

				    // Example: deleting one character from the 1024-character display leaves 1023,
				    // and 1020 are kept. mIsModified is set before setText, so the watcher running
				    // again for that setText does not re-enter this branch.
				    if(!mIsModified && !keepAbbreviation)
				    {
				        
				        mIsModified = true;
				        // 생략어를 뺀 string을 보여지는 string과 현재 slide의 string으로 사용
				        m_DisplayString = m_CurrentSlideNoteString = s.toString().substring(0, s.length()-ABBREVIATION.length());
				        
				        mEtSlideNote.setText(m_DisplayString);
				    }
				}
			});
		}
	}
	
	/**
	 * Only false has an effect: resetting the index stops saveSlideNote from writing until a note
	 * is loaded again.
	 */
	public void setSlidenoteEditable( boolean a_bEditable )
	{
		CoLog.d(TAG, "setSlidenoteEditable");
		if(!a_bEditable)
			m_nCurrentPageIndex = -1;
	}

	/**
	 * Reapplies the note height and minimum text height from resources, which can differ by
	 * configuration. The view has no layout params until it is attached, so before that only the
	 * minimum height changes.
	 */
	public void changeOrientation()
	{
		CoLog.d(TAG, "changeOrientation");
		LinearLayout oSlideNoteVeiw = (LinearLayout) mSlideNoteView.findViewById(R.id.frame_slide_slidenoteview);
		if (null != oSlideNoteVeiw)
 		{
			if (null != mSlideNoteView.getLayoutParams())
			{
				mSlideNoteView.getLayoutParams().height = mSlideActivity.getResources().getDimensionPixelSize(R.dimen.slide_slidenote_height);
				mSlideNoteView.requestLayout();
			}
			
			mEtSlideNote.setMinHeight( mSlideActivity.getResources().getDimensionPixelSize(R.dimen.slide_slidenote_text_maxheight) );
		}
	}

	/**
	 * Always saves, hides the view and detaches it from the container. With a_isShow true, it
	 * first restores what showSlideNote changed and notifies the listener.
	 */
	public void show(boolean a_isShow)
	{
		saveSlideNote();
		if(a_isShow)
		{
			updateEnable();
			
			mSlideNoteCloseImage.setBackgroundResource(R.drawable.p7_ed_btn_close);
			mSlideNoteCloseImage.setTag("close");
			
			if(mEtSlideNote != null)
			{
				EditorUtil.hideIme(mSlideActivity, mEtSlideNote.getWindowToken());
			}
			if(!DeviceUtil.isPhone(mSlideActivity))
			{
				if(mNeedRestoreShowRibbonContentsForTablet)
				{
					// The 500 ms delay matches the delay used to hide the ribbon in showSlideNote.
					// The delayed runnable notifies the listener again after reopening the ribbon.
					if(!((UxDocEditorBase)mSlideActivity).getRibbonProvider().isShowRibbonContents())
						new Handler().postDelayed(new Runnable() 
						{
							@Override
							public void run()
							{
								((UxDocEditorBase)mSlideActivity).getRibbonProvider().showRibbonContents(true);
								if (mListener != null && a_isShow)
								{
									mListener.OnCloseSlideNote();
								}
							}

						}, 500);
				}
				// Cleared whether or not the ribbon was reopened, so a later close does not reopen
				// it.
				mNeedRestoreShowRibbonContentsForTablet = false;
				if(mIsChangeSingleSlideMode)
				{
					((UxSlideEditorActivity)mSlideActivity).setSingleSlideMode();
					mIsChangeSingleSlideMode=false;
				}
			}
			else
			{
				if(mIsChangeSingleSlideMode)
				{
					((UxSlideEditorActivity)mSlideActivity).setSingleSlideMode();
					mIsChangeSingleSlideMode=false;
				}
				// On phones, showSlideNote hid the layout with showLayout(false); it is shown
				// again here.
				if (!((UxDocEditorBase)mSlideActivity).getRibbonProvider().isShowLayoutAvaliable())
				{
					((UxDocEditorBase)mSlideActivity).getRibbonProvider().showLayout(true);
				}		
			}
		}
		mSlideNoteView.setVisibility(View.GONE);
		if (mListener != null && a_isShow)
		{
			mListener.OnCloseSlideNote();
		}
		// The view is removed only when it is the container's first child, which is where
		// showSlideNote puts it.
		if (mLlSlideNoteIsolate.getChildAt(0) == mSlideNoteView)
		{
			mLlSlideNoteIsolate.removeView(mSlideNoteView);
		}
	}
	/**
	 * The box is enabled only in edit mode; without a listener it stays disabled.
	 */
	public void updateEnable()
	{
		boolean bEnable = false;
		if(mListener != null)
		{
			mEtSlideNote.setEnabled( mListener.getIsEditMode() );
		}
		else
		{
			mEtSlideNote.setEnabled( bEnable );
		}
	}

	/**
	 * False before createView and whenever the note view is not VISIBLE.
	 */
	public boolean isNoteVisible()
	{
		CoLog.d(TAG, "isNoteVisible");
		boolean bVisible = false;
		if(mSlideNoteView != null)
		{
			bVisible |= mSlideNoteView.getVisibility() == View.VISIBLE;
		}
			return bVisible;
		}

	
	/**
	 * A negative index clears a visible box. The loaded index redisplays m_DisplayString without
	 * asking the engine. Any other index loads the note 300 ms later through m_oHandler, with the
	 * zero-based index under "nIndex".
	 */
	public void setCurrentIndex( int nIndex )
	{
		CoLog.d(TAG, "setCurrentIndex");
		if(nIndex < 0)
		{
			if(mEtSlideNote.getVisibility() == View.VISIBLE)
			{
				mEtSlideNote.setText("");
			}
		}
		else if( nIndex == m_nCurrentPageIndex)
		{	
		    mEtSlideNote.setText(m_DisplayString);
		}
		else
		{
			EditorUtil.sendUserMessageDelayed( m_oHandler, MSG_CHANGE_SLIDENOTE, "nIndex", nIndex, 300 );//slide 넘어갈시에 값을 얻어오기 위해 Delay설정;
		}
	}
	
	/**
	 * Remembers that the banner was hidden, so closeSlideNote shows it again.
	 */
	private boolean misBannerShown;
	/**====================================================================
	 * function 	: SlideNote 부르기.
	 * @return 		: void
	 * ====================================================================*/
	public void showSlideNote()
	{
		if( BannerManager.getInstance().isShowing() )
		{
			misBannerShown = true;
			((UxSlideEditorActivity)mSlideActivity).hideBanner();
		}
		
	    // Single-slide mode is switched on only if it is off and is recorded for undoing on close.
	    if(!m_oCoreInterface.isSingleSlideMode())
		{
			mIsChangeSingleSlideMode=true;
			m_oCoreInterface.setSingleSlideMode(true);
		}
		CoLog.d(TAG, "showSlideNote");
		// The container is emptied so the note view is its only child.
		mLlSlideNoteIsolate.removeAllViews();
		
		LinearLayout.LayoutParams oIsolateViewParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , mSlideActivity.getResources().getDimensionPixelSize(R.dimen.slide_slidenote_height));
		mLlSlideNoteIsolate.addView(mSlideNoteView, oIsolateViewParams);
		changeOrientation();
		mSlideNoteView.setVisibility(View.VISIBLE);

		// Engine pages count from 1 and indexes from 0. For example, page 3 gives index 2, which
		// queues a delayed load unless index 2 is already loaded.
		setCurrentIndex(m_oCoreInterface.getCurrentPageNumber()-1);
		
		if(DeviceUtil.isPhone(mSlideActivity))
		{
			int orientation = mSlideActivity.getResources().getConfiguration().orientation;
			if(orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				((UxSlideEditorActivity)mSlideActivity).checkPanelShown();
				((UxSlideEditorActivity)mSlideActivity).hideSlideThumbnailPanelNoThread();
			}
			((UxDocEditorBase)mSlideActivity).getRibbonProvider().showLayout(false);
			
			
			// Phones open the note read-only; a single tap turns on editing.
			mEtSlideNote.setFocusable(false);
			mEtSlideNote.setEditable(false);
		}
		else if (mListener.getIsEditMode() )
		{
			mEtSlideNote.setEditable(true);
			mEtSlideNote.setFocusable(true);
			
			// Focus and keyboard are posted so that they run after the view has been attached and
			// laid out.
			new Handler().post(new Runnable() 
			{
				@Override
				public void run()
				{
					mEtSlideNote.requestFocus();
			
					if( m_oImm != null )
					{
						m_oImm.showSoftInput(mEtSlideNote, 0);
					}
				}
			});
			mNeedRestoreShowRibbonContentsForTablet=false;
			// slidenote 띄울 때 가로 모드에서 리본이 보이면 닫아줌
			int orientation = mSlideActivity.getResources().getConfiguration().orientation;
			if(orientation == Configuration.ORIENTATION_LANDSCAPE){
				if (((UxDocEditorBase)mSlideActivity).getRibbonProvider().isShowRibbonContents()) {
					mNeedRestoreShowRibbonContentsForTablet = true;
					// The ribbon contents are hidden 500 ms later, and the flag makes show(true)
					// reopen them.
					new Handler().postDelayed(new Runnable() 
					{
						@Override
						public void run()
						{
							((UxDocEditorBase)mSlideActivity).getRibbonProvider().showRibbonContents(false);
						}
					}, 500);
				}
			}
		}
		
		// slidenote 열릴 때 비디오 View 숨기기
		((UxDocEditorBase)mSlideActivity).removeVideoView();
		
		// Loads the current page's note immediately, saving any pending edit of the previous page
		// first.
		reLoadSlidenote();
		requestFocus();
		
	}
	/**
	 * Shows the banner again if showSlideNote hid it. Detaching is deferred 100 ms through the
	 * handler, which calls show(true).
	 */
	public void closeSlideNote()
	{
		if( misBannerShown )
		{
			BannerManager.getInstance().show();
			misBannerShown = false;
		}
		
		Message msg = m_oHandler.obtainMessage();
		msg.what = MSG_CLOSE_SLIDENOTE;
		m_oHandler.sendMessageDelayed( msg, 100 );
		
		// phone, tablet 모두 slidenote 닫을 때 비디오 View 제거
		((UxDocEditorBase)mSlideActivity).removeVideoView();
	}
	public boolean isFocused()
	{
		return mEtSlideNote.isFocused();
	}
	
	public EditText getSlideNoteEdit()
	{
		return mEtSlideNote;
	}
	
	/**
	 * MSG_CHANGE_SLIDENOTE loads the note of the page in the message. MSG_CLOSE_SLIDENOTE runs
	 * show(true).
	 */
	private Handler m_oHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			switch( msg.what )
			{
			case MSG_CHANGE_SLIDENOTE:
			{
			    CoLog.d(TAG, "MSG_CHANGE_SLIDENOTE");
				Bundle oBundle = msg.getData();
				if( oBundle != null )
				{
					int nIndex = oBundle.getInt("nIndex");
					TextView oEditText = mEtSlideNote;
					m_CurrentSlideNoteString = m_oCoreInterface.getSlideNote(nIndex+1);
					
					if( m_CurrentSlideNoteString != null )
					{
					    // 길이 제한을 넘으면 자르고 생략어를 붙여 보여줌
					    if(m_CurrentSlideNoteString.length() > SLIDENOTE_LIMITATION_LENGTH)
					    {
					        m_CurrentSlideNoteString = m_CurrentSlideNoteString.substring(0, SLIDENOTE_LIMITATION_LENGTH);
					        
					        m_DisplayString = m_CurrentSlideNoteString.substring(0, SLIDENOTE_LIMITATION_LENGTH-3);
					        m_DisplayString = m_DisplayString +ABBREVIATION;
					        
					        oEditText.setText(m_DisplayString);
					    }
					    else
					    {
					        m_DisplayString = m_CurrentSlideNoteString.substring(0);
					        oEditText.setText(m_DisplayString);
					    }
						
					}
					else
					{
					    m_DisplayString = m_CurrentSlideNoteString = "";
						oEditText.setText(m_DisplayString);
					}
					// 커서를 노트의 끝으로 이동
					if(m_CurrentSlideNoteString != null && m_CurrentSlideNoteString.length() > 0)
					{
					    // Puts the cursor at the end of the shown text; capping at 1024 keeps it
					    // within a truncated display.
					    int nPos = Math.min(m_CurrentSlideNoteString.length(), SLIDENOTE_LIMITATION_LENGTH);
						mEtSlideNote.setSelection(nPos, nPos);
					}
					
					// Recorded after setText so saveSlideNote targets the newly shown page.
					m_nCurrentPageIndex = nIndex;
				}
			}
			break;
			case MSG_CLOSE_SLIDENOTE:
			{
			    CoLog.d(TAG, "MSG_CLOSE_SLIDENOTE");
				show(true);
			}
			break;
			}
		}
	};
	
	

	/** A note changed since it was loaded goes to the engine for its page (from 1). */
	private void saveSlideNote()
	{
		String szNote = mEtSlideNote.getText().toString();
		// The flag is cleared even when nothing is written, so an edit is never carried over to
		// another page.
		if(mIsModified && m_nCurrentPageIndex >= 0 && !szNote.equals(m_DisplayString))
		{
			m_oCoreInterface.setSlideNote(m_nCurrentPageIndex + 1, szNote);
			// Records the saved text, so a repeated save without edits writes nothing.
			m_DisplayString = szNote;
		}
		mIsModified = false;
	}

	public void reLoadSlidenote()
	{
		CoLog.d(TAG, "reLoadSlidenote");
		// The note of the page being left is kept first.
		saveSlideNote();
		// The engine page number is one-based; the stored index is one less.
		int nIndex = m_oCoreInterface.getCurrentPageNumber();
		m_CurrentSlideNoteString = m_oCoreInterface.getSlideNote(nIndex);
		
		TextView oEditText = mEtSlideNote;
		if( m_CurrentSlideNoteString != null )
		{
		    // 길이 제한을 넘으면 자르고 생략어를 붙여 보여줌
		    if(m_CurrentSlideNoteString.length() > SLIDENOTE_LIMITATION_LENGTH)
		    {
		        m_CurrentSlideNoteString = m_CurrentSlideNoteString.substring(0, SLIDENOTE_LIMITATION_LENGTH);
		        
		        m_DisplayString = m_CurrentSlideNoteString.substring(0, SLIDENOTE_LIMITATION_LENGTH-3);
		        m_DisplayString = m_DisplayString +ABBREVIATION;
		        
		        oEditText.setText(m_DisplayString);
		    }
		    else
		    {
		        m_DisplayString = m_CurrentSlideNoteString.substring(0);
		        oEditText.setText(m_DisplayString);
		    }
		}
		else
		{
			m_CurrentSlideNoteString = "";
		    m_DisplayString= "";
			oEditText.setText(m_DisplayString);
		}
		
		mEtSlideNote.requestFocus();
		m_nCurrentPageIndex = nIndex-1;
		// Clears the flag that the setText calls above may have set through the text watcher.
		mIsModified = false;
	}

	/**
	 * The image tag decides the action: "close" closes the panel, and "done" returns a phone to
	 * read-only mode with the panel shrunk and the keyboard hidden.
	 */
	@Override
	public void onClick(View view)
	{
		switch( view.getId() )
		{
		case R.id.slidenote_close_btn:
		{
			if(mSlideNoteCloseImage.getTag().toString().equals("close"))
			{
				closeSlideNote();
			}
			else if(mSlideNoteCloseImage.getTag().toString().equals("done"))
			{
				mSlideNoteCloseImage.setBackgroundResource(R.drawable.p7_ed_btn_close);
				mSlideNoteCloseImage.setTag("close");
				

				mEtSlideNote.setEditable(false);
				mEtSlideNote.setFocusable(false);

				changeEditModeforPhone(false);
				m_oImm.hideSoftInputFromWindow(mEtSlideNote.getWindowToken(), 0);
			}
		}
		break;
		}
	}
	public void requestFocus()
	{
		if(mEtSlideNote != null)
		{
			mEtSlideNote.requestFocus();
		}
	}
	/**
	 * Shows the keyboard again only if onPause hid it, then forgets that it did.
	 */
	public void onResume() 
	{
		if (mWasKeyboardShown && m_oImm != null)
		{
			m_oImm.showSoftInput(mEtSlideNote, 0);
			mWasKeyboardShown = false;
		}
	}

	/**
	 * Hides the keyboard when it is showing and records this for onResume.
	 */
	public void onPause()
	{
		if (EditorUtil.isIMEShowing(mSlideActivity)) 
		{
			mWasKeyboardShown = true;
			if (m_oImm != null)
			{
				m_oImm.hideSoftInputFromWindow(mEtSlideNote.getWindowToken(), 0);
			}
		}
	}

	public void onLocaleChange() 
	{

	}
	
    /**
     * True expands the container to full height and posts focus and keyboard so they follow the
     * layout change. False restores the fixed note height and hides the keyboard.
     */
    private void changeEditModeforPhone(boolean bEdit)
    {
        if(bEdit)
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlSlideNoteIsolate.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mLlSlideNoteIsolate.setLayoutParams(params);
            
            new Handler().post(new Runnable() 
            {
                @Override
                public void run()
                {
                    mEtSlideNote.requestFocus();
                    
                    if (m_oImm != null)
                    	m_oImm.showSoftInput(mEtSlideNote, 0);
                }
            });
        }
        else
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlSlideNoteIsolate.getLayoutParams();
            params.height = mSlideActivity.getResources().getDimensionPixelSize(R.dimen.slide_slidenote_height);
            mLlSlideNoteIsolate.setLayoutParams(params);
            
            if (m_oImm != null)
                m_oImm.hideSoftInputFromWindow(mEtSlideNote.getWindowToken(), 0);
        }
    }
}
