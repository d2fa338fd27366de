package com.alipay.client;

/**
 * Stand-in for the Alipay client: it keeps the order info it is given and answers unpaid. Only a
 * test's own call to setPaid makes it answer paid.
 */
public final class AlipayClient {
    public static String lastOrderInfo;
    private static boolean paid;

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Returns true when the order was paid. */
    public boolean pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        return paid;
    }
}
