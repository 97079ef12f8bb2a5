/*
 * Groups the spreadsheet UI's shared constants and per-dialog state holders. These are int
 * clear-mode codes, enums for number, currency, fraction and time formats, and enums for
 * find/replace, insert, delete and selection modes. Alongside them are mutable info classes, most
 * of which reset through clear(). A UserClasses instance owns at most one object of each info
 * class, created lazily by its getter on first call and returned unchanged afterward, so every
 * caller of a getter on the same instance reads and writes the same fields. The two label enums
 * turn constants into display text by looking up a string resource at each toString() call.
 */
package com.privenex.common;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;

import java.util.ArrayList;

public class UserClasses
{

	/**
	 * Distinct int codes a caller can switch on; they are not bit flags, since CELL_CLEAR_ALL (2)
	 * is not CELL_CLEAR_CONTENT | CELL_CLEAR_FORMAT (which would be 1).
	 */
	public final static class CELL_CLEAR_MODE
	{
		public final static int CELL_CLEAR_CONTENT = 0x00;
		public final static int CELL_CLEAR_FORMAT = 0x01;
		public final static int CELL_CLEAR_ALL = 0x02;
	}

	/**
	 * The trailing index comments match each constant's ordinal; NEGATIVE_COMBINED sits at ordinal
	 * 5 with a string id of 0, so it has no resource label of its own.
	 */
	public enum CELL_FORMAT_NEGATIVE_TYPE
	{													//.. Index
		NEGATIVE_BRACKETS_RED(R.string.string_sheet_contextmenu_format_numbers_negative_bracket_red),				//.. 0
		NEGATIVE_BRACKETS_BLACK(R.string.string_sheet_contextmenu_format_numbers_negative_bracket_black),			//.. 1
		NEGATIVE_RED(R.string.string_sheet_contextmenu_format_numbers_negative_red),								//.. 2
		NEGATIVE_SIGN_RED(R.string.string_sheet_contextmenu_format_numbers_negative_signed_red),					//.. 3
		NEGATIVE_SIGN_BLACK(R.string.string_sheet_contextmenu_format_numbers_negative_signed_black),				//.. 4
		NEGATIVE_COMBINED(0);

		private int stringId;

		/**
		 * Stores the string resource id that toString() resolves; the id is fixed per constant.
		 */
		private CELL_FORMAT_NEGATIVE_TYPE(int stringId) {	this.stringId = stringId;	}

		/**
		 * Looks the label up on every call, so the text follows the current locale; it relies on
		 * CommonContext.getApplicationContext() returning a context.
		 */
		@Override
		public String toString() {   return CommonContext.getApplicationContext().getResources().getString(this.stringId);    }
	}

	/**
	 * @brief 형식-특수 그룹의 메뉴 지정 Enumeration 값
	 */
	public enum CELL_FORMAT_CURRENCY_TYPE
	{
		/**
		 * CURRENCY_LOCALE and CURRENCY_EUR_R carry string id 0 and so have no resource label;
		 * forName skips exactly these two, so their toString() is never called there.
		 */
		CURRENCY_NONE(R.string.string_sheet_contextmenu_format_numbers_currency_none),
		CURRENCY_LOCALE(0),
		CURRENCY_KRW(R.string.string_sheet_contextmenu_format_numbers_currency_krw),
		CURRENCY_USD(R.string.string_sheet_contextmenu_format_numbers_currency_usd),
		CURRENCY_GBP(R.string.string_sheet_contextmenu_format_numbers_currency_gbp),
		CURRENCY_EUR(R.string.string_sheet_contextmenu_format_numbers_currency_eur),
		CURRENCY_EUR_R(0),
		CURRENCY_JPY(R.string.string_sheet_contextmenu_format_numbers_currency_jpy),
		CURRENCY_CNY(R.string.string_sheet_contextmenu_format_numbers_currency_cny);

		private int stringId;

