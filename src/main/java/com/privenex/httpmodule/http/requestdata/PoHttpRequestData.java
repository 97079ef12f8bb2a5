/*
 * Carries one HTTP request's URL, JSON body, category codes, listener key, start time and
 * priority, and lets it cross a Parcel, the form PoResultHandler reads back from a message Bundle.
 * Only the URL, the JSON body and the two category codes are written and read; the listener key,
 * start time and priority take their defaults on the receiving side.
 */
package com.privenex.httpmodule.http.requestdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import org.json.JSONObject;

public class PoHttpRequestData implements Parcelable {
    public String Url;
    public JSONObject JsonParam;
    public int categoryCode;
    public int subCategoryCode;
    public int listenerKey;
    public long startMills;
    public Request.Priority priority = Request.Priority.NORMAL;

    public PoHttpRequestData(){
       	
    }
    
    public PoHttpRequestData(Parcel in) {
        Url = in.readString();
        try {
            // A null JsonParam is written as an empty string, which JSONObject rejects; the catch
            // prints the error and JsonParam stays null, so the null survives the round trip.
            JsonParam = new JSONObject(in.readString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads must follow the order writeToParcel writes: string, string, int, int.
        categoryCode = in.readInt();
        subCategoryCode = in.readInt();
    }

    public static final Creator<PoHttpRequestData> CREATOR = new Creator<PoHttpRequestData>() {
        @Override
        public PoHttpRequestData createFromParcel(Parcel source) {
            return new PoHttpRequestData(source);
        }

        @Override
        public PoHttpRequestData[] newArray(int size) {
            return new PoHttpRequestData[size];
        }
    };

	public PoHttpRequestData(String Url, JSONObject JsonParam,int categoryCode,int subCategoryCode) {
		this.Url = Url;
		this.JsonParam = JsonParam;
		this.categoryCode = categoryCode;
		this.subCategoryCode = subCategoryCode;
		// startMills is set only by this constructor; the no-arg and Parcel constructors leave it
		// 0.
		this.startMills = System.currentTimeMillis();
	}
	
	public void setReqeustPriority(Request.Priority priority) {
		this.priority = priority;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Url);
		if(JsonParam != null)
			dest.writeString(JsonParam.toString());
		else
			dest.writeString("");
		dest.writeInt(categoryCode);
		dest.writeInt(subCategoryCode);
	}
}
