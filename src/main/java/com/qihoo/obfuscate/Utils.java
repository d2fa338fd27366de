package com.qihoo.obfuscate;

import android.content.Context;

/**
 * Size and number helpers for the views.
 */
public final class Utils {
    private Utils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Applies the user's font scale, which sizes given in dip don't follow by themselves. */
    public static float scaleTextSize(Context context, float size) {
        return size * context.getResources().getConfiguration().fontScale;
    }

    /** 0 for text that is no number. */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
