/*
 * Receives media controller callbacks over Binder and turns each incoming transaction into a call
 * on the IMediaControllerCallback methods. The constructor registers this object as the local
 * interface under a descriptor decoded at run time. onTransact builds a descriptor on every call
 * and checks the caller's token against it, then reads the arguments and dispatches. Codes 1 to 13
 * each map to one callback, the interface query code writes the descriptor back, and other codes
 * go to Binder's default handling.
 */
package app.keyboard;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.IMediaControllerCallback;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

public abstract class MediaControllerCallbackStub extends Binder implements IMediaControllerCallback {
    public MediaControllerCallbackStub() {
        // attachInterface lets a queryLocalInterface call from the same process get this object
        // back directly instead of a proxy.
        attachInterface(this, StringDecoder.decryptAlt("", (short) (SeedProvider.getSeed() ^ 0x6966), (short) (SeedProvider.getSeed() ^ 0xb8)));
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Decode the interface descriptor character by character
        short key1 = (short) (EntropySource.getSeedInt() ^ 0xffff9ccd);
        short key2 = (short) (EntropySource.getSeedInt() ^ 0xfffff7f9);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each code is the decoded value plus both keys plus the character's index.
            codes[length] = codec.encode(key1 + length + codec.decode(codePoint) + key2);
            length++;
        }
        String descriptor = new String(codes, 0, length);
        switch (code) {
            case 1:
                // enforceInterface throws SecurityException when the caller's token does not
                // match, before any argument is read.
                data.enforceInterface(descriptor);
                // A nullable object arrives as an int flag followed by the object only when the
                // flag is nonzero, so the flag must be read first to keep the parcel position
                // aligned.
                onEvent(data.readString(), 0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null);
                // Returning true marks the code as handled; these cases write nothing to reply.
                return true;
            case 2:
                data.enforceInterface(descriptor);
                onSessionDestroyed();
                return true;
            case 3:
                data.enforceInterface(descriptor);
                onPlaybackStateChanged(0 != data.readInt() ? PlaybackStateCompat.CREATOR.createFromParcel(data) : null);
                return true;
            case 4:
                data.enforceInterface(descriptor);
                onMetadataChanged(0 != data.readInt() ? MediaMetadataCompat.CREATOR.createFromParcel(data) : null);
                return true;
            case 5:
                data.enforceInterface(descriptor);
                // A list is read directly as a typed array list, with no flag int before it.
                onQueueChanged(data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR));
                return true;
            case 6:
                data.enforceInterface(descriptor);
                onQueueTitleChanged(0 != data.readInt() ? TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data) : null);
                return true;
            case 7:
                data.enforceInterface(descriptor);
                onExtrasChanged(0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null);
                return true;
            case 8:
                data.enforceInterface(descriptor);
                onVolumeInfoChanged(0 != data.readInt() ? ParcelableVolumeInfo.CREATOR.createFromParcel(data) : null);
                return true;
            case 9:
                data.enforceInterface(descriptor);
                onRepeatModeChanged(data.readInt());
                return true;
            case 10:
                data.enforceInterface(descriptor);
                // The boolean arrives as an int, and any nonzero value counts as true.
                onShuffleModeChangedRemoved(0 != data.readInt());
                return true;
            case 11:
                data.enforceInterface(descriptor);
                onCaptioningEnabledChanged(0 != data.readInt());
                return true;
            case 12:
                data.enforceInterface(descriptor);
                onShuffleModeChanged(data.readInt());
                return true;
            case 13:
                data.enforceInterface(descriptor);
                onSessionReady();
                return true;
            // 1598968902 is Binder's INTERFACE_TRANSACTION code; it is answered with the
            // descriptor and skips enforceInterface.
            case 1598968902:
                reply.writeString(descriptor);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
