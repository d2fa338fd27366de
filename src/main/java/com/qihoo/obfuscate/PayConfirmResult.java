package com.qihoo.obfuscate;

import org.json.JSONObject;

/**
 * Reply of a pay confirm: code 0 means the order was submitted.
 */
final class PayConfirmResult extends ServerReply {
    PayConfirmResult(JSONObject reply) {
        super(reply);
    }
}
