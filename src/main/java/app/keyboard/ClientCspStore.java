/*
 * Service side of the settings binder: each call first passes EKbClientCsp.checkCaller, then reads
 * or writes a setting on the given EKbClientCsp, with the name mapped through CspSetting.fromName.
 */
package app.keyboard;

import android.content.pm.PackageManager;
import android.util.Log;

import com.symbol.ekb.EKbClientCsp;

/**
 * The settings service's binder: lets an allowed caller read and write the keyboard's settings.
 */
public class ClientCspStore extends ClientCspBinder {
    public final EKbClientCsp service;

    public ClientCspStore(EKbClientCsp service) {
        this.service = service;
    }

    @Override
    public String queryValue(String name) {
        if (!EKbClientCsp.checkCaller(service)) {
            Log.w(EKbClientCsp.getClassName(), "query refused for caller");
            // A refused query answers null, the same answer as a failed lookup.
            return null;
        }
        try {
            return EKbClientCsp.getSettingValue(service, CspSetting.fromName(name));
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException from the lookup is logged and also yields null.
            Log.e(EKbClientCsp.getClassName(), "query failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void storeValue(String name, String value) {
        if (!EKbClientCsp.checkCaller(service)) {
            Log.w(EKbClientCsp.getClassName(), "store refused for caller");
            // A refused store returns without error, so the remote caller still gets a normal
            // reply.
            return;
        }
        EKbClientCsp.applySetting(service, CspSetting.fromName(name), value);
    }
}
