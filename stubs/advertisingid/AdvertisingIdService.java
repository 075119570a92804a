/*
 * Stand-in for the advertising id service, an ad service that can't be had here: a remote binder
 * that answers AdvertisingIdProxy's codes (1 id, 6 flag, 2 set flag) from its own state, checking
 * the interface token.
 */
package advertisingid;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdService extends Binder {
    private final String id;
    private boolean limitAdTracking;

    public AdvertisingIdService(String id) {
        this.id = id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2 && code != 6) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
        } else if (code == 6) {
            ParcelHelper.writeBoolean(reply, limitAdTracking);
        } else {
            limitAdTracking = ParcelHelper.readBoolean(data);
            ParcelHelper.writeBoolean(reply, true);
        }
        return true;
    }
}
