/*
 * Routes the result of the zfb order request: after a nonzero task error it shows the no-network
 * toast and reports LOCERROR with an empty order id. Otherwise a successful reply's data goes to
 * AlipayPay.pay.
 */
package com.qihoo.obfuscate;

import android.widget.Toast;

import org.json.JSONObject;

/**
 * Passes the zfb order reply on to AlipayPay; a transport error reports LOCERROR and a refused
 * order FAILURE.
 */
final class AlipayOrderCallback implements TaskCallback {
    final AlipayPay alipay;

    AlipayOrderCallback(AlipayPay alipayPay) {
        this.alipay = alipayPay;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage, Object result) {
        // Uses the AlipayPay's activity and listener fields, so both must be set before the task
        // completes.
        if (errorCode != 0) {
            Toasts.show(alipay.activity, ResourceStrings.get(StringKey.network_not_connected),
                    Toast.LENGTH_SHORT);
            alipay.listener.onResult(PayStatus.LOCERROR, "", errorMessage);
            return;
        }
        // result is cast unchecked, so when errorCode is 0 the task must deliver a JSONObject.
        ServerReply reply = new ServerReply((JSONObject) result);
        if (reply.isSuccess()) {
            alipay.pay(reply.data);
        } else {
            alipay.listener.onResult(PayStatus.FAILURE, reply.orderId, reply.message);
        }
    }
}
