/*
 * Robolectric tests that add and remove cloud storage accounts through the home screen and the
 * file-save screen, against a loopback HTTP server started before each test that answers like a
 * WebDAV share. A test clicks the add-cloud row, picks a service row in the list dialog, fills and
 * confirms the account dialog, then takes the service intent the app started and runs that service
 * by hand. The results are polled with waitFor, because the sign-in and listing run off the main
 * thread. Outcomes are read back from FmWebStorageAccount, WebStorage, SharedPreferences, toasts
 * and the visible texts.
 */
package com.privenex.filemanager.webstorage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.service.setting.ActNHome;
import com.prilaria.office.uxcontrol.uicontrol.UiCloudAccountAddDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.CommonContext;
import com.privenex.common.service.PoStorageSelectSpinner;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.service.WebStorage;
import com.privenex.filemanager.webstorage.polink.dropbox.DropboxActivity;
import com.privenex.filemanager.webstorage.polink.dropbox.WSDropboxService;
import com.privenex.filemanager.webstorage.polink.webdav.WSWebDAVService;
import com.sun.net.httpserver.HttpServer;
import com.torvoro.service.fragment.FmtHomeNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CloudAccountAddTest {

	private HttpServer server;

	@Before
	public void startWebDav() throws Exception {
		// Port 0 lets the system choose a free port, which serverUrl reads back; a backlog of 0
		// takes the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Only the user kim with password secret matches this header, so the wrong-password test
		// gets the 401 branch.
		final String good = "Basic " + Base64.getEncoder().encodeToString("kim:secret".getBytes(StandardCharsets.UTF_8));
		server.createContext("/", ex -> {
			// The request body is drained before the reply is sent.
			ex.getRequestBody().readAllBytes();
			// A request with no Authorization header gives null from getFirst, which never equals
			// the expected value, so it is answered with 401 as well.
			if (!good.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
				ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"dav\"");
				// A length of -1 sends the 401 with no body.
				ex.sendResponseHeaders(401, -1);
			} else {
				// The multistatus has two entries: the folder /dav/ itself as a collection, and
				// notes.txt of 5 bytes; the first test checks that only the second is shown as a
				// file.
				byte[] body = ("<?xml version=\"1.0\"?><D:multistatus xmlns:D=\"DAV:\"><D:response><D:href>/dav/</D:href>"
						+ "<D:propstat><D:prop><D:resourcetype><D:collection/></D:resourcetype></D:prop>"
						+ "<D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>"
						+ "<D:response><D:href>/dav/notes.txt</D:href><D:propstat><D:prop><D:resourcetype/>"
						+ "<D:getcontentlength>5</D:getcontentlength></D:prop>"
						+ "<D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response></D:multistatus>").getBytes(StandardCharsets.UTF_8);
				// 207 is sent with the exact byte length, so the body must be written in full
				// before the stream is closed.
				ex.sendResponseHeaders(207, body.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(body);
				}
			}
			// Closing the exchange ends it in both branches.
			ex.close();
		});
		server.start();
	}

	@After
	public void stopWebDav() {
		// A delay of 0 stops the server at once, so each test has its own server and port.
		server.stop(0);
	}

	/**
	 * Polls up to 400 times, 25 ms apart (about 10 s), and returns without failing when time runs
	 * out, so each caller asserts the condition again afterwards.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// The last idle runs tasks posted by the background work that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The home screen as the launcher opens it; what it started on its own is set aside. */
	private static ActivityController<ActNHome> openHome() {
		ActivityController<ActNHome> controller = Robolectric.buildActivity(ActNHome.class).setup();
		setAsideStartedServices(controller.get());
		return controller;
	}

	/**
	 * getNextStartedService removes an intent on each call, so the empty loop empties the queue;
	 * later nextService calls then see only the services the test itself caused.
	 */
	private static void setAsideStartedServices(ActNHome home) {
		shadowOf(Looper.getMainLooper()).idle();
		while (shadowOf(home).getNextStartedService() != null) {
		}
	}

	/**
	 * Depth-first search that returns the first ListView found, or null when there is none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) view).getChildAt(i));
				if (l != null)
					return l;
			}
		return null;
	}

	private static void collectTexts(View view, List<String> out) {
		// Only TextViews currently shown are collected, so texts in hidden views do not count in
		// the contains checks.
		if (view instanceof TextView && view.isShown())
			out.add(String.valueOf(((TextView) view).getText()));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), out);
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collectTexts(view, out);
		return out;
	}

	private static View storageList(ActNHome home) {
		// The storage list is a child fragment of the home navigator, found by tag and then by id.
		FmtHomeNavigator navi = (FmtHomeNavigator) home.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG);
		Fragment list = navi.getChildFragmentManager().findFragmentById(R.id.fmt_home_navigator_storage_list);
		return list.getView();
	}

	private String serverUrl() {
		// The URL has no trailing slash; the stored account id and the listed row add one, as in
		// "kim<>" + serverUrl() + "/".
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/dav";
	}

	/**
	 * The home's add-storage row, the cloud list's WebDAV row, the account dialog filled in and
	 * confirmed; the sign-in request is then served by the WebDAV service, as the system would.
	 */
	private void addWebDavAccount(ActNHome home, String user, String password) throws Exception {
		storageList(home).findViewById(R.id.addCloud).performClick();
		pickWebDavAndSignIn(home, user, password);
	}

	/** From the open cloud list: its WebDAV row, the account dialog filled in and confirmed, the sign-in served. */
	private void pickWebDavAndSignIn(Activity activity, String user, String password) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The service's index in WSNameList is used as the row position, so the dialog's rows must
		// be in that list's order.
		int webdav = WebStorageAPI.getInstance().WSNameList.indexOf("WebDAV");
		rows.performItemClick(rows.getAdapter().getView(webdav, null, rows), webdav, webdav);
		shadowOf(Looper.getMainLooper()).idle();

		// The account dialog is found in the framework FragmentManager, not the support one.
		DialogFragment add = (DialogFragment) activity.getFragmentManager().findFragmentByTag(UiCloudAccountAddDialogFragment.TAG);
		AlertDialog dialog = (AlertDialog) add.getDialog();
		((EditText) dialog.findViewById(R.id.address)).setText(serverUrl());
		((EditText) dialog.findViewById(R.id.id)).setText(user);
		((EditText) dialog.findViewById(R.id.password)).setText(password);
		// Confirming starts the sign-in service; Robolectric does not run started services by
		// itself.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The started intent is taken and the WebDAV service is run with start id 1, which sends
		// the request to the local server.
		Robolectric.buildService(WSWebDAVService.class, nextService(activity)).create().startCommand(0, 1);
	}

	private static Intent nextService(Activity activity) throws InterruptedException {
		final Intent[] started = new Intent[1];
		// A one-element array lets the lambda keep the intent it removed from the queue.
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedService()) != null);
		assertNotNull(started[0]);
		return started[0];
	}

	@Test
	public void webDavAccountAddedFromHomeIsSignedInStoredAndListed() throws Exception {
		ActNHome home = openHome().get();

		addWebDavAccount(home, "kim", "secret");
		// A stored WebDAV account id has the form user<>url/, while its list row reads user, a
		// newline, then url/.
		String account = "kim<>" + serverUrl() + "/";
		waitFor(() -> FmWebStorageAccount.isExist(home, "WebDAV", account));
		assertTrue(FmWebStorageAccount.isExist(home, "WebDAV", account));
		assertEquals(home.getString(R.string.string_accountlist_mainmenu_addaccount_succes), ShadowToast.getTextOfLatestToast());
		assertTrue(texts(storageList(home)).contains("kim\n" + serverUrl() + "/"));
		// the new account is opened: it becomes current and its root folder is listed
		assertEquals(account, FmWebStorageAccount.m_strCurrentID);
		// Opening the new account starts a second service request, run here with start id 2, that
		// lists the root folder.
		Robolectric.buildService(WSWebDAVService.class, nextService(home)).create().startCommand(0, 2);
		waitFor(() -> texts(home.getWindow().getDecorView()).contains("notes.txt"));
		List<String> shown = texts(home.getWindow().getDecorView());
		assertTrue(shown.contains("WebDAV"));
		assertTrue(shown.contains("notes.txt"));
		// "dav" would be the folder's own href name; it must not be shown among its entries.
		assertFalse(shown.contains("dav")); // the listed folder is not an entry of itself
	}

	@Test
	public void wrongPasswordIsReportedAndNoAccountIsStored() throws Exception {
		ActNHome home = openHome().get();

		addWebDavAccount(home, "kim", "wrong");
		String failed = home.getString(R.string.string_filemanager_web_login_fail);
		// The login failure text is looked for in the latest dialog.
		waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(failed));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(failed));
		assertFalse(FmWebStorageAccount.isExist(home, "WebDAV", "kim<>" + serverUrl() + "/"));
		assertFalse(texts(storageList(home)).contains("kim\n" + serverUrl() + "/"));
	}

	@Test
	public void dropboxCannotSignInHereAndNoAccountIsStored() throws Exception {
		ActNHome home = openHome().get();
		List<String> listed = texts(storageList(home));

		storageList(home).findViewById(R.id.addCloud).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		int dropbox = WebStorageAPI.getInstance().WSNameList.indexOf("Dropbox");
		rows.performItemClick(rows.getAdapter().getView(dropbox, null, rows), dropbox, dropbox);

		// Dropbox signs in on its own web page, opened from the service through DropboxActivity
		Robolectric.buildService(WSDropboxService.class, nextService(home)).create().startCommand(0, 1);
		final Intent[] step = new Intent[1];
		// Started activities are consumed until one aimed at DropboxActivity; a null component
		// turns into the string "null" and is skipped.
		waitFor(() -> (step[0] = shadowOf(home).getNextStartedActivity()) != null
				&& DropboxActivity.class.getName().equals(String.valueOf(step[0].getComponent() == null ? null : step[0].getComponent().getClassName())));
		ActivityController<DropboxActivity> login = Robolectric.buildActivity(DropboxActivity.class, step[0]).setup();
		Intent web = shadowOf(login.get()).getNextStartedActivityForResult().intent;
		// the page cannot be reached here: the user comes back without a token
		shadowOf(login.get()).receiveResult(web, Activity.RESULT_CANCELED, null);
		assertTrue(login.get().isFinishing());
		login.pause().stop().destroy();
		// The Dropbox login runs on its own thread; the test waits until it has ended.
		waitFor(() -> !WebStorageAPI.getInstance().checkLoginThreadAlive());

		assertFalse(WebStorageAPI.getInstance().checkLoginThreadAlive());
		// An empty Dropbox preferences file shows that no token or account was saved.
		assertTrue(home.getSharedPreferences("Dropbox", 0).getAll().isEmpty());
		assertEquals(listed, texts(storageList(home)));
	}

	@Test
	public void aSecondDropboxAccountIsRefusedBeforeSignIn() throws Exception {
		ActivityController<ActNHome> controller = openHome();
		ActNHome home = controller.get();
		int dropbox = WebStorageAPI.getInstance().WSNameList.indexOf("Dropbox");
		// Seeds an existing Dropbox account; addAccount must return 0 for the setup to count.
		WebStorage.getInstance().createData("park@example.com", "token", "<blank>", dropbox);
		assertEquals(0, FmWebStorageAccount.addAccount(home, dropbox, "park@example.com"));
		// Pausing and resuming makes the home screen build its storage list again with the seeded
		// account.
		controller.pause().resume();
		setAsideStartedServices(home);

		storageList(home).findViewById(R.id.addCloud).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		rows.performItemClick(rows.getAdapter().getView(dropbox, null, rows), dropbox, dropbox);
		shadowOf(Looper.getMainLooper()).idle();

		// The refusal is a toast: no service is started and the preferences still hold the single
		// seeded entry.
		assertEquals(home.getString(R.string.err_overlap_cloud_connect), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedService());
		assertEquals(1, home.getSharedPreferences("Dropbox", 0).getAll().size());
	}

	@Test
	public void storedAccountIsListedAndCanBeRemoved() throws Exception {
		ActivityController<ActNHome> controller = openHome();
		ActNHome home = controller.get();
		int webdav = WebStorageAPI.getInstance().WSNameList.indexOf("WebDAV");
		// A WebDAV account is seeded directly, with no sign-in, in the same id form a real sign-in
		// stores.
		String account = "lee<>" + serverUrl() + "/";
		WebStorage.getInstance().createData(account, "pw", "<blank>", webdav);
		assertEquals(0, FmWebStorageAccount.addAccount(home, webdav, account));
		controller.pause().resume();
		setAsideStartedServices(home);
		String row = "lee\n" + serverUrl() + "/";
		assertTrue(texts(storageList(home)).contains(row));

		View title = findText(storageList(home), row);
		View container = title;
		// Walks up the parents from the title until the row container, which is the view that
		// takes the long click.
		while (container.getId() != R.id.rlContainer)
			container = (View) container.getParent();
		assertTrue(container.performLongClick());
		// The long click opens a confirmation dialog, whose positive button deletes the account.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(FmWebStorageAccount.isExist(home, "WebDAV", account));
		assertFalse(texts(storageList(home)).contains(row));
		assertEquals(home.getString(R.string.deletecomplete), ShadowToast.getTextOfLatestToast());
		// the account is signed out as well
		Intent logout = nextService(home);
		// Removing the account also starts a service; its request extra is checked to be 1001
		// before that service is run with start id 3.
		assertEquals(1001, logout.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0));
		Robolectric.buildService(WSWebDAVService.class, logout).create().startCommand(0, 3);
		// The stored data for the account is gone only after the service has run, so the test
		// waits for it.
		waitFor(() -> WebStorage.getInstance().getData(webdav, account) == null);
		assertNull(WebStorage.getInstance().getData(webdav, account));
	}

	@Test
	public void webDavAccountAddedFromTheSaveDialogIsSignedInAndOffered() throws Exception {
		// The save screen needs an Fm activity set in CommonContext, so a plain activity is given.
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		// The save mode is passed as the enum's ordinal.
		Intent request = new Intent().putExtra("SaveMode", UiFileSaveDialogFragment.SaveMode.SAVE.ordinal())
				.putExtra("Filepath", "/sdcard/report.docx");
		UiFileSaveActivity save = Robolectric.buildActivity(UiFileSaveActivity.class, request).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// what the save dialog's add-cloud button does, then the cloud list's WebDAV row
		((UiFileSaveDialogFragment) save.getSupportFragmentManager().findFragmentByTag("file_save")).onClick(R.id.ibAddCloud);
		pickWebDavAndSignIn(save, "kim", "secret");

		String account = "kim<>" + serverUrl() + "/";
		waitFor(() -> FmWebStorageAccount.isExist(save, "WebDAV", account));
		assertTrue(FmWebStorageAccount.isExist(save, "WebDAV", account));
		// the signed-in account is offered, and chosen, as the place to save to
		PoStorageSelectSpinner storages = (PoStorageSelectSpinner) save.findViewById(R.id.select_storage);
		// The title of the selected spinner row must equal the new account id, which shows that
		// the account was chosen.
		int chosen = storages.getSelectedItemPosition();
		assertEquals(account, ((TextView) storages.getAdapter().getView(chosen, null, storages).findViewById(R.id.tvTitle)).getText().toString());
	}

	/**
	 * Depth-first search that returns the first TextView whose text equals the given text, or null
	 * when there is none.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View v = findText(((ViewGroup) view).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}
}
