/*
 * Keeps ad placement settings in memory and in shared preferences, turning a JSON array of scene
 * objects into a map with one group per show location. Each array element passes through
 * convertJsonData, whose setters copy and translate fields, and then through
 * advertisementClassified, which keeps the first group seen for each location. The constructor
 * fills the map from the stored text. saveAdGroupInfo builds a fresh map, compares it with the
 * current one, swaps it in and writes the array back. getInstance creates the one shared object on
 * its first call and immediately saves a built-in default array chosen from a remote config value.
 */
package com.privenex.common.polink;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is package-private, so code outside this package reaches the object through the
 * static getInstance accessor.
 */
public class PoAdvertisementGroupData {

	/**
	 * Private preferences file that holds the array text under a single key; it is read once at
	 * construction and written on every save.
	 */
	private SharedPreferences mPref;
	/**
	 * Current groups keyed by show location. getAdGroupList hands out this same object, and saves
	 * clear and refill it in place rather than replacing the reference.
	 */
	private HashMap<PoAdvertisementGroupInfo.PoAdShowLocation, PoAdvertisementGroupInfo> mAdGroupMap;
	/**
	 * Last array loaded or accepted for saving; stays null when nothing was stored at
	 * construction.
	 */
	private JSONArray mJsAdvertisementList;

	/**
	 * The order matters here: the preferences handle and the map must exist before loadAdInfo
	 * reads the one and fills the other.
	 */
	PoAdvertisementGroupData() {
		mPref = CommonContext.getApplicationContext().getSharedPreferences("ad_info_key", Context.MODE_PRIVATE);
		mAdGroupMap = new HashMap<>();
		loadAdInfo();
	}

	/**
	 * Rebuilds the map from the stored text. A missing key yields null, which TextUtils.isEmpty
	 * treats like an empty string, so nothing is parsed and the map stays empty.
	 */
	private void loadAdInfo() {
		try {
			String json = mPref.getString("ad_info_list", null);
			if (!TextUtils.isEmpty(json)) {
				mJsAdvertisementList = new JSONArray(json);
			}

			if (mJsAdvertisementList != null) {
				int size = mJsAdvertisementList.length();
				for (int i = 0; i < size; i++) {
					// Groups go straight into mAdGroupMap, so for any location the first element
					// in the stored array wins.
					JSONObject ojsfile = (JSONObject)mJsAdvertisementList.get(i);
					PoAdvertisementGroupInfo groupInfo = convertJsonData(ojsfile);
					advertisementClassified(groupInfo, mAdGroupMap);
				}
			}
		}
		catch (JSONException e) {
			// The exception is only printed, so a corrupt stored array ends the loop early; groups
			// added before the failing element stay in the map.
			e.printStackTrace();
		}
	}

	/**
	 * Entry point for a new array. A non-empty array is parsed and saved, and the result says
	 * whether the groups differ from the current ones. Null or an empty array instead clears
	 * everything through resetAdInfo, and this method then returns false even if groups existed
	 * before.
	 */
	public boolean updateAdGroupInfo(JSONArray _jsAdvertisementList) {
		boolean isModifiedAdGroupInfo = false;
		if (_jsAdvertisementList != null && _jsAdvertisementList.length() != 0) {
			isModifiedAdGroupInfo = saveAdGroupInfo(_jsAdvertisementList);
		} else {
			resetAdInfo();
		}
		return isModifiedAdGroupInfo;
	}

