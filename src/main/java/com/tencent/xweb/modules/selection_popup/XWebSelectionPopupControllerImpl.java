/*
 * Extends the Chromium selection popup so the text-selection menu carries extra items supplied by
 * the host through the XWebContents' proxy callback. hook installs this subclass as the controller
 * factory. Each menu preparation fills the item lists once and adds the items with generated ids
 * as their menu order. A click maps that order back to the host id and forwards the selected text
 * via onMiscCallBack. A search item leads the list when smart pick is supported.
 */
package com.tencent.xweb.modules.selection_popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tencent.xweb.XWebContents;
import com.tencent.xweb.XWebProxyWebViewClientExtensionCallback;
import com.tencent.xweb.internal.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.chromium.base.Log;
import org.chromium.content.browser.selection.SelectActionMenuHelper;
import org.chromium.content.browser.selection.SelectionPopupControllerImpl;
import org.chromium.content_public.browser.WebContents;

public class XWebSelectionPopupControllerImpl extends SelectionPopupControllerImpl {

    private static final String TAG = "XWebSelectionPopupControllerImpl";
    private boolean mActionModeEnabled = true;
    /**
     * Sentinel host-side id for the search item; any host menu id equal to -1 is also routed to
     * jumpToSos rather than processMenu.
     */
    private int MENU_SOS = -1;
    /**
     * mMenuIds, mMenuLabels and mActualMenuIds are parallel: index i of each describes one item,
     * and entries are only appended together in initXWebMenu.
     */
    private ArrayList<Integer> mMenuIds = new ArrayList<>();
    private ArrayList<String> mMenuLabels = new ArrayList<>();
    /**
     * Generated ids, one per item in list order; they become the menu item order and are read back
     * from the clicked item.
     */
    private ArrayList<Integer> mActualMenuIds = new ArrayList<>();
    private boolean mHasInited = false;
    /**
     * Held weakly, so the contents are not kept alive; once collected, the getters below return
     * null or false and XWeb items are skipped.
     */
    private WeakReference<XWebContents> mXWebContentsWeakRef;
    private XWebProxyWebViewClientExtensionCallback mXWebProxyWebViewClientExtensionCallback;

    public void setXWebContents(XWebContents webContents) {
        mXWebContentsWeakRef = new WeakReference<>(webContents);
    }

    private XWebProxyWebViewClientExtensionCallback getXWebProxyWebViewClientExtension() {
        if (mXWebContentsWeakRef != null && mXWebContentsWeakRef.get() != null) {
            return mXWebContentsWeakRef.get().getXWebProxyWebViewClientExtension();
        }

        return null;
    }

    public static int XWEB_MENU_ITEM_ORDER_START = 300;

    /**
     * Replaces the superclass user-data factory so controllers created after this call are
     * XWebSelectionPopupControllerImpl instances, and makes them use the WebContents context.
     */
    public static void hook(){
        SelectionPopupControllerImpl.UserDataFactoryLazyHolder.INSTANCE
                = (webContents) -> new XWebSelectionPopupControllerImpl(webContents);
        SelectionPopupControllerImpl.setMustUseWebContentsContext();
    }

    public XWebSelectionPopupControllerImpl(WebContents webContents) {
        super(webContents);
    }

    public void setActionModeEnabled(boolean enabled) {
        mActionModeEnabled = enabled;
    }

    public boolean isActionModeSupported(){
        if (!mActionModeEnabled) {
            return false;
        }

        return super.isActionModeSupported();
    }

    public boolean isSelectActionModeAllowed(int actionModeItem){
        return false;
    }

    // get all xweb custom menus before showing menu popup
    private void initXWebMenu() {
        if (mHasInited) {
            return;
        }
        XWebProxyWebViewClientExtensionCallback wxProxyWebViewClientExtension = getXWebProxyWebViewClientExtension();
        // Returns without marking init when the callback is absent, so the next preparation
        // retries; once it exists the lists are filled only once, even if getMenuList yields
        // nothing.
        if (wxProxyWebViewClientExtension == null) {
            return;
        }

        if (getSupportShowSos()) {
            mMenuIds.add(MENU_SOS);
            mMenuLabels.add(mContext.getString(R.string.xweb_selection_popup_sos));
            // The next id is the start plus the current list size, so with the search item and two
            // host items the ids are 300, 301 and 302.
            mActualMenuIds.add(XWEB_MENU_ITEM_ORDER_START + mActualMenuIds.size());
        }

        Bundle args = new Bundle();
        Object ret = wxProxyWebViewClientExtension.onMiscCallBack("getMenuList", args);
        if (ret instanceof Bundle) {
            Bundle res = (Bundle)ret;
            ArrayList<Integer> menuIds = res.getIntegerArrayList("menuIds");
            ArrayList<String> menuLabels = res.getStringArrayList("menuLabels");
            // Host items are taken only when both lists exist and have equal length, which keeps
            // the three lists aligned; otherwise none are added.
            if (menuIds != null && menuLabels != null && menuIds.size() == menuLabels.size()) {
                mMenuIds.addAll(menuIds);
                mMenuLabels.addAll(menuLabels);

                for (int i = 0; i < menuIds.size(); i++ ) {
                    mActualMenuIds.add(XWEB_MENU_ITEM_ORDER_START + mActualMenuIds.size());
                }
            }
        }

        mHasInited = true;
    }

