/*
 * Connects a WebContents to a native same-layer plugin manager and to an ExtendPluginCallback
 * supplied by the embedder. The constructor registers with the WebContents and the EventForwarder
 * and keeps the native handle returned by init. Render-frame events are forwarded to native, and
 * texture-scale and screenshot requests are routed onto the UI thread before being forwarded.
 * Plugin ready, size, destroy and screenshot events are passed to the callback and counted by
 * XWebReporter. Touch events are copied into a bounded cache by addTouchEvent and matched by hash
 * in setLastMotionEventExtendPlugin, which moves them into plugin coordinates and dispatches them
 * to the owning plugin.
 */
package com.tencent.xweb.modules.same_layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;

import com.tencent.xweb.modules.same_layer.base.ExtendPluginCallback;
import com.tencent.xweb.modules.same_layer.base.ExtendPluginManagerInterface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.base.Log;
import org.chromium.base.ThreadUtils;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.GlobalRenderFrameHostId;
import org.chromium.content_public.browser.WebContents;
import org.chromium.content_public.browser.WebContentsObserver;
import org.chromium.ui.base.EventForwarder;
import org.chromium.ui.base.ExtendPluginEventInterface;
import org.chromium.ui.base.XWebReporterDelegate;
import org.xwalk.core.internal.RuntimeEnviroment;
import org.xwalk.core.internal.reporter.XWebReporter;

