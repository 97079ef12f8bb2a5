package com.privenex.office.recognizer.algorithm;

import java.util.ArrayList;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GestureMatcher {
	
	/**
	 * name of the gesture I am representing
	 */
	private String mGestureName = null;
	
	/**
	 * description string of the gesture I am representing
	 */
	private String  mDescription = null;
	
	/**
	 * pattern class to match string pattern
	 */
	private Pattern mPattern = null;
	private Parser mParser = null;
	
	
	public GestureMatcher(String aGestureName,String aDescription, boolean aStrictParseMode) {
		
		mGestureName = aGestureName;
		mDescription = aDescription;
		
		// The parser builds the regex once and keeps the constraint part for isMatch(LineInfo).
		mParser = new Parser(mDescription, aStrictParseMode);
		mPattern = mParser.createPattern();
	}
	
	/**
	 * No parser is built here, so isMatch(LineInfo) always returns false for matchers made this
	 * way.
	 */
	public GestureMatcher(String aPatter) {
		mPattern = Pattern.compile(aPatter);
	}
	
	// matches direction string as well as calculates stroke stats
	// along the way
	public boolean isMatch(LineInfo aLineInfo) {
		
		if(mParser == null){
			return false;
		}
		
		// The whole direction string must match, not just a part of it.
		Matcher m = mPattern.matcher(aLineInfo.getString());
		boolean regexMatches   = m.matches();
		// Evaluated even when the regex fails; both results must be true.
		boolean constraints    = mParser.isAvailableConstraints(aLineInfo.getStats());
		
		return ( regexMatches && constraints );
	}
	
	public boolean isMatch(String aLineString,
								 ArrayList<String> aParsedStrings,
								 ArrayList<Integer> aParsedGroupPos){
		Matcher m = mPattern.matcher(aLineString);
		boolean regexMatches   = m.matches();
		if(regexMatches) {
			int nGroupSize = m.groupCount();
			// Starts at group 1 and runs through groupCount, so every capturing group is
			// copied. Start and end are added as pairs per group.
			for(int nIndex = 1; nIndex <= nGroupSize ; nIndex++){
				aParsedStrings.add(m.group(nIndex));
				aParsedGroupPos.add(m.start(nIndex));
				aParsedGroupPos.add(m.end(nIndex));
			}
		}
		
		return regexMatches;
	}
	
	public MatchResult isMatch(String aLineString) {
		Matcher m = mPattern.matcher(aLineString);
		boolean regexMatches   = m.matches();
		// Returns null instead of false on no match.
		return regexMatches ? m.toMatchResult() : null;
	}

}
