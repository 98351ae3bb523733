/*
 * Declares the one-way nTransPostMessage call carrying an int id and an NTransMsg; MANAGER builds
 * its proxies and stubs.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.Interface;

public interface XWebProcessChannel extends Interface {

    Manager<XWebProcessChannel, XWebProcessChannel.Proxy> MANAGER =
            XWebProcessChannel_Internal.MANAGER;

    void nTransPostMessage(int id, NTransMsg msg);

    public interface Proxy extends XWebProcessChannel, Interface.Proxy {
    }
}
