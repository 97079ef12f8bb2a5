package com.privenex.common;

import android.net.Uri;

import java.io.File;

/**
 * User defined messages and the small data holders shared by the document screens.
 */
public class UDM {

	/** Message ids of the document screens' handlers. */
	public interface USER_DEFINE_MESSAGE {
	}

	/** Page information kinds of the page indicator. */
	public interface EDVA_PAGE_INFO_TYPE {
	}

	/** Scroll bar information kinds. */
	public interface SCROLL_BAR_INFO_TYPE {
	}

	/** Which recent-colour list a colour palette reads and writes. */
	public enum preferenceColor {
		FONT_COLORS,
		FONT_UNDER_COLORS,
		FONT_HIGHLIGHT_COLORS,
		FILL_COLORS,
		LINE_COLORS,
		SHAPE_LINE_COLORS,
		TABLE_FILL_COLORS,
		TABLE_LINE_COLORS,
		SHEET_CELL_FILL_COLOR,
		ANNOTATION_FILL_COLOR,
		ANNOTATION_LINE_COLOR,
		INK_COLORS,
		IMAGE_ADJUST_COLOR,
		IMAGE_SATURATION_COLORS,
		PAGE_LAYOUT_FILL_COLOR,
		SLIDE_BACKGROUND_COLORS,
		SLIDE_ANIMATION_COLORS
	}

	/**
	 * Mime type of a file and, when the media store knows it, its row: mediaType 1 Images,
	 * 2 Audio, 3 Video, 4 Files, 0 not in the store.
	 */
	public static class MimeInfo {
		public String fileName;
		/**
		 * -1 while the file has no media store row.
		 */
		public int id = -1;
		/**
		 * Stays 0 unless a media store lookup fills it in.
		 */
		public int mediaType = 0;
		public String mimeType = null;
		public Uri mediaUri = null;
		public Uri contentUri = null;
		public Uri fileUri = null;

		public MimeInfo(String fileName) {
			this.fileName = fileName;
			// A null name leaves fileUri null; the other Uris start null in any case.
			if (fileName != null)
				this.fileUri = Uri.fromFile(new File(fileName));
		}
	}

	/** What the save dialog needs to know about the open document. */
	public static class SaveDocInfo {
		public int nFileOption;
		public String szOpenPath;
		public int nDocType;
		/**
		 * Whether the document may be saved straight over its open path.
		 */
		public boolean isEnableDirectSaving;
	}
}
