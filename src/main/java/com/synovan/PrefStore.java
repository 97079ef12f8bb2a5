/*
 * Reads typed values from one named section of the same encrypted JSON that PrefEditor writes, and
 * hands out a PrefEditor bound to the same name. Each getter decrypts and parses the whole stored
 * object again, then leaves key lookup and default handling to JsonValues.
 */
package com.synovan;

import android.content.Context;
import android.content.SharedPreferences;

import com.ads.JsonValues;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefStore {
    String name;
    Context context;
    PrefEditor editor;
    public static boolean debug;

    /**
     * PrefEditor reaches this through checkJson to decide whether stored content can be merged.
     * Any text that JSONObject cannot parse counts as not JSON.
     */
    private boolean isJson(String json){
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException jex) {
            return false;
        }
    }

    public PrefEditor getEditor(){
        return editor;
    }

    public int getInt(String key, int defVal) {
        return JsonValues.get(getSection(context), key, defVal);
    }

    // Reads this store's section from the encrypted JSON kept in shared preferences
    public JSONObject getSection(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + AdUtils.getSuffix(context), Context.MODE_PRIVATE);
        String incoming = AdUtils.decrypt(sharedPreferences.getString(context.getPackageName() + AdUtils.getSuffix(context), ""), AdUtils.getKey(context));
        if(isJson(incoming)){
            try {
                JSONObject json = new JSONObject(incoming);
                if(json.has(name)){
                    return json.getJSONObject(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public float getFloat(String key, float defVal) {
        return JsonValues.get(getSection(context), key, defVal);
    }

    public boolean getBoolean(String key, boolean defVal) {
        return JsonValues.get(getSection(context), key, defVal);
    }

    public PrefStore(Context context, String name){
        // The store keeps the application context, but the editor is built with the context passed
        // in.
        this.context = context.getApplicationContext();
        this.name = name;
        this.editor = new PrefEditor(this, context, name);
    }

    public String getString2(String key, String defVal) {
        return JsonValues.get(getSection(context), key, defVal);
    }

    public long getLong(String key, long defVal) {
        return JsonValues.get(getSection(context), key, defVal);
    }

    public String getName(){
        return name;
    }

    static boolean checkJson(PrefStore store, String json) {
        return store.isJson(json);
    }

}
