package com.privenex.office.common;

/**
 * Told by the gesture detector when a scroll of the document has ended.
 */
public interface OnScrollListener {
	/**
	 * Called when the scroll stops, not while it moves.
	 */
	void onScrollEnd();
}
