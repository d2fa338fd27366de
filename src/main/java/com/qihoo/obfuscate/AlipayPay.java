package com.qihoo.obfuscate;

import android.app.Activity;

import com.alipay.client.AlipayClient;

import org.json.JSONObject;

/**
 * Hands a zfb order to the Alipay client and reports whether it was paid.
 */
final class AlipayPay {
    Activity activity;
    PayListener listener;

    void pay(JSONObject order) {
        boolean paid = new AlipayClient().pay(order.optString("order_info"));
        listener.onResult(paid ? PayStatus.SUCCESS : PayStatus.FAILURE, order.optString("order_id"),
                paid ? "支付成功" : "支付未完成");
    }
}
