package com.qihoo.gamecenter.sdk.common;

/** Stand-in for the host framework: receives the reply of a module run without UI. */
public interface IDispatcherCallback {
    void onFinished(String result);
}
