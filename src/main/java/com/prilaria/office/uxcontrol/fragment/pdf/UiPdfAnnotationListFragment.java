/*
 * Shows the PDF viewer's annotations as a swipe-to-delete list inside a navigation popup.
 * onCreateView turns annotation display on and reads the activity's annotation manager. It then
 * builds a data provider that wraps each manager entry by index, with an adapter over it. With no
 * annotations, an empty-list layout is returned instead. Each row shows its text, date, page and a
 * style icon; tapping a row jumps to that annotation and closes the popup. Swiping reveals a
 * delete button that, after confirmation, removes the entry from both the provider list and the
 * manager at the same position, so later row positions keep matching manager indices.
 */
package com.prilaria.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableItemAdapter;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableViewItemHolder;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.RecyclerListViewFragment;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.objects.Annotation;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.pdf.AnnotationItemInfo;
import com.privenex.office.pdf.EvAnnotationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class UiPdfAnnotationListFragment extends RecyclerListViewFragment

{
	/**
	 * Taken from the viewer activity in onCreateView; the data provider constructor reads it, so
	 * it must be assigned before the provider is built.
	 */
	private EvAnnotationManager annotationManager = null;
	private UiPdfAnnotationListAdapter adapter = null;
	private UiPdfAnnotationListDataProvider dataProvider = null;

	@Override
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

		// The cast assumes the navigation controller's current activity is the PDF viewer.
		UxPdfViewerActivity activity = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();

		// Annotations are made visible while the list is open, and the floating annotation note is
		// hidden.
		if( !activity.isShowAnnotation() )
			activity.showAnnotation( true );

		activity.hideAnnotationNote();

		annotationManager = activity.getAnnotationManager();
		// Built after annotationManager is set because its constructor snapshots the manager's
		// entries; both fields are created even on the empty path, so getDataProvider and
		// getAdapter return non-null objects.
		dataProvider = new UiPdfAnnotationListDataProvider();
		adapter = new UiPdfAnnotationListAdapter( dataProvider );

		// With a size of zero or less, the empty-list layout replaces the recycler list entirely,
		// so no rows or swipe handlers exist.
		if ( annotationManager.getSize() <= 0 )
			return (ViewGroup)inflater.inflate( R.layout.fragment_recycler_empty_list_view, container, false );

		return super.onCreateView( inflater, container, savedInstanceState );
	}

	@Override
	protected AbstractDataProvider getDataProvider() {
		return dataProvider;
	}


	@Override
	protected BaseDraggableSwipeableItemAdapter getAdapter() {
		return adapter;
	}


	@Override
	protected boolean useSwipeFeature() { return true; }

	@Override
	protected boolean useDragFeature() { return false; }

	@Override
	public void onItemRemoved(int position) {

	}


	@Override
	public void onItemPinned(int position) {

	}

	/**
	 * Row holder for pdf_annotation_list_item: a style icon, the contents text, a date and a page
	 * label.
	 */
	private class UiPdfAnnotationListItemHolder extends BaseDraggableSwipeableViewItemHolder
	{

		public ImageView oAnnotatioinStyle;//데이터 값에 따라 다른 이미지 세팅 필요
		public TextView oAnnotationContents;
		public TextView oAnnotationTime;
		public TextView oAnnotationPage;

		public UiPdfAnnotationListItemHolder(View v) {
			super(v);

			oAnnotatioinStyle = (ImageView) v.findViewById(R.id.annotation_style);//일단 아이콘 이미지 둠
			oAnnotationContents = (TextView)v.findViewById(R.id.annotation_contents);
			oAnnotationTime = (TextView)v.findViewById(R.id.annotation_time);
			oAnnotationPage = (TextView)v.findViewById(R.id.annotation_page);

		}
		@Override
		protected View getDragHandle(View parent) {
			return null;
		}

		/**
		 * One background button on the right, the delete icon revealed by swiping; the left side
		 * gets no image (0).
		 */
		@Override
		protected int getBackgroundButtonCount() {
			return 1;
		}

		@Override
		protected int getBackgroundRightButtonResId() {
			return R.drawable.p7_pop_ico_title_delete;
		}

		@Override
		protected int getBackgroundLeftButtonResId() {
			return 0;
		}
	}

	private class UiPdfAnnotationListAdapter extends BaseDraggableSwipeableItemAdapter{
		public UiPdfAnnotationListAdapter(AbstractDataProvider dataProvider) {
			super(dataProvider);
		}

		@Override
		protected BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View v) {
			// Each new holder gets the viewer activity's read-only state at creation time.
			UiPdfAnnotationListItemHolder holder = new UiPdfAnnotationListItemHolder(v);
			UxPdfViewerActivity activity = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();
			holder.setReadOnly( activity.isReadOnly() );
			return holder;
		}

		@Override
		protected int getViewHolderLayoutId() {
			return R.layout.pdf_annotation_list_item;
		}


		@Override
		protected void setupLayout(BaseDraggableSwipeableViewItemHolder holder, int position, AbstractDataProvider.Data item) {
			UiPdfAnnotationListItemHolder convertHolder = (UiPdfAnnotationListItemHolder)holder;

			UiPdfAnnotationListDataProvider.UiPdfAnotationListConcreteData convertItem =
					(UiPdfAnnotationListDataProvider.UiPdfAnotationListConcreteData)item;


			// The annotation comes from the entry captured when the provider was built, while the
			// date below is read from the manager by row position; these match as long as provider
			// and manager are removed from in step.
			Annotation oItemInfo = convertItem.getItem().getAnnotation();

			if( oItemInfo != null ){
				// Null text is shown as an empty string, which also clears text left over from a
				// recycled row.
				if (oItemInfo.getText() == null) {
					convertHolder.oAnnotationContents.setText("");
				} else {
					convertHolder.oAnnotationContents.setText(oItemInfo.getText());
				}

				// The date is set only when the manager has an entry at this position; otherwise
				// the view keeps whatever text it already had.
				if (annotationManager.getAnnotationInfo(position) != null) {
					convertHolder.oAnnotationTime.setText(setTime(annotationManager.getAnnotationInfo(position).getTime()));
				}
				// The page label is built by String.format from the resource pattern and the
				// annotation's page number.
				convertHolder.oAnnotationPage.setText(String.format(getActivity().getResources().getString(R.string.pdf_annotation_list_item_page), oItemInfo.getPageNumber()));

				int nResource = setStyleResource(oItemInfo.getStyle(), oItemInfo.getSubType(), oItemInfo.getLineType());
				convertHolder.oAnnotatioinStyle.setImageResource(nResource);
			}
		}
	}

	private class UiPdfAnnotationListDataProvider extends AbstractDataProvider
	{ // 실제 데이터 공급자

		/**
		 * One Data per manager entry, in manager order, so index i here corresponds to manager
		 * index i.
		 */
		ArrayList<AbstractDataProvider.Data> itemArray = new ArrayList<>();

		public UiPdfAnnotationListDataProvider()
		{
			// Snapshot at construction: annotations added to the manager later do not appear until
			// a new provider is made.
			int nSize = annotationManager.getSize();
			for( int i=0; i<nSize; i++) {
				itemArray.add(new UiPdfAnotationListConcreteData(i, annotationManager.getAnnotationInfo(i)));
			}
		}

		@Override
		public int getCount() {
			return itemArray.size();
		}

		@Override
		public Data getItem(int index) {
			return itemArray.get( index );
		}

		@Override
		public void removeItem(int position) {
			// Removes at the same index from both lists so they stay aligned; the local list is
			// shortened first, then the manager.
			itemArray.remove(position);
			annotationManager.removeAnnotationitem(position);
		}

		@Override
		public void moveItem(int fromPosition, int toPosition) {
			// Not Support!
		}


		public class UiPdfAnotationListConcreteData extends AbstractDataProvider.Data
		{ // 실제 데이터마다 적용되어야함

			/**
			 * Manager index at construction time; it is not renumbered after removals, so it stays
			 * unique but may no longer equal the row position.
			 */
			private long id;
			private AnnotationItemInfo annotationItemInfo;

			public UiPdfAnotationListConcreteData(long id, AnnotationItemInfo item)
			{
				this.id = id;
				annotationItemInfo = item;
			}

			@Override
			public long getId() {
				return id;
			}

			public AnnotationItemInfo getItem()
			{
				return annotationItemInfo;
			}


		}
	}

	@Override
	public void onItemViewClicked(View v, int position) {

		// Looks up the annotation by row position in the manager rather than through the provider,
		// relying on the two staying index-aligned.
		Annotation annotation = annotationManager.getAnnotationInfo( position ).getAnnotation();
		//선택된 어노테이션 출력을 위해 이동
		CoCoreFunctionInterface.getInstance().gotoAnnnotation(0, annotation);
		UiNavigationController.getInstance().dismiss();
	}

	public void onAnnotationTextChanged(){

		// Rebinds every row so edited annotation text is shown; text is read again from the stored
		// annotation objects.
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onBackgroundRightButtonClicked(View v, int position) {

		UxPdfViewerActivity activity = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();
		// When the activity's usage check fails, no dialog is shown and nothing is removed.
		if( activity.checkUsageForAnnotation() == false )
			return;

		AlertDialog.Builder alertDialog = new AlertDialog.Builder( getActivity(), DlgFactory.getDefaultAlertDialogStyle(v.getContext()) );
		alertDialog.setTitle(R.string.menu_annotation_list_delete)
				.setMessage(R.string.string_pdt_annotation_remove_all)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Removes the item from the list and from the annotation manager.
						getDataProvider().removeItem(position);
						// notifyItemRemoved drops the row, and the range change rebinds every
						// later row, since each one's position shifted down by one and setupLayout
						// reads the manager by position. Removing position 2 of 5 leaves 4 items,
						// so rows 2 and 3 (count 4-2=2) are rebound.
						adapter.notifyItemRemoved(position);
						adapter.notifyItemRangeChanged(position, adapter.getItemCount()-position);

					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		final AlertDialog dlg = alertDialog.create();
		// The dialog must be shown before its message view and window attributes are available, so
		// the styling below follows show().
		dlg.show();

		TextView oMsgTextView = (TextView)dlg.findViewById(android.R.id.message);
		oMsgTextView.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copies the current window attributes so that only the width changes, set to the popover
		// maximum width dimension.
		params.copyFrom(dlg.getWindow().getAttributes());

		params.width = (int) getActivity().getResources().getDimension(R.dimen.popup_popover_maximum_width);
		dlg.getWindow().setAttributes(params);

	}


	@Override
	public void onBackgroundLeftButtonClicked(View v, int position) {

	}


	/**
	 * Picks a row icon from the annotation's style, with line type and subtype overriding it: line
	 * type 8 maps to index 30 (cloud icon) and subtype 65792 to index 13 (arrow icon), and line
	 * type is checked first. Any index without a case keeps the default sticky-note icon, so style
	 * 26 and unknown styles look the same.
	 */
	private int setStyleResource( int a_nStyle, int a_nSubType, int a_nLineType ) {

		int nResource = R.drawable.p7_rb_btn_pdfsticky;
		int nIndex = a_nStyle;

		//Style Resource
		if( a_nLineType == 8 )
			nIndex = 30;
		else if( a_nSubType == 65792 )
			nIndex = 13;

		switch (nIndex) {
			case 7: {
				nResource = R.drawable.ico_pdf_polygon_n;
				break;
			}
			case 8: {
				nResource = R.drawable.ico_pdf_connect_n;
				break;
			}
			case 27: {
				nResource = R.drawable.p7_rb_btn_pdfline;
				break;
			}
			case 28: {
				nResource = R.drawable.p7_rb_btn_pdfrectangle;
				break;
			}
			case 29: {
				nResource = R.drawable.p7_rb_btn_pdfoval;
				break;
			}
			case 15: {
				nResource = R.drawable.p7_rb_btn_pdffreedraw;
				break;
			}
			case 13: {
				nResource = R.drawable.p7_rb_btn_pdfarrow;
				break;
			}
			case 30: {
				nResource = R.drawable.ico_pdf_cloud_n;
				break;
			}
			case 2: {
				nResource = R.drawable.p7_rb_btn_pdfhighlighter;
				break;
			}
			case 12: {
				nResource = R.drawable.p7_rb_btn_pdfstrikethrough;
				break;
			}
			case 3: {
				nResource = R.drawable.p7_rb_btn_pdfunderline;
				break;
			}
			case 26: {
				nResource = R.drawable.p7_rb_btn_pdfsticky;
				break;
			}
		}
		return nResource;

	}

	/**
	 * Formats an annotation time given in seconds: it is multiplied by 1000 into milliseconds, so
	 * 1,500,000,000 becomes 1,500,000,000,000 ms, and zero falls back to the current time. The
	 * result uses the device's locale date format, date only with no time of day.
	 */
	private String setTime ( long a_nTime ) {
		Calendar cal = Calendar.getInstance();
		long ntime = a_nTime;
		if(ntime!=0){
			cal.setTimeInMillis(ntime*1000);
		}else {
			cal.setTimeInMillis(System.currentTimeMillis());
		}
		SimpleDateFormat dateFormat = (SimpleDateFormat)DateFormat.getDateFormat( getActivity() );

		return dateFormat.format(cal.getTime());
	}

	@Override
	protected int getPopupFragmentWidthFromChild(){

		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_ribbon_unit_name_annotation);
	}

	@Override
	public boolean needRemoveTopBottomPadding(){
		return true;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent commandEvent){

		// Disabled while the core zoom mode is 6; otherwise the base class decides.
		return CoCoreFunctionInterface.getInstance().getZoomMode() == 6? false : super.isEnable(commandEvent);
	}

	@Override
	protected boolean isShowAsActivityOnPhoneUI() { return true; }


}
