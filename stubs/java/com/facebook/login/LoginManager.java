// Stand-in for the Facebook Android SDK 4.x (com.facebook.login.LoginManager): a plain stand-in written
// for this project, not the library's code (see com.facebook.FacebookSdk for why). Nobody logs in to
// Facebook here, so logging out only counts the call.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private int logOutCount;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        logOutCount++;
    }

    public int getLogOutCount() {
        return logOutCount;
    }
}
