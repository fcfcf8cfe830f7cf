/*
 * Implements the binder protocol for ICspEkbService: a local service subclasses this class to
 * answer calls, and callers get either that object or a Proxy through asInterface. The Proxy
 * writes the interface token and the string arguments into a Parcel, transacts with the remote
 * binder, then reads back any exception and the result. On the service side, onTransact checks the
 * token, reads the arguments in the same order, calls queryValue or storeValue and writes the
 * reply. Both sides must agree on the two transaction codes and on the argument order, name before
 * value.
 */
package app.keyboard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.symbol.ekb.ICspEkbService;

/**
 * Binder of {@link ICspEkbService}: transaction 1 reads a setting, 2 writes one.
 */
public abstract class ClientCspBinder extends Binder implements ICspEkbService {
    public static final String DESCRIPTOR = ICspEkbService.class.getName();
    public static final int TRANSACTION_QUERY_VALUE = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_STORE_VALUE = IBinder.FIRST_CALL_TRANSACTION + 1;

    public ClientCspBinder() {
        // Registering this object under DESCRIPTOR lets queryLocalInterface find it in the same
        // process, so asInterface can hand it back without a proxy.
        attachInterface(this, DESCRIPTOR);
    }

    /** The service behind the binder, or a proxy that transacts with a remote one. */
    public static ICspEkbService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // An in-process caller gets the service object and calls it directly; any other binder is
        // wrapped in a Proxy.
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ICspEkbService) {
            return (ICspEkbService) local;
        }
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the descriptor when the framework asks which interface this binder
            // implements.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_QUERY_VALUE: {
                // Throws if the caller wrote a different interface token, so parcels meant for
                // another interface are rejected.
                data.enforceInterface(DESCRIPTOR);
                String result = queryValue(data.readString());
                // Must come before the result, because the Proxy calls readException before
                // readString.
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case TRANSACTION_STORE_VALUE: {
                data.enforceInterface(DESCRIPTOR);
                String name = data.readString();
                String value = data.readString();
                storeValue(name, value);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /** Caller side of the binder. */
    public static class Proxy implements ICspEkbService {
        public final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String queryValue(String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(name);
                // Flags 0 make a two-way call that blocks until the reply is filled.
                remote.transact(TRANSACTION_QUERY_VALUE, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void storeValue(String name, String value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(name);
                data.writeString(value);
                remote.transact(TRANSACTION_STORE_VALUE, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
