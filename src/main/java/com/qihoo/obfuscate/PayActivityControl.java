/*
 * Lifecycle hooks for the pay screen that LoginPayExecutor installs into its activity. Creation
 * builds the view controller once, wires its events to the login flow and may start a background
 * config sync. Resume refreshes the visible view, and destroy releases the user cache entry for
 * the user id in the intent.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.garvotor.outsdk.BaseActivityControl;

import java.lang.ref.WeakReference;

final class PayActivityControl extends BaseActivityControl {
    private PayViewController controller;
    final LoginPayExecutor executor;

    public PayActivityControl(LoginPayExecutor loginPayExecutor,
            ActivityControlInterface activityControlInterface) {
        super(activityControlInterface);
        this.executor = loginPayExecutor;
    }

    @Override
    public final void onCreateControl(Bundle bundle) {
        super.onCreateControl(bundle);
        ActivityHelper.init(executor.activity);
        // The controller is kept on this instance, so a second create only shows it again instead
        // of rebuilding it and its listener.
        if (controller == null) {
            controller = new PayViewController(executor.activity, executor.intent);
            boolean isLandScape = executor.intent.getBooleanExtra(
                    "screen_orientation", true);
            // layout code for landscape or portrait
            controller.orientation = isLandScape ? 65282 : 65281;
            controller.setEventListener(new ActivityViewListener(this));
        }
        controller.show();
        // UserSyncCallback receives the activity only through a weak reference.
        if (SyncPolicy.needsSync(executor.activity)) {
            WeakReference<Context> activityRef = new WeakReference<Context>(this.executor.activity);
            new ConfigSyncTask(activityRef.get(), new UserSyncCallback(this,
                    activityRef)).execute();
        }
    }

    @Override
    public final void onDestroyControl() {
        super.onDestroyControl();
        // The key is the qihoo_user_id extra that the login path puts on the relaunched intent; it
        // is null when that extra was never set.
        UserCache.getInstance(executor.activity).release(
                executor.intent.getStringExtra("qihoo_user_id"));
    }

    @Override
    public final void onPauseControl() {
        super.onPauseControl();
    }

    @Override
    public final void onResumeControl() {
        super.onResumeControl();
        // Both the controller and its current view may be null here, so each is checked before
        // refresh.
        if (controller != null) {
            if (controller.currentView != null) {
                controller.currentView.refresh();
            }
        }
    }
}
