/*
 * Forwards view events from the pay screen to the login flow, using the executor's stored activity
 * as the login context; other event types are ignored.
 */
package com.qihoo.obfuscate;

import android.view.View;

final class ActivityViewListener implements ViewEventListener {
    final PayActivityControl control;

    ActivityViewListener(PayActivityControl payActivityControl) {
        this.control = payActivityControl;
    }

    @Override
    public final void onEvent(int type, View view, Object... objects) {
        // 65286 asks for the login flow
        if (type == 65286) {
            control.executor.startLogin(control.executor.activity);
        }
    }
}
