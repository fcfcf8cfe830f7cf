/*
 * Each broadcast binds the licence service with an explicit-package intent and a fresh
 * ServiceConnectionListener. The listener and its task reach this receiver's context and
 * connection through the static accessors, and the connection is cleared when the service
 * disconnects. A failed bind is undone at once.
 */
package app.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.zebra.licensemgrservice.ITieringMgrService;

/**
 * On its broadcasts binds the licence service; {@link ServiceUnbindTask} asks it for the
 * keyboard's tier, keeps the answer in the preferences and unbinds.
 */
public class ServiceStarterReceiver extends BroadcastReceiver {
    public static final String TAG = ServiceStarterReceiver.class.getSimpleName();

    /**
     * Application context rather than the broadcast's, so the binding is not tied to the short
     * onReceive call.
     */
    public Context appContext;
    public ServiceConnection connection;

    public static Context getAppContext(ServiceStarterReceiver receiver) {
        return receiver.appContext;
    }

    public static ServiceConnection getConnection(ServiceStarterReceiver receiver) {
        return receiver.connection;
    }

    public static void setConnection(ServiceStarterReceiver receiver, ServiceConnection connection) {
        receiver.connection = connection;
    }

    /** Intent that binds the licence service. */
    public static Intent licenceServiceIntent() {
        // Setting the package makes the bind intent explicit, which bindService requires on
        // current Android.
        Intent intent = new Intent(ITieringMgrService.class.getName());
        intent.setPackage(ITieringMgrService.class.getPackage().getName());
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        appContext = context.getApplicationContext();
        connection = new ServiceConnectionListener(this);
        boolean bound = appContext.bindService(licenceServiceIntent(), connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.w(TAG, "licence service not bound");
            // Unbinds and clears the field so a failed attempt leaves no connection behind.
            appContext.unbindService(connection);
            connection = null;
        }
    }
}
