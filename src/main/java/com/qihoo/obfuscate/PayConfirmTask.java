package com.qihoo.obfuscate;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Confirms a quick-pay order; params: order id, SMS code, pay password.
 */
final class PayConfirmTask extends ServerTask {
    PayConfirmTask(Context context, Intent intent, TaskCallback callback) {
        super(callback, intent, "pay_confirm", "order_id", "sms_code", "pay_pwd");
    }

    @Override
    Object parse(JSONObject reply) {
        return new PayConfirmResult(reply);
    }
}
