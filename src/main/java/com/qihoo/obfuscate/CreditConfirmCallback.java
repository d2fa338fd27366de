/*
 * Handles the credit_confirm result after CreditPayCallback.reportError has dealt with transport
 * errors and null results. A reply with code 0 is recorded as the last pay type and reported as
 * SUCCESS.
 */
package com.qihoo.obfuscate;

/**
 * Maps the credit confirm reply: code 0 is SUCCESS and saved to the pay history, else FAILURE.
 */
final class CreditConfirmCallback implements TaskCallback {
    final PayManager manager;

    CreditConfirmCallback(PayManager payManager) {
        this.manager = payManager;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage, Object result) {
        // reportError returns true when it has already told the listener, so only a non-null
        // result from a successful request reaches this cast.
        if (!CreditPayCallback.reportError(manager, errorCode, errorMessage, result)) {
            PayConfirmResult confirmResult = (PayConfirmResult) result;
            PayStatus status = PayStatus.FAILURE;
            if (confirmResult.code == 0) {
                status = PayStatus.SUCCESS;
                // Stores the order's pay type as the last one used; a failed confirm leaves the
                // history unchanged.
                PayHistory.save(manager.context, manager.payOrder.payType);
            }
            manager.listener.onResult(status, confirmResult.orderId, confirmResult.message);
        }
    }
}
