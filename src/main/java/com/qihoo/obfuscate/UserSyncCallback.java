/*
 * Stores a freshly synced config when the background sync started from the pay screen's creation
 * succeeds, with the same checks as the sync callback used by UserQueryExecutor.
 */
package com.qihoo.obfuscate;

import android.content.Context;

import java.lang.ref.WeakReference;

final class UserSyncCallback implements TaskCallback {
    final PayActivityControl control;
    final WeakReference<Context> contextRef;

    UserSyncCallback(PayActivityControl payActivityControl,
            WeakReference<Context> weakReference) {
        this.control = payActivityControl;
        this.contextRef = weakReference;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage, Object result) {
        ConfigSyncResult syncResult = (ConfigSyncResult) result;
        // All conditions must hold: no task error, a non-null result that reports success, and a
        // live context; markSynced is only reached after save returns.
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
