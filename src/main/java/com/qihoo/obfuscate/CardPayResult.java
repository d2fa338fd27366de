package com.qihoo.obfuscate;

import org.json.JSONObject;

/**
 * Reply of a card or credit pay order: accepted on code 0.
 */
final class CardPayResult extends ServerReply {
    CardPayResult(JSONObject reply) {
        super(reply);
    }

    boolean isAccepted() {
        return isSuccess();
    }

    int getCode() {
        return code;
    }

    String getOrderId() {
        return orderId;
    }

    String getMessage() {
        return message;
    }
}
