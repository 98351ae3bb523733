// Stand-in for the engine's org.chromium.ui.base.ImmutableWeakReference: a weak reference that is
// never cleared by hand.
package org.chromium.ui.base;

import java.lang.ref.WeakReference;

public class ImmutableWeakReference<T> extends WeakReference<T> {
    public ImmutableWeakReference(T referent) {
        super(referent);
    }

    @Override
    public void clear() {}
}
