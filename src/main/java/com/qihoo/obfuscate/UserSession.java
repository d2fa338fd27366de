/*
 * Holds the signed-in user in static fields shared across the process, so every screen sees the
 * same session until clear resets it. setQid and setQt must be called before loadUserInfo, which
 * sends their current values. The reply fills in the name, phone and BankCardStore, and caches the
 * data under the user ID that was current when the request started.
 */
package com.qihoo.obfuscate;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The signed-in user: IDs from the sign-in, name, phone and bound cards from the user info.
 */
public final class UserSession {
    private static String qid;
    private static String qt;
    private static String userName;
    private static String userPhone;
    private static boolean checkedUserPhone;

    private UserSession() {
    }

    static String getQid() {
        return qid;
    }

    static void setQid(String newQid) {
        qid = newQid;
    }

    static String getQt() {
        return qt;
    }

    static void setQt(String newQt) {
        qt = newQt;
    }

    public static String getUserName() {
        return userName;
    }

    static void setUserName(String name) {
        userName = name;
    }

    public static String getUserPhone() {
        return userPhone;
    }

    static void setUserPhone(String phone) {
        userPhone = phone;
    }

    static void setCheckedUserPhone(boolean checked) {
        checkedUserPhone = checked;
    }

    static void clear() {
        qid = null;
        qt = null;
        userName = null;
        userPhone = null;
        checkedUserPhone = false;
        BankCardStore.getBoundCards().clear();
    }

    /**
     * Requests user_info for the session's IDs and takes the name, phone and bound cards from it.
     * Any error reports onFailure.
     */
    static void loadUserInfo(final Activity activity, final UserInfoListener listener) {
        // The ID is captured now so the cache entry goes to the user who asked, even if setQid
        // changes it before the reply arrives.
        final String requestQid = qid;
        // execute passes qid and qt in the order of the names qid and qt. A null or empty qt is
        // dropped from the query.
        new ServerTask(new TaskCallback() {
            @Override
            public void onComplete(int errorCode, String errorMessage, Object result) {
                ServerReply reply = errorCode == 0 ? new ServerReply((JSONObject) result) : null;
                // Transport errors and a nonzero errno both end in onFailure, and the session is
                // left unchanged.
                if (reply == null || !reply.isSuccess()) {
                    listener.onFailure();
                    return;
                }
                // Passing the old value as the fallback keeps the previous name or phone when the
                // reply omits that key.
                userName = reply.data.optString("user_name", userName);
                userPhone = reply.data.optString("phone", userPhone);
                BankCardStore.setBoundCards(reply.data.optJSONArray("bank_cards"));
                UserCache.getInstance(activity).entries.put(requestQid, reply.data);
                listener.onSuccess();
            }
        }, null, "user_info", "qid", "qt").execute(qid, qt);
    }
}
