package com.qihoo.obfuscate;

import java.util.Map;

/**
 * A payment's result. extras carries the quick-pay step details of the latest such result.
 */
enum PayStatus {
    SUCCESS, FAILURE, ONGOING, LOCERROR, ORDER_FAILURE, VERIFY_NEEDED, PAY_PWD_NEEDED,
    PWD_AND_SMS_NEEDED, VERIFY_INCORRECT;

    public Map<String, String> extras;
}
