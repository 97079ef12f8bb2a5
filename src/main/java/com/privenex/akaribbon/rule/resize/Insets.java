package com.privenex.akaribbon.rule.resize;

/**
 * Margins around a ribbon group, desk or unit, in pixels.
 */
public class Insets {

	public int left;
	public int top;
	public int right;
	public int bottom;

	public Insets(int left, int top, int right, int bottom) {
		setMargins(left, top, right, bottom);
	}

	/**
	 * Values are stored as given: negative margins are not rejected and nothing is clamped.
	 */
	public void setMargins(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
