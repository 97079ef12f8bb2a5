/*
 * Shows a PDF's bookmark tree in a dialog and either jumps to a bookmark or opens a link when an
 * entry is picked. onCreateView inflates the layout and, when the document has no top-level
 * bookmarks, replaces the tree with an empty-state message. onActivityCreated then loads the top
 * level plus one level of children through traverseBookmarkTree and hands the flat list to
 * TocAdapter. Expanding an entry loads the level below its children on demand. The dialog stays
 * registered as a surface-change listener on the passed surface view until it is dismissed.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiTreeListAdapter;
import com.prilaria.office.uxcontrol.customwidget.UiTreeListAdapter.TreeEntry;
import com.prilaria.office.uxcontrol.customwidget.UiTreeListView;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.common.UxSurfaceView.OnSurfaceChangedListener;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV.PDF_BOOKMARK_LIST_ITEM;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class UiTableOfContentsDialogFragment extends DialogFragment implements OnItemClickListener, OnSurfaceChangedListener {

	public static final String TAG = UiTableOfContentsDialogFragment.class.getSimpleName();
	
	/**
	 * Parent index passed to the core to ask for the top-level bookmarks.
	 */
	private static final long ROOT_ITEM_INDEX = 0;
	
	private UiTreeListView mTreeListView;
	private TocAdapter mAdapter;
	private TextView m_oTitleTv;
	
	/**
	 * Static so the static traverseBookmarkTree and the static nested adapter can reach it; it is
	 * assigned in onActivityCreated, before any traversal or click handling runs.
	 */
	private static CoCoreFunctionInterface mCoreInterface;
	private View m_oView;
	
	private TextView noChildView;
	private UxSurfaceView m_oSurfaceView;
	private Locale m_oLocaleType = null;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Bundle oArgs = this.getArguments();
		// The surface view arrives as a Serializable argument and is used by onActivityCreated and
		// by both dismiss paths.
		if (oArgs != null)
		{
			//activity에서 전달 받은 Object
			m_oSurfaceView = (UxSurfaceView)oArgs.getSerializable("surfaceView");
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// m_oSurfaceView is dereferenced here without a check, so the arguments must carry
		// "surfaceView".
		m_oSurfaceView.setOnSurfaceChangedListener(this);
		
		// Records the starting locale so that onConfigurationChanged can tell a language change
		// from other configuration changes.
		m_oLocaleType = getResources().getConfiguration().locale;
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> oRootEntry = traverseBookmarkTree(null);
		List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> oEntry =  new LinkedList<TreeEntry<PDF_BOOKMARK_LIST_ITEM>>();
		oEntry.addAll(oRootEntry);
		
		// Each root's children are inserted directly after that root. With roots A and B, where A
		// has a1 and a2, the list becomes A, a1, a2, B, and indexOf still finds B after the
		// insertion.
		for(int i = 0; i <  oRootEntry.size(); i++) {
			List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> oChildEntry = traverseBookmarkTree(oRootEntry.get(i));
			oEntry.addAll(oEntry.indexOf(oRootEntry.get(i)) + 1, oChildEntry);
		}
		// The adapter keeps this list and inserts deeper levels into it when entries are expanded.
		mAdapter = new TocAdapter(getActivity(), oEntry);
		
		mTreeListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mTreeListView.setOnItemClickListener(this);
		
		ImageView oCancelButton = (ImageView) m_oView.findViewById(R.id.cancel);
		if(oCancelButton != null) {
			oCancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflating against a throwaway FrameLayout without attaching gives the root view
		// parent-based layout parameters while leaving it detached.
		m_oView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_fragment_pdf_table_of_contents, new FrameLayout(getActivity()), false);
		mTreeListView = (UiTreeListView) m_oView.findViewById(R.id.tree);
		m_oTitleTv = (TextView) m_oView.findViewById(R.id.title);
		
		// Uses getInstance directly because mCoreInterface is only assigned later, in
		// onActivityCreated.
		if(CoCoreFunctionInterface.getInstance().getPdfBookmarkCount(ROOT_ITEM_INDEX) == 0) {
			ImageView noImageView = new ImageView(getActivity());
			noImageView.setImageResource(R.drawable.filemanager_ico_toc_no_found);
			noImageView.setContentDescription(getActivity().getResources().getText(R.string.string_pdf_no_TOC_item));

			noChildView = new TextView(getActivity());
			noChildView.setGravity(Gravity.CENTER);
			noChildView.setText(getActivity().getResources().getText(R.string.string_pdf_no_TOC_item));
			noChildView.setContentDescription(getActivity().getResources().getText(R.string.string_pdf_no_TOC_item));
			noChildView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.pdf_no_table_of_contents_textsize));
			noChildView.setTextColor(0xFF5998CF);
			noChildView.setMinHeight((int)getActivity().getResources().getDimension(R.dimen.pdf_no_table_of_contents_textview_size));

			// The message row is shown and the tree is hidden, so the empty state replaces the
			// list rather than sitting above it.
			LinearLayout oLinearLayout = (LinearLayout) m_oView.findViewById(R.id.no_content_layout);
			oLinearLayout.setBackgroundColor(0xFFF2F2F2);
			oLinearLayout.addView(noImageView);
			oLinearLayout.addView(noChildView);
			oLinearLayout.setVisibility(View.VISIBLE);
			m_oView.findViewById(R.id.tree).setVisibility(View.GONE);
		}
		
		return m_oView;
	}
	
	/**
	 * Flat list adapter over the bookmark tree. On the first click on an entry, it fetches the
	 * entries below that entry's children, so the next level is ready when a child is opened.
	 */
	private static class TocAdapter extends UiTreeListAdapter<PDF_BOOKMARK_LIST_ITEM> {
		
		private List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> m_oEntry;
		public TocAdapter(final Context pContext, final List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> pEntries) {
			super(pContext, pEntries);
			m_oEntry = pEntries;
		}

		@Override
		public View getView(TreeEntry<PDF_BOOKMARK_LIST_ITEM> pEntry, View pConvertView, ViewGroup parent) {
			
			// A recycled row view is reused as is; a new TextView receives its styling once, when
			// it is created.
			TextView oContentTextView = (TextView) pConvertView;
			
			if (oContentTextView == null) {
				oContentTextView = new TextView(getContext());	
				oContentTextView.setGravity(Gravity.CENTER_VERTICAL); 
				oContentTextView.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
				oContentTextView.setClickable(false);
				oContentTextView.setFocusable(false);
				oContentTextView.setDuplicateParentStateEnabled(true);				
				oContentTextView.setTextColor(getContext().getResources().getColorStateList(R.color.pdf_toc_text_selector));
			}

			oContentTextView.setText(pEntry.getItem().szTitle);
			
			// Clk 이벤트 설정
			int pos = (Integer) parent.getTag();
			// The parent row must carry its position as an Integer tag; pos is captured by this
			// listener and the key listener below.
			parent.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					final PDF_BOOKMARK_LIST_ITEM item = getItem(pos);
					// Type 2 navigates inside the document by item.item, and type 4 opens szURL in
					// whatever activity handles ACTION_VIEW; any other type does nothing.
					if(item.BookmarkType == 2) {
						mCoreInterface.gotoPdfBookmark(item.item);
					} else if(item.BookmarkType == 4) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.szURL));
						getContext().startActivity(intent);
					}
				}
			});
			
			// Key 이벤트 설정
			parent.setOnKeyListener(new OnKeyListener() {				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(event.getAction() == KeyEvent.ACTION_DOWN) {
						switch(keyCode) {
							case KeyEvent.KEYCODE_ENTER:
								v.setPressed(true);
								final PDF_BOOKMARK_LIST_ITEM item = getItem(pos);
								if(item.BookmarkType == 2) {
									// Navigation is posted to a Handler on the current thread's
									// looper, so it runs after the key callback returns rather
									// than inside it.
									Handler hand = new Handler();
									hand.post(new Runnable() {										
										@Override
										public void run() {
											mCoreInterface.gotoPdfBookmark(item.item);
										}
									});
								} else if(item.BookmarkType == 4) {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.szURL));
									getContext().startActivity(intent);
								}		
								// Returning true consumes the Enter key-down; every other key and
								// action falls through to false.
								return true;
						}						
					}
					return false;
				}
			});
			
			return oContentTextView;
		}
		
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();

			TreeEntry<PDF_BOOKMARK_LIST_ITEM> entry = getEntry(position);
			
			// Only the first click on an entry loads the level below its children; later clicks go
			// straight to the base handling.
			if (!entry.isClicked()) {
				entry.setClick();
				List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> oRootEntry = entry.getChildren();
				
				for(int i = 0; i <  oRootEntry.size(); i++) {
					List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> oChildEntry = traverseBookmarkTree(oRootEntry.get(i));
					// Uses the same insert-after-parent scheme as onActivityCreated, applied to
					// m_oEntry so the list grows in place.
					m_oEntry.addAll(m_oEntry.indexOf(oRootEntry.get(i)) + 1, oChildEntry);
				}
			}
			// The base handling runs only after the list has been extended.
			super.onClick(v);
		}
	}
	
	/**
	 * Fetches the direct children of localRoot, or the top level when it is null, and wraps each
	 * one in a TreeEntry whose parent is localRoot. The result is empty when the core returns no
	 * items, and mCoreInterface must already be assigned.
	 */
	public static List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> traverseBookmarkTree(TreeEntry<PDF_BOOKMARK_LIST_ITEM> localRoot) {
		List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> entries = new LinkedList<TreeEntry<PDF_BOOKMARK_LIST_ITEM>>();

		long itemIndex = ROOT_ITEM_INDEX;
		
		// A non-null root's own item index becomes the parent index for the query.
		if(localRoot != null)
			itemIndex = localRoot.getItem().item;

		PDF_BOOKMARK_LIST_ITEM[] bookmarkList = mCoreInterface.getPdfBookmarkList(itemIndex);

		for(int i = 0; i < bookmarkList.length; i++) {
			TreeEntry<PDF_BOOKMARK_LIST_ITEM> treeItem = new TreeEntry<PDF_BOOKMARK_LIST_ITEM>(bookmarkList[i], localRoot);
			entries.add(treeItem);
		}
		
		return entries;
	}


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same dispatch by bookmark type as the row click listener in TocAdapter.
        final PDF_BOOKMARK_LIST_ITEM item = mAdapter.getItem(position);
        if(item.BookmarkType == 2) {
            mCoreInterface.gotoPdfBookmark(item.item);

        } else if(item.BookmarkType == 4) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.szURL));
            startActivity(intent);
        }
    }

	/**
	 * Required by the listener interface; a change in surface size needs no action here.
	 */
	@Override
	public void onSurfaceChanged(boolean a_bHorizontal, int a_nWidth, int a_nHeight) {
	}

	@Override
	public void onDismiss (DialogInterface dialog)
	{
		// Both dismissal routes detach from the surface view, so it stops calling back into a
		// dismissed fragment.
		m_oSurfaceView.removeOnSurfaceChangedListener(this);
		super.onDismiss(dialog);
	}

	@Override
	public void dismiss ()
	{
		m_oSurfaceView.removeOnSurfaceChangedListener(this);
		super.dismiss();
	}
	
	@Override
	public void onConfigurationChanged(Configuration pNewConfig) {
		super.onConfigurationChanged(pNewConfig);
		
		// onLocale runs only when the locale differs from the recorded one; a first recorded value
		// just seeds the comparison.
		if(m_oLocaleType == null) {
			m_oLocaleType = pNewConfig.locale;
		} else if(!m_oLocaleType.equals(pNewConfig.locale)) {
			m_oLocaleType = pNewConfig.locale;
			onLocale();
		}
	}

	/**
	 * 언어가 변경됐을때 호출되는 메소드
	 */
	public void onLocale() {
		m_oTitleTv.setText(R.string.string_title_tableofcontents);
		// noChildView exists only when onCreateView built the empty-state message.
		if(noChildView != null)
		{
			noChildView.setText(getActivity().getResources().getText(R.string.string_pdf_no_TOC_item));
		}
	}
}
