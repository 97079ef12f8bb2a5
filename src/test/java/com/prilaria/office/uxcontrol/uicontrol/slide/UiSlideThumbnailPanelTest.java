package com.prilaria.office.uxcontrol.uicontrol.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.EngineCommandShadow;
import com.prilaria.service.setting.ActNHome;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.slide.UxSlideEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCommandShadow.class)
public class UiSlideThumbnailPanelTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void thumbnailsAreAskedAtThePanelsSize() throws Exception {
		// Each test opens its own deck, so the command log starts empty for each.
		UxSlideEditorActivity slide = openDeckForEditing();

		boolean row = slide.getSlideThumbnailPanel() instanceof UiSlideHorizontalThumbnailPanel;
		// The row panel takes the portrait dimensions and any other panel the landscape ones; the
		// ids are used as they stand.
		int width = slide.getResources().getDimensionPixelSize(row ? R.dimen.slide_thumbnail_image_portrait_sero_width : R.dimen.slide_thumbnail_landscape_image_width);
		int height = slide.getResources().getDimensionPixelSize(row ? R.dimen.slide_thumbnail_image_portrait_sero_height : R.dimen.slide_thumbnail_landscape_image_sero_height);
		assertTrue(width > 0 && height > 0);
		// The shadow logs requests as "IGetPageThumbnail:<page>,<width>x<height>", so page 1 must
		// be asked at exactly the panel's pixel size. The failure message prints the whole log.
		assertTrue(EngineCommandShadow.sCommands.toString(), EngineCommandShadow.sCommands.contains("IGetPageThumbnail:1," + width + "x" + height));
	}

	@Test
	public void deletingASlideTheListNoLongerHoldsKeepsTheList() throws Exception {
		UxSlideEditorActivity slide = openDeckForEditing();
		UiSlideThumbnailPanelBase panel = slide.getSlideThumbnailPanel();
		int count = panel.getItems().size();
		assertTrue(count > 0);

		// The engine reports the deletion of page count + 1, a slide the list does not hold.
		Message msg = Message.obtain();
		msg.what = -772;
		Bundle data = new Bundle();
		// The panel reads the slide's index from the "nIndex" key of the message's data bundle.
		data.putInt("nIndex", count + 1);
		msg.setData(data);
		panel.sendMessage(msg);
		// The message is only queued until the main looper runs, so the list size is read after it
		// is handled.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(count, panel.getItems().size());
	}

	/** A deck opened for editing from the home screen's file browser. */
	private UxSlideEditorActivity openDeckForEditing() throws Exception {
		// Clears commands that earlier tests left in the shadow's static log.
		EngineCommandShadow.reset();
		// commit() writes synchronously, so the value is stored before the home screen starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("KeyOpenEditMode", true).commit();
		File file = folder.newFile("deck.pptx");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] { 'P', 'K', 3, 4 });
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity home = Robolectric.buildActivity(ActNHome.class).setup().get();
		// The editor is reached the way the file browser reaches it, and its intent is taken from
		// the home activity's started list.
		new FmFileExecutor.Builder(home, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute();
		Intent intent = shadowOf(home).getNextStartedActivity();
		UxSlideEditorActivity slide = Robolectric.buildActivity(UxSlideEditorActivity.class, intent).setup().get();
		// One second of looper time lets the editor's delayed load posts run before the panel is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return slide;
	}
}
