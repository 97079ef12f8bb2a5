/*
 * Holds a shape's fill, border and arrow attributes copied from an engine attribute record,
 * converts border and arrow styles between UI enums and engine codes, and sends changes back. Each
 * setter updates its field, then apply passes all fields together to
 * CoCoreFunctionInterface.setShapeObjectAttribute, with a mask chosen by that setter. Arrow start
 * and end styles share one int: start codes sit in the low four bits and end codes in the next
 * four. Only the constructor that takes the attribute record sets the core interface.
 */
package com.privenex.office.evengine;

public class CoCoreShape {
    private CoCoreFunctionInterface m_oCoreInterface;

	private int				m_nFillColor;
	private int     		m_nGradient;
    private int				m_nBorderColor;
    private int				m_nBorderThickness;
    private int				m_nBorderStyle;
    private int				m_nArrowStyle;
    private int				m_nWidth;
	private int				m_nHeight;
	private int				m_nRate;
	private int				m_nShapeStyle;
	private int				m_nTransparencyPen;	

	/**
	 * Leaves every field at its default, including the core interface reference that apply calls
	 * through.
	 */
	CoCoreShape(){}
	
    public enum BorderStyle {
    	SOLID,				ROUND_DOT,      SQUARE_DOT, 	DASHES, 
    	DASH_DOT,			DASH_LONG_LINE, LONG_DASH_DOT,	LONG_DASH_DOT_DOT
    }
    
    public static class
	BorderThickness {
		/**
		 * NONE equals the thickness the constructor forces when the border style is 0;
		 * setBorderThickness accepts any int, not just these.
		 */
		public static final int NONE = 0;
		public static final int NORMAL = 5;
		public static final int BOLD = 15;
	}
	
    public enum ArrowStyle {
        NORMAL,     TRIANGLE,
        ARROW,
        DIAMOND,
        CIRCLE
    }	

	public CoCoreShape(EV.BWP_GRAP_ATTR_INFO coreInfo){
		m_nFillColor		= coreInfo.nFillColor;
		m_nGradient			= coreInfo.nGradient;
		m_nBorderColor		= coreInfo.nBorderColor;
		m_nBorderThickness	= coreInfo.nBorderWidth;
		m_nBorderStyle		= coreInfo.nBorderStyle;
		if(m_nBorderStyle == 0)			// Border Style이 0(없음)인 경우 Thickness는 0이어야 한다.
			m_nBorderThickness = 0;
		m_nArrowStyle 		= coreInfo.nArrowType;
		m_nWidth 			= coreInfo.nWidth;
		m_nHeight 			= coreInfo.nHeight;
		m_nRate				= coreInfo.nRate;
		m_nShapeStyle		= coreInfo.nShapeStyle;
		
		// Stored here because apply calls through it from every setter.
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	}
	
	public int getFillColor() {
		return m_nFillColor;
	}

	/**
	 * The new color is stored first; a color of 0 is applied with mask 2 and any other value with
	 * mask 1.
	 */
	public void setFillColor(int color) {
		m_nFillColor = color;
		if( m_nFillColor == 0 ){
			apply(2);
		}
		else{
			apply(1);
		}
	}
	
	public int getBorderThickness() {
		return m_nBorderThickness;
	}

	public void setBorderThickness(int nThick) {
		// Sets pen transparency to 0xFF before applying. m_nTransparencyPen is 0 until this method
		// runs and is sent as 0xFF from then on.
		m_nBorderThickness = nThick;
		if(m_nTransparencyPen != 0xFF)
			m_nTransparencyPen = 0xFF;
		apply(32800);
	}
	
    public BorderStyle getBorderStyle() {
    	return convertBorderStyleNativeToUi( m_nBorderStyle );
    }

	/**
	 * When thickness is 0 the new style is only stored; it reaches the engine with the next apply
	 * from any setter.
	 */
	public void setBorderStyle(BorderStyle borderStyle) {
		m_nBorderStyle = convertBorderStyleUiToNative(borderStyle);
		if( m_nBorderThickness != 0 ) {
			apply(64);
		}
	}

	public void setArrowStyle(ArrowStyle arrowStartStyle, ArrowStyle arrowEndStyle) {
		
		// Start and end codes occupy separate bits, so OR keeps both; a TRIANGLE start and CIRCLE
		// end give 1 | 128 = 129.
		m_nArrowStyle = convertArrowStyleUiToNative(arrowStartStyle, true) | convertArrowStyleUiToNative(arrowEndStyle, false);
		apply(6144);
	}
	
	public ArrowStyle getArrowStartStyle() {
    	 return getArrowStyle(true);
    }
    
    public ArrowStyle getArrowEndStyle() {
    	return getArrowStyle(false);
    }
    
