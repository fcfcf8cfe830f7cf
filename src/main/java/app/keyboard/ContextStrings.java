package app.keyboard;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class ContextStrings {
    /** Names of the accounts on the device; an empty array when there are none or they can't be read. */
    public static String[] emptyStringArray(Context context) {
        Account[] accounts;
        try {
            accounts = AccountManager.get(context).getAccounts();
        } catch (SecurityException e) {
            return new String[0];
        }
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        return names;
    }
}
