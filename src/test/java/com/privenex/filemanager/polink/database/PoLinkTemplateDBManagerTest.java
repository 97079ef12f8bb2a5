package com.privenex.filemanager.polink.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.filemanager.polink.database.PoLinkTemplateDBManager.PoLinkTemplateDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoLinkTemplateDBManagerTest {

	/**
	 * Type and priority are fixed because only the id and name matter here.
	 */
	private static ContentValues template(long id, String name) {
		ContentValues v = new ContentValues();
		v.put(PoLinkTemplateDBHelper.PO_LINK_TEMPLATE_FIELD_ID, id);
		v.put(PoLinkTemplateDBHelper.PO_LINK_TEMPLATE_FIELD_NAME, name);
		v.put(PoLinkTemplateDBHelper.PO_LINK_TEMPLATE_FIELD_TYPE, "docx");
		v.put(PoLinkTemplateDBHelper.PO_LINK_TEMPLATE_FIELD_PRIORITY, 1);
		return v;
	}

	@Test
	public void templateTableKeepsOneRowPerIdAndAnUpgradeEmptiesIt() {
		Context context = RuntimeEnvironment.getApplication();
		PoLinkTemplateDBManager manager = PoLinkTemplateDBManager.getInstance(context);

		// The helper is an inner class of the manager, built directly so onUpgrade can be called.
		PoLinkTemplateDBHelper helper = manager.new PoLinkTemplateDBHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		assertTrue(db.insert(PoLinkTemplateDBHelper.PO_LINK_TEMPLATE_TABLE_NAME, null, template(7, "Letter")) != -1);
		// A second plain insert with the same id fails with -1, so the id is unique.
		assertEquals(-1, db.insert(PoLinkTemplateDBHelper.PO_LINK_TEMPLATE_TABLE_NAME, null, template(7, "Copy")));
		// replace overwrites the row with that id, leaving one row.
		db.replace(PoLinkTemplateDBHelper.PO_LINK_TEMPLATE_TABLE_NAME, null, template(7, "Report"));

		Cursor c = db.query(PoLinkTemplateDBHelper.PO_LINK_TEMPLATE_TABLE_NAME, null, null, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Report", c.getString(c.getColumnIndex(PoLinkTemplateDBHelper.PO_LINK_TEMPLATE_FIELD_NAME)));
		c.close();

		// Upgrading leaves the table in place but empty.
		helper.onUpgrade(db, 1, 2);
		c = db.query(PoLinkTemplateDBHelper.PO_LINK_TEMPLATE_TABLE_NAME, null, null, null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
		db.close();
	}
}
