/*
 * Declares a Binder interface for fetching a device identifier and asking whether it is supported,
 * with a client-side proxy that turns each call into a Parcel transaction on a remote IBinder.
 * Each proxy method writes the interface token, sends a fixed transaction code synchronously,
 * rethrows any exception the remote side reported, then reads its result. Both parcels are
 * recycled whatever happens.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    String getId() throws RemoteException;
    boolean isSupported() throws RemoteException;

    /**
     * Binder side of the device id interface; {@link Proxy} calls a remote instance.
     */
    public abstract static class Stub extends Binder implements DeviceIdService {
        public static final int TRANSACTION_base = 0;
        public static class Proxy implements DeviceIdService {
            /**
             * Binder the calls are sent through; asBinder returns it.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // Here we're writing the name of the IDeviceidInterface - org.repackage.com.zui.deviceidservice.IDeviceidInterface
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 1 with flags 0 blocks until the remote side replies.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception written by the remote side before the result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // Here we're writing the name of the IDeviceidInterface - org.repackage.com.zui.deviceidservice.IDeviceidInterface
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Same sequence as getId but with transaction code 3.
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The answer arrives as an int; any nonzero value, such as 1 or -1, means
                    // true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
