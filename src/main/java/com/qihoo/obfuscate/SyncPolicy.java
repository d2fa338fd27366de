package com.qihoo.obfuscate;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * The config is synced again once a day has passed since the last successful sync.
 */
final class SyncPolicy {
    private SyncPolicy() {
    }

    static boolean needsSync(Context context) {
        return System.currentTimeMillis() - SdkConfig.prefs(context).getLong(
                "config_last_sync_success_time", 0) >= DateUtils.DAY_IN_MILLIS;
    }
}