		private CELL_FORMAT_CURRENCY_TYPE(int stringId) {	this.stringId = stringId;	}

		@Override
		public String toString() {   return CommonContext.getApplicationContext().getResources().getString(this.stringId);    }

        /**
         * Reverse of toString(): scans values() in declaration order and returns the first
         * constant whose localized label equals name, or null when none does. For example, passing
         * the text of CURRENCY_USD's label returns CURRENCY_USD, but only under the locale that
         * produced that text. A null name throws NullPointerException at name.equals.
         */
        public static CELL_FORMAT_CURRENCY_TYPE forName(String name){

        	for(CELL_FORMAT_CURRENCY_TYPE e : values()){
        		if(e == CURRENCY_EUR_R || e == CURRENCY_LOCALE){
        			continue;
        		}

        		// Exact, case-sensitive String.equals; if two constants shared a label, the one
        		// declared earlier would win.
        		if(name.equals(e.toString())){
        			return e;
        		}
        	}

        	return null;
        }
	}

	public enum CELL_FORMAT
	{
		CELL_FORMAT_GENERAL,
		CELL_FORMAT_NUMBER,			//.. 숫자
		CELL_FORMAT_CURRENCY,		//.. 통화
		CELL_FORMAT_ACCOUNTING,		//.. 회계
		CELL_FORMAT_DATE,			//.. 날짜
		CELL_FORMAT_TIME,			//.. 시간
		CELL_FORMAT_PERCENTAGE,		//.. 백분율
		CELL_FORMAT_FRACTION,		//.. 분수
		CELL_FORMAT_SCIENTIFIC,		//.. 지수
		CELL_FORMAT_TEXT,			//.. 텍스트
		CELL_FORMAT_COMBINED,
		CELL_FORMAT_USERCUSTOM
	}

	/**
	 * The index comments give ordinals 0 to 8; FRACTION_TYPE_COMBINED follows at 9.
	 */
	public enum CELL_FORMAT_FRACTION_TYPE
	{
		FRACTION_TYPE_UPTO_1_DIGIT,			//.. 0
		FRACTION_TYPE_UPTO_2_DIGIT,			//.. 1
		FRACTION_TYPE_UPTO_3_DIGIT,			//.. 2
		FRACTION_TYPE_BY_2,					//.. 3
		FRACTION_TYPE_BY_4,					//.. 4
		FRACTION_TYPE_BY_8,					//.. 5
		FRACTION_TYPE_BY_16,				//.. 6
		FRACTION_TYPE_BY_10,				//.. 7
		FRACTION_TYPE_BY_100,				//.. 8
		FRACTION_TYPE_COMBINED
	}

	/**
	 * Eight numbered time styles at ordinals 0 to 7, with TIME_TYPE_TIME_COMBINED at 8.
	 */
	public enum CELL_FORMAT_TIME_TYPE
	{
		TIME_TYPE_TIME_1,
		TIME_TYPE_TIME_2,
		TIME_TYPE_TIME_3,
		TIME_TYPE_TIME_4,
		TIME_TYPE_TIME_5,
		TIME_TYPE_TIME_6,
		TIME_TYPE_TIME_7,
		TIME_TYPE_TIME_8,
		TIME_TYPE_TIME_COMBINED
	}

	public enum REPLACE_MODE
	{
		FIND_ONLY,							//.. 찾기 만 하기
		REPLACE_CURRENT_ONLY,				//.. 현재 찾은것만 바꾸기
		REPLACE_ALL						//.. 모두 바꾸기
	}

	public enum INSERT_MODE
	{
		INSERT_LEFT,						//.. 셀 왼쪽으로 이동
		INSERT_RIGHT,						//.. 셀 오른쪽으로 이동
		INSERT_TOP,							//.. 셀 위로 이동
		INSERT_BOTTOM,						//.. 셀 아래로 이동
		MOVE_HORIZONTAL,						//.. 행 전체
		MOVE_VERTICAL						//.. 열 전체
	}

