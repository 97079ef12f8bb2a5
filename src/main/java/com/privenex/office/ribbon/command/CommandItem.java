/*
 * Holds one ribbon command entry. Each entry has the event it raises, a tab-visibility bit mask, a
 * class name string, a unit type, image and title resource ids, and a custom width. Values are
 * assigned only in the package-private constructors and read back through getters, so the arrays
 * built in this package act as fixed tables.
 */
package com.privenex.office.ribbon.command;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

public class CommandItem
{
	/**
	 * TAB_VISIBLE is 0 and TAB_INVISIBLE has every bit set (-1); the other TAB_ constants are
	 * single-bit flags for use in a mask.
	 */
	public static final int TAB_VISIBLE					= 0x00000000;
	public static final int TAB_INVISIBLE				= 0xFFFFFFFF;  

	/**
	 * The multi-selection flags sit in bits 25 to 27, well above the bits used by the tab flags.
	 */
	public static final int TAB_MULTI_LINE				= 1<<27;
	public static final int TAB_MULTI_SHAPE				= 1<<25;
	public static final int TAB_MULTI_TEXT_FRAME		= 1<<26;

	public static final int TAB_HOME					= 1<<0;
	public static final int TAB_ADDITION				= 1<<3;

	public static final int TAB_SLIDE_SHOW				= 1<<1;
	
	public static final int TAB_READING					= 1<<2;
	public static final int TAB_PAGETOOL				= 1<<6;
	public static final int TAB_REFERENCE				= 1<<4;
	public static final int TAB_OUTLINE					= 1<<7;	
	
	public static final int TAB_PEN						= 1<<1;

	public static final int TAB_INSERT					= 1<<8;
	
	public static final int TAB_FORMULA					= 1<<10;
	
	public static final int TAB_DATA					= 1<<11;
	public static final int TAB_MEMO					= 1<<14;
	
	public static final int TAB_LINE					= 1<<20;
	
	public static final int TAB_ANNOTATION				= 1<<16;
	
	private RibbonCommandEvent oEvent				= null;
	private int nVisibility = TAB_VISIBLE;
	private String strClassName						= null;
	private UiMakeUnitFactory.UnitType eUnitType;
	private int	nResImg								= 0;
	private int	nResTitle							= 0;
	/**
	 * Minus one means no custom width was given; both shorter constructors pass it.
	 */
	private int nCustomWidth						= -1;
	
	/**
	 * This is the full constructor that the two shorter ones delegate to; package-private access
	 * limits item creation to this package.
	 */
	CommandItem(RibbonCommandEvent oEvent, int nVisibility, String strClassName, UiMakeUnitFactory.UnitType eUnitType, int nResImage, int nResTitle, int nCustomWidth)
	{
		this.nVisibility = nVisibility;
		this.strClassName = strClassName;
		this.oEvent = oEvent;
		this.eUnitType = eUnitType;
		this.nResImg = nResImage;
		this.nResTitle = nResTitle;
		this.nCustomWidth = nCustomWidth;
	}
	
	/**
	 * Defaults visibility to TAB_VISIBLE (0) and custom width to -1.
	 */
	CommandItem(RibbonCommandEvent oEvent, String strClassName, UiMakeUnitFactory.UnitType eUnitType, int nResImage, int nResTitle)
	{
		this(oEvent, TAB_VISIBLE, strClassName, eUnitType, nResImage, nResTitle, -1);
	}
	
	CommandItem(RibbonCommandEvent oEvent, int nVisibility, String strClassName, UiMakeUnitFactory.UnitType eUnitType, int nResImage, int nResTitle)
	{
		this(oEvent, nVisibility, strClassName, eUnitType, nResImage, nResTitle, -1);
	}

	public RibbonCommandEvent getoEvent()
	{
		return oEvent;
	}
	
	public int getnVisibility()
	{
		return nVisibility;
	}

	public String getStrClassName()
	{
		return strClassName;
	}
	
	/**
	 * Returns the UnitType enum stored in eUnitType, despite the int-style prefix in the getter
	 * name.
	 */
	public UiMakeUnitFactory.UnitType getnUnitType()
	{
		return eUnitType;
	}

	public int getnResImg()
	{
		return nResImg;
	}
	
	public int getnResTitle()
	{
		return nResTitle;
	}
	
	public int getCustomWidth()
	{
		return nCustomWidth;
	}
}
