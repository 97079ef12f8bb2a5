/*
 * Writes typed values into one named section of a single JSON object, stored encrypted in a
 * private shared-preferences file. The file name and entry key are both the package name plus
 * AdUtils.getSuffix. Every put reads, decrypts, updates, re-encrypts and commits the whole object
 * at once, so the chained methods need no final apply. The owning PrefStore's JSON check decides
 * whether existing content is kept.
 */
package com.synovan;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefEditor {
    Context context;
    String name;
    final PrefStore store;

    // Writes the value into this editor's section of the encrypted JSON kept in shared preferences
    public void put2(String key, Object value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + AdUtils.getSuffix(context), Context.MODE_PRIVATE);
        String incoming = AdUtils.decrypt(sharedPreferences.getString(context.getPackageName() + AdUtils.getSuffix(context), ""), AdUtils.getKey(context));
        JSONObject jsonObject = new JSONObject();
        // If the decrypted text does not parse as JSON, the else branch builds a new object
        // holding only this section, so sections stored before are lost on this write.
        if(PrefStore.checkJson(store, incoming)){
            try {
                jsonObject = new JSONObject(incoming);
                if(jsonObject.has(name)){
                    JSONObject section = jsonObject.getJSONObject(name);
                    section.put(key, value);
                } else {
                    JSONObject section = new JSONObject();
                    section.put(key, value);
                    jsonObject.put(name, section);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject = new JSONObject();
                JSONObject section = new JSONObject();
                section.put(key, value);
                jsonObject.put(name, section);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // commit writes synchronously, and its boolean result is ignored.
        sharedPreferences.edit().putString(context.getPackageName() + AdUtils.getSuffix(context), AdUtils.encrypt(jsonObject.toString(), AdUtils.getKey(context))).commit();
    }

    public PrefEditor put(String key, Object value) {
        put2(key, value);
        return this;
    }

    // put2 already commits each value, so there is nothing left to apply.
    public void apply() {
    }

    public boolean isReady() {
        return true;
    }

    public PrefEditor putBoolean(String key, boolean val) {
        put2(key, val);
        return this;
    }

    public PrefEditor putInt(String key, int val) {
        put2(key, val);
        return this;
    }

    public PrefEditor putFloat(String key, float val) {
        put2(key, val);
        return this;
    }

    public PrefEditor(PrefStore store, Context context, String name){
        this.store = store;
        this.context = context;
        this.name = name;
    }

    public PrefEditor putLong(String key, long val) {
        put2(key, val);
        return this;
    }

    public PrefEditor putString2(String key, String val) {
        put2(key, val);
        return this;
    }
}
