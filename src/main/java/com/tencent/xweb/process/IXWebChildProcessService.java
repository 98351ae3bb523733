/*
 * Defines a Binder interface with three calls to a child process: set a plugin layer's texture
 * scale, take a plugin layer's screenshot, and read a render sandbox memory figure. On the
 * caller's side, asInterface wraps a remote binder in Proxy, which writes the interface token and
 * the arguments into a Parcel and transacts. On the service side, Stub.onTransact checks the
 * token, reads the arguments back in the same order and calls the implementation. The first two
 * calls are one-way and return once sent, while the memory query blocks for a reply. Default does
 * nothing and has no binder.
 */
package com.tencent.xweb.process;

public interface IXWebChildProcessService extends android.os.IInterface
{
    /**
     * Written first into every request parcel and checked by onTransact, so both ends must use the
     * same string or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "com.tencent.xweb.process.IXWebChildProcessService";
    /** Default implementation for IXWebChildProcessService. */
    public static class Default implements IXWebChildProcessService
    {
        @Override public void setPluginTextureScale(int window_id, String plugin_id, int layer_id, float scaling_x, float scaling_y) throws android.os.RemoteException
        {
        }
        @Override public void takePluginScreenshot(int window_id, String plugin_id, int layer_id) throws android.os.RemoteException
        {
        }
        @Override public int getRenderSandboxProcessMemory() throws android.os.RemoteException
        {
            return 0;
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IXWebChildProcessService
    {
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // returns it in the same process and asInterface can skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an IXWebChildProcessService interface,
         * generating a proxy if needed.
         */
        public static IXWebChildProcessService asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached with the same
            // descriptor; calls then go straight to the object without parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IXWebChildProcessService))) {
                return ((IXWebChildProcessService)iin);
            }
            // Otherwise every call is marshalled through the remote binder.
            return new IXWebChildProcessService.Stub.Proxy(obj);
        }
        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION. Proxy and onTransact share
         * these constants, so renumbering on one side alone would route calls to the wrong case.
         */
        static final int TRANSACTION_setPluginTextureScale = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_takePluginScreenshot = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getRenderSandboxProcessMemory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            String descriptor = DESCRIPTOR;
            // Only user transaction codes carry the interface token, so system codes such as
            // INTERFACE_TRANSACTION are read without this check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                // Arguments are read in the exact order Proxy writes them: int, string, int, then
                // two floats. Nothing goes into reply because the call is one-way.
                case TRANSACTION_setPluginTextureScale:
                {
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    float _arg3;
                    _arg3 = data.readFloat();
                    float _arg4;
                    _arg4 = data.readFloat();
                    this.setPluginTextureScale(_arg0, _arg1, _arg2, _arg3, _arg4);
                    return true;
                }
                // Reads match the proxy's order: window id, plugin id, layer id. This is one-way, so
                // there is no reply.
                case TRANSACTION_takePluginScreenshot:
                {
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.takePluginScreenshot(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_getRenderSandboxProcessMemory:
                {
                    int _result = this.getRenderSandboxProcessMemory();
                    // Writes the no-exception marker before the value; Proxy's readException
                    // consumes that marker, then readInt reads the result.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements IXWebChildProcessService
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public void setPluginTextureScale(int window_id, String plugin_id, int layer_id, float scaling_x, float scaling_y) throws android.os.RemoteException
            {
                // Parcels come from a pool and go back through recycle in finally, so a throwing
                // transact does not leak them.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(window_id);
                    _data.writeString(plugin_id);
                    _data.writeInt(layer_id);
                    _data.writeFloat(scaling_x);
                    _data.writeFloat(scaling_y);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // service, and failures on the far side are not reported back.
                    mRemote.transact(Stub.TRANSACTION_setPluginTextureScale, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
            @Override public void takePluginScreenshot(int window_id, String plugin_id, int layer_id) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(window_id);
                    _data.writeString(plugin_id);
                    _data.writeInt(layer_id);
                    mRemote.transact(Stub.TRANSACTION_takePluginScreenshot, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
            @Override public int getRenderSandboxProcessMemory() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits until the service fills
                    // _reply.
                    mRemote.transact(Stub.TRANSACTION_getRenderSandboxProcessMemory, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply, instead of reading
                    // that exception as the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
    public void setPluginTextureScale(int window_id, String plugin_id, int layer_id, float scaling_x, float scaling_y) throws android.os.RemoteException;
    public void takePluginScreenshot(int window_id, String plugin_id, int layer_id) throws android.os.RemoteException;
    public int getRenderSandboxProcessMemory() throws android.os.RemoteException;
}
