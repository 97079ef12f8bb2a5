/*
 * Holds the file items of one listing and reorders them in place by name, date, size or extension.
 * sortFileList splits the list into the ".." entry, folders and files, sorts each group, then
 * rebuilds the list with ".." first. Sort field, direction and the extension flag are simply
 * stored here; only the field and direction affect sortFileList.
 */
package com.privenex.filemanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FmOperatorFileList
{
    private ArrayList<FmFileItem> m_listFiles;

    /**
     * 1 sorts by date, 2 by size, 3 by extension; any other value, including the default 0, sorts
     * by name.
     */
    private int m_nSort;
    private boolean m_bAscend;
    private boolean m_bShowExt;
    
    public FmOperatorFileList()
    {
        m_listFiles = new ArrayList<FmFileItem>();
        m_nSort = 0;
        m_bAscend = true;
        m_bShowExt = true;
    }

    public void clearList()
    {
        m_listFiles.clear();
    }


    /**
     * Returns the live list, not a copy, so changes made by the caller alter this object's
     * contents.
     */
    public ArrayList<FmFileItem> getFileList()
    {
    	return m_listFiles;    	
    }

    public void addList(FmFileItem item)
    {
    	
        m_listFiles.add(item);
    }
    
    public int getCount()
    {
        return m_listFiles.size();
    }
    
    public Object getItem(int position)
    {
        // A position at or past the end gives null instead of an item.
        if( m_listFiles.size() == 0 || m_listFiles.size() <= position )
            return null;

        return m_listFiles.get( position );
    }
    
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Matches by exact, case-sensitive name and extension and returns the first matching index, or
     * -1 when nothing matches or item is null.
     */
    public int getPosition(FmFileItem item)
    {
    	if( item != null )
    	{
    		int nCount = m_listFiles.size();
    		for( int nIndex = 0; nIndex < nCount; nIndex++ )
    		{
    			FmFileItem oTempItem = (FmFileItem)getItem( nIndex );
    			if ( oTempItem != null && oTempItem.m_strName.compareTo(item.m_strName) == 0 && oTempItem.m_strExt.compareTo(item.m_strExt)==0 )  {
    				return nIndex;
    			}
    		}

    		return -1;
    	}
    	else
    		return -1;
    }

    public void setSortField(int a_nSortField)
    {
        m_nSort = a_nSortField;
    }
    
    public int getSortField()
    {
        return m_nSort;
    }

    public boolean isAscending()
    {
        return m_bAscend;
    }

    public boolean getIsAscending()
    {
        return m_bAscend;
    }

    public void setAscending()
    {
        m_bAscend = true;
    }
    
    
    public void setDescending()
    {
        m_bAscend = false;
    }

    public void setShowExt(boolean a_bIsShow)
    {
        m_bShowExt = a_bIsShow;
    }
    
    public boolean getShowExt()
    {
        return m_bShowExt;
    }

    public void sortFileList()
    {
        FmFileItem oUpperFolder = null;
        List<FmFileItem> oFolderList = new ArrayList<FmFileItem>();
        List<FmFileItem> oFileList = new ArrayList<FmFileItem>();
    	
    	int count = m_listFiles.size();
    	
    	for( int i = 0; i < count; i++)
    	{
    		FmFileItem item = m_listFiles.get(i);
    		if( item.m_bIsFolder )
    		{
    			// The ".." entry is held apart from the sorting, so it stays first in both
    			// directions.
    			if( item.m_strName.compareTo("..") == 0 )
    				oUpperFolder = item;
    			else
    				oFolderList.add( m_listFiles.get(i) );
    		}
    		else
    			oFileList.add( m_listFiles.get(i) );
    	}
    	m_listFiles.clear();
    	
        switch(m_nSort)
        {
        case 1:	// by modified date
        	
	        // Collections.sort is stable, so sorting by name and then by date leaves items from
	        // the same second in name order.
	        Collections.sort( oFolderList, new NameCompare() );
	        Collections.sort( oFolderList, new DateCompare() );
        	
	        Collections.sort( oFileList, new NameCompare() );
	        Collections.sort( oFileList, new DateCompare() );
            break;
            
        // Here folders stay in name order and only files are ordered by size; the type case below
        // works the same way.
        case 2:	// by size
            
	        Collections.sort( oFolderList, new NameCompare() );
	        	
    	    Collections.sort( oFileList, new NameCompare() );
    	    Collections.sort( oFileList, new SizeCompare() );
            break;
            
        case 3:	// by type
        	
            Collections.sort( oFolderList, new NameCompare() );
    	   	
            Collections.sort( oFileList, new NameCompare() );
            Collections.sort( oFileList, new TypeCompare() );
            break;
            
        default:	// by name
        	
            Collections.sort( oFolderList, new NameCompare() );
    	   	
        	Collections.sort( oFileList, new NameCompare() );
        	break;
        }
        
        if( oUpperFolder != null )
        	this.m_listFiles.add( oUpperFolder );
        
        if( m_bAscend )
        {
        	for( Iterator<FmFileItem> iterator = oFolderList.iterator(); iterator.hasNext(); )
        		m_listFiles.add( iterator.next() );
        	
        	for( Iterator<FmFileItem> iterator = oFileList.iterator(); iterator.hasNext(); )
        		m_listFiles.add( iterator.next() );
        }
        else
        {
        	Iterator<FmFileItem> iterator = oFileList.iterator();
        	// Every file is inserted at the same index, so each lands before the one added just
        	// before it and the order reverses: files sorted A, B, C come out C, B, A after "..".
        	int index = m_listFiles.size();
        	while( iterator.hasNext() )
        		m_listFiles.add( index, iterator.next() );

        	iterator = oFolderList.iterator();
        	// Folders are inserted after the files and also reversed, so in descending order the
        	// files come before the folders.
        	index = m_listFiles.size();
        	while( iterator.hasNext() )
        		m_listFiles.add( index, iterator.next() );
        }
    }

    private class NameCompare implements Comparator<FmFileItem>
    {
        @Override
        public int compare(FmFileItem o1, FmFileItem o2)
        {
            return o1.m_strName.compareToIgnoreCase( o2.m_strName ); 
        }
    }

    private class DateCompare implements Comparator<FmFileItem>
    {
        @Override
        public int compare(FmFileItem o1, FmFileItem o2)
        {
            // Compares modification times in whole seconds (time divided by 1000), so two times
            // within the same second count as equal.
            return (int)(o1.m_nUpdateTime/1000) - (int)(o2.m_nUpdateTime/1000);
        }        
    }
    
    private class TypeCompare implements Comparator<FmFileItem>
    {

        @Override
        public int compare(FmFileItem o1, FmFileItem o2)
        {
        	return o1.m_strExt.compareToIgnoreCase( o2.m_strExt );
        }
        
    }
    
    private class SizeCompare implements Comparator<FmFileItem>
    {
        @Override
        public int compare(FmFileItem o1, FmFileItem o2)
        {
	        // Compares the sizes directly instead of subtracting them, so large long sizes never
	        // flip the sign of the result.
	        return o1.m_nSize < o2.m_nSize ? -1 : ( o1.m_nSize > o2.m_nSize ? 1 : 0 );
        }
    }
}
