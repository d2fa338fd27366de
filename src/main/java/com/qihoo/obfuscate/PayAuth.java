package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * Token verification for pay, and the status of a submitted order.
 */
final class PayAuth {
    private static boolean verified;

    private PayAuth() {
    }

    static boolean isVerified() {
        return verified;
    }

    static void setVerified(boolean newState) {
        verified = newState;
    }

    /** Requests verify; errno 0 marks the session verified. The callback gets the outcome. */
    static void verify(Activity activity, String qid, String accessToken, String type,
            final TaskCallback callback) {
        new ServerTask(new TaskCallback() {
            @Override
            public void onComplete(int errorCode, String errorMessage, Object result) {
                if (errorCode == 0 && new ServerReply((JSONObject) result).isSuccess()) {
                    verified = true;
                }
                callback.onComplete(errorCode, errorMessage, result);
            }
        }, null, "verify", "qid", "access_token", "type").execute(qid, accessToken, type);
    }

    /**
     * Requests order_status and passes on the reply's status; a transport error counts as still
     * ongoing (2).
     */
    static void queryOrder(Context context, String qid, String orderId, String accessToken,
            final OrderStatusListener listener) {
        new ServerTask(new TaskCallback() {
            @Override
            public void onComplete(int errorCode, String errorMessage, Object result) {
                if (errorCode != 0) {
                    listener.onStatus(2, errorMessage);
                } else {
                    ServerReply reply = new ServerReply((JSONObject) result);
                    listener.onStatus(reply.data.optInt("status", 2), reply.message);
                }
            }
        }, null, "order_status", "qid", "order_id", "access_token").execute(qid, orderId,
                accessToken);
    }
}
