/*
 * Shared constants for the direction-regex gesture matcher: the algorithm name, separator strings,
 * the operator and token names that constraint expressions may use, and the regex fragments that
 * Parser joins into one pattern. The strings being matched are runs of comma-terminated direction
 * names such as "N,NE,E,", so each fragment matches a run of such names.
 */
package com.privenex.office.recognizer.algorithm;

public class Common {

	static public final String MUGER_ALGORITHM  = "MuGeR";

	static public final String HASH             = "#";
	static public final String SEMICOLON        = ";";
	static public final String COMMA            = ",";
	static public final String COLON            = ":";
	static public final String EMPTY_STRING     = "";
	static public final String BRACKET_OPEN     = "(";
	static public final String BRACKET_CLOSE    = ")";

	static public enum Operator {
		EQ,
		GT,
		LT,
		GTE,
		LTE
    }

	static public enum BooleanOperators {
		AND
    }

    /**
     * START lets a pattern skip zero or one leading direction name of one or two letters (a stray
     * "NW," for example) before the first group, and END does the same after the last. END_TIGHT
     * equals END, so strict mode only tightens the start.
     */
    static public String START 			 = "([A-Z]{1,2},){0,1}(";
    static public String START_TIGHT 	 = "(";
    static public String END   			 = ")([A-Z]{1,2},){0,1}";
    static public String END_TIGHT   	 = ")([A-Z]{1,2},){0,1}";
    static public String END_LOOSE    	 = ")([A-Z]{1,2},){0,5}";
    static public String FILTER_START    = "([A-Z]{1,2},){0,3}";

    /**
     * Operand names allowed in constraint expressions; Parser.parseDirection maps each one to a
     * Stats value.
     */
    static enum Tokens{
    	N,
    	NE,
    	E,
    	SE,
    	S,
    	SW,
    	W,
    	NW,

    	N0,
    	NE0,
    	E0,
    	SE0,
    	S0,
    	SW0,
    	W0,
    	NW0,

		NNE,
		ENE,
		ESE,
		SSE,
		SSW,
		WSW,
		WNW,
		NNW,

		STRAIGHT,
		ORTHOGONAL,
		DIAGONAL,
		PROXIMITY,
		XMEASUABLE,
		YMEASUABLE,
		INCLINATION,
		HDIRECTION,
		VDIRECTION,
		ATANGENT,
		TANGENT,
		HEIGHT,
		LONGTOUCH,
		ANGLE,
		AREARATIO
    }

    /**
     * Each loose fragment accepts the named direction and its two 45-degree neighbours, one or
     * more times, so N matches "N,NW,NE,N,".
     */
    static public String N    = "(N,|NW,|NE,)+";
    static public String NW   = "(NW,|N,|W,)+";
    static public String W    = "(W,|NW,|SW,)+";
    static public String SW   = "(SW,|W,|S,)+";
    static public String S    = "(S,|SW,|SE,)+";
    static public String SE   = "(SE,|S,|E,)+";
    static public String E    = "(E,|SE,|NE,)+";
    static public String NE   = "(NE,|E,|N,)+";

    /**
     * The zero-suffixed fragments accept only the exact direction, so N0 rejects "N,NE,".
     */
    static public String N0   = "(N,)+";
    static public String NW0   = "(NW,)+";
    static public String W0    = "(W,)+";
    static public String SW0   = "(SW,)+";
    static public String S0    = "(S,)+";
    static public String SE0   = "(SE,)+";
    static public String E0    = "(E,)+";
    static public String NE0   = "(NE,)+";

    /**
     * Each three-letter fragment accepts only the two directions on either side of its bearing, so
     * NNE matches runs of N and NE but not NW.
     */
    static public String NNE    = "(N,|NE,)+";
    static public String ENE    = "(E,|NE,)+";
    static public String ESE    = "(E,|SE,)+";
    static public String SSE    = "(S,|SE,)+";
	static public String SSW    = "(S,|SW,)+";
	static public String WSW    = "(W,|SW,)+";
	static public String WNW    = "(W,|NW,)+";
	static public String NNW    = "(N,|NW,)+";

}
