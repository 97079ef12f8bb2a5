package com.prilaria.office.uxcontrol.uiunit;

/**
 * Enums shared by the UI units: the style a unit is built with, the events it reacts to and the
 * commands it sends to its OnCommandListener.
 */
public class UiEnum {

	public enum EUnitStyle {
		eUS_None,
		eUS_Viewer,
		eUS_Word,
		eUS_Slide,
		eUS_Dialog1Button,
		eUS_Dialog1CancelButton,
		eUS_Dialog2Button,
		eUS_Dialog3Button,
		eUS_DialogNoButton,
		eUS_DialogContextMenu,
		eUS_DialogContextMenuButton,
		eUS_DialogContextMenuNoTitle,
		eUS_DialogFregment,
		eUS_DialogSpinner,
		eUS_DialogSpinnerButton,
		eUS_DialogSpinnerDropDown,
		eUS_DialogSpinnerGridDropDown,
		eUS_SpinnerDropDown,
		eUS_SpinnerCompositedDropDown,
		eUS_SpinnerFontList,
		eUS_SpinnerGrid,
		eUS_SpinnerGridDropDown,
		eUS_SpinnerList,
		eUS_SpinnerListButton,
	}

	public enum EUnitEvent {
		eUE_Click,
		eUE_DoubleClick,
		eUE_LongClick,
		eUE_SingleTap,
		eUE_TouchDown,
		eUE_ItemSelected,
		eUE_ItemLongClicked,
	}

	public enum EUnitCommand {
		eUC_None,
		eUC_ItemSelect,
		eUC_FooterItemSelect,
		eUC_UserValueInput,
		eUC_DialogPositive,
		eUC_DialogNegative,
		/**
		 * The grid control sends this after the item's own command, to close its drop-down.
		 */
		eUC_DialogPositiveDismiss,
		eUC_DialogNegativeDismiss,
		eUC_DialogNeutralDismiss,
		eUC_ProgressCancel,
		eUC_LeftPanelOpen,
		eUC_LeftPanelClose,
		eUC_BottomPanelOpen,
		eUC_BottomPanelClose,
		eUC_BookclipExist,
		eUC_Doc_Close_Save_Confirm,
		eUC_Doc_Close_Save_No,
		eUC_Doc_Close_Save_Cancel,
		eUC_Doc_Edit_Print_Save_Confirm,
		eUC_Doc_Edit_Send_Save_Confirm,
		eUC_Save_to_2003_format_Confirm,
		eUC_DualMonitor_Primary,
		eUC_FileCopy,
		eUC_FileCloudCopy,
		eUC_FileDownload,
		eUC_FileUpload,
		eUC_File_Big_Folder_Loading,
		eUC_File_NewFolder,
		eUC_File_SaveAs,
		eUC_File_SaveAsOverwite,
		eUC_File_PptTypeIndex,
		eUC_SheetAddSheet,
		eUC_SheetContext,
		eUC_SheetSelectSheet,
		eUC_SlideAdd,
		eUC_SlideAddTypeSelect,
		eUC_SlideDelete,
		eUC_SlideDuplicate,
		eUC_SlideInsertDismiss,
		eUC_SlideTypeSelect,
		eUc_SlideShow,
	}

	public enum EDrawingMode {
		PANNING,
	}

	/**
	 * Encodings of the text editor, in the order of its encoding list: the index is the stored
	 * list id, codePage the Windows code page handed to the engine (0 lets the engine detect it).
	 */
	public enum EncodingType {
		/**
		 * The declaration order is the stored id, so new encodings go at the end; reordering
		 * changes what saved ids mean.
		 */
		AUTO_DETECT("Auto Detect", 0),
		UTF_8("Unicode (UTF-8)", 65001),
		UTF_16LE("Unicode (UTF-16LE)", 1200),
		UTF_16BE("Unicode (UTF-16BE)", 1201),
		KOREAN("Korean (EUC-KR)", 949),
		JAPANESE("Japanese (Shift_JIS)", 932),
		CHINESE_SIMPLIFIED("Chinese Simplified (GB2312)", 936),
		CHINESE_TRADITIONAL("Chinese Traditional (Big5)", 950),
		WESTERN("Western European (Windows-1252)", 1252),
		CENTRAL_EUROPEAN("Central European (Windows-1250)", 1250),
		CYRILLIC("Cyrillic (Windows-1251)", 1251),
		GREEK("Greek (Windows-1253)", 1253),
		TURKISH("Turkish (Windows-1254)", 1254),
		HEBREW("Hebrew (Windows-1255)", 1255),
		ARABIC("Arabic (Windows-1256)", 1256),
		BALTIC("Baltic (Windows-1257)", 1257),
		VIETNAMESE("Vietnamese (Windows-1258)", 1258),
		THAI("Thai (Windows-874)", 874);

		public final String title;
		public final int codePage;

		EncodingType(String title, int codePage) {
			this.title = title;
			this.codePage = codePage;
		}

		// Out-of-range ids fall back to auto detect.
		public static EncodingType getType(int index) {
			// With 18 constants, getType(17) is THAI and getType(18) or getType(-1) is
			// AUTO_DETECT.
			EncodingType[] types = values();
			if (index < 0 || index >= types.length)
				return AUTO_DETECT;
			return types[index];
		}
	}

	/**
	 * Intent extra key whose value is one of ACTIVITY_EXTRAVALUE.
	 */
	public interface ACTIVITY_EXTRATYPE {
		String EXTRATYPE_SLIDESHOW = "extratype_slideshow";
	}

	public interface ACTIVITY_EXTRAVALUE {
		/**
		 * Start the slide show from the first slide or from the current one.
		 */
		int EXTRAVALUE_SLIDESHOW_FIRST = 0;
		int EXTRAVALUE_SLIDESHOW_CURRENT = 1;
	}
}
