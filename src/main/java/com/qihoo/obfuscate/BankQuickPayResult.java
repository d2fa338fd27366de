package com.qihoo.obfuscate;

import org.json.JSONObject;

/**
 * Reply of a bank quick-pay order: the steps it still needs and the SMS code details.
 */
final class BankQuickPayResult extends ServerReply {
    final int needPayPwd;
    final int needSmsVerify;
    final int quickPayEnabled;
    final int smsCodeLength;
    final String channelType;
    final int interval;

    BankQuickPayResult(JSONObject reply) {
        super(reply);
        needPayPwd = data.optInt("need_pay_pwd");
        needSmsVerify = data.optInt("need_sms_verify");
        quickPayEnabled = data.optInt("quick_pay");
        smsCodeLength = data.optInt("smscodelen");
        channelType = data.optString("channel_type");
        interval = data.optInt("interval");
    }

    boolean hasSentSms() {
        return data.optInt("has_send_sms") != 0;
    }
}
