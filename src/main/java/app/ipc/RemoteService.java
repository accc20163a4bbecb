/*
 * Binder interface skeleton: the abstract stub is a Binder implementing the interface, and its
 * proxy wraps a remote IBinder and returns it from asBinder.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteService extends IInterface {
    abstract class RemoteServiceStub extends Binder implements RemoteService {

        public static class RemoteServiceProxy implements RemoteService {
            public IBinder remote;

            public RemoteServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static final int TRANSACTION_VERSION = 0;

    }
}
