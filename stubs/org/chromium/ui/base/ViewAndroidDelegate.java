// Stand-in for the engine's org.chromium.ui.base.ViewAndroidDelegate: the view a WebContents draws
// into and takes input from.
package org.chromium.ui.base;

import android.view.ViewGroup;

public class ViewAndroidDelegate {
    private final ViewGroup mContainerView;

    protected ViewAndroidDelegate(ViewGroup containerView) {
        mContainerView = containerView;
    }

    public static ViewAndroidDelegate createBasicDelegate(ViewGroup containerView) {
        return new ViewAndroidDelegate(containerView);
    }

    public ViewGroup getContainerView() {
        return mContainerView;
    }
}
