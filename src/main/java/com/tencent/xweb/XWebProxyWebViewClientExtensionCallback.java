package com.tencent.xweb;

import android.os.Bundle;

/**
 * The SDK's client extension: the runtime asks it, or tells it, by method name with the values in
 * a Bundle, and reads the reply where the method has one.
 */
public interface XWebProxyWebViewClientExtensionCallback {
    Object onMiscCallBack(String method, Bundle args);
}
