/*
 * Shows and edits the text of one PDF annotation in a panel inside the viewer activity, reusing
 * the memo layout with its delete, previous, next and author/time parts hidden. The constructor
 * requires the context to be the PDF viewer activity. It runs init to bind views, initPanel to
 * attach the inflated view to the activity's memo panel, and initSizeValue to load dimensions.
 * show(Annotation) stores the annotation and loads its text, and a single tap switches into edit
 * mode. Close, done and back each write the edited text into the annotation and pass it to the
 * annotation manager, while mIsEditing records which of the two modes the panel is in.
 */
package com.prilaria.office.uxcontrol.uicontrol.common.memo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.DoubleTapEditText;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.pdf.EvAnnotationManager;

public class UiPdfAnnotationMemoDialog extends Memo implements View.OnClickListener, UxSurfaceView.OnSurfaceChangedListener, DoubleTapEditText.EditGestureListner {
	
	private UxPdfViewerActivity mActivity;
	
	private ImageButton mBtnMemoClose;
	private ImageButton mBtnMemoDone;
		
	private LinearLayout mLayoutMemoContents;
	
	private LinearLayout mMemoPanel;
	private InputMethodManager mImm;		
	/**
	 * True while the panel is in edit mode; it decides whether a tap enters edit mode and whether
	 * back only saves or also hides the panel.
	 */
	private Boolean mIsEditing = false;
	private EvAnnotationManager annotationManager;
	private Annotation annotation;

	protected int mColumnLettersHeight;
	protected int mMemoTitleHeight;
	protected int mMarginTopWhenPositioning;
	protected int mMarginBottomWhenPositioning;
	protected int mMarginBetweenMemoAndCell;	
	protected int mMemoContentTopBottomMargin;
	protected int mMemoViewWidth;
	
	
	/* Constructor */
	public UiPdfAnnotationMemoDialog(Context context, int resourceId) {
		super(context, resourceId);
		
		// The cast throws ClassCastException unless the context is a UxPdfViewerActivity, which
		// also supplies the annotation manager that setMemo uses.
		mActivity = (UxPdfViewerActivity) context;
		annotationManager = mActivity.getAnnotationManager();
		// Order matters: initPanel uses mMemoContent and mLayoutMemoContents, which init looks up.
		init();
		initPanel();
		initSizeValue();
	}

