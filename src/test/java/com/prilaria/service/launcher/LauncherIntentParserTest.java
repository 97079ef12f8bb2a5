/*
 * Exercises how the launcher turns an incoming view intent into a local document path. Some tests
 * drive the whole HomeLauncher activity and read the ActNHome intent it starts, checking the
 * outer-app data that intent carries. Others call LauncherIntentParser directly. The cases are a
 * plain file URI, a file URI behind an app passcode, shared content copied to a temporary file,
 * and app-scheme links that carry a file_path query parameter. Static fields of CommonContext are
 * nulled before each test, so a context or passcode manager kept from an earlier test is not
 * reused.
 */
package com.prilaria.service.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.prilaria.service.setting.ActNHome;
import com.prilaria.service.setting.ActPOPasscode;
import com.privenex.CommonContext;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.util.PoLinkServiceUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LauncherIntentParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() {
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mAppPassManager", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mLifecycleListener", null);
	}

	/** Another app asks to view the document; the launcher starts and runs its delayed start. */
	private static HomeLauncher launchWith(Uri document) {
		// setup() runs create, start and resume with the view intent as the activity's launch
		// intent.
		HomeLauncher launcher = Robolectric.buildActivity(HomeLauncher.class,
				new Intent(Intent.ACTION_VIEW, document)).setup().get();
		// The paused main looper's clock moves on 600 ms, so messages posted with a delay up to
		// that long run before the test inspects what was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return launcher;
	}

	/**
	 * Each call pops one intent from the started-activity queue, so a second call reads the next
	 * one. It checks that the target is ActNHome and that the KEY_OUTER_APP_DATA parcelable has
	 * the document-view action, then returns its path.
	 */
	private static String documentHandedToHome(HomeLauncher launcher) {
		Intent home = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ActNHome.class.getName(), home.getComponent().getClassName());
		UIOuterAppData outer = home.getParcelableExtra("KEY_OUTER_APP_DATA");
		assertEquals(UIOuterAppData.ACTION_DOCUMENT_VIEW, outer.getAction());
		return outer.getDocumentPath();
	}

	@Test
	public void aDocumentFromAnotherAppIsHandedToHome() throws Exception {
		// Uri.fromFile keeps the absolute path of the temporary file, so the path handed on should
		// equal doc.getPath() unchanged.
		File doc = tmp.newFile("Report.docx");
		assertEquals(doc.getPath(), documentHandedToHome(launchWith(Uri.fromFile(doc))));
	}

	@Test
	public void aDocumentFromAnotherAppIsStillOpenedAfterThePasscode() throws Exception {
		// With the passcode on and "1234" stored, the launcher is expected to show ActPOPasscode
		// for a result before it hands the document on.
		POAppPassPreferenceUtil.setAppPasscodeSetting(context, true);
		POAppPassPreferenceUtil.setPasscodePreferences(context, "1234");
		File doc = tmp.newFile("Report.docx");
		HomeLauncher launcher = launchWith(Uri.fromFile(doc));

		// The passcode screen is the first thing started, and it is started for a result.
		IntentForResult lock = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(ActPOPasscode.class.getName(), lock.intent.getComponent().getClassName());
		// startActivityForResult also lands in the plain started-activity queue. Popping that
		// entry here lets documentHandedToHome read the ActNHome intent instead of the passcode
		// one.
		shadowOf(launcher).getNextStartedActivity();
		// The passcode screen returns the intent it was started with.
		shadowOf(launcher).receiveResult(lock.intent, PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal(), lock.intent);
		// After a successful result the same path reaches ActNHome as in the test without a
		// passcode.
		assertEquals(doc.getPath(), documentHandedToHome(launcher));
	}

	@Test
	public void sharedContentIsCopiedUnderItsNameWithTheExtensionOfItsType() throws Exception {
		// Gives CommonContext a live file-manager activity and creates the parent of the temporary
		// open path, so the copied content has a folder to go into.
		CommonContext.setFmActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get());
		new File(FmFileDefine.EXTERNAL_FILEOPEN_TEMP_PATH).getParentFile().mkdirs();
		// The URI's last segment, "Minutes", has no extension, so the ".docx" expected below can
		// only come from the MIME type set on the intent.
		Uri shared = Uri.parse("content://com.example.mail/attachments/Minutes");
		// The shadow content resolver returns this stream when the URI is opened, so the copy must
		// hold exactly the bytes of "contents".
		shadowOf(context.getContentResolver()).registerInputStream(shared,
				new ByteArrayInputStream("contents".getBytes(StandardCharsets.UTF_8)));
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(shared,
				"application/vnd.openxmlformats-officedocument.wordprocessingml.document");

		String path = new LauncherIntentParser(context).getPathFromIntent(intent);
		// Worked example: the name "Minutes" plus the extension of the wordprocessingml type gives
		// "Minutes.docx".
		assertEquals("Minutes.docx", new File(path).getName());
		assertEquals("contents", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));

		// Content of a type the app does not open is refused.
		Intent image = new Intent(Intent.ACTION_VIEW).setDataAndType(shared, "image/png");
		// Same URI but an image type: the parser returns null instead of a path.
		assertNull(new LauncherIntentParser(context).getPathFromIntent(image));
	}

	@Test
	public void appLinksOpenTheirFilePathAndRenameHancomFiles() throws Exception {
		LauncherIntentParser parser = new LauncherIntentParser(context);
		// Links use the app's own scheme from resources, with host "open", a file_path parameter
		// naming the file and a source parameter naming the sending package.
		String scheme = context.getString(com.prilaria.office.reader.team.R.string.polarisviewer_app_scheme);
		// the sending app leaves its documents on the device's storage
		File download = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Download");
		// The file is placed under ROOT_FILE_MANAGER_PATH; the last test shows the same kind of
		// link refused for a file elsewhere.
		download.mkdirs();
		File doc = new File(download, "plan.docx");
		assertTrue(doc.createNewFile());
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://open?file_path=" + doc.getPath() + "&source=other.app"));
		assertEquals(doc.getPath(), parser.getPathFromIntent(link));
		// A link from an ordinary source leaves the static one-time ad-free flag false.
		assertFalse(PoLinkServiceUtil.mOneTimeAdfree);

		// A .cell file linked from the one source package used below is renamed on disk in its
		// folder, so budget.cell becomes budget.xlsx, and the flag turns true.
		File cell = new File(download, "budget.cell");
		assertTrue(cell.createNewFile());
		Intent school = new Intent(Intent.ACTION_VIEW,
				Uri.parse(scheme + "://open?file_path=" + cell.getPath() + "&source=com.imcompany.school2"));
		String renamed = parser.getPathFromIntent(school);
		assertEquals(new File(download, "budget.xlsx").getPath(), renamed);
		assertTrue(new File(renamed).exists());
		assertTrue(PoLinkServiceUtil.mOneTimeAdfree);

		// Null comes back for a link without file_path, for a link with another scheme, and for an
		// intent with no data at all.
		assertNull(parser.getPathFromIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://open?source=x"))));
		assertNull(parser.getPathFromIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a.docx"))));
		assertNull(parser.getPathFromIntent(new Intent(Intent.ACTION_MAIN)));
	}

	@Test
	public void appLinksToAFileOutsideTheStorageAreRefused() throws Exception {
		String scheme = context.getString(com.prilaria.office.reader.team.R.string.polarisviewer_app_scheme);
		// The app's private files folder is outside the storage root. The link is therefore
		// refused, and the .cell file stays where it is, not renamed.
		File cell = new File(context.getFilesDir(), "budget.cell");
		assertTrue(cell.createNewFile());
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse(scheme + "://open?file_path=" + cell.getPath() + "&source=other.app"));
		assertNull(new LauncherIntentParser(context).getPathFromIntent(link));
		assertTrue(cell.exists());
	}
}
