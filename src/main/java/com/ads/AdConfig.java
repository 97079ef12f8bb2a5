/*
 * Static ad manager. It reads a Base64-encoded JSON configuration from a preference store, picks
 * the entry for a placement, counts impressions per placement and, when the count allows it,
 * creates or reuses an AdController to load or show ads. Controllers are cached in loadedAds as
 * AdEntry objects, so loadAds must run before showAds(String, Activity), which only works on
 * cached entries. Banner work is posted to the main looper and exit ads run on the UI thread. Most
 * keys, store names and messages come from decodeString, which decodes and caches entries of a
 * table built once in the static initializer.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.synovan.AdUtils;
import com.synovan.PrefStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the listener, the cached controllers and the flags below are shared
 * by every caller in the process, and nothing here synchronizes access to them.
 */
public class AdConfig {

    /**
     * Receives errors from every public entry point. It stays null until setAdListener is called,
     * and each onError call here is guarded by a null check or an early return.
     */
    private static AdsListener listener;
    /**
     * Written by setAdsType and returned by getAdsType. The locals of the same name in showExitAds
     * and readAdInfo shadow it and never touch it.
     */
    static String adsType = "";
    /**
     * Cache of controllers, searched case-insensitively by placement. Entries are added by loadAds
     * and showAds(Activity); the methods here only add entries and never remove them.
     */
    public static ArrayList<AdEntry> loadedAds = new ArrayList<>();
    /**
     * Set to true whenever a configuration walk meets the default key. Nothing in this class
     * resets it.
     */
    static boolean defaultShown = false;
    /**
     * Read by isExitAdLoaded. This class itself never assigns it.
     */
    static View exitView = null;
    static boolean adsEnabled = false;
    static RelativeLayout bannerLayout;

    /**
     * Encoded form of the strings the class uses, filled once by the static initializer and
     * indexed by decodeString.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache with one slot per table entry; a slot stays null until decodeString first fills
     * it.
     */
    private static final String[] decodedStrings = new String[85];

    // Builds the encoded string table from length-prefixed parts.
    static {
        // The table has 85 slots, and count advances once per decoded part, so the data must hold
        // no more than 85 parts.
        String[] table = new String[85];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first part is 2 chars long. Every later part length is the char value that follows
        // the previous part.
        int partLength = 2;
        // pos points at the char just before the next part, so the first part starts at index 0.
        int pos = -1;
        boolean firstPart = true;
        while (true) {
            int start = pos + 1;
            // substring gives a copy, so the XOR below works on a fresh array and leaves data
            // unchanged.
            char[] chars = data.substring(start, start + partLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask cycles through seven values by position inside the part. For example,
                // index 9 gives 9 % 7 = 2 and mask 80, while index 7 starts the cycle again at
                // 125.
                switch (j % 7) {
                case 0:
                    mask = 125;
                    break;
                case 1:
                    mask = 46;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 112;
                    break;
                case 4:
                    mask = 86;
                    break;
                case 5:
                    mask = 106;
                    break;
                default:
                    mask = 88;
                    break;
                }
                chars[j] = (char) (chars[j] ^ mask);
                j++;
            } while (j < chars.length);
            // Interned so that equal parts share one String instance.
            table[count++] = new String(chars).intern();
            // pos now sits on the length char of the next part, so the next start is one past it.
            pos = start + partLength;
            // While a length char remains, its numeric char value becomes the next part length and
            // the loop goes on with the same block.
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            // The end of the first block switches to the second block; the end of the second block
            // ends the loop.
            if (!firstPart) {
                break;
            }
            // the second block starts with a fixed part length
            firstPart = false;
            data = "";
            dataLength = data.length();
            partLength = 15;
            pos = -1;
        }
        // Assigned only after both blocks finish, so an exception inside the loop leaves the class
        // uninitialized and every later use fails.
        encodedStrings = table;
    }

