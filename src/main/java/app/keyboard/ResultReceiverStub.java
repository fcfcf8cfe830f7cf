/*
 * Binder-side base for IResultReceiver. The constructor registers the object as the local
 * implementation under a descriptor. asInterface turns an IBinder into a receiver, and onTransact
 * unpacks incoming calls for the subclass's send. A caller in the same process gets the stub
 * itself from queryLocalInterface; any other binder is wrapped in a ResultReceiverProxy. Either
 * way, send is reached with an int code and an optional Bundle.
 */
package app.keyboard;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

public abstract class ResultReceiverStub extends Binder implements IResultReceiver {

    public ResultReceiverStub() {
        // queryLocalInterface in asInterface returns this object only when it asks with the same
        // descriptor string registered here.
        attachInterface(this,
                StringUtils.decodeWithOffset("", (short) (SeedProvider.getSeed() ^ 0x4e5c),
                (short) (SeedProvider.getSeed() ^ 0x2321)));
    }

    public static IResultReceiver getDefaultImpl() {
        return ResultReceiverProxy.defaultImpl;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * A null binder yields null; a binder whose local interface is absent or not an
     * IResultReceiver is wrapped in a new ResultReceiverProxy.
     */
    public static IResultReceiver asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        short descSalt = (short) (Entropy.getIdentityHash() ^ 0x7474);
        short descStep = (short) (Entropy.getIdentityHash() ^ 0x4347);
        int[] descriptor = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int character = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(character);
            descriptor[index] = decoder.transform((index * descStep ^ descSalt) + decoder.offset(character));
            index++;
        }
        IInterface iin = obj.queryLocalInterface(new String(descriptor, 0, index));
        if (iin == null || !(iin instanceof IResultReceiver)) {
            return new ResultReceiverProxy(obj);
        } else {
            return (IResultReceiver) iin;
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException { 
        String descriptor = ObfuscatedStrings.hashInterface("",
                (short) (Entropy.getIdentityHash() ^ 0x4476), (short) (Entropy.getIdentityHash() ^ 0x49e7));
            switch (code) {
                // Answers the framework's interface query by writing the descriptor into the
                // reply.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    // enforceInterface rejects the parcel unless the sender wrote the same
                    // descriptor header.
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    // The sender writes an int flag before the bundle: 0 means null, and any other
                    // value means a Bundle follows.
                    Bundle _arg1 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    send(_arg0, _arg1);
                    return true;
                }
            }
        // Codes other than the two above fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
