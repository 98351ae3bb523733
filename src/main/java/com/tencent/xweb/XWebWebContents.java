/*
 * Declares web contents that can be parcelled and destroyed explicitly.
 */
package com.tencent.xweb;

import android.os.Parcelable;

public interface XWebWebContents extends Parcelable {
    public void destroy();
}
