package com.qihoo.obfuscate;

/**
 * Keys of the module's texts, each with its text.
 */
public enum StringKey {
    sms_pay_sms_only_support_fixed_amount("短信支付仅支持固定金额"),
    network_not_connected("网络未连接，请检查网络设置"),
    bind_card_tips("您已绑定以下银行卡："),
    bind_no_card_tips("您还没有绑定银行卡"),
    bind_card_label("卡号：%s"),
    bind_phone_tips("您已绑定手机："),
    bind_phone_comment1("绑定的手机可用于找回密码和接收支付校验码");

    final String text;

    StringKey(String text) {
        this.text = text;
    }
}
