/*
 * Decodes Base64-encoded JSON commands and evaluates a list of targets against public fields read
 * by reflection. Each target names a class, a field, a string function and its params. The field's
 * value is turned into a string, optionally upper-cased, tested with that function, and optionally
 * negated. isMatchTarget combines the per-target results with OR by default, or with AND when
 * targetsType is "and", and stops at the first result that settles the answer. Both methods are
 * static and keep no state, and parseBase64ToJson's result can be passed straight to
 * isMatchTarget, which returns false for null.
 */
package com.tencent.xweb.base;

import android.util.Base64;

import org.chromium.base.Log;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Locale;

public class XWebCmdJsonParser {
    private static final String TAG = "XWebCmdJsonParser";

    private static final String TARGETS = "targets";
    private static final String TARGETS_TYPE = "targetsType";
    private static final String TARGET_CLASS = "class";
    private static final String TARGET_FIELD = "field";
    private static final String TARGET_FUNC = "func";
    private static final String TARGET_PARAMS = "params";
    private static final String TARGET_SPECIAL = "special";
    private static final String TARGET_REVERSE = "reverse";
    private static final String TARGET_IGNORECASE = "ignoreCase";

    private static final String TARGETS_TYPE_AND = "and"; // 对应实现为与门，多个算式之间 与的关系
    private static final String TARGETS_TYPE_OR = "or"; // 默认模式，对应实现为或门，多个算式之间 或的关系

    private static final String STRING_FUNC_EQUAL = "equal"; // 对应实现A.equals(B), 一个入参
    private static final String STRING_FUNC_EQUALIGNORECASE = "equalsIgnoreCase"; // 对应实现A.equalsIgnoreCase(B), 一个入参
    private static final String STRING_FUNC_STARTSWITH = "startsWith"; // 对应实现A.startsWith(B), 一个入参 A.startsWith(B, C),两个入参
    private static final String STRING_FUNC_ENDSWITH = "endsWith"; // 对应实现A.endsWith(B), 一个入参
    private static final String STRING_FUNC_MATCHES = "matches"; // 对应实现A.matches(B)， 一个入参

