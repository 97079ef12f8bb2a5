/*
 * Hosts content that can be covered by a translucent white block with an upgrade badge in the
 * bottom-right corner. Any touch on the block opens a premium upgrade dialog. The dialog's message
 * comes from the type set by setMessageType, and a new dialog is built only when none is currently
 * showing.
 */
package com.prilaria.office.uxcontrol.fragment;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;

public class UiPremiumFrameLayout extends FrameLayout {

	private Dialog popupDialog = null;

	public enum PremiumFrameLayoutMessageType {
		Not_defined,
		Pen,
		Pen_color,
		Pen_Ink,
		Pen_highlight,
		Pen_Linear,
		Pen_size,
		
		Annotation,
		Annotation_textMarking,
		Annotation_Figure,
		Annotation_line,
		PremiumFrameLayoutMessageType,
		PDF_Export,
	}

	/**
	 * Not_defined falls to the switch default, which shows the generic payment message.
	 */
	private PremiumFrameLayoutMessageType messageType = PremiumFrameLayoutMessageType.Not_defined;

	public UiPremiumFrameLayout(Context context) {
		super(context);
	}
	public UiPremiumFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public UiPremiumFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setMessageType(PremiumFrameLayoutMessageType messageType) {
		this.messageType = messageType;
	}
	
	public void setPremiumServiceCheckActivate ( boolean isPESPremiumServiceActivate )
	{
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	private void addPremiumBlockChildViews () {
		LinearLayout blockLayout = new LinearLayout(getContext());
		blockLayout.setLayoutParams(new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		blockLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		// The ARGB value uses alpha 0xB2 (178 of 255, about 70 percent opaque) on white, so the
		// content beneath stays faintly visible.
		blockLayout.setBackgroundColor(0xB2FFFFFF);
		
		ImageView lockImage = new ImageView(getContext());
		lockImage.setImageResource(R.drawable.p7_img_upgrade_badge);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		lockImage.setLayoutParams( params);
		
		blockLayout.addView(lockImage);
		addView(blockLayout);
		
		// Brought to the front so the block sits above the existing children and receives touches
		// first.
		bringChildToFront(blockLayout);
		
		blockLayout.setOnTouchListener(new View.OnTouchListener()
        {
                public boolean onTouch(View view, MotionEvent event)
                {
                	// Returning true consumes every touch event, so the controls underneath never
                	// receive them. This runs on down, move and up events alike, and the isShowing
                	// guard stops a second dialog from stacking.
                	showPremiumDialog();
                	
                        return true;
                }
        });
	}
	
	public void showPremiumDialog() {
		// A new dialog is built only when none exists yet or the previous one has closed;
		// otherwise the call does nothing.
		if(popupDialog == null || popupDialog.isShowing() == false)
		{
			final String dialogTitle = getContext().getString(R.string.string_premium_update_dialog_title);
			final String positiveBtnName = getContext().getString(R.string.home_user_status_upgrade);
			final String negativeBtnName = getContext().getString(R.string.string_doc_close_save_confirm_Title);
			String dialog_message = getContext().getString(R.string.paymentDescription2);
			// Pen variants and three annotation variants map to specific messages.
			// Annotation_line, PremiumFrameLayoutMessageType and Not_defined keep the generic
			// payment message.
			switch(messageType) {
				case PDF_Export:
					dialog_message = getContext().getString(R.string.string_premium_update_dialog_pdf_export);
					break;
				case Annotation:
				case Annotation_Figure:
				case Annotation_textMarking:
					dialog_message = getContext().getString(R.string.string_premium_update_dialog_annotation);
					break;
				case Pen:
				case Pen_Ink:
				case Pen_highlight:
				case Pen_Linear:
				case Pen_color:
				case Pen_size:
					dialog_message = getContext().getString(R.string.string_premium_update_dialog_message);
					break;
					
				default:
					break;
			}
			final String message = dialog_message;
			final int iconResID = R.drawable.pop_special_ico_star;
			popupDialog = DlgFactory.createCustomDialog(getContext(), dialogTitle, iconResID, message, positiveBtnName, negativeBtnName, null, true,
				new DialogListener()
				{
					public void onClickDialogItem( boolean bPositive, boolean bNegative, boolean bNeutral, int nRequest )
					{
					}
				}
			);
			popupDialog.show();
		}
	}
	
}
