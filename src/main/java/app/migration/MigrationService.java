/*
 * Client side of the source app's binder service. It exposes three calls: whether data is ready,
 * the migration payload, and a notice after success. Each proxy call writes the interface token,
 * sends a synchronous transaction, rethrows any remote exception, and recycles both parcels.
 */
package app.migration;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MigrationService extends IInterface {

    abstract class Stub extends Binder implements MigrationService {

        /**
         * Returns the local object when the binder lives in this process; otherwise it wraps the
         * binder in a Proxy.
         */
        public static MigrationService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iface = obj.queryLocalInterface("nl.velnetro.albumprinter.consolidation.IMigrationService");
            return iface != null && iface instanceof MigrationService ?
             (MigrationService)iface : new Proxy(obj);
        }

        public static class Proxy implements MigrationService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * A nonzero int in the reply means the source has data to hand over.
             */
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("nl.velnetro.albumprinter.consolidation.IMigrationService");
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception written by the service before any result is read.
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            public MigrationPayload getMigrationInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                MigrationPayload res;
                try {
                    data.writeInterfaceToken("nl.velnetro.albumprinter.consolidation.IMigrationService");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // A zero marker means the service returned no payload, which performMigration
                    // treats as failure.
                    res = reply.readInt() != 0 ? MigrationPayload.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            /**
             * Sends no reply data beyond a possible exception.
             */
            public void sendSourceName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("nl.velnetro.albumprinter.consolidation.IMigrationService");
                    data.writeString(name);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
