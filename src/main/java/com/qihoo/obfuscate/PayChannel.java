package com.qihoo.obfuscate;

import android.content.Context;
import android.content.Intent;

/**
 * Which pay step an intent asks for, and the app's pay channel.
 */
final class PayChannel {
    private PayChannel() {
    }

    /** Function code 2 is the pay step. */
    static boolean needsPayUi(Context context, Intent intent) {
        return intent.getIntExtra("function_code", 0) == 2;
    }

    /** The app's meta-data "PAY_CHANNEL". */
    static String getChannelId(Context context) {
        return SdkUtils.getMetaData(context, "PAY_CHANNEL");
    }
}
