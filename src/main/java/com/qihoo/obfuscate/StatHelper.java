package com.qihoo.obfuscate;

import android.content.Context;

/**
 * Sends usage statistics to the server as stat requests.
 */
public final class StatHelper {
    private static final StatHelper instance = new StatHelper();

    public static StatHelper getInstance(Context context) {
        return instance;
    }

    public void report(String key, String value) {
        new ServerTask(null, null, "stat", "key", "value").execute(key, value);
    }
}
