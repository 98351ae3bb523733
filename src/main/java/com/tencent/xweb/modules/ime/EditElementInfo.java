/*
 * Parses the extra configuration string of an edited page element into typed keyboard options. The
 * constructor merges the element tag and keyboard type into the JSON and keeps the merged text in
 * totalInfo. It then reads each optional key in its own try block, so one bad value leaves only
 * that field null. Static and instance checks classify the element as a custom textarea or input.
 */
package com.tencent.xweb.modules.ime;

import java.util.Locale;

import org.chromium.base.Log;
import org.json.JSONException;
import org.json.JSONObject;

public class EditElementInfo {
    private static final String TAG = "EditElementInfo";

    public String totalInfo = "";

    public String elementTag = "";

    public String keyboardType = "";

    /**
     * Null unless extraInfo was non-empty; it is true then even when extraInfo fails to parse as
     * JSON.
     */
    public Boolean isCustomElement;

    public Integer cursorSpacing;

    public Boolean showConfirmBar;

    public String confirmType;

    public Boolean confirmHold;
    public Boolean adjustPosition;

    public EditElementInfo(String elementTag, String keyboardType,
            String extraInfo) {
        JSONObject config;
        if (extraInfo == null || extraInfo.isEmpty()) {
            Log.e(TAG, "TextAreaInfo extraInfo isEmpty");
            config = new JSONObject();
        } else {
            isCustomElement = true;
            try {
                config = new JSONObject(extraInfo);
            } catch (Exception e) {
                Log.e(TAG, "TextAreaInfo wx_extra_info convert to json error");
                config = new JSONObject();
            }
        }

        try {
            // These writes replace any element-tag or keyboard-type keys the extra info carried,
            // and the replacements show up in totalInfo.
            config.put("element-tag", elementTag);
        } catch (JSONException e) {
            Log.e(TAG, "TextAreaInfo add elementTag error");
        }

        try {
            config.put("keyboard-type", keyboardType);
        } catch (JSONException e) {
            Log.e(TAG, "TextAreaInfo add keyboardType error");
        }

        this.elementTag = elementTag;
        this.totalInfo = config.toString();
        this.keyboardType = keyboardType;

        try {
            if (config.has("cursor-spacing")) {
                // For example "20" gives 20, while "abc" is logged as a parse error and leaves
                // cursorSpacing null.
                cursorSpacing = Integer.parseInt(config.getString("cursor-spacing"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "TextAreaInfo get cursor-spacing error");
        } catch (NumberFormatException e) {
            Log.e(TAG, "TextAreaInfo get cursor-spacing parseInt error");
        }

        try {
            if (config.has("show-confirm-bar")) {
                // parseBoolean yields true only for "true" in any letter case, so "yes" or "1"
                // gives false rather than null.
                showConfirmBar = Boolean.parseBoolean(config.getString("show-confirm-bar"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "TextAreaInfo get show-confirm-bar error");
        }

        try {
            if (config.has("confirmType")) {
                confirmType = config.getString("confirmType");
            }
        } catch (JSONException e) {
            Log.e(TAG, "TextAreaInfo get confirmType error");
        }

        try {
            if (config.has("confirmHold")) {
                confirmHold = Boolean.parseBoolean(config.getString("confirmHold"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "TextAreaInfo get confirmHold error");
        }

        try {
            if (config.has("adjust-position")) {
                adjustPosition = Boolean.parseBoolean(config.getString("adjust-position"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "TextAreaInfo get adjust-position error");
        }
    }

    /**
     * A null info counts as not custom.
     */
    public static boolean isCustomElement(EditElementInfo info) {
        return info != null && (info.isCustomTextArea() || info.isCustomInput());
    }

    /**
     * For the tag "textarea" this gives "x_textarea"; the tag's letter case is kept.
     */
    public String getReportType() {
        return "x_" + elementTag;
    }

    /**
     * Only flagged custom elements qualify, and the tag is compared case-insensitively, so
     * "TEXTAREA" also matches.
     */
    public boolean isCustomTextArea() {
        if (isCustomElement != null && isCustomElement) {
            return elementTag != null && "textarea".equals(elementTag.toLowerCase(Locale.US));
        }
        return false;
    }

    public boolean isCustomInput() {
        if (isCustomElement != null && isCustomElement) {
            return elementTag != null && "input".equals(elementTag.toLowerCase(Locale.US));
        }
        return false;
    }
}
