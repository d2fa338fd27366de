package com.qihoo.obfuscate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The one progress dialog of the module.
 */
public enum ProgressDialogs {
    INSTANCE;

    private ProgressDialog dialog;

    public void show(Context context, String message) {
        dialog = ProgressDialog.show(context, null, message, true, false);
    }

    /** Calls back once the dialog is gone; at once when none shows. */
    void dismiss(final DismissCallback callback) {
        ProgressDialog showing = dialog;
        dialog = null;
        if (showing == null || !showing.isShowing()) {
            callback.onDismissed();
            return;
        }
        showing.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                callback.onDismissed();
            }
        });
        showing.dismiss();
    }
}