    private String mLastWeChatPickedWord;

    @SuppressWarnings("unused")
    public void didReceivedWeChatSelectionInfo(String pickedWord, int mainBeforeIndex, int mainAfterIndex, String prefixText, String suffixText, int isMainOrSub) {
        mLastWeChatPickedWord = pickedWord;
    }

    private boolean getSupportShowSos() {
        if (mXWebContentsWeakRef != null && mXWebContentsWeakRef.get() != null) {
            return mXWebContentsWeakRef.get().getSupportSmartPickWord(false);
        }

        return false;
    }

    private void onShowSos() {
        boolean isCursorMove = false;
        // A cursor move is reported only when a word was recorded and the current selection
        // differs from it; with no recorded word it is false.
        if (mLastWeChatPickedWord != null && !mLastWeChatPickedWord.equals(getSelectedText())) {
            isCursorMove = true;
        }

        Log.i(TAG, "onShowSos IsCursorMove:" + isCursorMove);
        if (getXWebProxyWebViewClientExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("IsCursorMove", isCursorMove);
            getXWebProxyWebViewClientExtension().onMiscCallBack("onShowSos", data);
        } else {
            Log.i(TAG, "onShowSos XWebProxyWebViewClientExtensionCallback = null");
        }
    }

    // jump to WeChat sos
    private void jumpToSos(String query) {
        Log.i(TAG, "jumpToSos query:" + query);
        if (getXWebProxyWebViewClientExtension() != null) {
            Bundle data = new Bundle();
            data.putString("query", query);
            getXWebProxyWebViewClientExtension().onMiscCallBack("jumpToSos", data);
        } else {
            Log.i(TAG, "jumpToSos XWebProxyWebViewClientExtensionCallback = null");
        }
    }

    private void processXWebMenu(int actualMenuId, String query) {
        int index = -1;
        // Looks the generated id up in mActualMenuIds; an id not produced by initXWebMenu, such as
        // 299, leaves index at -1 and the click is ignored.
        for (int i = 0; i < mMenuIds.size(); i++) {
            if (actualMenuId == mActualMenuIds.get(i)) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return;
        }

        if (getXWebProxyWebViewClientExtension() != null) {
            // An empty selection sends nothing to the host, for the search item as well.
            if (TextUtils.isEmpty(query)) {
                Log.i(TAG, "processXWebMenu id:" + mMenuIds.get(index) + ", menuLabel:" + mMenuLabels.get(index) + ", query is empty");
                return;
            }
            if (mMenuIds.get(index) == MENU_SOS) {
                jumpToSos(query);
            } else {
                Bundle data = new Bundle();
                data.putString("query", query);
                data.putInt("menuId", mMenuIds.get(index));
                data.putString("menuLabel", mMenuLabels.get(index));
                getXWebProxyWebViewClientExtension().onMiscCallBack("processMenu", data);
            }
        } else {
            Log.i(TAG, "processXWebMenu id:" + mMenuIds.get(index) + ", menuLabel:" + mMenuLabels.get(index) +  ", XWebProxyWebViewClientExtensionCallback = null");
        }
    }

    // add custom menu items before showing menu popup
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Clears groups and click listeners from the previous preparation so repeated prepares do
        // not stack items.
        SelectActionMenuHelper.removeAllAddedGroupsFromMenu(menu);
        mCustomMenuItemClickListeners.clear();

        initXWebMenu();

        // add xweb custom menus
        for (int i = 0; i < mMenuIds.size(); i++) {
            // Item id is 0 for every XWeb item; the generated id goes in the order slot, which
            // onActionItemClicked reads back with getOrder.
            menu.add(org.chromium.content.R.id.select_action_menu_xweb_menus, 0, mActualMenuIds.get(i), mMenuLabels.get(i));
        }
        if (mMenuIds.contains(MENU_SOS)) {
            onShowSos();
        }

        initializeActionMenu(mContext, getSelectionMenuItems(), menu,
                mCustomMenuItemClickListeners,
                item -> {
                    logSelectionAction(item.getGroupId(), item.getItemId());
                    return false;
                });

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        int groupId = item.getGroupId();
        if (groupId == org.chromium.content.R.id.select_action_menu_xweb_menus) {
            // The selected text passes through sanitizeQuery with a limit of 1000 before it
            // reaches the host.
            String query = sanitizeQuery(getSelectedText(), 1000);
            processXWebMenu(item.getOrder(), query);
            actionMode.finish();
            return true;
        } else {
            return super.onActionItemClicked(actionMode, item);
        }
    }
}
