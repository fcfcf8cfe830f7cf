package app.keyboard;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.IMediaControllerCallback;

/**
 * Remote media session as the keyboard talks to it: registers a controller callback
 * (transaction 3).
 */
public interface IMediaSession extends IInterface {
    void xad(IMediaControllerCallback callback) throws RemoteException;
}
