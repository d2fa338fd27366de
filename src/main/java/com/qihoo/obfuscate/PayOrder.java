package com.qihoo.obfuscate;

/**
 * The order that startPay runs; payType picks the pay channel.
 */
final class PayOrder {
    String payType;

    PayOrder(String payType) {
        this.payType = payType;
    }
}
