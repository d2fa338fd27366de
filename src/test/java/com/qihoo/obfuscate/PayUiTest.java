/*
 * Tests the PayView that ContainerActivity shows when started with function_code 2. It covers its
 * texts, a card payment through its inputs and buttons, account switching, portrait layout, a
 * two-click bank quick pay, and the config sync at start. payScreen needs the PayView to be the
 * first child of the content view. Results are checked through activity.results and the queries
 * the local server recorded.
 */
package com.qihoo.obfuscate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvotor.server.PayServer;
import com.qihoo.gamecenter.sdk.common.ContainerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class PayUiTest extends HostTest {
    /**
     * The same preference file holds pay_modes and config_last_sync_success_time, which the sync
     * test reads back.
     */
    final SharedPreferences config = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.garvotor.sdk", 0);

    static PayView payScreen(ContainerActivity activity) {
        return (PayView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void thePayScreenPaysToAFinalStatus() {
        // A preset user name and a cache entry for qa let the screen show the account line; the
        // entry must be gone once the activity is destroyed.
        UserSession.setUserName("Alice");
        UserCache.getInstance(null).entries.put("qa", new JSONObject());
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(
                ContainerActivity.class, payIntent().putExtra("function_code", 2)).setup();
        ContainerActivity activity = controller.get();
        PayView screen = payScreen(activity);
        // The empty strings come from text views that show nothing yet; one button per pay type
        // follows them.
        assertEquals(Arrays.asList("账号：Alice", "切换账号", "金币  金额：100", "", "", "", "BANK_QUICKPAY",
                "zfb", "JCARD", "MOBILE_CARD", "CREDIT_MO9", "UNICOM_SMS", "360bi"), texts(screen));

        PayServer.reply("card_pay", "{\"errno\":0,\"errmsg\":\"处理中\",\"data\":{\"order_id\":\"c1\"}}");
        screen.firstInput.setText("1234");
        screen.secondInput.setText("5678");
        // Buttons are found by their label; JCARD sends the two inputs as card_no and card_pwd.
        withText(screen, "JCARD").performClick();
        idle();
        assertTrue(PayServer.lastQuery("card_pay").contains("card_no=1234&card_pwd=5678"));
        // An ONGOING card payment ends the activity with PayResults.error(-2) as its only result.
        assertEquals(Collections.singletonList(PayResults.error(-2)), activity.results);
        assertTrue(activity.isFinishing());
        // Destroying the activity removes qa from UserCache.
        controller.pause().stop().destroy();
        assertFalse(UserCache.getInstance(activity).entries.containsKey("qa"));
    }

    @Test
    public void theScreenSwitchesAccountLaysOutAndConfirmsAStep() {
        // screen_orientation false gives a portrait request and a vertical body.
        ContainerActivity activity = start(payIntent().putExtra("function_code", 2)
                .putExtra("screen_orientation", false));
        PayView screen = payScreen(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The body is the second child of the screen's first child; another view tree breaks this
        // cast.
        LinearLayout body = (LinearLayout) ((ViewGroup) screen.getChildAt(0)).getChildAt(1);
        assertEquals(LinearLayout.VERTICAL, body.getOrientation());

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The switch-account link opens an alert dialog.
        withText(screen, "切换账号").performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        PayServer.reply("bank_quickpay", "{\"errno\":0,\"errmsg\":\"请输入短信校验码\",\"data\":"
                + "{\"order_id\":\"b1\",\"quick_pay\":1,\"need_sms_verify\":1}}");
        View bankButton = withText(screen, "BANK_QUICKPAY");
        // The first click sends bank_quickpay; the reply asks for an SMS code, so the status line
        // shows its message and no result is given.
        bankButton.performClick();
        idle();
        assertEquals("请输入短信校验码", screen.statusLine.getText().toString());
        assertTrue(activity.results.isEmpty());
        screen.firstInput.setText("654321");
        // The second click, with the code in the first input, sends pay_confirm for b1 and then
        // finishes with the ONGOING result.
        bankButton.performClick();
        idle();
        assertTrue(PayServer.lastQuery("pay_confirm").contains("order_id=b1&pay_amount=100"));
        assertTrue(PayServer.lastQuery("pay_confirm").contains("sms_code=654321"));
        assertEquals(Collections.singletonList(PayResults.error(-2)), activity.results);
    }

    @Test
    public void theConfigSyncsWhenDueAndKeepsItOnAFailedReply() {
        // A good sync replaces the whole file: the old key is gone, pay_modes is set and the sync
        // time is stored.
        config.edit().putString("old", "x").commit();
        PayServer.reply("config", "{\"errno\":0,\"data\":{\"pay_modes\":3}}");
        start(payIntent().putExtra("function_code", 2));
        assertEquals(3, config.getInt("pay_modes", 0));
        assertFalse(config.contains("old"));
        assertTrue(config.getLong("config_last_sync_success_time", 0) > 0);

        // A recent sync time means the next start sends no config request.
        PayServer.start();
        start(payIntent().putExtra("function_code", 2));
        assertNull(PayServer.lastQuery("config"));

        // A sync time of 1 is long past, so a request goes out; errno 1 leaves pay_modes and the
        // sync time as they were.
        config.edit().putLong("config_last_sync_success_time", 1).commit();
        PayServer.reply("config", "{\"errno\":1,\"data\":{\"pay_modes\":5}}");
        start(payIntent().putExtra("function_code", 2));
        assertNotNull(PayServer.lastQuery("config"));
        assertEquals(3, config.getInt("pay_modes", 0));
        assertEquals(1, config.getLong("config_last_sync_success_time", 0));
    }
}
