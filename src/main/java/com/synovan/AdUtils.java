package com.synovan;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the ad code: the encrypted preference store, the remote configuration fetch and
 * event reports. There is no ad server here, so nothing is fetched and no report is sent.
 */
public class AdUtils {
    /** Non-zero switches the image loaders to their one-chunk mode after each run. */
    public static int mode = 0;

    /**
     * Builds a new PrefStore on every call.
     */
    public static PrefStore getPrefStore(Context context, String name, int mode) {
        return new PrefStore(context, name);
    }

    /** Suffix of the preference file (and key) that holds every store's sections. */
    static String getSuffix(Context context) {
        return "_ad_store";
    }

    static String getKey(Context context) {
        // The package name is the key, so each package reads only what it wrote itself.
        return context.getPackageName();
    }

    /** AES with a key derived from the given key; Base64 text out. */
    static String encrypt(String plain, String key) {
        try {
            // PKCS5 pads to 16-byte blocks: a 5-byte value encrypts to 16 bytes, which is 24
            // Base64 characters.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("AdUtils", "encrypt failed", e);
            return "";
        }
    }

    /** The inverse of encrypt; "" for an empty or unreadable value. */
    static String decrypt(String encrypted, String key) {
        if (TextUtils.isEmpty(encrypted))
            return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A wrong key, bad Base64 and bad padding all give "".
            return "";
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // Only the first 16 bytes of the SHA-256 digest are used, which gives an AES-128 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    /** Seconds since the epoch, the time unit of the reports. */
    static long getTime() {
        // Example: 1,700,000,000,500 ms gives 1,700,000,000 s.
        return System.currentTimeMillis() / 1000L;
    }

    /** No report server is reachable here, so the event is only logged. */
    static void report(String token, String event, long time) {
        Log.d("AdUtils", "report not sent at " + time);
    }

    /** No configuration server is reachable here, so there is nothing fetched. */
    static String fetch(String key) {
        return null;
    }

    static void showResult(Context context, String result) {
        // A null or empty result shows no toast.
        if (!TextUtils.isEmpty(result))
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
    }
}
