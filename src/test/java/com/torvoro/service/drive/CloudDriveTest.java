package com.torvoro.service.drive;

import static com.prilaria.office.uxcontrol.PanelTestSupport.findText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.prilaria.service.setting.ActNHome;
import com.privenex.CommonContext;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.polink.google.GoogleServiceOperation;
import com.privenex.filemanager.webstorage.polink.google.WSGoogleService;
import com.privenex.filemanager.webstorage.polink.webdav.WSWebDAVService;
import com.privenex.filemanager.webstorage.service.WebStorage;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torvoro.service.fragment.FmtHomeFileBrowser;
import com.torvoro.service.fragment.FmtHomeNavigator;
import com.torvoro.service.inf.FileUiListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A WebDAV account on a server of this machine, used from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveTest {

	/** The server's files by path; a folder's path ends with "/". */
	private final Map<String, byte[]> files = new ConcurrentSkipListMap<>();
	/** Each request as "METHOD path". */
	private final List<String> requests = new CopyOnWriteArrayList<>();
	private HttpServer server;
	private ActivityController<ActNHome> controller;
	private ActNHome home;
	private int serviceStarts;

	@Before
	public void startWebDav() throws Exception {
		// a fresh process: no operators, lists or context kept from an earlier test
		FmFileDomain.instance().releaseAllOperator();
		ReflectionHelpers.setStaticField(FmFileDomain.class, "g_oFmFileDomain", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		FmFileOperatorStatus.clearAsyncOperation();
		files.put("/dav/", new byte[0]);
		files.put("/dav/docs/", new byte[0]);
		files.put("/dav/docs/inner.txt", "inner".getBytes(StandardCharsets.UTF_8));
		files.put("/dav/report.txt", "report text".getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	@After
	public void stopWebDav() {
		if (controller != null)
			controller.pause().stop().destroy();
		server.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		// as common servers do, "//" is read as "/"
		String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("/+", "/");
		byte[] in = ex.getRequestBody().readAllBytes();
		int status = 404;
		byte[] out = new byte[0];
		if (method.equals("PROPFIND")) {
			String folder = path.endsWith("/") ? path : path + "/";
			if (files.containsKey(folder)) {
				StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><D:multistatus xmlns:D=\"DAV:\">");
				for (String key : files.keySet()) {
					String rest = key.startsWith(folder) ? key.substring(folder.length()) : null;
					if (key.equals(folder) || rest != null && !rest.isEmpty() && !rest.replaceFirst("/$", "").contains("/"))
						xml.append("<D:response><D:href>").append(key).append("</D:href><D:propstat><D:prop><D:resourcetype>")
								.append(key.endsWith("/") ? "<D:collection/>" : "").append("</D:resourcetype><D:getcontentlength>")
								.append(files.get(key).length).append("</D:getcontentlength></D:prop>")
								.append("<D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>");
				}
				out = xml.append("</D:multistatus>").toString().getBytes(StandardCharsets.UTF_8);
				status = 207;
			}
		} else if (method.equals("GET") && files.containsKey(path)) {
			out = files.get(path);
			status = 200;
		} else if (method.equals("PUT")) {
			files.put(path, in);
			status = 201;
		} else if (method.equals("MOVE") && files.containsKey(path)) {
			String to = URLDecoder.decode(URI.create(ex.getRequestHeaders().getFirst("Destination")).getRawPath(), "UTF-8").replaceAll("/+", "/");
			files.put(to, files.remove(path));
			status = 201;
		}
		// logged once the request has taken effect
		requests.add(method + " " + path);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream body = ex.getResponseBody()) {
			body.write(out);
		}
	}

	private String serverUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/dav";
	}

	/** Runs the WebDAV service for each request the app starts, as the system would, until done. */
	private void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
				if (started.getComponent() != null && WSWebDAVService.class.getName().equals(started.getComponent().getClassName()))
					Robolectric.buildService(WSWebDAVService.class, started).create().startCommand(0, ++serviceStarts);
				else if (started.getComponent() != null && WSGoogleService.class.getName().equals(started.getComponent().getClassName()))
					Robolectric.buildService(WSGoogleService.class, started).create().startCommand(0, ++serviceStarts);
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The home screen with a stored WebDAV account of this machine's server, opened from the storage list. */
	private void openAccount() throws Exception {
		controller = Robolectric.buildActivity(ActNHome.class).setup();
		home = controller.get();
		int webdav = WebStorageAPI.getInstance().WSNameList.indexOf("WebDAV");
		String account = "lee<>" + serverUrl() + "/";
		WebStorage.getInstance().createData(account, "pw", "<blank>", webdav);
		assertEquals(0, FmWebStorageAccount.addAccount(home, webdav, account));
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		while (shadowOf(home).getNextStartedService() != null || shadowOf(home).getNextStartedActivity() != null) {
		}
		tapStorage("lee\n" + serverUrl() + "/");
		waitFor(() -> shown().contains("report.txt"));
	}

	private void tapStorage(String title) {
		View row = findText(storageList(), title);
		while (row.getId() != R.id.rlContainer)
			row = (View) row.getParent();
		row.performClick();
	}

	private View storageList() {
		FmtHomeNavigator navi = (FmtHomeNavigator) home.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG);
		Fragment list = navi.getChildFragmentManager().findFragmentById(R.id.fmt_home_navigator_storage_list);
		return list.getView();
	}

	private ListView fileList() {
		Fragment browser = home.getSupportFragmentManager().findFragmentByTag(FmtHomeFileBrowser.TAG);
		ViewGroup swipe = (ViewGroup) browser.getView();
		return (ListView) swipe.getChildAt(swipe.getChildCount() - 1);
	}

	/** The names of the file list's rows. */
	private List<String> shown() {
		List<String> names = new ArrayList<>();
		ListAdapter adapter = fileList().getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof FmFileItem)
				names.add(((FmFileItem) adapter.getItem(i)).getFullFileName());
		return names;
	}

	private void tapRow(String name) {
		ListView list = fileList();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof FmFileItem && ((FmFileItem) adapter.getItem(i)).getFullFileName().equals(name)) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return;
			}
		throw new AssertionError(name + " is not listed: " + shown());
	}

	@Test
	public void movingInACloudFolderShowsEachFolderAndRefreshReadsTheServerAgain() throws Exception {
		openAccount();
		assertTrue(requests.contains("PROPFIND /dav/"));

		tapRow("docs");
		waitFor(() -> shown().contains("inner.txt"));
		assertTrue(requests.contains("PROPFIND /dav/docs/"));
		assertEquals(List.of("..", "inner.txt"), shown());

		tapRow("..");
		waitFor(() -> shown().contains("report.txt"));
		assertEquals(List.of("docs", "report.txt"), shown());

		tapRow("docs");
		waitFor(() -> shown().contains("inner.txt"));
		home.onBackPressed();
		waitFor(() -> shown().contains("report.txt"));
		assertEquals(List.of("docs", "report.txt"), shown());

		// pull to refresh lists what was added on the server meanwhile
		files.put("/dav/added.txt", new byte[3]);
		requests.clear();
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) fileList().getParent();
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
		waitFor(() -> shown().contains("added.txt"));
		assertEquals(List.of("PROPFIND /dav/"), requests);
		assertEquals(List.of("docs", "added.txt", "report.txt"), shown());

		// the device's storage, then the account again: its own title and files are shown
		tapStorage(home.getString(EStorageType.SDCard.getResId()));
		waitFor(() -> !shown().contains("docs"));
		tapStorage("lee\n" + serverUrl() + "/");
		waitFor(() -> shown().contains("docs"));
		assertEquals(List.of("docs", "added.txt", "report.txt"), shown());
		assertEquals("WebDAV", ((TextView) home.getSupportActionBar().getCustomView()).getText().toString());
	}

	private FmFileItem listed(String name) {
		ListAdapter adapter = fileList().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof FmFileItem && ((FmFileItem) adapter.getItem(i)).getFullFileName().equals(name))
				return (FmFileItem) adapter.getItem(i);
		throw new AssertionError(name + " is not listed: " + shown());
	}

	/** The row's file menu, then the entry of the given title. */
	private void fileMenu(String name, int title) {
		ListView list = fileList();
		ListAdapter adapter = list.getAdapter();
		int row = 0;
		while (adapter.getItem(row) != listed(name))
			row++;
		list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.ibFileMenu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		((View) findText(popup.getContentView().findViewById(R.id.tracks), home.getString(title)).getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static EditText findEdit(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText e = findEdit(((ViewGroup) view).getChildAt(i));
			if (e != null)
				return e;
		}
		return null;
	}

	@Test
	public void aCloudFileIsRenamedOnTheServerWithNoErrorAndItsInfoOffersCopyAndDeleteOnly() throws Exception {
		openAccount();
		fileMenu("report.txt", R.string.info);
		View panel = home.findViewById(R.id.rightPanel);
		assertEquals(View.GONE, panel.findViewById(R.id.ibRename).getVisibility());
		assertEquals(View.GONE, panel.findViewById(R.id.ibMove).getVisibility());
		assertEquals(View.VISIBLE, panel.findViewById(R.id.ibCopy).getVisibility());
		assertEquals(View.VISIBLE, panel.findViewById(R.id.ibDelete).getVisibility());

		// the rename that the file info's Name button asks the home screen for
		FileUiListener browser = ReflectionHelpers.getField(home.getSupportFragmentManager().findFragmentByTag(FmtHomeFileBrowser.TAG), "mFileUiListener");
		browser.onClickCmd(listed("report.txt"), EFileCommand.RENAME);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		findEdit(dialog.getWindow().getDecorView()).setText("renamed");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shown().contains("renamed.txt"));

		assertTrue(requests.toString(), requests.contains("MOVE /dav/report.txt"));
		assertTrue(files.containsKey("/dav/renamed.txt"));
		assertEquals(List.of("docs", "renamed.txt"), shown());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aCloudFileIsDownloadedAndOpened() throws Exception {
		openAccount();
		tapRow("report.txt");
		final Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);

		assertTrue(requests.contains("GET /dav/report.txt"));
		String path = opened[0].getStringExtra("key_filename");
		assertEquals("report text", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aCloudDownloadReportsItsProgressToItsListener() throws Exception {
		openAccount();
		FmFileItem report = listed("report.txt");
		List<Long> progress = new CopyOnWriteArrayList<>();
		int[] result = new int[1];
		Thread download = new Thread(() -> result[0] = WebStorageAPI.getInstance().download(home, FmWebStorageAccount.m_nCurrentServiceType,
				FmWebStorageAccount.m_strCurrentID, report, new File(home.getCacheDir(), "report.txt").getPath(), progress::add));
		download.start();
		waitFor(() -> !download.isAlive());

		assertEquals(1, result[0]);
		assertEquals(List.of(11L), progress);
	}

	@Test
	public void aCloudFileGoneFromTheServerIsNotOpened() throws Exception {
		openAccount();
		files.remove("/dav/report.txt");
		tapRow("report.txt");
		waitFor(() -> requests.contains("GET /dav/report.txt"));
		waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(home).peekNextStartedActivity() != null);

		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aFileInACloudSubFolderIsDownloadedAndOpened() throws Exception {
		openAccount();
		tapRow("docs");
		waitFor(() -> shown().contains("inner.txt"));
		tapRow("inner.txt");
		final Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);

		assertTrue(requests.contains("GET /dav/docs/inner.txt"));
		assertEquals("inner", new String(Files.readAllBytes(new File(opened[0].getStringExtra("key_filename")).toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aCloudDocumentEditedAndClosedWithSaveReplacesTheFileOnTheServer() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("KeyOpenEditMode", true).commit();
		openAccount();
		tapRow("report.txt");
		final Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
		UxTextEditorActivity editor = Robolectric.buildActivity(UxTextEditorActivity.class, opened[0]).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("new ", 1);

		// Alt+F4, then Save in the close dialog
		requests.clear();
		editor.getSurfaceView().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F4, 0, KeyEvent.META_ALT_ON));
		shadowOf(Looper.getMainLooper()).idle();
		findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.string_filesave_save)).performClick();
		// the editor closes as the upload starts: the PUT and the MOVE may come after
		waitFor(() -> editor.isFinishing() && requests.size() >= 2);

		assertTrue(requests.toString(), requests.size() == 2 && requests.get(0).startsWith("PUT /dav/report.txt") && requests.get(1).startsWith("MOVE /dav/report.txt"));
		assertEquals(List.of("/dav/", "/dav/docs/", "/dav/docs/inner.txt", "/dav/report.txt"), new ArrayList<>(files.keySet()));
		assertEquals("new report text", new String(files.get("/dav/report.txt"), StandardCharsets.UTF_8));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void saveAsIntoACloudFolderUploadsTheSavedFile() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		byte[] docx = "PK\u0003\u0004 quarterly report".getBytes(StandardCharsets.UTF_8);
		File report = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "report.docx");
		report.getParentFile().mkdirs();
		Files.write(report.toPath(), docx);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		int webdav = WebStorageAPI.getInstance().WSNameList.indexOf("WebDAV");
		String account = "lee<>" + serverUrl() + "/";
		WebStorage.getInstance().createData(account, "pw", "<blank>", webdav);
		assertEquals(0, FmWebStorageAccount.addAccount(RuntimeEnvironment.getApplication(), webdav, account));

		Intent open = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class)
				.putExtra("key_filename", report.getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", 1);
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isTotalLoadCompleted());
		editor.doSaveAs();
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		UiFileSaveActivity dialog = Robolectric.buildActivity(UiFileSaveActivity.class, request.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// the account in the storage list, then its folder "docs"
		Spinner storages = (Spinner) dialog.findViewById(R.id.select_storage);
		int row = 0;
		while (storages.getAdapter().getItem(row) != PoServiceStorageType.WebDav)
			row++;
		storages.getOnItemSelectedListener().onItemSelected(storages, null, row, row);
		ListView folders = (ListView) dialog.findViewById(R.id.folder_list);
		waitFor(() -> folders.getAdapter().getCount() > 0);
		assertEquals("docs", ((FmFileItem) folders.getAdapter().getItem(0)).m_strName);
		folders.performItemClick(null, 0, 0);
		waitFor(() -> requests.contains("PROPFIND /dav/docs/"));
		((EditText) dialog.findViewById(R.id.holder_edit_common_filesave_filename)).setText("report 2");
		shadowOf(dialog).clickMenuItem(R.id.button_ok);
		shadowOf(Looper.getMainLooper()).idle();

		// the dialog's answer goes back to the editor: it saves, then uploads
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		waitFor(() -> files.containsKey("/dav/docs/report 2.docx"));
		assertTrue(requests.contains("PUT /dav/docs/report 2.docx"));
		assertArrayEquals(docx, files.get("/dav/docs/report 2.docx"));
	}

	@Test
	public void copyOfACloudFileDownloadsItIntoTheChosenDeviceFolder() throws Exception {
		openAccount();
		fileMenu("report.txt", R.string.copy);
		View panel = home.findViewById(R.id.rightPanel);
		waitFor(() -> panel.findViewById(R.id.btnDone).isEnabled());
		panel.findViewById(R.id.btnDone).performClick();

		File copy = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "report.txt");
		waitFor(() -> copy.length() == 11);
		assertTrue(requests.contains("GET /dav/report.txt"));
		assertEquals("report text", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aGoogleAccountPickedFromHomeIsStoredListedAndOpenedWhileDriveCannotBeReached() throws Exception {
		// Drive's server can't be had: its stand-in on this machine answers as an unreachable service
		List<String> driveRequests = new CopyOnWriteArrayList<>();
		server.createContext("/drive/", ex -> {
			driveRequests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
			ex.sendResponseHeaders(503, -1);
			ex.close();
		});
		GoogleServiceOperation.API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/drive/v3/files";
		controller = Robolectric.buildActivity(ActNHome.class).setup();
		home = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		while (shadowOf(home).getNextStartedService() != null || shadowOf(home).getNextStartedActivity() != null) {
		}

		storageList().findViewById(R.id.addCloud).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		int google = WebStorageAPI.getInstance().WSNameList.indexOf("Google Drive");
		rows.performItemClick(rows.getAdapter().getView(google, null, rows), google, google);
		shadowOf(Looper.getMainLooper()).idle();
		// the device's account picker answers with the account chosen
		ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(14000, picker.requestCode);
		shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "kim@example.com"));
		waitFor(() -> ShadowToast.getLatestToast() != null);

		assertTrue(FmWebStorageAccount.isExist(home, "Google Drive", "kim@example.com"));
		assertTrue(findText(storageList(), "kim@example.com") != null);
		assertEquals("Google Drive", ((TextView) home.getSupportActionBar().getCustomView()).getText().toString());
		assertEquals(List.of("GET /drive/v3/files"), driveRequests);
		assertEquals(home.getString(R.string.string_common_msg_dialog_message_error), ShadowToast.getTextOfLatestToast());
	}

	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView l = findList(((ViewGroup) view).getChildAt(i));
			if (l != null)
				return l;
		}
		return null;
	}
}
