package com.qihoo.gamecenter.sdk.common;

import android.os.Bundle;

/** Stand-in for the host framework: the lifecycle calls a container activity hands to a control. */
public interface ActivityControlInterface {
    void onCreateControl(Bundle bundle);

    void onResumeControl();

    void onPauseControl();

    void onDestroyControl();
}
