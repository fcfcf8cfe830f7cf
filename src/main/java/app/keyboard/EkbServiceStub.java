/*
 * Receives remote IEkbService calls over Binder and turns each transaction code into a call on the
 * abstract interface methods that a subclass supplies. The constructor registers this object under
 * a descriptor built at runtime from seeds. onTransact checks each data parcel against a
 * separately decoded descriptor before it unmarshals any arguments.
 */
package app.keyboard;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.symbol.ekb.IEkbService;

public abstract class EkbServiceStub extends Binder implements IEkbService {

    public  EkbServiceStub() {
        short s = (short) (RandomSource.seedInt() ^ 0x710e);
        short s1 = (short) (RandomSource.seedInt() ^ 0x5368);
        int[] codes = new int["".length()];
        CharReader reader = new CharReader("");
        int i = 0;
        while(reader.hasNext()) {
            int c = reader.next();
            CharCodec codec = CharCodec.of(c);
            codes[i] = codec.fromCode(s + i + codec.toCode(c) - s1);
            i++;
        }
        // attachInterface lets queryLocalInterface return this object directly to callers in the
        // same process that ask for the matching descriptor.
        attachInterface(this, new String(codes, 0, i));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        final String descriptor = DecodeUtil.decodeShift("", (short) (RandomSource.seedInt() ^ 0x49f1), (short) (RandomSource.seedInt() ^ 0x50bf));
        switch (code) {
            // The framework's descriptor query is answered without an interface check.
            case INTERFACE_TRANSACTION:
                reply.writeString(descriptor);
                return true;

            case 1:
                data.enforceInterface(descriptor);

                // Arguments are read in the order the caller wrote them (string, int, string), and
                // any reordering would misread the parcel.
                String first = data.readString();
                int versionCode = data.readInt();
                String data1 = data.readString();

                sendKeyEvent(first, versionCode, data1);
                reply.writeNoException();
                return true;

            case 2:
                data.enforceInterface(descriptor);
                startInput(data.readString());
                reply.writeNoException();
                return true;

            case 3:
                data.enforceInterface(descriptor);
                finishInput(data.readString());
                reply.writeNoException();
                return true;

            case 4:
                data.enforceInterface(descriptor);
                setText(data.readString());
                reply.writeNoException();
                return true;
        }

        // Codes other than these fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
