/*
 * Wraps an Android Cursor and passes each call straight through, adding lookups by column name
 * that resolve the index on every call. moveFromFirst combines a jump to the first row with a
 * relative move.
 */
package com.torvoro.service.search.db;

import android.database.Cursor;

public class TCursor {
	
	/**
	 * The wrapped cursor may be null; only getCount checks for that, and every other method
	 * dereferences it directly.
	 */
	final Cursor c;

	public TCursor(final Cursor cursor) {
		c = cursor;
	}

	public void close() {
		c.close();
	}

	/**
	 * Returns -1 when there is no cursor, so callers can tell that apart from an empty result of
	 * 0.
	 */
	public int getCount() {
		return c == null ? -1 : c.getCount();
	}

	public boolean moveFirst() {
		return c.moveToFirst();
	}

	public void moveLast() {
		c.moveToLast();
	}

	/**
	 * Moves relative to the current row, not to an absolute position.
	 */
	public void moveFromThis(int nAtIndex) {
	    c.move(nAtIndex);
	}

	/**
	 * Goes to row 0 and then moves nIndex rows forward, ending at row nIndex; for example 3 lands
	 * on the fourth row. Whether either move succeeded is not reported.
	 */
	public void moveFromFirst(int nIndex) {
			moveFirst();
			c.move(nIndex);
	}

	public boolean moveNext() {
		return c.moveToNext();
	}

	public void movePrevious() {
		c.moveToPrevious();
	}

	/**
	 * The cursor's long value is boxed into a Long.
	 */
	public Long getLong(int nColumnIndex) {
		return c.getLong(nColumnIndex);
	}

	/**
	 * Looks up the column index by name on every call and reads from that index.
	 */
	public Long getLong(String sColumnName) {
		int nTemp = getColumnIndex(sColumnName);
		return c.getLong(nTemp);
	}

	public int getInt(int nColumnIndex) {
		return c.getInt(nColumnIndex);
	}

	public int getInt(String sColumnName) {
		int nTemp = getColumnIndex(sColumnName);
		return c.getInt(nTemp);
	}

	public String getString(int nColumnIndex) {
		return c.getString(nColumnIndex);
	}

	public String getString(String sColumnName) {
		int nTemp = getColumnIndex(sColumnName);
		return c.getString(nTemp);
	}

	public byte[] getByte(int nColumnIndex) {
		return c.getBlob(nColumnIndex);
	}

	public byte[] getByte(String sColumnName) {
		int nTemp = getColumnIndex(sColumnName);
		return c.getBlob(nTemp);
	}

	public String getColumnName(int nColumnIndex) {
		return c.getColumnName(nColumnIndex);
	}

	public int getColumnIndex(String sColumnName) {
		return c.getColumnIndex(sColumnName);
	}

    public int getColumnCount() {
        return c.getColumnCount();
    }
	
}
