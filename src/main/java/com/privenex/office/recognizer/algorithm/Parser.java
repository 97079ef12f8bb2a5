/*
 * Splits a gesture description at its first semicolon into a direction part and a constraint part.
 * The direction part is a comma-separated list of Node.Dir names and bare parentheses.
 * createPattern turns it into a regex by joining Common fragments between start and end wrappers,
 * and caches the result. The constraint part holds clauses joined by AND, each in the form "left
 * OP right". isAvailableConstraints evaluates them against a Stats, and every clause must hold.
 */
package com.privenex.office.recognizer.algorithm;

import com.privenex.office.recognizer.trace.Node;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class Parser {

	private String mstrExpression = null;
	private String mstrDirectionExpression = null;
	private String mstrConstraintExpression = null;
	private boolean mStrictParseMode = false;
	
	private Pattern mPattern = null;
	
	public Parser(String expression, boolean aStrictParseMode) {
		
		this.mStrictParseMode = aStrictParseMode;
		mstrExpression = expression.trim();
		// Uses indexOf > 0, so a description that starts with ";" is treated entirely as
		// directions with no constraints. For example "N,E;STRAIGHT GT 0.5" splits into "N,E" and
		// "STRAIGHT GT 0.5".
		if(mstrExpression.indexOf(Common.SEMICOLON) > 0){
			mstrDirectionExpression = mstrExpression.substring(0,mstrExpression.indexOf(Common.SEMICOLON));
			mstrConstraintExpression = mstrExpression.substring(mstrExpression.indexOf(Common.SEMICOLON) + 1);
		}else{
			mstrDirectionExpression = mstrExpression;
			mstrConstraintExpression = Common.EMPTY_STRING;
		}
	}
	
	public Pattern createPattern()
	{
		if(mPattern != null){
			return mPattern;
		}
		
		// StringTokenizer drops empty tokens, so "N,,E" parses the same as "N,E".
		StringTokenizer oTokenizer = new StringTokenizer(mstrDirectionExpression,",");
		StringBuilder oStringBuilder = new StringBuilder();
		
		if(mStrictParseMode){
			oStringBuilder.append(Common.START_TIGHT);
		}else{
			oStringBuilder.append(Common.START);
		}
		
		
		while(oTokenizer.hasMoreTokens()){
			
			String token = oTokenizer.nextToken();
			
			// Parenthesis tokens are copied as they are, so a description can group directions.
			// Unbalanced parentheses make Pattern.compile throw PatternSyntaxException.
			if(token.trim().equals(Common.BRACKET_OPEN)) {
				oStringBuilder.append("(");
				continue;
			}else if(token.trim().equals(Common.BRACKET_CLOSE)) {
				oStringBuilder.append(")");
				continue;
			}
			
			Node.Dir eDir = getDir(token);
			// Unknown names are dropped silently. As a trace, "N,E" in loose mode gives
			// "([A-Z]{1,2},){0,1}((N,|NW,|NE,)+(E,|SE,|NE,)+)([A-Z]{1,2},){0,1}".
			if(eDir != null){
				oStringBuilder.append(getDirToString(eDir));
			}
		}
		
		if(mStrictParseMode){
			oStringBuilder.append(Common.END_TIGHT);
		}else{
			oStringBuilder.append(Common.END);
		}
		
		mPattern = Pattern.compile(oStringBuilder.toString());
		
		return mPattern;
	}
	
	public boolean isAvailableConstraints(Stats strokeStatistic)
	{
		// "AND" becomes "#" so that the clauses can be split apart: "STRAIGHT GT 0.5 AND HEIGHT LT
		// 100" gives two clauses. An empty constraint part yields no clauses, and the method
		// returns true.
		String strExpression = mstrConstraintExpression.replace(Common.BooleanOperators.AND.name(), Common.HASH);
		
		StringTokenizer strExpressionTokenizer = new StringTokenizer(strExpression, Common.HASH);
		
		while ( strExpressionTokenizer.hasMoreTokens() ){
			
			String thisExpression = strExpressionTokenizer.nextToken().trim();
			// The default tokenizer splits on whitespace, so the operands and the operator must be
			// space-separated. A clause without exactly three tokens is skipped rather than
			// failed.
			StringTokenizer tokenizer = new StringTokenizer(thisExpression);

			if ( tokenizer.countTokens() != 3 ){
				continue;
			}

			double left     = parseToken(tokenizer.nextToken().trim(),strokeStatistic);
			// Operator names are case-sensitive, and valueOf throws IllegalArgumentException for
			// an unknown one.
			Common.Operator op = Common.Operator.valueOf(tokenizer.nextToken().trim());
			double right    = parseToken(tokenizer.nextToken().trim(),strokeStatistic);

			// Returns false at the first failing clause, and later clauses are not evaluated.
			if (! parseComparison(op, left, right)){
				return false;
			}

		}
		
		return true;
	}

	private double parseToken(final String aToken, final Stats aStats)
	{
		if(isDoubleValue(aToken)){
			return Double.parseDouble(aToken);
		}
		
		// An operand that is neither a number nor an exact Tokens name makes valueOf throw
		// IllegalArgumentException.
		final Common.Tokens oToken = Common.Tokens.valueOf(aToken);
		
		if(oToken!= null){
			return parseDirection(oToken, aStats);
		}
		
		return 0.0d;
	}

	private static boolean isDoubleValue(String aToken)
	{
		boolean rtnStatus = false;

		try{
			// only checks whether the token parses as a number
			Double.parseDouble(aToken);
			rtnStatus = true;
		}
		catch (Exception e) { 
		}
		return rtnStatus;
	}	

	/**
	 * The first switch returns the per-direction counts and the second returns the shape measures.
	 * Tokens matched by neither switch, such as N0 through NW0, yield 0.
	 */
	public static double parseDirection(final Common.Tokens aToken, Stats aStrokeStats){
	
		switch(aToken)
		{
		case N:
			return aStrokeStats.getNorthCount();
			
		case NE:
			return aStrokeStats.getNorthEastCount();
			
		case E:
			return aStrokeStats.getEastCount();
			
		case SE:
			return aStrokeStats.getSouthEastCount();
			
		case S:
			return aStrokeStats.getSouthCount();
			
		case SW:
			return aStrokeStats.getSouthWestCount();
			
		case W:
			return aStrokeStats.getWestCount();
			
		case NW:
			return aStrokeStats.getNorthWestCount();
			
		case NNE:
			return aStrokeStats.getNorthNorthEastCount();
			
		case ENE:
			return aStrokeStats.getEastNorthEastCount();
			
		case ESE:
			return aStrokeStats.getEastSouthEastCount();
			
		case SSE:
			return aStrokeStats.getSouthSouthEastCount();
			
		case SSW:
			return aStrokeStats.getSouthSouthWestCount();
			
		case WSW:
			return aStrokeStats.getWestSouthWestCount();
			
		case WNW:
			return aStrokeStats.getWestNorthWestCount();
			
		case NNW:
			return aStrokeStats.getNorthNorthWestCount();
		}
		

		switch(aToken)
		{
		case STRAIGHT:
			return aStrokeStats.getStright();
		case ORTHOGONAL:
			return aStrokeStats.getOrthogonalCount();
		case DIAGONAL:
			return aStrokeStats.getDiagonalCount();
		case PROXIMITY:
			return aStrokeStats.getProximity();
		case XMEASUABLE:
			return aStrokeStats.getHMeasurablity();
		case YMEASUABLE:
			return aStrokeStats.getVMeasurablity();
		case INCLINATION:
			return aStrokeStats.getInclination();
		case HDIRECTION:
			return aStrokeStats.getHDirection();
		case VDIRECTION:
			return aStrokeStats.getVDirection();
		case ATANGENT:
			return aStrokeStats.getATangent();
		case TANGENT:
			return aStrokeStats.getTangent();
		case HEIGHT:
			return aStrokeStats.getHeight();
		case LONGTOUCH:
			return aStrokeStats.getLongTouch();
		case ANGLE:
			return aStrokeStats.getAngle();
		case AREARATIO:
			return aStrokeStats.getAreaRatio();
		}

		return 0d;
	}

	/**
	 * EQ compares doubles exactly, so a computed stat equals a literal only when the values are
	 * identical.
	 */
	public static boolean parseComparison(final Common.Operator aOperator, double aLeft , double aRight) {
		
		switch(aOperator){
		
		
		case EQ:
			return (aLeft == aRight);
			
		case GT:
			return (aLeft > aRight);
			
		case GTE:
			return (aLeft >= aRight);
			
		case LT:
			return (aLeft < aRight);
			
		case LTE:
			return (aLeft <= aRight);
		}
		
		return false;
	}
	
	/**
	 * Any Node.Dir without a case here maps to the empty string and adds nothing to the pattern.
	 */
	public static String getDirToString(final Node.Dir aDirection)
	{
		switch(aDirection)
		{
		case N:
			return Common.N;
		case NW:
			return Common.NW;
		case W:
			return Common.W;
		case SW:
			return Common.SW;
		case S:
			return Common.S;
		case SE:
			return Common.SE;
		case E:
			return Common.E;
		case NE:
			return Common.NE;


		case N0:
			return Common.N0;
		case NW0:
			return Common.NW0;
		case W0:
			return Common.W0;
		case SW0:
			return Common.SW0;
		case S0:
			return Common.S0;
		case SE0:
			return Common.SE0;
		case E0:
			return Common.E0;
		case NE0:
			return Common.NE0;
			
		case NNE:
			return Common.NNE;
		
		case ENE:
			return Common.ENE;
			
		case ESE:
			return Common.ESE;
			
		case SSE:
			return Common.SSE;
		
		case SSW:
			return Common.SSW;
			
		case WSW:
			return Common.WSW;
		
		case WNW:
			return Common.WNW;
			
		case NNW:
			return Common.NNW;
		
		}

		return Common.EMPTY_STRING;
	}
	
	/**
	 * Scans the enum and compares the trimmed token case-sensitively, so "n" returns null.
	 */
	public static Node.Dir getDir(final String aToken) {
		
			for(Node.Dir eDir : Node.Dir.values()){
				if(eDir.name().equals(aToken.trim())){
					return eDir;
				}
			}
			
			return null; 
	}
	
}
