package com.qihoo.obfuscate;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Pays with a prepaid or phone card; params: card number, card password.
 */
final class CardPayTask extends ServerTask {
    CardPayTask(Context context, TaskCallback callback, Intent intent) {
        super(callback, intent, "card_pay", "card_no", "card_pwd");
    }

    @Override
    Object parse(JSONObject reply) {
        return new CardPayResult(reply);
    }
}
