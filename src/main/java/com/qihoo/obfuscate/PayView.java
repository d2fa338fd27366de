/*
 * Builds its page in initView and passes itself to PayManager as the PayListener, so every result
 * comes back to onResult. Between presses it keeps the type of the latest press. When a result
 * asks for another step, it also keeps that type and its order id as the pending confirm. A final
 * result sends the host an error code through the activity and then ends it.
 */
package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.accountsetting.view.AccountNameView;
import com.garvotor.outsdk.pay.component.APayWidget;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;

/**
 * The pay screen: the account bar with a switch-account button (event 65286), the product and
 * amount of the intent, a button per pay type, two inputs and a status line. A press pays with the
 * inputs; after a step is asked for, the next press of that type confirms the order with the
 * inputs as SMS code and password. A final status goes to the host, and the activity finishes.
 */
final class PayView extends APayWidget implements PayListener {
    /**
     * Each entry is both a button label and the pay type placed in the PayOrder for that button.
     */
    static final String[] PAY_TYPES = { "BANK_QUICKPAY", "zfb", "JCARD", "MOBILE_CARD",
            "CREDIT_MO9", "UNICOM_SMS", "360bi" };

    private final Activity activity;
    private final Intent intent;
    private final ViewEventListener eventListener;
    final EditText firstInput;
    final EditText secondInput;
    final TextView statusLine;
    /**
     * Type of the most recent press; onResult copies it into confirmType, so it must be set before
     * the result arrives.
     */
    private String payType;
    /**
     * Null until a result asks for a step; nothing here resets it, so later presses of that type
     * keep sending confirms.
     */
    private String confirmType;
    private String confirmOrderId;

    PayView(Activity activity, Intent intent, ViewEventListener eventListener) {
        super(activity);
        this.activity = activity;
        this.intent = intent;
        this.eventListener = eventListener;
        firstInput = new EditText(activity);
        secondInput = new EditText(activity);
        statusLine = new TextView(activity);
    }

    /**
     * Must run before any press: the inputs and status line exist from construction but reach the
     * screen only through the form built here.
     */
    @Override
    public void initView(int orient) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout accountBar = new LinearLayout(activity);
        accountBar.addView(new AccountNameView(activity), new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1));
        Button switchButton = new Button(activity);
        switchButton.setText("切换账号");
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the click with event code 65286; the listener decides what to do
                // with it.
                eventListener.onEvent(65286, v);
            }
        });
        accountBar.addView(switchButton);
        page.addView(accountBar);

        // 65282 puts the pay type buttons beside the form; otherwise they go below it.
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(65282 == orient ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // With 65282 the form and the buttons share the width equally; otherwise each takes the
        // full width, stacked.
        LinearLayout.LayoutParams half = 65282 == orient ? new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1) : new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        page.addView(body);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        body.addView(form, half);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        body.addView(buttons, half);

        TextView product = new TextView(activity);
        // A missing extra is shown as the text null, because string concatenation turns null into
        // "null".
        product.setText(intent.getStringExtra("product_name") + "  金额："
                + intent.getStringExtra("pay_amount"));
        form.addView(product);
        firstInput.setHint("卡号或手机号");
        form.addView(firstInput);
        secondInput.setHint("密码或校验码");
        form.addView(secondInput);
        form.addView(statusLine);

        // Each listener captures its own button's type, so a press pays with the label it shows.
        for (final String type : PAY_TYPES) {
            Button button = new Button(activity);
            button.setText(type);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(type);
                }
            });
            buttons.addView(button);
        }
    }

    private void pay(String type) {
        payType = type;
        String first = firstInput.getText().toString();
        String second = secondInput.getText().toString();
        // A press of the type that asked for a step sends the stored order id followed by both
        // inputs under the action do_pay_confirm. Any other type starts a fresh payment with the
        // two inputs.
        if (type.equals(confirmType)) {
            PayManager.INSTANCE.startPay(activity, intent, new PayOrder(type), new String[] {
                    confirmOrderId, first, second }, this, "do_pay_confirm");
        } else {
            PayManager.INSTANCE.startPay(activity, intent, new PayOrder(type), new String[] {
                    first, second }, this);
        }
    }

    @Override
    public void onStart() {
        statusLine.setText("正在支付...");
    }

    /**
     * The activity must implement ActivityInitInterface, or the cast below throws for any final
     * status.
     */
    @Override
    public void onResult(PayStatus status, String orderId, String message) {
        // Every status's message is shown, including those that ask for another step.
        statusLine.setText(message);
        // These four statuses keep the page open. The inputs are emptied and given new hints, so
        // the next press of the same type sends the SMS code first and the password second.
        if (status == PayStatus.VERIFY_NEEDED || status == PayStatus.PAY_PWD_NEEDED
                || status == PayStatus.PWD_AND_SMS_NEEDED || status == PayStatus.VERIFY_INCORRECT) {
            confirmType = payType;
            confirmOrderId = orderId;
            firstInput.setText("");
            firstInput.setHint("短信校验码");
            secondInput.setText("");
            secondInput.setHint("支付密码");
            return;
        }
        ((ActivityInitInterface) activity).execCallback(PayResults.error(
                status == PayStatus.SUCCESS ? 0 : status == PayStatus.ONGOING ? -2 : 1));
        // Runs for every other status, after the host has received 0 for SUCCESS, -2 for ONGOING
        // and 1 for the rest; FAILURE, for example, sends {"error_code":1}.
        activity.finish();
    }
}
