/*
 * Turns the bank quick-pay reply into one listener result or a follow-up confirm request. A
 * transport error, a missing reply or a rejected reply each ends in a single onResult call. An
 * accepted reply either reports which extra verification the user must give, with the details a
 * form needs in extras, or goes straight to PayManager.confirmPay with the order id.
 */
package com.qihoo.obfuscate;

import android.widget.Toast;

import java.util.HashMap;

final class BankQuickPayCallback implements TaskCallback {
    final PayManager manager;

    BankQuickPayCallback(PayManager payManager) {
        this.manager = payManager;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage, Object result) {
        BankQuickPayResult bankQuickPayResult = (BankQuickPayResult) result;
        PayStatus payResultCode = PayStatus.FAILURE;
        String orderId = "";
        String message = "支付失败，请重试！";
        // A non-zero errorCode is treated as a network failure: the toast shows the offline text,
        // while the listener gets LOCERROR with the task's own message.
        if (errorCode != 0) {
            Toasts.show(this.manager.context, ResourceStrings.get(StringKey.network_not_connected),
                    Toast.LENGTH_SHORT);
            this.manager.listener.onResult(PayStatus.LOCERROR, "",errorMessage);
        } else if (bankQuickPayResult == null) {
            this.manager.listener.onResult(PayStatus.FAILURE, "", message);
        } else if (bankQuickPayResult.isSuccess()) {
            boolean payPwdNeeded = bankQuickPayResult.needPayPwd != 0;
            boolean smsVerifyNeeded = bankQuickPayResult.needSmsVerify != 0;
            boolean quickPayEnabled = bankQuickPayResult.quickPayEnabled != 0;
            // Verification is only asked for when quick pay is enabled; e.g. needPayPwd=1,
            // needSmsVerify=0 and quickPayEnabled=1 give PAY_PWD_NEEDED, while the same flags with
            // quickPayEnabled=0 skip to confirmPay.
            if (quickPayEnabled && (payPwdNeeded || smsVerifyNeeded)) {
                boolean hasSendVerify = bankQuickPayResult.hasSentSms();
                if (payPwdNeeded && smsVerifyNeeded) {
                    payResultCode = PayStatus.PWD_AND_SMS_NEEDED;
                } else if (payPwdNeeded) {
                    payResultCode = PayStatus.PAY_PWD_NEEDED;
                } else if (smsVerifyNeeded) {
                    payResultCode = PayStatus.VERIFY_NEEDED;
                }
                orderId = bankQuickPayResult.orderId;
                message = bankQuickPayResult.message;
                int smsLength = bankQuickPayResult.smsCodeLength;
                String channelType = bankQuickPayResult.channelType;
                // extras lives on the PayStatus object itself rather than on a per-call result, so
                // a new map is built for each such reply.
                payResultCode.extras = new HashMap<String, String>();
                payResultCode.extras.put("has_send_sms", String.valueOf(hasSendVerify));
                payResultCode.extras.put("smscodelen", String.valueOf(smsLength));
                payResultCode.extras.put("channel_type", channelType);
                payResultCode.extras.put("interval", String.valueOf(bankQuickPayResult.interval));
                this.manager.listener.onResult(payResultCode, orderId, message);
                return;
            }
            // Only the order id is filled in; the other two confirm parameters are sent empty on
            // this path.
            this.manager.confirmPay(
                    new String[] {
                        bankQuickPayResult.orderId, "", "" });
        } else {
            this.manager.listener.onResult(payResultCode, bankQuickPayResult.orderId, bankQuickPayResult.message);
        }
    }
}
