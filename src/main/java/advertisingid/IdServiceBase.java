/*
 * Shared plumbing for binder proxies. It holds the remote binder and its descriptor, builds
 * requests that start with the interface token, and runs transactions. The request parcel is
 * always recycled, and the reply passes to the caller, who must recycle it after reading.
 */
package advertisingid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class IdServiceBase implements IInterface{
    private final IBinder binder;
    private final String descriptor;

    protected IdServiceBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Rethrows any exception that the remote side wrote into the reply before the caller
            // reads the result.
            reply.readException();
        } catch (RuntimeException e) {
            // The reply is recycled before the exception escapes, because the caller never
            // receives it.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final Parcel obtainRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
