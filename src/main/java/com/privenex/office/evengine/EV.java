package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * The engine's data structures. Each nested class is a plain record: the Java side reads its
 * fields and the engine fills them through JNI, so field names and types are part of the bridge.
 * EV itself keeps one instance of the records that callbacks refresh (config, screen, scroll...).
 */
public class EV implements Cloneable {

	/**
	 * The kept records are created with EV, so the getters never return null. The getters hand out
	 * these live instances rather than copies, so a caller that holds one sees every later
	 * refresh.
	 */
	private CONFIG_INFO					mConfigInfo = new CONFIG_INFO();
	private SCREEN_INFO					mScreenInfo = new SCREEN_INFO();
	private SCROLLINFO_EDITOR			mScrollInfoEditor = new SCROLLINFO_EDITOR();
	private MEMO_CMD_DATA				mMemoCmdData = new MEMO_CMD_DATA();
	private EDITOR_OBJECT_POINTARRAY	mEditorObjectPointArray = new EDITOR_OBJECT_POINTARRAY();
	private SHAPE_EDIT					mShapeEdit = new SHAPE_EDIT();
	private SHAPE_PROPERTY				mShapeProperty = new SHAPE_PROPERTY();

	/**
	 * Returns the live record. To keep a snapshot that later refreshes do not change, clone it or
	 * clone the whole EV.
	 */
	public CONFIG_INFO getConfigInfo()						{ return mConfigInfo; }
	public SCREEN_INFO getScreenInfo()						{ return mScreenInfo; }
	public SCROLLINFO_EDITOR getScrollInfoEditor()			{ return mScrollInfoEditor; }
	public MEMO_CMD_DATA getMemoCmdData()					{ return mMemoCmdData; }
	public EDITOR_OBJECT_POINTARRAY getEditorObjectPointArray()	{ return mEditorObjectPointArray; }
	public SHAPE_EDIT getShapeEdit()						{ return mShapeEdit; }
	public SHAPE_PROPERTY getShapeProperty()				{ return mShapeProperty; }
	/** A locale record holding the engine's default (en_us) formats. */
	public LOCALE getLocale()								{ return new LOCALE(); }

	/** Copies the kept records too, so a saved EV does not follow later changes of the live one. */
	@Override
	public Object clone() {
		try {
			// super.clone() copies only the references, so the clone would share every kept
			// record. Each record is then replaced by its own copy.
			EV ev = (EV)super.clone();
			// CONFIG_INFO, SCREEN_INFO and SCROLLINFO_EDITOR hold only ints, so Record's field
			// copy makes them fully independent.
			ev.mConfigInfo = (CONFIG_INFO)mConfigInfo.clone();
			ev.mScreenInfo = (SCREEN_INFO)mScreenInfo.clone();
			ev.mScrollInfoEditor = (SCROLLINFO_EDITOR)mScrollInfoEditor.clone();
			ev.mMemoCmdData = (MEMO_CMD_DATA)mMemoCmdData.clone();
			ev.mEditorObjectPointArray = (EDITOR_OBJECT_POINTARRAY)mEditorObjectPointArray.clone();
			ev.mShapeEdit = (SHAPE_EDIT)mShapeEdit.clone();
			// SHAPE_PROPERTY gets only Record's field copy. Its nested SHAPE_* records stay shared
			// between this EV and the clone.
			ev.mShapeProperty = (SHAPE_PROPERTY)mShapeProperty.clone();
			return ev;
		} catch (CloneNotSupportedException e) {
			// EV implements Cloneable, so super.clone() does not throw here. The catch only
			// satisfies the checked exception.
			return this;
		}
	}

