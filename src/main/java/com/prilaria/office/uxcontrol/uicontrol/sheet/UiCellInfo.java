package com.prilaria.office.uxcontrol.uicontrol.sheet;

/**
 * Cell settings that the sheet panels keep between uses: the line style chosen for cell borders
 * (its position in the line style list).
 */
public class UiCellInfo {

	private static UiCellInfo s_oInstance = null;

	/**
	 * The style is held in memory only; it starts at 0 and is lost when the process ends.
	 */
	private int m_nSheetBorderStyleIndex = 0;

	public static synchronized UiCellInfo getInstance() {
		if (s_oInstance == null)
			s_oInstance = new UiCellInfo();
		return s_oInstance;
	}

	public int getSheetBorderStyleIndex() {
		return m_nSheetBorderStyleIndex;
	}

	public void setSheetBorderStyle(int a_nIndex) {
		m_nSheetBorderStyleIndex = a_nIndex;
	}
}
