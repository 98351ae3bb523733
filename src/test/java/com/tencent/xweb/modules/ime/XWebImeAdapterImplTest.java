/*
 * Checks how XWebImeAdapterImpl routes editor actions. While an element with extra info is
 * focused, the SDK text-area client is told to show the keyboard and receives performEditorAction,
 * and the engine's performEditorAction still runs once. With null extra info, the SDK input client
 * hears nothing beyond setImeAdapterImpl, the engine alone takes the action, and the extend bar
 * height stays 0.
 */
package com.tencent.xweb.modules.ime;

import static com.tencent.xweb.XWebContentsInputTest.callsNamed;
import static com.tencent.xweb.XWebContentsInputTest.recorder;
import static org.junit.Assert.assertEquals;

import com.tencent.xweb.XWebContentsInputTest;

import org.chromium.base.natives.GEN_JNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XWebImeAdapterImplTest {
    @Test
    public void editorActionsGoToTheSdkOfTheFocusedElementBeforeTheEngine() {
        XWebContentsInputTest.Host host = new XWebContentsInputTest.Host();
        List<Object[]> input = new ArrayList<>();
        List<Object[]> textArea = new ArrayList<>();
        // Each SDK client's calls land in its own list, which callsNamed filters by method name.
        host.contents.setExtendInputClient(recorder(ExtendInputCallback.class, input));
        host.contents.setExtendTextAreaClient(recorder(ExtendTextAreaCallback.class, textArea));
        XWebImeAdapterImpl ime = host.contents.getXWebImeAdapterImpl();
        // This is the engine's JNI entry for performEditorAction; its call count rises by one for
        // each action, focused element or not.
        String engine = "org_chromium_content_browser_input_ImeAdapterImpl_performEditorAction";

        // Even "{}" counts as extra info, so this textarea is handed to the SDK text-area client.
        ime.onEditElementFocused("textarea", "text", "{}", "", 0, 0);
        assertEquals(1, callsNamed(textArea, "onShowKeyboard").size());
        ime.performEditorAction(6);
        assertEquals(1, callsNamed(textArea, "performEditorAction").size());
        assertEquals(1, GEN_JNI.callsOf(engine).size());
        // Blurring ends the textarea's focus, so the next focus starts from a plain element.
        ime.onEditElementBlurred();

        // A plain element (no extra info) goes straight to the engine and shows no SDK keyboard.
        ime.onEditElementFocused("input", "text", null, "", 0, 0);
        ime.performEditorAction(5);
        // The input client may already hold setImeAdapterImpl calls from setup; any other call
        // would make this difference non-zero.
        assertEquals(0, input.size() - callsNamed(input, "setImeAdapterImpl").size());
        assertEquals(2, GEN_JNI.callsOf(engine).size());
        assertEquals(0, host.contents.getXWebWebContentsDelegateManager().getExtendBarHeight());
    }
}