    // Decodes one entry of the string table and caches the result.
    private static String decodeString( int salt, int key ) {
        // The salt is XORed with 0x39ea to get the table index. For example, salt 14829 gives
        // 14829 ^ 14826 = 7, and salt 14826 gives 0. The cache is keyed by this index alone, so
        // the key only matters on the first call for that index.
        int xorKey = ( salt ^ 0x39ea ) & 0xffff;
        if ( decodedStrings[xorKey] == null ) {
            char[] chars = encodedStrings[xorKey].toCharArray();

            int shift;
            // The low byte of the first encoded char selects one of 256 shifts, so one key gives
            // different starting values for different entries.
            switch ( chars[0] & 0xff ) {
            case 0:
                shift = 232;
                break;
            case 1:
                shift = 100;
                break;
            case 2:
                shift = 39;
                break;
            case 3:
                shift = 136;
                break;
            case 4:
                shift = 165;
                break;
            case 5:
                shift = 103;
                break;
            case 6:
                shift = 161;
                break;
            case 7:
                shift = 123;
                break;
            case 8:
                shift = 217;
                break;
            case 9:
                shift = 91;
                break;
            case 10:
                shift = 15;
                break;
            case 11:
                shift = 122;
                break;
            case 12:
                shift = 23;
                break;
            case 13:
                shift = 214;
                break;
            case 14:
                shift = 213;
                break;
            case 15:
                shift = 155;
                break;
            case 16:
                shift = 129;
                break;
            case 17:
                shift = 117;
                break;
            case 18:
                shift = 227;
                break;
            case 19:
                shift = 173;
                break;
            case 20:
                shift = 154;
                break;
            case 21:
                shift = 92;
                break;
            case 22:
                shift = 25;
                break;
            case 23:
                shift = 27;
                break;
            case 24:
                shift = 124;
                break;
            case 25:
                shift = 5;
                break;
            case 26:
                shift = 145;
                break;
            case 27:
                shift = 96;
                break;
            case 28:
                shift = 106;
                break;
            case 29:
                shift = 33;
                break;
            case 30:
                shift = 205;
                break;
            case 31:
                shift = 158;
                break;
            case 32:
                shift = 196;
                break;
            case 33:
                shift = 251;
                break;
            case 34:
                shift = 97;
                break;
            case 35:
                shift = 4;
                break;
            case 36:
                shift = 210;
                break;
            case 37:
                shift = 187;
                break;
            case 38:
                shift = 191;
                break;
            case 39:
                shift = 164;
                break;
            case 40:
                shift = 65;
                break;
            case 41:
                shift = 149;
                break;
            case 42:
                shift = 7;
                break;
            case 43:
                shift = 52;
                break;
            case 44:
                shift = 170;
                break;
            case 45:
                shift = 76;
                break;
            case 46:
                shift = 184;
                break;
            case 47:
                shift = 41;
                break;
            case 48:
                shift = 101;
                break;
            case 49:
                shift = 201;
                break;
            case 50:
                shift = 159;
                break;
            case 51:
                shift = 244;
                break;
            case 52:
                shift = 224;
                break;
            case 53:
                shift = 140;
                break;
            case 54:
                shift = 238;
                break;
            case 55:
                shift = 127;
                break;
            case 56:
                shift = 37;
                break;
            case 57:
                shift = 240;
                break;
            case 58:
                shift = 166;
                break;
            case 59:
                shift = 192;
                break;
            case 60:
                shift = 175;
                break;
            case 61:
                shift = 233;
                break;
            case 62:
                shift = 80;
                break;
            case 63:
                shift = 119;
                break;
            case 64:
                shift = 246;
                break;
            case 65:
                shift = 116;
                break;
            case 66:
                shift = 255;
                break;
            case 67:
                shift = 142;
                break;
            case 68:
                shift = 171;
                break;
            case 69:
                shift = 30;
                break;
            case 70:
                shift = 26;
                break;
            case 71:
                shift = 16;
                break;
            case 72:
                shift = 102;
                break;
            case 73:
                shift = 8;
                break;
            case 74:
                shift = 21;
                break;
            case 75:
                shift = 193;
                break;
            case 76:
                shift = 111;
                break;
            case 77:
                shift = 11;
                break;
            case 78:
                shift = 236;
                break;
            case 79:
                shift = 112;
                break;
            case 80:
                shift = 0;
                break;
            case 81:
                shift = 212;
                break;
            case 82:
                shift = 6;
                break;
            case 83:
                shift = 197;
                break;
            case 84:
                shift = 118;
                break;
            case 85:
                shift = 247;
                break;
            case 86:
                shift = 194;
                break;
            case 87:
                shift = 40;
                break;
            case 88:
                shift = 79;
                break;
            case 89:
                shift = 64;
                break;
            case 90:
                shift = 17;
                break;
            case 91:
                shift = 167;
                break;
            case 92:
                shift = 141;
                break;
            case 93:
                shift = 198;
                break;
            case 94:
                shift = 47;
                break;
            case 95:
                shift = 46;
                break;
            case 96:
                shift = 88;
                break;
            case 97:
                shift = 148;
                break;
            case 98:
                shift = 153;
                break;
            case 99:
                shift = 248;
                break;
            case 100:
                shift = 162;
                break;
            case 101:
                shift = 86;
                break;
            case 102:
                shift = 168;
                break;
            case 103:
                shift = 243;
                break;
            case 104:
                shift = 84;
                break;
            case 105:
                shift = 31;
                break;
            case 106:
                shift = 202;
                break;
            case 107:
                shift = 1;
                break;
            case 108:
                shift = 34;
                break;
            case 109:
                shift = 51;
                break;
            case 110:
                shift = 221;
                break;
            case 111:
                shift = 95;
                break;
            case 112:
                shift = 250;
                break;
            case 113:
                shift = 135;
                break;
            case 114:
                shift = 121;
                break;
            case 115:
                shift = 195;
                break;
            case 116:
                shift = 229;
                break;
            case 117:
                shift = 156;
                break;
            case 118:
                shift = 20;
                break;
            case 119:
                shift = 14;
                break;
            case 120:
                shift = 131;
                break;
            case 121:
                shift = 44;
                break;
            case 122:
                shift = 253;
                break;
            case 123:
                shift = 87;
                break;
            case 124:
                shift = 215;
                break;
            case 125:
                shift = 28;
                break;
            case 126:
                shift = 114;
                break;
            case 127:
                shift = 105;
                break;
            case 128:
                shift = 174;
                break;
            case 129:
                shift = 57;
                break;
            case 130:
                shift = 209;
                break;
            case 131:
                shift = 29;
                break;
            case 132:
                shift = 98;
                break;
            case 133:
                shift = 42;
                break;
            case 134:
                shift = 157;
                break;
            case 135:
                shift = 225;
                break;
            case 136:
                shift = 185;
                break;
            case 137:
                shift = 38;
                break;
            case 138:
                shift = 67;
                break;
            case 139:
                shift = 59;
                break;
            case 140:
                shift = 82;
                break;
            case 141:
                shift = 139;
                break;
            case 142:
                shift = 60;
                break;
            case 143:
                shift = 113;
                break;
            case 144:
                shift = 66;
                break;
            case 145:
                shift = 61;
                break;
            case 146:
                shift = 70;
                break;
            case 147:
                shift = 188;
                break;
            case 148:
                shift = 134;
                break;
            case 149:
                shift = 110;
                break;
            case 150:
                shift = 2;
                break;
            case 151:
                shift = 172;
                break;
            case 152:
                shift = 133;
                break;
            case 153:
                shift = 150;
                break;
            case 154:
                shift = 55;
                break;
            case 155:
                shift = 12;
                break;
            case 156:
                shift = 218;
                break;
            case 157:
                shift = 71;
                break;
            case 158:
                shift = 54;
                break;
            case 159:
                shift = 93;
                break;
            case 160:
                shift = 220;
                break;
            case 161:
                shift = 72;
                break;
            case 162:
                shift = 204;
                break;
            case 163:
                shift = 125;
                break;
            case 164:
                shift = 231;
                break;
            case 165:
                shift = 43;
                break;
            case 166:
                shift = 186;
                break;
            case 167:
                shift = 3;
                break;
            case 168:
                shift = 137;
                break;
            case 169:
                shift = 189;
                break;
            case 170:
                shift = 128;
                break;
            case 171:
                shift = 216;
                break;
            case 172:
                shift = 230;
                break;
            case 173:
                shift = 207;
                break;
            case 174:
                shift = 200;
                break;
            case 175:
                shift = 179;
                break;
            case 176:
                shift = 249;
                break;
            case 177:
                shift = 108;
                break;
            case 178:
                shift = 126;
                break;
            case 179:
                shift = 138;
                break;
            case 180:
                shift = 45;
                break;
            case 181:
                shift = 120;
                break;
            case 182:
                shift = 163;
                break;
            case 183:
                shift = 176;
                break;
            case 184:
                shift = 19;
                break;
            case 185:
                shift = 32;
                break;
            case 186:
                shift = 160;
                break;
            case 187:
                shift = 206;
                break;
            case 188:
                shift = 219;
                break;
            case 189:
                shift = 85;
                break;
            case 190:
                shift = 199;
                break;
            case 191:
                shift = 226;
                break;
            case 192:
                shift = 203;
                break;
            case 193:
                shift = 73;
                break;
            case 194:
                shift = 182;
                break;
            case 195:
                shift = 24;
                break;
            case 196:
                shift = 239;
                break;
            case 197:
                shift = 74;
                break;
            case 198:
                shift = 62;
                break;
            case 199:
                shift = 35;
                break;
            case 200:
                shift = 77;
                break;
            case 201:
                shift = 223;
                break;
            case 202:
                shift = 235;
                break;
            case 203:
                shift = 147;
                break;
            case 204:
                shift = 132;
                break;
            case 205:
                shift = 183;
                break;
            case 206:
                shift = 237;
                break;
            case 207:
                shift = 56;
                break;
            case 208:
                shift = 68;
                break;
            case 209:
                shift = 115;
                break;
            case 210:
                shift = 18;
                break;
            case 211:
                shift = 10;
                break;
            case 212:
                shift = 152;
                break;
            case 213:
                shift = 208;
                break;
            case 214:
                shift = 169;
                break;
            case 215:
                shift = 9;
                break;
            case 216:
                shift = 53;
                break;
            case 217:
                shift = 234;
                break;
            case 218:
                shift = 107;
                break;
            case 219:
                shift = 245;
                break;
            case 220:
                shift = 252;
                break;
            case 221:
                shift = 78;
                break;
            case 222:
                shift = 69;
                break;
            case 223:
                shift = 143;
                break;
            case 224:
                shift = 241;
                break;
            case 225:
                shift = 151;
                break;
            case 226:
                shift = 181;
                break;
            case 227:
                shift = 130;
                break;
            case 228:
                shift = 94;
                break;
            case 229:
                shift = 22;
                break;
            case 230:
                shift = 109;
                break;
            case 231:
                shift = 104;
                break;
            case 232:
                shift = 144;
                break;
            case 233:
                shift = 90;
                break;
            case 234:
                shift = 222;
                break;
            case 235:
                shift = 13;
                break;
            case 236:
                shift = 242;
                break;
            case 237:
                shift = 48;
                break;
            case 238:
                shift = 50;
                break;
            case 239:
                shift = 58;
                break;
            case 240:
                shift = 190;
                break;
            case 241:
                shift = 211;
                break;
            case 242:
                shift = 49;
                break;
            case 243:
                shift = 63;
                break;
            case 244:
                shift = 99;
                break;
            case 245:
                shift = 228;
                break;
            case 246:
                shift = 89;
                break;
            case 247:
                shift = 177;
                break;
            case 248:
                shift = 83;
                break;
            case 249:
                shift = 180;
                break;
            case 250:
                shift = 146;
                break;
            case 251:
                shift = 75;
                break;
            case 252:
                shift = 254;
                break;
            case 253:
                shift = 81;
                break;
            case 254:
                shift = 36;
                break;
            default:
                shift = 178;
                break;
            }

            // Low byte of the key minus the shift, wrapped into 0..255. For key -11021, key &
            // 0xffff is 54515 (0xD4F3), so the low byte is 243, and with shift 232 this gives 11.
            int lowKey = ( key & 0xff ) - shift;
            if ( lowKey < 0 ) {
                lowKey += 256;
            }
            // High byte of the 16-bit key minus the shift, wrapped the same way. In the same
            // example, 212 - 232 = -20 becomes 236.
            int offset = ( ( key & 0xffff ) >>> 8 ) - shift;
            if ( offset < 0 ) {
                offset += 256;
            }

            // Even positions use lowKey and odd positions use offset. After each char, its key is
            // rotated right by three bits within a byte and XORed with the char just decoded.
            // Every char therefore depends on all earlier chars of the same parity, and an entry
            // can only be decoded from its start.
            for ( int i = 0; i < chars.length; i++ ) {
                if ( i % 2 == 0 ) {
                    chars[i] = ( char ) ( chars[i] ^ lowKey );
                    lowKey = ( ( lowKey >>> 3 | lowKey << 5 ) ^ chars[i] ) & 0xff;
                } else {
                    chars[i] = ( char ) ( chars[i] ^ offset );
                    offset = ( ( offset << 5 | offset >>> 3 ) ^ chars[i] ) & 0xff;
                }
            }

            // Interned and cached, so later calls for this index skip the decoding entirely.
            decodedStrings[xorKey] = new String( chars ).intern();
        }

        return decodedStrings[xorKey];
    }

