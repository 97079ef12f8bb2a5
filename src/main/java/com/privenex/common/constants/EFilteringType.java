package com.privenex.common.constants;

/**
 * Which document kind the home file list shows, with the file type codes (FmFileItem.m_nExtType)
 * each one lets through; null lets every file through. The ordinal is saved in UIHomeStatus's
 * parcel.
 */
public enum EFilteringType {
	TypeAllFile(null),
	TypeWordFile(new int[]{4, 24, 37, 38, 45}),
	TypeSheetFile(new int[]{20, 25, 41, 42, 46}),
	TypeSlideFile(new int[]{18, 19, 26, 36, 47}),
	TypePdfFile(new int[]{17}),
	TypeHwpFile(new int[]{11}),
	/** Other documents where HWP has no filter of its own, so HWP counts among them. */
	TypeEtcFile(new int[]{11, 21, 27, 28, 31, 32, 49, 51}),
	/** Other documents under a Korean locale, where HWP has its own filter. */
	TypeKoEtcFile(new int[]{21, 27, 28, 31, 32, 49, 51});

	/**
	 * Null only for TypeAllFile, so check for null before searching. The array is shared by every
	 * user of the constant and must not be changed.
	 */
	public final int[] extTypes;

	EFilteringType(int[] extTypes) {
		this.extTypes = extTypes;
	}
}
