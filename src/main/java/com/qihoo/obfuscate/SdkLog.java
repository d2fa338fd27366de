/*
 * Writes the caller's stack frame (class, method and source line) to the debug log under the tag
 * PaySdk.
 */
package com.qihoo.obfuscate;

import android.util.Log;

/**
 * Logs the calling method.
 */
final class SdkLog {
    private SdkLog() {
    }

    static void log() {
        Log.d("PaySdk", new Throwable().getStackTrace()[1].toString());
    }
}
