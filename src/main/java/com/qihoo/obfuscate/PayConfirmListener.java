/*
 * Maps the order status query's code to the final PayStatus and reports it with the confirmed
 * order id and the status message.
 */
package com.qihoo.obfuscate;

final class PayConfirmListener implements OrderStatusListener {
    final PayConfirmCallback callback;
    final PayConfirmResult orderResult;

    PayConfirmListener(PayConfirmCallback payConfirmCallback, PayConfirmResult result) {
        this.callback = payConfirmCallback;
        this.orderResult = result;
    }

    @Override
    public final void onStatus(int errorCode, String statusMessage) {
        PayStatus payResult;
        // 1 means failure and 0 success; any other code, e.g. 2, is reported as ONGOING. Success
        // and ONGOING both record the pay type in PayHistory, failure does not.
        if (errorCode == 1) {
            payResult = PayStatus.FAILURE;
        } else if (errorCode == 0) {
            payResult = PayStatus.SUCCESS;
            PayHistory.save(this.callback.manager.context,this.callback.manager.payOrder.payType);
        } else {
            payResult = PayStatus.ONGOING;
            PayHistory.save(this.callback.manager.context,this.callback.manager.payOrder.payType);
        }
        this.callback.manager.listener.onResult(payResult, this.orderResult.orderId,statusMessage);
    }
}
