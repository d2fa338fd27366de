/*
 * Builds a one-line grey bar that shows the session's user name after a fixed label. The name is
 * read once, when the view is constructed, and nothing here updates it later.
 */
package com.garvotor.outsdk.accountsetting.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.qihoo.obfuscate.UserSession;
import com.qihoo.obfuscate.Utils;

/**
 * The bar that names the signed-in account.
 */
public class AccountNameView extends TextView {
    public AccountNameView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine();
        setBackgroundColor(0xffe5e5e5);
        setTextColor(0xff333333);
        // The size is in dp, after Utils.scaleTextSize has scaled it for this context.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.scaleTextSize(context, 14.7f));
        setText("账号：" + UserSession.getUserName());
    }
}
