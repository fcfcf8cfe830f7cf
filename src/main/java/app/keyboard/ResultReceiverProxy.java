/*
 * Marshals send calls to a remote receiver. Each call writes the interface token, the result code,
 * then a 1 or 0 marker that says whether a bundle follows.
 */
package app.keyboard;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

/**
 * Client side of a result receiver living in another process: sends results over its binder
 * (transaction 1, one way).
 */
public class ResultReceiverProxy implements IResultReceiver {
    public static IResultReceiver defaultImpl;

    public final IBinder remote;

    public ResultReceiverProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void send(int resultCode, Bundle resultData) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            // The token comes from the remote binder itself, so the receiver can check the
            // caller's interface.
            data.writeInterfaceToken(remote.getInterfaceDescriptor());
            data.writeInt(resultCode);
            if (resultData != null) {
                data.writeInt(1);
                resultData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The call is one way with no reply parcel. When transact returns false and a static
            // defaultImpl is set, the same result goes to defaultImpl instead.
            if (!remote.transact(1, data, null, IBinder.FLAG_ONEWAY) && defaultImpl != null) {
                defaultImpl.send(resultCode, resultData);
            }
        } finally {
            // The parcel is recycled in every case, including when transact throws
            // RemoteException.
            data.recycle();
        }
    }
}
