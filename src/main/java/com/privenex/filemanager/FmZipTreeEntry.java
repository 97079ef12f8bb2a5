/*
 * Zip archive contents are held as a tree of file items, and one entry can be found by its
 * absolute path.
 */
package com.privenex.filemanager;

import com.privenex.common.ITreeEntry;

public class FmZipTreeEntry extends ITreeEntry<FmFileItem>
{
	
	public FmZipTreeEntry(FmFileItem fileItem, ITreeEntry<FmFileItem> parent) 
	{
		super(fileItem, parent);
	}

	/**
	 * Depth-first search: returns this node on an exact match, otherwise descends into any child
	 * whose path occurs anywhere in the target path. Returns null when nothing matches.
	 */
	public FmZipTreeEntry findEntryByPath(String path)
	{
		FmZipTreeEntry gotchaEntry = null;  
		
		if (getItem().getAbsolutePath().equals(path))
		{
			return this;
	    }
		else
		{
			for (ITreeEntry<FmFileItem> child : getChildren())
			{
				if (path.equals(child.getItem().getAbsolutePath()))
				{
					gotchaEntry = (FmZipTreeEntry) child;
					break;
				}
				else
				{
					if (path.contains(child.getItem().getAbsolutePath()))
					{
						gotchaEntry = ((FmZipTreeEntry) child).findEntryByPath(path);
						if (gotchaEntry != null)
						{
							break;
						}
					} 
				}
			}
		}
		
		return gotchaEntry;
	}
	
}
