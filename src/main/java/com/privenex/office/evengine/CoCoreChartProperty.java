/*
 * Holds chart setting types and enums, and maps between positions in a chart type table and engine
 * (main type, sub type) code pairs. CHART_TYPE_INFO has 20 rows, each holding a main type, sub
 * type, bar type, dimension and ChartTypeList value. ChartProperty and WordSlideChartProperty copy
 * a row's codes in by position, then find the row again with a linear search on the main and sub
 * type pair. No two rows share a pair, so setting position i and then searching returns i; a pair
 * that is not in the table yields NOT_SUPPORT_CHART_TYPE and ChartTypeList.None.
 * ChartStyleListInfo wraps a style list and maps style ids to their positions.
 */
package com.privenex.office.evengine;

public class CoCoreChartProperty implements 
			E.EV_CHART_BAR_TYPE,
			E.EV_SHEERT_CHART_DIMENSIONS,
			E.EV_SHEET_AREA_SUB_CHART_TYPE,
			E.EV_SHEET_BAR_SUB_CHART_TYPE,
			E.EV_SHEET_BUBBLE_SUB_CHART_TYPE,
			E.EV_SHEET_CHART_SERIES,
			E.EV_SHEET_CHART_TYPE,
			E.EV_SHEET_COLUMN_SUB_CHART_TYPE,
			E.EV_SHEET_DOUGHNUT_SUB_CHART_TYPE,
			E.EV_SHEET_LINE_SUB_CHART_TYPE,
			E.EV_SHEET_PIE_SUB_CHART_TYPE,
			E.EV_SHEET_RADAR_SUB_CHART_TYPE,
			E.EV_SHEET_SCATTER_SUB_CHART_TYPE,
			E.EV_SHEET_SURFACE_SUB_CHART_TYPE{

	/**
	 * Both getIndexChartType methods return this when no row matches, and both getChartTypeList
	 * methods turn it into ChartTypeList.None instead of indexing the table with it. Table rows 0
	 * to 10 have dimension 0 and rows 11 to 19 have dimension 1.
	 */
	public static final int NOT_SUPPORT_CHART_TYPE = -1;
	// ChatTypeInfo Array (main type, sub type, bar type, dimension, chart type)
	private static final ChartTypeInfo[] CHART_TYPE_INFO  = { 
												// 2D Vertical 
												new ChartTypeInfo(0, 1, 0, 0,ChartTypeList.Verticalbar),
												// 2D Stack Vertical
												new ChartTypeInfo(0, 2, 1, 0,ChartTypeList.Stacked_Verticalbar),
												// 2D Horizontal
												new ChartTypeInfo( 1, 1, 0, 0,ChartTypeList.Horizontalbar),
												// 2D Stack Horizontal
												new ChartTypeInfo( 1, 2, 1, 0,ChartTypeList.Stacked_Horizontalbar),
												// 2D Pie
												new ChartTypeInfo( 2, 1, 3, 0,ChartTypeList.Pie),
												// 2D Stack Area
												new ChartTypeInfo( 5, 2, 1, 0,ChartTypeList.Stacked_Area),
												// 2D Area
												new ChartTypeInfo( 5, 1, 3, 0,ChartTypeList.Area),
												// 2D Line
												new ChartTypeInfo( 3, 4, 3, 0,ChartTypeList.Line),
												// 2D Scatter
												new ChartTypeInfo( 4, 1, 3, 0,ChartTypeList.Scatter),
												// 2D Radar
												new ChartTypeInfo( 7, 1, 3, 0,ChartTypeList.Radar),
												// 2D Doughnut
												new ChartTypeInfo( 6, 1, 3, 0,ChartTypeList.Doughnut),

												// 3D Bar Vertical
												new ChartTypeInfo( 0, 4, 0, 1,ChartTypeList.Verticalbar_3d),
												// 3D Bar Stack Vertical
												new ChartTypeInfo( 0, 5, 1, 1,ChartTypeList.Stacked_Verticalbar_3d),
												// 3D Bar Horizontal
												new ChartTypeInfo( 1, 4, 0, 1,ChartTypeList.Horizontalbar_3d),
												// 3D StackBar Horizontal
												new ChartTypeInfo( 1, 5, 1, 1,ChartTypeList.Stacked_Horizontalbar_3d),
												// 3D Pie
												new ChartTypeInfo( 2, 2, 3, 1,ChartTypeList.Pie_3d),
												// 3D Stack Area
												new ChartTypeInfo( 5, 5, 1, 1,ChartTypeList.Stacked_Area_3d), 
												// 3D Area
												new ChartTypeInfo( 5, 4, 3, 1,ChartTypeList.Area_3d),
												// 3D Line
												new ChartTypeInfo( 3, 7, 3, 1,ChartTypeList.Line_3d),
												// 3D Surface
												new ChartTypeInfo( 8, 1, 3, 1,ChartTypeList.Surface) 
											};
	
	public CoCoreChartProperty() {		
    }	
	
	/**
	 * Legend placement; ChartProperty and WordSlideChartProperty both start at Right.
	 */
	public static enum ChartLegend{
		None,
		Top,
		Right,
		Left,
		Bottom,
		RightCorner,
		Manual
	}
	
	/**
	 * Display parts per axis: six for X and seven for Y, the extra one being Y_log.
	 */
	public static enum ChartAxisShow{
		X_Axis_Label,
		X_Axis_Line,		
		X_Major_tick,
		X_Gridline,
		X_MinorGridline,
		X_Axis_Title,
		Y_Axis_Label,
		Y_Axis_Line,		
		Y_Major_tick,		
		Y_Gridline,
		Y_MinorGridline,		
		Y_Axis_Title,
		Y_log
	}
	public static enum ChartAxis{
		X,
		Y
	}
	
	/**
	 * Only 20 of these values have a row in CHART_TYPE_INFO, so getChartTypeList returns one of
	 * those or None. Values such as Marker_Line, the percent and stock types, Bubble and
	 * Pie_Of_Pie never come out of it.
	 */
	public static enum ChartTypeList{		
		None,
		Verticalbar,
		Horizontalbar,
		Line,
		Marker_Line,
		Pie,
		Stacked_Verticalbar,
		Stacked_Horizontalbar,
		Area,
		Stacked_Area,
		Scatter,
		Radar,
		Doughnut,
		Verticalbar_3d,
		Horizontalbar_3d,
		Line_3d,
		Pie_3d,
		Stacked_Verticalbar_3d,
		Stacked_Horizontalbar_3d,
		Area_3d,
		Stacked_Area_3d,
		Surface,		
		Percent_Stacked_Verticalbar,
		Percent_Stacked_Verticalbar_3d,
		Column_3d,
		Percent_Stacked_Horizontalbar,
		Percent_Stacked_Horizontalbar_3d,
		Hle_Stock,
		Mhle_Stock,
		Vhle_Stock,
		VMhle_Stock,	
		Marker_Radar,
		Filled_Radar,
		Percent_Line,
		Percent_Marker_Line,
		Percent_Stacked_Area,
		Percent_Stacked_Area_3d,
		Pie_Of_Pie,
		Bar_Of_Pie,
		Smooth_Line_Marker_Scatter,
		Smooth_Line_Scatter,
		Straight_Line_Marker_Scatter,
		Straight_Line_Scatter,		
		Bubble,
		Bubble_3d
	}
	
	public static enum ChartStyleBorder{
		Style_None,
		Style_Border,
		Style_Bevel,
		Style_Darkbg
	}
	
	/**
	 * Reads a style list in which nChartStyleCnt bounds how many entries of nChartStyleList the
	 * lookup scans.
	 */
	public static class ChartStyleListInfo {
		private EV.CHART_STYLE_LIST_INFO mChartStyleListInfo;
		
		public ChartStyleListInfo(EV.CHART_STYLE_LIST_INFO oInfo){
			mChartStyleListInfo	= oInfo;
		}
		
		public int getChartStyleListCount() {
			return mChartStyleListInfo.nChartStyleCnt;
		}

		/**
		 * Returns the style id at a position; the position is checked only by the array bounds,
		 * not against the count.
		 */
		public int getChartStyleIdPosition(int nPosition) {
			return mChartStyleListInfo.nChartStyleList[nPosition];
		}
		
		/**
		 * Linear search for the first position that holds nStyleId; an absent id gives 0, the same
		 * value as a match at the first position. With list {5, 9, 12} and count 3, id 9 gives 1
		 * and id 7 gives 0.
		 */
		public int getIndexChartStyle(int nStyleId) {
			for(int i=0; i<mChartStyleListInfo.nChartStyleCnt; i++) {
				if(mChartStyleListInfo.nChartStyleList[i] == nStyleId) {
					return i;
				}
			}
			
			return 0;
		}
	}
	
	/**
	 * Keeps the chart type as main and sub type codes; the table position is derived from them on
	 * demand, not stored.
	 */
	public static class ChartProperty {
		public String   szTitle  = null ;
		public boolean 	bShowTitle  = false ;
		public String   szXAxis  = null ;
		public String   szYAxis  = null ;
		public int      nMainType;
		public int      nSubType;
		public char     bPlotVisOnly = 1 ;
		public EV.RANGE	 oRange  = null ;
		public int      bExternData;
		public int      nItemCount   = 0 ;
		public int      nSerialCount = 0 ;
		public int      nSeriesIn = 2 ;
		public boolean 	bShowPlotBorder = false ;
		public boolean 	bShowChartBorder = false ;
		public int 		nMaskChanged = 0 ;
		
		public ChartLegend eLegend 	= ChartLegend.Right;
		public int nChartStyle = 2;
		
		/**
		 * Copies only the row's main and sub type; a position outside 0 to 19 throws
		 * ArrayIndexOutOfBoundsException. Position 7, for example, sets main 3 and sub 4, the 2D
		 * line row.
		 */
		public void setChartTypePosition(int nChartTypePosition) {
			nMainType  = CHART_TYPE_INFO[nChartTypePosition].nMainType;
			nSubType   = CHART_TYPE_INFO[nChartTypePosition].nSubType;			
		}

		/**
		 * Returns the first row whose main and sub type both equal the fields. Main 5 and sub 1
		 * give position 6 (Area); main 3 and sub 1 match no row and give -1.
		 */
		public int getIndexChartType() {
			for(int i=0; i<CHART_TYPE_INFO.length; i++) {
				if(CHART_TYPE_INFO[i].nMainType == nMainType && CHART_TYPE_INFO[i].nSubType == nSubType) {
					return i;
				}
			}
			return NOT_SUPPORT_CHART_TYPE;
		}
		
		public ChartTypeList getChartTypeList() {
			int nTypePosition = getIndexChartType();
			
			return nTypePosition == NOT_SUPPORT_CHART_TYPE ? ChartTypeList.None : CHART_TYPE_INFO[nTypePosition].eChartTyepList; 
		}
	}
	
	/**
	 * Besides the type codes, keeps the row's dimension and word slide support flag, plus arrays
	 * of item names, series names and data.
	 */
	public static class WordSlideChartProperty {
		public String strTitle = null;
		public String strXAxis = null;
		public String strYAxis = null;
		public int dimension = 0;
		public int chartType;
		public int barType;
		public int axisX = 0;
		public int axisY = 0;
		
		public int itemCount = 0;
		public int serialCount = 0;
		public int serialIn;

		public boolean bExistHideCell = false;
		public boolean bPlotVisOnly = false;
		public boolean bSeriesInRows = false;
		public String[] strArrItemName;
		public String[] strArrName;
		public String[] strArrData;
		
		public ChartLegend legend = ChartLegend.Right;
		public int styleID = 2;
		
		public boolean bWordSlideSupport;

		/**
		 * barType receives the row's sub type, not its bar type column, and getIndexChartType
		 * compares barType with nSubType, so the pair stays consistent. Every row is built with
		 * the five-argument constructor, so bWordSlideSupport comes out true for any position.
		 */
		public void setSlideChartTypePosition(int a_chartTypePosition) {
			chartType  = CHART_TYPE_INFO[a_chartTypePosition].nMainType;
			barType   = CHART_TYPE_INFO[a_chartTypePosition].nSubType;
			dimension = CHART_TYPE_INFO[a_chartTypePosition].nDimension;
			bWordSlideSupport = CHART_TYPE_INFO[a_chartTypePosition].bWordSlideSupport;
		}
		
		/**
		 * Same search as ChartProperty.getIndexChartType, with chartType as the main type and
		 * barType as the sub type. Dimension is not compared, which is enough because no two rows
		 * share a main and sub pair.
		 */
		public int getIndexChartType() {
			for(int i=0; i<CHART_TYPE_INFO.length; i++) {
				if(CHART_TYPE_INFO[i].nMainType == chartType && CHART_TYPE_INFO[i].nSubType == barType) {
					return i;
				}
			}
			return NOT_SUPPORT_CHART_TYPE;
		}

		public ChartTypeList getChartTypeList() {
			int nTypePosition = getIndexChartType();			
			return nTypePosition == NOT_SUPPORT_CHART_TYPE ? ChartTypeList.None : CHART_TYPE_INFO[nTypePosition].eChartTyepList; 
		}		
	}	

	/**
	 * Plain data holder; the arrays and strings start null, and nDecPlaces is the only field given
	 * a starting value.
	 */
	public static class CommonChartProperty {
        public int		nFlag;
        public int		nChart;
        public int		nDecPlaces = 0;
        public char     bHasMinusValue;
        public int		nNegativeType;
        public float 	nFontSize;
        public String   szFontName;

        public double[]        dLogBase;
        public char[]          bScaleInfo;
        public int[]           bAxesInfo;
        public char[]          bExistAxes;
        public int[]           nAlignment;
        public int[]           nUnitIndex;
        public int		nLabelPos;
        public int 		nSeperatePos;
        public int		nShowOption;

        public String   szTitle;
        public String   szXAxis;
        public String   szYAxis;

        public int		bEnableNumFmt;
	}
	
	/**
	 * One row of CHART_TYPE_INFO. Both constructors assign the four ints and the list value, so
	 * the initial values of those fields are never seen; only the five-argument constructor leaves
	 * bWordSlideSupport at true.
	 */
	public static class ChartTypeInfo{
		private int    nMainType = 153 ;
		private int    nSubType = 0;
		private int    nBarType = 3;
		private int    nDimension = 0;
		
		/**
		 * Package-private, so the getChartTypeList methods of the property classes read it
		 * directly rather than through the getter.
		 */
		ChartTypeList eChartTyepList = ChartTypeList.None;
		private boolean bWordSlideSupport = true;
		
		public ChartTypeInfo(int a_nMainType, int a_nSubType, int a_nBarType, int a_nDimension, ChartTypeList a_eChartTyep) {
			this.nMainType = a_nMainType;
			this.nSubType = a_nSubType;
			this.nBarType = a_nBarType;
			this.nDimension = a_nDimension;
			this.eChartTyepList = a_eChartTyep;
		}

		public ChartTypeInfo(int a_nMainType, int a_nSubType, int a_nBarType, int a_nDimension, ChartTypeList a_eChartTyep, boolean a_bWordSlideSupport) {
			this.nMainType = a_nMainType;
			this.nSubType = a_nSubType;
			this.nBarType = a_nBarType;
			this.nDimension = a_nDimension;
			this.eChartTyepList = a_eChartTyep;
			this.bWordSlideSupport = a_bWordSlideSupport;
		}
		
		/**
		 * Returns the main type code, the value that the searches compare with nMainType and
		 * chartType.
		 */
		public int getChartType() {
			return nMainType;
		}
		
		public int getSubType() {
			return nSubType;
		}
		
		public int getBarType() {
			return nBarType;
		}
		
		public int getDimension() {
			return nDimension;
		}
		
		public ChartTypeList getChartTypeList() {
			return eChartTyepList;
		}
	}
}
