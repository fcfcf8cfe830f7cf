/*
 * Calls a remote licence service through a Binder: each method writes the interface token and its
 * arguments into a Parcel, calls transact with its fixed code, and reads the reply.
 * reply.readException rethrows any exception the remote side reported before the result is read.
 * The finally block recycles both Parcels whether the call returns or throws.
 */
package app.keyboard;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zebra.licensemgrservice.ITieringMgrService;

/**
 * Caller side of the licence service: transaction 1 asks whether the device is licensed,
 * 2 sends a tier request bundle and reads the result bundle.
 */
public class TieringMgrProxy implements ITieringMgrService {
    public static final String DESCRIPTOR = ITieringMgrService.class.getName();
    /**
     * These codes must match the codes the service side dispatches on; codes for user calls start
     * at FIRST_CALL_TRANSACTION.
     */
    public static final int TRANSACTION_IS_LICENSED = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_REQUEST_TIER = IBinder.FIRST_CALL_TRANSACTION + 1;

    public final IBinder remote;

    public TieringMgrProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean isLicensed() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(TRANSACTION_IS_LICENSED, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Bundle requestTier(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // A leading 1 or 0 tells the other side whether a Bundle follows, so null goes out as
            // a lone 0. The reply uses the same flag, and a 0 there makes the method return null.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(TRANSACTION_REQUEST_TIER, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
