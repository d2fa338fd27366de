package com.qihoo.obfuscate;

/**
 * Receives a server task's outcome: errorCode 0 with the parsed result, or -1 with the transport
 * error's message.
 */
interface TaskCallback {
    void onComplete(int errorCode, String errorMessage, Object result);
}
