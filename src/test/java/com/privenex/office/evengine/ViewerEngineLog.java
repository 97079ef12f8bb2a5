package com.privenex.office.evengine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/**
 * Test-side engine bridge for the readers: passes every call on to the engine stand-in and writes
 * down the touch, zoom, page mode, pen mode and key commands the program sends.
 */
public class ViewerEngineLog extends EvCompInterfaceMsg {

	public final List<String> calls = new ArrayList<String>();

	private ViewerEngineLog(Context context) {
		super(context);
	}

	/** Makes this the bridge that CoCoreFunctionInterface hands every engine call to: call before the screen starts. */
	public static ViewerEngineLog install(Context context) {
		ViewerEngineLog log = new ViewerEngineLog(context);
		mInterface = log;
		ReflectionHelpers.setStaticField(CoCoreFunctionInterface.class, "mInstance", null);
		return log;
	}

	/** The recorded calls whose text starts with the prefix. */
	public List<String> named(String prefix) {
		List<String> found = new ArrayList<String>();
		for (String call : calls)
			if (call.startsWith(prefix))
				found.add(call);
		return found;
	}

	@Override void IHIDAction(int action, int x, int y, int modifier, int x2, int y2, boolean b) {
		calls.add("HID " + action + " " + x + "," + y);
		super.IHIDAction(action, x, y, modifier, x2, y2, b);
	}
	@Override void ISetZoom(int type, int scale, int sx, int sy, int ex, int ey, int key, int step, int center, int cx, int cy) {
		calls.add("Zoom " + scale);
		super.ISetZoom(type, scale, sx, sy, ex, ey, key, step, center, cx, cy);
	}
	@Override void ISetPageMode(int mode) {
		calls.add("PageMode " + mode);
		super.ISetPageMode(mode);
	}
	@Override void ISetPenMode(int mode, boolean force) {
		calls.add("PenMode " + mode);
		super.ISetPenMode(mode, force);
	}
	@Override void ICharInsert(int type, int key, int length, String text, int option) {
		calls.add("CharInsert " + type + "," + key);
		super.ICharInsert(type, key, length, text, option);
	}
}
