/*
 * Supplies two input filters for a sheet-name field, obtained with getFilters and set on a text
 * view. The first drops forbidden characters, stops at a line break and trims the input to the
 * room left under MAX_SHEET_NAME_LENGTH; it shows a centered toast when forbidden characters were
 * dropped. The second is a standard LengthFilter with the same limit. Text views apply filters in
 * array order, so the length filter sees the output of the first filter.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;

public class UiSheetNameFilter
{
	//================================================================================
	// Public Values
	//================================================================================	
	public static int MAX_SHEET_NAME_LENGTH = 31;
	//================================================================================
	// Local Values 
	//================================================================================
	// Context	
	private Context mContext;

	// Input Filters
	static private final int INPUT_FILTER_LENGTH = 2;
	private android.text.InputFilter[] filters;

	// Error Guides
	static private final int ERROR_INVALID_CHAR = 0;
	static private final int ERROR_LENGTH = 1;
	
	public UiSheetNameFilter( Context context )
	{
		//================================================================================
		// Initializing Local Values
		//================================================================================
		// Context context
		this.mContext = context;
		
		// Basic Input Filters
		filters = new android.text.InputFilter[INPUT_FILTER_LENGTH];

		// Custom Input Filters
		filters[0] = new android.text.InputFilter() 
		{
		    @Override
		    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
		    {
				CharSequence	oRetString = null; 		// a null return keeps the original input
				int				nIndex;
				
				// Room left after the edit is the limit minus the characters kept outside the
				// replaced range. Example: replacing 2 selected characters in a 29-character name
				// leaves 31 - 27 = 4.
				int nRest = MAX_SHEET_NAME_LENGTH - (dest.length() - (dend - dstart));

				// No Rest Space
				if ( nRest < 0 )	return null;
				
			    oRetString = new String(); 				// generate a return string
			    
		        // Compare String Selected with Rest Space
	            if ( (end - start) > 0 )
	            {
	            	for ( nIndex = 0; nIndex < (end - start); ++nIndex )
		            {
	            		//Insert available words
		            	if ( isValid(source.charAt(nIndex)) && !isCarriageReturn(source.charAt(nIndex)) )
		                {
		                	// Once the kept text fills the room, the rest of the input is dropped
		                	// quietly, without a toast.
		                	if ( nRest <= oRetString.length() )
		                		return oRetString;
		                	else
		                		oRetString = ((String)oRetString) + source.charAt(nIndex);
		                }
	            		//Stop at a line break
		                if ( isCarriageReturn(source.charAt(nIndex)))
		                {
		                	// A line break ends the name; the characters kept so far are returned
		                	// without a toast.
		                	return oRetString;
		                }	            	
		            }

	                // A shorter result here means forbidden characters were removed: "a:b" with
	                // room to spare becomes "ab", and the toast appears. An unchanged result falls
	                // through to null, which accepts the input. An empty source, as in a deletion,
	                // also returns null.
	                if ( !oRetString.equals(source.toString()) )
	                {
	                	onToastMessage(ERROR_INVALID_CHAR);
	                	return oRetString;
	                }
		        }

	            oRetString = null;
	                
	    		return oRetString;
	    	}

			
		};
		// This filter takes the limit's value at construction, while the custom filter reads the
		// static field on every call. A later change to the field therefore affects only the first
		// filter.
		filters[1] = new android.text.InputFilter.LengthFilter(MAX_SHEET_NAME_LENGTH);
		//================================================================================
	}

	/**
	 * Both cases show the same special-character message, as a short toast centered on screen
	 * through the application context.
	 */
	protected void onToastMessage(int a_nType)
	{
		String checkError = null;
		
		//Call Showing Error Message in Toast
		switch( a_nType )
		{
			//Cannot Use Special Character
			case ERROR_INVALID_CHAR:
				checkError = mContext.getResources().getString(
						       R.string.string_errmsg_cannot_use_special_character_sheet_tab);
				break;
			
			default:
				checkError = mContext.getResources().getString(
					       R.string.string_errmsg_cannot_use_special_character_sheet_tab);
				break;
		}

		Toast toast = Toast.makeText(mContext.getApplicationContext(), checkError, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}
	
	/**
	 * Rejects eleven characters: / \ * ? [ ] : | < > and the double quote. Every other character,
	 * including a space, passes.
	 */
	private boolean isValid( char pch )
	{
		switch( pch )
		{
			case '/':
			case '\\':
			case '*':
			case '?':
			case '[':
			case ']':
			case ':':
			case '|':
			case '<':
			case '>':
			case '\"':
				
				return false; 
			default:
				return true;
		}
	}
	
	private boolean isCarriageReturn( char pch )
	{
		// Carriage Return
		if ( pch == '\n' || pch == '\r' )
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the internal array itself, so changing its entries changes this instance's filters.
	 */
	public InputFilter[] getFilters()
	{
		return filters;
	}
}
