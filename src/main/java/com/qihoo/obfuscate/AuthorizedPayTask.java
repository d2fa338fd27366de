/*
 * Runs after the progress dialog closes for an already verified user: it stamps the login token,
 * the current user id and function code 2 onto the executor's intent and relaunches that intent.
 */
package com.qihoo.obfuscate;

final class AuthorizedPayTask implements DismissCallback {
    final LoginPayExecutor executor;
    final String accessToken;

    AuthorizedPayTask(LoginPayExecutor loginPayExecutor, String token) {
        this.executor = loginPayExecutor;
        this.accessToken = token;
    }

    @Override
    public final void onDismissed() {
        this.executor.intent.putExtra("access_token", this.accessToken);
        this.executor.intent.putExtra("qihoo_user_id", UserSession.getQid());
        this.executor.intent.putExtra("function_code",
                2);
        // The intent is started before the current activity finishes, so the relaunched screen
        // takes its place.
        this.executor.activity.startActivity(this.executor.intent);
        this.executor.activity.finish();
    }
}
