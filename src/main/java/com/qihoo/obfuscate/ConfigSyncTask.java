package com.qihoo.obfuscate;

import android.content.Context;

import org.json.JSONObject;

/**
 * Requests the config: pay_modes, user_info and the rest that SdkConfig stores.
 */
final class ConfigSyncTask extends ServerTask {
    ConfigSyncTask(Context context, TaskCallback callback) {
        super(callback, null, "config");
    }

    @Override
    Object parse(JSONObject reply) {
        return new ConfigSyncResult(reply);
    }
}
