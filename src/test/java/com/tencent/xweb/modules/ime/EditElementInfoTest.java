/*
 * Checks how EditElementInfo reads its extra-info JSON. Integer and boolean options come from
 * their keys. The tag and keyboard type given to the constructor take the place of any in the
 * JSON, both in totalInfo and in the report type. Empty or unparsable extra info leaves totalInfo
 * holding only those two fields.
 */
package com.tencent.xweb.modules.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditElementInfoTest {
    @Test
    public void readsTheOptionsAndKeepsTheTagAndKeyboardType() throws Exception {
        // The JSON names element-tag div, but the constructor's TEXTAREA is the tag that counts in
        // every check below.
        EditElementInfo info = new EditElementInfo("TEXTAREA", "text", "{\"element-tag\":\"div\","
                + "\"cursor-spacing\":12,\"show-confirm-bar\":\"yes\",\"confirmType\":\"send\","
                + "\"confirmHold\":\"TRUE\",\"adjust-position\":false}");
        assertTrue(info.isCustomTextArea());
        assertFalse(info.isCustomInput());
        assertEquals(Integer.valueOf(12), info.cursorSpacing);
        // show-confirm-bar is "yes", which is read as false, while confirmHold's "TRUE" is read as
        // true regardless of case.
        assertEquals(Boolean.FALSE, info.showConfirmBar);
        assertEquals("send", info.confirmType);
        assertEquals(Boolean.TRUE, info.confirmHold);
        assertEquals(Boolean.FALSE, info.adjustPosition);
        // totalInfo replaces the JSON's div with the constructor tag and adds the keyboard type.
        assertEquals("TEXTAREA", new JSONObject(info.totalInfo).getString("element-tag"));
        assertEquals("text", new JSONObject(info.totalInfo).getString("keyboard-type"));
        // The report type is the tag with an x_ prefix, keeping its case.
        assertEquals("x_TEXTAREA", info.getReportType());
    }

    @Test
    public void emptyBrokenOrOtherExtraInfo() {
        // Empty extra info leaves the isCustomElement field null, and the static check treats
        // that, and a null info, as not custom.
        EditElementInfo none = new EditElementInfo("input", "text", "");
        assertNull(none.isCustomElement);
        assertFalse(EditElementInfo.isCustomElement(none));
        assertFalse(EditElementInfo.isCustomElement(null));
        // An input tag still counts as a custom input when the JSON fails to parse; totalInfo then
        // holds only element-tag and keyboard-type, in that order.
        EditElementInfo broken = new EditElementInfo("input", "number", "{not json");
        assertTrue(broken.isCustomInput());
        assertEquals("{\"element-tag\":\"input\",\"keyboard-type\":\"number\"}", broken.totalInfo);
        // The string "12.5" is not an integer, so cursorSpacing stays null, and a select with
        // these options is not a custom element.
        EditElementInfo other = new EditElementInfo("select", "", "{\"cursor-spacing\":\"12.5\"}");
        assertNull(other.cursorSpacing);
        assertFalse(EditElementInfo.isCustomElement(other));
    }
}
