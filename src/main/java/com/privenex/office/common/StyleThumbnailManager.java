/*
 * Collects thumbnail bitmaps produced by the core, grouped by event type, in one process-wide
 * instance. A caller registers a type with addThumbnailObject (expected count and listener),
 * resets it with initObject and marks it with setCurrentEventType. Each core bitmap then goes
 * through updateThumbnail, and OnBitmapCreateCompleted fires the current type's listener once its
 * array is full. Every lookup acts on the first object with a matching type, so a type added twice
 * only ever reaches the first one.
 */
package com.privenex.office.common;

import android.graphics.Bitmap;

import com.privenex.common.util.CMLog;

import java.util.ArrayList;

public class StyleThumbnailManager
{
	private static StyleThumbnailManager mInterface = null;
	private int mCurrentEventType;
	
	private ArrayList<ThumbnailObject> mThumbnailObject = new ArrayList<ThumbnailObject>();
	
	class ThumbnailObject
	{
		public final int type;
		private final int cnt;
		private int mBitmapIndex;

		private Bitmap bitmap[];

		private OnLoadCompleteThumbnailListener mThumbnailListsner;

		ThumbnailObject(int a_type, int a_cnt)
		{		
			type = a_type;		
			cnt = a_cnt;
			bitmap = new Bitmap[cnt];		
			mBitmapIndex = 0;
		}
		
		public void setLoadCompleteThumbnailListener(OnLoadCompleteThumbnailListener a_listener)
		{
			this.mThumbnailListsner = a_listener;
		}

		public void update()
		{
			CMLog.e("StyleThumbnailManager", "ThumbnailObject update  mBitmapIndex : " + mBitmapIndex + "cnt : " + cnt);
			// Fires only when exactly cnt bitmaps have arrived since the last init. With cnt 0 it
			// fires on the first call, and a null listener throws here.
			if(mBitmapIndex == cnt)
			{			
				mThumbnailListsner.OnLoadCompleteThumbnail();			
			}		
		}
		public void init()
		{
			// Only the fill position is reset; earlier bitmaps stay in the array until they are
			// overwritten.
			mBitmapIndex = 0;
		}

		public void setBitmap(Bitmap a_bitmap)
		{
			// Bitmaps beyond cnt are dropped: with cnt 3, a fourth bitmap arrives and is ignored.
			if (mBitmapIndex < cnt) {
				bitmap[mBitmapIndex++] = a_bitmap;
			}
		}

		public Bitmap[] getBitmapList()
		{
			// Returns the internal array, not a copy.
			return bitmap;
		}

	}

	public static synchronized StyleThumbnailManager getInstance()
	{
		if (mInterface == null) {
			mInterface = new StyleThumbnailManager();
		}
		return mInterface;
	}

	public void removeAllThumbnailObject() {
		mThumbnailObject.clear();
	}

	public void updateThumbnail(int nEventType, int nThumbnailIdx, Bitmap a_bitmap)
	{
		for (ThumbnailObject aMThumbnailObject : mThumbnailObject) {
			if (aMThumbnailObject.type == nEventType) {
				aMThumbnailObject.setBitmap(a_bitmap);
				break;
			}
		}	
	}
	
	public void OnBitmapCreateCompleted(){
		for (ThumbnailObject aMThumbnailObject : mThumbnailObject) {
			if (aMThumbnailObject.type == mCurrentEventType) {
				aMThumbnailObject.update();
				break;
			}
		}
	}

	public void initObject(int nEventType)
	{
		for (ThumbnailObject aMThumbnailObject : mThumbnailObject) {
			if (aMThumbnailObject.type == nEventType) {
				aMThumbnailObject.init();
				break;
			}
		}		
	}
		
	public void addThumbnailObject(int nEventType, int cnt, OnLoadCompleteThumbnailListener a_listener)
	{
		ThumbnailObject obj = new ThumbnailObject(nEventType, cnt);
		obj.setLoadCompleteThumbnailListener(a_listener);
		mThumbnailObject.add(obj);		
	}

	public Bitmap[] getBitmapList(int nEventType)
	{
		for (ThumbnailObject aMThumbnailObject : mThumbnailObject) {
			if (aMThumbnailObject.type == nEventType) {
				return aMThumbnailObject.getBitmapList();
			}
		}			
		
		return null;
	}
	
	public void setCurrentEventType(int a_type)
	{
		mCurrentEventType = a_type;
	}
	
	public boolean hasObject(int a_type)
	{
		for (ThumbnailObject aMThumbnailObject : mThumbnailObject) {
			if (aMThumbnailObject.type == a_type) {
				return true;
			}
		}
		
		return false;
	}
	
	public interface OnLoadCompleteThumbnailListener
	{
		void OnLoadCompleteThumbnail();
	}

}
