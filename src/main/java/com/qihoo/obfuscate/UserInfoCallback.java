/*
 * Completion of the user verify request: whatever the error code or result, it dismisses the
 * progress dialog and lets UserInfoRetryTask relaunch the pay intent.
 */
package com.qihoo.obfuscate;

final class UserInfoCallback implements TaskCallback {
    final LoginPayExecutor executor;
    final String accessToken;

    UserInfoCallback(LoginPayExecutor loginPayExecutor, String token) {
        this.executor = loginPayExecutor;
        this.accessToken = token;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage, Object userInfo) {
        ProgressDialogs.INSTANCE.dismiss(new UserInfoRetryTask(this));
    }
}
