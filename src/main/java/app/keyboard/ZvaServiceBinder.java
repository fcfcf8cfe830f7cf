/*
 * Abstract Binder stub for IZVAService. Transaction code 1 (FIRST_CALL_TRANSACTION) checks the
 * interface descriptor, reads one string, passes it to the subclass's handleRequest, and replies
 * with a no-exception header and the result. The interface query returns the descriptor, and other
 * codes go to Binder.
 */
package app.keyboard;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zebra.valueadd.IZVAService;

public abstract class ZvaServiceBinder extends Binder implements IZVAService {
    public ZvaServiceBinder() {
        attachInterface(this, PackageValidator.decryptData("", (short) (AssetHelper.randomSeed() ^ 0x6751)));
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = CryptoUtil.decryptStringOffset("", (short) (KeySource.getSeed() ^ 0xffff89ff));
        if (code != 1) {
            // INTERFACE_TRANSACTION
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString(descriptor);
            return true;
        }
        // Throws SecurityException if the caller's parcel carries a different interface token.
        data.enforceInterface(descriptor);
        String result = handleRequest(data.readString());
        reply.writeNoException();
        reply.writeString(result);
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
