/*
 * Shows the PDF's bookmark tree as an indented, expandable flat list. The adapter fetches the root
 * bookmarks with key 0 and recursively loads every descendant from the core when built, but only
 * the roots start in the visible list. Tapping a row's handle splices that node's children in
 * after it or removes them, and tapping a row jumps to that bookmark, closing the popup on phones.
 * The visible list and the context it was built for are static, so a new adapter for the same
 * context reuses the existing tree and its expanded state instead of reloading.
 */
package com.prilaria.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.util.Utils;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.RibbonProvider;

import java.util.LinkedList;

/**
 * 
 * @brief Fragment For Bookmark List.
 */
public class UiPdfBookmarkListFragment extends UiCommonBaseFragment {

	/**
	 * Shared across adapter instances; holds only the rows currently displayed, in display order,
	 * each one a node of the fully loaded tree.
	 */
	private static LinkedList<PdfBookmarkListAdapter.TreeListViewItem> showingList = null;
	/**
	 * Context the list was last built for; a different one forces a rebuild, and getView inflates
	 * rows with it.
	 */
	private static Context context = null;

	ListView bookmarkListView;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pdf_bookmark_list_fragment, container, false);
		
		// The empty message is made visible when the core returns no root bookmarks; the list view
		// is still set up, just empty.
		if (CoCoreFunctionInterface.getInstance().getPdfBookmarkList(0).length <= 0) 
			view.findViewById(R.id.no_bookmark_layout).setVisibility(View.VISIBLE);
		
		bookmarkListView = (ListView)view.findViewById(R.id.pdfBookMarkListView);
		bookmarkListView.setAdapter(new PdfBookmarkListAdapter(UiNavigationController.getInstance().getActivity()));
		bookmarkListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PdfBookmarkListAdapter adapter = (PdfBookmarkListAdapter)bookmarkListView.getAdapter();
				// Reads the node behind the tapped visible row; its item field is the key passed
				// to the core to navigate.
				EV.PDF_BOOKMARK_LIST_ITEM item = ((PdfBookmarkListAdapter.TreeListViewItem)adapter.getItem(position)).getItem();
				CoCoreFunctionInterface.getInstance().gotoPdfBookmark(item.item);

				// Dismissal depends only on the phone UI check, since isShowAsActivityOnPhoneUI
				// always returns true here.
				if(isShowAsActivityOnPhoneUI() && RibbonProvider.isUiTypePhone())
					UiNavigationController.getInstance().dismiss();
			}
		});

		return view;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_word_contextmenu_insert_bookmark);
	}

	@Override
	protected int getPopupFragmentWidthFromChild(){

		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public boolean doNotAddScrollView(){
		return true;
	}

	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		return true;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent commandEvent){
		return true;
	}


	/**
	 * 
	 * @brief Adapter for Bookmark list.
	 * There is tree structured data for pdf bookmarks. This adapter contains a tree to list converter.
	 */
	public class PdfBookmarkListAdapter extends BaseAdapter {
	
		/**
		 * Tree node wrapping one core bookmark entry with its loaded children, an expanded flag
		 * and a nesting depth (0 for roots).
		 */
		public class TreeListViewItem
		{
			EV.PDF_BOOKMARK_LIST_ITEM item;
			private LinkedList<TreeListViewItem> children;
			private boolean isExpanded;
			private int depth;
	
			/**
			 * The children field is null at this point, so every new node ends up with a fresh
			 * empty child list.
			 */
			public TreeListViewItem(EV.PDF_BOOKMARK_LIST_ITEM item) {
				this.item = item;
				this.children = children;
				if(children == null)
				{
					children = new LinkedList<TreeListViewItem>();
				}
			}
	
			public EV.PDF_BOOKMARK_LIST_ITEM getItem() {
				return item;
			}
	
			public boolean hasChild() {
				return children.size() != 0;
			}
	
			public boolean isExpanded() {
				return isExpanded;
			}
	
			public LinkedList<TreeListViewItem> getChildrenList() {
				return children;
			}
	
			public int getDepth() {
				return depth;
			}
	
            public void setIsExpanded(boolean isExpanded)
            {
            	this.isExpanded = isExpanded;
            }
            
			public void setDepth(int depth) {
				this.depth = depth;
			}
			
			/**
			 * Sets the child's depth to one more than this node's, so a parent's depth must be set
			 * before its children are added; addChildren keeps that order by recursing only after
			 * adding.
			 */
			public void addChild(TreeListViewItem item) {
				this.children.add(item);
				item.setDepth(depth + 1);
			}			
		}
	
		public PdfBookmarkListAdapter(Context a_context) {

			// Rebuilds only when no list exists or the context changed; otherwise the earlier
			// tree, including which nodes are expanded, is kept.
			if (showingList == null || context != a_context) {
				showingList = new LinkedList<TreeListViewItem>();
				
				EV.PDF_BOOKMARK_LIST_ITEM[] rootItems = CoCoreFunctionInterface.getInstance().getPdfBookmarkList(0);
				for (int i = 0; i < rootItems.length; i++) {
					showingList.add(new TreeListViewItem(rootItems[i]));
				}
				for (TreeListViewItem item : showingList) {
					addChildren(item);
				}
			}
			context = a_context;
		}
		
	
		private void addChildren(TreeListViewItem parentItem)
		{
			// Asks the core for the direct children of this node, keyed by its item value, then
			// recurses into each one, so the whole tree is loaded up front.
			EV.PDF_BOOKMARK_LIST_ITEM[] coreItems = CoCoreFunctionInterface.getInstance().getPdfBookmarkList(parentItem.getItem().item);
			for (int i = 0; i < coreItems.length; i++) {
				parentItem.addChild(new TreeListViewItem(coreItems[i]));
			}
			for (TreeListViewItem item : parentItem.getChildrenList()) {
				addChildren(item);
			}
		}
		
		/**
		 * Inserts the node's direct children right after it; they show collapsed, since foldItem
		 * clears their expanded flag. Expanding the node at row 3 with two children puts them at
		 * rows 4 and 5.
		 */
		public void expandItem(TreeListViewItem targetItem) {
			targetItem.setIsExpanded(true);
			int index = showingList.indexOf(targetItem);
			showingList.addAll(index+1, targetItem.getChildrenList());
		}

		/**
		 * Folds expanded descendants first through recursion, so their rows leave the list before
		 * removeAll drops this node's direct children.
		 */
		public void foldItem(TreeListViewItem targetItem) {
			targetItem.setIsExpanded(false);
			int index = showingList.indexOf(targetItem);
			for (TreeListViewItem item : targetItem.getChildrenList()) {
				if (item.isExpanded()) {
					foldItem(item);
				}
			}
			showingList.removeAll(targetItem.getChildrenList());
		}
	
		@Override
		public int getCount() {
			return showingList.size();
		}
	
		@Override
		public Object getItem(int position) {
			return showingList.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			// Uses the node's hash code as the row id.
			return showingList.get(position).hashCode();
		}
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Recycled rows are reused; the text, handle image, visibility, listener and padding
			// below are set again for each position, so nothing carries over between rows.
			if( convertView == null ){
				convertView = LayoutInflater.from(context).inflate(R.layout.pdf_bookmark_list_item, parent, false);
			}
			
			final ImageView expandHandle = (ImageView) convertView.findViewById(R.id.treeItemExpandHandle);
			final TextView text = (TextView) convertView.findViewById(R.id.treeItemString);
			
			TreeListViewItem item = (TreeListViewItem) getItem(position);
			text.setText(item.getItem().szTitle);

			if (item.hasChild()) {
				expandHandle.setVisibility(View.VISIBLE);
				if (item.isExpanded()) {
					expandHandle.setImageResource(R.drawable.p7_pn_ico_tree_minus);
				}
				else {
					expandHandle.setImageResource(R.drawable.p7_pn_ico_tree_plus);
				}
			}
			else {
				expandHandle.setVisibility(View.INVISIBLE);
			}
			
			// The listener captures this bind's position and is replaced on every bind, so it
			// refers to the row's current position.
			expandHandle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TreeListViewItem targetItem = (TreeListViewItem) getItem(position);
					
					if(targetItem.isExpanded()) {
						foldItem(targetItem);
					}
					else {
						expandItem(targetItem);
					}
					// Redraws the list, since rows were just inserted into or removed from the
					// static list.
					notifyDataSetChanged();
				}
			});
	
			// Indent is 28dp per depth level, converted to pixels: a node at depth 2 gets 56dp of
			// left padding.
			convertView.setPadding(
					item.getDepth() * Utils.dipToPixel(context, 28), 
					0, 0, 0);
	
			return convertView;
		}
	}

}
