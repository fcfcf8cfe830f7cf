package app.keyboard;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud settings sync service (not available here): keeps the signed-in account
 * and the account each one syncs to in memory only; nothing is sent anywhere.
 */
public final class CloudSyncStore {
    private CloudSyncStore() {}

    public static String account;
    public static final Map<String, String> syncAccounts = new HashMap<>();

    public static synchronized void setAccount(String name) {
        account = name;
    }

    public static synchronized void setSyncAccount(String accountId, String syncAccount) {
        syncAccounts.put(accountId, syncAccount);
    }

    public static synchronized void clearSyncAccount(String accountId) {
        syncAccounts.remove(accountId);
    }
}
