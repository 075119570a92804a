/*
 * Client-side binder proxy for the advertising-ID service. Each call builds a request with the
 * interface token from IdServiceBase, sends it under a fixed transaction code, reads one typed
 * value from the reply and recycles the reply itself, because transactAndRead hands ownership of
 * the reply to its caller.
 */
package advertisingid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends IdServiceBase implements AdvertisingIdInterface{
    AdvertisingIdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = obtainRequest();
        // Transaction code 1 carries no arguments and the reply holds a single string.
        Parcel reply = transactAndRead(1, data);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTracking() throws RemoteException {
        Parcel data = obtainRequest();
        // Code 6 returns the flag as a boolean decoded by ParcelHelper, so both sides must agree
        // on its encoding.
        Parcel reply = transactAndRead(6, data);
        boolean isLimitAdTracking = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return isLimitAdTracking;
    }

    @Override
    public final boolean setLimitAdTracking(boolean limitAdTracking) throws RemoteException {
        Parcel data = obtainRequest();
        // The argument is written after the interface token, which matches the order the remote
        // side reads.
        ParcelHelper.writeBoolean(data, limitAdTracking);
        Parcel reply = transactAndRead(2, data);
        boolean success = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return success;
    }
}
