/*
 * Answers a no-UI query with the configured pay modes and the stored user info as a JSON string.
 * It starts a background config sync when the last successful one is a day old or more. The reply
 * does not wait for that sync, so it carries the values from before it.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;

import java.lang.ref.WeakReference;

final public class UserQueryExecutor implements ModuleLayer.ExecutorNoUI {

    @Override
    public final void run(Context context, int functionCode, Intent parent,
            IDispatcherCallback callback) {
        final int payModes = SdkConfig.getPayModes(context);
        WeakReference<Context> weakContext = new WeakReference<Context>(context);
        boolean syncConfig = false;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("com.garvotor.sdk", Context.MODE_PRIVATE);
            // A missing timestamp reads as 0, so the first call always syncs; e.g. a sync 23 hours
            // ago is kept, while one 24 hours ago triggers a new sync.
            long lastSyncSuccessTime = prefs.getLong("config_last_sync_success_time",
                    0);
            // the config is synced again once a day has passed
            if (System.currentTimeMillis() - lastSyncSuccessTime >= DateUtils.DAY_IN_MILLIS) {
                syncConfig = true;
            }
        }
        if (syncConfig) {
            new ConfigSyncTask(context, new SyncResultCallback(this, weakContext)).execute();
        }
        // code is quoted but user is inserted as-is, so getUserInfo must return JSON text; with
        // pay modes 3 the reply begins {"code":"3","user":.
        String result = "{\"code\":\"" + payModes + "\",\"user\":" + SdkConfig.getUserInfo(context)
                + "}";
        SdkLog.log();
        if (callback != null) {
            callback.onFinished(result);
        }
    }
}
