package com.prilaria.office.uxcontrol.fragment;

/**
 * Button on the right of a dropdown popup's title bar.
 */
public enum NavigationRightButtonStyle {
	/**
	 * No button on the right of the title bar.
	 */
	NavigationRightButtonStyle_None,
	/**
	 * A close button that calls UiNavigationController's dismiss.
	 */
	NavigationRightButtonStyle_Close,
}
