package com.privenex.common.constants;

/**
 * Which document kind the home file list shows. The ordinal is saved in UIHomeStatus's parcel.
 */
public enum EFilteringType {
	TypeAllFile,
	TypeWordFile,
	TypeSheetFile,
	TypeSlideFile,
	TypePdfFile,
	TypeHwpFile,
	TypeEtcFile,
	TypeKoEtcFile
}
