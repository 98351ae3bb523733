// Stand-in for the engine's org.chromium.base.UserData: an object kept as a WebContents' user data.
package org.chromium.base;

public interface UserData {
    default void destroy() {}
}
