/*
 * Controls embedded plugins addressed by unique ID and index: it registers an
 * ExtendPluginCallback, scales a plugin's texture, requests a screenshot and removes its observer.
 */
package com.tencent.xweb.modules.same_layer.base;

public interface ExtendPluginManagerInterface {
    void setExtendPluginCallback(ExtendPluginCallback callback);
    void setPluginTextureScale(String pluginUniqueID, int pluginIndex, float widthScale, float heightScale);
    void takePluginScreenshot(String pluginUniqueID, int pluginIndex);
    void removeObserver();
}
