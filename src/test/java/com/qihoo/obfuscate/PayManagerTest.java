/*
 * Tests PayManager.startPay for each pay type. Each call runs on a bare Activity with a pay Intent
 * carrying order extras, drains the main looper, and reads the last event the listener recorded.
 * An event is status, order id and message joined by single spaces, so an empty id or message
 * leaves a double or trailing space. The local server's reply for each path picks the branch. The
 * paths cover bank quick pay steps and confirmation, Alipay, card, credit and Unicom SMS pay,
 * error codes, and a stopped server. The queries the server recorded prove which fields were sent.
 */
package com.qihoo.obfuscate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alipay.client.AlipayClient;
import com.garvotor.server.PayServer;
import com.linktech.unicomminismspay.UnicomPayment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class PayManagerTest extends HostTest {
    /**
     * Shared by every call in a test, so events pile up; pay returns only the newest.
     */
    final List<String> events = new ArrayList<String>();
    final PayListener listener = new PayListener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onResult(PayStatus status, String orderId, String message) {
            // For example VERIFY_NEEDED with order b1 and message m gives "VERIFY_NEEDED b1 m". A
            // null id would print "null", so "LOCERROR  ..." shows an empty-string id.
            events.add(status + " " + orderId + " " + message);
        }
    };
    /**
     * These three extras reappear in UnicomPayment.lastOrder in the Unicom test.
     */
    final Intent intent = payIntent().putExtra("orderno", "u1").putExtra("goodinputid", "g1")
            .putExtra("userdefinedid", "d1");
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The listener's last event once the payment has run. */
    String pay(String payType, String[] params, String... args) {
        // args carries options such as "do_pay_confirm", which turns bank quick pay and credit pay
        // from the first request into the confirm request.
        PayManager.INSTANCE.startPay(activity, intent, new PayOrder(payType), params, listener, args);
        idle();
        // Throws when no event came, so each test payment must at least reach onStart.
        return events.get(events.size() - 1);
    }

    static String quickPay(String data) {
        // Wraps fields in a good reply with order b1 and message m; quickPay("\"quick_pay\":1")
        // gives {"errno":0,"errmsg":"m","data":{"order_id":"b1","quick_pay":1}}.
        return "{\"errno\":0,\"errmsg\":\"m\",\"data\":{\"order_id\":\"b1\"," + data + "}}";
    }

    @Test
    public void bankQuickPayAsksForTheSmsCode() {
        PayServer.reply("bank_quickpay", quickPay("\"quick_pay\":1,\"need_sms_verify\":1,"
                + "\"has_send_sms\":1,\"smscodelen\":6,\"channel_type\":\"c1\",\"interval\":60"));
        assertEquals("VERIFY_NEEDED b1 m", pay("BANK_QUICKPAY", new String[] { "6222", "" }));
        assertEquals("start", events.get(0));
        // The step's extras are read from the enum constant itself, so a later payment can replace
        // them. The TreeMap sorts the keys for a stable string, and has_send_sms 1 reads as
        // "true".
        assertEquals("{channel_type=c1, has_send_sms=true, interval=60, smscodelen=6}",
                new TreeMap<String, String>(PayStatus.VERIFY_NEEDED.extras).toString());
        // The card number from params is sent with the token taken from the intent.
        assertTrue(PayServer.lastQuery("bank_quickpay").contains("access_token=token-a&card_no=6222"));
    }

    @Test
    public void bankQuickPayConfirmSavesTheOngoingOrder() {
        PayServer.reply("pay_confirm", "{\"errno\":0,\"data\":{\"order_id\":\"b1\"}}");
        // The message is empty. After the confirm, order_status is queried too; its default status
        // 2 leaves the order ONGOING, and the pay type is stored as quick info.
        assertEquals("ONGOING b1 ", pay("BANK_QUICKPAY", new String[] { "b1", "123456", "" },
                "do_pay_confirm"));
        assertTrue(PayServer.lastQuery("pay_confirm").contains("order_id=b1&pay_amount=100"));
        assertTrue(PayServer.lastQuery("order_status").contains("order_id=b1"));
        assertEquals("BANK_QUICKPAY", RiskInfo.getQuickInfo(activity));
    }

    @Test
    public void zfbSendsTheSignedQueryAndAsksTheAlipayClient() {
        PayServer.reply("internal/mobile_pay.json",
                "{\"errno\":0,\"data\":{\"order_id\":\"z1\",\"order_info\":\"info-z1\"}}");
        // AlipayClient answers unpaid until setPaid(true), which gives FAILURE with the order id
        // from the server's reply.
        assertEquals("FAILURE z1 支付未完成", pay("zfb", new String[0]));
        assertEquals("info-z1", AlipayClient.lastOrderInfo);
        String query = PayServer.lastQuery("internal/mobile_pay.json");
        // The pattern fixes the field order and the set values of the signed request, and ends it
        // with a 32-digit lowercase hex sign; product_name, risk_control and src may vary.
        assertTrue(query, query.matches("access_token=token-a&amount=100&app_key=example-app-key&"
                + "pay_mode=21&platform_id=10&product_name=.*&ret_orderid=1&"
                + "risk_control=.*&sign_attr=1&sign_type=md5&src=.*&st=MQ%3D%3D&user_id=qa"
                + "&sign=[0-9a-f]{32}"));
        AlipayClient.setPaid(true);
        assertEquals("SUCCESS z1 支付成功", pay("zfb", new String[0]));

        // The restart clears recorded queries, so the null below proves no request went out once
        // the shadow reports no active network.
        PayServer.start();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals("LOCERROR  网络未连接，请检查网络设置", pay("zfb", new String[0]));
        assertNull(PayServer.lastQuery("internal/mobile_pay.json"));
    }

    @Test
    public void cardPayIsOngoingOnceAccepted() {
        PayServer.reply("card_pay", "{\"errno\":0,\"errmsg\":\"处理中\",\"data\":{\"order_id\":\"c1\"}}");
        assertEquals("ONGOING c1 处理中", pay("MOBILE_CARD", new String[] { "1234", "5678" }));
        assertTrue(PayServer.lastQuery("card_pay").contains("card_no=1234&card_pwd=5678"));
    }

    @Test
    public void creditPayAsksForTheCodeThenConfirms() {
        PayServer.reply("credit_pay", "{\"errno\":0,\"data\":{\"order_id\":\"m1\"}}");
        // params are the phone and an empty code on the first step, then the order id and code on
        // the confirm.
        assertEquals("VERIFY_NEEDED m1 ", pay("CREDIT_MO9", new String[] { "13800000000", "" }));
        PayServer.reply("credit_confirm", "{\"errno\":0,\"data\":{\"order_id\":\"m1\"}}");
        assertEquals("SUCCESS m1 ", pay("CREDIT_MO9", new String[] { "m1", "123456" },
                "do_pay_confirm"));
        assertTrue(PayServer.lastQuery("credit_confirm").contains("order_id=m1&sms_code=123456"));
        PayServer.reply("credit_confirm", "{\"errno\":1,\"errmsg\":\"x\"}");
        // errno 1 on the confirm gives FAILURE with an empty order id and the server's message.
        assertEquals("FAILURE  x", pay("CREDIT_MO9", new String[] { "m1", "1" }, "do_pay_confirm"));
    }

    @Test
    public void unicomSmsHandsTheOrderToTheBillingClient() {
        assertEquals("FAILURE u1 未支付", pay("UNICOM_SMS", new String[0]));
        // channelid is not among the intent's extras; the other three come from the intent.
        assertEquals("{channelid=example-channel, goodinputid=g1, orderno=u1, userdefinedid=d1}",
                new TreeMap<String, String>(UnicomPayment.lastOrder).toString());
        UnicomPayment.setPaid(true);
        assertEquals("SUCCESS u1 支付成功", pay("UNICOM_SMS", new String[0]));
    }

    @Test
    public void coinPayOnlyStartsAndNoListenerIsRefused() {
        // 360bi only reaches onStart, so no result event follows it.
        assertEquals("start", pay("360bi", new String[0]));
        assertEquals(1, events.size());
        // A null listener is refused with an exception before any payment starts.
        assertThrows(IllegalArgumentException.class, () -> PayManager.INSTANCE.startPay(activity,
                intent, new PayOrder("JCARD"), new String[0], null));
    }

    @Test
    public void quickPayStepsDecideBetweenAskingAndConfirming() {
        // need_pay_pwd alone asks for the pay password; with need_sms_verify as well it asks for
        // both.
        PayServer.reply("bank_quickpay", quickPay("\"quick_pay\":1,\"need_pay_pwd\":1"));
        assertEquals("PAY_PWD_NEEDED b1 m", pay("BANK_QUICKPAY", new String[0]));
        PayServer.reply("bank_quickpay", quickPay("\"quick_pay\":1,\"need_pay_pwd\":1,\"need_sms_verify\":1"));
        assertEquals("PWD_AND_SMS_NEEDED b1 m", pay("BANK_QUICKPAY", new String[0]));
        // Without a step to ask for, as with quick_pay 1 alone or quick_pay 0 even with
        // need_sms_verify, the flow goes straight to pay_confirm for b1 and reports ONGOING with
        // empty id and message; start() each turn clears the last recorded query.
        for (String noStep : new String[] { "\"quick_pay\":1", "\"quick_pay\":0,\"need_sms_verify\":1" }) {
            PayServer.start();
            PayServer.reply("bank_quickpay", quickPay(noStep));
            assertEquals("ONGOING  ", pay("BANK_QUICKPAY", new String[0]));
            assertTrue(PayServer.lastQuery("pay_confirm").contains("order_id=b1"));
        }
        // A non-zero errno on the first request gives FAILURE with the reply's order id and
        // message.
        PayServer.reply("bank_quickpay", "{\"errno\":1,\"errmsg\":\"卡号有误\",\"data\":{\"order_id\":\"b2\"}}");
        assertEquals("FAILURE b2 卡号有误", pay("BANK_QUICKPAY", new String[0]));
    }

    @Test
    public void confirmCodesAndOrderStatusGiveTheResult() {
        // Confirm errno 600116 and 600122 both map to VERIFY_INCORRECT; another non-zero errno
        // such as 1 maps to FAILURE.
        String[] expected = { "600116 VERIFY_INCORRECT", "600122 VERIFY_INCORRECT", "1 FAILURE" };
        for (String codeAndStatus : expected) {
            String[] parts = codeAndStatus.split(" ");
            PayServer.reply("pay_confirm", "{\"errno\":" + parts[0] + ",\"errmsg\":\"e\",\"data\":{\"order_id\":\"b1\"}}");
            assertEquals(parts[1] + " b1 e", pay("BANK_QUICKPAY", new String[] { "b1" }, "do_pay_confirm"));
        }
        // Once the confirm is accepted, order_status decides the result: status 0 gives SUCCESS, 1
        // gives FAILURE, and the message comes from order_status.
        PayServer.reply("pay_confirm", "{\"errno\":0,\"data\":{\"order_id\":\"b1\"}}");
        PayServer.reply("order_status", "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"status\":0}}");
        assertEquals("SUCCESS b1 ok", pay("BANK_QUICKPAY", new String[] { "b1" }, "do_pay_confirm"));
        PayServer.reply("order_status", "{\"errno\":0,\"errmsg\":\"no\",\"data\":{\"status\":1}}");
        assertEquals("FAILURE b1 no", pay("BANK_QUICKPAY", new String[] { "b1" }, "do_pay_confirm"));
    }

    @Test
    public void cardCodesPickTheFailure() {
        List<String> results = new ArrayList<String>();
        // Card errno 400 and 4009909 give ORDER_FAILURE and 500 gives FAILURE, all with an empty
        // id and the same message.
        for (String code : new String[] { "400", "4009909", "500" }) {
            PayServer.reply("card_pay", "{\"errno\":" + code + ",\"data\":{\"order_id\":\"c1\"}}");
            results.add(pay("JCARD", new String[0]));
        }
        assertEquals(Arrays.asList("ORDER_FAILURE  支付失败，请重试！", "ORDER_FAILURE  支付失败，请重试！",
                "FAILURE  支付失败，请重试！"), results);
    }

    @Test
    public void aTransportErrorIsALocalError() {
        // With the server stopped every request fails in transport. Each payment, including both
        // confirm steps, reports LOCERROR with an empty order id and shows the network toast.
        PayServer.stop();
        String[][] payments = { { "BANK_QUICKPAY" }, { "BANK_QUICKPAY", "do_pay_confirm" },
                { "JCARD" }, { "CREDIT_MO9" }, { "CREDIT_MO9", "do_pay_confirm" }, { "zfb" } };
        for (String[] payment : payments) {
            String result = pay(payment[0], new String[0], Arrays.copyOfRange(payment, 1, payment.length));
            // "LOCERROR  " is 10 characters, so a length over 10 requires a non-empty message.
            assertTrue(result, result.startsWith("LOCERROR  ") && result.length() > 10);
            assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        }
    }
}
