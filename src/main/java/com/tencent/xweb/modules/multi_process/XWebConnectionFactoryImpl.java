/*
 * Connection factory for Chromium's child connection allocator that builds
 * XWebChildProcessConnection instances, so each child launched through an allocator using it gets
 * the pre-connection binder and extras.
 */
package com.tencent.xweb.modules.multi_process;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import org.chromium.base.process_launcher.ChildConnectionAllocator;
import org.chromium.base.process_launcher.ChildProcessConnection;

public class XWebConnectionFactoryImpl implements ChildConnectionAllocator.ConnectionFactory {
    @Override
    public ChildProcessConnection createConnection(Context context, ComponentName serviceName, ComponentName fallbackServiceName, boolean bindToCaller, boolean bindAsExternalService, Bundle serviceBundle, String processName) {
        // All arguments pass through unchanged; the constructor chosen supplies a null service
        // connection factory.
        return new XWebChildProcessConnection(context, serviceName, fallbackServiceName, bindToCaller, bindAsExternalService, serviceBundle, processName);
    }
}
