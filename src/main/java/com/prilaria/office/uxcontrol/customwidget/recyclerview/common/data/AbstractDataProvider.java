package com.prilaria.office.uxcontrol.customwidget.recyclerview.common.data;

/**
 * Items of a draggable / swipeable list, in list order.
 */
public abstract class AbstractDataProvider implements DataProviderTypes {

	/**
	 * Positions run from 0 to getCount() - 1, in list order.
	 */
	public abstract int getCount();

	public abstract Data getItem(int index);

	public abstract void removeItem(int position);

	// May refuse a move (then the item stays where it was).
	public abstract void moveItem(int fromPosition, int toPosition);
}
