package com.privenex.dex;

import android.util.Log;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * Adds a dex file to the app's class loader: its dex elements are put after the loader's own.
 */
public class ClassLoaderInjector {
	private static final String TAG = "ClassLoaderInjector";

	public static void add(File dexPath, File optimizedDexOutputPath, PathClassLoader loader) {
		try {
			// This loader is made only to get its dex elements and is not kept.
			DexClassLoader dexLoader = new DexClassLoader(dexPath.getAbsolutePath(),
					optimizedDexOutputPath.getAbsolutePath(), null, loader);
			// Relies on the private pathList and dexElements fields of the platform loaders. Any
			// failure is logged and leaves the loader as it was, since the field is set last.
			Object pathList = getField(loader, "pathList");
			Object own = getField(pathList, "dexElements");
			Object added = getField(getField(dexLoader, "pathList"), "dexElements");
			int ownLength = Array.getLength(own), addedLength = Array.getLength(added);
			// The app's own elements come first, so a class present in both still loads from the
			// app's dex.
			Object merged = Array.newInstance(own.getClass().getComponentType(), ownLength + addedLength);
			System.arraycopy(own, 0, merged, 0, ownLength);
			System.arraycopy(added, 0, merged, ownLength, addedLength);
			// One assignment, so lookups see either the old array or the merged one.
			setField(pathList, "dexElements", merged);
		} catch (Exception e) {
			Log.e(TAG, "dex injection failed: " + dexPath, e);
		}
	}

	private static Field findField(Object obj, String name) throws NoSuchFieldException {
		// Walks up from the runtime class, because pathList is declared in a superclass of
		// PathClassLoader.
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the super class
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static Object getField(Object obj, String name) throws Exception {
		return findField(obj, name).get(obj);
	}

	private static void setField(Object obj, String name, Object value) throws Exception {
		findField(obj, name).set(obj, value);
	}
}
