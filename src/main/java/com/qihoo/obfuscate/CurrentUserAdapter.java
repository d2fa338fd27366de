/*
 * Exposes the stored user session to the login library: phone and name reads and writes go
 * straight to UserSession, and both debug flags always report false.
 */
package com.qihoo.obfuscate;

import com.qihoo.gamecenter.sdk.login.api.ICurrentUser;

final class CurrentUserAdapter implements ICurrentUser {
    final LoginPayExecutor loginExecutor;

    CurrentUserAdapter(LoginPayExecutor loginPayExecutor) {
        this.loginExecutor = loginPayExecutor;
    }

    public final boolean getDbg() {
        return false;
    }

    public final String getUserPhone() {
        return UserSession.getUserPhone();
    }

    public final boolean getDbgSandBox() {
        return false;
    }

    /**
     * Records in the shared session whether the user's phone has been checked.
     */
    public final void setCheckedUserPhone(boolean newState) {
        UserSession.setCheckedUserPhone(newState);
    }

    public final void setUserName(String nickname) {
        UserSession.setUserName(nickname);
    }

    public final void setUserPhone(String phone) {
        UserSession.setUserPhone(phone);
    }
}