	public enum DELETE_MODE
	{
		DELETE_ROW,
		DELETE_COL
	}

	public enum CELL_SELECT_MODE
	{
		SELECT_MODE_TABLE,
		SELECT_MODE_ROWS,
		SELECT_MODE_COLUMNS,
		SELECT_MODE_ONE_CELL,
		SELECT_MODE_ALL_CELLS
	}

	/**
	 * Inner (non-static) class, so it can only be created through a UserClasses instance, as
	 * getSheetCellFormatInfo() does; every field is a plain int starting at 0, and it has no
	 * clear().
	 */
	public class SheetCellFormatInfo
	{
		public int bSeparate;
		public int wAccounting;
		public int wCurrency;
		public int wDate;
		public int wDecimalPlaces;
		public int wFormat;
		public int wFraction;
		public int wNegative;
		public int wTime;
	}

	public class SheetNameIndexInfo
	{
		/**
		 * Starts at -1 with an empty name and list; clear() returns to exactly this state.
		 */
		public int nCurrentSheetIndex = -1;
		public String szCurrentSheetName = "";
		public ArrayList<String> aszSheetNameList = new ArrayList<String>();

		/**
		 * Empties the existing list instead of replacing it, so any caller still holding
		 * aszSheetNameList sees it become empty.
		 */
		public void clear()
		{
			nCurrentSheetIndex = -1;
			szCurrentSheetName = "";
			aszSheetNameList.clear();
		}
	}

	////////// 현재 선택 셀의 서식 구분자와 Dlg 보여줄때 사용할 포인터로 사용될 클래스
	public static class CellFormatNumberInfo
	{
		/**
		 * Static nested class, unlike SheetCellFormatInfo, so it needs no enclosing instance;
		 * clear() restores every field to its initializer.
		 */
		public int m_nPointerIndex = 0;
		public boolean m_bDelimiter = false;											//.. 구분 기호 체크 여부(boolean)
		public CELL_FORMAT_NEGATIVE_TYPE m_eNegativeType = CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;			//.. 음수 형식

		public void clear()
		{
			m_nPointerIndex = 0;
			m_bDelimiter = false;
			m_eNegativeType = CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;
		}
	}

	public static class CellFormatCurrencyInfo
	{
		public int m_nPointerIndex = 0;
		public CELL_FORMAT_CURRENCY_TYPE m_eCurrency = CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE;
		public CELL_FORMAT_NEGATIVE_TYPE m_eNegativeType = CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;

		public void clear()
		{
			m_nPointerIndex = 0;
			m_eCurrency = CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE;
			// A fresh object starts with NEGATIVE_BRACKETS_RED, but clear() sets
			// NEGATIVE_COMBINED, so a cleared object and a new one differ in this field.
			m_eNegativeType = CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_COMBINED;
		}
	}

	public static class CellFormatAccountingInfo
	{
		public int m_nPointerIndex = 0;
		public CELL_FORMAT_CURRENCY_TYPE m_eAccounting = CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE;		//.. 화폐기호

		public void clear()
		{
			m_nPointerIndex = 0;
			m_eAccounting = CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE;
		}
	}

	public static class CellFormatPercentInfo
	{
		public int m_nPointerIndex = 0;

		public void clear()
		{
			m_nPointerIndex = 0;
		}
	}

	/**
	 * Null until getFontDlgSelectionInfo() first runs; the other m_o* fields below follow the same
	 * lazy pattern.
	 */
	FontDlgSelectionInfo m_oFontDlgInfo;

	public class FontDlgSelectionInfo
	{
		/**
		 * All six fields start at 0 and clear() sets each back to 0.
		 */
		public int nMaskAtt = 0;
		public int nAttInfo_Face = 0;
		public int nAttInfo_Size = 0;
		public int nAttInfo_Style = 0;
		public int nAttInfo_FGColor = 0;
		public int nAttInfo_BGColor = 0;

