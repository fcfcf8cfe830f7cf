/*
 * Binder interface with one remote call mapping a request string to a reply.
 */
package com.zebra.valueadd;

import android.os.IInterface;
import android.os.RemoteException;

public interface IZVAService extends IInterface {
    String handleRequest(String str) throws RemoteException;
}
