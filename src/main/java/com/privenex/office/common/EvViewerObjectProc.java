package com.privenex.office.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.View;

/**
 * Object handling of a viewer: the engine reports only text marks and, in PDF, annotation frames,
 * so every type keeps its own base type and nothing is edited.
 */
public class EvViewerObjectProc extends EvObjectProc
{
	public EvViewerObjectProc(UxDocViewerBase viewer, View view, int docType)
	{
		super(viewer, view, docType);
	}

	@Override
	public void initialize()
	{
		// Clears any object info first, so a new viewer never starts with a selection.
		unsetObjetInfo();
	}

	@Override
	public void drawVideoPlayer(Canvas canvas, Resources res)
	{
	}

	/** Text marks (3) are the viewer's selection; any other reported object is a frame (2). */
	@Override
	protected int GetObjectBaseType(int type)
	{
		// Only the low 12 bits choose the base type; 0x1003 counts as 3, and 0x1000 counts as 0,
		// meaning no object.
		switch (type & 0xfff) {
			case 0:		return 0;
			case 3:		return 3;
			default:	return 2;
		}
	}
}
