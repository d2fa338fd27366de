package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Sets the pay activity's orientation from the intent's "screen_orientation" (landscape when
 * absent).
 */
final class ActivityHelper {
    private ActivityHelper() {
    }

    static void init(Activity activity) {
        activity.setRequestedOrientation(activity.getIntent().getBooleanExtra(
                "screen_orientation", true) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
