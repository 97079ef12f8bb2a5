/*
 * Wraps a LinkedList as a first-in-first-out queue of UIHomeDialog items, skipping null items on
 * offer.
 */
package com.torvoro.service.data;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class UIHomeDialogQueue {
	
	private Queue mDialogQueue;
	
	public UIHomeDialogQueue()
	{
		mDialogQueue = new LinkedList();
	}
	
	public UIHomeDialog poll()
	{
		// Returns null when the queue is empty.
		return (UIHomeDialog)mDialogQueue.poll();
	}
	
	public boolean offer(UIHomeDialog dialogItem)
	{
		if(dialogItem == null)
			return false;
		
		return mDialogQueue.offer(dialogItem);
	}
	
	public int size()
	{
		return mDialogQueue.size();
	}
	
	public Iterator getCloneIterator()
	{
		// Copies the queue first, so callers can walk the pending dialogs while the live queue is
		// still polled or offered to.
		List cloneList = new LinkedList(mDialogQueue);
		return cloneList.iterator();
	}	
}
