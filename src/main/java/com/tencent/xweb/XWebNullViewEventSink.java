/*
 * Implements ViewEventSink with every method left empty, so attach, focus, keyboard, configuration
 * and test pause or resume events sent to it are discarded.
 */
package com.tencent.xweb;

import android.content.res.Configuration;

import org.chromium.content_public.browser.ViewEventSink;

public class XWebNullViewEventSink implements ViewEventSink {
  @Override
  public void onAttachedToWindow() {}

  @Override
  public void onDetachedFromWindow() {}

  @Override
  public void onViewFocusChanged(boolean gainFocus) {}

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {}

  @Override
  public void setHideKeyboardOnBlur(boolean hideKeyboardOnBlur) {}

  @Override
  public void onConfigurationChanged(Configuration newConfig) {}

  /**
   * The delegate is ignored and not kept.
   */
  @Override
  public void setAccessDelegate(InternalAccessDelegate delegate) {}

  @Override
  public void onResumeForTesting() {}

  @Override
  public void onPauseForTesting() {}
}
