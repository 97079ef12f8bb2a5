/*
 * Holds a category's title resource id and numeric id, with plain getters and setters for both.
 */
package com.torvoro.service.data;

public class UICategoryInfo {
	
	/**
	 * These constants are candidate values for the id field; the constructor does not check that
	 * an id is one of them.
	 */
	public static final int CATEGORY_MY_MENU 	= 0;
	public static final int CATEGORY_CLOUD 		= 1;
	
	int mTitleResId;
	int mId;
	
	public UICategoryInfo(int titleResId, int id) 
	{
		mTitleResId = titleResId;
		mId = id;
	}

	public int getTitleResId()
	{
		return mTitleResId;
	}
	
	public void setTitleResId(int mTitleResId) 
	{
		this.mTitleResId = mTitleResId;
	}

	public int getId()
	{
		return mId;
	}

	public void setId(int mId) 
	{
		this.mId = mId;
	}
	
}