    /**
     * Stores the listener here and in AdController, so errors from both classes reach the same
     * object. Call it before loading or showing, because errors raised while listener is null are
     * dropped.
     */
    public static void setAdListener(AdsListener adsListener) {
        listener = adsListener;
        AdController.setListener(listener);
    }

    /**
     * Runs AdShowRunnable on the activity's UI thread. The work happens later, after this method
     * has returned.
     */
    public static void showAdOnUiThread(final Activity activity,
            final String placement) {
        activity.runOnUiThread(new AdShowRunnable(activity,placement));
    }

    /**
     * Reads the config, finds the placement entry, increments the impression counter and, when
     * isTimeToShow agrees, builds a new AdController and shows it at once. The controller is not
     * added to loadedAds, so each call builds a fresh one.
     */
    public static void loadAndShowAds(String placement, Activity context) {
        SystemUtils.logDebug(decodeString(14829, -11021) + placement);
        // When the stored disabled flag is true, this returns before counting an impression. The
        // default of false means ads are enabled.
        boolean disabled = AdUtils.getPrefStore(context, decodeString(14802, -22896), Context.MODE_PRIVATE).getBoolean(decodeString(14778, -28643),false);
        if(disabled){
            SystemUtils.logDebug(decodeString(14828, 30873));
            return;
        }
        PrefStore store = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE);
        JSONObject model =null;
        try {

            // If the decoded text is not JSON or has no ads section, model stays null and the
            // defaults from buildAdConfig are used instead.
            byte [] byteData=Base64.decode(store.getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                if(object.has(AdKeys.decode(AdKeys.ADS))){
                    model= ((JSONObject) object.get(AdKeys.decode(AdKeys.ADS)));
                }
            }
        } catch (Exception e) {
            // A decoding or parsing failure is reported but does not stop the method; model stays
            // null and falls back below.
            e.printStackTrace();
            if(listener!=null)
                listener.onError(placement, decodeString(14821, -19085));
        }
        // buildAdConfig always returns an object, possibly empty, so model is non-null from here
        // on.
        if(model==null)
            model = buildAdConfig(placement,context);
        Iterator<?> keys=null;
        boolean adFound= false;
        JSONObject ad=null;
        int  impToShow=0;
        int  amongImp=0;
        try {
            keys = model.keys();
            String key;
            // Walks every top-level key and considers only object values. A later key that matches
            // placement case-insensitively replaces an earlier match.
            while (keys.hasNext() ){
                key = (String) keys.next();
                JSONObject ad2;
                if(model.get(key) instanceof JSONObject){
                    ad2 = (JSONObject) model.get(key);
                    SystemUtils.logDebug(key);
                    // Meeting the default key anywhere in the walk sets the shared flag, whether
                    // or not it is the requested placement.
                    if(key.equalsIgnoreCase(decodeString(14830, 25894))){
                        defaultShown = true;
                    }
                    if(!key.equalsIgnoreCase(placement)){
                        // the result of this comparison is not used
                        key.equalsIgnoreCase(decodeString(14830, 25894));
                        continue;
                    }
                    // Missing impression and among-impression values default to 1. With count 1
                    // that makes isTimeToShow true on the first call, and (n-1) % 1 == 0 after
                    // that, so on every call.
                    impToShow=JsonUtils.getInt(ad2,AdKeys.decode(AdKeys.IMPRESSION),1);
                    amongImp=JsonUtils.getInt(ad2,AdKeys.decode(AdKeys.AMONG_IMPRESSION),1);
                    ad= ad2;
                    // Writes the matched key into the entry itself, so the object handed to
                    // AdController carries its placement name.
                    ad.put(AdKeys.decode(AdKeys.PLACEMENT), key);
                    adFound = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null)
                listener.onError(placement, decodeString(14767, -16917));
        }
        // With no match, ad stays null and impToShow stays 0, so isTimeToShow also fails below and
        // the listener receives a second error.
        if(!adFound)
            if (listener != null) {
                listener.onError(placement, decodeString(14823, -26561) + placement + decodeString(14790, 29573));
            }

        // The counter is kept per placement and is incremented before the check, so the first call
        // ever sees 1. It also grows when no entry was found.
        int currentImp = store.getInt(AdKeys.decode(AdKeys.IMPRESSION_COUNT) +placement,0);
        ++currentImp;
        store.getEditor().put(AdKeys.decode(AdKeys.IMPRESSION_COUNT) + placement, currentImp).apply();
        // Example with impression 3 and among 2: calls 1 and 2 fail, call 3 shows, call 4 gives
        // (4-3) % 2 = 1 and fails, and call 5 shows.
        if(isTimeToShow(placement,impToShow,amongImp,context)){
            AdController controller = new AdController(ad,context,listener);
            controller.setPlacement(placement);
            // An empty pendingAds after construction is reported as an error and showAds is not
            // called.
            if (controller.pendingAds.isEmpty()) {
                if (listener != null)
                    listener.onError(controller.getPlacement(),decodeString(14822, -27945)+ controller.getPlacement());
            } else {
                controller.showAds(context);
            }
        }else{
            if (listener != null) {
                listener.onError(placement, decodeString(14813, -12851) + placement);
            }
        }
    }

