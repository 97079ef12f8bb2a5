package com.prilaria.office.uxcontrol.uicontrol.common;

/**
 * Defaults for the lines of inserted tables and objects (border color, width, line style of the
 * word and slide editors), set by the editors when they start.
 */
public class UiTableInfo {

	private static UiTableInfo s_oInstance = null;

	/**
	 * Opaque black in ARGB.
	 */
	private int m_nBorderColor = 0xFF000000;
	private int m_nBorderWidth = 25;
	private int m_nWordLineStyle = 0;
	private int m_nSlideLineStyle = 0;

	/**
	 * One instance per process; its values stay until an editor changes them.
	 */
	public static synchronized UiTableInfo getInstance() {
		if (s_oInstance == null)
			s_oInstance = new UiTableInfo();
		return s_oInstance;
	}

	public void setBorderColor(int a_nColor) {
		m_nBorderColor = a_nColor;
	}

	public void setBorderWidth(int a_nWidth) {
		m_nBorderWidth = a_nWidth;
	}

	public void setWordLineStyle(int a_nStyle) {
		m_nWordLineStyle = a_nStyle;
	}

	public void setSlideLineStyle(int a_nStyle) {
		m_nSlideLineStyle = a_nStyle;
	}
}