		public void clear()
		{
			nMaskAtt = 0;
			nAttInfo_Face = 0;
			nAttInfo_Size = 0;
			nAttInfo_Style = 0;
			nAttInfo_FGColor = 0;
			nAttInfo_BGColor = 0;
		}
	}

	FillBorderInfo m_oFillBorderInfo;
	public class FillBorderInfo
	{
		/**
		 * Colors and masks start at -1 and the e*Style fields at 0.
		 */
		public int nFillColor = -1;
		public int nColorMask = -1;
		public int nLColor = -1;
		public int nTColor = -1;
		public int nRColor = -1;
		public int nBColor = -1;
		public int nHColor = -1;
		public int nVColor = -1;
		public int nUpColor = -1;
		public int nDownColor = -1;
		public int nBorderMask = -1;
		public int nBorderThickness = -1;
		public int eLStyle = 0;
		public int eTStyle = 0;
		public int eRStyle = 0;				//.. 선종류
		public int eBStyle = 0;				//.. 선종류
		public int eHStyle = 0;				//.. 선종류
		public int eVStyle = 0;				//.. 선종류
		public int eUpStyle = 0;				//.. 선종류
		public int eDownStyle = 0;				//.. 선종류
		public boolean isExistHorizontalBorder = false;
		public boolean isExistVerticalBorder = false;


		/**
		 * Resets every field to its initial value except nColorMask and nBorderThickness, which
		 * keep whatever was last written.
		 */
		public void clear()
		{
			nFillColor = -1;
			nLColor = -1;
			nTColor = -1;
			nRColor = -1;
			nBColor = -1;
			nHColor = -1;
			nVColor = -1;
			nUpColor = -1;
			nDownColor = -1;
			nBorderMask = -1;
			eLStyle = 0;
			eTStyle = 0;
			eRStyle = 0;				//.. 선종류
			eBStyle = 0;				//.. 선종류
			eHStyle = 0;				//.. 선종류
			eVStyle = 0;				//.. 선종류
			eUpStyle = 0;				//.. 선종류
			eDownStyle = 0;				//.. 선종류
			isExistHorizontalBorder = false;
			isExistVerticalBorder = false;
		}
	}

	FillSheetBorderInfo m_oFillSheetBorderInfo;
	/**
	 * Same fields as FillBorderInfo minus nColorMask, held in its own instance, so writes here
	 * never touch m_oFillBorderInfo.
	 */
	public class FillSheetBorderInfo
	{
		public int nFillColor = -1;
		public int nLColor = -1;
		public int nTColor = -1;
		public int nRColor = -1;
		public int nBColor = -1;
		public int nHColor = -1;
		public int nVColor = -1;
		public int nUpColor = -1;
		public int nDownColor = -1;
		public int nBorderMask = -1;
		public int nBorderThickness = -1;
		public int eLStyle = 0;
		public int eTStyle = 0;
		public int eRStyle = 0;				//.. 선종류
		public int eBStyle = 0;				//.. 선종류
		public int eHStyle = 0;				//.. 선종류
		public int eVStyle = 0;				//.. 선종류
		public int eUpStyle = 0;				//.. 선종류
		public int eDownStyle = 0;				//.. 선종류
		public boolean isExistHorizontalBorder = false;
		public boolean isExistVerticalBorder = false;

		/**
		 * As in FillBorderInfo, nBorderThickness keeps its last value across clear().
		 */
		public void clear()
		{
			nFillColor = -1;
			nLColor = -1;
			nTColor = -1;
			nRColor = -1;
			nBColor = -1;
			nHColor = -1;
			nVColor = -1;
			nUpColor = -1;
			nDownColor = -1;
			nBorderMask = -1;
			eLStyle = 0;
			eTStyle = 0;
			eRStyle = 0;				//.. 선종류
			eBStyle = 0;				//.. 선종류
			eHStyle = 0;				//.. 선종류
			eVStyle = 0;				//.. 선종류
			eUpStyle = 0;				//.. 선종류
			eDownStyle = 0;				//.. 선종류
			isExistHorizontalBorder = false;
			isExistVerticalBorder = false;
		}
	}

