/*
 * Receives smart-pick selection data for a main and an optional sub candidate, logs it, and asks
 * the host through onMiscCallBack("smartPickWord") for the word to pick. A complete reply is
 * turned into before/after trim offsets and passed to both the selection popup controller and
 * XWebWebContentsImpl. Otherwise both get the original main word with zero offsets. An exception
 * is caught and logged, and then neither receives anything.
 */
package com.tencent.xweb.modules.smart_pick;

import android.os.Bundle;

import com.tencent.xweb.XWebContents;
import com.tencent.xweb.XWebProxyWebViewClientExtensionCallback;
import com.tencent.xweb.XWebWebContentsImpl;
import com.tencent.xweb.modules.selection_popup.XWebSelectionPopupControllerImpl;

import org.chromium.base.Log;

public class XWebSmartPickManager {

    /**
     * Held strongly for the manager's lifetime, unlike the weak reference kept in the popup
     * controller.
     */
    private XWebContents mXWebContents;

    private static final String TAG = "XWebSmartPickManager";

    public XWebSmartPickManager(XWebContents xwebContents) {
        mXWebContents = xwebContents;
    }

    @SuppressWarnings("unused")
    public void onXwebSelectionInfoChanged(String mainPickWord, String mainPrefix, String mainSuffix, int mainIndex, int mainBeforeIndex, int mainAfterIndex,
                                           String subPickWord, String subPrefix, String subSuffix, int subIndex, int subBeforeIndex, int subAfterIndex, long smartPickStartTime) {
        try {
            // Indexes are positions in prefix + word + suffix; e.g. prefix "ab", word "cd", suffix
            // "e" give "abcde", and mainIndex 2 logs "c".
            String main = mainPrefix + mainPickWord + mainSuffix;
            // An index outside the string throws here, and the catch below then skips both
            // deliveries.
            String mainIndex_char = main.substring(mainIndex, mainIndex + 1);

            Log.i(TAG, "smartPickWord jdoe onXwebSelectionInfoChanged main" + "\n mainPickWord:" + mainPickWord
                    + "\n" + " mainPrefix:" + mainPrefix
                    + "\n" + " mainSuffix:" + mainSuffix
                    + "\n" + " mainIndex:" + mainIndex
                    + "\n" + " mainIndex_char:" + mainIndex_char
                    + "\n" + " mainBeforeIndex:" + mainBeforeIndex
                    + "\n" + " mainBeforeIndex_char:" + (mainBeforeIndex == -1 ? "" : main.substring(mainBeforeIndex, mainBeforeIndex + 1))
                    + "\n" + " mainAfterIndex:" + mainAfterIndex
                    + "\n" + " mainAfterIndex_char:" + (mainAfterIndex == -1 ? "" : main.substring(mainAfterIndex, mainAfterIndex + 1)));

            // A subIndex of -1 means no sub candidate, so its logging is skipped; the sub fields
            // are still sent to the host.
            if (subIndex != -1) {
                String sub = subPrefix + subPickWord + subSuffix;
                Log.i(TAG, "smartPickWord jdoe onXwebSelectionInfoChanged sub" + "\n subPickWord:" + subPickWord
                        + "\n" + " subPrefix:" + subPrefix
                        + "\n" + " subSuffix:" + subSuffix
                        + "\n" + " subIndex:" + subIndex
                        + "\n" + " subIndex_char:" + sub.substring(subIndex, subIndex + 1)
                        + "\n" + " subBeforeIndex:" + subBeforeIndex
                        + "\n" + " subBeforeIndex_char:" + (subBeforeIndex == -1 ? "" : sub.substring(subBeforeIndex, subBeforeIndex + 1))
                        + "\n" + " subAfterIndex:" + subAfterIndex
                        + "\n" + " subAfterIndex_char:" + (subAfterIndex == -1 ? "" : sub.substring(subAfterIndex, subAfterIndex + 1)));
            }

            // All three collaborators are fetched from the contents on each call, so none are
            // cached here.
            XWebWebContentsImpl xwebWebContentsImpl = mXWebContents.GetXWebWebContentsImpl();
            XWebProxyWebViewClientExtensionCallback xwebProxyWebViewClientExtension = mXWebContents.getXWebProxyWebViewClientExtension();
            XWebSelectionPopupControllerImpl selectionPopupControllerImpl = mXWebContents.getXWebSelectionPopupControllerImpl();
            // Both the host callback and XWebWebContentsImpl are needed to ask the host; if either
            // is missing the default path below runs.
            if (xwebProxyWebViewClientExtension != null && xwebWebContentsImpl != null) {
                Bundle args = new Bundle();
                args.putString("PickedWord", mainPickWord);
                args.putString("PrefixText", mainPrefix);
                args.putString("SuffixText", mainSuffix);
                args.putInt("MainIndex", mainIndex);
                args.putInt("TagNewLineBefore", mainBeforeIndex);
                args.putInt("TagNewLineAfter", mainAfterIndex);

                args.putString("SubPickedWord", subPickWord);
                args.putString("SubPrefixText", subPrefix);
                args.putString("SubSuffixText", subSuffix);
                args.putInt("SubIndex", subIndex);
                args.putInt("TagNewLineBeforeSub", subBeforeIndex);
                args.putInt("TagNewLineAfterSub", subAfterIndex);
                Log.i(TAG, "[smartPickWord] onWeChatSelectionInfoChanged request:" + args);
                // Any non-Bundle result, including null, falls through to the default path.
                Object ret = xwebProxyWebViewClientExtension.onMiscCallBack("smartPickWord", args);
                if (ret instanceof Bundle) {
                    Bundle res = (Bundle) ret;
                    if (res != null) {
                        Log.i(TAG, "[smartPickWord] response:" + res);
                        String pickedWord =  res.getString("PickedWord");
                        String prefixText =  res.getString("PrefixText");
                        String suffixText =  res.getString("SuffixText");
                        // A reply without PickedWord, PrefixText or SuffixText also uses the
                        // default.
                        if (pickedWord != null && prefixText != null && suffixText != null) {
                            // Missing IsMainOrSub counts as 0, the main candidate; any other value
                            // measures trims against the sub context.
                            int isMainOrSub = res.getInt("IsMainOrSub", 0);
                            int actualBeforeIndex;
                            int actualAfterIndex;
                            if (isMainOrSub == 0) {
                                // Offsets are the characters trimmed from the original context.
                                // For example, a prefix of 5 chars and a returned prefix of 3 give
                                // 2.
                                actualBeforeIndex = mainPrefix.length() - prefixText.length();
                                actualAfterIndex = mainSuffix.length() - suffixText.length();
                            } else {
                                // Same trim rule against the sub context, e.g. a sub prefix of 4
                                // chars and a returned prefix of 4 give 0.
                                actualBeforeIndex = subPrefix.length() - prefixText.length();
                                actualAfterIndex = subSuffix.length() - suffixText.length();
                            }
                            // The popup controller stores the picked word for its later
                            // cursor-move check; it may be absent, in which case only the contents
                            // are updated.
                            if (selectionPopupControllerImpl != null) {
                                selectionPopupControllerImpl.didReceivedWeChatSelectionInfo(pickedWord,
                                        actualBeforeIndex, actualAfterIndex, prefixText, suffixText, isMainOrSub);
                            }
                            xwebWebContentsImpl.didReceivedXwebSelectionInfo(pickedWord,
                                    actualBeforeIndex, actualAfterIndex, prefixText, suffixText, isMainOrSub, smartPickStartTime);
                            // Returning here keeps the default below from overwriting the host's
                            // answer.
                            return;
                        }
                    }
                }
            } else {
                Log.i(TAG, "[smartPickWord] onWeChatSelectionInfoChanged xwebProxyWebViewClientExtension = null");
            }

            // Default: the native-selected word is the same as the WeChat-selected word.
            if (selectionPopupControllerImpl != null) {
                selectionPopupControllerImpl.didReceivedWeChatSelectionInfo(mainPickWord,
                        0, 0, mainPrefix, mainSuffix, 0);
            }

            // smartPickStartTime is forwarded unchanged on both paths.
            if (xwebWebContentsImpl != null) {
                xwebWebContentsImpl.didReceivedXwebSelectionInfo(mainPickWord, 0, 0, mainPrefix, mainSuffix, 0, smartPickStartTime);
            }
        } catch (Exception e) {
            Log.e(TAG, "onXwebSelectionInfoChanged:" + e.getMessage());
        }
    }
}
