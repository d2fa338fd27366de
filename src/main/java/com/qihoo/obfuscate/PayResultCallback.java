/*
 * Reports the card payment reply as exactly one onResult call: each branch fills status, order id
 * and message, and the single call at the end sends them.
 */
package com.qihoo.obfuscate;

import android.text.TextUtils;
import android.widget.Toast;

final class PayResultCallback implements TaskCallback {
    final PayManager manager;

    PayResultCallback(PayManager payManager) {
        this.manager = payManager;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage,
            Object result) {
        CardPayResult payResult = (CardPayResult) result;
        PayStatus resultCode;
        PayListener listener;
        String orderId;
        String message;
        // A non-zero errorCode shows the offline toast and passes the task's own message with
        // LOCERROR.
        if (errorCode != 0) {
            Toasts.show(manager.context, ResourceStrings.get(StringKey.network_not_connected),
                    Toast.LENGTH_SHORT);
            listener = this.manager.listener;
            resultCode = PayStatus.LOCERROR;
            message = errorMessage;
            orderId = "";
        } else if (payResult == null) {
            listener = this.manager.listener;
            resultCode = PayStatus.FAILURE;
            message = "支付失败，请重试！";
            orderId = "";
        } else if (payResult.isAccepted()) {
            listener = this.manager.listener;
            resultCode = PayStatus.ONGOING;
            orderId = payResult.getOrderId();
            message = payResult.getMessage();
        } else {
            resultCode = PayStatus.FAILURE;
            int code = payResult.getCode();
            // Codes 400 and 4009909 become ORDER_FAILURE and any other rejection FAILURE; the
            // order id is left empty on rejections, and an empty server message is replaced by the
            // default text.
            if (code == 400 || code == 4009909) {
                resultCode = PayStatus.ORDER_FAILURE;
            }
            message = payResult.getMessage();
            listener = this.manager.listener;
            orderId = "";
            if (TextUtils.isEmpty(message)) {
                message = "支付失败，请重试！";
            }
        }
        listener.onResult(resultCode, orderId, message);
    }
}
