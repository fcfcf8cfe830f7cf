/*
 * Client-side IMediaSession that sends calls over a wrapped IBinder. Each call writes its
 * arguments into a Parcel and makes a synchronous transact. Any failure the remote side reported
 * is rethrown.
 */
package app.keyboard;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.IMediaControllerCallback;

public class MediaSessionProxy implements IMediaSession {
    public IBinder remote;

    public MediaSessionProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void xad(IMediaControllerCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // decode the obfuscated string; additions are done by carry propagation
        short key = (short) (MersenneTwister.nextInt() ^ 0xffffc4b2);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            int offset = decoder.offset(ch);
            // (key & index) + (key | index) equals key + index. The loop adds the offset by carry
            // propagation, and (index & 1) + (index | 1) steps the index by one.
            int sum = (key & index) + (key | index);
            while (offset != 0) {
                int partial = sum ^ offset;
                offset = (sum & offset) << 1;
                sum = partial;
            }
            codes[index] = decoder.transform(sum);
            index = (index & 1) + (index | 1);
        }
        String str = new String(codes, 0, index);
        try {
            data.writeInterfaceToken(str);
            // A null callback is sent as a null binder. Code 3 with flags 0 waits for the reply,
            // and finally recycles both parcels even when readException throws.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
