package com.qihoo.obfuscate;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Facts sent with a zfb order for the server's risk control.
 */
final class RiskInfo {
    private RiskInfo() {
    }

    /** The device's facts as JSON. */
    static String getRiskControl(Context context) {
        Map<String, String> facts = new HashMap<String, String>();
        facts.put("brand", Build.BRAND);
        facts.put("model", Build.MODEL);
        facts.put("os", Build.VERSION.RELEASE);
        return new JSONObject(facts).toString();
    }

    /** The pay type of the last payment PayHistory saved, or "". */
    static String getQuickInfo(Context context) {
        return PayHistory.prefs(context).getString("last_pay_type", "");
    }
}
