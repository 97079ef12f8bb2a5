package com.privenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.torvoro.service.drive.PODrive;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip browse and extract as the home's zip drive does them: preview the archive, open a folder and
 * an entry, extract into a chosen folder, and the password round of an encrypted (ZipCrypto)
 * archive.
 */
@RunWith(RobolectricTestRunner.class)
public class FmZipManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final FmTestHome home = new FmTestHome();
	private Activity activity;
	private PODrive zipDrive;
	private FmFileOperator operator;

	@Before
	public void setUp() {
		// startHome resets the shared statics, so it runs before the drive and its operator are
		// made.
		activity = FmTestHome.startHome();
		zipDrive = new PODrive(EStorageType.Zip, FmOperationMode.Zip, null);
		zipDrive.setDriveListener(home);
		operator = zipDrive.getFileOperator();
	}

	@After
	public void tearDown() {
		FmTestHome.stopHome();
	}

	private File zip(String name, String... entries) throws Exception {
		File file = new File(tmp.getRoot(), name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(entry));
				// Names ending in "/" become folder entries with no data; each file holds "data
				// of" its own name, so a read shows which entry landed where.
				if (!entry.endsWith("/"))
					out.write(("data of " + entry).getBytes("UTF-8"));
				out.closeEntry();
			}
		}
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private List<String> preview(File zip) throws Exception {
		operator.excuteZipPreview(zip.getPath());
		// lastList is never reset, so a second preview in one test would return the earlier list
		// at once.
		FmTestHome.waitFor(() -> home.lastList != null);
		List<String> names = FmTestHome.names(home.lastList);
		Collections.sort(names);
		return names;
	}

	/** Extraction as the folder chooser starts it: into a folder of the archive's name. */
	private File extract(File zip, File target) {
		FmFileOperatorStatus.setTargetPathName(target.getPath());
		// "bundle.zip" gives Downloads/bundle/ as the extract folder.
		File dest = new File(target, FmFileUtil.getFilenameWithoutExt(zip.getName()));
		operator.excuteZipExtract(dest.getPath() + "/");
		return dest;
	}

	@Test
	public void browseListsFoldersAndDocumentsAndOpensAnEntryInTheViewer() throws Exception {
		File zip = zip("bundle.zip", "readme.docx", "docs/a.pdf", "docs/inner/b.docx", "photo.xyz");

		// The top level shows the docs folder and readme.docx; photo.xyz, an unknown type, is left
		// out.
		assertEquals(Arrays.asList("docs", "readme.docx"), preview(zip));

		// The listing after select is read at once, so it is sent before select returns.
		assertEquals(0, zipDrive.select(FmTestHome.find(home.lastList, "docs")));
		List<String> names = FmTestHome.names(home.lastList);
		Collections.sort(names);
		assertEquals(Arrays.asList("..", "a.pdf", "inner"), names);

		assertEquals(0, zipDrive.select(FmTestHome.find(home.lastList, "..")));
		names = FmTestHome.names(home.lastList);
		Collections.sort(names);
		assertEquals(Arrays.asList("docs", "readme.docx"), names);
		// Back into docs before a.pdf is opened.
		zipDrive.select(FmTestHome.find(home.lastList, "docs"));

		zipDrive.select(FmTestHome.find(home.lastList, "a.pdf"));
		// The entry is taken out in the background before the viewer starts.
		FmTestHome.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertTrue(viewer.getBooleanExtra("preview_temp_file", false));
		assertEquals("data of docs/a.pdf", read(new File(viewer.getStringExtra("key_filename"))));
		// the entry is taken out into the app's cache, not into a "temp" folder of the user's storage
		assertTrue(viewer.getStringExtra("key_filename").startsWith(FmFileDefine.ANDROID_EXTERNAL_CACHE_PATH + "/temp/bundle/"));
		assertFalse(new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "temp").exists());
	}

	@Test
	public void extractWritesTheDocumentsWithTheirFoldersUnderTheChosenFolder() throws Exception {
		// docs/inner has no entry of its own, so its folder has to come from the file's path.
		File zip = zip("bundle.zip", "readme.docx", "docs/", "docs/a.pdf", "docs/inner/b.docx");
		File target = tmp.newFolder("Downloads");
		preview(zip);

		File dest = extract(zip, target);
		assertEquals(1048576, home.waitMsg(PODrive.MSG_OPERATION_DONE));

		assertEquals("data of readme.docx", read(new File(dest, "readme.docx")));
		assertEquals("data of docs/a.pdf", read(new File(dest, "docs/a.pdf")));
		assertEquals("data of docs/inner/b.docx", read(new File(dest, "docs/inner/b.docx")));
	}

	@Test
	public void entryNamedOutsideTheTargetIsNotWritten() throws Exception {
		// From Downloads/evil, "../../escaped.docx" would reach the temporary root; the other
		// entry is still written.
		File zip = zip("evil.zip", "../../escaped.docx", "ok.docx");
		File target = tmp.newFolder("Downloads");
		preview(zip);

		File dest = extract(zip, target);
		home.waitMsg(PODrive.MSG_OPERATION_DONE);

		assertTrue(new File(dest, "ok.docx").exists());
		assertFalse(new File(tmp.getRoot(), "escaped.docx").exists());
		assertFalse(new File(target, "escaped.docx").exists());
	}

	@Test
	public void encryptedZipAsksForThePasswordAndExtractsWithIt() throws Exception {
		File zip = encryptedZip("locked.zip", "secret", "plan.docx", "the plan");
		File target = tmp.newFolder("Downloads");
		// Entry names are not encrypted, so the preview lists them with no password.
		assertEquals(Arrays.asList("plan.docx"), preview(zip));

		File dest = extract(zip, target);
		home.waitMsg(PODrive.MSG_ZIP_PASSWORD);
		// Extraction waits for the password with nothing written yet.
		assertFalse(new File(dest, "plan.docx").exists());

		operator.excuteZipFilePassword("secret");
		home.waitMsg(PODrive.MSG_OPERATION_DONE);
		assertEquals("the plan", read(new File(dest, "plan.docx")));
	}

	@Test
	public void wrongZipPasswordIsReportedAndNothingIsWritten() throws Exception {
		File zip = encryptedZip("locked.zip", "secret", "plan.docx", "the plan");
		File target = tmp.newFolder("Downloads");
		preview(zip);

		File dest = extract(zip, target);
		home.waitMsg(PODrive.MSG_ZIP_PASSWORD);
		operator.excuteZipFilePassword("guess");

		assertEquals(2097170, home.waitMsg(PODrive.MSG_OPERATION_FAIL));
		// A wrong password leaves no partial file behind.
		assertFalse(new File(dest, "plan.docx").exists());
	}

	// ------------------------------------------------------------ a ZipCrypto archive, built by hand

	private int k0, k1, k2;

	private File encryptedZip(String name, String password, String entry, String text) throws Exception {
		byte[] data = text.getBytes("UTF-8");
		byte[] entryName = entry.getBytes("UTF-8");
		CRC32 crc32 = new CRC32();
		crc32.update(data);
		// The cast keeps the 32 bits, and >>> 24 below still takes the high byte unsigned.
		int crc = (int) crc32.getValue();

		// the 12 byte encryption header; its last byte is the crc's high byte (the check byte)
		byte[] header = new byte[12];
		for (int i = 0; i < 11; i++)
			header[i] = (byte) (i * 37 + 11);
		// A reader compares this byte after decrypting the header; a wrong password almost always
		// gives a different byte, which is what the wrong-password test counts on.
		header[11] = (byte) (crc >>> 24);
		initKeys(password.getBytes("UTF-8"));
		// The stored size counts the 12 header bytes as well as the data.
		byte[] secret = new byte[12 + data.length];
		for (int i = 0; i < 12; i++)
			secret[i] = encrypt(header[i]);
		for (int i = 0; i < data.length; i++)
			secret[12 + i] = encrypt(data[i]);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// local file header: version 20, flag 1 (encrypted), method 0 (stored)
		int32(out, 0x04034b50); int16(out, 20); int16(out, 1); int16(out, 0); int16(out, 0); int16(out, 0x21);
		int32(out, crc); int32(out, secret.length); int32(out, data.length);
		int16(out, entryName.length); int16(out, 0);
		out.write(entryName);
		out.write(secret);
		// The local header starts at offset 0, which the central entry's offset field below
		// repeats.
		int centralOffset = out.size();
		int32(out, 0x02014b50); int16(out, 20); int16(out, 20); int16(out, 1); int16(out, 0); int16(out, 0); int16(out, 0x21);
		int32(out, crc); int32(out, secret.length); int32(out, data.length);
		int16(out, entryName.length); int16(out, 0); int16(out, 0); int16(out, 0); int16(out, 0);
		int32(out, 0); int32(out, 0);
		out.write(entryName);
		int centralSize = out.size() - centralOffset;
		// One entry on this disk and in total; no comment follows.
		int32(out, 0x06054b50); int16(out, 0); int16(out, 0); int16(out, 1); int16(out, 1);
		int32(out, centralSize); int32(out, centralOffset); int16(out, 0);

		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), out.toByteArray());
		return file;
	}

	/**
	 * Zip fields are little-endian: low byte first.
	 */
	private static void int16(ByteArrayOutputStream out, int v) {
		out.write(v & 0xff);
		out.write((v >>> 8) & 0xff);
	}

	private static void int32(ByteArrayOutputStream out, int v) {
		int16(out, v);
		int16(out, v >>> 16);
	}

	private static int crcByte(int c, byte b) {
		c = c ^ (b & 0xff);
		for (int k = 0; k < 8; k++)
			c = (c & 1) != 0 ? (0xedb88320 ^ (c >>> 1)) : (c >>> 1);
		return c;
	}

	private void initKeys(byte[] password) {
		// The fixed starting keys of ZipCrypto, before the password is mixed in.
		k0 = 0x12345678;
		k1 = 0x23456789;
		k2 = 0x34567890;
		for (byte b : password)
			update(b);
	}

	private void update(byte plain) {
		k0 = crcByte(k0, plain);
		// Relies on int overflow wrapping mod 2^32, matching the format's 32-bit unsigned
		// arithmetic.
		k1 = (k1 + (k0 & 0xff)) * 134775813 + 1;
		k2 = crcByte(k2, (byte) (k1 >>> 24));
	}

	private byte encrypt(byte plain) {
		// The key byte comes from k2 before the update.
		int t = (k2 | 2) & 0xffff;
		byte cipher = (byte) (plain ^ ((t * (t ^ 1)) >>> 8));
		// The keys advance with the plain byte, not the cipher byte, as the reader does after
		// decrypting; otherwise no reader could decrypt the stream.
		update(plain);
		return cipher;
	}
}
