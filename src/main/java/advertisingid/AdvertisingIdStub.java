/*
 * Resolves a binder to an AdvertisingIdInterface. It returns the in-process implementation when
 * one is registered under the descriptor, and otherwise returns an AdvertisingIdProxy that
 * marshals calls across processes.
 */
package advertisingid;

import android.os.IBinder;
import android.os.IInterface;

import app.ipc.ServiceStub;

public abstract class AdvertisingIdStub extends ServiceStub implements AdvertisingIdInterface{
    protected AdvertisingIdStub() {
        super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    public static AdvertisingIdInterface asInterface(IBinder binder) {
        // A null binder gives a null interface instead of a proxy.
        if (binder == null) {
            return null;
        }
        // Returns a local object only when the binder lives in this process, so no transaction is
        // needed.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (iInterface instanceof AdvertisingIdInterface) {
            return (AdvertisingIdInterface) iInterface;
        }
        return new AdvertisingIdProxy(binder);
    }
}
