package com.qihoo.gamecenter.sdk.login.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Stand-in for the sign-in service: a plain dialog with an account field and a sign-in button. A
 * name signs in with IDs made from it; an empty name fails with errno -1.
 */
public final class LoginAPI {
    private static ICurrentUser currentUser;

    private LoginAPI() {
    }

    public static void setCurrentUserInterface(ICurrentUser user) {
        currentUser = user;
    }

    public static void login(Context context, LoginParam param, final LoginCallback callback) {
        final EditText account = new EditText(context);
        account.setHint("账号");
        new AlertDialog.Builder(context).setTitle("登录").setView(account).setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            callback.onLoginResult("{\"errno\":-1}");
                            return;
                        }
                        currentUser.setUserName(name);
                        callback.onLoginResult("{\"errno\":0,\"data\":{\"qid\":\"" + Integer.toHexString(name.hashCode())
                                + "\",\"qt\":\"qt-" + name + "\",\"access_token\":\"token-" + name
                                + "\"}}");
                    }
                }).show();
    }
}
