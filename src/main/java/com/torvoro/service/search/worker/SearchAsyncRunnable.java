/*
 * Base for search tasks run on a worker thread. Subclasses fill the protected context and listener
 * fields and override run, which does nothing here; makeKeywordToken is a shared helper for
 * splitting a query.
 */
package com.torvoro.service.search.worker;

import android.content.Context;

import com.torvoro.service.search.FileSearchMgr;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SearchAsyncRunnable implements Runnable {
	
	public interface ISearchResultListener{
		public void onSearchCompleted(FileSearchMgr.SearchResultData aResult);
	}
	
	protected Context m_oContext;
	protected ISearchResultListener mResultListener;
	
	public SearchAsyncRunnable() {};
	
	/**
	 * Splits on StringTokenizer's default whitespace delimiters, so "a  b" gives [a, b] and a
	 * blank string gives an empty array.
	 */
	public String[] makeKeywordToken( final String aKeyword )
	{
		StringTokenizer st  = new StringTokenizer( aKeyword );
		ArrayList<String> result = new ArrayList<String>();
		
		while ( st.hasMoreTokens() )
			result.add( st.nextToken() );

		String[] tokens = new String[ result.size() ];
		
		result.toArray( tokens );
		
		return tokens;
	}

	@Override
	public void run() {
		
	}
}
