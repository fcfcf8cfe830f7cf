/*
 * Binder interface for starting and finishing input, setting text, and sending key events
 * described by string codes and a display width.
 */
package com.symbol.ekb;

import android.os.IInterface;
import android.os.RemoteException;

public interface IEkbService extends IInterface {
    void finishInput(String chars) throws RemoteException;

    void sendKeyEvent(String code, int displayWidth, String fakeKey) throws RemoteException;

    void setText(String text) throws RemoteException;

    void startInput(String chars) throws RemoteException;
}
