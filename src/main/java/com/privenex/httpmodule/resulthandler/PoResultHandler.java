/*
 * Receives finished HTTP results in two ways: as Handler messages with what 256, whose Bundle
 * fields are copied into a PoResultData, or directly from the Volley path through
 * handleVolleyResult. Both routes log the result and pass it to handleJSONresult, which sends HTTP
 * 200 replies to the success branch and everything else to the failure branch. IOException and
 * JSONException from logging or parsing are printed and not passed on.
 */
package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.httpmodule.common.PoHttpLogger;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class PoResultHandler extends Handler {

    protected PoHttpListenerMap mListenerMap = new PoHttpListenerMap();

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 256) {
            PoResultData resultData = new PoResultData();
            // Absent Bundle keys give null for the strings, 0 for the ints and 0L for the file
            // size.
            resultData.result_json = msg.getData().getString("responsejson");
            resultData.path = msg.getData().getString("downloadPath");
            resultData.exceptionData = msg.getData().getString("exceptionData");
            resultData.httpStatusCode = msg.getData().getInt("httpstatuscode");
            resultData.elapsedTime = msg.getData().getInt("endUserResponseTime");
            resultData.fileSize = msg.getData().getLong("filesize");
            resultData.requestData = (PoHttpRequestData) msg.getData().getParcelable("requestData");
            resultData.md5 = msg.getData().getString("md5");

            try {
                PoHttpLogger.getInstance().logResponse(resultData);
                handleJSONresult(resultData);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Every message, whether 256 or not, still reaches the base Handler.
        super.handleMessage(msg);
    }

    public void handleVolleyResult(PoResultData resultData) {
        try {
            PoHttpLogger.getInstance().logResponseForVolley(resultData);
            handleJSONresult(resultData);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleJSONresult(PoResultData resultData) throws JSONException, IOException {
        // Any code other than 200, including 201 or 204, takes the failure branch.
        if (resultData.httpStatusCode == HttpURLConnection.HTTP_OK) {
            if (!TextUtils.isEmpty(resultData.result_json)) {
                // Validates the response body as JSON; throws JSONException otherwise
                JSONObject jsonObject = new JSONObject(resultData.result_json);
            }
            // Reached only when the body is empty or parses as a JSON object; a body such as "[]"
            // throws first, and the success branch is skipped.
            handleJSONSuccessResult(resultData);
        } else {
            handleJSONFailResult(resultData);
        }
    }


    private void handleJSONSuccessResult(PoResultData resultData) throws JSONException, IOException {

        // Both branches dereference requestData, so a result without it throws a
        // NullPointerException, which neither caller catches.
        String url = resultData.requestData.Url;
        int categoryCode = resultData.requestData.categoryCode;
    }

    private void handleJSONFailResult(PoResultData resultData) throws JSONException {

        String url = resultData.requestData.Url;
        int categoryCode = resultData.requestData.categoryCode;
    }
}
