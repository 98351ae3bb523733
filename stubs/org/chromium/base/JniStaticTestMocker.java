// Stand-in for the engine's org.chromium.base.JniStaticTestMocker: how a test installs a Natives mock.
package org.chromium.base;

public interface JniStaticTestMocker<T> {
    void setInstanceForTesting(T instance);
}
