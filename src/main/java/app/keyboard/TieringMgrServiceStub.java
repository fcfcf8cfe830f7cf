/*
 * Turns a Binder into an ITieringMgrService. A null binder gives null, and a binder whose local
 * interface under a run-time decoded descriptor is already an ITieringMgrService is returned as
 * is. Any other binder is wrapped in a TieringMgrProxy.
 */
package app.keyboard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.zebra.licensemgrservice.ITieringMgrService;

/**
 * Binder stub for ITieringMgrService; wraps remote binders in a proxy.
 */
public abstract class TieringMgrServiceStub extends Binder implements ITieringMgrService {
    public static ITieringMgrService asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(StringUtils.decodeXor("", (short) (NoiseSource.readSeed() ^ 0xffff8c74), (short) (NoiseSource.readSeed() ^ 0xffffb1db)));
        // A same-process object is returned without a proxy; a binder whose local interface has
        // another type is wrapped like a remote one.
        if (((iin != null) && (iin instanceof ITieringMgrService))) {
            return ((ITieringMgrService) iin);
        }
        return new TieringMgrProxy(obj);
    }
}
