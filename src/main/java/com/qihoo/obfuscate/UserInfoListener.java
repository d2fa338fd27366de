package com.qihoo.obfuscate;

/**
 * Outcome of UserSession.loadUserInfo.
 */
interface UserInfoListener {
    void onSuccess();

    void onFailure();
}
