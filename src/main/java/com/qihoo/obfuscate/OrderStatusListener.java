package com.qihoo.obfuscate;

/**
 * Receives an order's status: 0 paid, 1 failed, anything else still ongoing.
 */
interface OrderStatusListener {
    void onStatus(int status, String message);
}
