package com.qihoo.obfuscate;

import android.content.Context;

/**
 * Unbinds a card; params: card number, card type, check code.
 */
public final class UnbindCardTask extends ServerTask {
    public UnbindCardTask(Context context, TaskCallback callback) {
        super(callback, null, "unbind_card", "card_no", "card_type", "valid_code");
    }
}
