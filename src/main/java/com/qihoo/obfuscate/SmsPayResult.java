package com.qihoo.obfuscate;

import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Result JSON telling the host that SMS pay is available for the intent's amount.
 */
final class SmsPayResult {
    private SmsPayResult() {
    }

    static String build(int code, String message, Intent intent) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("error_code", code);
        result.put("error_msg", message);
        result.put("amount", intent.getStringExtra("amount"));
        return new JSONObject(result).toString();
    }
}
