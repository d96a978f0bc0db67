/*
 * Binder interface for a device-ID service. The stub is the service side: onTransact reads the
 * interface token, dispatches codes 1 to 6 to abstract getters, and writes a no-exception header
 * and then the result. asInterface gives callers the local stub when the binder is in-process, and
 * otherwise a proxy. The proxy sends code 1 for getId and code 3 for isSupported, and reads
 * replies in the same order the stub writes them.
 */
package deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface
{
    /**
     * Sent as transaction code 1.
     */
    String getId() throws RemoteException;

    /**
     * Sent as transaction code 3. The boolean travels as the int 1 or 0.
     */
    boolean isSupported() throws RemoteException;

    abstract class DeviceIdStub extends Binder implements DeviceIdInterface
    {
        public DeviceIdStub()
        {
            // Registering this object under the descriptor lets queryLocalInterface find it from
            // the same process.
            attachInterface(this, "org.repackage.com.zui.deviceidservice.IDeviceidInterface");
        }

        public static DeviceIdInterface asInterface(IBinder binder)
        {
            // A null binder gives a null interface, not a proxy.
            if(binder == null) return null;
            // In-process binders return the stub itself, so calls skip parceling. Remote binders
            // are wrapped in a DeviceIdProxy.
            IInterface iInterface = binder.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            if(iInterface != null && (iInterface instanceof DeviceIdInterface))
                return (DeviceIdInterface) iInterface;
            else
                return new DeviceIdProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The codes are the contract with the proxy, and both sides must use the same number
            // for each method.
            switch(code)
            {
                // This answers a descriptor query with the interface name, with no token check.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    return true;

                case 1:
                    // This checks that the caller wrote the matching interface token before any
                    // work is done.
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    String id = getId();
                    // The no-exception header must come before the value, because the proxy's
                    // readException reads it first.
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;

                case 2:
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    String udid = getUdid();
                    reply.writeNoException();
                    reply.writeString(udid);
                    return true;

                case 3:
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    boolean isSupported = isSupported();
                    reply.writeNoException();
                    // The boolean is encoded as 1 or 0, and the proxy decodes any nonzero value as
                    // true.
                    reply.writeInt(isSupported ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Codes 4 to 6 read one string argument, a package name, from the request
                    // parcel.
                    String idFor = getIdFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(idFor);
                    return true;
                case 5:
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    String udidFor = getUdidFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(udidFor);
                    return true;
                case 6:
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    boolean isSupportedFor = isSupportedFor(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isSupportedFor ? 1 : 0);
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public abstract String getId() throws RemoteException;

        public abstract String getIdFor(String packageName) throws RemoteException;

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public abstract String getUdid() throws RemoteException;

        public abstract String getUdidFor(String packageName) throws RemoteException;

        @Override
        public abstract boolean isSupported() throws RemoteException;

        public abstract boolean isSupportedFor(String packageName) throws RemoteException;


        /**
         * Client-side wrapper that turns method calls into transactions on the remote binder.
         */
        private static class DeviceIdProxy implements DeviceIdInterface
        {
            /**
             * This is the remote binder that every call transacts on, and asBinder returns it.
             */
            private IBinder mRemote;

            DeviceIdProxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public String getId() throws RemoteException {
                // Parcels come from the pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // This writes the token that the stub's enforceInterface checks.
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Flag 0 makes a two-way call, so the reply is filled in before transact
                    // returns.
                    mRemote.transact(1, data, reply, 0);
                    // If the stub wrote an exception header, this rethrows it before the string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    // The int is read after the exception header. Any nonzero value means
                    // supported, for example 1 becomes true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