	/**
	 * Parses every element into a fresh map before touching mAdGroupMap, so the change check can
	 * still see the old groups. If parsing throws, the catch skips the swap and the write, so the
	 * map and stored text keep their previous contents, although mJsAdvertisementList already
	 * points at the new array. That path returns false.
	 */
	private boolean saveAdGroupInfo(JSONArray jsAdvertisementList) {
		boolean isModifiedAdGroupInfo = false;
		try {
			mJsAdvertisementList = jsAdvertisementList;

			HashMap<PoAdvertisementGroupInfo.PoAdShowLocation, PoAdvertisementGroupInfo> mNewAdGroupMap = new HashMap<>();
			int size = jsAdvertisementList.length();
			for (int i = 0; i < size; i++) {
				JSONObject ojsfile = (JSONObject)jsAdvertisementList.get(i);
				PoAdvertisementGroupInfo groupInfo = convertJsonData(ojsfile);
				advertisementClassified(groupInfo, mNewAdGroupMap);
			}

			// This must run before the clear below. Once the swap is done, both maps hold the same
			// groups and the check would always report false.
			isModifiedAdGroupInfo = isModifiedAdvertiseGroupData(mNewAdGroupMap);
			CoLog.d("Ad Group Data", "saveAdGroupInfo isModifiedAdvertiseGroupData = " + isModifiedAdGroupInfo);

			// Clearing and refilling keeps the same map object, so references obtained earlier
			// from getAdGroupList see the new groups.
			mAdGroupMap.clear();
			mAdGroupMap.putAll(mNewAdGroupMap);

			SharedPreferences.Editor editor = mPref.edit();
			// The text stored is the array's toString form, which loadAdInfo parses back on the
			// next construction. apply writes asynchronously, but the in-memory map is already
			// updated at this point.
			editor.putString("ad_info_list", jsAdvertisementList.toString());
			editor.apply();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return isModifiedAdGroupInfo;
	}

	/**
	 * Returns true when the maps differ in size, when a new location is missing from the old map,
	 * when a group's vendor priority list differs in length or in any element at the same index,
	 * or when count differs. Other fields, such as position, sizes or condition, are not compared,
	 * so changing only those reports false. Example: old list [P, R] and new list [R, P] have
	 * equal lengths but differ at index 0, giving true.
	 */
	private boolean isModifiedAdvertiseGroupData(HashMap<PoAdvertisementGroupInfo.PoAdShowLocation, PoAdvertisementGroupInfo> newAdGroupMap) {
		if (newAdGroupMap.size() != mAdGroupMap.size())
			return true;

		Set<PoAdvertisementGroupInfo.PoAdShowLocation> keys = newAdGroupMap.keySet();
		for(PoAdvertisementGroupInfo.PoAdShowLocation key: keys){
			// Equal sizes plus every new key being found in the old map means the two key sets are
			// identical, so no reverse check is needed.
			PoAdvertisementGroupInfo preGroupInfo = mAdGroupMap.get(key);
			if (preGroupInfo == null)
				return true;
			PoAdvertisementGroupInfo newGroupInfo = newAdGroupMap.get(key);

			if (newGroupInfo.vendorPriorityList.size() != preGroupInfo.vendorPriorityList.size())
				return true;
			for (int i = 0; i < newGroupInfo.vendorPriorityList.size(); i++) {
				if (!newGroupInfo.vendorPriorityList.get(i).equals(preGroupInfo.vendorPriorityList.get(i)))
					return true;
			}
			if (newGroupInfo.count != preGroupInfo.count)
				return true;
		}

		return false;
	}


	/**
	 * Empties the array and the map, then saves the empty array so the stored text becomes an
	 * empty JSON array. The map is cleared first, so the comparison inside saveAdGroupInfo sees
	 * two empty maps and returns false; this method discards that result.
	 */
	public void resetAdInfo() {
		mJsAdvertisementList = new JSONArray();
		mAdGroupMap.clear();
		saveAdGroupInfo(mJsAdvertisementList);
	}

	/**
	 * Adds the group only when its location is not yet present. For duplicate locations, the
	 * earliest element in the array is kept and later ones are dropped. Groups whose location was
	 * never assigned by setShowLocation all share the same key value, so only the first of them is
	 * kept.
	 */
	private void advertisementClassified(PoAdvertisementGroupInfo poAdInfo, HashMap<PoAdvertisementGroupInfo.PoAdShowLocation, PoAdvertisementGroupInfo> adMap) {

		if (adMap.containsKey(poAdInfo.showLocation) == false) {
			adMap.put(poAdInfo.showLocation, poAdInfo);
		}
	}

	/**
	 * Returns the live map itself. Changes a caller makes to it alter this object's state, and
	 * later saves clear and refill it.
	 */
	public HashMap<PoAdvertisementGroupInfo.PoAdShowLocation, PoAdvertisementGroupInfo> getAdGroupList() {
		return mAdGroupMap;
	}


	// Advertisement Group data convert
	private PoAdvertisementGroupInfo convertJsonData(JSONObject oJSAdSceneInfo) throws JSONException {
		// Builds one group from one scene object. setShowLocation must come after setScenarioId,
		// because it derives the location from the scenario already stored on the group.
		PoAdvertisementGroupInfo poAdInfoData = new PoAdvertisementGroupInfo();
		setVendorType(oJSAdSceneInfo, poAdInfoData);
		setVendorTypes(oJSAdSceneInfo, poAdInfoData);
		setScenarioId(oJSAdSceneInfo, poAdInfoData);
		setSceneType(oJSAdSceneInfo, poAdInfoData);

		poAdInfoData.position = oJSAdSceneInfo.optInt("position");

		setCondition(oJSAdSceneInfo, poAdInfoData);
		setShowLocation(poAdInfoData);
		setTypeDesign(oJSAdSceneInfo, poAdInfoData);

		// Each optInt falls back to 0 when the key is absent or not numeric, so a missing field
		// cannot be told apart from an explicit 0.
		poAdInfoData.maxPositionLandscape = oJSAdSceneInfo.optInt("maxPositionLandscape");
		poAdInfoData.maxPositionPortrait = oJSAdSceneInfo.optInt("maxPositionPortrait");
		poAdInfoData.autoRefresh = oJSAdSceneInfo.optInt("autoRefresh");
		poAdInfoData.startExposeHour = oJSAdSceneInfo.optInt("startExposeHour");
		poAdInfoData.endExposeHour = oJSAdSceneInfo.optInt("endExposeHour");
		poAdInfoData.adWidth = oJSAdSceneInfo.optInt("adWidth");
		poAdInfoData.adHeight = oJSAdSceneInfo.optInt("adHeight");
		poAdInfoData.count = oJSAdSceneInfo.optInt("count");
		return poAdInfoData;
	}

	/**
	 * Compares the vendorType string, ignoring case, against two enum constant names. optString
	 * gives an empty string for a missing key, which matches neither, and then the field is left
	 * as it was.
	 */
	private void setVendorType(JSONObject oJSAdSceneInfo, PoAdvertisementGroupInfo poAdInfoData) {
		String vendorType = oJSAdSceneInfo.optString("vendorType");
		if (vendorType != null) {
			if (vendorType.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdVendorType.ADMOB.toString())) {
				poAdInfoData.vendorType = PoAdvertisementGroupInfo.PoAdVendorType.ADMOB;
			} else if (vendorType.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdVendorType.CAULY.toString())) {
				poAdInfoData.vendorType = PoAdvertisementGroupInfo.PoAdVendorType.CAULY;
			}
		}
	}

	/**
	 * Splits the string on semicolons into an ordered priority list, so the order in the string
	 * becomes the priority order. A token is kept only if it equals an enum constant name exactly,
	 * case included. Example: "P;q;R", where only P and R are constant names, appends [P, R].
	 * Tokens are appended to whatever list the new group already holds.
	 */
	private void setVendorTypes(JSONObject oJSAdSceneInfo, PoAdvertisementGroupInfo poAdInfoData) {
		String vendorTypes = oJSAdSceneInfo.optString("vendorTypes");
		if (!TextUtils.isEmpty(vendorTypes)) {
			// String.split drops trailing empty strings, so "P;R;" gives two tokens. An empty
			// token from ";;" fails the name check and is skipped.
			String[] newAdVendorTypes = vendorTypes.split(";");
			try {
				for (String str : newAdVendorTypes) {
					// Checking the name first keeps valueOf from throwing IllegalArgumentException
					// on unknown names, so one bad token does not abort the rest.
					if (isAvailableAdVendorType(str) == true) {
						poAdInfoData.vendorPriorityList.add(PoAdvertisementGroupInfo.PoAdVendorType.valueOf(str));
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Scans every enum constant and compares its toString with exact, case-sensitive equality,
	 * stopping at the first match.
	 */
	private boolean isAvailableAdVendorType(String vendorTypes) {
		boolean isAvailable = false;
		PoAdvertisementGroupInfo.PoAdVendorType[] adVendorTypes = PoAdvertisementGroupInfo.PoAdVendorType.values();
		for (PoAdvertisementGroupInfo.PoAdVendorType adVendorType : adVendorTypes) {
			if (adVendorType.toString().equals(vendorTypes) == true) {
				isAvailable = true;
				break;
			}
		}

		return isAvailable;
	}


	/**
	 * Maps the integer adScenarioId to the enum constant whose ordinal equals it, so the stored
	 * ids depend on the declaration order of that enum; reordering or inserting constants changes
	 * which scenario each id selects. A missing key gives -1 and is skipped. An id that matches
	 * none of the listed constants leaves scenarioId unchanged.
	 */
	private void setScenarioId(JSONObject oJSAdSceneInfo, PoAdvertisementGroupInfo poAdInfoData) {
		int scenarioId = oJSAdSceneInfo.optInt("adScenarioId", -1);
		if (scenarioId != -1) {
			if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_4.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_4;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_10.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_10;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_4.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_4;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_10.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_10;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Share_Document_List_4.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Share_Document_List_4;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Favorite_Document_List_4.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Favorite_Document_List_4;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Cloud_Document_List_4.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Cloud_Document_List_4;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Local_Document_List_4.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Local_Document_List_4;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_TOP.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_TOP;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_BOTTOM.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_BOTTOM;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application_Dialog.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application_Dialog;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Editor.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Editor;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Editor_Task_Kill.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Editor_Task_Kill;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Interstitial.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Interstitial;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.PdfExportRewarded.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.PdfExportRewarded;
			} else if (scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.SettingBanner.ordinal()) {
				poAdInfoData.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.SettingBanner;
			}
		}
	}

	/**
	 * Compares the string, ignoring case, against three scene constant names. A missing key or an
	 * unmatched string leaves sceneType unset.
	 */
	private void setSceneType(JSONObject oJSAdSceneInfo, PoAdvertisementGroupInfo poAdInfoData) {
		String sceneType = oJSAdSceneInfo.optString("sceneType");
		if (sceneType != null) {
			if (sceneType.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdSceneType.LIST.toString())) {
				poAdInfoData.sceneType = PoAdvertisementGroupInfo.PoAdSceneType.LIST;
			} else if (sceneType.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdSceneType.EXIT.toString())) {
				poAdInfoData.sceneType = PoAdvertisementGroupInfo.PoAdSceneType.EXIT;
			} else if (sceneType.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdSceneType.NORMAL.toString())) {
				poAdInfoData.sceneType = PoAdvertisementGroupInfo.PoAdSceneType.NORMAL;
			}
		}
	}

	/**
	 * Follows the same pattern for the display condition, with three accepted names; anything else
	 * leaves condition untouched.
	 */
	private void setCondition(JSONObject oJSAdSceneInfo, PoAdvertisementGroupInfo poAdInfoData) {
		String condition = oJSAdSceneInfo.optString("condition");
		if (condition != null) {
			if (condition.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdCondition.ALWAYS.toString())) {
				poAdInfoData.condition = PoAdvertisementGroupInfo.PoAdCondition.ALWAYS;
			} else if (condition.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdCondition.ONCE_PER_DAY.toString())) {
				poAdInfoData.condition = PoAdvertisementGroupInfo.PoAdCondition.ONCE_PER_DAY;
			} else if (condition.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdCondition.LAUNCH_APP.toString())) {
				poAdInfoData.condition = PoAdvertisementGroupInfo.PoAdCondition.LAUNCH_APP;
			}
		}
	}

	/**
	 * Folds scenarios into locations: all list and home-card scenarios share one location, the two
	 * exit scenarios share another, and the two editor scenarios a third. Because
	 * advertisementClassified keeps one group per location, an array holding Exit_Application and
	 * then Exit_Application_Dialog keeps only the first. A null or unlisted scenario leaves
	 * showLocation unset.
	 */
	private void setShowLocation(PoAdvertisementGroupInfo poAdInfoData) {
		if (poAdInfoData.scenarioId != null) {
			if (poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_4)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_10)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_4)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_10)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Share_Document_List_4)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Favorite_Document_List_4)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Cloud_Document_List_4)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Local_Document_List_4)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_TOP)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_BOTTOM)) {
				poAdInfoData.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE;
			} else if (poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application_Dialog)) {
				poAdInfoData.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.EXIT;
			} else if (poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Editor)
					|| poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Editor_Task_Kill)) {
				poAdInfoData.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR;
			} else if (poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Interstitial)) {
				poAdInfoData.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL;
			} else if (poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.PdfExportRewarded)) {
				poAdInfoData.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.REWARDED_PDF_EXPORT;
			} else if (poAdInfoData.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.SettingBanner)) {
				poAdInfoData.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.SETTING;
			}
		}
	}

	/**
	 * Unlike the other setters, this uses an exact, case-sensitive match against six literal
	 * strings. A missing key gives an empty string, and any value not listed leaves typeDesign
	 * unset.
	 */
	private void setTypeDesign( JSONObject oJSAdSceneInfo, PoAdvertisementGroupInfo poAdInfoData ) {

		String typeDesign = oJSAdSceneInfo.optString( "typeDesign" );
		if( "EDIT_BANNER_ABTEST1".equals( typeDesign ) ) {
			poAdInfoData.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.STYLE_A_TEST;

		} else if( "EDIT_BANNER_ABTEST2".equals( typeDesign ) ) {
			poAdInfoData.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.STYLE_B_TEST;

		} else if( "EDIT_BANNER_ABTEST_FIX1".equals( typeDesign ) ) {
			poAdInfoData.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.STYLE_A;

		} else if( "EDIT_BANNER_ABTEST_FIX2".equals( typeDesign ) ) {
			poAdInfoData.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.STYLE_B;

		}else if( "RELAUNCH_EXPOSE".equals( typeDesign ) ) {
			poAdInfoData.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE;

		}else if( "RELAUNCH_EXPOSE_NOT".equals( typeDesign ) ) {
			poAdInfoData.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE_NOT;

		}
	}


	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	public static PoAdvertisementGroupData poAdvertisementGroupData;

	/**
	 * Reads the remote mediation value on every call but uses it only when no instance exists yet.
	 * On that first call it constructs the object, which loads any stored array, and then saves a
	 * built-in array that replaces both the loaded map and the stored text. The loaded groups only
	 * serve as the baseline for the change check, whose result is dropped. Later calls return the
	 * same object unchanged.
	 */
	public static PoAdvertisementGroupData getInstance() throws JSONException {

		String adMediation = FirebaseRemoteConfigModule.getInstance().getConfigValue( "adMediation" );

		if (poAdvertisementGroupData == null) {
			JSONArray jsAdvertisementList;
			// The value is compared ignoring case; a null value takes the default branch.
			if(adMediation != null && adMediation.equalsIgnoreCase( "adx" )) {

				// Both built-in arrays carry the same scenario ids and the same position, size,
				// refresh, count and design values. They differ only in vendorType and
				// vendorTypes, with this branch putting one more vendor ahead in each priority
				// list.
				jsAdvertisementList = new JSONArray("[\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":0,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":2,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":4,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":7,\"condition\":\"ALWAYS\",\"position\":1,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":8,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"typeDesign\":\"EDIT_BANNER_STYLE_A\",\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":22,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":23,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":24,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":25,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":33,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"typeDesign\":\"RELAUNCH_EXPOSE\",\"count\":1000,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":34,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":10,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":35,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":30,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":36,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADX\",\"vendorTypes\":\"ADX;ADFIT\",\"adScenarioId\":37,\"condition\":\"ALWAYS\",\"position\":6,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0}\n]");
			} else {
				// Used when the remote value is null or anything other than the one tested above.
				jsAdvertisementList = new JSONArray("[\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":0,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":2,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":4,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":7,\"condition\":\"ALWAYS\",\"position\":1,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":8,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"typeDesign\":\"EDIT_BANNER_STYLE_A\",\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":22,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":23,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":24,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":25,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":33,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"typeDesign\":\"RELAUNCH_EXPOSE\",\"count\":1000,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":34,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":10,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":35,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":30,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":36,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n\t{\"vendorType\":\"ADFIT\",\"vendorTypes\":\"ADFIT\",\"adScenarioId\":37,\"condition\":\"ALWAYS\",\"position\":6,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0}\n]");
			}

			poAdvertisementGroupData = new PoAdvertisementGroupData();
			// Saving right after construction makes the built-in array the active and stored
			// configuration until updateAdGroupInfo supplies another.
			poAdvertisementGroupData.saveAdGroupInfo(jsAdvertisementList);
		}

		return poAdvertisementGroupData;
	}

}
