package com.privenex.filemanager;

/**
 * Header row of a sectioned file list: where the section starts in the item list, its title and
 * the number of items it groups. sectionedPosition is filled in by the adapter.
 */
public class HeaderSection
{
	public int firstPosition;
	public int sectionedPosition;
	public CharSequence titleString;
	private int m_nGroupCount;

	public HeaderSection(int a_nFirstPosition, CharSequence a_strTitle, int a_nGroupCount)
	{
		firstPosition = a_nFirstPosition;
		titleString = a_strTitle;
		m_nGroupCount = a_nGroupCount;
	}

	/**
	 * Fixed at construction, unlike the public fields, which the adapter may set.
	 */
	public int getGroupCount()
	{
		return m_nGroupCount;
	}
}
