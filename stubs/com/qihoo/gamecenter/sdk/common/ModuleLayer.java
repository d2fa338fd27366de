package com.qihoo.gamecenter.sdk.common;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the host framework: the two kinds of module entry the host calls. */
public final class ModuleLayer {
    private ModuleLayer() {
    }

    public interface ExecutorByUI {
        void run(ActivityControlInterface activityControl, int functionCode, Intent intent);
    }

    public interface ExecutorNoUI {
        void run(Context context, int functionCode, Intent intent, IDispatcherCallback callback);
    }
}
