/*
 * Wraps Toast.makeText and show so the pay error paths can show a message in one call.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast.
 */
final class Toasts {
    private Toasts() {
    }

    static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
