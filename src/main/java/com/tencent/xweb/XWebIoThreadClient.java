/*
 * Callback interface returning custom headers for a given URL.
 */
package com.tencent.xweb;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace("xweb")
public interface XWebIoThreadClient {
    String getCustomHeaders(String url);
}
