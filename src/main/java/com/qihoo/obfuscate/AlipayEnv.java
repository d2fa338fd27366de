package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Checks that a zfb payment can start: with no network the listener is told and it is not ready.
 */
final class AlipayEnv {
    final Activity activity;
    final PayListener listener;

    AlipayEnv(Activity activity, PayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    boolean isReady() {
        NetworkInfo network = ((ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        String message = ResourceStrings.get(StringKey.network_not_connected);
        Toasts.show(activity, message, Toast.LENGTH_SHORT);
        listener.onResult(PayStatus.LOCERROR, "", message);
        return false;
    }
}
