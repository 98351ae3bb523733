/*
 * Checks XWebCmdJsonParser's target matching against static fields of this class, named by each
 * target's class and field. target builds one target from a function and its string params. match
 * wraps targets into a config with an optional targetsType and returns isMatchTarget's answer. The
 * tests cover base64 decoding, each function with reverse and ignoreCase, and/or evaluation that
 * stops at the first deciding target. They also show that malformed input gives false.
 */
package com.tencent.xweb.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XWebCmdJsonParserTest {
    /**
     * Values the targets read: sModel and sLevel are known, sNothing stays null, and mInstanceOnly
     * equals sModel but is not static, so a match on it fails.
     */
    public static String sModel = "Pixel-8 Pro";
    public static String sNothing;
    public static int sLevel = 35;
    public String mInstanceOnly = "Pixel-8 Pro";

    private static JSONObject target(String field, String func, String... params) throws Exception {
        return new JSONObject().put("class", XWebCmdJsonParserTest.class.getName()).put("field", field)
                .put("func", func).put("params", new JSONArray(params));
    }

    private static boolean match(String type, JSONObject... targets) throws Exception {
        // A null type leaves the key out; the tests show a missing or unknown type behaves as or.
        JSONObject config = new JSONObject().put("targets", new JSONArray(targets));
        if (type != null) {
            config.put("targetsType", type);
        }
        return XWebCmdJsonParser.isMatchTarget("test", config);
    }

    @Test
    public void base64ConfigMatchesTheDevice() throws Exception {
        // Requires sModel to start with Pixel and the int sLevel to equal the text 35.
        String config = "{\"targetsType\":\"and\",\"targets\":["
                + "{\"class\":\"" + XWebCmdJsonParserTest.class.getName() + "\",\"field\":\"sModel\",\"func\":\"startsWith\",\"params\":[\"Pixel\"]},"
                + "{\"class\":\"" + XWebCmdJsonParserTest.class.getName() + "\",\"field\":\"sLevel\",\"func\":\"equal\",\"params\":[\"35\"]}]}";
        JSONObject json = XWebCmdJsonParser.parseBase64ToJson("test", Base64.encodeToString(config.getBytes(), Base64.DEFAULT));
        assertEquals("and", json.getString("targetsType"));
        assertTrue(XWebCmdJsonParser.isMatchTarget("test", json));
        // Changing the sLevel param to 34 makes the and fail.
        json.getJSONArray("targets").getJSONObject(1).put("params", new JSONArray().put("34"));
        assertFalse(XWebCmdJsonParser.isMatchTarget("test", json));
        // Base64 that decodes to text that is not JSON gives null.
        assertNull(XWebCmdJsonParser.parseBase64ToJson("test", Base64.encodeToString("not json".getBytes(), Base64.DEFAULT)));
    }

    @Test
    public void functionsReverseAndIgnoreCase() throws Exception {
        assertTrue(match(null, target("sModel", "equal", "Pixel-8 Pro")));
        assertTrue(match(null, target("sModel", "equalsIgnoreCase", "pixel-8 PRO")));
        assertTrue(match(null, target("sModel", "startsWith", "Pixel")));
        // A second param is the start offset: ixel matches at offset 1 of the 11-character Pixel-8
        // Pro, while 40 lies past the end and fails.
        assertTrue(match(null, target("sModel", "startsWith", "ixel", "1")));
        assertFalse(match(null, target("sModel", "startsWith", "ixel", "40")));
        assertTrue(match(null, target("sModel", "endsWith", " Pro")));
        assertTrue(match(null, target("sModel", "matches", "Pixel-\\d+ .*")));
        // matches needs the whole value to fit the pattern, so a bare Pixel fails.
        assertFalse(match(null, target("sModel", "matches", "Pixel")));
        // reverse flips a true result to false here, and the failing endsWith Max to true on the
        // next line.
        assertFalse(match(null, target("sModel", "equal", "Pixel-8 Pro").put("reverse", true)));
        assertTrue(match(null, target("sModel", "endsWith", "Max").put("reverse", true)));
        assertTrue(match(null, target("sModel", "equal", "PIXEL-8 PRO").put("ignoreCase", true)));
        assertFalse(match(null, target("sModel", "equal", "PIXEL-8 PRO")));
        // A wrong number of params, an unknown function, a "special" target or a null value is
        // false, whatever reverse says.
        assertFalse(match(null, target("sModel", "endsWith", "Pro", "x")));
        assertFalse(match(null, target("sModel", "contains", "Pixel")));
        assertFalse(match(null, target("sModel", "equal", "Pixel-8 Pro").put("special", "x")));
        assertFalse(match(null, target("sNothing", "equal", "x").put("reverse", true)));
    }

    @Test
    public void andOrStopAtTheFirstDecidingTarget() throws Exception {
        JSONObject yes = target("sModel", "startsWith", "Pixel");
        JSONObject no = target("sModel", "startsWith", "Nexus");
        // An unclosed bracket is not a valid pattern, so a target using it gives false once it is
        // reached.
        JSONObject broken = target("sModel", "matches", "[");
        // With or, the match at yes ends evaluation before broken; with and, no or broken gives
        // false.
        assertTrue(match(null, no, yes, broken));
        assertTrue(match("something", no, yes));
        assertFalse(match("or", no, no));
        assertTrue(match("and", yes, yes));
        assertFalse(match("and", yes, no, broken));
        assertFalse(match("and", yes, broken));
        assertFalse(match(null, no, broken));
    }

    /**
     * A null config, a config without targets, empty targets, an unknown class or field, an
     * instance field, a non-numeric offset, missing params and a non-object target each give
     * false.
     */
    @Test
    public void errorsGiveFalse() throws Exception {
        assertFalse(XWebCmdJsonParser.isMatchTarget("test", null));
        assertFalse(XWebCmdJsonParser.isMatchTarget("test", new JSONObject().put("targetsType", "or")));
        assertFalse(match(null));
        assertFalse(match(null, target("sModel", "equal", "x").put("class", "com.example.NoSuchClass")));
        assertFalse(match(null, target("sNoSuchField", "equal", "x")));
        assertFalse(match(null, target("mInstanceOnly", "equal", "Pixel-8 Pro")));
        assertFalse(match(null, target("sModel", "startsWith", "P", "one")));
        JSONObject noParams = target("sModel", "equal", "x");
        noParams.remove("params");
        assertFalse(match(null, noParams));
        JSONObject notAnObject = new JSONObject().put("targets", new JSONArray().put("sModel"));
        assertFalse(XWebCmdJsonParser.isMatchTarget("test", notAnObject));
    }
}
