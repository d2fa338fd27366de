package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Intent;

import com.garvotor.outsdk.pay.component.APayWidget;

/**
 * Builds the pay screen for the intent once, in the layout of orientation, and shows it as the
 * activity's content.
 */
final class PayViewController {
    final Activity activity;
    final Intent intent;
    int orientation;
    APayWidget currentView;
    private ViewEventListener eventListener;

    PayViewController(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    void setEventListener(ViewEventListener listener) {
        this.eventListener = listener;
    }

    void show() {
        if (currentView == null) {
            currentView = new PayView(activity, intent, eventListener);
            currentView.initView(orientation);
        }
        activity.setContentView(currentView);
    }
}
