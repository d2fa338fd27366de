package com.qihoo.obfuscate;

import android.content.Context;

/**
 * The config is synced again once a day has passed since the last successful sync.
 */
final class SyncPolicy {
    private SyncPolicy() {
    }

    static boolean needsSync(Context context) {
        return System.currentTimeMillis() - SdkConfig.prefs(context).getLong(
                "config_last_sync_success_time", 0) >= 86400000L;
    }
}
