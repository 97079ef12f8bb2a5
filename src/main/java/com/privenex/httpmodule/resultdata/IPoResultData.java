/*
 * Base for parsed server replies: fills the common result fields (result code and message, device
 * limits, level) from a JSON body using either Jackson or org.json. Subclasses can read further
 * values from mJsonRootNode after parseJsonByJackson has run. The two parsers treat absent keys
 * differently, so a reply's fields depend on which one the caller picks.
 */
package com.privenex.httpmodule.resultdata;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IPoResultData {
    public int resultCode;
    public String resultMsg;
    public int deviceLimit;
    public int level;
    public int mobileDeviceLimit;
    public int pcDeviceLimit;
    public PoHttpRequestData requestData;
    public String requestCategory;
    public String requestSubCategory;


    /**
     * Set only by parseJsonByJackson; both stay null if it is never called or is given an empty
     * string.
     */
    protected ObjectMapper mMapper;
    protected JsonNode mJsonRootNode;

    /**
     * Null or empty input returns at once and leaves every field unchanged; malformed JSON makes
     * readTree throw an IOException. Each field is assigned only when its key exists, so absent
     * keys keep earlier values: a reply of {"resultCode":0} leaves level as it was.
     */
    public void parseJsonByJackson(String jsonStr) throws IOException {
        if (TextUtils.isEmpty(jsonStr)) return;
        mMapper = new ObjectMapper();
        mJsonRootNode = mMapper.readTree(jsonStr);
        if (mJsonRootNode.has("resultCode")) {
            // intValue gives 0 for a node that is not numeric, such as the string "5".
            resultCode = mJsonRootNode.path("resultCode").intValue();
        }
        if (mJsonRootNode.has("resultMsg")) {
            // textValue gives null when resultMsg is not a JSON string.
            resultMsg = mJsonRootNode.path("resultMsg").textValue();
        }
        if (mJsonRootNode.has("deviceLimit")) {
            deviceLimit = mJsonRootNode.path("deviceLimit").intValue();
        }
        if (mJsonRootNode.has("level")) {
            level = mJsonRootNode.path("level").intValue();
        }
        if (mJsonRootNode.has("mobileDeviceLimit")) {
            mobileDeviceLimit = mJsonRootNode.path("mobileDeviceLimit").intValue();
        }
        if (mJsonRootNode.has("pcDeviceLimit")) {
            pcDeviceLimit = mJsonRootNode.path("pcDeviceLimit").intValue();
        }
        mJsonRootNode.path("deviceList");
    }

    /**
     * Unlike the Jackson path, resultCode, resultMsg and deviceLimit are always assigned: a
     * missing resultCode or deviceLimit becomes 0 and a missing resultMsg becomes an empty string,
     * while level and the two device limits below change only when present.
     */
    public void parseJSONString(String jsonStr) throws JSONException {
        if (TextUtils.isEmpty(jsonStr)) return;
        JSONObject obj = new JSONObject(jsonStr);
        resultCode = obj.optInt("resultCode");
        resultMsg = obj.optString("resultMsg");
        obj.optJSONArray("deviceList");
        deviceLimit = obj.optInt("deviceLimit");
        if (obj.has("level")) {
            level = obj.optInt("level");
        }
        if (obj.has("mobileDeviceLimit")) {
            mobileDeviceLimit = obj.optInt("mobileDeviceLimit");
        }
        if (obj.has("pcDeviceLimit")) {
            pcDeviceLimit = obj.optInt("pcDeviceLimit");
        }
    }

}
