package app.keyboard;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to the licence service bound by {@link ServiceStarterReceiver}; the tier request runs
 * off the main thread in a {@link ServiceUnbindTask}.
 */
public class ServiceConnectionListener implements ServiceConnection {
    public final ServiceStarterReceiver owner;

    public ServiceConnectionListener(ServiceStarterReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        new Thread(new ServiceUnbindTask(this, service)).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceStarterReceiver.setConnection(owner, null);
    }
}
