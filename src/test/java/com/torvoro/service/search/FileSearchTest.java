package com.torvoro.service.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.service.launcher.LauncherDefine;
import com.prilaria.service.setting.ActNHome;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.polink.database.PoMTPContentResolver;
import com.privenex.office.word.UxWordEditorActivity;
import com.torvoro.service.adapter.FileListRecyclerAdapter;
import com.torvoro.service.search.db.PoLinkSearchManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Search by name: the home screen's search button opens the search screen, a typed name lists the
 * matching documents of the device (as the media store indexes them) and a result opens in its editor.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSearchTest {

	/** The device's media store: the files table that the search queries with its own selection. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static so document() can insert rows; set in onCreate, which runs when
		 * setupContentProvider registers the provider.
		 */
		static SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A new in-memory database each time the provider is set up.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE files (_data TEXT, title TEXT, _size INTEGER, date_modified INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The search's selection and order go straight to SQLite, so they must be valid SQL
			// over these four columns.
			return db.query("files", projection, selection, args, null, null, order);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private final File root = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
	private ActivityController<ActNHome> homeController;
	private ActivityController<ActPOSearch> searchController;
	private ActPOSearch search;

	@Before
	public void openSearchFromHome() throws Exception {
		FmFileDomain.instance().releaseAllOperator();
		ReflectionHelpers.setStaticField(FmFileDomain.class, "g_oFmFileDomain", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		// The resolver and search history singletons are dropped too, so no results or history are
		// carried over from another test.
		ReflectionHelpers.setStaticField(PoMTPContentResolver.class, "mPoMTPContentResolver", null);
		ReflectionHelpers.setStaticField(PoLinkSearchManager.class, "sInstance", null);
		FmFileOperatorStatus.clearAsyncOperation();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Registered under "media", the platform media store authority, before document() inserts
		// rows.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		document("report.docx", "report");
		// Its title also matches "report", so that search finds two documents.
		document("Projects/reports 2024.pdf", "reports 2024");
		document("budget.xlsx", "budget");

		homeController = Robolectric.buildActivity(ActNHome.class).setup();
		assertTrue(shadowOf(homeController.get()).clickMenuItem(R.id.text_search));
		// The intent started by the home menu is replayed into the search screen.
		Intent intent = shadowOf(homeController.get()).getNextStartedActivity();
		searchController = Robolectric.buildActivity(ActPOSearch.class, intent).setup();
		search = searchController.get();
	}

	@After
	public void close() {
		searchController.pause().stop().destroy();
		homeController.pause().stop().destroy();
		ReflectionHelpers.setStaticField(CommonContext.class, "mFmActivity", null);
	}

	/** A document on the device, written and indexed by the media store. */
	private void document(String name, String title) throws Exception {
		File file = new File(root, name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// 12 bytes, the same as the _size column.
			out.write(new byte[12]);
		}
		// one time for all, so that results of equal date keep their name order however slow the run
		file.setLastModified(1700000000000L);
		ContentValues row = new ContentValues();
		row.put("_data", file.getPath());
		row.put("title", title);
		row.put("_size", 12);
		// The media store keeps seconds: 1700000000000 ms becomes 1700000000.
		row.put("date_modified", file.lastModified() / 1000);
		MediaStoreProvider.db.insert("files", null, row);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	private RecyclerView results() {
		return find(search.findViewById(R.id.rlFragmentContainer), RecyclerView.class);
	}

	private List<String> names() {
		FileListRecyclerAdapter adapter = (FileListRecyclerAdapter) results().getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++)
			names.add(adapter.getFileItemAtIndex(i).getFullFileName());
		return names;
	}

	private void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; results are " + names());
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void type(String name) {
		// true submits the query, as pressing search would.
		find(search.getWindow().getDecorView(), POSearchView.class).setQuery(name, true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void searchedWordsAreOfferedAgainAndAPickedOneIsSearched() throws Exception {
		// A blank query must not be saved in the search history.
		type("  ");
		assertTrue(PoLinkSearchManager.getInstance().getSearchHistoryList("").isEmpty());
		type("report");
		waitFor(() -> names().size() == 2);
		type("budget");
		waitFor(() -> names().size() == 1);

		POSearchView searchView = find(search.getWindow().getDecorView(), POSearchView.class);
		// false only types the text, so suggestions are shown without searching.
		searchView.setQuery("rep", false);
		waitFor(() -> searchView.getSuggestionsAdapter().getCount() == 1);
		AutoCompleteTextView field = find(searchView, AutoCompleteTextView.class);
		assertEquals("report", field.getAdapter().getItem(0) instanceof Cursor
				? ((Cursor) field.getAdapter().getItem(0)).getString(1) : null);
		field.getOnItemClickListener().onItemClick(null, null, 0, 0);
		waitFor(() -> names().size() == 2);
		assertEquals(Arrays.asList("report.docx", "reports 2024.pdf"), names());
	}

	@Test
	public void shareButtonOfAResultSendsThatDocument() throws Exception {
		type("budget");
		waitFor(() -> names().size() == 1);
		RecyclerView list = results();
		// A RecyclerView has no child rows until it is measured and laid out.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// FileProvider's external root is the storage root that FmFileDefine fixed for the process
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		list.getChildAt(0).findViewById(R.id.share_menu).performClick();
		Intent chooser = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/budget.xlsx"));
	}

	@Test
	public void typedNameListsTheMatchingDocumentsAndOneOpensInItsEditor() throws Exception {
		type("report");
		waitFor(() -> names().size() == 2);
		assertEquals(Arrays.asList("report.docx", "reports 2024.pdf"), names());

		RecyclerView list = results();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// A click on the row's swipe parent opens the document.
		list.getChildAt(0).findViewById(R.id.swipeParent).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent editor = shadowOf(search).getNextStartedActivity();
		assertEquals(UxWordEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(new File(root, "report.docx").getPath(), editor.getStringExtra(LauncherDefine.EXTRA_FILE_NAME));

		type("minutes");
		waitFor(() -> names().isEmpty());
		// With no results, the first TextView in the container is the empty message.
		TextView empty = find(search.findViewById(R.id.rlFragmentContainer), TextView.class);
		assertEquals(search.getString(R.string.string_common_search_fail), empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}
}
