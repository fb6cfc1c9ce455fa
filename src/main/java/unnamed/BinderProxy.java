/*
 * Wraps a remote IBinder for interface calls: newRequestParcel starts a request stamped with the
 * interface descriptor, and transactAndRead sends it under a transaction code and returns the
 * reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for Binder proxy objects
 */
public abstract class BinderProxy implements IInterface {

	public final IBinder remote;
	public final int version;
	public final String descriptor;

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	public Parcel newRequestParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(this.descriptor);
		return parcel;
	}

	/**
	 * Always recycles the request; on a RuntimeException or RemoteException, including one
	 * unpacked by readException, it also recycles the reply before rethrowing, so the caller owns
	 * only a successfully returned reply.
	 */
	public Parcel transactAndRead(Parcel data, int code) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} catch (RuntimeException | RemoteException throwable) {
			reply.recycle();
			throw throwable;
		} finally {
			data.recycle();
		}

		return reply;
	}

	public BinderProxy(IBinder remote, String descriptor, int version) {
		super();
		this.version = version;
		this.remote = remote;
		this.descriptor = descriptor;
	}
}
