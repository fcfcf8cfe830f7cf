/*
 * Binder interface to query and store string values by name, each through remote calls.
 */
package com.symbol.ekb;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICspEkbService extends IInterface {
    String queryValue(String name) throws RemoteException;

    void storeValue(String name, String value) throws RemoteException;
}
