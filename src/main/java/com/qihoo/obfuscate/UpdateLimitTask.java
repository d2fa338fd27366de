package com.qihoo.obfuscate;

import android.content.Context;

/**
 * Sets the amount above which a card pay needs the SMS code; params: card number, card type,
 * amount in hundredths.
 */
public final class UpdateLimitTask extends ServerTask {
    public UpdateLimitTask(Context context, TaskCallback callback) {
        super(callback, null, "update_limit", "card_no", "card_type", "amount");
    }
}
