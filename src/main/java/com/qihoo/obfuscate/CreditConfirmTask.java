package com.qihoo.obfuscate;

import android.content.Context;

import org.json.JSONObject;

/**
 * Confirms a credit pay order; params: order id, SMS code.
 */
final class CreditConfirmTask extends ServerTask {
    CreditConfirmTask(Context context, TaskCallback callback) {
        super(callback, null, "credit_confirm", "order_id", "sms_code");
    }

    @Override
    Object parse(JSONObject reply) {
        return new PayConfirmResult(reply);
    }
}
