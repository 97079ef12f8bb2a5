package com.privenex.office.common;

/**
 * Told by the editor's object handler after each selection report: with the new object type when
 * it changed, otherwise that the same type was reported again.
 */
public interface OnObjectChangedListener {
	/**
	 * Called only when the reported type differs from the last one.
	 */
	void onObjectTypeChanged(int a_nNewObjType);
	void onObjectChangedToSameType();
}
