/*
 * Host-supplied hooks that resolve host names through two DNS paths, each filling the given IP
 * list and returning an int code, and that optionally check certificate chains.
 */
package com.tencent.xweb.net;

import java.security.cert.X509Certificate;
import java.util.List;

public interface XWebNetworkCallback {
    boolean shouldUseNewDns(String hostName);
    int getHostByNameFromNew(String hostName, List<String> ips);

    boolean shouldUseHttpDns(String hostName);
    int getHostByNameFromHttp(String hostName, List<String> ips);
    boolean shouldCheckCertCAStatusCustom();
    boolean checkCertCAStatusCustom(String sha256, List<X509Certificate> certificates);

    void OnNewDns(int errorCode);
}
