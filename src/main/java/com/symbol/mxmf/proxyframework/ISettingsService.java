/*
 * Binder interface that updates named settings with int or string values, reporting success as a
 * boolean.
 */
package com.symbol.mxmf.proxyframework;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISettingsService extends IInterface {
    boolean updateIntSetting(String name, int value) throws RemoteException;

    boolean updateSetting(String name, String value) throws RemoteException;
}
