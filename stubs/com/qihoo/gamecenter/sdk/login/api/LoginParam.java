package com.qihoo.gamecenter.sdk.login.api;

/** Stand-in for the sign-in service: the options of a sign-in. */
public class LoginParam {
    public boolean isLandScape;
    public boolean isBackTransparent;
    public boolean isShowCloseIcon;
    public boolean isSupportOffline;
    public boolean isShowSwitch;
    public boolean isAutoLoginSilent;
    public boolean isShowDlgOnFailed;
    public boolean isHideGuide;
    public boolean isHideWellcom;
}
