package com.prilaria.office.uxcontrol.uicontrol.common.pendrawing;

/**
 * Settings of the pen drawing gestures.
 */
public class DrawingModeConfig {

	// Logs the gesture handling of the drawing modes.
	public static final boolean DEBUG_EXTRACT = false;

	// Pixels a pinch's span or focus must move before it counts as a change.
	public static final int SCROLL_OFFSET = 10;
}
