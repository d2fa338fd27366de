package com.qihoo.obfuscate;

import android.content.Context;

/**
 * Asks for a bound card's info; params: card number, card type.
 */
public final class QueryCardInfoTask extends ServerTask {
    public QueryCardInfoTask(Context context, TaskCallback callback) {
        super(callback, null, "card_info", "card_no", "card_type");
    }
}
