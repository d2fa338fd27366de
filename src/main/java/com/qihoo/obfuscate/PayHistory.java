package com.qihoo.obfuscate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the pay type of the last successful or ongoing payment.
 */
final class PayHistory {
    private PayHistory() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.garvotor.pay", Context.MODE_PRIVATE);
    }

    static void save(Context context, String payType) {
        prefs(context).edit().putString("last_pay_type", payType).commit();
    }
}
