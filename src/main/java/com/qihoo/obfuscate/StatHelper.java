package com.qihoo.obfuscate;

import android.content.Context;

/**
 * Sends usage statistics to the server as stat requests.
 */
public final class StatHelper {
    private final Context context;

    private StatHelper(Context context) {
        this.context = context;
    }

    public static StatHelper getInstance(Context context) {
        return new StatHelper(context);
    }

    public void report(String key, String value) {
        new ServerTask(context, null, null, "stat", "key", "value").execute(key, value);
    }
}
