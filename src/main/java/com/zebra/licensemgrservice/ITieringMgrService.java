/*
 * Binder interface that reports licence status and answers tier requests passed as Bundles.
 */
package com.zebra.licensemgrservice;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITieringMgrService extends IInterface {
    boolean isLicensed() throws RemoteException;

    Bundle requestTier(Bundle bundle) throws RemoteException;
}
