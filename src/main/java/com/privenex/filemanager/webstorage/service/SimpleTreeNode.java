package com.privenex.filemanager.webstorage.service;

import java.util.ArrayList;

/**
 * Node of a cached entry tree: the user object is the entry (an AbstractEntry), the children are
 * the entries below it.
 */
public class SimpleTreeNode
{
	private Object mUserObject;
	/**
	 * The returned list is the node's own, so adding to it changes the tree; it starts empty,
	 * never null.
	 */
	private ArrayList<SimpleTreeNode> mChildArray = new ArrayList<SimpleTreeNode>();

	public SimpleTreeNode(Object userObject)
	{
		mUserObject = userObject;
	}

	public Object getUserObject()
	{
		return mUserObject;
	}

	public ArrayList<SimpleTreeNode> getChildArray()
	{
		return mChildArray;
	}
}