    /**
     * Decodes with Base64.DEFAULT and builds the string in the platform default charset before
     * parsing. Only JSON parse failures are caught; they are logged and give null, so callers must
     * check for null.
     */
    public static JSONObject parseBase64ToJson(String logFlag, String str) {
        byte[] data = Base64.decode(str, Base64.DEFAULT);
        String json = new String(data);
        Log.i(TAG, "logFlag:" + logFlag + ", json:" + json + ", base64:" + str);
        try {
            return new JSONObject(json);

        } catch (JSONException e) {
            Log.e(TAG, "parseBase64ToJson error JSONException error:" + android.util.Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Returns true only when the combined target results hold. Any missing key, unknown class or
     * field, wrong JSON type or other throwable reached while evaluating returns false.
     */
    public static boolean isMatchTarget(String logFlag, JSONObject jsonObject) {
        Log.i(TAG, "isMatchTarget logFlag:" + logFlag);
        if (jsonObject == null) {
            Log.e(TAG, "isMatchTarget jsonObject = null return false");
            return false;
        }
        try {
            // Only the exact string "and" selects AND mode. An absent key or any other value, such
            // as "AND", keeps OR.
            boolean isAnd = false;
            if (jsonObject.has(TARGETS_TYPE)) {
                isAnd = TARGETS_TYPE_AND.equals(jsonObject.getString(TARGETS_TYPE));
            }
            if (!jsonObject.has(TARGETS)) {
                Log.e(TAG,"isMatchTarget not exists TARGETS return false");
                return false;
            }
            JSONArray jsonArray = jsonObject.getJSONArray(TARGETS);
            // Null until the first target is evaluated, so the first result is taken as is rather
            // than combined with a starting value. It stays null only for an empty targets array.
            Boolean retLast = null;
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject targetChild = (JSONObject) jsonArray.get(j);
                boolean ret = false;
                // A target carrying the special key skips every check and counts as false. That
                // fails an AND list at once and has no effect in an OR list.
                if (!targetChild.has(TARGET_SPECIAL)) {
                    String classStr = targetChild.getString(TARGET_CLASS);
                    String fieldStr = targetChild.getString(TARGET_FIELD);
                    String funcStr = targetChild.getString(TARGET_FUNC);
                    boolean reverse = false;
                    if (targetChild.has(TARGET_REVERSE)) {
                        reverse = targetChild.getBoolean(TARGET_REVERSE);
                    }
                    boolean ignoreCase = false;
                    if (targetChild.has(TARGET_IGNORECASE)) {
                        ignoreCase = targetChild.getBoolean(TARGET_IGNORECASE);
                    }
                    JSONArray paramsArray = targetChild.getJSONArray(TARGET_PARAMS);
                    Class<?> targetClass = Class.forName(classStr);
                    Field field = targetClass.getField(fieldStr);
                    // The passed object is ignored when the field is static. A non-static field
                    // makes get throw, and the Throwable handler then returns false.
                    Object value = field.get(targetClass);
                    // A null field value leaves ret false without applying reverse, so even a
                    // reversed check fails.
                    if (value != null) {
                        String valueString = value.toString();
                        Log.i(TAG, "field:" + classStr + "." + fieldStr + ", value:" + valueString);
                        // The field value and the params are upper-cased in the root locale. A
                        // regex param is used as given, since upper-casing would change it.
                        if (ignoreCase) {
                            valueString = valueString.toUpperCase(Locale.ROOT);
                        }
                        // Each function checks its param count first. A wrong count or an unknown
                        // func name leaves ret false, and reverse is not applied.
                        int paramsSize = paramsArray.length();
                        String[] paramsString = new String[paramsSize];
                        for (int i=0;i < paramsSize;i++) {
                            paramsString[i] = paramsArray.getString(i);
                            if (ignoreCase && !STRING_FUNC_MATCHES.equals(funcStr)) {
                                paramsString[i] = paramsString[i].toUpperCase(Locale.ROOT);
                            }
                        }

                        // 字符串判等
                        if (STRING_FUNC_EQUAL.equals(funcStr)) {
                            if (paramsSize == 1) {
                                ret = valueString.equals(paramsString[0]);
                                if (reverse) {
                                    ret = !ret;
                                }
                            } else {
                                Log.e(TAG,"isMatchTarget func parmas error, func:" + STRING_FUNC_EQUAL);
                            }
                        } else if (STRING_FUNC_EQUALIGNORECASE.equals(funcStr)) {
                            if (paramsSize == 1) {
                                ret = valueString.equalsIgnoreCase(paramsString[0]);
                                if (reverse) {
                                    ret = !ret;
                                }
                            } else {
                                Log.e(TAG,"isMatchTarget func parmas error, func:" + STRING_FUNC_EQUALIGNORECASE);
                            }
                        } else if (STRING_FUNC_STARTSWITH.equals(funcStr)) {
                            if (paramsSize == 1) {
                                ret = valueString.startsWith(paramsString[0]);
                                if (reverse) {
                                    ret = !ret;
                                }
                            } else if (paramsSize == 2) {
                                // The second param is the start offset. For example, value
                                // "SM-G991B" with params ["G", "3"] checks from index 3 and gives
                                // true. A non-numeric offset throws NumberFormatException, and the
                                // whole call returns false.
                                ret = valueString.startsWith(paramsString[0], Integer.parseInt(paramsString[1]));
                                if (reverse) {
                                    ret = !ret;
                                }
                            } else {
                                Log.e(TAG,"isMatchTarget func parmas error, func:" + STRING_FUNC_STARTSWITH);
                            }
                        } else if (STRING_FUNC_ENDSWITH.equals(funcStr)) {
                            if (paramsSize == 1) {
                                ret = valueString.endsWith(paramsString[0]);
                                if (reverse) {
                                    ret = !ret;
                                }
                            } else {
                                Log.e(TAG,"isMatchTarget func parmas error, func:" + STRING_FUNC_ENDSWITH);
                            }
                        } else if (STRING_FUNC_MATCHES.equals(funcStr)) {
                            if (paramsSize == 1) {
                                ret = valueString.matches(paramsString[0]);
                                if (reverse) {
                                    ret = !ret;
                                }
                            } else {
                                Log.e(TAG,"isMatchTarget func parmas error, func:" + STRING_FUNC_MATCHES);
                            }
                        }
                    }
                }
                // In AND mode the first false result returns false at once, so later targets are
                // never read or reflected on.
                if (isAnd) {
                    if (retLast != null) {
                        retLast = retLast && ret;
                    } else {
                        retLast = ret;
                    }
                    if (retLast) {
                        Log.d(TAG, "isMatchTarget true:" + j);
                    } else {
                        Log.i(TAG, "isMatchTarget return false:" + j);
                        return false;
                    }
                } else {
                    // OR mode mirrors this: the first true result returns true and skips the rest.
                    // For example, with targets A false and B true, A is logged as false and B
                    // returns true.
                    if (retLast != null) {
                        retLast = retLast || ret;
                    } else {
                        retLast = ret;
                    }
                    if (retLast) {
                        Log.i(TAG, "isMatchTarget return true:" + j);
                        return true;
                    } else {
                        Log.d(TAG, "isMatchTarget false:" + j);
                    }
                }
            }
            // Reached when every target ran without settling the answer, meaning all were true in
            // AND mode or all false in OR mode, or when the array is empty.
            if (retLast == null) {
                Log.i(TAG, "isMatchTarget retLast = null, set false");
                retLast = false;
            }
            Log.i(TAG, "isMatchTarget return " + retLast);
            return retLast;
        } catch (ClassNotFoundException e) {
            Log.e(TAG,"isMatchTarget ClassNotFoundException error:" + android.util.Log.getStackTraceString(e));
        } catch (NoSuchFieldException e) {
            Log.e(TAG,"isMatchTarget NoSuchFieldException error:" + android.util.Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            Log.e(TAG,"isMatchTarget IllegalAccessException error:" + android.util.Log.getStackTraceString(e));
        } catch (JSONException e) {
            Log.e(TAG,"isMatchTarget JSONException error:" + android.util.Log.getStackTraceString(e));
        } catch (Throwable e) {
            Log.e(TAG,"isMatchTarget Throwable error:" + android.util.Log.getStackTraceString(e));
        }

        Log.e(TAG,"isMatchTarget error return false");
        return false;
    }
}
