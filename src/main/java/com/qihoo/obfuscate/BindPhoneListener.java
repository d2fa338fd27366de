package com.qihoo.obfuscate;

import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;
import com.qihoo.gamecenter.sdk.login.plugin.accountBind.BindPhoneManager;

/**
 * Stores a newly bound phone in the session and rebuilds the view's content on the UI thread.
 */
public final class BindPhoneListener implements BindPhoneManager.BindListener {
    final BindPhoneContentView view;

    public BindPhoneListener(BindPhoneContentView view) {
        this.view = view;
    }

    @Override
    public final void onPhoneBound(String phone) {
        UserSession.setUserPhone(phone);
        BindPhoneContentView.getActivity(view).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BindPhoneContentView.refreshContent(view);
            }
        });
    }
}
