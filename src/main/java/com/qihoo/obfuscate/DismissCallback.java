package com.qihoo.obfuscate;

/**
 * Runs once the progress dialog is gone.
 */
interface DismissCallback {
    void onDismissed();
}
