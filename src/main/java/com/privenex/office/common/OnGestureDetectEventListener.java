package com.privenex.office.common;

/**
 * Told by the gesture detectors when a touch, fling or pinch starts and ends, so the document
 * screen can hide and show its floating controls.
 */
public interface OnGestureDetectEventListener {
	void onTouchDown();
	void onTouchUp();
	/**
	 * Unlike touch and scale, a fling has no end call here.
	 */
	void onFling();
	void onScaleBegin();
	void onScaleEnd();
}
