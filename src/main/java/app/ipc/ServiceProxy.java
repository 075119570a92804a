package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side IPC helper: holds the remote binder and runs the Parcel lifecycle
 * (obtain, write, transact, recycle) for one call.
 */
public class ServiceProxy
  implements IInterface
{
  private final String descriptor;   // declaring interface's descriptor token
  private final IBinder remote;

  protected ServiceProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  /**
   * Synchronous IPC. `data` is recycled in all cases; the reply is consumed (and recycled),
   * surfacing any exception the remote threw.
   */
  protected final void transact(int code, Parcel data) throws RemoteException {
    final Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  /**
   * Fire-and-forget IPC with the given transaction code.
   * `data` is recycled in all cases; a RemoteException is rethrown unchecked.
   */
  protected final void transactOneway(int code, Parcel data) {
    try {
      try {
        remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
      } finally {
        data.recycle();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected final Parcel newRequestParcel() {
    final Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
