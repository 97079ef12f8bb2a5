/*
 * Describes one conditional-format choice: its icon and text resource ids, the engine rule type,
 * the rule group it came from, and a string rule value that starts as "0". Screens build items
 * with the engine type already mapped by getConditionalFormatType from a group and a position.
 * They may overwrite the rule value after asking the user for a number, then hand the item to the
 * sheet editor. getUserInputType reads the stored engine type to decide whether a value must be
 * asked for, and of what kind.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.conditionalformat;

import com.privenex.office.evengine.E.EV_SHEET_CONDITIONALFORMAT_TYPE;

public class CFItem implements EV_SHEET_CONDITIONALFORMAT_TYPE {

	/**
	 * Resource ids in these three fields use -1 for "none"; the adapter skips setting an image or
	 * text when it sees -1.
	 */
	public int nIconImageResId;
	public int nIconSubTextResId;
	public int nIconDescriptionResId;
	/**
	 * Holds the engine type, not a position, so it is compared against the mapped values (0, 1, 3,
	 * 6, 7 to 10) in getUserInputType.
	 */
	public int nCFRuleType;
	public int nCFRuleTypeGroup;
	/**
	 * Stays "0" unless setRuleValue replaces it; the data bars screen stores whole-number text
	 * such as "-3".
	 */
	private String strRuleValue;
	public enum UserInputType {
		NONE,
		PERCENT,
		COUNTING_NUMBER,
		UNSIGNED_FLOATING_NUMBER,
		SIGNED_FLOATING_NUMBER,
		TEXT
	}

	public CFItem(int imgResId, int textResId, int descriptionResId, int ruleType, int ruleTypeGroup) {
		nIconImageResId = imgResId;
		nIconSubTextResId = textResId;
		nIconDescriptionResId = descriptionResId;
		nCFRuleType = ruleType;
		nCFRuleTypeGroup = ruleTypeGroup;
		strRuleValue = "0";
	}

	public void setRuleValue(String value) {
		strRuleValue = value;
	}

	public String getRuleValue() {
		return strRuleValue;
	}

	/**
	 * Maps a rule type group and a position within it to the engine's conditional format type.
	 *
	 * @param ruleTypeGroup CFRuleTypeGroup
	 * @param position pos
	 * @return engine conditional format type, or -1 if unknown
	 */
	public static int getConditionalFormatType(int ruleTypeGroup, int position) {
		// Stays -1 for an unknown group or a position past the end of its group's table; for
		// example HIGHLIGHT_CELLS with position 4 returns -1.
		int nCFEngineType = -1;
		switch(ruleTypeGroup) {
			case CFRuleTypeGroup.HIGHLIGHT_CELLS:
				switch(position) {
					case 0:
						nCFEngineType = 0;
						break;
					case 1:
						nCFEngineType = 1;
						break;
					case 2:
						nCFEngineType = 3;
						break;
					case 3:
						nCFEngineType = 6;
						break;
				}
				break;
			case CFRuleTypeGroup.TOP_BOTTOM:
				switch(position) {
					case 0:
						nCFEngineType = 7;
						break;
					case 1:
						nCFEngineType = 8;
						break;
					case 2:
						nCFEngineType = 9;
						break;
					case 3:
						nCFEngineType = 10;
						break;
				}
				break;
			// Positions 0 to 11 map to position + 13; for example position 8 gives 21.
			case CFRuleTypeGroup.DATA_BARS:
				switch(position) {
					case 0:
						nCFEngineType = 13;
						break;
					case 1:
						nCFEngineType = 14;
						break;
					case 2:
						nCFEngineType = 15;
						break;
					case 3:
						nCFEngineType = 16;
						break;
					case 4:
						nCFEngineType = 17;
						break;
					case 5:
						nCFEngineType = 18;
						break;
					case 6:
						nCFEngineType = 19;
						break;
					case 7:
						nCFEngineType = 20;
						break;
					case 8:
						nCFEngineType = 21;
						break;
					case 9:
						nCFEngineType = 22;
						break;
					case 10:
						nCFEngineType = 23;
						break;
					case 11:
						nCFEngineType = 24;
						break;
				}
				break;
			// Positions 0 to 11 map to position + 25; for example position 3 gives 28.
			case CFRuleTypeGroup.COLOR_SCALES:
				switch(position) {
					case 0:
						nCFEngineType = 25;
						break;
					case 1:
						nCFEngineType = 26;
						break;
					case 2:
						nCFEngineType = 27;
						break;
					case 3:
						nCFEngineType = 28;
						break;
					case 4:
						nCFEngineType = 29;
						break;
					case 5:
						nCFEngineType = 30;
						break;
					case 6:
						nCFEngineType = 31;
						break;
					case 7:
						nCFEngineType = 32;
						break;
					case 8:
						nCFEngineType = 33;
						break;
					case 9:
						nCFEngineType = 34;
						break;
					case 10:
						nCFEngineType = 35;
						break;
					case 11:
						nCFEngineType = 36;
						break;
				}
				break;
			// Unlike the other groups, these three positions map to values that are not
			// consecutive.
			case CFRuleTypeGroup.ICON_SET:
				switch(position) {
					case 0:
						nCFEngineType = 37;
						break;
					case 1:
						nCFEngineType = 48;
						break;
					case 2:
						nCFEngineType = 53;
						break;
				}
				break;
			// The position is ignored here, so any position gives 57.
			case CFRuleTypeGroup.DELETE_RULE:
				// Delete Rule
				nCFEngineType = 57;
				break;
		}
		return nCFEngineType;
	}

	public UserInputType getUserInputType() {
		UserInputType type;

		// Cases 0, 1 and 3 are the engine types for highlight positions 0 to 2. Cases 7 to 10 are
		// the top/bottom ones, split between counts (7, 9) and percents (8, 10). Every other type,
		// including all data bar, color scale, icon set and delete values, falls to NONE.
		switch(nCFRuleType) {

			case 0:
			case 3:
			case 1:
				type = UserInputType.SIGNED_FLOATING_NUMBER;


				break;
			case 6:
				// TODO: Support text input type
				type = UserInputType.NONE;
				break;
			case 7:
			case 9:
				type = UserInputType.COUNTING_NUMBER;
				break;
			case 8:
			case 10:
				type = UserInputType.PERCENT;
				break;

			default:
				type = UserInputType.NONE;
				break;
		}

		return type;

	}

}
