/*
 * Extends the render coordinates so an optional delegate is told about content size changes before
 * the base class records the new size.
 */
package com.tencent.xweb;

import org.chromium.content.browser.RenderCoordinatesImpl;

public class XWebRenderCoordinatesImpl extends RenderCoordinatesImpl {
  /**
   * While this is null, size updates reach the base class without any notification.
   */
  private RenderCoordinatesDelegate mDelegate;

  public interface RenderCoordinatesDelegate {
    public void onContentSizeChanged(float widthCss, float heightCss);
  }

  public void setRenderCoordinatesDelegate(RenderCoordinatesDelegate delegate) {
    this.mDelegate = delegate;
  }

  @Override
  public void updateContentSizeCss(float widthCss, float heightCss) {
    // Only notify when the content height actually changes.
    if (mDelegate != null && mContentHeightCss != heightCss) {
      mDelegate.onContentSizeChanged(widthCss, heightCss);
    }
    // The base call comes after the check so that mContentHeightCss still holds the previous
    // height during the comparison. A change in width alone therefore triggers no callback.
    super.updateContentSizeCss(widthCss, heightCss);
  }
}
