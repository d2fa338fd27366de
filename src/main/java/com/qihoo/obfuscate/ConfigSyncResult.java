package com.qihoo.obfuscate;

import org.json.JSONObject;

/**
 * Reply of the config request; config is its data.
 */
final class ConfigSyncResult extends ServerReply {
    final JSONObject config;

    ConfigSyncResult(JSONObject reply) {
        super(reply);
        config = data;
    }
}
