package com.qihoo.obfuscate;

import android.util.Log;

/**
 * Logs the calling method of the SMS pay checks.
 */
final class SmsPayLog {
    private SmsPayLog() {
    }

    static void log() {
        Log.d("SmsPay", new Throwable().getStackTrace()[1].toString());
    }
}
