/*
 * Wraps another activity control and passes each of the four lifecycle calls straight to it, with
 * the create bundle unchanged. A subclass can override one call and call super to keep the
 * forwarding.
 */
package com.garvotor.outsdk;

import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

/**
 * An activity control that forwards each call to the control it wraps.
 */
public class BaseActivityControl implements ActivityControlInterface {
    /**
     * Set once at construction; a null here makes every forwarded call throw NullPointerException.
     */
    private final ActivityControlInterface wrapped;

    public BaseActivityControl(ActivityControlInterface wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onCreateControl(Bundle bundle) {
        wrapped.onCreateControl(bundle);
    }

    @Override
    public void onResumeControl() {
        wrapped.onResumeControl();
    }

    @Override
    public void onPauseControl() {
        wrapped.onPauseControl();
    }

    @Override
    public void onDestroyControl() {
        wrapped.onDestroyControl();
    }
}