	protected void init() {
		mMemoContent 			= (DoubleTapEditText) mMemoView.findViewById(R.id.et_memo_content);	

		TextView tvTitle = (TextView) mMemoView.findViewById(R.id.tv_memo_title);
		
		tvTitle.setText(R.string.string_pdf_annotation_dialog_title);
		
		ImageButton mBtnMemoDelete = (ImageButton) mMemoView.findViewById(R.id.ib_memo_delete);
		mBtnMemoDelete.setVisibility(View.GONE);
		ImageButton mBtnMemoPrev = (ImageButton) mMemoView.findViewById(R.id.ib_memo_prev);
		mBtnMemoPrev.setVisibility(View.GONE);
		ImageButton mBtnMemoNext = (ImageButton) mMemoView.findViewById(R.id.ib_memo_next);
		mBtnMemoNext.setVisibility(View.GONE);
		
		mBtnMemoClose	= (ImageButton) mMemoView.findViewById(R.id.ib_memo_close);
		mBtnMemoClose.setOnClickListener(this);
		
		mBtnMemoDone	= (ImageButton) mMemoView.findViewById(R.id.ib_memo_done);
		mBtnMemoDone.setOnClickListener(this);
		
		LinearLayout mMemoInfo = (LinearLayout) mMemoView.findViewById(R.id.memo_info);
		TextView authorView = (TextView) mMemoView.findViewById(R.id.memo_author);
		TextView timeView = (TextView) mMemoView.findViewById(R.id.memo_time);
		
		mMemoInfo.setVisibility(View.GONE);
		
		mLayoutMemoContents	= (LinearLayout) mMemoView.findViewById(R.id.ll_memo_contents);
		mLayoutMemoContents.setFocusable(true);
		mLayoutMemoContents.setNextFocusDownId(R.id.et_memo_content);		
		
		// Releasing forward-delete on the contents layout calls the base delete(); because
		// mDocEditType stays 0 here, that acts on the engine's activated memo.
		mLayoutMemoContents.setOnKeyListener(new View.OnKeyListener() {
			
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        break;
                    case KeyEvent.ACTION_UP:
	                    switch (keyCode) {	                    	
	                        case KeyEvent.KEYCODE_FORWARD_DEL:
	                        	v.playSoundEffect(SoundEffectConstants.CLICK);
	                        	delete();
	                            return true;
	                    }
	                    break;
	                case KeyEvent.ACTION_MULTIPLE:
	                    break;
	                default:
	                    break;
                }
                // Other keys and actions return false and are left to the view's default handling.
                return false;
            }
        });
		
		// Directional focus from the edit box in any direction goes back to the contents layout,
		// whose own focus-down target is the edit box.
		mMemoContent.setNextFocusUpId(R.id.ll_memo_contents);
		mMemoContent.setNextFocusRightId(R.id.ll_memo_contents);
		mMemoContent.setNextFocusLeftId(R.id.ll_memo_contents);
		mMemoContent.setNextFocusDownId(R.id.ll_memo_contents);
		
		/* Initial View Button */
		mBtnMemoClose.setVisibility(View.VISIBLE);
	}	
	
	private void initPanel(){
        /* Memo Text EditBox */
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoContent.getLayoutParams();
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mMemoContent.setLayoutParams(params);
        mMemoContent.requestFocus();
        mMemoContent.setUseDoubleTapChangeMode(false);
        
        /* Memo Contents */
        LinearLayout.LayoutParams paramContents = (LinearLayout.LayoutParams) mLayoutMemoContents.getLayoutParams();
        paramContents.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mLayoutMemoContents.setLayoutParams(paramContents);
        
        /* Memo Panel */
        mMemoPanel = (LinearLayout) mActivity.findViewById(R.id.panel_memo);
        // Attaches the inflated memo view to the activity's panel_memo container; clicks on the
        // panel itself reach onClick but match neither button id.
        mMemoPanel.addView(mMemoView);
        mMemoPanel.setOnClickListener(this);

        mMemoContent.setEditGestureListner(this);	        
    }
	
	@Override
	public void show(final boolean startEdit) {

		mMemoPanel.setVisibility(View.VISIBLE);
		
		onShowMemoDialog();
		
		// Hides the ribbon while the panel is visible; hide brings it back unless the PDF toolbar
		// is showing.
		mActivity.getRibbonProvider().showLayout(false);
	}
	
	public void setReadOnlyAnnotation(Annotation annotation) {
		mMemoContent.setIsViewerMode(true);
		mMemoContent.setEnabled(false);
		mMemoContent.setEditable(false);
	}
	
	/**
	 * Must run before show(boolean), because onShowMemoDialog reads annotation.getText() and fails
	 * if no annotation is stored.
	 */
	public void show(Annotation annotation) {
		this.annotation = annotation;
		show(false);
	}
	
	protected void onShowMemoDialog() {
		String annotationString = annotation.getText();
			
		mMemoContent.setText(annotationString);
		
		// Starts in read mode: enabled so taps arrive, but not editable until a single tap
		// switches to edit mode.
		mMemoContent.setIsViewerMode(false);
		mMemoContent.setEnabled(true);
		mMemoContent.setEditable(false);
		
		// The input method manager is fetched once and cached here, and changeEditModeforPhone
		// depends on it being set.
		if (mImm == null) {
			mImm = (InputMethodManager) mMemoContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Hide InputMethod if open automatically
		mImm.hideSoftInputFromWindow(mMemoContent.getWindowToken(), 0);

		// Registers for surface size changes so that setMemoMaxHeight resets the panel height.
		mActivity.getSurfaceView().setOnSurfaceChangedListener(this);
	}

	public void hide() {		
		// Lets the edit box handle back first, then saves, so closing always writes the current
		// text into the annotation.
		mMemoContent.onBackPressed();
		setMemo();
		mMemoPanel.setVisibility(View.GONE);
		if(!mActivity.isPdfViewToolbar()) {
			mActivity.getRibbonProvider().showLayout(true);
		}
	}
	
	public boolean isShowing() {
		return mMemoPanel != null && mMemoPanel.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean onSingleTapConfirmed(View a_oView, MotionEvent a_oEvent) {
		if(!mIsEditing) {
			// Posted to the activity handler so the mode switch runs after the tap event finishes;
			// the tap counts as handled in both modes.
			mActivity.m_oHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	changeEditModeforPhone(true);
	            }
	        });	
			return true;
		}
		return true;
	}
	@Override
	public boolean onDoubleTapConfirmed(View a_oView, MotionEvent a_oEvent) {
		return false;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ib_memo_close) {
			hide();
		}
		else if(v.getId() == R.id.ib_memo_done) {
			// Done saves and returns to read mode but leaves the panel open.
			setMemo();
			changeEditModeforPhone(false);				
			mMemoContent.setEditable(false);
		}
	}

	@Override
	public void onSurfaceChanged(boolean a_bHorizontal, int a_nWidth, int a_nHeight) {
		setMemoMaxHeight(a_nHeight);
	}
	
	/**
	 * <pre>
	 * changed edit mode
	 * on - 
	 * 	memo panel fills its parent, show done button and soft keyboard
	 * 							 
	 * off - 
	 * 	memo panel back to fixed height, show close button, hide soft keyboard
	 * </pre>
	 */
	private void changeEditModeforPhone(boolean a_bEdit) {	
		mIsEditing = a_bEdit;
		
		if (a_bEdit) { 
			/* Memo Panel */
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoPanel.getLayoutParams();
	        // In edit mode the panel fills its parent; the other branch restores the fixed
	        // panel_memo_height dimension.
	        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
	        
	        mMemoPanel.setLayoutParams(params);        

			mBtnMemoClose.setVisibility(View.GONE);
			mBtnMemoDone.setVisibility(View.VISIBLE);
					
			// Focus and keyboard are posted so they run after the new layout params take effect;
			// mImm is still null if the dialog was never shown.
			mActivity.m_oHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	mMemoContent.requestFocus();
	                if (mImm != null) {
	                	mImm.showSoftInput(mMemoContent, 0);
	                }
	            }
	        });	        
		}
		else { 
			/* Memo Panel */
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoPanel.getLayoutParams();
	        params.height = mActivity.getResources().getDimensionPixelSize(R.dimen.panel_memo_height);
	        mMemoPanel.setLayoutParams(params);
			
			mBtnMemoClose.setVisibility(View.VISIBLE);
			mBtnMemoDone.setVisibility(View.GONE);
		
			if (mImm != null) {
            	mImm.hideSoftInputFromWindow(mMemoContent.getWindowToken(), 0);
            }
        }	
		
	}
	
	private void setMemo() {
		// Copies the edit box text unchanged into the annotation and hands it to the manager on
		// close, done and back.
		String memoTextBySpace 	= mMemoContent.getText().toString();

		annotation.setText(memoTextBySpace);
		annotationManager.updateAnnotation(annotation);		
	}
	
	/**
	 * Resets the memo panel to its fixed height and limits the memo content
	 * height when the surface size changes.
	 */
	protected void setMemoMaxHeight(int docViewHeight) {
		// new Handler() binds to the calling thread's looper, so the caller needs a thread with
		// one, normally the UI thread.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// ==================================================
				// Set Memo Panel to Fixed 
				// ==================================================
				/* Memo Panel */
		        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoPanel.getLayoutParams();
		        params.height = mActivity.getResources().getDimensionPixelSize(R.dimen.panel_memo_height);
		        mMemoPanel.setLayoutParams(params);
				
				// ==================================================
				// Max Height of Memo Content
				// ==================================================
				
				int nCancelButtonMaxHeight = params.height - mMemoTitleHeight - mMemoContentTopBottomMargin;
				// Content height is the fixed panel height minus the title height and the content
				// margins: a 300px panel with a 48px title and 24px of margins leaves a 228px box.
				mMemoContent.setHeight(nCancelButtonMaxHeight);
			}
		});
	}
	
	protected void initSizeValue() {
		// Resolves dimension resources to pixels for the current display; mMemoTitleHeight and
		// mMemoContentTopBottomMargin feed setMemoMaxHeight.
		Resources resource = mContext.getResources();
		
		/* X-Axis */		
		mMarginBetweenMemoAndCell = resource.getDimensionPixelSize(R.dimen.margin_between_memo_and_cell);
		
		/* Y-Axis */
		mMarginTopWhenPositioning 	= resource.getDimensionPixelSize(R.dimen.margin_top_when_memo_positioning);
		mMarginBottomWhenPositioning 		= resource.getDimensionPixelSize(R.dimen.margin_bottom_when_memo_positioning);
		mColumnLettersHeight		= resource.getDimensionPixelSize(R.dimen.sheet_column_letters_height);
		mMemoTitleHeight			= resource.getDimensionPixelSize(R.dimen.memo_title_height);
		mMemoContentTopBottomMargin	= resource.getDimensionPixelSize(R.dimen.margin_top_bottom_of_memo_content);
		
		/* Others */
		mMemoViewWidth		= resource.getDimensionPixelSize(R.dimen.memo_view_width);
	}

	public void onBackPressed() {
		// In edit mode back saves and drops to read mode; otherwise it hides the panel, which also
		// saves.
		if (mIsEditing) {
			setMemo();
			changeEditModeforPhone(false);				
			mMemoContent.setEditable(false);
		} else {
			hide();
		}
		
	}
}
