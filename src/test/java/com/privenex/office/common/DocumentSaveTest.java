package com.privenex.office.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.CommonContext;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.service.PoStorageSelectSpinner;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

/** Save as from an editor: the editor asks UiFileSaveActivity for a place, then saves there. */
@RunWith(RobolectricTestRunner.class)
public class DocumentSaveTest {

	private static final byte[] DOCX = "PK\u0003\u0004 quarterly report".getBytes(StandardCharsets.UTF_8);
	private File mDocuments;

	@Before
	public void setUp() throws IOException {
		// a fresh process: no file lists kept from an earlier save dialog
		FmFileDomain.instance().releaseAllOperator();
		ReflectionHelpers.setStaticField(FmFileDomain.class, "g_oFmFileDomain", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the save dialog opens at the file manager's root (fixed for the process); the documents
		// are in a folder under it
		File root = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
		for (String name : new String[] { "Documents", "Shared" })
			deleteAll(new File(root, name));
		mDocuments = new File(root, "Documents");
		mDocuments.mkdirs();
	}

	private static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File child : children)
				deleteAll(child);
		f.delete();
	}

	private File write(String name, byte[] content) throws IOException {
		File f = new File(mDocuments, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(content);
		}
		return f;
	}

	private static <T extends UxDocEditorBase> T open(Class<T> editorClass, File file, int fileType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), editorClass)
				.putExtra("key_filename", file.getPath()).putExtra("file_type", fileType).putExtra("Doc_open_mode", 1);
		T editor = Robolectric.buildActivity(editorClass, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isTotalLoadCompleted());
		return editor;
	}

	/** Save as: the place is asked of UiFileSaveActivity. */
	private static ShadowActivity.IntentForResult askSaveAs(UxDocEditorBase editor) {
		editor.doSaveAs();
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(UiFileSaveActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(71, request.requestCode);
		return request;
	}

	private static UiFileSaveActivity saveDialogIn(String folder, Intent request) {
		UiFileSaveActivity dialog = Robolectric.buildActivity(UiFileSaveActivity.class, request).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView folders = (ListView) dialog.findViewById(R.id.folder_list);
		for (int i = 0; i < folders.getAdapter().getCount(); i++) {
			if (folder.equals(((FmFileItem) folders.getAdapter().getItem(i)).m_strName)) {
				folders.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return dialog;
			}
		}
		throw new AssertionError("no folder " + folder + " in the save dialog");
	}

	private static void confirm(UiFileSaveActivity dialog, String name) {
		((EditText) dialog.findViewById(R.id.holder_edit_common_filesave_filename)).setText(name);
		shadowOf(dialog).clickMenuItem(R.id.button_ok);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog's answer goes back to the editor, which saves (the copy runs in the background). */
	private static void returnTo(UxDocEditorBase editor, ShadowActivity.IntentForResult request, UiFileSaveActivity dialog,
			BooleanSupplier done) throws InterruptedException {
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void saveAsWritesTheCopyInTheChosenFolderAndTheEditorGoesOnWithIt() throws Exception {
		File report = write("report.docx", DOCX);
		UxWordEditorActivity editor = open(UxWordEditorActivity.class, report, 18);
		ShadowActivity.IntentForResult request = askSaveAs(editor);

		UiFileSaveActivity dialog = saveDialogIn("Documents", request.intent);
		confirm(dialog, "report 2");
		File copy = new File(mDocuments, "report 2.docx");
		returnTo(editor, request, dialog, () -> copy.getPath().equals(editor.getFilePath()));

		assertArrayEquals(DOCX, Files.readAllBytes(copy.toPath()));
		assertArrayEquals(DOCX, Files.readAllBytes(report.toPath()));
		assertEquals(copy.getPath(), editor.getFilePath());
		assertEquals("report 2.docx", editor.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void aNameThatExistsInTheFolderIsRefusedAndTheDialogStays() throws Exception {
		File report = write("report.docx", DOCX);
		UxWordEditorActivity editor = open(UxWordEditorActivity.class, report, 18);
		UiFileSaveActivity dialog = saveDialogIn("Documents", askSaveAs(editor).intent);

		confirm(dialog, "report");

		assertEquals(dialog.getString(R.string.string_filesave_file_exist_error_msg), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());
		assertNull(shadowOf(dialog).getResultIntent());
		assertArrayEquals(DOCX, Files.readAllBytes(report.toPath()));
	}

	@Test
	public void theSaveDialogOffersTheDeviceStorageOnce() throws Exception {
		UxWordEditorActivity editor = open(UxWordEditorActivity.class, write("report.docx", DOCX), 18);
		UiFileSaveActivity dialog = Robolectric.buildActivity(UiFileSaveActivity.class, askSaveAs(editor).intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		PoStorageSelectSpinner storages = (PoStorageSelectSpinner) dialog.findViewById(R.id.select_storage);
		// what the dialog does once a cloud account has logged in: it lists the storages again
		storages.initAvailableStorageTypes();
		int device = 0;
		for (int i = 0; i < storages.getAdapter().getCount(); i++)
			if (storages.getAdapter().getItem(i) == PoServiceStorageType.LocalStorage)
				device++;
		assertEquals(1, device);
	}

	@Test
	public void aFolderGoneBeforeTheCopyEndsInTheErrorAndTheEditorKeepsItsFile() throws Exception {
		File report = write("report.docx", DOCX);
		File shared = new File(mDocuments.getParentFile(), "Shared");
		shared.mkdirs();
		UxWordEditorActivity editor = open(UxWordEditorActivity.class, report, 18);
		ShadowActivity.IntentForResult request = askSaveAs(editor);
		UiFileSaveActivity dialog = saveDialogIn("Shared", request.intent);
		confirm(dialog, "report 2");
		// the chosen folder goes away before the editor copies into it
		assertTrue(shared.delete());
		String error = editor.getString(R.string.string_common_filesave_resultmsg_error);
		returnTo(editor, request, dialog, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(error));

		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(error));
		assertEquals(report.getPath(), editor.getFilePath());
		assertEquals("report", editor.getSupportActionBar().getTitle().toString());
		assertFalse(new File(shared, "report 2.docx").exists());
	}

	@Test
	public void anEditedDocumentIsSavedAsByTheEngineWithTheEdit() throws Exception {
		File notes = write("notes.txt", "first line\n".getBytes(StandardCharsets.UTF_8));
		UxTextEditorActivity editor = open(UxTextEditorActivity.class, notes, 8);
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Dear all, ", 1);
		ShadowActivity.IntentForResult request = askSaveAs(editor);
		UiFileSaveActivity dialog = saveDialogIn("Documents", request.intent);
		confirm(dialog, "letter");
		File letter = new File(mDocuments, "letter.txt");
		returnTo(editor, request, dialog, () -> letter.getPath().equals(editor.getFilePath()));

		assertEquals("Dear all, first line\n", new String(Files.readAllBytes(letter.toPath()), StandardCharsets.UTF_8));
		assertEquals("first line\n", new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8));
		assertEquals(letter.getPath(), editor.getFilePath());
		assertEquals("letter.txt", editor.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void pdfExportAsksForTheRewardedAdAndExportsNothingWhenNoAdFills() throws Exception {
		// the ad load timeout runs on the test's clock
		RxJavaHooks.setOnComputationScheduler(scheduler -> AndroidSchedulers.mainThread());
		try {
			UxWordEditorActivity editor = open(UxWordEditorActivity.class, write("report.docx", DOCX), 18);
			editor.exportPDFFormat();
			shadowOf(Looper.getMainLooper()).idle();

			// PDF export is a premium feature: the dialog offers it for an ad, which is asked for
			Dialog premium = ShadowDialog.getLatestDialog();
			assertTrue(premium.isShowing());
			Button free = ((AlertDialog) premium).getButton(DialogInterface.BUTTON_POSITIVE);
			assertEquals(editor.getString(R.string.pdf_export_free), free.getText().toString());
			free.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);

			// no ad came: no place is asked for and nothing is written
			assertNull(shadowOf(editor).getNextStartedActivity());
			assertEquals(1, mDocuments.list().length);
		} finally {
			RxJavaHooks.reset();
		}
	}
}
