/*
 * Handles the login library's JSON result. A complete login (errno 0 with access_token, qt and
 * qid) updates the session and leads to LoginPayExecutor.queryUser, first loading user info when
 * no qt was stored before or the user changed. Any other result reports error -1 to the hosting
 * activity and closes it.
 */
package com.qihoo.obfuscate;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.login.api.LoginCallback;

import org.json.JSONObject;

final class LoginCallbackAdapter implements LoginCallback {
    final LoginPayExecutor executor;

    LoginCallbackAdapter(LoginPayExecutor loginPayExecutor) {
        this.executor = loginPayExecutor;
    }

    public final void onLoginResult(String loginResult) {
        SdkLog.log();
        // Read before the session is updated, so it tells whether a qt existed before this login.
        String lastQt = UserSession.getQt();
        String accessToken = null;
        String qt = null;
        String curQid = null;
        try {
            JSONObject jsonObject = new JSONObject(loginResult);
            // errno defaults to -1, so a result without it counts as a failure; a missing data key
            // throws, is caught, and leaves the check below to fail.
            int code = jsonObject.optInt("errno", -1);
            if (code == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                accessToken = data.getString("access_token");
                qt = data.getString("qt");
                curQid = data.getString("qid");
            }
        } catch (Exception e) {
            SdkLog.log();
        }
        if (!TextUtils.isEmpty(qt) && !TextUtils.isEmpty(accessToken)
                && !TextUtils.isEmpty(curQid)) {
            // A null stored qid never equals curQid, so a first login also takes the switched-user
            // path: verification is reset and the session cleared before the new qid is stored.
            boolean sameUser = curQid.equals(UserSession.getQid());
            if (!sameUser) {
                PayAuth.setVerified(false);
                UserSession.clear();
            }
            UserSession.setQid(curQid);
            UserSession.setQt(qt);
            if (TextUtils.isEmpty(lastQt) || !sameUser) {
                ProgressDialogs.INSTANCE.show(this.executor.activity, "获取Acme用户信息...");
                UserSession.loadUserInfo(this.executor.activity,new TokenRefreshCallback(this.executor, accessToken));
                return;
            }
            this.executor.queryUser(accessToken);
        } else {
            ((ActivityInitInterface) this.executor.activity).execCallback(
                    PayResults.error(-1));
            this.executor.activity.finish();
        }
    }
}
