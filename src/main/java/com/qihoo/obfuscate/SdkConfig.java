/*
 * Reads and writes the server-synced config in one private SharedPreferences file, which every
 * method reaches through prefs. save stores a reply's keys, and markSynced stamps the time that
 * SyncPolicy compares against. clear wipes every key including that stamp, so the stamp reads back
 * as 0 and the next needsSync check returns true.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The config synced from the server, kept in the SharedPreferences file "com.garvotor.sdk".
 */
final class SdkConfig {
    private SdkConfig() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.garvotor.sdk", Context.MODE_PRIVATE);
    }

    static int getPayModes(Context context) {
        // This is 0 until a saved config has held an integer pay_modes.
        return prefs(context).getInt("pay_modes", 0);
    }

    /** JSON text. */
    static String getUserInfo(Context context) {
        return prefs(context).getString("user_info", "{}");
    }

    static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }

    /** Stores each key of the config: numbers as ints, anything else as its text. */
    static void save(Context context, JSONObject config) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Iterator<String> keys = config.keys(); keys.hasNext();) {
            String key = keys.next();
            Object value = config.opt(key);
            // Only values that JSONObject holds as Integer become ints. A long, double, boolean or
            // nested object is kept as its toString text, so a reader must use getString for those
            // keys.
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                editor.putString(key, value.toString());
            }
        }
        // commit writes synchronously, so the values are stored when save returns.
        editor.commit();
    }

    static void markSynced(Context context) {
        prefs(context).edit().putLong("config_last_sync_success_time",
                System.currentTimeMillis()).commit();
    }
}
