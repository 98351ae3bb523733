/*
 * Defines a one-way binder interface that sends extend-plugin events (surface ready, destroy, size
 * change, screenshot bitmap, touch) across processes. On the sending side, Proxy wraps a remote
 * binder, writes the interface token and then each call's arguments into a Parcel, and fires a
 * transaction without waiting for a reply. On the receiving side, a subclass of Stub gets the
 * call: onTransact checks the token, reads the arguments back in the same order and calls the
 * matching method. Nullable surfaces and bitmaps travel through _Parcel as a presence flag
 * followed by the object. The transaction constants tie each proxy call to its case in the switch.
 */
package com.tencent.xweb.content.common;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.Surface;

public interface IXWebGpuProcessCallback extends android.os.IInterface {
    /**
     * Every proxy call writes this as its interface token and the stub checks it, so both
     * processes must use the same string. attachInterface also registers it for same-process
     * lookup.
     */
    String DESCRIPTOR = "com.tencent.xweb.content.common.IXWebGpuProcessCallback";

    /**
     * No-op implementation: every method ignores its arguments, and asBinder returns null, so this
     * object cannot be sent across a binder.
     */
    public static class Default implements IXWebGpuProcessCallback {
        @Override
        public void forwardSurfaceForExtendPluginReady(
                int pluginId, String extendKey, int sessionId, Surface surface)
                throws RemoteException {
        }

        @Override
        public void forwardSurfaceForExtendPluginDestroy(
                int pluginId, String extendKey, int sessionId)
                throws RemoteException {
        }

        @Override
        public void forwardSurfaceForExtendPluginSizeChanged(
                int pluginId, String extendKey, int sessionId,
                int width, int height, Surface surface)
                throws RemoteException {
        }

        @Override
        public void forwardDataForExtendPluginScreenshot(
                int pluginId, String extendKey, int sessionId,
                Bitmap bitmap)
                throws RemoteException {
        }

