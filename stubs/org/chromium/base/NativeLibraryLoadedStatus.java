// Stand-in for the engine's org.chromium.base.NativeLibraryLoadedStatus: the engine stand-in
// (GEN_JNI) is always there, so the library counts as loaded.
package org.chromium.base;

public class NativeLibraryLoadedStatus {
    public static void checkLoaded() {
    }
}