    /**
     * Same lookup, counting and gating as loadAndShowAds, but it only loads. A cached controller
     * for the placement is re-initialised with the fresh entry; otherwise a new one is created and
     * cached in loadedAds for showAds to use later.
     */
    public static void loadAds(String placement, Activity context) {
        boolean disabled = AdUtils.getPrefStore(context, decodeString(14802, -22896), Context.MODE_PRIVATE).getBoolean(decodeString(14778, -28643),false);
        // Logs before testing the flag, so the flag value appears in the log even when loading
        // stops.
        SystemUtils.logDebug(decodeString(14827, -9242)+placement+disabled);
        if(disabled){
            SystemUtils.logDebug(decodeString(14828, 30873));
            return;
        }
        PrefStore store = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE);
        JSONObject model =null;
        try {

            byte [] byteData=Base64.decode(store.getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                if(object.has(AdKeys.decode(AdKeys.ADS))){
                    model= ((JSONObject) object.get(AdKeys.decode(AdKeys.ADS)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null)
                listener.onError(placement, decodeString(14821, -19085));
        }
        if(model==null)
            model = buildAdConfig(placement,context);
        Iterator<?> keys=null;
        boolean adFound= false;
        JSONObject ad=null;
        int  impToShow=0;
        int  amongImp=0;
        try {
            keys = model.keys();
            String key;
            while (keys.hasNext() ){
                key = (String) keys.next();
                JSONObject ad2;
                if(model.get(key) instanceof JSONObject){
                    ad2 = (JSONObject) model.get(key);
                    // Same default-key flag as in loadAndShowAds, set during the walk whatever the
                    // requested placement is.
                    if(key.equalsIgnoreCase(decodeString(14830, 25894))){
                        defaultShown = true;
                    }
                    if(!key.equalsIgnoreCase(placement)){
                        // the result of this comparison is not used
                        key.equalsIgnoreCase(decodeString(14830, 25894));
                        continue;
                    }
                    impToShow=JsonUtils.getInt(ad2,AdKeys.decode(AdKeys.IMPRESSION),1);
                    amongImp=JsonUtils.getInt(ad2,AdKeys.decode(AdKeys.AMONG_IMPRESSION),1);
                    ad= ad2;
                    ad.put(AdKeys.decode(AdKeys.PLACEMENT), key);
                    adFound = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null)
                listener.onError(placement, decodeString(14767, -16917));
        }
        if(!adFound)
            if (listener != null) {
                listener.onError(placement, decodeString(14823, -26561) + placement + decodeString(14790, 29573));
            }

        // loadAds and loadAndShowAds use the same store and key, so both advance one shared
        // per-placement counter.
        int currentImp = store.getInt(AdKeys.decode(AdKeys.IMPRESSION_COUNT) +placement,0);
        ++currentImp;
        store.getEditor().put(AdKeys.decode(AdKeys.IMPRESSION_COUNT) + placement, currentImp).apply();
        if(isTimeToShow(placement,impToShow,amongImp,context)){
            // Only the first cached entry with this placement is used, and the method returns
            // after it whether or not loading started.
            for(int i =0; i<loadedAds.size();i++){
                AdEntry entry = loadedAds.get(i);
                if(entry.getPlacement().equalsIgnoreCase(placement)){
                    // Re-initialises the cached controller with the entry just found and the
                    // current context before pendingAds is checked.
                    entry.getController().init(ad,context);
                    // Points AdController's static listener at this class's current one again.
                    AdController.setListener(listener);
                    if (entry.getController().pendingAds.isEmpty()) {
                        if (listener != null)
                            listener.onError(entry.getController().getPlacement(),decodeString(14822, -27945)+ entry.getController().getPlacement());
                    } else{
                        entry.getController().loadAds(context);
                    }
                    return;
                }
            }
            // No cached controller exists, so one is built, loading starts if it has pending ads,
            // and it is cached even when pendingAds is empty, so later calls find it.
            AdController controller = new AdController(ad,context,listener);
            controller.setPlacement(placement);
            if (controller.pendingAds.isEmpty()) {
                if (listener != null)
                    listener.onError(controller.getPlacement(),decodeString(14822, -27945)+ controller.getPlacement());
            } else {
                controller.loadAds(context);
            }
            AdEntry entry = new AdEntry(controller,placement);
            loadedAds.add(entry);
        }else{
            // When the gate says no, nothing is created or loaded and the listener only receives
            // an error.
            if (listener != null) {
                listener.onError(placement, decodeString(14795, 31514) + placement);
            }
        }
    }

    /**
     * Loads the fixed placement from the table without impression gating. Instead, a cached
     * controller is reloaded when its last load is more than 1800 seconds old or it reports not
     * loaded. SystemUtils.forceGravity changes matching and lets several early returns fall
     * through.
     */
    public static void loadAds(Activity activity) {
        String placement = decodeString(14798, -12686);
        // force lets the default key stand in for this placement, and it cuts both the config walk
        // and the cache search short after their first key or entry.
        boolean force = SystemUtils.forceGravity;
        SystemUtils.logDebug(decodeString(14757, -440) + placement);
        boolean disabled = AdUtils.getPrefStore(activity, decodeString(14802, -22896), Context.MODE_PRIVATE).getBoolean(decodeString(14778, -28643),false);
        if(disabled){
            SystemUtils.logDebug(decodeString(14828, 30873));
            return;
        }
        PrefStore store = AdUtils.getPrefStore(activity,decodeString(14802, -22896), Context.MODE_PRIVATE);
        JSONObject model =null;
        try {

            byte [] byteData=Base64.decode(store.getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                if(object.has(AdKeys.decode(AdKeys.ADS))){
                    model= ((JSONObject) object.get(AdKeys.decode(AdKeys.ADS)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null)
                listener.onError(placement, decodeString(14821, -19085));
        }
        if(model==null)
            model = buildAdConfig(placement,activity);
        Iterator<?> keys=null;
        boolean adFound= false;
        JSONObject ad=null;
        try {
            keys = model.keys();
            String key;
            while (keys.hasNext() ){
                key = (String) keys.next();
                JSONObject ad2;
                if(model.get(key) instanceof JSONObject){
                    ad2 = (JSONObject) model.get(key);
                    if(key.equalsIgnoreCase(decodeString(14830, 25894))){
                        defaultShown = true;
                    }
                    // A key is skipped unless it is this placement, or force is on and the key is
                    // the default key. With force off, only the placement key is accepted.
                    if(!key.equalsIgnoreCase(placement) && !(key.equalsIgnoreCase(decodeString(14830, 25894)) && force)){
                        continue;
                    }
                    ad= ad2;
                    ad.put(AdKeys.decode(AdKeys.PLACEMENT), key);
                    adFound = true;
                }
                // with the flag set the search stops at a match or at a value that is not an object
                if(force) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null)
                listener.onError(placement, decodeString(14767, -16917));
        }
        // A missed lookup here stops nothing: ad stays null and is still passed to init or to a
        // new controller below.
        if(!adFound)
            if (listener != null) {
                listener.onError(placement, decodeString(14761, -19386) + placement + decodeString(14800, 5897));
            }

        // The counter still advances here, although this method never reads it.
        int currentImp = store.getInt(AdKeys.decode(AdKeys.IMPRESSION_COUNT) +placement,0);
        ++currentImp;
        store.getEditor().put(AdKeys.decode(AdKeys.IMPRESSION_COUNT) + placement, currentImp).apply();
        // With force on, only the first cached entry is examined. If that entry belongs to another
        // placement, the loop breaks and a new controller is created.
        for(int i =0; i<loadedAds.size();i++){
            AdEntry entry = loadedAds.get(i);
            if(entry.getPlacement().equalsIgnoreCase(placement)){
                entry.getController().init(ad,activity);
                AdController.setListener(listener);
                if (entry.getController().pendingAds.isEmpty()) {
                    // Without a listener this returns whatever force is.
                    if (listener == null) return;
                    listener.onError(entry.getController().getPlacement(),decodeString(14822, -27945)+ entry.getController().getPlacement());
                    if(!force) return;
                }
                // Seconds since the epoch of the last load, read under a per-placement key. A
                // value of 0 when nothing was stored makes the age huge and forces a reload.
                int lastLoad = AdUtils.getPrefStore(activity,decodeString(14802, -22896), Context.MODE_PRIVATE).getInt(decodeString(14752, 22256) + placement,0);
                // reload when the last load is older than 1800 seconds or nothing is loaded
                if((int) (System.currentTimeMillis() / 1000L)-lastLoad>1800||!entry.getController().isLoaded()) {
                    entry.getController().loadAds(activity);
                    SystemUtils.logDebug(decodeString(14776, 31534));
                    // With force on, control goes on to the log line and then returns, so a reload
                    // here never also creates a new controller.
                    if(!force) return;
                }
                // The middle logged number is the age minus 1800, which stays negative while the
                // last load is still recent.
                SystemUtils.logDebug(decodeString(14764, -6272)+placement+decodeString(14841, -1404)+((int) (System.currentTimeMillis() / 1000L)-lastLoad-1800)+decodeString(14801, 13112)+entry.getController().isLoaded());
                return;
            }
            if(force) break;
        }
        // Reached when no entry is cached, or with force on when the first entry was for another
        // placement. The new controller is always cached.
        AdController controller = new AdController(ad,activity,listener);
        controller.setPlacement(placement);
        if (controller.pendingAds.isEmpty()) {
            if (listener != null) {
                listener.onError(controller.getPlacement(),decodeString(14822, -27945)+ controller.getPlacement());
                // With force on, loading starts even when pendingAds is empty, but only if a
                // listener is set.
                if(force) controller.loadAds(activity);
            }
        } else {
            controller.loadAds(activity);
        }
        AdEntry entry = new AdEntry(controller,placement);
        loadedAds.add(entry);
    }

    /**
     * Starts a background interstitial load for one network type, compared case-insensitively. An
     * empty type or id returns at once, and an unknown type does nothing.
     */
    public static void preloadInterstitial(String adType, String adID,Context context){
        if(TextUtils.isEmpty(adType)) return;
        if(adType.equalsIgnoreCase(AdKeys.decode(AdKeys.ADMOB_TYPE))){
            if(TextUtils.isEmpty(adID)) return;
            // The AdMob interstitial is not kept in any field here; the only reference handed on
            // is the one given to InterstitialListener.
            final InterstitialAd interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(adID);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            // The listener is attached after loadAd is called, the reverse of the order in the
            // Facebook branch.
            interstitial.setAdListener(new InterstitialListener(interstitial));
        }else if(adType.equalsIgnoreCase(AdKeys.decode(AdKeys.NO_PRELOAD_TYPE))){
            if(TextUtils.isEmpty(adID)) return;
        }
        else if(adType.equalsIgnoreCase(AdKeys.decode(AdKeys.FACEBOOK_TYPE))){
            if(TextUtils.isEmpty(adID)) return;
            // Facebook interstitials take the placement id in the constructor, and here the
            // listener is set before loadAd starts.
            com.facebook.ads.InterstitialAd fbInsterstial = new com.facebook.ads.InterstitialAd(context, adID);
            fbInsterstial.setAdListener(new FacebookListener(fbInsterstial));
            fbInsterstial.loadAd();
        }

    }

    /**
     * Removes the banner on the main thread. WindowManager is fetched here, and HideBannerRunnable
     * does the work once the main looper runs it, so callers may be on any thread.
     */
    public static void hideBanner(Context context){
        WindowManager wm = (WindowManager)
                context.getSystemService(decodeString(14814, 4324));
        try {
            // The try only covers posting; failures inside the runnable are not caught here.
            new Handler(Looper.getMainLooper()).post(new HideBannerRunnable(wm));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows ads that are already cached for a placement. It never creates a controller and never
     * increments the impression counter, so it relies on loadAds having cached an entry and
     * counted the impression.
     */
    public static void showAds(String placement,Activity activity){
        SystemUtils.logDebug(decodeString(14835, -22978) + placement);
        // This disabled check reads a different store name and flag name from the table than the
        // other entry points.
        boolean disabled = AdUtils.getPrefStore(activity, decodeString(14811, -23212), Context.MODE_PRIVATE).getBoolean(decodeString(14803, 11930),false);
        if(disabled){
            SystemUtils.logDebug(decodeString(14777, -23557));
            return;
        }
        PrefStore store = AdUtils.getPrefStore(activity,decodeString(14802, -22896), Context.MODE_PRIVATE);
        JSONObject model =null;
        try {

            // The config is read under a different table key than in the other methods.
            byte [] byteData=Base64.decode(store.getString2(decodeString(14824, 29742),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                // A JSON config without an ads section leaves model null. The keys() call below
                // then throws, is caught and reported, and the zero counts keep ads hidden.
                model = object.has(AdKeys.decode(AdKeys.ADS)) ? (JSONObject) object.get(AdKeys.decode(AdKeys.ADS)) : null;
            }else{
                // Only non-JSON text falls back to buildAdConfig here, whereas loadAds also falls
                // back when the ads section is missing.
                model=buildAdConfig(placement,activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null)
                listener.onError(placement, decodeString(14840, 12076));
        }
        Iterator<?> keys=null;
        int  impToShow=0;
        int  amongImp=0;
        try {
            keys = model.keys();
            String key;
            while (keys.hasNext() ){
                key = (String) keys.next();
                JSONObject ad2;
                // Only the two counts are taken from the matching entry; a later case-insensitive
                // match overwrites earlier values.
                if(model.get(key) instanceof JSONObject){
                    ad2 = (JSONObject) model.get(key);
                    if(!key.equalsIgnoreCase(placement)){
                        // the result of this comparison is not used
                        key.equalsIgnoreCase(decodeString(14830, 25894));
                        continue;
                    }
                    impToShow=JsonUtils.getInt(ad2,AdKeys.decode(AdKeys.IMPRESSION),1);
                    amongImp=JsonUtils.getInt(ad2,AdKeys.decode(AdKeys.AMONG_IMPRESSION),1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null)
                listener.onError(placement, decodeString(14796, 17608));
        }


        // The gate reads the counter as loadAds left it. Because nothing here increments it, two
        // showAds calls in a row see the same count and give the same answer.
        if(isTimeToShow(placement,impToShow,amongImp,activity)){

            // There is no early return, so every cached entry whose placement matches is shown,
            // not just the first.
            for(int i =0; i<loadedAds.size();i++){
                AdEntry entry = loadedAds.get(i);
                if(entry.getPlacement().equalsIgnoreCase(placement)){
                    AdController controller = entry.getController();
                    if (controller.pendingAds.isEmpty()) {
                        if (listener != null)
                            listener.onError(controller.getPlacement(),decodeString(14797, -11807)+ controller.getPlacement());
                    } else{
                        controller.showAds(activity);
                    }
                }
            }
        }
    }

    /**
     * Shows the fixed placement on a time throttle instead of impression counts. At least amongImp
     * seconds must pass since the last successful show. A cached controller is reused; otherwise
     * one is created, shown and cached.
     */
    public static void showAds(Activity activity){
        String placement = decodeString(14755, 16196);
        SystemUtils.logDebug(decodeString(14842, -17949) + placement);
        boolean disabled = AdUtils.getPrefStore(activity, decodeString(14802, -22896), Context.MODE_PRIVATE).getBoolean(decodeString(14778, -28643),false);
        if(disabled){
            SystemUtils.logDebug(decodeString(14828, 30873));
            return;
        }
        PrefStore store = AdUtils.getPrefStore(activity,decodeString(14802, -22896), Context.MODE_PRIVATE);
        JSONObject model =null;
        try {

            byte [] byteData=Base64.decode(store.getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                if(object.has(AdKeys.decode(AdKeys.ADS))){
                    model= ((JSONObject) object.get(AdKeys.decode(AdKeys.ADS)));
                }
            }else{
                model=buildAdConfig(placement,activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null)
                listener.onError(placement, decodeString(14821, -19085));
        }
        Iterator<?> keys=null;
        JSONObject ad=null;
        // Default gap of 60 seconds, kept when no entry matches or the entry lacks the value.
        int  amongImp=60;
        try {
            keys = model.keys();
            String key;
            while (keys.hasNext() ){
                key = (String) keys.next();
                JSONObject ad2;
                if(model.get(key) instanceof JSONObject){
                    ad2 = (JSONObject) model.get(key);
                    if(!key.equalsIgnoreCase(placement)){
                        // the result of this comparison is not used
                        key.equalsIgnoreCase(decodeString(14830, 25894));
                        continue;
                    }
                    amongImp=JsonUtils.getInt(ad2,AdKeys.decode(AdKeys.AMONG_IMPRESSION),60);
                    ad= ad2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null)
                listener.onError(placement, decodeString(14767, -16917));
        }

        // The last show time is stored under the same table string that loadAds(Activity) uses as
        // its placement.
        int lastShow = AdUtils.getPrefStore(activity,decodeString(14802, -22896), Context.MODE_PRIVATE).getInt(decodeString(14798, -12686),0);
        // Example with lastShow 1000 and amongImp 60: at 1059 the gap is 59 and the error reports
        // 1 second left; at 1060 it is 60 and ads are shown. A stored value of 0 passes at any
        // current time.
        if((int) (System.currentTimeMillis() / 1000L)-lastShow>=amongImp){
            for(int i =0; i<loadedAds.size();i++){
                AdEntry entry = loadedAds.get(i);
                if(entry.getPlacement().equalsIgnoreCase(placement)){
                    AdController controller = entry.getController();
                    if (controller.pendingAds.isEmpty()) {
                        if (listener != null)
                            listener.onError(controller.getPlacement(),decodeString(14822, -27945)+ controller.getPlacement());
                    } else{
                        controller.showAds(activity);
                        // The time is written only after showAds is called, so a controller with
                        // nothing pending does not restart the gap.
                        AdUtils.getPrefStore(activity,decodeString(14802, -22896), Context.MODE_PRIVATE).getEditor().put(decodeString(14798, -12686),(int) (System.currentTimeMillis() / 1000L)).apply();
                    }
                    return;
                }
            }
            // ad may be null here when no entry matched; it is passed on as it is.
            AdController controller = new AdController(ad,activity,listener);
            controller.setPlacement(placement);
            if (controller.pendingAds.isEmpty()) {
                if (listener != null)
                    listener.onError(controller.getPlacement(),decodeString(14822, -27945)+ controller.getPlacement());
            } else {
                controller.showAds(activity);
                AdUtils.getPrefStore(activity,decodeString(14802, -22896), Context.MODE_PRIVATE).getEditor().put(decodeString(14798, -12686),(int) (System.currentTimeMillis() / 1000L)).apply();
            }
            // The new controller is cached even when it had nothing to show.
            AdEntry entry = new AdEntry(controller,placement);
            loadedAds.add(entry);

        }else{
            // The message carries the seconds still to wait, amongImp minus the elapsed time.
            if(listener!=null)
                listener.onError(decodeString(14798, -12686),decodeString(14834, -29617)+(amongImp-((int) (System.currentTimeMillis() / 1000L)-lastShow)));
        }
    }

    /**
     * Returns the link of one config entry, gated by a per-country probability, or an empty
     * string. The country code picks a sub-object, with the default key as fallback, and its
     * percent value is rolled through shouldShowAd.
     */
    public static String getRatingDialog(Context context){

        PrefStore store = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE);
        JSONObject model =null;
        try {

            byte [] byteData=Base64.decode(store.getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                if(object.has(AdKeys.decode(AdKeys.ADS))){
                    model= ((JSONObject) object.get(AdKeys.decode(AdKeys.ADS)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // No stored ads section means no link; unlike loadAds, there is no fallback to
        // buildAdConfig.
        if(model==null) {
            SystemUtils.logDebug(decodeString(14818, 26306));
            return "";
        }

        Iterator<?> keys=null;
        String cta="";
        int  percent=0;
        try {
            keys = model.keys();
            String key;
            while (keys.hasNext() ){
                key = (String) keys.next();
                JSONObject ad;
                if(model.get(key) instanceof JSONObject){
                    ad = (JSONObject) model.get(key);
                    if(key.equalsIgnoreCase(decodeString(14806, 7161))){
                        cta  =JsonUtils.getString(ad,AdKeys.decode(AdKeys.AD_LINK),"");
                        String ccode = SystemUtils.getCountryCode(context);
                        // org.json's getJSONObject throws JSONException when the key is missing or
                        // not an object, and the outer catch turns that into an empty result.
                        JSONObject countries = ad.getJSONObject(decodeString(14788, -22049));
                        if(countries!=null){
                            JSONObject countryOb;
                            // A country without its own sub-object uses the one under the default
                            // key. If that is missing too, getJSONObject throws and the result is
                            // empty.
                            countryOb = countries.has(ccode)?countries.getJSONObject(ccode):countries.getJSONObject(decodeString(14830, 25894));
                            // Percent defaults to 0, which shouldShowAd always rejects.
                            percent=JsonUtils.getInt(countryOb,decodeString(14810, -9776),0);
                        }
                        SystemUtils.logDebug(cta+ decodeString(14819, 32731)+percent);
                        boolean fire = shouldShowAd(percent);
                        // After a failed roll the walk goes on, and another case-insensitive
                        // match, if any, gets its own roll.
                        if(fire) return cta;
                    }



                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";


    }

    /**
     * Reads the exit entry's id and type and runs ExitShowRunnable on the UI thread. With no
     * usable entry, both strings are empty and are passed on as they are.
     */
    public static void showExitAds(Activity context){
        try {
            boolean disabled = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE).getBoolean(decodeString(14778, -28643),false);
            if(disabled){
                SystemUtils.logDebug(decodeString(14828, 30873));
                return;
            }
            // readAdInfo is called twice here, so the stored config is decoded and parsed twice.
            String adId=readAdInfo(context).getAdId();
            String adsType=readAdInfo(context).getAdsType();
            context.runOnUiThread(new ExitShowRunnable(context,adsType,adId));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the disabled flag, then leaves all loading to ExitLoadRunnable on the UI thread;
     * nothing is read from the config here.
     */
    public static void loadExitAds(Activity context){
        boolean disabled = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE).getBoolean(decodeString(14778, -28643),false);
        if(disabled){
            SystemUtils.logDebug(decodeString(14828, 30873));
            return;
        }
        try {
            context.runOnUiThread(new ExitLoadRunnable(context));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the stored ads section holds an object under one particular key. Any read or
     * parse failure counts as false.
     */
    public static boolean hasExitAds(Context context){
        JSONObject model =null;

        try {
            byte [] byteData=Base64.decode(AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE).getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                if(object.has(AdKeys.decode(AdKeys.ADS))){
                    model= ((JSONObject) object.get(AdKeys.decode(AdKeys.ADS)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(model==null) {
            return false;
        }

        Iterator<?> keys=null;
        try {
            keys = model.keys();
            String key;
            while (keys.hasNext() ){
                key = (String) keys.next();
                // A non-object value under that key is ignored, so a string there still yields
                // false.
                if(model.get(key) instanceof JSONObject && key.equalsIgnoreCase(decodeString(14762, -11518))){
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Calls showBannerNow directly on the caller's thread; no delay is scheduled here.
     */
    static void showBannerDelayed(Context context,int position){
        showBannerNow(context,position);
    }

    /**
     * Builds a banner window for one config entry. Both its id and its link must be non-empty, the
     * position picks a corner or an edge, and BannerNowRunnable adds the view on the main looper.
     */
    private static void showBannerNow(Context context,int position){
        boolean disabled = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE).getBoolean(decodeString(14778, -28643),false);
        if(disabled){
            SystemUtils.logDebug(decodeString(14828, 30873));
            return;
        }
        SystemUtils.logDebug(decodeString(14787, -32742));
        PrefStore store = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE);
        JSONObject model =null;
        try {

            byte [] byteData=Base64.decode(store.getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                if(object.has(AdKeys.decode(AdKeys.ADS))){
                    model= ((JSONObject) object.get(AdKeys.decode(AdKeys.ADS)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        if(model==null) {
            SystemUtils.logDebug(decodeString(14818, 26306));
            return;
        }

        Iterator<?> keys=null;
        String parentLink="";

        String cta="";
        try {
            keys = model.keys();
            String key;
            while (keys.hasNext() ){
                key = (String) keys.next();
                JSONObject ad;
                if(model.get(key) instanceof JSONObject){
                    ad = (JSONObject) model.get(key);
                    // When several keys match case-insensitively, the values of the last one win.
                    if(key.equalsIgnoreCase(decodeString(14784, -26364))){
                        cta  =JsonUtils.getString(ad,AdKeys.decode(AdKeys.AD_ID),"");
                        parentLink  =JsonUtils.getString(ad,AdKeys.decode(AdKeys.AD_LINK),"");
                    }



                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // If either value is empty, this logs and stops, and nothing is posted.
        if(TextUtils.isEmpty(cta)||TextUtils.isEmpty(parentLink)) {
            SystemUtils.logDebug(decodeString(14765, -23644));
            return;
        }
        SystemUtils.logDebug(decodeString(14793, 11780) + cta + decodeString(14819, 32731) + parentLink);
        // Top-center is the default. It applies to position % 6 == 1 and to negative positions,
        // whose remainder is negative and matches no case.
        int gravity= Gravity.TOP|Gravity.CENTER;
        // Examples: position 9 gives 9 % 6 = 3, bottom right; position 7 gives 1, top center;
        // position -2 gives -2, top center.
        switch (position%6){
            case 0:
                gravity=Gravity.TOP|Gravity.LEFT;
                break;

            case 2:
                gravity=Gravity.TOP|Gravity.RIGHT;
                break;
            case 3:
                gravity=Gravity.BOTTOM|Gravity.RIGHT;
                break;
            case 4:
                gravity=Gravity.BOTTOM|Gravity.CENTER;
                break;
            case 5:
                gravity=Gravity.BOTTOM|Gravity.LEFT;
                break;

        }
        WindowManager wm = (WindowManager)
                context.getSystemService(decodeString(14809, -18775));
        LayoutParams lp;

        // AppFlags.usePanelWindow picks an application panel window, otherwise an attached dialog
        // window. Both wrap their content, are translucent and never take focus, so key input
        // stays with the app window, and both may extend past the screen edges.
        if(AppFlags.usePanelWindow){
            lp =  new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_APPLICATION_PANEL,
                    LayoutParams.FLAG_NOT_FOCUSABLE |
                            LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);


        }else {
            lp =  new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                    LayoutParams.FLAG_NOT_FOCUSABLE |
                            LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        }
        // Gravity is set after construction because the LayoutParams constructor used above takes
        // no gravity argument.
        lp.gravity= gravity;
        try {
            // Only the posting is inside the try; errors while the runnable runs are not caught
            // here.
            new Handler(Looper.getMainLooper()).post(new BannerNowRunnable(context,wm,cta,parentLink,lp));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showBannerNow, but it uses a different config key and different log strings,
     * and it posts BannerRunnable, which also receives the position.
     */
    public static void showBanner(Context context,int position){
        boolean disabled = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE).getBoolean(decodeString(14778, -28643),false);
        if(disabled){
            SystemUtils.logDebug(decodeString(14828, 30873));
            return;
        }
        PrefStore store = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE);
        JSONObject model =null;
        try {

            byte [] byteData=Base64.decode(store.getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                if(object.has(AdKeys.decode(AdKeys.ADS))){
                    model= ((JSONObject) object.get(AdKeys.decode(AdKeys.ADS)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // A missing ads section stops here; banners have no fallback to buildAdConfig.
        if(model==null) {
            SystemUtils.logDebug(decodeString(14818, 26306));
            return;
        }

        Iterator<?> keys=null;
        String parentLink="";

        String cta="";
        try {
            keys = model.keys();
            String key;
            while (keys.hasNext() ){
                key = (String) keys.next();
                JSONObject ad;
                if(model.get(key) instanceof JSONObject){
                    ad = (JSONObject) model.get(key);
                    if(key.equalsIgnoreCase(decodeString(14831, -26736))){
                        cta  =JsonUtils.getString(ad,AdKeys.decode(AdKeys.AD_ID),"");
                        parentLink  =JsonUtils.getString(ad,AdKeys.decode(AdKeys.AD_LINK),"");
                    }



                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        if(TextUtils.isEmpty(cta)||TextUtils.isEmpty(parentLink)) {
            SystemUtils.logDebug(decodeString(14839, -6409));
            return;
        }
        SystemUtils.logDebug(decodeString(14758, -29793) + cta + decodeString(14791, -30080) + parentLink);
        int gravity= Gravity.TOP|Gravity.CENTER;
        // Same mapping as showBannerNow: 0 top left, 1 top center, 2 top right, 3 bottom right, 4
        // bottom center, 5 bottom left.
        switch (position%6){
            case 0:
                gravity=Gravity.TOP|Gravity.LEFT;
                break;

            case 2:
                gravity=Gravity.TOP|Gravity.RIGHT;
                break;
            case 3:
                gravity=Gravity.BOTTOM|Gravity.RIGHT;
                break;
            case 4:
                gravity=Gravity.BOTTOM|Gravity.CENTER;
                break;
            case 5:
                gravity=Gravity.BOTTOM|Gravity.LEFT;
                break;

        }
        WindowManager wm = (WindowManager)
                context.getSystemService(decodeString(14809, -18775));
        LayoutParams  lp;

        if(AppFlags.usePanelWindow){
            lp =  new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_APPLICATION_PANEL,
                    LayoutParams.FLAG_NOT_FOCUSABLE |
                            LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);


        }else {
            lp =  new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                    LayoutParams.FLAG_NOT_FOCUSABLE |
                            LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        }
        lp.gravity= gravity;
        try {
            // position reaches BannerRunnable unchanged, not reduced modulo 6.
            new Handler(Looper.getMainLooper()).post(new BannerRunnable(context,wm,cta,parentLink,lp,position));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored Base64 value decoded to text when that text is JSON; otherwise, or on any
     * failure, returns a fixed string from the table.
     */
    public static String getMoreApp(Context context){
        try {
            String moreApp = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE).getString2(decodeString(14808, 32491),"");
            // Logs the raw encoded value before decoding it.
            SystemUtils.logDebug(moreApp);
            byte [] byteData=Base64.decode(moreApp.getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)){
                return decoded_data.toString();
            }


        }catch (Exception e){
            e.printStackTrace();
        }
        return decodeString(14826, 31686);
    }
    /**
     * Returns the stored config's top-level array as JSON text, or a fixed table string when the
     * array is absent or cannot be read.
     */
    public static String getAdArray(Context context){

        PrefStore store = AdUtils.getPrefStore(context,decodeString(14802, -22896), Context.MODE_PRIVATE);
        JSONArray adarray =null;
        try {

            byte [] byteData=Base64.decode(store.getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                // Presence is checked under one table entry and the array is read under another.
                // If the read throws, the catch leaves adarray null and the fixed string is
                // returned.
                if(object.has(decodeString(14812, 28662))){
                    adarray= object.getJSONArray(decodeString(14844, -19202));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        if(adarray==null) {
            SystemUtils.logDebug(decodeString(14753, 30744));
            return decodeString(14782, 13878);
        }
        return adarray.toString();
    }
    /**
     * Builds a one-entry config from defaults stored by setDefaultAds, in the shape the key walks
     * in loadAds expect. It always returns an object, which is empty when no ad type is stored or
     * a JSON step fails.
     */
    private static JSONObject buildAdConfig(String placement, Context context) {
        PrefStore store;
        // Per-placement defaults are used when their store holds a non-empty type; otherwise a
        // shared default store is read.
        boolean hasDefault =!AdUtils.getPrefStore(context,decodeString(14815, 17383)+placement, Context.MODE_PRIVATE).getString2(decodeString(14807, -2567),"").equalsIgnoreCase("");
        if(hasDefault){
            store = AdUtils.getPrefStore(context, decodeString(14846, 16527)+placement, Context.MODE_PRIVATE);
        }else{
            store = AdUtils.getPrefStore(context, decodeString(14837, -4475), Context.MODE_PRIVATE);
        }

        JSONObject configObject = new JSONObject();
        JSONArray dataArray;
        try {
            final String adType=store.getString2(decodeString(14807, -2567),"");
            final String adServerId=store.getString2(decodeString(14845, 2576),"");
            final String appId=store.getString2(decodeString(14832, 2452),"");
            // Counts default to 1, as in the config walks, so defaults stored without counts show
            // on every call.
            final int impression = store.getInt(decodeString(14843, 3732), 1);
            final int amongImpression = store.getInt(decodeString(14789, -31268), 1);
            // Without a type there is nothing to build, and the empty object makes every key walk
            // find no match.
            if (TextUtils.isEmpty(adType)) return configObject;
            dataArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put(decodeString(14807, -2567), adType);
            object.put(decodeString(14845, 2576), adServerId);
            object.put(decodeString(14794, 19566), appId);
            dataArray.put(object);
            // When a second store holds a type, its entry is added after the main one, so the main
            // entry is always first in the array.
            if(!AdUtils.getPrefStore(context, decodeString(14785, 31119), Context.MODE_PRIVATE).getString2(decodeString(14807, -2567),"").equalsIgnoreCase("")){
                PrefStore pStore = AdUtils.getPrefStore(context, decodeString(14785, 31119), Context.MODE_PRIVATE);
                final String premiumAdType=pStore.getString2(decodeString(14807, -2567),"");
                final String premiumadServerId=pStore.getString2(decodeString(14845, 2576),"");
                JSONObject premiumObject = new JSONObject();
                premiumObject.put(decodeString(14807, -2567), premiumAdType);
                premiumObject.put(decodeString(14845, 2576), premiumadServerId);
                dataArray.put(premiumObject);
            }
            // Result shape: the placement maps to an object holding the type, the server id, both
            // counts and the array built above.
            configObject.put(placement,
            new JSONObject()
                .put(decodeString(14807, -2567),adType)
                    .put(decodeString(14845, 2576), adServerId)
                    .put(decodeString(14843, 3732), impression)
                    .put(decodeString(14789, -31268), amongImpression)
                        .put(decodeString(14833, 29936),dataArray)
            );
        } catch (Exception e) {
            // The placement is put only in the last step, so a failure anywhere earlier leaves
            // configObject empty.
            e.printStackTrace();

        }

        return configObject;
    }

    // Reads a section of the stored configuration; the result of the check is not used.
    public static void checkConfig(Activity activity) {
        // The Base64 decode sits outside the try, so a malformed stored value throws
        // IllegalArgumentException to the caller instead of being printed.
        byte [] byteData=Base64.decode(AdUtils.getPrefStore(activity,decodeString(14802, -22896), Context.MODE_PRIVATE).getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
        String decoded_data = new String(byteData);
        try {
            if(JsonUtils.isJson(decoded_data)) {
                // getJSONObject throws when the section is missing, and the catch below prints it.
                TextUtils.isEmpty(JsonUtils.getString(new JSONObject(decoded_data).getJSONObject(AdKeys.decode(AdKeys.LINK_SECTION)),AdKeys.decode(AdKeys.AD_LINK),""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a config object from the premium store, with the pricing values nested two levels
     * down. Returns null when the checked store has no value or a put fails.
     */
    private static JSONObject buildPremiumConfig(Context context) {
        // The presence check reads one store, while the values are read from another.
        if(!AdUtils.getPrefStore(context, decodeString(14760, -12250), Context.MODE_PRIVATE).getString2(decodeString(14805, 10292),"").equalsIgnoreCase("")){
            PrefStore store = AdUtils.getPrefStore(context, decodeString(14785, 31119), Context.MODE_PRIVATE);
            String adType=store.getString2(decodeString(14807, -2567),"");
            String adServerId=store.getString2(decodeString(14754, 26119),"");
            int impression = store.getInt(decodeString(14820, 9356), 1);
            int amongImpression = store.getInt(decodeString(14763, 10612), 1);
            // Missing pricing values default to 0 and missing counts to 1.
            int cpc = store.getInt(decodeString(14847, 24921), 0);
            int cpm = store.getInt(decodeString(14836, -28161), 0);
            int ecpc = store.getInt(decodeString(14766, 9684), 0);
            int ecpm = store.getInt(decodeString(14799, 11854), 0);
            JSONObject configObject;
            try {
                configObject = new JSONObject()
                        .put(decodeString(14807, -2567), adType)
                        .put(decodeString(14845, 2576), adServerId)
                        .put(decodeString(14843, 3732), impression)
                        .put(decodeString(14789, -31268), amongImpression)
                        .put(decodeString(14825, 28218),
                                new JSONObject()
                                        .put(decodeString(14792, 13298),
                                                new JSONObject()
                                                        .put(decodeString(14816, -8236), ecpc)
                                                        .put(decodeString(14779, -23740), ecpm)
                                                        .put(decodeString(14810, -9776), cpc)
                                                        .put(decodeString(14838, -4375), cpm)));
            } catch (JSONException e) {
                e.printStackTrace();
                configObject = null;
            }
            return configObject;
        }
        return null;
    }

    /**
     * Reads id, link and type from one entry of the stored ads section. Both id and link must be
     * non-empty; otherwise all three fields come back empty, so a caller can test any one of them.
     */
    private static AdInfo readAdInfo(Activity activity) {
        String adId="";
        String adLink="";
        String adsType="";
        PrefStore store = AdUtils.getPrefStore(activity,decodeString(14802, -22896), Context.MODE_PRIVATE);
        JSONObject model =null;
        try {

            byte [] byteData=Base64.decode(store.getString2(decodeString(14804, 27474),"").getBytes(), Base64.CRLF);
            String decoded_data = new String(byteData);
            if(JsonUtils.isJson(decoded_data)) {
                JSONObject object = new JSONObject(decoded_data);
                if(object.has(AdKeys.decode(AdKeys.ADS))){
                    model= ((JSONObject) object.get(AdKeys.decode(AdKeys.ADS)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        if(model==null) {
            SystemUtils.logDebug(decodeString(14756, -27490));
            // A missing section gives the same all-empty AdInfo as a missing id or link.
            return new AdInfo("","","");
        }

        Iterator<?> keys;
        String key;
        try {
            keys = model.keys();
            while (keys.hasNext() ){
                key = (String) keys.next();
                if(model.get(key) instanceof JSONObject){
                    JSONObject model2 = (JSONObject) model.get(key);
                    if(key.equalsIgnoreCase(decodeString(14817, 15678))){
                        adId = JsonUtils.getString(model2,AdKeys.decode(AdKeys.AD_ID),"");
                        adLink = JsonUtils.getString(model2,AdKeys.decode(AdKeys.AD_LINK),"");
                        // The type is read under the same table key that buildAdConfig uses for
                        // the app id inside its array element.
                        adsType = JsonUtils.getString(model2,decodeString(14794, 19566),"");

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(adId)||TextUtils.isEmpty(adLink)) {
            SystemUtils.logDebug(decodeString(14786, -4764));
            return new AdInfo("","","");
        }
        // The constructor takes link, id and type in that order, not the order in which they were
        // read.
        return new AdInfo(adLink,adId,adsType);
    }


    /**
     * Package-level access to readAdInfo; it re-reads and re-parses the store on every call.
     */
    static AdInfo getAdInfo(Activity activity) {
        return readAdInfo(activity);
    }

    /**
     * Changes only the static field; getAdsType is the only reader in this class.
     */
    public static void setAdsType(String adsType1){
        adsType=adsType1;
    }

    public static String getAdsType(){
        return adsType;
    }

    /**
     * Rolls a value from 0 to 99 and accepts it when it is at most percent, so 30 passes for 31 of
     * the 100 values. Values at or below 0 never pass, and values at or above 100 always pass.
     */
    private static boolean shouldShowAd(int percent) {
        if(percent<=0) return false;
        if(percent>=100) return true;
        // A new Random is made on each call, so each roll is independent of the previous one.
        Random r = new Random();
        int rand =  r.nextInt(100);
        return rand<=percent;
    }

    /**
     * Decides from the stored per-placement counter: false before impression is reached, true
     * exactly at it, and afterwards true every amongImpression counts. Zero for either value
     * disables showing, which is also what callers pass when no entry matched.
     */
    private static boolean isTimeToShow(final String placement, int impression, int amongImpression, Context activity) {
        if(impression==0||amongImpression==0) return false;
        int currentImp =AdUtils.getPrefStore(activity,decodeString(14802, -22896), Context.MODE_PRIVATE).getInt(AdKeys.decode(AdKeys.IMPRESSION_COUNT) +placement,0);
        if(currentImp<impression)
            return false;
        // Example with impression 2 and among 3: ads show at counts 2, 5 and 8.
        if(currentImp==impression) return true;
        currentImp-=impression;
        // Zero was rejected above, so this remainder never divides by zero. A negative
        // amongImpression still gives 0 for exact multiples in Java, for example 6 % -3.
        return currentImp%amongImpression==0;
    }

    /**
     * Registers a device hash with the Facebook Audience Network settings, so that device is
     * served test ads.
     */
    public static void addTest(final String deviceId) {
        AdSettings.addTestDevice(deviceId);
    }

    /**
     * Stores per-placement defaults that buildAdConfig reads when the placement's store has a
     * type. Each value goes through its own editor and apply, so the four values are not written
     * as one batch.
     */
    public static void setDefaultAds(final Context activity,final String placement,final String adtype,final String adServerId,final int impression,final int amongImpression)
    {
        // Same store-name prefix that buildAdConfig uses when it opens the per-placement store.
        PrefStore store = AdUtils.getPrefStore(activity, decodeString(14846, 16527)+placement, Context.MODE_PRIVATE);

        store.getEditor()
                .put(decodeString(14807, -2567),adtype)
                .apply();
        store.getEditor()
                .put(decodeString(14845, 2576),adServerId)
                .apply();
        store.getEditor()
                .put(decodeString(14843, 3732),impression)
                .apply();
        store.getEditor()
                .put(decodeString(14789, -31268),amongImpression)
                .apply();
    }

    /**
     * Adds an app id to the same per-placement default store that setDefaultAds writes.
     */
    public static void setDefaultAdsAppId(final Context activity,final String placement,final String appId)
    {
        PrefStore store = AdUtils.getPrefStore(activity, decodeString(14846, 16527)+placement, Context.MODE_PRIVATE);

        store.getEditor()
                .put(decodeString(14794, 19566),appId)
                .apply();
    }

    /**
     * Variant that also stores four pricing values, under the same keys that buildPremiumConfig
     * uses in its nested object.
     */
    public static void setDefaultAds(final Context activity,final String placement,final String adtype,final String adServerId,final int impression,final int amongImpression,int cpc, int cpm,int ecpc, int ecpm)
    {
        PrefStore store = AdUtils.getPrefStore(activity, decodeString(14846, 16527)+placement, Context.MODE_PRIVATE);

        store.getEditor()
                .put(decodeString(14807, -2567),adtype)
                .apply();
        store.getEditor()
                .put(decodeString(14845, 2576),adServerId)
                .apply();
        store.getEditor()
                .put(decodeString(14843, 3732),impression)
                .apply();
        store.getEditor()
                .put(decodeString(14789, -31268),amongImpression)
                .apply();
        store.getEditor()
                .put(decodeString(14810, -9776),cpc)
                .apply();
        store.getEditor()
                .put(decodeString(14838, -4375),cpm)
                .apply();
        store.getEditor()
                .put(decodeString(14816, -8236),ecpc)
                .apply();
        store.getEditor()
                .put(decodeString(14779, -23740),ecpm)
                .apply();
    }
    /**
     * Placement-less variant that writes to a fixed store name instead of one built from a
     * placement.
     */
    public static void setDefaultAds(final Context activity,final String adtype,final String adServerId,final int impression,final int amongImpression,int cpc, int cpm,int ecpc, int ecpm)
    {
        PrefStore store = AdUtils.getPrefStore(activity, decodeString(14759, -23663), Context.MODE_PRIVATE);

        store.getEditor()
                .put(decodeString(14807, -2567),adtype)
                .apply();
        store.getEditor()
                .put(decodeString(14845, 2576),adServerId)
                .apply();
        store.getEditor()
                .put(decodeString(14843, 3732),impression)
                .apply();
        store.getEditor()
                .put(decodeString(14789, -31268),amongImpression)
                .apply();
        store.getEditor()
                .put(decodeString(14810, -9776),cpc)
                .apply();
        store.getEditor()
                .put(decodeString(14838, -4375),cpm)
                .apply();
        store.getEditor()
                .put(decodeString(14816, -8236),ecpc)
                .apply();
        store.getEditor()
                .put(decodeString(14779, -23740),ecpm)
                .apply();
    }

    /**
     * Placement-less variant without pricing values; it writes to the same store as the variant
     * above.
     */
    public static void setDefaultAds(final Context activity,final String adtype,final String adServerId,final int impression, final int amongImpression)
    {
        PrefStore store = AdUtils.getPrefStore(activity, decodeString(14759, -23663), Context.MODE_PRIVATE);
        store.getEditor()
                .put(decodeString(14807, -2567),adtype)
                .apply();
        store.getEditor()
                .put(decodeString(14845, 2576),adServerId)
                .apply();
        store.getEditor()
                .put(decodeString(14843, 3732),impression)
                .apply();
        store.getEditor()
                .put(decodeString(14789, -31268),amongImpression)
                .apply();

    }

    /**
     * Reports whether the static exitView field has been set.
     */
    public static boolean isExitAdLoaded(){
        return exitView!=null?true:false;
    }


}
