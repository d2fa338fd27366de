/*
 * Unpacks the common reply fields once, so callers can test isSuccess and read message or data
 * without null checks.
 */
package com.qihoo.obfuscate;

import org.json.JSONObject;

/**
 * The common part of a server reply {"errno":int,"errmsg":string,"data":{...}}.
 */
class ServerReply {
    final int code;
    final String message;
    final String orderId;
    final JSONObject data;

    ServerReply(JSONObject reply) {
        // A reply without errno gets -1, which isSuccess treats as failure. A missing data object
        // becomes an empty one, and orderId is then the empty string.
        code = reply.optInt("errno", -1);
        message = reply.optString("errmsg");
        JSONObject replyData = reply.optJSONObject("data");
        data = replyData == null ? new JSONObject() : replyData;
        orderId = data.optString("order_id");
    }

    final boolean isSuccess() {
        return code == 0;
    }
}
