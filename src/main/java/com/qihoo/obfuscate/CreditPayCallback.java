package com.qihoo.obfuscate;

import android.widget.Toast;

/**
 * Maps the credit pay order reply: an accepted order needs its SMS code, so VERIFY_NEEDED with the
 * order ID; a refused one FAILURE.
 */
final class CreditPayCallback implements TaskCallback {
    final PayManager manager;

    CreditPayCallback(PayManager payManager) {
        this.manager = payManager;
    }

    /**
     * Reports a transport error as LOCERROR with the task's message, and a null result as a generic
     * failure. Returns true when it reported.
     */
    static boolean reportError(PayManager manager, int errorCode, String errorMessage,
            Object result) {
        if (errorCode != 0) {
            Toasts.show(manager.context, ResourceStrings.get(StringKey.network_not_connected),
                    Toast.LENGTH_SHORT);
            manager.listener.onResult(PayStatus.LOCERROR, "", errorMessage);
        } else if (result == null) {
            manager.listener.onResult(PayStatus.FAILURE, "", "支付失败，请重试！");
        }
        return errorCode != 0 || result == null;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage, Object result) {
        if (!reportError(manager, errorCode, errorMessage, result)) {
            CardPayResult payResult = (CardPayResult) result;
            manager.listener.onResult(payResult.isAccepted() ? PayStatus.VERIFY_NEEDED
                    : PayStatus.FAILURE, payResult.getOrderId(), payResult.getMessage());
        }
    }
}
