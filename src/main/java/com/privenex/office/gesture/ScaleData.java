/*
 * Holds one scale-gesture sample: the span between the fingers and the focus point, as ints.
 */
package com.privenex.office.gesture;

public class ScaleData
{
	public ScaleData(int span, int x, int y)
	{
		mSpan = span;
		mFocusX = x;
		mFocusY = y;
	}
	public int mSpan;
	public int mFocusX;
	public int mFocusY;
}
