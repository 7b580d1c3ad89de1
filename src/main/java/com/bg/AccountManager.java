/*
 * Eager singleton holding the account id that BgwlSdk.handleMessage sets on sign-in.
 */
package com.bg;

public class AccountManager {
    private static AccountManager s_instance = new AccountManager();

    public static AccountManager instance() {
        return s_instance;
    }

    // the back end's account id, null until sign-in
    public String account;
}
