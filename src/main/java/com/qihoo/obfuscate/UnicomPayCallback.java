package com.qihoo.obfuscate;

import com.linktech.unicomminismspay.UnicomPayment;

/**
 * Reports the Unicom SMS purchase: paid is SUCCESS, anything else FAILURE, with the intent's order
 * number.
 */
final class UnicomPayCallback implements UnicomPayment.PurchaseListener {
    final PayManager manager;

    UnicomPayCallback(PayManager payManager) {
        this.manager = payManager;
    }

    @Override
    public final void onPurchaseResult(boolean paid, String message) {
        manager.listener.onResult(paid ? PayStatus.SUCCESS : PayStatus.FAILURE,
                manager.intent.getStringExtra("orderno"), message);
    }
}
