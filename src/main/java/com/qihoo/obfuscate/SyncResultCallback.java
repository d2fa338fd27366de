/*
 * Stores a freshly synced config when the background sync started by UserQueryExecutor succeeds.
 */
package com.qihoo.obfuscate;

import android.content.Context;

import java.lang.ref.WeakReference;

final class SyncResultCallback implements TaskCallback {
    final UserQueryExecutor executor;
    final WeakReference<Context> contextRef;

    SyncResultCallback(UserQueryExecutor userQueryExecutor,
            WeakReference<Context> weakReference) {
        executor = userQueryExecutor;
        contextRef = weakReference;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage, Object result) {
        ConfigSyncResult syncResult = (ConfigSyncResult) result;
        // The stored config is replaced only when the task reported no error, returned a result,
        // and that result says success; clear runs before save, and markSynced is reached only
        // after save returns.
        if (errorCode == 0 && syncResult != null) {
            // Read once: a context collected in the meantime leaves the stored config untouched.
            Context context = contextRef.get();
            if (syncResult.isSuccess() && context != null) {
                SdkConfig.clear(context);
                SdkConfig.save(context, syncResult.config);
                SdkConfig.markSynced(context);
            }
        }
    }
}
