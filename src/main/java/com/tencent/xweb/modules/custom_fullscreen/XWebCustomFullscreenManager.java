/*
 * Relays video fullscreen events to a UI logic object and holds them back until the custom view is
 * shown; it also forwards playback controls from that UI to a native peer. Each onVideo* method
 * wraps its call in a Runnable and hands it to runAfterShowCustomView. That method runs the
 * Runnable at once if onShowCustomView has been called and onHideCustomView has not been called
 * since; otherwise it queues it, and onShowCustomView later runs the queue in arrival order. The
 * video* control calls reach native code only after init has stored a nonzero handle and before
 * destroy. videoExitFullscreen goes through the contents object instead of the native peer.
 */
package com.tencent.xweb.modules.custom_fullscreen;

import com.tencent.xweb.XWebContents;
import com.tencent.xweb.modules.custom_fullscreen.base.CustomFullscreenManager;

import java.util.ArrayList;

import org.chromium.base.Log;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("xweb")
public class XWebCustomFullscreenManager implements CustomFullscreenManager {
    /**
     * Target of the forwarded events, and it may be null. Each Runnable reads this field when it
     * runs, not when it is created. So a queued event goes to whatever logic is set at delivery
     * time, and it is silently dropped if the field is null then.
     */
    private XWebCustomFullscreenUILogic mXWebCustomFullscreenUILogic;
    /**
     * Native peer handle. It is 0 before init and after destroy, and every video* control call is
     * skipped while it is 0. Each call reads it once, so a destroy on another thread cannot pass 0
     * to native.
     */
    private long mNativeCustomFullscreenManager;
    private final static String TAG = "XWebCustomFullscreenManager";

    /**
     * Used only by videoExitFullscreen. It is null after destroy.
     */
    private XWebContents mContents;
    /**
     * True from onShowCustomView until onHideCustomView. runAfterShowCustomView reads it to choose
     * between running an event now and queuing it. It is guarded by mRunnableLock.
     */
    private boolean mHasShowCustomView;
    /**
     * Events waiting for the custom view, in arrival order. It is guarded by mRunnableLock and
     * emptied only by onShowCustomView and clearDelayRunnable.
     */
    private ArrayList<Runnable> mDelayRunnableList = new ArrayList<Runnable>();
    private final Object mRunnableLock = new Object();

    public XWebCustomFullscreenManager(XWebContents contents) {
       mContents = contents;
    }
    /**
     * The queue is run while the lock is held, so an event posted from another thread meanwhile
     * waits and cannot overtake earlier ones. For example, if enter, play and timeupdate are
     * queued, all three are delivered in that order and then the list is empty. The UI callbacks
     * run on the calling thread, inside the lock.
     */
    public void onShowCustomView() {
        synchronized (mRunnableLock) {
            mHasShowCustomView = true;
            Log.i(TAG, "onShowCustomView mDelayRunnableList.size():" + mDelayRunnableList.size());
            for (Runnable runnable : mDelayRunnableList) {
                runnable.run();
            }
            mDelayRunnableList.clear();
        }
    }

    /**
     * This only resets the flag. Events that arrive after hiding are queued again until the next
     * onShowCustomView, or dropped by the next onVideoEnterFullscreen.
     */
    public void onHideCustomView() {
        synchronized (mRunnableLock) {
            mHasShowCustomView = false;
        }
    }

    /**
     * The check and the run share one lock with onShowCustomView's drain. That is why an event can
     * never run before events queued earlier.
     */
    private void runAfterShowCustomView(Runnable run) {
        synchronized (mRunnableLock) {
            if(mHasShowCustomView) {
                run.run();
            } else {
                mDelayRunnableList.add(run);
            }
        }
    }

    /**
     * Drops queued events without running them. It is used so that a new fullscreen session does
     * not replay events left from an earlier one.
     */
    private void clearDelayRunnable() {
        synchronized (mRunnableLock) {
            mDelayRunnableList.clear();
        }
    }

    /**
     * The stored handle is what every video* control call passes to native code. Passing 0 leaves
     * those calls disabled.
     */
    public void init(long nativeCustomFullscreenManager) {
        mNativeCustomFullscreenManager = nativeCustomFullscreenManager;
    }

    /**
     * Neither the queue nor mHasShowCustomView is reset here. Queued Runnables that run later find
     * the UI logic null and do nothing, and a later control call sees the handle as 0 and is
     * skipped.
     */
    public void destroy() {
        mNativeCustomFullscreenManager = 0;
        mXWebCustomFullscreenUILogic = null;
        mContents = null;
    }

    @Override
    public void setXWebCustomFullscreenUILogic(XWebCustomFullscreenUILogic xWebCustomFullscreenUILogic) {
        mXWebCustomFullscreenUILogic = xWebCustomFullscreenUILogic;
    }

