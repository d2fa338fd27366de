/*
 * Continues to LoginPayExecutor.queryUser after the user info load, on success and failure alike,
 * so a failed load does not stop the pay flow.
 */
package com.qihoo.obfuscate;

final class TokenRefreshCallback implements UserInfoListener {
    final LoginPayExecutor executor;
    final String token;

    TokenRefreshCallback(LoginPayExecutor loginPayExecutor, String accessToken) {
        this.executor = loginPayExecutor;
        this.token = accessToken;
    }

    @Override
    public final void onSuccess() {
        this.executor.queryUser(this.token);
    }

    @Override
    public final void onFailure() {
        this.executor.queryUser(this.token);
    }
}
