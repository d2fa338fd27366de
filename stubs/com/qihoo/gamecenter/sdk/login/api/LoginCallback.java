package com.qihoo.gamecenter.sdk.login.api;

/** Stand-in for the sign-in service: receives the sign-in reply JSON. */
public interface LoginCallback {
    void onLoginResult(String result);
}
