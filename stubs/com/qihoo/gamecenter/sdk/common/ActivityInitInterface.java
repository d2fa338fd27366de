package com.qihoo.gamecenter.sdk.common;

/** Stand-in for the host framework: the container activity takes a module's result JSON. */
public interface ActivityInitInterface {
    void execCallback(String result);
}
