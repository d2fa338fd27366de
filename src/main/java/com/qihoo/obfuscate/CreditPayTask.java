package com.qihoo.obfuscate;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Places a credit pay order; params: phone number, pay password.
 */
final class CreditPayTask extends ServerTask {
    CreditPayTask(Context context, TaskCallback callback, Intent intent) {
        super(callback, intent, "credit_pay", "mobile", "pay_pwd");
    }

    @Override
    Object parse(JSONObject reply) {
        return new CardPayResult(reply);
    }
}
