package com.qihoo.obfuscate;

/**
 * Told when a payment starts and of each result it reaches.
 */
interface PayListener {
    void onStart();

    void onResult(PayStatus status, String orderId, String message);
}
