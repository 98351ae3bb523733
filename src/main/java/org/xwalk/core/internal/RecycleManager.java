/*
 * Keeps a static registry of web contents held through weak references, guarded by the class lock,
 * and answers queries over the live ones. Every query starts from getAllAliveXWalkView, which
 * copies the surviving referents under the lock so the later loops run without it.
 * getUsingRenderViewList picks render views by priority: an unpaused fullscreen view wins alone,
 * then visible app-brand pages, then, only if none of those was added, focused and visible
 * containers whose URL is not blacklisted. getFocusedXWalkView returns the first registered
 * contents whose content view has focus.
 */
package org.xwalk.core.internal;

import android.view.View;

import com.tencent.xweb.XWebCmdHelper;
import com.tencent.xweb.XWebContentViewRenderView;
import com.tencent.xweb.XWebContents;
import com.tencent.xweb.XWebSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.chromium.base.Log;
import org.chromium.components.embedder_support.view.ContentViewRenderView;
import org.chromium.url.GURL;

public final class RecycleManager {
    private static final int START_CHECK_DISCARDPAGE_PAGE_COUNT = 5;
    private static String TAG = "RecycleManager";
    /**
     * Weak references keep registration from holding contents alive; entries whose referent was
     * collected stay in the list and are skipped when read.
     */
    private static ArrayList<WeakReference<XWebContents>> sListAllPinus = new ArrayList<>();

    /**
     * Duplicates are not checked, so registering the same view twice leaves two entries and one
     * removeFromAllWebList call removes only the first.
     */
    public static void addToAllWebviewList(XWebContents view) {
        synchronized (RecycleManager.class) {
            sListAllPinus.add(new WeakReference<XWebContents>(view));
        }
    }

    public static void removeFromAllWebList(XWebContents view) {
        synchronized (RecycleManager.class) {
            for (int i = 0; i < sListAllPinus.size(); ++i) {
                XWebContents pinus = sListAllPinus.get(i).get();
                // Compares by identity and stops after the first match.
                if (pinus == view) {
                    sListAllPinus.remove(i);
                    break;
                }
            }
        }
    }

    public static ArrayList<ContentViewRenderView> getUsingRenderViewList() {
        ArrayList<ContentViewRenderView> usingRenderViewList = new ArrayList<>();
        ArrayList<XWebContents> allAliveXWalkView = getAllAliveXWalkView();

        // 1、是否有全屏的webview
        for (XWebContents webview : allAliveXWalkView) {
            // The first unpaused fullscreen view ends the search, so the result holds just its
            // render view and the later steps never run.
            if (webview.isFullScreen() && !webview.isPaused()) {
                Log.i("ContentViewRenderView", "getUsingXWalkView return fullscreen webview");
                XWebContentViewRenderView contentView = webview.getXWebContentViewRenderView();
                if (!usingRenderViewList.contains(contentView)) {
                    usingRenderViewList.add(contentView);
                }
                return usingRenderViewList;
            }
        }

        // 2、是否有visible的小程序webview
        boolean appbrandIsVisible = false;
        for (XWebContents webview : allAliveXWalkView) {
            if (webview.getXWebSettings().getUsingForAppBrand() == XWebSettings.APP_BRAND_TYPE_WE_APP) {
                String title = webview.getTitle();
                // App-brand pages mark visibility through a ":VISIBLE" substring in their title; a
                // null title or a paused view is skipped.
                if (title != null && title.contains(":VISIBLE") && !webview.isPaused()) {
                    Log.i("ContentViewRenderView", "getUsingXWalkView add VISIBLE webview in appbrand");
                    XWebContentViewRenderView contentView = webview.getXWebContentViewRenderView();
                    if (!usingRenderViewList.contains(contentView)) {
                        usingRenderViewList.add(contentView);
                        // Set only when a render view is actually added; it is this flag that
                        // suppresses the general fallback below.
                        appbrandIsVisible = true;
                    }
                }
            }
        }
        // 3、哪些webview可见
        if (!appbrandIsVisible) {
            for (XWebContents webview : allAliveXWalkView) {
                // A view qualifies only if its container has nonzero height and its render view is
                // visible, has window focus and the view is not paused.
                if (webview.getContainerView() != null && webview.getContainerView().getHeight() > 0
                    && webview.getXWebContentViewRenderView() != null && webview.getXWebContentViewRenderView().getVisibility() == View.VISIBLE
                    && webview.getXWebContentViewRenderView().hasWindowFocus() && !webview.isPaused()) {
                    Log.i("ContentViewRenderView", "getUsingXWalkView add webview contentheight > 0");
                    String url = null;
                    GURL gurl = webview.getUrl();
                    // url stays null when there is no GURL or its spec is blank after trimming,
                    // and that null is what the blacklist check receives.
                    if (gurl != null && !gurl.getSpec().trim().isEmpty())
                        url = gurl.getSpec().trim();
                    // Views whose URL is on the force-swap blacklist are left out of the result.
                    if (!XWebCmdHelper.XWebForceSwapURLInBlackList(url)) {
                        XWebContentViewRenderView customContentView = webview.getXWebContentViewRenderView();
                        if (!usingRenderViewList.contains(customContentView)) {
                            usingRenderViewList.add(customContentView);
                        }
                    }
                }
            }
        }

        Log.i("ContentViewRenderView", "getUsingXWalkView return usingRenderViewList.size():" + usingRenderViewList.size());
        return usingRenderViewList;
    }

    public static XWebContents getFocusedXWalkView() {
        XWebContents focusedView = null;
        // Any exception thrown while querying views is logged and the method returns null, the
        // same as when no view has focus.
        try {
            ArrayList<XWebContents> allAliveXWalkView = getAllAliveXWalkView();
            for (XWebContents webview : allAliveXWalkView) {
                if (webview != null && webview.getXWebContentView() != null && webview.getXWebContentView().hasFocus()) {
                    focusedView = webview;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getFocusedXWalkView error:" + e.getMessage());
        }
        return focusedView;
    }

    /**
     * Returns a strong-reference snapshot in registration order, so callers iterate it without
     * holding the lock and without entries vanishing mid-loop.
     */
    private static ArrayList<XWebContents> getAllAliveXWalkView() {
        ArrayList<XWebContents> aliveSessions = new ArrayList<XWebContents>();
        synchronized (RecycleManager.class) {
            for (int i = 0; i < sListAllPinus.size(); ++i) {
                XWebContents pinus = sListAllPinus.get(i).get();
                if (pinus != null) {
                    aliveSessions.add(pinus);
                }
            }
        }

        return aliveSessions;
    }
}
