/*
 * Defines the binder contract with the device service: one call that takes a command string and
 * returns a reply string. The service side extends Stub and implements Control_Device, and
 * onTransact unpacks incoming calls into it. Clients call asInterface, which returns either the
 * local object or a Proxy that packs the call into parcels. Proxy writes the interface token and
 * then the string, and onTransact reads them in the same order.
 */
package com.braletor.wallpaddevservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the wallpad's device service (AIDL style): one command string in, one reply
 * string out.
 */
public interface DevCtrCMD extends IInterface {

    String Control_Device(String param) throws RemoteException;

    abstract class Stub extends Binder implements DevCtrCMD {
        private static final String DESCRIPTOR = "com.braletor.wallpaddevservice.DevCtrCMD";
        /**
         * Both Proxy and onTransact use this code, so they must agree on it.
         */
        static final int TRANSACTION_Control_Device = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under the descriptor, so that queryLocalInterface finds it in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service itself when it runs in this process, else a proxy that calls it through the
         * binder.
         */
        public static DevCtrCMD asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // When the service runs in the same process, calls skip the parcel round trip.
            if (iin instanceof DevCtrCMD) return (DevCtrCMD) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_Control_Device) {
                // Checks the token that Proxy wrote with writeInterfaceToken before the string is
                // read.
                data.enforceInterface(DESCRIPTOR);
                String ret = Control_Device(data.readString());
                reply.writeNoException();
                reply.writeString(ret);
                return true;
            }
            // Codes other than Control_Device go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements DevCtrCMD {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String Control_Device(String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    mRemote.transact(TRANSACTION_Control_Device, data, reply, 0);
                    // Throws again any exception the remote side wrote. It must come before
                    // readString, because the exception header comes first in the reply.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