    public ArrowStyle getArrowStyle(boolean start){
    	// Masks out the other end. For 129, the start gives 129 & 15 = 1 (TRIANGLE) and the end
    	// gives 129 & 65520 = 128 (CIRCLE).
    	int nArrowStyle = m_nArrowStyle & (start ? 15 : 65520);
    	return convertArrowStyleNativeToUi(nArrowStyle); 
    }

	private void apply(int mask) {
		// Sends every stored field, not just the changed one, along with the caller's mask.
		m_oCoreInterface.setShapeObjectAttribute(mask, m_nFillColor, m_nGradient, m_nBorderColor, m_nBorderThickness, m_nBorderStyle, m_nWidth, m_nHeight, m_nArrowStyle, m_nRate, m_nTransparencyPen , true);
	}

	//----------- Convert ---------------
    public BorderStyle convertBorderStyleNativeToUi(int a_nBorderStyle) {
    	BorderStyle eBorderStyle = BorderStyle.SOLID;
    	
    	// Native 1, 0 and any code outside 2 to 8 all give SOLID, so getBorderStyle reports SOLID
    	// for a border style of 0.
    	switch(a_nBorderStyle){
	    	default :			eBorderStyle = BorderStyle.SOLID;				break;		
	    	case 2: 		eBorderStyle = BorderStyle.ROUND_DOT;	 	break;
	    	case 3: 	eBorderStyle = BorderStyle.SQUARE_DOT;	break;
	    	case 4: 		eBorderStyle = BorderStyle.DASHES;		break;
	    	case 5: 	eBorderStyle = BorderStyle.DASH_DOT;		break;
	    	case 6: 	eBorderStyle = BorderStyle.DASH_LONG_LINE;break;
	    	case 7: 	eBorderStyle = BorderStyle.LONG_DASH_DOT;	break;
	    	case 8: 	eBorderStyle = BorderStyle.LONG_DASH_DOT_DOT;break;
    	}
    	
    	return eBorderStyle;
    }
    
    /**
     * Never returns 0, since SOLID and the default both map to 1, so a style set through this path
     * is always nonzero.
     */
    public int convertBorderStyleUiToNative(BorderStyle a_eBorderStyle) {
    	int nBorderStyle = 1;
    	
    	switch(a_eBorderStyle) {
    		default :
	    	case SOLID: 			nBorderStyle=1; break;
	    	case ROUND_DOT: 		nBorderStyle=2; break;
	    	case SQUARE_DOT: 		nBorderStyle=3; break;
	    	case DASHES: 			nBorderStyle=4; break;
	    	case DASH_DOT: 			nBorderStyle=5; break;
	    	case DASH_LONG_LINE: 	nBorderStyle=6; break;
	    	case LONG_DASH_DOT: 		nBorderStyle=7; break;
	    	case LONG_DASH_DOT_DOT: 	nBorderStyle=8; break;
    	}
    	
    	return nBorderStyle;
    }
    
    private ArrowStyle convertArrowStyleNativeToUi(int a_nArrowStyle) {
        ArrowStyle eArrowStyle = ArrowStyle.NORMAL;
        
    	// Accepts either a start code or an end code for the same style; 0, or a value with more
    	// than one bit set, gives NORMAL.
    	switch( a_nArrowStyle ) {
    	default :					eArrowStyle = ArrowStyle.NORMAL;							break;	
    	case 1: 		
    	case 16: 				eArrowStyle = ArrowStyle.TRIANGLE; 							break;
    	case 2: 				
    	case 32: 					eArrowStyle = ArrowStyle.ARROW; 							break;
    	case 4:				
    	case 64:  				eArrowStyle = ArrowStyle.DIAMOND; 							break;
    	case 8: 			
    	case 128: 				eArrowStyle = ArrowStyle.CIRCLE; 							break;
    	}
        
    	return eArrowStyle;
    }
    
    /**
     * NORMAL is 0 at both ends, so it adds no bits to the combined value.
     */
    private int convertArrowStyleUiToNative(ArrowStyle a_eArrowStyle, boolean a_bStart) {
        int nArrowStyle = 0;
        
    	if(a_bStart) {	
	    	switch( a_eArrowStyle ) {
		    	case NORMAL: 			nArrowStyle = 0; 				break;	
		    	case TRIANGLE: 			nArrowStyle = 1; 	break;
		    	case ARROW: 				nArrowStyle = 2; 		break;
		    	case DIAMOND: 			nArrowStyle = 4; 		break;
		    	case CIRCLE: 			nArrowStyle = 8; 	break;	
	    	}
    	} else {
    		switch( a_eArrowStyle ) {
    		case NORMAL: 			nArrowStyle = 0; 				break;	
    		case TRIANGLE: 			nArrowStyle = 16; 		break;
    		case ARROW: 				nArrowStyle = 32; 			break;
    		case DIAMOND: 			nArrowStyle = 64; 		break;
    		case CIRCLE: 			nArrowStyle = 128; 		break;	
    		}
    	}
        
        return nArrowStyle;
    } 

}
