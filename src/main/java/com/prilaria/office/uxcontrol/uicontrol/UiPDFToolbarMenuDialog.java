/*
 * A dropdown menu dialog whose rows come from a table supplied by a subclass, with one string
 * resource and one drawable per row, and which reports the chosen row's zero-based position to a
 * ToolbarMenuListener. onCreateView fetches the table, then builds the ListView and its adapter
 * from it. A row click or an eUC_ItemSelect command reports the position, sets mIsSelected and
 * dismisses. onDismiss reports DISMISS_NOT_SELECTED when no choice was recorded, so the listener
 * hears once from either path. Each row's checkbox is shown only where the subclass's isChecked
 * returns true.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;

public abstract class UiPDFToolbarMenuDialog extends UiToolbarDropdown implements UiUnitView.OnCommandListener {

	/**
	 * Sent to the listener when the dialog closes with no row chosen; -1 cannot clash with a row
	 * position, because positions start at 0.
	 */
	public static final int DISMISS_NOT_SELECTED = -1;

	public interface ToolbarMenuListener{
        /**
         * The argument is the zero-based row position, or DISMISS_NOT_SELECTED.
         */
        void onToolbarMenuSelected(int nMenuHostType);
    }

	/**
	 * Each row holds a string resource id at index 0 and a drawable id at index 1, and the row
	 * count becomes the adapter's count.
	 */
	private int[][] mPdfToolbarMenu;

	/**
	 * Set just before dismissing on a selection, so that onDismiss skips the not-selected report.
	 */
	private boolean mIsSelected = false;

	private UiUnit_ListControl.Item[] m_oItems;
	private ShapeItemAdapter 		  m_oShapeItemAdapter;
	private ToolbarMenuListener		  m_oToolbarMenuListener;
	private ImageButton 	   mImageButton;

	private TextView  oTextView;
	private ImageView oImageView;
	private CheckBox  oCheckBox;

	public UiPDFToolbarMenuDialog(Activity a_oActivity, int a_nSelectId) {
		// Width comes from the pdf_shape_dialog_width dimension, and no image button is kept.
		super(a_oActivity, a_nSelectId, a_oActivity.getResources().getDimensionPixelSize(R.dimen.pdf_shape_dialog_width));
	}

	public UiPDFToolbarMenuDialog(Activity a_oActivity, int a_nSelectId, ImageButton aImagebtn) {
		super(a_oActivity, a_nSelectId, a_oActivity.getResources().getDimensionPixelSize(R.dimen.pdf_shape_dialog_width));
		mImageButton = aImagebtn;
	}

	public UiPDFToolbarMenuDialog(Activity a_oActivity, int a_nSelectId, ImageButton aImagebtn, int a_nWidth) {
		// The width is in pixels and is passed straight to the parent dropdown.
		super(a_oActivity, a_nSelectId, a_nWidth);
		mImageButton = aImagebtn;
	}

	/**
	 * Listener Setter
	 *
	 * @param l listener
	 */
	public void setToolbarMenuListener(ToolbarMenuListener l) {
		m_oToolbarMenuListener = l;
	}

	@Override
	protected View onCreateView() {
		View view =  LayoutInflater.from(getActivity()).inflate(R.layout.pdf_dropdown, null, false);

		// This must happen before the adapter is attached, because getCount reads the table's
		// length.
		mPdfToolbarMenu = getToolbarMenuList();

		// init listview
		ListView oListView = (ListView) view.findViewById(R.id.contents);
		oListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		m_oShapeItemAdapter = new ShapeItemAdapter();
		oListView.setAdapter(m_oShapeItemAdapter);
		oListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				if (m_oToolbarMenuListener != null)
					m_oToolbarMenuListener.onToolbarMenuSelected(position);
				// Set before dismiss() so that the dismiss callback sees a choice was made and
				// does not also send DISMISS_NOT_SELECTED.
				mIsSelected = true;
				dismiss();
			}
		});
		// A touch outside closes the dialog with mIsSelected still false, so the listener receives
		// -1.
		mDialog.setCanceledOnTouchOutside(true);
		return view;
	}

	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {

		switch (a_eCommand) {
		case eUC_ItemSelect:
			// The command carries the chosen index as a boxed Integer in its first argument.
			Integer oIndex = (Integer) a_aoArgs[0];
			if (m_oToolbarMenuListener != null)
				m_oToolbarMenuListener.onToolbarMenuSelected(oIndex);
			mIsSelected = true;

			dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// For example, closing by an outside touch with a listener set reports -1, while closing
		// after a row click reports nothing more.
		if ( m_oToolbarMenuListener != null && !mIsSelected ) {
			m_oToolbarMenuListener.onToolbarMenuSelected(DISMISS_NOT_SELECTED);
		}
	}

	@Override
	public void show() {
		mDialog.show();
		setDialogPosition();
	}

	/**
	 * The row order here defines the positions later passed to the listener and to isChecked.
	 */
	@NonNull
	protected abstract int[][] getToolbarMenuList();

	/**
	 * True makes the checkbox of row pos visible and checked; false hides it.
	 */
	protected abstract boolean isChecked(final int pos);

	private class ShapeItemAdapter extends BaseAdapter {

		/** Constructor */
		public ShapeItemAdapter() { }

		@Override
		public int getCount() {
			return mPdfToolbarMenu.length;
		}

		@Override
		public Object getItem(int position) {
			return mPdfToolbarMenu;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contents, ViewGroup parent) {
			View oView = contents;

			if (null == oView) {
				// A new row view is inflated only when the ListView has no recycled view to reuse.
				oView = LayoutInflater.from(getActivity()).inflate(R.layout.common_list_item_image_text_layout, parent, false);
			}

			oImageView = (ImageView) oView.findViewById(R.id.image);
			oTextView  = (TextView) oView.findViewById(R.id.text);
			oCheckBox  = (CheckBox) oView.findViewById(R.id.check);

			oImageView.setImageDrawable(getActivity().getResources().getDrawable(mPdfToolbarMenu[position][1]));
			oTextView.setText(getActivity().getResources().getString(mPdfToolbarMenu[position][0]).toString());

			// Unchecked rows use GONE rather than leaving the box empty, so the box takes no
			// space.
			oCheckBox.setChecked(isChecked(position));
			if (oCheckBox.isChecked()) {
				oCheckBox.setVisibility(View.VISIBLE);
			} else {
				oCheckBox.setVisibility(View.GONE);
			}

			return oView;
		}

	}
}