    /**
     * Pending events are cleared before the enter event is queued, so a session that is not yet
     * shown always starts its queue with this event. Every argument is captured in the Runnable.
     */
    public void onVideoEnterFullscreen(final boolean isVideoTag,
                                       final long id,
                                       final double width,
                                       final double height,
                                       final boolean paused,
                                       final boolean seeking,
                                       final double currentTime,
                                       final double duration,
                                       final double[] buffered) {
        Log.i(TAG, "onVideoEnterFullscreen");
        clearDelayRunnable();
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoEnterFullscreen(isVideoTag,
                                                                        id,
                                                                       width,
                                                                       height,
                                                                       paused,
                                                                       seeking,
                                                                       currentTime,
                                                                       duration,
                                                                       buffered);
                }
            }
        });
    }

    /**
     * As with every event method here, delivery waits until the custom view has been shown, and
     * the UI logic is checked for null only at delivery time.
     */
    public void onVideoExitFullscreen() {
        Log.i(TAG, "onVideoExitFullscreen");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoExitFullscreen();
                }
            }
        });
    }

    public void onVideoPlaying() {
        Log.i(TAG, "onVideoPlaying");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoPlaying();
                }
            }
        });
    }

    public void onVideoWaiting() {
        Log.i(TAG, "onVideoWaiting");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoWaiting();
                }
            }
        });
    }

    public void onVideoSeeking() {
        Log.i(TAG, "onVideoSeeking");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoSeeking();
                }
            }
        });
    }

    public void onVideoSeeked() {
        Log.i(TAG, "onVideoSeeked");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoSeeked();
                }
            }
        });
    }

    public void onVideoEnded() {
        Log.i(TAG, "onVideoEnded");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoEnded();
                }
            }
        });
    }

    public void onVideoEmptied() {
        Log.i(TAG, "onVideoEmptied");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoEmptied();
                }
            }
        });
    }

    public void onVideoError(final int code, final String errorMessage) {
        Log.i(TAG, "onVideoError");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoError(code, errorMessage);
                }
            }
        });
    }

    public void onVideoRateChange(final double playbackRate) {
        Log.i(TAG, "onVideoRateChange");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoRateChange(playbackRate);
                }
            }
        });
    }

    public void onVideoVolumeChange(final boolean muted) {
        Log.i(TAG, "onVideoVolumeChange");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoVolumeChange(muted);
                }
            }
        });
    }

    public void onVideoPlay() {
        Log.i(TAG, "onVideoPlay");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoPlay();
                }
            }
        });
    }

    public void onVideoPause() {
        Log.i(TAG, "onVideoPause");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoPause();
                }
            }
        });
    }

    // Not logged: time updates arrive too often.
    public void onVideoTimeUpdate(final double currentTime, final double duration, final double[] buffered) {
        // The Runnable holds the same buffered array object, not a copy. If this event is queued,
        // the UI receives that object when the event is finally delivered.
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoTimeUpdate(currentTime, duration, buffered);
                }
            }
        });
    }

    public void onVideoSizeUpdate(final double width, final double height) {
        Log.i(TAG, "onVideoSizeUpdate");
        runAfterShowCustomView(new Runnable() {
            public void run() {
                if(mXWebCustomFullscreenUILogic != null) {
                    mXWebCustomFullscreenUILogic.onVideoSizeUpdate(width, height);
                }
            }
        });
    }

    @Override
    public void videoPlay() {
        long nativeCustomFullscreenManager = mNativeCustomFullscreenManager;
        if(nativeCustomFullscreenManager != 0) {
            XWebCustomFullscreenManagerJni.get().doCustomFullscreenVideoPlay(nativeCustomFullscreenManager);
        }
    }

    @Override
    public void videoPause() {
        long nativeCustomFullscreenManager = mNativeCustomFullscreenManager;
        if(nativeCustomFullscreenManager != 0) {
            XWebCustomFullscreenManagerJni.get().doCustomFullscreenVideoPause(nativeCustomFullscreenManager);
        }
    }

    @Override
    public void videoChangeStatus() {
        Log.i(TAG, "videoChangeStatus");
        // The handle is read once, as in the other control calls. This is the only control call
        // that logs.
        long nativeCustomFullscreenManager = mNativeCustomFullscreenManager;
        if(nativeCustomFullscreenManager != 0) {
            XWebCustomFullscreenManagerJni.get().doCustomFullscreenVideoChangeStatus(nativeCustomFullscreenManager);
        }
    }

    @Override
    public void videoSeek(double time) {
        long nativeCustomFullscreenManager = mNativeCustomFullscreenManager;
        if(nativeCustomFullscreenManager != 0) {
            XWebCustomFullscreenManagerJni.get().doCustomFullscreenVideoSeek(nativeCustomFullscreenManager, time);
        }
    }

    @Override
    public void videoPlaybackRate(double rate) {
        long nativeCustomFullscreenManager = mNativeCustomFullscreenManager;
        if(nativeCustomFullscreenManager != 0) {
            XWebCustomFullscreenManagerJni.get().doCustomFullscreenVideoPlaybackRate(nativeCustomFullscreenManager, rate);
        }
    }

    @Override
    public void videoMute(boolean mute) {
        long nativeCustomFullscreenManager = mNativeCustomFullscreenManager;
        if(nativeCustomFullscreenManager != 0) {
            XWebCustomFullscreenManagerJni.get().doCustomFullscreenVideoMute(nativeCustomFullscreenManager, mute);
        }
    }

    @Override
    public void videoExitFullscreen() {
        // A local copy is taken so that a destroy running between the null check and the call
        // cannot cause a NullPointerException. Exiting goes through the contents rather than the
        // native peer, so it does not depend on init.
        XWebContents contents = mContents;
        if (contents != null)
            contents.requestExitFullscreen();
    }

    /**
     * Native entry points, reached through XWebCustomFullscreenManagerJni.get(). Each one takes
     * the handle stored by init.
     */
    interface Natives {
        void doCustomFullscreenVideoPlay(long nativeCustomFullscreenManager);
        void doCustomFullscreenVideoPause(long nativeCustomFullscreenManager);
        void doCustomFullscreenVideoChangeStatus(long nativeCustomFullscreenManager);
        void doCustomFullscreenVideoSeek(long nativeCustomFullscreenManager, double time);
        void doCustomFullscreenVideoPlaybackRate(long nativeCustomFullscreenManager, double rate);
        void doCustomFullscreenVideoMute(long nativeCustomFullscreenManager, boolean mute);
    }
}
