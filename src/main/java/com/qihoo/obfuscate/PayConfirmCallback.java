/*
 * Interprets the reply to a pay confirm request. A transport error or an empty reply reports
 * LOCERROR or FAILURE at once, and a non-zero reply code reports VERIFY_INCORRECT or FAILURE with
 * the server's order id and message. Code 0 does not finish the payment: it queries the order's
 * status and leaves the final result to PayConfirmListener.
 */
package com.qihoo.obfuscate;

import android.widget.Toast;

final class PayConfirmCallback implements TaskCallback {
    final PayManager manager;

    PayConfirmCallback(PayManager payManager) {
        this.manager = payManager;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage,
            Object result) {
        PayConfirmResult orderResult = (PayConfirmResult) result;
        PayStatus orderState = PayStatus.FAILURE;
        String orderId = "";
        String message = "支付失败，请重试！";
        if (errorCode != 0) {
            Toasts.show(this.manager.context,ResourceStrings.get(StringKey.network_not_connected),Toast.LENGTH_SHORT);
            this.manager.listener.onResult(PayStatus.LOCERROR, "",errorMessage);
        } else if (orderResult == null) {
            this.manager.listener.onResult(PayStatus.FAILURE, "", message);
        } else {
            boolean orderSuccess = orderResult.code == 0;
            if (!orderSuccess) {
                // Only these two codes map to VERIFY_INCORRECT; every other non-zero code gives
                // FAILURE.
                boolean verifyIncorrect = orderResult.code == 600116 || orderResult.code == 600122;
                if (verifyIncorrect) {
                    orderState = PayStatus.VERIFY_INCORRECT;
                    orderId = orderResult.orderId;
                    message = orderResult.message;
                    this.manager.listener.onResult(orderState, orderId, message);
                    return;
                }
                orderState = PayStatus.FAILURE;
                orderId = orderResult.orderId;
                message = orderResult.message;
                this.manager.listener.onResult(orderState, orderId, message);
            } else {
                // The status query uses the access_token extra from the intent stored by the
                // latest startPay.
                PayAuth.queryOrder(this.manager.context, UserSession.getQid(), orderResult.orderId,
                        this.manager.intent.getStringExtra("access_token"),
                        new PayConfirmListener(this, orderResult));
            }
        }
    }
}
