package com.qihoo.obfuscate;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Places a bank quick-pay order; params: card number, pay password.
 */
final class BankQuickPayTask extends ServerTask {
    BankQuickPayTask(Context context, TaskCallback callback, Intent intent) {
        super(callback, intent, "bank_quickpay", "card_no", "pay_pwd");
    }

    @Override
    Object parse(JSONObject reply) {
        return new BankQuickPayResult(reply);
    }
}