@JNINamespace("xweb")
public class XWebExtendPluginManager extends WebContentsObserver implements
        ExtendPluginEventInterface, ExtendPluginManagerInterface,
        EventForwarder.IExtendPluginEventHandler {
    private static final String TAG = "ExtendPluginManager";
    /**
     * These three type names select which per-type reporter counter is bumped when a plugin
     * becomes ready.
     */
    private static final String TYPE_CANVAS = "canvas";
    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_MAP = "map";
    private static final String DATA_TYPE = "data-type";
    private static final String DATA_TYPE_TOUCH = "touch-event";
    private static final String EMBED_TYPE = "embed-type";
    private static final String EMBED_ID = "embed-id";
    private static final String DATA = "data";

    /**
     * Native handle obtained from init in the constructor; setNativeExtendPluginManager can reset
     * it, and 0 means no native manager is available.
     */
    private long mNativeExtendPluginManager;

    private Context mContext;
    private WebContents mWebContents;
    private ExtendPluginCallback mCallbackPlugin;
    private EventForwarder mEventForwarder;
    private XWebReporterDelegate mXWebReporterDelegate;
    /**
     * Cache entry of the most recent matched ACTION_DOWN; its down time identifies the gesture
     * whose later events are dispatched to its plugin.
     */
    private CustomMotionEvent mLastMotionEvent;

    @Override
    public void removeObserver() {
        // Detaches only from the WebContents; the EventForwarder handler and the native handle are
        // left as they are.
        mWebContents.removeObserver(this);
    }

    /**
     * contents must be a WebContentsImpl because it is cast for init, and the observer is added
     * before init, so frame callbacks may arrive while the handle field is still unset.
     */
    public XWebExtendPluginManager(WebContents contents, Context context,
                                   EventForwarder eventForwarder,
                                   XWebReporterDelegate delegate) {
        mContext = context;
        mEventForwarder = eventForwarder;
        mXWebReporterDelegate = delegate;
        if (mEventForwarder != null) {
            mEventForwarder.setExtendPluginEventHandler(this);
        }
        mWebContents = contents;
        mWebContents.addObserver(this);
        mNativeExtendPluginManager = XWebExtendPluginManagerJni.get().init(XWebExtendPluginManager.this, (WebContentsImpl)contents);
    }

    @Override
    public void setExtendPluginCallback(ExtendPluginCallback callback) {
        mCallbackPlugin = callback;
    }

    @Override
    public void renderFrameCreated(GlobalRenderFrameHostId id) {
        // Forwards the frame routing id without checking the handle for 0, unlike the
        // texture-scale and screenshot paths.
        XWebExtendPluginManagerJni.get().onRenderFrameCreated(mNativeExtendPluginManager, XWebExtendPluginManager.this, id.frameRoutingId());
    }
    @Override
    public void renderFrameDeleted(GlobalRenderFrameHostId id) {
        XWebExtendPluginManagerJni.get().onRenderFrameDeleted(mNativeExtendPluginManager, XWebExtendPluginManager.this, id.frameRoutingId());
    }

    /**
     * Setting 0 notifies the callback of manager destruction once and then drops it along with the
     * reporter delegate, so later plugin events reach neither the callback nor the KV reporter.
     */
    private void setNativeExtendPluginManager(long nativeExtendPluginManager) {
        mNativeExtendPluginManager = nativeExtendPluginManager;
        if (nativeExtendPluginManager == 0 && mCallbackPlugin != null) {
            Log.i(TAG, "onPluginManagerDestroy");
            mCallbackPlugin.onPluginManagerDestroy();
            mCallbackPlugin = null;
        }
        if (nativeExtendPluginManager == 0) {
            mXWebReporterDelegate = null;
        }
    }

    @Override
    public void setPluginTextureScale(final String embed_type, final int embed_id,
                                      final float xScale, final float yScale) {
        Log.d(TAG, "setExtendTextureScale called! mNativeExtendPluginManager = " + mNativeExtendPluginManager);
        // Off the UI thread the same call is re-posted to the UI thread, so the handle is read and
        // used only on the UI thread.
        if (!ThreadUtils.runningOnUiThread()) {
           ThreadUtils.postOnUiThread(new Runnable() {
               @Override
               public void run() {
                   setPluginTextureScale(embed_type, embed_id,
                           xScale, yScale);
               }
           });
        }
        else {
            if (mNativeExtendPluginManager != 0) {
                XWebExtendPluginManagerJni.get().setPluginTextureScale(mNativeExtendPluginManager, XWebExtendPluginManager.this, embed_type, embed_id,
                        xScale, yScale);
            }
        }
    }

    @Override
    public void takePluginScreenshot(final String embed_type, final int embed_id) {
        Log.d(TAG, "takePluginScreenshot called! mNativeExtendPluginManager = " + mNativeExtendPluginManager);
        XWebReporter.onScreenshotForSameLayerRequest();
        if (!ThreadUtils.runningOnUiThread()) {
           ThreadUtils.postOnUiThread(new Runnable() {
               @Override
               public void run() {
                   takePluginScreenshot(embed_type, embed_id);
               }
           });
        }
        else {
            // A handle of 0 turns the request into a no-op, and no screenshot callback follows.
            if (mNativeExtendPluginManager != 0) {
                XWebExtendPluginManagerJni.get().takePluginScreenshot(mNativeExtendPluginManager, XWebExtendPluginManager.this, embed_type, embed_id);
            }
        }
    }

    private void onPluginScreenshotTaken(final String embed_type, final int embed_id,
                                          ByteBuffer bitmap, int w, int h) {
        Bitmap out = null;
        // A width or height of 0 or less yields a null bitmap; otherwise the buffer is rewound so
        // copying starts at its first byte and must hold w*h*4 ARGB_8888 bytes, for example 100x50
        // needs 20000 bytes.
        if (w > 0 && h > 0) {
            ((Buffer) bitmap).rewind();
            out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.copyPixelsFromBuffer(bitmap);
        }
        onPluginScreenshotTakenForGPUProcess(embed_type, embed_id, out);
    }

    private void onPluginScreenshotTakenForGPUProcess(final String embed_type,
                                                      final int embed_id,
                                                      final Bitmap bitmap) {
        // Without a callback, nothing is reported and the bitmap is dropped.
        if (mCallbackPlugin != null) {
            XWebReporter.onScreenshotForSameLayerTaken(bitmap != null);
            mCallbackPlugin.onPluginScreenshotTaken(
                    embed_type, embed_id, bitmap);
        }
    }

    private void onPluginReady(final String embed_type, final int embed_id,
                              final SurfaceTexture surfaceTexture) {
        // The callback field is read when the runnable runs, so a teardown that happens during the
        // delay suppresses the callback.
        ThreadUtils.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onPluginReady embed_type:" + embed_type +
                        ",embed_id:" + embed_id +
                        " ; sufaceTexture = " + surfaceTexture +
                        "; callback = " + (mCallbackPlugin != null) );
                if (mCallbackPlugin != null) {
                    mCallbackPlugin.onPluginReady(embed_type, embed_id, surfaceTexture);
                }
                // The per-type counter is bumped only for video, map or canvas, while the overall
                // ready counter is bumped for every type.
                if (TYPE_VIDEO.equals(embed_type)) {
                    XWebReporter.onPluginReadyForVideo();
                } else if (TYPE_MAP.equals(embed_type)) {
                    XWebReporter.onPluginReadyForMap();
                } else if (TYPE_CANVAS.equals(embed_type)) {
                    XWebReporter.onPluginReadyForCanvas();
                }
                XWebReporter.onPluginReady();
                if (mXWebReporterDelegate != null) {
                    mXWebReporterDelegate.onPluginReadyForKV(embed_type);
                }
            }
        }, RuntimeEnviroment.supportDoDelayPlugin() ? 0 : 100);
    }

    private void onPluginSizeChanged(final String embed_type, final int embed_id,
                                    final int width, final int height, final SurfaceTexture surfaceTexture) {
        Log.i(TAG, "onPluginSizeChanged embed_type:" + embed_type +
                ",embed_id:" + embed_id + "," + "width:" + width +
                ", height:" + height);
        // The field is read once into a local so the null check and the call use the same
        // reference even if the field is cleared meanwhile.
        ExtendPluginCallback callback = mCallbackPlugin;
        if (callback != null) {
            callback.onPluginSizeChanged(embed_type, embed_id, width, height, surfaceTexture);
        }
    }

    private void onPluginDestroy(final String embed_type, final int embed_id) {
        Log.i(TAG, "onPluginDestroy embed_type:" + embed_type + ",embed_id:" + embed_id);
        ExtendPluginCallback callback = mCallbackPlugin;
        if (callback != null) {
            callback.onPluginDestroy(embed_type, embed_id);
        }
        XWebReporter.onPluginDestroy();
    }

    private void onSendTouchEvent(final String embed_type, int embed_id, int hash, int x, int y, int width, int height) {
        // Binds the callback current at the time of the call to any event dispatched from this
        // match.
        setLastMotionEventExtendPlugin(embed_type, embed_id, hash, x, y, width, height, mCallbackPlugin);
    }

    /**
     * Static so cached events can be dispatched to the callback stored with them rather than to
     * the current field.
     */
    public static void onPluginTouch(final String embed_type, final int embed_id, final MotionEvent event, final ExtendPluginCallback callback) {
        if (callback != null) {
            callback.onPluginTouch(embed_type, embed_id, event);
        }
    }

    /**
     * Same reporting as onPluginReady but runs at once on the calling thread and hands over a
     * Surface instead of a SurfaceTexture.
     */
    private void onPluginReadyForGPUProcess(final String embed_type,
                                            final int embed_id,
                                            final Surface surface) {
        Log.i(TAG, "onPluginReadyForGPUProcess embed_type:" + embed_type +
                ",embed_id:" + embed_id +
                " ; surface = " + surface +
                "; callback = " + (mCallbackPlugin != null));
        if (mCallbackPlugin != null) {
            mCallbackPlugin.onPluginReadyForGPUProcess(embed_type, embed_id, surface);
        }
        if (TYPE_VIDEO.equals(embed_type)) {
            XWebReporter.onPluginReadyForVideo();
        } else if (TYPE_MAP.equals(embed_type)) {
            XWebReporter.onPluginReadyForMap();
        } else if (TYPE_CANVAS.equals(embed_type)) {
            XWebReporter.onPluginReadyForCanvas();
        }
        XWebReporter.onPluginReady();
        if (mXWebReporterDelegate != null) {
            mXWebReporterDelegate.onPluginReadyForKV(embed_type);
        }
    }

    private void onPluginSizeChangedForGPUProcess(final String embed_type,
                                                  final int embed_id,
                                                  final int width,
                                                  final int height,
                                                  final Surface surface) {
        Log.i(TAG, "onPluginSizeChangedForGPUProcess embed_type:" + embed_type +
                ",embed_id:" + embed_id + "," + "width:" + width +
                ", height:" + height);
        ExtendPluginCallback callback = mCallbackPlugin;
        if (callback != null) {
            callback.onPluginSizeChangedForGPUProcess(embed_type, embed_id,
                    width, height, surface);
        }
    }

    private void onPluginDestroyForGPUProcess(final String embed_type,
                                              final int embed_id) {
        Log.i(TAG, "onPluginDestroyForGPUProcess embed_type:" + embed_type +
                ",embed_id:" + embed_id);
        // Delegating means a GPU-process destroy also reaches onPluginDestroy and counts the
        // plugin destroy report.
        onPluginDestroy(embed_type, embed_id);
    }

    /**
     * 为CustomView类型设置MotionEvent。CustomMotionEvent的生命周期可能较长，长于其对应的
     * MotionEvent，而MotionEvent会回收和重用，如果长时间持有其引用，那么有可能导致难以预料
     * 的异常
     *
     * @param embedType 嵌入类型
     * @param embedId 嵌入Id
     * @param hash motionEvent hash值
     * @param x    Webview坐标
     * @param y    Webview坐标
     * @param width Plugin width
     * @param height Plugin Height
     * @param callback ExtendPluginCallback
     */
    public void setLastMotionEventExtendPlugin(final String embedType, final int embedId, final int hash,
                                           final int x, final int y,
                                           final int width, final int height, final ExtendPluginCallback callback) {
        // A hash of -1 means no cached event to match, so nothing is dispatched or removed.
        if (hash == -1) {
            return;
        }

        // finalIndex marks the last cache slot consumed by this call; everything from the head up
        // to it is removed after the scan.
        int size = mMotionEventCacheList.size();
        int index = -1;
        int finalIndex = -1;
        for (int i = 0; i < size; i++) {
            CustomMotionEvent cachedEvent = mMotionEventCacheList.get(i);
            if (cachedEvent.mHash == hash) {
                // A matching down becomes the current gesture with the given geometry and is
                // dispatched at once, because its down time equals its own.
                if (cachedEvent.mMotionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mLastMotionEvent = cachedEvent;
                    cachedEvent.update(embedType, embedId, x, y, width, height, callback);
                    checkMotionEvent(mLastMotionEvent.mMotionEvent, true);
                    index = i;
                    finalIndex = i;
                } else {
                    // 与上一次down事件属于同一手势时，刷新其位置和尺寸
                    if (checkMotionEvent(cachedEvent.mMotionEvent, false)) {
                        // A non-down match from the current gesture only updates the stored
                        // position and size, so later events of the gesture are offset by the new
                        // values.
                        refreshLastMotionEvent(embedType, embedId, x, y, width, height, callback);
                    }
                }

                // After a down match, each later cached event of the same gesture is offset and
                // dispatched in cache order, and finalIndex moves to the last one dispatched.
                if (index != -1) {
                    for (int j = index + 1; j < mMotionEventCacheList.size(); j++) {
                        CustomMotionEvent tmp = mMotionEventCacheList.get(j);
                        if (checkMotionEvent(tmp.mMotionEvent, true)) {
                            finalIndex = j;
                        }
                    }
                }
            }
        }

        // Removes finalIndex + 1 entries from the head, for example finalIndex 2 removes three,
        // which also drops older unmatched events ahead of the down.
        if (finalIndex != -1) {
            for (int i = 0; i <= finalIndex; i++) {
                mMotionEventCacheList.remove(0);
            }
        }
    }

    /**
     * 刷新mLastMotionEvent，关键在于更新mLastMotionEvent中存储的X，Y，W，H
     */
    private void refreshLastMotionEvent(final String embedType, final int embedId,
                                        final int x, final int y,
                                        final int width, final int height,
                                        final ExtendPluginCallback callback) {
        // Embed types are compared null-safely and must match together with the embed id,
        // otherwise the geometry of the current gesture is left unchanged.
        if (mLastMotionEvent != null && ((embedType == null && mLastMotionEvent.mEmbedType == null)
                || (embedType != null && embedType.equals(mLastMotionEvent.mEmbedType)))
                && embedId == mLastMotionEvent.mEmbedId) {
            mLastMotionEvent.update(x, y, width, height, callback);
        }
    }

    /**
     * 检测MotionEvent是否需要切回原始坐标
     * @param event 缓存的 MotionEvent 对象
     * @param dispatch 是否需要将 MotionEvent 分发到对应的 ExtendPlugin
     */
    public boolean checkMotionEvent(MotionEvent event, boolean dispatch) {
        // Events belong to the current gesture when their down time equals that of the stored down
        // event.
        if (mLastMotionEvent != null && mLastMotionEvent.mMotionEvent.getDownTime() == event.getDownTime()) {
            // Dispatch shifts the event in place by the plugin origin, for example (150,300) with
            // the plugin at (100,200) becomes (50,100).
            if (dispatch) {
                // 转换为Plugin内的坐标
                event.offsetLocation(mLastMotionEvent.mX * -1, mLastMotionEvent.mY * -1);
                onPluginTouch(mLastMotionEvent.mEmbedType, mLastMotionEvent.mEmbedId, event, mLastMotionEvent.mExtendPluginCallback);
            }
            return true;
        }
        return false;
    }

    /**
     * Cap on cached touch events; addTouchEvent evicts the oldest entry once it is reached.
     */
    private static final int MAX_CACHE_EVENT = 40;
    private ArrayList<CustomMotionEvent> mMotionEventCacheList = new ArrayList<CustomMotionEvent>(MAX_CACHE_EVENT);

    /**
     * Pairs a cached MotionEvent copy with the hash returned to the caller and the plugin geometry
     * and callback used to dispatch it.
     */
    public class CustomMotionEvent {
        public MotionEvent mMotionEvent;
        public int mHash;

        public String mEmbedType;
        public int mEmbedId;
        public int mX;
        public int mY;
        public int mWidth;
        public int mHeight;
        ExtendPluginCallback mExtendPluginCallback;

        public CustomMotionEvent(MotionEvent motionEvent, int hash) {
            mMotionEvent = motionEvent;
            mHash = hash;
        }

        /**
         * Sets the plugin identity and then the geometry; the second overload changes only the
         * geometry and the callback.
         */
        public void update(final String embedType, final int embedId,
                           final int x, final int y,
                           final int width, final int height,
                           final ExtendPluginCallback callback) {
            mEmbedType = embedType;
            mEmbedId = embedId;
            update(x, y, width, height, callback);
        }

        public void update(final int x, final int y,
                           final int width, final int height,
                           final ExtendPluginCallback callback) {
            mX = x;
            mY = y;
            mWidth = width;
            mHeight = height;
            mExtendPluginCallback = callback;
        }

    }

    @Override
    public int addTouchEvent(MotionEvent event) {
        // A copy is cached so later recycling of the caller's event does not change the cached
        // one.
        MotionEvent newE = MotionEvent.obtain(event);
        // The oldest entry is evicted even when the new event ends up dispatched instead of
        // cached.
        if (mMotionEventCacheList.size() >= MAX_CACHE_EVENT) {
            mMotionEventCacheList.remove(0);
        }
        int hashCode = newE.hashCode();
        // Events of the current gesture are dispatched at once and not cached; the hash is
        // returned in both cases for a later setLastMotionEventExtendPlugin call.
        if (!checkMotionEvent(newE, true)) {
            mMotionEventCacheList.add(new CustomMotionEvent(newE, hashCode));
        }
        return hashCode;
    }

    /**
     * Every method except init takes the native handle first, followed by the Java caller.
     */
    interface Natives {
        void setPluginTextureScale(long nativeExtendPluginManager, ExtendPluginManagerInterface caller, String embed_type, int embed_id, float xScale, float yScale);
        void takePluginScreenshot(long nativeExtendPluginManager, ExtendPluginManagerInterface caller, String embed_type, int embed_id);
        long init(ExtendPluginManagerInterface caller, WebContentsImpl webContentsImpl);
        void onRenderFrameCreated(long nativeExtendPluginManager, ExtendPluginManagerInterface caller, int routing_id);
        void onRenderFrameDeleted(long nativeExtendPluginManager, ExtendPluginManagerInterface caller,  int routing_id);
    }
}
