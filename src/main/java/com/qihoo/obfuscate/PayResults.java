package com.qihoo.obfuscate;

import android.content.Intent;

/**
 * Result JSON for the host and the pay intent's facts.
 */
final class PayResults {
    private PayResults() {
    }

    static String error(int code) {
        return "{\"error_code\":" + code + "}";
    }

    static boolean isFixedAmount(Intent intent) {
        return intent.getBooleanExtra("fixed_amount", false);
    }
}
