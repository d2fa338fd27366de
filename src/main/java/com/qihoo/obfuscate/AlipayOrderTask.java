package com.qihoo.obfuscate;

import android.app.Activity;

/**
 * Requests a zfb order from the signed mobile_pay.json URL that it is executed with; the URL's
 * default host is replaced by the configured pay server. The env was checked ready before.
 */
final class AlipayOrderTask extends ServerTask {
    AlipayOrderTask(Activity activity, TaskCallback callback, AlipayEnv env) {
        super(callback, null, "internal/mobile_pay.json");
    }

    @Override
    protected Object doInBackground(String... urls) {
        return request(urls[0].replace(DEFAULT_SERVER, server()));
    }
}
