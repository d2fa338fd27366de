package com.linktech.unicomminismspay;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the Unicom SMS billing client: it keeps the order it is given and answers unpaid.
 * Only a test's own call to setPaid makes it answer paid.
 */
public final class UnicomPayment {
    public interface PurchaseListener {
        void onPurchaseResult(boolean paid, String message);
    }

    public static Map<String, String> lastOrder;
    private static boolean paid;

    private UnicomPayment() {
    }

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void getPurchaseOrder(Activity activity, Map<String, String> order,
            PurchaseListener listener) {
        lastOrder = order;
        listener.onPurchaseResult(paid, paid ? "支付成功" : "未支付");
    }
}
