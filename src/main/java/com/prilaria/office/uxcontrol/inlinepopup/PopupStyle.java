/*
 * Stores a popup's placement as one bit mask, with the horizontal flags in the low three bits
 * (0x07) and the vertical flags in the next two (0x18). The setters replace one group at a time
 * and leave the other group untouched, so a horizontal and a vertical choice can be combined. A
 * new instance starts at HORIZONTAL_CENTER | TOP, which is 0x14.
 */
package com.prilaria.office.uxcontrol.inlinepopup;

public class PopupStyle
{
	private int mPopupStyle;
	
	public interface PopupGravity
	{
		public static final int LEFT = 0x01;
		public static final int RIGHT = 0x02;
		public static final int HORIZONTAL_CENTER = 0x04;
		public static final int BOTTOM = 0x08;
		public static final int TOP = 0x10;
	}
	
	/**
	 * These are sequential indices from 0 to 6, not bit flags, so they cannot be combined with the
	 * PopupGravity masks.
	 */
	public interface TextPopupGravity
	{
		public static final int TOASTPOPUP_TYPE_UP_LEFT 		= 0;
		public static final int TOASTPOPUP_TYPE_UP_CENTER 		= 1;
		public static final int TOASTPOPUP_TYPE_UP_RIGHT		= 2;
		public static final int TOASTPOPUP_TYPE_DOWN_LEFT		= 3;
		public static final int TOASTPOPUP_TYPE_DOWN_CENTER		= 4;
		public static final int TOASTPOPUP_TYPE_DOWN_RIGHT		= 5;
		public static final int TOASTPOPUP_TYPE_MORE			= 6;
	}

	public PopupStyle()
	{
		initSytle();
	}

	public void initSytle() 
	{
		mPopupStyle = PopupGravity.HORIZONTAL_CENTER
		 	  		| PopupGravity.TOP;
	}

	/**
	 * Accepts only values up to HORIZONTAL_CENTER (4) and ignores larger ones. It clears the
	 * horizontal bits and then ORs in the new value. For example, 0x14 with LEFT becomes 0x10 |
	 * 0x01 = 0x11.
	 */
	public void setHorizontal( int a_style )
	{
		if ( PopupGravity.HORIZONTAL_CENTER >= a_style ) {
			mPopupStyle &= 0x18;
			mPopupStyle |=  a_style;
		}
	}

	/**
	 * Accepts only values of BOTTOM (8) or more. It keeps the horizontal bits and ORs in the new
	 * value. For example, 0x14 with BOTTOM becomes 0x04 | 0x08 = 0x0C.
	 */
	public void setVertical( int a_style ) 
	{
		if ( PopupGravity.BOTTOM <= a_style ) {
			mPopupStyle &= 0x07;
			mPopupStyle |= a_style;
		}
	}

	public int getStyle()
	{
		return mPopupStyle;
	}

	public int getHorizontalStyle()
	{
		return (mPopupStyle & 0x07);
	}

	public int getVerticalStyle()
	{
		return (mPopupStyle & 0x18);
	}
}
