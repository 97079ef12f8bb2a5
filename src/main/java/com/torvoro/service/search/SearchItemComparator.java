/*
 * Orders FmFileItem entries by m_nUpdateTime in descending order, so the larger value comes first,
 * when built with SORT_TYPE_MODIFIED_TIME. Equal times, and any other sort type, compare as 0, and
 * a stable sort leaves those entries in input order.
 */
package com.torvoro.service.search;

import com.privenex.filemanager.FmFileItem;

import java.util.Comparator;

public class SearchItemComparator implements Comparator<FmFileItem>
{
    public static final int SORT_TYPE_MODIFIED_TIME = 0;
    private int sortType = SORT_TYPE_MODIFIED_TIME;

    public SearchItemComparator(int fileSortType)
    {
        sortType = fileSortType;

    }
	
	@Override
	public int compare(FmFileItem lhs, FmFileItem rhs)
	{
		int result = 0;

        switch(sortType)
        {
            case SORT_TYPE_MODIFIED_TIME:
                if(lhs.m_nUpdateTime < rhs.m_nUpdateTime)
                    return 1;

                if(lhs.m_nUpdateTime > rhs.m_nUpdateTime)
                    return -1;

                break;
        }
		return result;
	}
}
