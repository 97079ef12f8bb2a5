package com.prilaria.office.uxcontrol.uicontrol.common;

import java.util.LinkedList;

/**
 * Queue keeping only the last limit elements: adding to a full queue drops the oldest.
 */
public class LimitedQueue<E> extends LinkedList<E> {

	private final int mLimit;

	public LimitedQueue(int limit) {
		mLimit = limit;
	}

	@Override
	public boolean add(E e) {
		super.add(e);
		// Only add trims; addFirst, addLast and addAll can pass the limit. A limit of 0 keeps the
		// queue empty.
		while (size() > mLimit)
			super.removeFirst();
		return true;
	}
}
