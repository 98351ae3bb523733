/*
 * Contract for obtaining an IMediaPlayerBridgeDelegate through a single creation method.
 */
package org.xwalk.core.internal;

public interface IMediaPlayerBridgeDelegateFactory {

  IMediaPlayerBridgeDelegate CreateMediaPlayerBridgeDelegate();
}
