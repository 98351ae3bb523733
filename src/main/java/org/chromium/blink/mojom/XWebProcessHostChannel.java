/*
 * Declares the methods of the XWebProcessHostChannel Mojo interface: group and registration
 * management, posting and broadcasting NTransMsg values, log forwarding, remote debugging control
 * and custom reports. Methods without a callback are one-way. Those taking a *_Response callback
 * get their answer through it, as one Boolean for Callback1 types and as a bare completion signal
 * for Callback0 types.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;

public interface XWebProcessHostChannel extends Interface {

    /**
     * Taken from the companion internal class, which builds proxies and stubs for this interface.
     */
    Manager<XWebProcessHostChannel, XWebProcessHostChannel.Proxy> MANAGER =
            XWebProcessHostChannel_Internal.MANAGER;

    void nTransManagerAddGroup(int id, int groupId);

    void nTransManagerBroadcastMessage(int groupId, NTransMsg msg);

    void nTransManagerClearGroup(int groupId, NTransManagerClearGroup_Response callback);

    void nTransManagerDelGroup(int id, int groupId);

    void nTransManagerHasGroup(int groupId, NTransManagerHasGroup_Response callback);

    void nTransManagerHasReg(int id, NTransManagerHasReg_Response callback);

    void nTransManagerPostMessage(int id, NTransMsg msg);

    void nTransManagerReg(int id, NTransManagerReg_Response callback);

    void nTransManagerUnReg(int id, NTransManagerUnReg_Response callback);

    void nTransXwebDelete(int id, NTransXwebDelete_Response callback);

    void nTransXwebNew(int id, NTransXwebNew_Response callback);

    void onLogMessage(int level, String message, int lineNumber, int flags, String source);

    void remoteDebugStart(String address, RemoteDebugStart_Response callback);

    void remoteDebugStatus(RemoteDebugStatus_Response callback);

    void remoteDebugStop(RemoteDebugStop_Response callback);

    /**
     * values travels as a string array alongside the int type, and no reply comes back.
     */
    void xWebCustomReport(int type, String[] values);

    public interface Proxy extends XWebProcessHostChannel, Interface.Proxy {
    }

    interface NTransManagerHasGroup_Response extends Callbacks.Callback1<Boolean> {
    }

    interface NTransManagerClearGroup_Response extends Callbacks.Callback0 {
    }

    interface NTransManagerHasReg_Response extends Callbacks.Callback1<Boolean> {
    }

    interface NTransManagerUnReg_Response extends Callbacks.Callback0 {
    }

    interface NTransManagerReg_Response extends Callbacks.Callback0 {
    }

    interface NTransXwebDelete_Response extends Callbacks.Callback0 {
    }

    interface NTransXwebNew_Response extends Callbacks.Callback0 {
    }

    interface RemoteDebugStatus_Response extends Callbacks.Callback1<Boolean> {
    }

    interface RemoteDebugStop_Response extends Callbacks.Callback1<Boolean> {
    }

    interface RemoteDebugStart_Response extends Callbacks.Callback1<Boolean> {
    }
}
