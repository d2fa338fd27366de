package com.qihoo.obfuscate;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The user info replies by user ID, kept while that user's pay screen lives.
 */
final class UserCache {
    private static final UserCache instance = new UserCache();
    final HashMap<String, JSONObject> entries = new HashMap<String, JSONObject>();

    static UserCache getInstance(Context context) {
        return instance;
    }

    void release(String qid) {
        entries.remove(qid);
    }
}
