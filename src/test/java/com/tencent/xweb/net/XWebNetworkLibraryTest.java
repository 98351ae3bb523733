/*
 * Checks XWebNetworkLibrary, the side the engine calls, against the SDK's XWebNetworkCallback
 * registered through AndroidNetworkLibrary. With a callback, DNS choices and addresses come from
 * it, and each address string is returned as its bytes. The new-DNS code goes back to the callback
 * through OnNewDns, and the certificate result is the callback's. Without a callback, or when it
 * throws, no custom DNS is used and address arrays are empty. Certificates pass when there is no
 * callback or it opts out of the custom check, and fail when the check throws.
 */
package com.tencent.xweb.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.net.AndroidNetworkLibrary;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XWebNetworkLibraryTest {
    /** The SDK's callback: answers from its fields, or throws when asked to. */
    private static class SdkNetworkCallback implements XWebNetworkCallback {
        /**
         * When set, each DNS method and the certificate check throw before answering;
         * shouldCheckCertCAStatusCustom and OnNewDns do not.
         */
        boolean mThrow;
        boolean mCheckCert = true;
        /**
         * Collects, in call order, the codes given to OnNewDns and the sha256 strings given to the
         * certificate check.
         */
        final List<Object> mSeen = new ArrayList<>();

        private void maybeThrow() {
            if (mThrow) throw new IllegalStateException("sdk failure");
        }

        @Override
        public boolean shouldUseNewDns(String hostName) {
            maybeThrow();
            return hostName.equals("new.example");
        }

        @Override
        public int getHostByNameFromNew(String hostName, List<String> ips) {
            maybeThrow();
            // Addresses are handed over as strings, and the library turns each one into its bytes.
            ips.add("127.0.0.2");
            ips.add("fe80::1");
            // The library passes this 7 back to the callback through OnNewDns.
            return 7;
        }

        @Override
        public boolean shouldUseHttpDns(String hostName) {
            maybeThrow();
            return hostName.equals("http.example");
        }

        @Override
        public int getHostByNameFromHttp(String hostName, List<String> ips) {
            maybeThrow();
            ips.add("127.0.0.3");
            return 3;
        }

        @Override
        public boolean shouldCheckCertCAStatusCustom() {
            return mCheckCert;
        }

        @Override
        public boolean checkCertCAStatusCustom(String sha256, List<X509Certificate> certs) {
            maybeThrow();
            mSeen.add(sha256);
            return false;
        }

        @Override
        public void OnNewDns(int errorCode) {
            mSeen.add(errorCode);
        }
    }

    /** Calls a @CalledByNative method as the engine does, whatever its access. */
    private static Object callAsEngine(String name, Object... args) throws Exception {
        // Takes the first declared method with that name, so an overload of the same name could be
        // picked by mistake and refuse the arguments.
        for (Method method : XWebNetworkLibrary.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                try {
                    // The target is null because these methods are static.
                    return method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the method's own exception, so a test sees what the engine's call
                    // would raise.
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static List<X509Certificate> noCerts() {
        return Collections.emptyList();
    }

    @After
    public void tearDown() {
        // The callback is static state in AndroidNetworkLibrary; clearing it lets each test start
        // with none, as the fallback test needs.
        AndroidNetworkLibrary.setXWebNetworkCallback(null);
    }

    @Test
    public void dnsAndCertAnswersComeFromTheSdkCallback() throws Exception {
        SdkStandIn.install();
        SdkNetworkCallback callback = new SdkNetworkCallback();
        AndroidNetworkLibrary.setXWebNetworkCallback(callback);
        // The library reads the same object that AndroidNetworkLibrary was given.
        assertSame(callback, XWebNetworkLibrary.getXWebNetworkCallback());

        assertEquals(true, callAsEngine("shouldUseNewDns", "new.example"));
        assertEquals(false, callAsEngine("shouldUseNewDns", "other.example"));
        byte[][] ips = (byte[][]) callAsEngine("getHostByNameFromNew", "new.example");
        // Each address string becomes its bytes in the callback's order, so fe80::1 stays as text
        // rather than a 16-byte address.
        assertArrayEquals(new byte[][] {"127.0.0.2".getBytes(), "fe80::1".getBytes()}, ips);
        assertEquals(true, callAsEngine("shouldUseHttpDns", "http.example"));
        ips = (byte[][]) callAsEngine("getHostByNameFromHttp", "http.example");
        assertArrayEquals(new byte[][] {"127.0.0.3".getBytes()}, ips);
        // With checking on, the callback's false is the result, and "RSA" reaches it as the sha256
        // argument.
        assertFalse(XWebNetworkLibrary.checkCertCAStatusCustom("RSA", noCerts()));
        // The new-DNS type code is handed back before the cert check's string; HTTP DNS reports
        // no type.
        assertEquals(List.of(7, "RSA"), callback.mSeen);
    }

    @Test
    public void fallbacksHoldWithoutOrDespiteTheCallback() throws Exception {
        SdkStandIn.install();
        // No callback: no custom DNS, no addresses, certificates pass.
        assertEquals(false, callAsEngine("shouldUseNewDns", "new.example"));
        assertEquals(false, callAsEngine("shouldUseHttpDns", "http.example"));
        // A missing callback gives an empty array rather than null.
        assertEquals(0, ((byte[][]) callAsEngine("getHostByNameFromNew", "new.example")).length);
        assertEquals(0, ((byte[][]) callAsEngine("getHostByNameFromHttp", "x")).length);
        assertTrue(XWebNetworkLibrary.checkCertCAStatusCustom("RSA", noCerts()));

        // A callback that opts out of the cert check is not asked.
        SdkNetworkCallback callback = new SdkNetworkCallback();
        callback.mCheckCert = false;
        AndroidNetworkLibrary.setXWebNetworkCallback(callback);
        assertTrue(XWebNetworkLibrary.checkCertCAStatusCustom("RSA", noCerts()));
        // Nothing was recorded: neither the check nor OnNewDns ran.
        assertTrue(callback.mSeen.isEmpty());

        // A throwing callback: no custom DNS, empty addresses, and the certificate fails.
        callback.mThrow = true;
        // Checking is turned back on so that the throw inside the check is reached.
        callback.mCheckCert = true;
        assertEquals(false, callAsEngine("shouldUseNewDns", "new.example"));
        assertEquals(false, callAsEngine("shouldUseHttpDns", "http.example"));
        assertEquals(0, ((byte[][]) callAsEngine("getHostByNameFromNew", "new.example")).length);
        assertEquals(0, ((byte[][]) callAsEngine("getHostByNameFromHttp", "x")).length);
        // A throwing check counts as a failure, unlike a missing callback, which passes.
        assertFalse(XWebNetworkLibrary.checkCertCAStatusCustom("RSA", noCerts()));
    }
}
