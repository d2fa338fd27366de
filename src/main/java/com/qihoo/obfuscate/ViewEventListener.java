package com.qihoo.obfuscate;

import android.view.View;

/**
 * Receives events that a pay view sends, such as 65286 for a switch of account.
 */
interface ViewEventListener {
    void onEvent(int type, View view, Object... objects);
}
