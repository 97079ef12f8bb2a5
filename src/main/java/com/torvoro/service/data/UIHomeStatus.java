/*
 * Keeps the home screen's browsing state: the current and target storage types, each with a stack
 * of folder items, the pending file command, selected and upload lists, filtering type and several
 * flags. The two stacks work like navigation history: modify...Stack pushes an item or trims back
 * to an earlier copy of it, getCurrent... reads the top, and getUpper... reads the entry below it,
 * which callers guard with onBack.... The object is Parcelable so it can be passed between Android
 * components, but only part of its fields are written; the email lists, listener, return-to item
 * and starred-switch flag come back at their defaults. setStorageType is the only change reported
 * to the registered listener.
 */
package com.torvoro.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public class UIHomeStatus implements Parcelable{
	
	/**
	 * Initialized to Unknown; writeToParcel writes its ordinal directly, so it must be non-null
	 * whenever the object is parcelled.
	 */
	private EStorageType						mPreStorageType = EStorageType.Unknown;
	private EStorageType						mStorageType;
	private ArrayList<FmFileItem> 				mStorageStack = new ArrayList<>();
	private EStorageType				 		mTargetStorageType;
	private ArrayList<FmFileItem>				mTargetStorageStack = new ArrayList<>();	
	private EFileCommand 						mCmd;
	private ArrayList<FmFileItem> 				mSelectedList = new ArrayList<>();
	private ArrayList<FmFileItem>				mUploadList = new ArrayList<>();
	private ArrayList<FmFileItem> 				mReservedEmailFileList = new ArrayList<>();
	private ArrayList<String> 					mDownloadedEmailFileList = new ArrayList<>();
	private ArrayList<FmFileItem> 				mPoFormatEmailFileList = new ArrayList<>();
	/**
	 * Also parcelled by raw ordinal, so it must stay non-null before writeToParcel runs.
	 */
	private EFilteringType						mFilteringType = EFilteringType.TypeAllFile;
	private FmFileItem 							mShareVaildateItem;	
	/**
	 * 1 means the message is open and 0 means it is closed, as set by setMessageOpened and
	 * setMessageClosed.
	 */
	private int 								mMessageStatus;
	private String								mUploadTargetPath;
	private boolean								mIsUserinfoCheck;
	private String								mCurrentZipFilePath;
	private boolean								mIsResumed;
	private UIHomeStatusListener				mListener;
	private FmFileItem							mReturnToFileInfoItem;
	private boolean 							mIsSwichedStarredToPoDrive;	
	
	public UIHomeStatus(){}
	
	public UIHomeStatus(Parcel in) 
	{
		this();
		
		// Fields are read back in exactly the order writeToParcel writes them. A negative enum
		// value is the -1 written for null and restores null; for example, a null mCmd travels as
		// -1 and comes back null.
		int storageType = in.readInt();
		mStorageType = storageType >= 0 ? EStorageType.values()[storageType] : null;
		in.readList(mStorageStack, FmFileItem.class.getClassLoader());		
		
		int targetStorageType = in.readInt();
		mTargetStorageType = targetStorageType >= 0 ? EStorageType.values()[targetStorageType] : null;
		in.readList(mTargetStorageStack, FmFileItem.class.getClassLoader());
		
		int cmd = in.readInt();
		mCmd = cmd >= 0 ? EFileCommand.values()[cmd] : null;
		
		// The same explicit FmFileItem loader is used here as for the storage stacks above.
		in.readList(mSelectedList, FmFileItem.class.getClassLoader());
		
		mMessageStatus = in.readInt();
		// Read without a negative check, matching the unconditional ordinal written for this
		// field.
		mPreStorageType = EStorageType.values()[in.readInt()];
		
		in.readList(mUploadList, FmFileItem.class.getClassLoader());
		
		mUploadTargetPath = in.readString();
		
		// Booleans travel as 1 or 0; any value other than 1 reads as false.
		mIsUserinfoCheck = (in.readInt() == 1) ? true : false;
		
		mCurrentZipFilePath = in.readString();
		
		mIsResumed = (in.readInt() == 1) ? true : false;
		
		mShareVaildateItem = in.readParcelable(FmFileItem.class.getClassLoader());
		
		mFilteringType = EFilteringType.values()[in.readInt()];
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{		
		// Nullable enums are written as their ordinal or as -1. Any reordering of these writes
		// needs the same change in the Parcel constructor.
		dest.writeInt(mStorageType != null ? mStorageType.ordinal() : -1);	
		dest.writeList(mStorageStack);		
		dest.writeInt(mTargetStorageType != null ? mTargetStorageType.ordinal() : -1);		
		dest.writeList(mTargetStorageStack);	
		dest.writeInt(mCmd != null ? mCmd.ordinal() : -1);		
		dest.writeList(mSelectedList);
		dest.writeInt(mMessageStatus);
		dest.writeInt(mPreStorageType.ordinal());
		dest.writeList(mUploadList);
		dest.writeString(mUploadTargetPath);
		dest.writeInt(mIsUserinfoCheck?1:0);
		dest.writeString(mCurrentZipFilePath);
		dest.writeInt(mIsResumed?1:0);
		dest.writeParcelable(mShareVaildateItem, flags);
		dest.writeInt(mFilteringType.ordinal());
	}

	@Override
	public int describeContents() 
	{		
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	
	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<UIHomeStatus> CREATOR = new Parcelable.Creator<UIHomeStatus>() 
	{
		@Override
		public UIHomeStatus[] newArray(int size) 
		{			
			return new UIHomeStatus[size];
		}

		@Override
		public UIHomeStatus createFromParcel(Parcel source) 
		{			
			return new UIHomeStatus(source);
		}		
	};
	
	public void setUIHomeStatusListener(UIHomeStatusListener listener)
	{
		this.mListener = listener;
	}
	
	public interface UIHomeStatusListener
	{
		void onCurrentStorageChanged(UIHomeStatus uiHomeStatus);
	}
	
	/**
	 * The listener is called synchronously after the assignment, so it sees the new type through
	 * the passed instance. Setting the same value again still notifies it.
	 */
	public void setStorageType(EStorageType storageType)
	{
		mStorageType = storageType;
		if(mListener != null)
			mListener.onCurrentStorageChanged(this);
	}
	
	public EStorageType getStorageType()
	{
		return mStorageType;
	}	
	
	public void setPreStorageType(EStorageType preStorageType)
	{
		mPreStorageType = preStorageType;
	}
	
	public EStorageType getPreStorageType()
	{
		return mPreStorageType;
	}
	
	/**
	 * lastIndexOf matches by equals. For a stack [A,B,C,D] and item B, the cut index is 1, indices
	 * 3, 2 and 1 are removed, and B is pushed again, giving [A,B]. An item not in the stack is
	 * simply pushed.
	 */
	public void modifyStorageStack(FmFileItem item)
	{
		int nCutNodeIndex = mStorageStack.lastIndexOf(item);
		int size = mStorageStack.size();

		if(nCutNodeIndex != -1)
		{
			// Removes from the top down so the lower indices stay valid while the list shrinks.
			for(int i=size-1; i >= nCutNodeIndex; i--)
			{
				mStorageStack.remove(i);
			}
		}
		
		mStorageStack.add(item);			
	}	
	
	public void clearStorageStack()
	{
		mStorageStack.clear();
	}
	
	/**
	 * True when the stack has at least two entries, which is the condition getUpperStorage needs.
	 */
	public boolean onBackStorageStack()
	{
		if(mStorageStack.size()>1)
			return true;
		else 
			return false;
	}
	
	public FmFileItem getUpperStorage()
	{
		// Throws IndexOutOfBoundsException when the stack has fewer than two entries.
		return mStorageStack.get(mStorageStack.size()-2);
	}	
	
	public FmFileItem getCurrentStorage()
	{
		// Returns null on an empty stack instead of throwing.
		return mStorageStack.size()>0 ? mStorageStack.get(mStorageStack.size()-1) : null;
	}	
	
	public ArrayList<FmFileItem> getStorageStack()
	{
		// Returns the live list, so a caller's changes alter this state directly.
		return mStorageStack;
	}	
	
	public void setTargetStorageType(EStorageType targetStorageType)
	{
		mTargetStorageType = targetStorageType;
	}
	
	public EStorageType getTargetStorageType()
	{
		return mTargetStorageType;
	}
	
	/**
	 * Same trim-then-push rule as modifyStorageStack, applied to the target stack.
	 */
	public void modifyTargetStorageStack(FmFileItem item)
	{
		int nCutNodeIndex = mTargetStorageStack.lastIndexOf(item);
		int size = mTargetStorageStack.size();
		
		if(nCutNodeIndex != -1)
		{
			for(int i=size-1; i >= nCutNodeIndex; i--)
			{
				mTargetStorageStack.remove(i);
			}
		}		
		
		mTargetStorageStack.add(item);			
	}
	
	public boolean onBackTargetStorageStack()
	{
		if(mTargetStorageStack.size()>1)
			return true;
		else 
			return false;
	}
	
	public void clearTargetStorageStack()
	{
		mTargetStorageStack.clear();
	}
	
	public FmFileItem getUpperTargetStorage()
	{
		// Throws IndexOutOfBoundsException unless onBackTargetStorageStack is true.
		return mTargetStorageStack.get(mTargetStorageStack.size()-2);
	}
	
	public FmFileItem getCurrentTargetStorage()
	{
		return mTargetStorageStack.size()>0 ? mTargetStorageStack.get(mTargetStorageStack.size()-1) : null;
	}
	
	public ArrayList<FmFileItem> getTargetStorageStack()
	{		
		return mTargetStorageStack;
	}
	
	public void setSortType(ESortType sortType)
	{
		// Delegates to the current EStorageType value, so nothing is stored in this object, and a
		// null storage type throws NullPointerException.
		mStorageType.setCurrentSortType(sortType);
	}
	
	public ESortType getSortType()
	{
		return mStorageType.getCurrentSortType();
	}	
	
	public void setCmdType(EFileCommand cmdType)
	{
		mCmd = cmdType;
	}
	
	public EFileCommand getCmdType()
	{		
		return mCmd;
	}	
	
	public ArrayList<FmFileItem> getSelectedFileList()
	{		
		return mSelectedList;
	}
	
	public void clearSelectedFileList()
	{
		mSelectedList.clear();
	}	
	
	public void setFilteringType(EFilteringType filteringType)
	{
		mFilteringType = filteringType;
	}
	
	public EFilteringType getFilteringType()
	{
		return mFilteringType;
	}
	
	
	public void addSelectedFileList(ArrayList<FmFileItem> selectedList)
	{
		// Appends without removing duplicates; a null argument throws NullPointerException.
		mSelectedList.addAll(selectedList);
	}
	
	public FmFileItem getReturnToFileInfoItem()
	{
		return mReturnToFileInfoItem;
	}
	
	public void setReturnToFileInfoItem(FmFileItem returnToFileInfoItem)
	{
		mReturnToFileInfoItem = returnToFileInfoItem;
	}
	
	public FmFileItem getShareVaildateItem()
	{
		return mShareVaildateItem;
	}
	
	public void setShareVaildateItem(FmFileItem shareVaildateItem)
	{
		mShareVaildateItem = shareVaildateItem;
	}
	
	public void setMessageOpened()
	{
		mMessageStatus = 1;
	}
	
	public void setMessageClosed()
	{
		mMessageStatus = 0;
	}
	
	public boolean isMessageOpened()
	{
		return mMessageStatus == 1 ? true : false; 
	}
	
	public void clearUploadFileList()
	{
		mUploadList.clear();
	}
	
	public void addUploadFileList(ArrayList<FmFileItem> selectedList)
	{
		mUploadList.addAll(selectedList);
	}
	
	public ArrayList<String> getDownloadedEmailFileList()
	{
		return mDownloadedEmailFileList;
	}
	
	public void clearEmailFileList()
	{
		// Clears all three email lists together, or none of them if any is null.
		if(mReservedEmailFileList != null && mDownloadedEmailFileList != null && mPoFormatEmailFileList != null)
		{
			mReservedEmailFileList.clear();
			mDownloadedEmailFileList.clear();
			mPoFormatEmailFileList.clear();
		}
	}
	
	public void setUploadTargetPath(String uploadTargetPath)
	{
		mUploadTargetPath = uploadTargetPath;
	}
	
	public void setUserinfocheck(boolean check){
		mIsUserinfoCheck = check;
	}
	
	public boolean isUserinfoCheck(){
		return mIsUserinfoCheck;
	}
	
	public void setIsResume(boolean isResumed)
	{
		mIsResumed = isResumed;
	}
	
	public boolean IsResumed()
	{
		return mIsResumed;
	}
		
	public void setIsSwichedStarredToPoDrive(boolean value)
	{
		mIsSwichedStarredToPoDrive = value;
	}
	
	public boolean isSwichedStarredToPoDrive()
	{
		return mIsSwichedStarredToPoDrive;
	}
}
