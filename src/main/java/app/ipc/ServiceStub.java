package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side counterpart of ServiceProxy: extends the local binder, attaches itself
 * to its descriptor token, validates the interface token on transact dispatch and hands
 * the call to {@link #onRequest(int, Parcel, Parcel, int)}.
 */
public class ServiceStub
  extends Binder
  implements IInterface
{
  protected ServiceStub(String name) {
    attachInterface(this, name);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
  {
    // System codes above the user range go to the base first; user codes must carry this
    // interface's token.
    if (code > 0x00FFFFFF) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    return onRequest(code, data, reply, flags);
  }

  protected boolean onRequest(int code, Parcel data, Parcel reply, int flags) {
    throw null;
  }
}
