package com.qihoo.obfuscate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garvotor.outsdk.accountsetting.view.BindBankContentView;
import com.garvotor.outsdk.accountsetting.view.BindCardDetailView;
import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;
import com.garvotor.server.PayServer;
import com.qihoo.gamecenter.sdk.common.ContainerActivity;

import org.junit.Test;

/**
 * The example: the host starts its container with a pay intent, the user signs in as -Daccount
 * (alice when unset) and pays by card on the pay screen; then the host queries the user without
 * UI and shows the three account views. Runs under Robolectric against the pay server stand-in:
 * mvn -q -Pexample test -Daccount=alice
 */
public class PayExample extends HostTest {
    @Test
    public void run() {
        String account = System.getProperty("account", "alice");
        PayServer.reply("user_info", "{\"errno\":0,\"data\":{\"user_name\":\"" + account + "\","
                + "\"phone\":\"13800000000\",\"bank_cards\":[{\"bank_code\":\"ICBC\",\"bank_name\":"
                + "\"工商银行\",\"card_type\":0,\"card_no\":\"6222****1234\",\"single_limit\":300000,"
                + "\"month_limit\":500000}]}}");
        PayServer.reply("config", "{\"errno\":0,\"data\":{\"pay_modes\":1,\"user_info\":{\"vip\":1}}}");
        PayServer.reply("card_pay", "{\"errno\":0,\"errmsg\":\"处理中\",\"data\":{\"order_id\":\"c1\"}}");

        ContainerActivity entry = start(payIntent());
        signIn(account);
        ContainerActivity pay = start(shadowOf(entry).getNextStartedActivity());
        View screen = pay.findViewById(android.R.id.content);
        System.out.println("Pay screen: " + texts(screen));
        ((EditText) withText(screen, "卡号或手机号")).setText("1234567890");
        ((EditText) withText(screen, "密码或校验码")).setText("000000");
        withText(screen, "JCARD").performClick();
        idle();

        new UserQueryExecutor().run(pay, 1, new Intent(), reply -> System.out.println("User query: " + reply));
        idle();

        BindBankContentView cards = new BindBankContentView(pay, pay.getIntent());
        cards.showBankCards();
        System.out.println("Bound cards: " + texts(cards));
        System.out.println("Phone binding: " + texts(new BindPhoneContentView(pay, pay.getIntent())));
        BindCardDetailView detail = new BindCardDetailView(pay);
        detail.initView(65282);
        detail.setBindCard(BankCardStore.getBoundCards().get(0), "6222****1234", "0");
        idle();
        System.out.println("Card detail: " + texts(detail));
    }
}
