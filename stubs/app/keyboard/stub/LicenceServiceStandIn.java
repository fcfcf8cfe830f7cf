package app.keyboard.stub;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.keyboard.TieringMgrProxy;

/**
 * Stand-in for the device's licence (tier) service, which is not available here. It always refuses:
 * the device is never licensed and every tier request comes back with no tier granted (an empty
 * bundle, so every flag read from it is false). Register its binder for the intent the keyboard binds
 * (e.g. Robolectric's ShadowApplication.setComponentNameAndServiceForBindServiceForIntent).
 */
public class LicenceServiceStandIn extends Binder {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TieringMgrProxy.TRANSACTION_IS_LICENSED:
                data.enforceInterface(TieringMgrProxy.DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            case TieringMgrProxy.TRANSACTION_REQUEST_TIER:
                data.enforceInterface(TieringMgrProxy.DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(1);
                new Bundle().writeToParcel(reply, 0);
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
