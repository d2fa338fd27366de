package com.qihoo.gamecenter.sdk.login.plugin.accountBind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the account service's phone binding: a phone field and a bind button. An empty
 * field shows an error line; a number is handed to each listener as the bound phone.
 */
public class BindPhoneManager {
    public interface BindListener {
        void onPhoneBound(String phone);
    }

    private final Activity activity;
    private final List<BindListener> listeners = new ArrayList<BindListener>();

    public BindPhoneManager(Activity activity, Intent intent) {
        this.activity = activity;
    }

    public void addListener(BindListener listener) {
        listeners.add(listener);
    }

    public View createBindPhoneView(int style) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText phone = new EditText(activity);
        phone.setHint("手机号");
        layout.addView(phone);
        final TextView error = new TextView(activity);
        error.setTextColor(0xffcc0000);
        layout.addView(error);
        Button bind = new Button(activity);
        bind.setText("绑定");
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = phone.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    error.setText("请输入手机号");
                    return;
                }
                for (BindListener listener : listeners) {
                    listener.onPhoneBound(number);
                }
            }
        });
        layout.addView(bind);
        return layout;
    }
}