	HyperTextInfo m_oHyperTextInfo;

	public class HyperTextInfo
	{
		public String szName = "";
		public String szUrl = "";
		/**
		 * Sets both strings back to empty, their initial values, rather than null.
		 */
		public void clear()
		{
			szName = "";
			szUrl = "";
		}
	}

	SheetNameIndexInfo m_oSheetInfo;

	/**
	 * Creates the holder on the first call and returns the same object afterward; to reset it,
	 * callers use clear() rather than getting a new one.
	 */
	public SheetNameIndexInfo getSheetNameIndexInfo()
	{
		if ( m_oSheetInfo == null )
			m_oSheetInfo = new SheetNameIndexInfo();
		return m_oSheetInfo;
	}

	SheetCellFormatInfo m_oSheetCellFormatInfo;

	public SheetCellFormatInfo getSheetCellFormatInfo()
	{
		if ( m_oSheetCellFormatInfo == null )
			m_oSheetCellFormatInfo = new SheetCellFormatInfo();
		return m_oSheetCellFormatInfo;
	}

	CellFormatCurrencyInfo m_oCurrencyInfo;			//.. 탭에따른 메뉴 정보 포인터 & 셀에따른 값 추출
	CellFormatAccountingInfo m_oAccountingInfo;	//.. 탭에따른 메뉴 정보 포인터 & 셀에따른 값 추출
	CellFormatNumberInfo m_oNumberInfo;			//.. 탭에따른 메뉴 정보 포인터 & 셀에따른 값 추출
	CellFormatPercentInfo m_oPercentInfo;			//.. 탭에따른 메뉴 정보 포인터 & 셀에따른 값 추출

	/**
	 * Each getter here creates its holder once and then keeps returning it, so values written by
	 * one caller are seen by the next until clear() is called.
	 */
	public CellFormatNumberInfo			getCellFormatNumberInfo()	{	if( m_oNumberInfo == null )			m_oNumberInfo = new CellFormatNumberInfo();			return m_oNumberInfo;		}
	public CellFormatCurrencyInfo		getCellFormatCurrencyInfo() {	if( m_oCurrencyInfo == null )		m_oCurrencyInfo = new CellFormatCurrencyInfo();		return m_oCurrencyInfo;		}
	public CellFormatAccountingInfo		getCellFormatAccountingInfo(){	if( m_oAccountingInfo == null  )	m_oAccountingInfo = new CellFormatAccountingInfo();	return m_oAccountingInfo;	}
	public CellFormatPercentInfo		getCellFormatPercentInfo()	{	if( m_oPercentInfo == null )		m_oPercentInfo = new CellFormatPercentInfo();		return m_oPercentInfo;		}

	public FontDlgSelectionInfo		getFontDlgSelectionInfo()	{	if( m_oFontDlgInfo == null )		m_oFontDlgInfo = new FontDlgSelectionInfo();	return m_oFontDlgInfo;		}
	public FillBorderInfo			getFillBorderInfo()	{		if( m_oFillBorderInfo == null )		m_oFillBorderInfo = new FillBorderInfo();		return m_oFillBorderInfo;	}
	public FillSheetBorderInfo		getFillSheetBorderInfo(){	if( m_oFillSheetBorderInfo == null )		m_oFillSheetBorderInfo = new FillSheetBorderInfo();	return m_oFillSheetBorderInfo;	}
	public HyperTextInfo			getHyperTextInfo(){		if( m_oHyperTextInfo == null )		m_oHyperTextInfo = new HyperTextInfo();		return m_oHyperTextInfo;	}

}
