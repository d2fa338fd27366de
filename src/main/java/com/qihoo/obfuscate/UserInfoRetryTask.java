/*
 * Runs once the progress dialog is gone: it writes the access token, current user id and function
 * code 2 into the executor's intent, starts that intent and finishes the current activity, the
 * same steps as AuthorizedPayTask.
 */
package com.qihoo.obfuscate;

final class UserInfoRetryTask implements DismissCallback {
    final UserInfoCallback callback;

    UserInfoRetryTask(UserInfoCallback userInfoCallback) {
        this.callback = userInfoCallback;
    }

    @Override
    public final void onDismissed() {
        this.callback.executor.intent.putExtra("access_token",
                this.callback.accessToken);
        this.callback.executor.intent.putExtra("qihoo_user_id", UserSession.getQid());
        this.callback.executor.intent.putExtra("function_code",
                2);
        this.callback.executor.activity.startActivity(this.callback.executor.intent);
        this.callback.executor.activity.finish();
    }
}
