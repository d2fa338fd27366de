/*
 * Single shared entry for starting a payment. startPay stores the caller's context, intent, order
 * and listener on the enum constant, then dispatches on the order's pay type to a background task,
 * a signed order request or an external SMS purchase. The callbacks later read these same fields
 * to report through the listener, so a later startPay replaces them for any callback still
 * pending.
 */
package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.linktech.unicomminismspay.UnicomPayment;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public enum PayManager {
    INSTANCE;
    /**
     * Set by startPay and read by every pay callback; null until the first startPay.
     */
    Intent intent;
    Context context;
    PayOrder payOrder;
    PayListener listener;

    /**
     * Sends the confirm request; BankQuickPayCallback calls this after an accepted quick-pay
     * reply, and startPay calls it directly in confirm mode.
     */
    void confirmPay(String[] params) {
        new PayConfirmTask(context,intent,new PayConfirmCallback(this)).execute(params);
    }

    public final void startPay(Context context, Intent callerIntent,
            PayOrder payOrder, String[] payParams, PayListener listener,
            String... args) {
        this.intent = callerIntent;
        this.context = context;
        this.payOrder = payOrder;
        this.listener = listener;
        // The fields are assigned before this check, so a rejected call still replaces the stored
        // context, intent and order.
        if (this.listener == null) {
            throw new IllegalArgumentException(
                    "@PayDelegate: pay listener can't be null!");
        }
        // onStart is called before any request is made, for every pay type including unrecognized
        // ones.
        this.listener.onStart();
        String payType = this.payOrder.payType;
        if ("BANK_QUICKPAY".equalsIgnoreCase(payType)) {
            // The first extra argument selects the step: do_pay_confirm, in any case, confirms an
            // existing order with payParams, while anything else starts a new quick-pay request.
            String bankPayMode = SdkUtils.getArg(0,
                    args);
            if ("do_pay_confirm".equalsIgnoreCase(bankPayMode)) {
                confirmPay(payParams);
            } else {
                new BankQuickPayTask(this.context,new BankQuickPayCallback(this), this.intent).execute(payParams);
            }
        } else if ("zfb".equalsIgnoreCase(payType)) {
            AlipayPay zfbPay = new AlipayPay();
            Activity activity = (Activity)this.context;
            StringBuilder sb = new StringBuilder(
                    "https://openapi.payment.example/internal/mobile_pay.json?");
            // TreeMap keeps its keys in ascending order, so the map is iterated in a fixed order
            // whatever order the puts happen in, e.g. access_token before amount before app_ext1.
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            treeMap.put("access_token", this.intent.getStringExtra("access_token"));
            treeMap.put("amount", this.intent.getStringExtra("pay_amount"));
            treeMap.put("app_ext1", this.intent.getStringExtra("app_ext_1"));
            treeMap.put("app_ext2", this.intent.getStringExtra("app_ext_2"));
            treeMap.put("app_key", SdkUtils.getAppKey(this.context));
            treeMap.put("app_order_id", this.intent.getStringExtra("app_order_id"));
            treeMap.put("app_uid", this.intent.getStringExtra("app_user_id"));
            treeMap.put("app_uname", this.intent.getStringExtra("app_user_name"));
            treeMap.put("bank_code", this.intent.getStringExtra("bank_code"));
            treeMap.put("pay_mode", "21");
            treeMap.put("notify_uri", this.intent.getStringExtra("notify_uri"));
            String returnUri = this.intent.getStringExtra("return_uri");
            // return_uri, quick_info and risk_control are added only when non-empty; the other
            // extras are put even when absent, as null values.
            if (!TextUtils.isEmpty(returnUri)) {
                treeMap.put("return_uri", returnUri);
            }
            treeMap.put("platform_id", "10");
            treeMap.put("product_id", this.intent.getStringExtra("product_id"));
            treeMap.put("product_name", this.intent.getStringExtra("product_name"));
            treeMap.put("sign_type", "md5");
            treeMap.put("user_id", this.intent.getStringExtra("qihoo_user_id"));
            treeMap.put("src", SdkUtils.getSrc(this.context));
            treeMap.put("sign_attr", "1");
            treeMap.put("ret_orderid", "1");
            String quickInfo = RiskInfo.getQuickInfo(this.context);
            if (!TextUtils.isEmpty(quickInfo)) {
                treeMap.put("quick_info", quickInfo);
            }
            String riskControl = RiskInfo.getRiskControl(this.context);
            if (!TextUtils.isEmpty(riskControl)) {
                treeMap.put("risk_control", riskControl);
            }
            treeMap.put("st", ParamCodec.encode("1"));
            // The query string built from the sorted map and the configured sign key is appended
            // after the base address's question mark.
            sb.append(SdkUtils.buildSignedQuery(treeMap, SdkUtils.getSignKey(this.context)));
            zfbPay.activity = activity;
            zfbPay.listener = this.listener;
            AlipayEnv alipayEnv = new AlipayEnv(zfbPay.activity, this.listener);
            // When the environment check fails no order request starts here, so the listener has
            // only received onStart.
            if (alipayEnv.isReady()) {
                new AlipayOrderTask(zfbPay.activity, new AlipayOrderCallback(zfbPay),
                        alipayEnv).execute(sb.toString());
            }
        } else if ("JCARD".equalsIgnoreCase(payType) || "MOBILE_CARD".equalsIgnoreCase(payType)) {
            new CardPayTask(this.context,new PayResultCallback(this), this.intent).execute(payParams);
        } else if ("360bi".equalsIgnoreCase(payType)) {
            // no request is sent for this pay type
        } else if ("CREDIT_MO9".equalsIgnoreCase(payType)) {
            String creditPayMode = SdkUtils.getArg(0,
                        args);
            if ("do_pay_confirm".equalsIgnoreCase(creditPayMode)) {
                new CreditConfirmTask(this.context,new CreditConfirmCallback(this)).execute(payParams);
            } else {
                new CreditPayTask(this.context,new CreditPayCallback(this), this.intent).execute(payParams);
            }
        } else if ("UNICOM_SMS".equalsIgnoreCase(payType)) {
            // Parameters for the SMS purchase come from the channel id and three caller extras;
            // the outcome goes to the callback built on this manager.
            Map<String,String> params = new HashMap<String,String>();
            params.put("channelid",PayChannel.getChannelId(context));
            params.put("goodinputid",
                    this.intent.getStringExtra("goodinputid"));
            params.put("orderno", this.intent.getStringExtra("orderno"));
            params.put("userdefinedid",
                    this.intent.getStringExtra("userdefinedid"));
            UnicomPayment.getPurchaseOrder((Activity)this.context,
                    params,new UnicomPayCallback(this));
        }
    }
}