	/** Base of every record: a field-by-field copy. */
	public static class Record implements Cloneable {
		/**
		 * Object.clone copies the fields one by one. Primitives and Strings are then independent.
		 * Arrays, Points and nested records stay shared with the source unless a subclass replaces
		 * them, as EDITOR_OBJECT_POINTARRAY and EDIT_OBJECT_RANGE do.
		 */
		@Override
		public Object clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				// Record implements Cloneable, so this catch is not reached. It exists only for
				// the checked exception.
				return this;
			}
		}
	}
	/**
	 * SLIDE_ANIMATION_INFO extends this class rather than Record, so any field added here also
	 * appears there.
	 */
	public static class ANIMATION_INFO extends Record { }

	public static class ANNOT_ITEM extends Record {
		public float bottom;
		public int color;
		public int fillColor;
		public float left;
		public int nIndex;
		public int nPageNum;
		public int nPosX;
		public int nPosY;
		public int nSubType;
		public float nThickness;
		public int nType;
		public float opacity;
		public int pAnnot;
		public String pText;
		public float right;
		public int style;
		public String szAuthor;
		public String szContents;
		public String szSubject;
		public int time;
		public float top;
	}

	public static class ARROW_INFO extends Record {
		public int nBeginType;
		public int nEndType;
		public int nBeginSize;
		public int nEndSize;
	}
	public static class AUTO_TEXT_INFO extends Record { }
	public static class BOOKMARK_INFO extends Record { }
	public static class BOOKMARK_LABEL extends Record { }
	public static class BOOK_CLIP extends Record { }
	public static class BULLET_TYPE extends Record { }

	public static class BWP_GRAP_ATTR_INFO extends Record {
		public int nArrowType;
		public int nBorderColor;
		public int nBorderStyle;
		public int nBorderWidth;
		public int nBright;
		public int nContrast;
		public int nFillColor;
		public int nGradient;
		public int nHeight;
		public int nRate;
		public int nShapeStyle;
		public int nShapeType;
		public int nTransparency;
		public int nWidth;
	}

	public static class BWP_OP_INFO extends Record {
		public int nCaretMode;
		public int nStatusOP;
	}
	public static class BWP_SPLITCELL_MAXNUM extends Record { }

	public static class CARET_INFO extends Record {
		public int bCaret;
		public int bOnlyCaretMove;
		public int nDirection;
		public int nFrameType;
		public int nHeight;
		public int nWidth;
		public int nX;
		public int nY;
	}
	public static class CARET_POS extends Record { }
	public static class CELL_PROPERTY extends Record { }
	public static class CHART_AXES extends Record { }
	public static class CHART_AXISLAYOUT extends Record { }
	public static class CHART_CATEGORY_FILTER_INFO extends Record { }

	/**
	 * Carries the same fields as CHART_DATA plus nMaskChanged. The two are separate classes, so a
	 * change to one does not reach the other.
	 */
	public static class CHART_CREATE_MODIFY extends Record {
		public int nItemCount;
		public int nMaskChanged;
		public int nSerialCount;
		public int nSeriesIn;
		public String szTitle;
	}

	public static class CHART_DATA extends Record {
		public int nItemCount;
		public int nSerialCount;
		public int nSeriesIn;
		public String szTitle;
	}
	public static class CHART_DATALABEL extends Record { }
	public static class CHART_ELEMENT_SELECTION extends Record { }
	public static class CHART_ERRORBAR_DETAIL_INFO extends Record { }
	public static class CHART_FONT extends Record { }
	public static class CHART_SELECT extends Record { }
	public static class CHART_SERIES_FILTER_INFO extends Record { }
	public static class CHART_STYLE extends Record { }

	/**
	 * The count is stored apart from the array. Nothing here ties nChartStyleCnt to
	 * nChartStyleList.length, and a clone shares the array.
	 */
	public static class CHART_STYLE_LIST_INFO extends Record {
		public int nChartStyleCnt;
		public int[] nChartStyleList;
	}
	public static class CHART_TABLE extends Record { }
	public static class CHART_TITLE extends Record { }
	public static class CLBSHEET_SELECTION extends Record { }
	public static class CLB_DEBUG_INFO extends Record { }
	public static class COLLABORATION_AUTHORITYINFO extends Record { }
	public static class COLLABORATION_CARETINFO extends Record { }
	public static class COLLABORATION_CHANGE_PAGEINFO extends Record { }
	public static class COLLABORATION_CONTENT extends Record { }
	public static class COLLABORATION_COWORKER extends Record { }

	public static class COLOR_INFO extends Record {
		public long nColor;
		public int nTransparency;
	}

	/**
	 * All fields are ints, so Record's copy is complete and EV.clone needs no extra step for this
	 * record.
	 */
	public static class CONFIG_INFO extends Record {
		public int nCurCenterPage;
		public int nCurPage;
		public int nFitToHeightZoomValue;
		public int nFitToWidthZoomValue;
		public int nHeight;
		public int nMaxZoom;
		public int nMinZoom;
		public int nReflowState;
		public int nTotalPages;
		public int nWidth;
		public int nZoomRatio;
	}
	public static class CURRENT_CHAR_POS_INFO extends Record { }
	public static class CUSTOM_THEME_COLOR_THUMBNAIL extends Record { }
	public static class ConCurInfo extends Record { }
	public static class DRAW_CELLLINE extends Record { }
	public static class DRAW_GRADIENTCOLOR_INFO extends Record { }
	public static class DROPCAPINFO extends Record { }
	public static class DUALVIEW_POS extends Record { }

	public static class EDIT extends Record {
		public int nDataType;
		public int nPrimaryKey;
		public int nResultType;
		public int nRetMode;
		public String pHTML;
		public String pImagePath;
		public String pNativeData;
		public String pText;
	}

	/**
	 * The Points and ptObjRange start non-null. A caller may still replace them with null through
	 * the public fields, and clone allows for that.
	 */
	public static class EDITOR_OBJECT_POINTARRAY extends Record {
		public int bClipEnable;
		public Point clipEnd = new Point();
		public Point clipStart = new Point();
		public int nMultiObj;
		public int nObjPointCnt;
		public EDIT_OBJECT_RANGE ptObjRange = new EDIT_OBJECT_RANGE();
		/** Keeps the raw point array of the last report. */
		public int[] aPoints;

		/**
		 * Stores the caller's array itself without copying it. Later writes to that array
		 * therefore show up in aPoints. Returns this so calls can be chained.
		 */
		public EDITOR_OBJECT_POINTARRAY setValue(int[] a_Value) {
			aPoints = a_Value;
			return this;
		}

		@Override
		public Object clone() {
			// android.graphics.Point is mutable, so both clip points and the range are copied.
			// aPoints is not copied, so the clone and its source share one array.
			EDITOR_OBJECT_POINTARRAY c = (EDITOR_OBJECT_POINTARRAY)super.clone();
			c.clipEnd = copyPoint(clipEnd);
			c.clipStart = copyPoint(clipStart);
			c.ptObjRange = ptObjRange == null ? null : (EDIT_OBJECT_RANGE)ptObjRange.clone();
			return c;
		}

		/**
		 * Returns null for null, otherwise a new Point with the same x and y. For example, (3, 7)
		 * gives a separate (3, 7).
		 */
		private static Point copyPoint(Point p) {
			return p == null ? null : new Point(p);
		}

		/** The selected range and the object's editing state. */
		public static class EDIT_OBJECT_RANGE extends Record {
			public int nObjectType;
			public int nObjectEditInfo;
			public int eEditing;
			public int eController;
			public int nFrameID;
			public int nMarkingRectCount;
			public int nObjectMarkingRectCount;
			public int bGroupEnabled;
			public boolean bDML;
			public boolean bSupport3D;
			public boolean b2007DocxVML;
			public boolean bSupport3DBevel;
			public boolean b3D;
			public boolean b3DBevel;
			public Point startPoint = new Point();
			public Point endPoint = new Point();
			public Point sObjectSize = new Point();
			public Point editingStartPoint = new Point();
			public Point editingEndPoint = new Point();

			/**
			 * Only the five Points need copying. Every other field is a primitive that Record's
			 * copy already duplicates.
			 */
			@Override
			public Object clone() {
				EDIT_OBJECT_RANGE c = (EDIT_OBJECT_RANGE)super.clone();
				c.startPoint = copyPoint(startPoint);
				c.endPoint = copyPoint(endPoint);
				c.sObjectSize = copyPoint(sObjectSize);
				c.editingStartPoint = copyPoint(editingStartPoint);
				c.editingEndPoint = copyPoint(editingEndPoint);
				return c;
			}
		}
	}
	public static class ENCLOSE_CHAR_INFO extends Record { }
	public static class FIELD_FORMULA_CMD extends Record { }
	public static class FIT_TEXT_DATA extends Record { }
	public static class FONT_ATT extends Record { }

	public static class FONT_INFO extends Record {
		public int nFontSize;
	}

	public static class FRAME_DETECTION_AREA extends Record {
		public float m_dDeviceDIP;
		public int m_nCtrlBoxMargin;
		public int m_nFrameDetectionMargin;
		public int m_nRotCtrlBoxHeight;
		public int m_nSheetDetectionMargin;
	}
	public static class GESTURE_EVENT extends Record { }
	public static class GUIDES_INFO extends Record { }
	public static class GUI_BORDER_EVENT extends Record { }
	public static class HEADER_FOOTER extends Record { }
	public static class HEADER_FOOTER_EDIT extends Record { }
	public static class HEADER_FOOTER_NAVIGATION extends Record { }
	public static class HEADER_FOOTER_OPTION extends Record { }
	public static class HEADER_FOOTER_POSITION extends Record { }
	public static class HEADER_FOOTER_TEMPLATE extends Record { }

	public static class HYPER_LINK_EDITOR extends Record {
		public boolean bAutoHyper;
		public boolean bUse;
		public int nLinkType;
		public int nPageNum;
		public String szHyperLink;
	}
	public static class INVALID_DRAW_INFO extends Record { }

	/**
	 * Each field starts with its en_us default, so a new LOCALE is usable without being filled.
	 * Strings are immutable, so Record's copy is enough.
	 */
	public static class LOCALE extends Record {
		public String szShortDate = "m/d/yyyy";
		public String szLongDate = "dddd, mmmm, d, yyyy";
		public String szTime = "h:mm:ss tt";
		public String szThousandSeparator = ",";
		public String szDecimalSeparator = ".";
	}
	public static class LOWVISIONBOOKMARK_INFO extends Record { }
	public static class MANAGER_PPT_SIZE extends Record { }
	public static class MEDIA_INFO extends Record { }

	public static class MEMO_CMD_DATA extends Record {
		public int nMemoId;
		public int nX;
		public int nY;
		public String szAuthor;
		public String szDate;
		public String szText;
	}
	public static class MULTILEVEL_INFO extends Record { }
	public static class NEW_DOC extends Record { }
	public static class NoteInfo extends Record { }
	public static class OBJECT_LISTS extends Record { }
	public static class OBJECT_SHOWHIDE extends Record { }

	public static class OPEN extends Record {
		public int bLandScape;
		public int nCodePage;
		public int nEditSymbolMask;
		public int nHeight;
		public int nLoadType;
		public int nLocale;
		public int nWidth;
		public String szFilePath;
		public String szWritePassword;
	}

	public static class OPEN_EX extends Record {
		public String szFilePath;
		public int nWidth;
		public int nHeight;
	}
	public static class OUTLINEMODE_LAYOUT_INFO extends Record { }
	public static class PAGE_DISPLAY_INFO extends Record { }

	public static class PAPER_INFO extends Record {
		public boolean bGutterAtTop;
		public int eColumnType;
		public int eMenuType;
		public int ePaperApply;
		public int ePaperMargin;
		public int eTextFlow;
		public int nBottom;
		public int nColNum;
		public int nFace;
		public int nGutter;
		public int nLeft;
		public int nPageDirection;
		public int nPaperHeight;
		public int nPaperMask;
		public int nPaperSize;
		public int nPaperWidth;
		public int nRight;
		public int nTop;
	}
	public static class PAPER_LAYOUT_PRESET extends Record { }
	public static class PARAASIAN_INFO extends Record { }
	public static class PARAATT_INFO extends Record { }
	public static class PARATAB_INFO extends Record { }

	public static class PDF_ANNOT_ITEM extends Record {
		public int AnnotItem;
		public int nIndex;
		public int nPageNum;
		public int nStyle;
		public int nSubType;
		public int nTime;
		public int nType;
		public String pText;
		/**
		 * The array is shared between a record and its clone.
		 */
		public float[] rect;
	}

	public static class PDF_BOOKMARK_LIST_ITEM extends Record {
		public int BookmarkType;
		public long item;
		public String szTitle;
		public String szURL;
	}
	public static class PGNUM_FORMAT_INFO extends Record { }
	public static class PHOTO_ALBUM_PICTURE extends Record { }

	public static class PPTSLIDE_INSDEL extends Record {
		public int nLayout;
		public int nMaster;
	}
	public static class PPTTEXT_BOX_COLUMN extends Record { }
	public static class PRINT_INFO extends Record { }

	public static class PROPERTIES extends Record {
		public int byPageEdgeWidth;
		public int dwBgColor;
		public int dwEdgeColor;
		public int dwOutlineColor;
		public int dwPageBgColor;
	}
	public static class PROTECTED_RANGES extends Record { }

	public static class RANGE extends Record {
		public int nCol1;
		public int nCol2;
		public int nRow1;
		public int nRow2;
		public int nBottom;
		public int nLeft;
		public int nRight;
		public int nTop;
	}
	public static class ROTATION3D_VALUE_INFO extends Record { }
	public static class RULERBAR_PAGE_INFO extends Record { }

	public static class SCREEN_INFO extends Record {
		public int nWidth;
		public int nY;
	}

	public static class SCROLLINFO_EDITOR extends Record {
		public int nCurPosX;
		public int nCurPosY;
		public int nHeight;
		public int nWidth;
	}
	public static class SECTION_INFO extends Record { }
	public static class SELECTED_DEFINED_NAMES extends Record { }
	public static class SELECTED_USE_RANGES extends Record { }

	/**
	 * The two COLOR_INFO fields are created with the record, so they start non-null. Record's copy
	 * shares them with a clone.
	 */
	public static class SHAPE_3D_FORMAT extends Record {
		public int nBackDepth;
		public int nBevelBottomHeight;
		public int nBevelBottomType;
		public int nBevelBottomWidth;
		public int nBevelTopHeight;
		public int nBevelTopType;
		public int nBevelTopWidth;
		public COLOR_INFO nContourColor = new COLOR_INFO();
		public int nContourSize;
		public COLOR_INFO nDepthColor = new COLOR_INFO();
		public int nSurfaceAngle;
		public int nSurfaceLight;
		public int nSurfaceMaterial;
	}

	public static class SHAPE_3D_ROTATION extends Record {
		public int n3DCameraType;
		public int nObjectPos;
		public int nPerspectiveAngle;
		public int nPreset;
		public float nXRotation;
		public float nYRotation;
		public float nZRotation;
	}
	public static class SHAPE_ARTISTIC_EFFECT extends Record { }
	public static class SHAPE_CROPPING extends Record { }
	public static class SHAPE_EDIT extends Record { }
	public static class SHAPE_EFFECT extends Record { }

	/**
	 * nSolidColor starts non-null and is shared with a clone.
	 */
	public static class SHAPE_FILL extends Record {
		public boolean bTile;
		public COLOR_INFO nSolidColor = new COLOR_INFO();
		public int nTextureIndex;
	}

	public static class SHAPE_GLOW extends Record {
		public COLOR_INFO nColor = new COLOR_INFO();
		public int nPreset;
		public int nSize;
		public int nTransparency;
	}

	public static class SHAPE_LINE_COLOR extends Record {
		public int nLineColorSelector;
		public COLOR_INFO nSolidColor = new COLOR_INFO();
	}

	public static class SHAPE_LINE_STYLE extends Record {
		public int nCapType;
		public int nCompoundType;
		public int nDashType;
		public int nJoinType;
		public int nLineStyleSelector;
		public int nWidth;
		/**
		 * stArrow starts non-null and is shared with a clone. Setting arrow fields on a clone also
		 * changes the source.
		 */
		public ARROW_INFO stArrow = new ARROW_INFO();
	}
	public static class SHAPE_LOCATION extends Record { }
	public static class SHAPE_PICTURE_COLOR extends Record { }
	public static class SHAPE_PICTURE_COMPRESSION extends Record { }

	public static class SHAPE_PICTURE_CORRECTION extends Record {
		public int nBrightness;
		public int nContrast;
		public int nSoftenSharpen;
	}

	/**
	 * Unlike the other records, every nested record here starts null, so each must be set before
	 * use. A clone refers to the same nested records as its source.
	 */
	public static class SHAPE_PROPERTY extends Record {
		public int nFormatSelector;
		public SHAPE_3D_FORMAT shape3DFormatInfo;
		public SHAPE_3D_ROTATION shape3DRotationInfo;
		public SHAPE_ARTISTIC_EFFECT shapeArtisticEffectInfo;
		public SHAPE_CROPPING shapeCroppingInfo;
		public SHAPE_EDIT shapeEditInfo;
		public SHAPE_FILL shapeFillInfo;
		public SHAPE_GLOW shapeGlowInfo;
		public SHAPE_LINE_COLOR shapeLineColorInfo;
		public SHAPE_LINE_STYLE shapeLineStyleInfo;
		public SHAPE_LOCATION shapeLocationInfo;
		public SHAPE_PICTURE_COLOR shapePictureColorInfo;
		public SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo;
		public SHAPE_QUICK_STYLE shapeQuickStyleInfo;
		public SHAPE_REFLECTION shapeReflectionInfo;
		public SHAPE_SHADOW shapeShadowInfo;
		public SHAPE_SIZE shapeSizeInfo;
		public SHAPE_SOFTEDGE shapeSoftEdgeInfo;
		public SHAPE_TEXTBOX shapeTextboxInfo;
	}

	public static class SHAPE_QUICK_STYLE extends Record {
		public int nLinePreset;
		public int nPicturePreset;
		public int nQuickStyleFrameType;
		public int nShapePreset;
	}

	public static class SHAPE_REFLECTION extends Record {
		public int nBlur;
		public int nDistance;
		public int nPreset;
		public int nSize;
		public int nTransparency;
	}

	public static class SHAPE_SHADOW extends Record {
		public float nAngle;
		public float nBlur;
		public COLOR_INFO nColor = new COLOR_INFO();
		public float nDistance;
		public int nPreset;
		public float nSize;
		public int nTransparency;
	}

	public static class SHAPE_SIZE extends Record {
		public boolean bFlip;
		public boolean bMirror;
		public int nHeight;
		public int nRotation;
		public int nWidth;
	}

	public static class SHAPE_SOFTEDGE extends Record {
		public int nPreset;
		public int nSize;
	}
	public static class SHAPE_TEXTBOX extends Record { }
	public static class SHEET_ALIGNMENT extends Record { }
	public static class SHEET_ALLFINDLIST_VALUE extends Record { }

	/**
	 * The arrays and nItemCount are separate fields. Nothing here checks that the array lengths
	 * match the count, and a clone shares all four arrays.
	 */
	public static class SHEET_AUTOFILTER_MENU_INFO extends Record {
		public int[] aCellPositionInfo;
		public boolean[] aIsCheckedInfo;
		public boolean[] aIsFixedInfo;
		public String[] aItemTitle;
		public int nFocusIndex;
		public int nHandleId;
		public int nItemCount;
	}
	public static class SHEET_CALCULATION_MODE extends Record { }
	public static class SHEET_CELL_FORMAT extends Record { }

	/**
	 * The nested RANGE and SHEET_HEADER records start non-null. A clone shares them with its
	 * source.
	 */
	public static class SHEET_CELL_INFO extends Record {
		public RANGE tActiveRange = new RANGE();
		public SHEET_HEADER tColumnHeader = new SHEET_HEADER();
		public SHEET_HEADER tRowHeader = new SHEET_HEADER();
		public RANGE tSelectedRange = new RANGE();
	}
	public static class SHEET_CELL_MULTIFORMAT extends Record { }
	public static class SHEET_CELL_STYLE_INFO extends Record { }
	public static class SHEET_DATAVALIDATION_INFO extends Record { }
	public static class SHEET_DEFINED_NAMES extends Record { }

	public static class SHEET_EDIT_CFS_INFO extends Record {
		public int nRuleType;
		public int nRuleTypeGroup;
		public String szRuleValue;
	}
	public static class SHEET_FILLCELL_INFO extends Record { }

	public static class SHEET_FORMAT extends Record {
		public int bSeparate;
		public boolean bUndo;
		public int wCurrency;
		public int wDate;
		public int wDecimalPlaces;
		public int wFormat;
		public int wFraction;
		public int wNegative;
		public int wTime;
	}

	public static class SHEET_FORMAT_INFO extends Record {
		public int dwCellType;
		public int wDate;
		public int wDecimalPlaces;
		public int wFormat;
		public int wFraction;
		public int wHorizontalAlignment;
		public int wLanguage;
		public int wTime;
		public int wVerticalAlignment;
	}

	public static class SHEET_HEADER extends Record {
		public int nLeft;
		public int nTop;
		public int nRight;
		public int nBottom;
	}

	public static class SHEET_INFO extends Record {
		public int bFreeze;
		public int bProtectSheet;
	}
	public static class SHEET_PIVOTTABLE_INFO extends Record { }
	public static class SHEET_PROTECT_OPTION extends Record { }
	public static class SHEET_REPLACE_FORMAT_INFO extends Record { }
	public static class SHEET_ROW_COL_HIDDEN_STATE extends Record { }

	public static class SHEET_SCROLLINFO_EDITOR extends Record {
		public int nColHeaderHeight;
		public int nRowHeaderWidth;
	}
	public static class SHEET_SPARKLINE_COLOR_INFO extends Record { }
	public static class SHEET_SPARKLINE_INFO extends Record { }
	public static class SHOW_EDIT_SYMBOL_INFO extends Record { }
	public static class SLIDE_ANIMATION_INFO extends ANIMATION_INFO { }
	public static class SLIDE_CUSTOM_SHOW_INFO extends Record { }
	public static class SLIDE_FOOTER extends Record { }
	public static class SLIDE_SECTION extends Record { }

	public static class SLIDE_SHOW_SETTING extends Record {
		public int nStartPage;
	}

	public static class SLIDE_TRANSITION_INFO extends Record {
		public int bAdvClick;
		public int bAdvTime;
		public int nAdvTime;
		public int nDuration;
		public int nEffectType;
		public int nOptionType;
	}
	public static class SMARTART_INFO extends Record { }

	/**
	 * A clone shares all three arrays with its source.
	 */
	public static class SORTING_INFO extends Record {
		public boolean[] bAscending;
		public boolean bColumnSort;
		public int nHandle;
		public int[] nKeyArray;
		public String[] szKeyList;
	}

	public static class SUMMARY_DATA extends Record {
		public String szAuthor;
		public String szModifiedBy;
		public String szTitle;
	}
	public static class TABLE_ATT extends Record { }
	public static class TABLE_GUIDES extends Record { }
	public static class TABLE_INFO extends Record { }
	public static class TABLE_PEN_CMD extends Record { }
	public static class TABLE_STYLE_INFO extends Record { }
	public static class TEXT_BORDER_LINE_INFO extends Record { }
	public static class TEXT_EFFECT_DATA extends Record { }

	public static class TEXT_FLOW extends Record {
		public int nTextFlow;
	}
	public static class TEXT_WRAP extends Record { }
	public static class THEMECOLOR_SCHEME extends Record { }
	public static class THEME_COLOR_PALETTE extends Record { }
	public static class THEME_DATA extends Record { }
	public static class THUMBNAIL_DATA extends Record { }
	public static class TOUCH_INFO extends Record { }
	public static class WATERMARK extends Record { }
	public static class WORDBORDER extends Record { }
	public static class WORD_CHANGES_DATA extends Record { }

	public static class WORD_CHANGES_TRACK_MODE extends Record {
		public int nViewMode;
	}

	public static class WORD_COUNT_STATISTICS extends Record {
		public int nCharacters;
		public int nCharactersWithoutSpace;
		public int nWords;
	}
	public static class WORD_REVIEWER_INFO extends Record { }
	public static class WORD_SHADING_INFO extends Record { }
}
