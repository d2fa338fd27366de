package com.qihoo.gamecenter.sdk.login.api;

/** Stand-in for the sign-in service: the current user's facts the service reads and writes. */
public interface ICurrentUser {
    boolean getDbg();

    String getUserPhone();

    boolean getDbgSandBox();

    void setCheckedUserPhone(boolean checked);

    void setUserName(String name);

    void setUserPhone(String phone);
}