        @Override
        public void forwardSendTouchEventForExtendPlugin(
                int pluginId, String extendKey, int sessionId,
                int eventType, int pointerId, int x, int y, int time)
                throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Base class for the receiving side: a Binder that decodes incoming transactions and
     * dispatches them to the interface methods, which a subclass must implement.
     */
    public static abstract class Stub extends android.os.Binder implements IXWebGpuProcessCallback {
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns the object itself instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder into the interface. A null binder gives null, and a binder in this
         * process that registered DESCRIPTOR gives its own object, so calls stay direct Java
         * calls. Any other binder is wrapped in a Proxy that marshals each call into a parcel.
         */
        public static IXWebGpuProcessCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IXWebGpuProcessCallback))) {
                return ((IXWebGpuProcessCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for every code handled here; any other code goes to Binder.onTransact,
         * which deals with the framework's own transaction codes.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only user call codes carry an interface token, so framework codes such as
            // INTERFACE_TRANSACTION skip this check. enforceInterface throws SecurityException
            // when the token does not match DESCRIPTOR.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers a descriptor query by writing DESCRIPTOR into the reply parcel.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_forwardSurfaceForExtendPluginReady: {
                    // Reads must follow the order Proxy writes: pluginId, extendKey, sessionId,
                    // then the nullable surface.
                    int pluginId = data.readInt();
                    String extendKey = data.readString();
                    int sessionId = data.readInt();
                    Surface surface = _Parcel.readTypedObject(data, Surface.CREATOR);
                    this.forwardSurfaceForExtendPluginReady(pluginId, extendKey, sessionId, surface);
                    return true;
                }
                // A destroy event carries no surface, so only the three identifying fields are
                // read.
                case TRANSACTION_forwardSurfaceForExtendPluginDestroy: {
                    int pluginId = data.readInt();
                    String extendKey = data.readString();
                    int sessionId = data.readInt();
                    this.forwardSurfaceForExtendPluginDestroy(pluginId, extendKey, sessionId);
                    return true;
                }
                case TRANSACTION_forwardSurfaceForExtendPluginSizeChanged: {
                    int pluginId = data.readInt();
                    String extendKey = data.readString();
                    int sessionId = data.readInt();
                    // Width and height sit between sessionId and the surface, matching the
                    // proxy's write order.
                    int width = data.readInt();
                    int height = data.readInt();
                    Surface surface = _Parcel.readTypedObject(data, Surface.CREATOR);
                    this.forwardSurfaceForExtendPluginSizeChanged(pluginId, extendKey, sessionId, width, height, surface);
                    return true;
                }
                // The layout matches the ready case, but the flagged object is decoded with
                // Bitmap.CREATOR; a zero flag gives a null bitmap.
                case TRANSACTION_forwardDataForExtendPluginScreenshot: {
                    int pluginId = data.readInt();
                    String extendKey = data.readString();
                    int sessionId = data.readInt();
                    Bitmap bitmap = _Parcel.readTypedObject(data, Bitmap.CREATOR);
                    this.forwardDataForExtendPluginScreenshot(pluginId, extendKey, sessionId, bitmap);
                    return true;
                }
                // After the three identifying fields come five ints in the proxy's write order:
                // eventType, pointerId, x, y and time.
                case TRANSACTION_forwardSendTouchEventForExtendPlugin: {
                    int pluginId = data.readInt();
                    String extendKey = data.readString();
                    int sessionId = data.readInt();
                    int eventType = data.readInt();
                    int pointerId = data.readInt();
                    int x = data.readInt();
                    int y = data.readInt();
                    int time = data.readInt();
                    this.forwardSendTouchEventForExtendPlugin(
                            pluginId, extendKey, sessionId, eventType, pointerId, x, y, time);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IXWebGpuProcessCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; returns the same descriptor that every call writes as its
             * token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void forwardSurfaceForExtendPluginReady(
                    int pluginId, String extendKey, int sessionId, Surface surface)
                    throws RemoteException {
                // Parcels come from a shared pool, so each obtain is paired with a recycle in
                // finally, which runs even when transact throws RemoteException.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    // The token goes first because onTransact checks it before reading any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pluginId);
                    _data.writeString(extendKey);
                    _data.writeInt(sessionId);
                    // Writes the flag 1 followed by the surface, or a lone 0 when the surface is
                    // null, so the stub can restore null.
                    _Parcel.writeTypedObject(_data, surface, 0);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, which is
                    // why the reply parcel is null and no result can come back.
                    mRemote.transact(Stub.TRANSACTION_forwardSurfaceForExtendPluginReady, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void forwardSurfaceForExtendPluginDestroy(
                    int pluginId, String extendKey, int sessionId)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pluginId);
                    _data.writeString(extendKey);
                    _data.writeInt(sessionId);
                    // Also one-way, so the caller is not told when the destroy has been handled on
                    // the other side.
                    mRemote.transact(Stub.TRANSACTION_forwardSurfaceForExtendPluginDestroy, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void forwardSurfaceForExtendPluginSizeChanged(
                    int pluginId, String extendKey, int sessionId,
                    int width, int height, Surface surface)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pluginId);
                    _data.writeString(extendKey);
                    _data.writeInt(sessionId);
                    // Changing the order of these writes without the same change in onTransact
                    // would shift every later field and misread the surface flag.
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _Parcel.writeTypedObject(_data, surface, 0);
                    mRemote.transact(Stub.TRANSACTION_forwardSurfaceForExtendPluginSizeChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void forwardDataForExtendPluginScreenshot(
                    int pluginId, String extendKey, int sessionId,
                    Bitmap bitmap)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pluginId);
                    _data.writeString(extendKey);
                    _data.writeInt(sessionId);
                    // The bitmap is flattened through Bitmap.writeToParcel with parcelableFlags 0,
                    // after the presence flag.
                    _Parcel.writeTypedObject(_data, bitmap, 0);
                    mRemote.transact(Stub.TRANSACTION_forwardDataForExtendPluginScreenshot, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void forwardSendTouchEventForExtendPlugin(
                    int pluginId, String extendKey, int sessionId,
                    int eventType, int pointerId, int x, int y, int time)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pluginId);
                    _data.writeString(extendKey);
                    _data.writeInt(sessionId);
                    _data.writeInt(eventType);
                    _data.writeInt(pointerId);
                    _data.writeInt(x);
                    _data.writeInt(y);
                    _data.writeInt(time);
                    mRemote.transact(Stub.TRANSACTION_forwardSendTouchEventForExtendPlugin, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, in method order. Proxy
         * and onTransact both use these constants, so sender and receiver must agree on every
         * number.
         */
        static final int TRANSACTION_forwardSurfaceForExtendPluginReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_forwardSurfaceForExtendPluginDestroy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_forwardSurfaceForExtendPluginSizeChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_forwardDataForExtendPluginScreenshot = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_forwardSendTouchEventForExtendPlugin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    /**
     * Every method returns void and Proxy sends each one one-way, so a proxy caller never waits
     * for the receiver's implementation to run.
     */
    void forwardSurfaceForExtendPluginReady(
            int pluginId, String extendKey, int sessionId, Surface surface)
            throws RemoteException;
    void forwardSurfaceForExtendPluginDestroy(
            int pluginId, String extendKey, int sessionId)
            throws RemoteException;
    void forwardSurfaceForExtendPluginSizeChanged(
            int pluginId, String extendKey, int sessionId,
            int width, int height, Surface surface)
            throws RemoteException;
    void forwardDataForExtendPluginScreenshot(
            int pluginId, String extendKey, int sessionId,
            Bitmap bitmap)
            throws RemoteException;
    void forwardSendTouchEventForExtendPlugin(
            int pluginId, String extendKey, int sessionId,
            int eventType, int pointerId, int x, int y, int time)
            throws RemoteException;

    /**
     * Helpers for nullable Parcelables, encoded as an int presence flag that is followed by the
     * object itself only when the flag is non-zero.
     */
    static class _Parcel {
        private static <T extends android.os.Parcelable> T readTypedObject(
                android.os.Parcel parcel, android.os.Parcelable.Creator<T> c) {
            // Any non-zero flag means an object follows, and 0 means null with nothing more read.
            // Example: a parcel holding flag 1 and a flattened Surface decodes back to a Surface.
            if ((0 != parcel.readInt())) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        /**
         * Mirror of readTypedObject: writes 1 and the object, or 0 for null. The two must stay in
         * step, or every field after the object shifts.
         */
        private static <T extends android.os.Parcelable> void writeTypedObject(
                android.os.Parcel parcel, T value, int parcelableFlags) {
            if ((value != null)) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
