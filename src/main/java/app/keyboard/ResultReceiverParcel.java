package app.keyboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

/**
 * Receiver of a result code and data that can be handed to another process in a Parcel.
 * The receiving side gets a copy whose {@link #send} goes back over a binder to
 * {@link #onReceiveResult} of the original, on its handler when it has one.
 */
public class ResultReceiverParcel implements Parcelable {
    public static final Parcelable.Creator<ResultReceiverParcel> CREATOR = new ResultReceiverParcelCreator();

    public final boolean local;
    public final Handler handler;
    public IResultReceiver receiver;

    public ResultReceiverParcel(Handler handler) {
        this.local = true;
        this.handler = handler;
    }

    public ResultReceiverParcel(Parcel in) {
        this.local = false;
        this.handler = null;
        this.receiver = ResultReceiverStub.asInterface(in.readStrongBinder());
    }

    public void send(int resultCode, Bundle resultData) {
        if (local) {
            deliver(resultCode, resultData);
        } else if (receiver != null) {
            try {
                receiver.send(resultCode, resultData);
            } catch (RemoteException e) {
                // the other side is gone; nothing to deliver to
            }
        }
    }

    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    void deliver(int resultCode, Bundle resultData) {
        if (handler != null) {
            handler.post(new DeferredCallback(this, resultCode, resultData));
        } else {
            onReceiveResult(resultCode, resultData);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        synchronized (this) {
            if (receiver == null) {
                receiver = new ResultReceiverStub() {
                    @Override
                    public void send(int resultCode, Bundle resultData) {
                        deliver(resultCode, resultData);
                    }
                };
            }
            out.writeStrongBinder(receiver.asBinder());
        }
    }
}
