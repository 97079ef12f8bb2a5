/*
 * Dialog for reading and editing the text note of a PDF annotation. setAnnotation must be called
 * before the dialog is created, because onCreateDialog, initLayout and onDismiss use the activity,
 * annotation and manager it sets. onCreateDialog builds an edit field from the note layout and
 * disables it for read-only documents. initLayout fills the field with the existing text or, for
 * an empty note, opens the keyboard after a delay. onDismiss writes whatever the field holds back
 * to the annotation through the annotation manager.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prilaria.office.reader.team.R;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.common.objects.Annotation;
import com.privenex.office.pdf.EvAnnotationManager;

public class UiPdfAnnotationNoteFragment extends DialogFragment { 

	private UxPdfViewerActivity mActivity;
	private EditText mPageMoveEditText;
	private Annotation annotation;
	private EvAnnotationManager annotationManager;

	/**
	 * Also caches the viewer's annotation manager, which onDismiss uses to store the edited text.
	 */
	public void setAnnotation(UxPdfViewerActivity context, Annotation annotation) {
		this.annotation = annotation;
		mActivity = context;
		annotationManager = mActivity.getAnnotationManager();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state means the system rebuilt the dialog without calling setAnnotation, so it is
		// closed rather than shown without its annotation.
		if (savedInstanceState != null)
			dismiss();
	}

	@Override	
	public void onStart() {
		super.onStart();
		setStyle(STYLE_NO_TITLE, getTheme());
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// For read-only documents the soft keyboard is kept hidden when the window appears.
		if(mActivity.isReadOnly())
			getDialog().getWindow().setSoftInputMode(
	                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());	
    	View view= getActivity().getLayoutInflater().inflate(R.layout.fragment_annotation_note, null);
		mPageMoveEditText = (EditText) view.findViewById(R.id.edit_page_number);
		mPageMoveEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch makes the field focusable again, undoing the setFocusable(false) that
				// initLayout applies to a note that already has text; returning false lets the
				// field handle the touch as usual.
				v.setFocusableInTouchMode(true);
				return false;
			}
		});
		if(mActivity.isReadOnly()) mPageMoveEditText.setEnabled(false);
		initLayout();
		builder.setView(view);
		return builder.create();
	}

	protected void initLayout() {
		String str = annotation.getText();
		// Existing text is shown in a field that stays unfocusable until touched; an empty or null
		// note instead schedules the keyboard 300 ms later.
		if(!TextUtils.isEmpty(str)) {
			mPageMoveEditText.setText(annotation.getText());
			mPageMoveEditText.setFocusable(false);
		} else {
			new Handler().postDelayed(new Runnable() {			
				@Override
				public void run() {
					// Read-only state is checked again when the delayed task runs.
					if(!mActivity.isReadOnly()) {
						InputMethodManager mgr = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.showSoftInput(mPageMoveEditText, InputMethodManager.SHOW_IMPLICIT);
					}
				}
			}, 300);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal, so the annotation text is rewritten and updated even when
		// unchanged; an empty field stores an empty string.
		String memo = mPageMoveEditText.getText().toString();
		annotation.setText(memo);
		annotationManager.updateAnnotation(annotation);

		super.onDismiss(dialog);
	}
}
