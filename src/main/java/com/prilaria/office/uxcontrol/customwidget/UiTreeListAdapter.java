package com.prilaria.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a flat list of tree entries (each followed by its children). Only the entries whose
 * ancestors are all expanded are shown; each row is indented by its depth and has an expand mark
 * whose click (onClick) opens or closes the branch. Subclasses make the content view of an entry;
 * the row it is put in carries the position as its tag.
 */
public abstract class UiTreeListAdapter<T> extends BaseAdapter implements View.OnClickListener {

	/**
	 * A node of the tree. Making one with a parent adds it to that parent's children, in creation
	 * order.
	 */
	public static class TreeEntry<T> {
		private final T mItem;
		private final TreeEntry<T> mParent;
		private final List<TreeEntry<T>> mChildren = new ArrayList<TreeEntry<T>>();
		private boolean mExpanded = false;
		private boolean mClicked = false;

		public TreeEntry(T item, TreeEntry<T> parent) {
			mItem = item;
			mParent = parent;
			if (parent != null)
				parent.mChildren.add(this);
		}

		public T getItem() {
			return mItem;
		}

		public TreeEntry<T> getParent() {
			return mParent;
		}

		public List<TreeEntry<T>> getChildren() {
			return mChildren;
		}

		public boolean isExpanded() {
			return mExpanded;
		}

		public void setExpanded(boolean expanded) {
			mExpanded = expanded;
		}

		// Whether the entry was opened once (its children's children are loaded by then).
		public boolean isClicked() {
			return mClicked;
		}

		public void setClick() {
			mClicked = true;
		}

		/**
		 * Roots have depth 0; each ancestor adds one.
		 */
		public int getDepth() {
			int depth = 0;
			for (TreeEntry<T> p = mParent; p != null; p = p.mParent)
				depth++;
			return depth;
		}

		/**
		 * Visible only when every ancestor is expanded; a root is always visible.
		 */
		boolean isVisible() {
			for (TreeEntry<T> p = mParent; p != null; p = p.mParent)
				if (!p.mExpanded)
					return false;
			return true;
		}
	}

	private final Context mContext;
	private final List<TreeEntry<T>> mEntries;

	public UiTreeListAdapter(Context context, List<TreeEntry<T>> entries) {
		mContext = context;
		mEntries = entries;
	}

	public Context getContext() {
		return mContext;
	}

	// Content view of an entry; parent is the row, tagged with the position.
	public abstract View getView(TreeEntry<T> entry, View convertView, ViewGroup parent);

	// The entries are re-read every time: subclasses may add to the list.
	private List<TreeEntry<T>> getVisibleEntries() {
		// Rebuilt on each call, so getCount, getEntry and getView each walk all entries. Positions
		// are indices into this filtered list.
		List<TreeEntry<T>> visible = new ArrayList<TreeEntry<T>>();
		for (TreeEntry<T> entry : mEntries)
			if (entry.isVisible())
				visible.add(entry);
		return visible;
	}

	public TreeEntry<T> getEntry(int position) {
		return getVisibleEntries().get(position);
	}

	@Override
	public int getCount() {
		return getVisibleEntries().size();
	}

	@Override
	public T getItem(int position) {
		return getEntry(position).getItem();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeEntry<T> entry = getEntry(position);
		float density = mContext.getResources().getDisplayMetrics().density;

		LinearLayout row;
		TextView mark;
		View content = null;
		// A recycled row is reused only if it has the mark and one content view; otherwise a new
		// row is built holding just the mark.
		if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
			row = (LinearLayout) convertView;
			mark = (TextView) row.getChildAt(0);
			content = row.getChildAt(1);
		} else {
			row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setMinimumHeight((int) (48 * density));
			mark = new TextView(mContext);
			mark.setGravity(Gravity.CENTER);
			mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			row.addView(mark, new LinearLayout.LayoutParams((int) (40 * density), (int) (48 * density)));
		}
		row.setTag(position);
		// 16dp of indent per level: depth 2 at density 2 gives 64px.
		row.setPadding((int) (16 * density * entry.getDepth()), 0, 0, 0);

		boolean hasChildren = !entry.getChildren().isEmpty();
		// Down triangle when expanded, right triangle when collapsed, blank for a leaf.
		mark.setText(hasChildren ? (entry.isExpanded() ? "\u25BE" : "\u25B8") : "");
		mark.setTag(position);
		// Leaves get no listener, so onClick only runs for entries that have children.
		mark.setOnClickListener(hasChildren ? this : null);
		mark.setClickable(hasChildren);

		View newContent = getView(entry, content, row);
		// When the subclass returns a different view, the old content is swapped out so the row
		// keeps exactly two children.
		if (newContent != content) {
			if (content != null)
				row.removeView(content);
			row.addView(newContent, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		return row;
	}

	/**
	 * Opens or closes the branch of the entry whose position the clicked view carries as its tag.
	 */
	@Override
	public void onClick(View v) {
		// The tag is the position in the visible list when the row was bound.
		TreeEntry<T> entry = getEntry((Integer) v.getTag());
		// Collapsing hides all descendants but keeps their own expanded flags for the next time
		// the branch opens.
		entry.setExpanded(!entry.isExpanded());
		notifyDataSetChanged();
	}
}
