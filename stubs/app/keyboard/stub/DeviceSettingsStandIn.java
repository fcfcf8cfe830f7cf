package app.keyboard.stub;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import app.keyboard.SettingsServiceProxy;

/**
 * Stand-in for the device-settings service, which is not available here: keeps each updated setting
 * in memory and answers that it took it. Nothing on the device changes.
 */
public class DeviceSettingsStandIn extends Binder {
    public final Map<String, Object> settings = new HashMap<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case SettingsServiceProxy.TRANSACTION_UPDATE_INT_SETTING:
                data.enforceInterface(SettingsServiceProxy.DESCRIPTOR);
                settings.put(data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            case SettingsServiceProxy.TRANSACTION_UPDATE_SETTING:
                data.enforceInterface(SettingsServiceProxy.DESCRIPTOR);
                settings.put(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(1);
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
