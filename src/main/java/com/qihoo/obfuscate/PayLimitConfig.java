package com.qihoo.obfuscate;

import android.content.Context;

/**
 * The amount, in hundredths of a yuan, above which a card payment needs the SMS code.
 */
public final class PayLimitConfig {
    private PayLimitConfig() {
    }

    public static long getCreditLimit(Context context) {
        return PayHistory.prefs(context).getLong("credit_limit", 20000L);
    }

    static void setCreditLimit(Context context, long limit) {
        PayHistory.prefs(context).edit().putLong("credit_limit", limit).commit();
    }
}
