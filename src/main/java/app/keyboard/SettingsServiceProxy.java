/*
 * Client proxy over a Binder: each update writes the interface token, the name and the value into
 * a parcel, makes a blocking transact call, rethrows any exception the service reported, and reads
 * an int answer where nonzero means true. Both parcels are recycled on every path.
 */
package app.keyboard;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.symbol.mxmf.proxyframework.ISettingsService;

/**
 * Caller side of the device-settings service: transaction 1 updates a number setting,
 * 2 a text setting; each answers whether the device took the value.
 */
public class SettingsServiceProxy implements ISettingsService {
    public static final String DESCRIPTOR = ISettingsService.class.getName();
    /**
     * Codes count up from FIRST_CALL_TRANSACTION; they and the write order must match the service
     * side, or the call reaches the wrong method.
     */
    public static final int TRANSACTION_UPDATE_INT_SETTING = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_UPDATE_SETTING = IBinder.FIRST_CALL_TRANSACTION + 1;

    public final IBinder remote;

    public SettingsServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean updateIntSetting(String name, int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(name);
            data.writeInt(value);
            // Flag 0 makes the call synchronous, so the thread waits until the service has written
            // the reply.
            remote.transact(TRANSACTION_UPDATE_INT_SETTING, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean updateSetting(String name, String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(name);
            data.writeString(value);
            remote.transact(TRANSACTION_UPDATE_SETTING, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
