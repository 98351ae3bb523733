package com.tencent.xweb.process;

import android.os.Binder;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/** A binder to a Stub as another process sees it: no local interface, calls go by transact. */
public class RemoteBinder {
    public static IBinder of(Binder stub) {
        return (IBinder) Proxy.newProxyInstance(RemoteBinder.class.getClassLoader(),
                new Class<?>[] {IBinder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("queryLocalInterface")) return null;
                    try {
                        return method.invoke(stub, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
