package com.privenex.office.gesture;

import android.view.View;

import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocViewerBase;

/**
 * Gestures of a plain text document opened for reading.
 */
public class UxTextViewerGestureDetector extends UxViewerGestureDetector {

	/**
	 * Adds nothing to the base class, and since isEnabledSmartZoomOnDoubleTap is not overridden, a
	 * double tap never smart-zooms here.
	 */
	public UxTextViewerGestureDetector(UxDocViewerBase a_activity, View a_view, EvViewerObjectProc a_objectProc, OnGestureDetectEventListener a_listener) {
		super(a_activity, a_view, a_objectProc, a_listener);
	}
}
