/*
 * Robolectric tests for the account screens: the bound-card list, phone binding, card detail
 * limits, limit updates and unbinding. Before each test, a canned user_info reply from PayServer
 * loads user Alice with two cards through UserSession. Tests queue further replies with
 * PayServer.reply, call idle where a pending server task has to finish, and read what was sent
 * with lastQuery.
 */
package com.qihoo.obfuscate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvotor.outsdk.accountsetting.view.BindBankContentView;
import com.garvotor.outsdk.accountsetting.view.BindCardDetailView;
import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;
import com.garvotor.outsdk.pay.component.PayPopupCreditInfo;
import com.garvotor.server.PayServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountViewsTest extends HostTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void loadTheUser() {
        // Only the first card carries limits, 300000 and 500000. The detail test expects them
        // shown as 3000 and 5000 yuan, so these amounts are in hundredths.
        PayServer.reply("user_info", "{\"errno\":0,\"data\":{\"user_name\":\"Alice\",\"bank_cards\":["
                + "{\"bank_code\":\"ICBC\",\"bank_name\":\"工商银行\",\"card_type\":0,\"card_no\":"
                + "\"6222****1234\",\"single_limit\":300000,\"month_limit\":500000},{\"bank_code\":"
                + "\"CMB\",\"bank_name\":\"招商银行\",\"card_type\":1,\"card_no\":\"6225****5678\"}]}}");
        UserSession.setQid("qa");
        UserSession.loadUserInfo(activity, new UserInfoListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                // A failed load would leave every test without a user, so the test fails here at
                // once.
                fail();
            }
        });
        idle();
    }

    @Test
    public void boundCardsShowARowPerCardThatHandsOnItsCard() {
        BindBankContentView view = new BindBankContentView(activity, new Intent());
        // Building the view on its own sends a stat request with key 70.
        assertEquals("key=70&value=1", PayServer.lastQuery("stat"));
        view.showBankCards();
        // Rows follow the order of the bank_cards array. Each row shows the bank name with a type
        // word chosen by card_type, then the masked number.
        assertEquals(Arrays.asList("账号：Alice", "您已绑定以下银行卡：", "工商银行 储蓄卡", "卡号：6222****1234",
                "招商银行 信用卡", "卡号：6225****5678"), texts(view));
        View logo = (View) withText(view, "工商银行 储蓄卡").getParent();
        // The row is reached from its bank label, two levels above the logo container, so changing
        // the row's nesting breaks this lookup.
        View row = (View) logo.getParent().getParent();
        assertNotNull(((ImageView) ((ViewGroup) logo).getChildAt(0)).getDrawable());
        assertNotNull(row.getBackground());
        // A click before any listener is set must not throw.
        row.performClick();
        List<BankCard> clicked = new ArrayList<BankCard>();
        view.setOnBtnClickListener(clicked::add);
        row.performClick();
        // Only the second click reaches the listener, and it hands over the first card.
        assertEquals("6222****1234", clicked.get(0).getCardNumber());

        // With the store emptied, showBankCards replaces the rows with the no-card text.
        BankCardStore.getBoundCards().clear();
        view.showBankCards();
        assertEquals(Arrays.asList("账号：Alice", "您还没有绑定银行卡"), texts(view));
    }

    @Test
    public void bindingAPhoneShowsTheBoundNumber() {
        BindPhoneContentView view = new BindPhoneContentView(activity, new Intent());
        assertEquals("key=60&value=1", PayServer.lastQuery("stat"));
        withText(view, "绑定").performClick();
        // Tapping bind with an empty number shows a prompt and leaves the session phone unset.
        assertTrue(texts(view).contains("请输入手机号"));
        assertNull(UserSession.getUserPhone());
        ((android.widget.EditText) withText(view, "手机号")).setText("13800000000");
        withText(view, "绑定").performClick();
        idle();
        List<String> bound = Arrays.asList("账号：Alice", "您已绑定手机：", "13800000000",
                "绑定的手机可用于找回密码和接收支付校验码");
        assertEquals(bound, texts(view));
        // A newly built view shows the same bound state, because the number is read from the
        // session rather than kept in the old view.
        assertEquals(bound, texts(new BindPhoneContentView(activity, new Intent())));
    }

    BindCardDetailView cardDetail(int orient) {
        BindCardDetailView view = new BindCardDetailView(activity);
        view.initView(orient);
        activity.setContentView(view);
        // Advancing the main looper by 100 ms lets work posted after layout run before the test
        // reads sizes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return view;
    }

    @Test
    public void cardDetailShowsTheLimitsAndFillsTheCreditField() {
        // Orientation 65281 stacks the content's second child vertically with three children.
        // Orientation 65282 lays it out horizontally.
        LinearLayout stacked = (LinearLayout) BindCardDetailView.getContentLayout(cardDetail(65281))
                .getChildAt(1);
        assertEquals(LinearLayout.VERTICAL, stacked.getOrientation());
        assertEquals(3, stacked.getChildCount());

        // This reply is queued before the view is built, since setBindCard below sends card_info
        // and takes credit_limit from this reply.
        PayServer.reply("card_info", "{\"errno\":0,\"data\":{\"credit_limit\":50000}}");
        BindCardDetailView view = cardDetail(65282);
        LinearLayout content = BindCardDetailView.getContentLayout(view);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) content.getChildAt(1)).getOrientation());
        View remind = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, remind.getVisibility());
        assertTrue(remind.getHeight() > 0);
        // The height is one tenth of the width, matching the remind image's proportions as
        // RemindViewRunnable derives them.
        assertEquals(remind.getWidth() / 10, remind.getHeight());

        view.setBindCard(BankCardStore.getBoundCards().get(0), "6222****1234", "0");
        assertTrue(texts(view).containsAll(Arrays.asList("3000元", "5000元")));
        PayPopupCreditInfo credit = BindCardDetailView.getCreditInfo(view);
        // Until the card_info reply arrives, the credit field shows 200 and is disabled. After
        // idle it shows 50000 hundredths as 500 and is enabled.
        assertEquals("200", credit.getCurrentValue());
        assertFalse(credit.isEnabled());
        idle();
        assertEquals("500", credit.getCurrentValue());
        assertTrue(credit.isEnabled());
        // Parameters are sent sorted by name, so card_no precedes card_type. The '*' characters
        // pass through URL encoding unchanged.
        assertTrue(PayServer.lastQuery("card_info").contains("card_no=6222****1234&card_type=0"));
    }

    @Test
    public void aLimitUpdateSendsOnlyANewAmountAndRestoresTheStoredOneOnFailure() {
        BindCardDetailView view = cardDetail(65282);
        PayPopupCreditInfo credit = BindCardDetailView.getCreditInfo(view);
        // Neither an empty value nor one equal to the current 200 sends a request.
        for (String unchanged : new String[] { "", "200" }) {
            credit.setCurrentInfo(new Pair<Integer, String>(0, unchanged));
            view.updateLimit("6222****1234", "0");
        }
        assertNull(PayServer.lastQuery("update_limit"));
        credit.setCurrentInfo(new Pair<Integer, String>(0, "300"));
        view.updateLimit("6222****1234", "0");
        idle();
        // 300 is sent as amount=30000, which sorts before card_no. On success it is stored as the
        // credit limit.
        assertTrue(PayServer.lastQuery("update_limit").contains("amount=30000&card_no=6222"));
        assertEquals(30000, PayLimitConfig.getCreditLimit(activity));

        PayServer.reply("update_limit", "{\"errno\":1}");
        credit.setCurrentInfo(new Pair<Integer, String>(0, "400"));
        view.updateLimit("6222****1234", "0");
        idle();
        // After the failed update, the field returns to the stored 300 and the stored limit stays
        // 30000.
        assertEquals("300", credit.getCurrentValue());
        assertEquals(30000, PayLimitConfig.getCreditLimit(activity));
    }

    @Test
    public void unbindingClosesTheDialogThenDropsTheCardOrToastsWhy() {
        BindCardDetailView view = cardDetail(65282);
        final List<String> unbound = new ArrayList<String>();
        // The progress dialog opens synchronously, so the test can inspect it before the reply is
        // handled.
        view.unbindCard("6222****1234", "0", "123456", () -> unbound.add("6222****1234"));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在解绑您的银行卡...", shadowOf(dialog).getMessage());
        idle();
        // The dialog is already closed when the runnable has run, because UnbindCardCallback acts
        // only after dismissal.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("6222****1234"), unbound);
        // The first card is gone, which leaves the second card at the head of the list.
        assertEquals("6225****5678", BankCardStore.getBoundCards().get(0).getCardNumber());

        PayServer.reply("unbind_card", "{\"errno\":1,\"errmsg\":\"校验码错误\"}");
        view.unbindCard("6225****5678", "1", "0", () -> unbound.add("6225****5678"));
        idle();
        // On errno 1 the server's errmsg is toasted, the runnable is not called and the remaining
        // card stays in the store.
        assertEquals("校验码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, unbound.size());
        assertEquals(1, BankCardStore.getBoundCards().size());
    }
}
