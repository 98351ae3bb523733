/*
 * Bridges native networking code to the host's XWebNetworkCallback, which is fetched again from
 * AndroidNetworkLibrary on every call. Each DNS path pairs a predicate with a lookup, and the
 * lookup turns the callback's IP strings into byte arrays for native code. The DNS methods swallow
 * callback exceptions and fall back to false or an empty array. The certificate check accepts by
 * default and rejects only on the callback's verdict or on an exception.
 */
package com.tencent.xweb.net;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.chromium.base.Log;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.net.AndroidNetworkLibrary;

@JNINamespace("xweb")
public class XWebNetworkLibrary {
    private static final String TAG = "XWebNetworkLibrary";

    public static XWebNetworkCallback getXWebNetworkCallback() {
        return AndroidNetworkLibrary.getXWebNetworkCallback();
    }

    /**
     * Returns true without asking the callback when none is registered or when it has not opted in
     * through shouldCheckCertCAStatusCustom, so a missing or opted-out callback accepts the chain.
     */
    @CalledByNative
    public static boolean checkCertCAStatusCustom(String authType, List<X509Certificate> certs) {
        boolean res = true;
        XWebNetworkCallback networkCallback = getXWebNetworkCallback();
        if (networkCallback == null) {
            Log.w(TAG, "checkCertCAStatusCustom, network callback is null");
            return res;
        }
        if (!networkCallback.shouldCheckCertCAStatusCustom()) {
            return res;
        }
        if (networkCallback != null) {
            try {
                res = networkCallback.checkCertCAStatusCustom(authType, certs);
            } catch (Exception e) {
                Log.e(TAG, "checkCertCAStatusCustom, error:" + e);
                // An exception from the callback rejects the chain, unlike the missing-callback
                // case, which accepts it.
                return false;
            }
        }
        return res;
    }

    @CalledByNative
    private static byte[][] getHostByNameFromNew(String hostName){
        XWebNetworkCallback networkCallback = getXWebNetworkCallback();
        try {
            if (networkCallback != null) {
                List<String> ips = new ArrayList<>();
                int type = networkCallback.getHostByNameFromNew(hostName,ips);
                // The lookup's int code is reported back to the callback through OnNewDns before
                // the IPs are converted; the HTTP path below makes no such report.
                networkCallback.OnNewDns(type);
                Log.i(TAG, "[XWEB_DNS] NEW DNS getHostByNameFromNew host:" + hostName + " type:" + type);
                // Each IP string is encoded in the platform default charset. An empty list yields
                // a zero-length array, which native code cannot tell apart from the failure result
                // below.
                byte[][] byte_ips = new byte[ips.size()][];
                for(int i = 0; i< ips.size(); i++){
                    byte_ips[i] = ips.get(i).getBytes();
                }
                return byte_ips;
            } else {
                Log.w(TAG, "[XWEB_DNS] NEW DNS getHostByNameFromNew, network callback is null");
            }
        } catch(Exception e){
            Log.e(TAG, "[XWEB_DNS] NEW DNS getHostByNameFromNew, error:" + e);
        }
        // Reached when no callback exists or when the callback threw.
        return new byte[0][];
    }

    @CalledByNative
    private static byte[][] getHostByNameFromHttp(String hostName){
        XWebNetworkCallback networkCallback = getXWebNetworkCallback();
        try {
            if (networkCallback != null) {
                List<String> ips = new ArrayList<>();
                int type = networkCallback.getHostByNameFromHttp(hostName,ips);
                Log.i(TAG, "[XWEB_DNS] HTTP DNS getHostByNameFromHttp host:" + hostName + " type:" + type);
                byte[][] byte_ips = new byte[ips.size()][];
                for(int i = 0; i< ips.size(); i++){
                    byte_ips[i] = ips.get(i).getBytes();
                }
                return byte_ips;
            } else {
                Log.w(TAG, "[XWEB_DNS] HTTP DNS getHostByNameFromHttp, network callback is null");
            }
        } catch(Exception e){
            Log.e(TAG, "[XWEB_DNS] HTTP DNS getHostByNameFromHttp, error:" + e);
        }
        return new byte[0][];
    }

    @CalledByNative
    private static boolean shouldUseNewDns(String hostName) {
        XWebNetworkCallback networkCallback = getXWebNetworkCallback();
        try {
            if (networkCallback != null) {
                // With no callback, or when the callback throws, the answer falls through to
                // false.
                return networkCallback.shouldUseNewDns(hostName);
            } else {
                Log.w(TAG, "[XWEB_DNS] NEW DNS shouldUseNewDns, network callback is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "[XWEB_DNS] NEW DNS shouldUseNewDns, error:" + e);
        }
        return false;
    }

    @CalledByNative
    private static boolean shouldUseHttpDns(String hostName) {
        XWebNetworkCallback networkCallback = getXWebNetworkCallback();
        try {
            if (networkCallback != null) {
                // This has the same false fallback as shouldUseNewDns, so an HTTP DNS lookup is
                // requested only on the callback's explicit true.
                return networkCallback.shouldUseHttpDns(hostName);
            } else {
                Log.w(TAG, "[XWEB_DNS] HTTP DNS shouldUseHttpDns, network callback is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "[XWEB_DNS] HTTP DNS shouldUseHttpDns, error:" + e);
        }
        return false;
    }
}
