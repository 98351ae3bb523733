/*
 * Checks that once setInputOutOfKeyboardEnable(true) is called, a layout of the content view
 * measures how far the IME inset covers the window and passes the result to the IME adapter.
 * setKeyboard acts as the system by feeding a new insets state to the window's insets controller
 * and laying out again. told reads back what the adapter was last given.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowInsets;

import com.tencent.xweb.modules.ime.XWebImeAdapterImpl;
import com.tencent.xweb.modules.keep_input_out_of_keyboard.XWebKeyboardListener;
import com.tencent.xweb.sdk.SdkStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** With input kept out of the keyboard, the content view's layouts detect the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class XWebContentViewTest {
    /** Acts as the system: the keyboard covers the bottom of the window by the given height. */
    private static void setKeyboard(FullscreenTestHost host, int height) {
        ViewRootImpl root = host.activity.getWindow().getDecorView().getViewRootImpl();
        // Copies the current insets state so the other sources stay as they were.
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        Rect frame = state.getDisplayFrame();
        InsetsSource ime = new InsetsSource(InsetsSource.ID_IME, WindowInsets.Type.ime());
        // The IME frame spans the full width and rises height pixels from the bottom of the
        // display frame.
        ime.setFrame(frame.left, frame.bottom - height, frame.right, frame.bottom);
        // A zero height marks the keyboard as hidden.
        ime.setVisible(height > 0);
        state.addSource(ime);
        root.getInsetsController().onStateChanged(state);
        host.contents.getXWebContentView().requestLayout();
        // Runs the pending layout so the keyboard listener sees the new insets before the caller
        // asserts.
        FullscreenTestHost.idle();
    }

    /** What the IME adapter was last told: [showing ? 1 : 0, keyboard height]. */
    private static String told(XWebImeAdapterImpl ime) throws Exception {
        Field showing = XWebImeAdapterImpl.class.getDeclaredField("mIsKeyboardShowing");
        Field height = XWebImeAdapterImpl.class.getDeclaredField("mKeyboardHeight");
        // The fields are private to the adapter, so reflection opens them for reading.
        showing.setAccessible(true);
        height.setAccessible(true);
        return showing.get(ime) + " " + height.get(ime);
    }

    @After
    public void tearDown() {
        FullscreenTestHost.tearDown();
    }

    @Test
    public void keyboardCoveringHeightReachesTheImeAdapterWhenEnabled() throws Exception {
        SdkStandIn.install();
        FullscreenTestHost host = new FullscreenTestHost();
        XWebImeAdapterImpl ime = host.contents.getXWebImeAdapterImpl();
        setKeyboard(host, 300);
        // Before the feature is on, a 300-pixel keyboard is not reported.
        assertEquals("false 0", told(ime));

        host.contents.setInputOutOfKeyboardEnable(true);
        setKeyboard(host, 280);
        assertEquals("true 280", told(ime));
        setKeyboard(host, 0);
        // A hidden keyboard resets both the showing flag and the height.
        assertEquals("false 0", told(ime));

        // A layout of a detached view has no insets to measure.
        XWebKeyboardListener detached = new XWebKeyboardListener(new View(host.activity));
        detached.onLayout(true, 0, 0, 1, 1);
        assertEquals(0, detached.getCoveringHeight());
    }
}
