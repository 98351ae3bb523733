// Stand-in for the engine's org.chromium.content.browser.selection.SelectionPopupControllerImpl,
// with the runtime's additions: a WebContents' text-selection menu, one per WebContents, made by
// the factory in UserDataFactoryLazyHolder (read at each fromWebContents). The engine's selection
// starts the action mode on the container view, whose menu the overridable members fill.
package org.chromium.content.browser.selection;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import org.chromium.base.ContextUtils;
import org.chromium.base.UserData;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.WebContents;

import java.util.ArrayList;
import java.util.List;

public class SelectionPopupControllerImpl implements UserData {
    /** The factory of the controllers, which the runtime replaces. */
    public static class UserDataFactoryLazyHolder {
        public static WebContentsImpl.UserDataFactory<SelectionPopupControllerImpl> INSTANCE =
                SelectionPopupControllerImpl::new;
    }

    private static boolean sMustUseWebContentsContext;

    protected final WebContentsImpl mWebContents;
    protected final Context mContext;
    protected final List<MenuItem.OnMenuItemClickListener> mCustomMenuItemClickListeners =
            new ArrayList<>();
    private Object mSelectionClient;
    private String mLastSelectedText = "";
    private ActionMode mActionMode;

    public static SelectionPopupControllerImpl fromWebContents(WebContents webContents) {
        return ((WebContentsImpl) webContents).getOrSetUserData(
                SelectionPopupControllerImpl.class, UserDataFactoryLazyHolder.INSTANCE);
    }

    /** Controllers made afterwards take their context from the WebContents' view. */
    public static void setMustUseWebContentsContext() {
        sMustUseWebContentsContext = true;
    }

    public SelectionPopupControllerImpl(WebContents webContents) {
        mWebContents = (WebContentsImpl) webContents;
        Context context = null;
        if (sMustUseWebContentsContext && mWebContents.getViewAndroidDelegate() != null) {
            context = mWebContents.getViewAndroidDelegate().getContainerView().getContext();
        }
        mContext = context != null ? context : ContextUtils.getApplicationContext();
    }

    public void setSelectionClient(Object selectionClient) {
        mSelectionClient = selectionClient;
    }

    public String getSelectedText() {
        return mLastSelectedText;
    }

    public static String sanitizeQuery(String query, int maxLength) {
        if (query == null || query.length() < maxLength) return query;
        return query.substring(0, maxLength);
    }

    /** The titles of the default menu items. */
    protected List<CharSequence> getSelectionMenuItems() {
        return new ArrayList<>();
    }

    protected static void initializeActionMenu(Context context, List<CharSequence> items, Menu menu,
            List<MenuItem.OnMenuItemClickListener> listeners,
            MenuItem.OnMenuItemClickListener listener) {
        for (CharSequence title : items) {
            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, title).setOnMenuItemClickListener(listener);
            listeners.add(listener);
        }
    }

    protected void logSelectionAction(int groupId, int itemId) {}

    public boolean isActionModeSupported() {
        return true;
    }

    public boolean isSelectActionModeAllowed(int actionModeItem) {
        return true;
    }

    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Always false here, so no item is handled; Chromium's controller handles its own items,
        // such as copy, cut, paste and select all.
        return false;
    }

    /** The engine: text was selected; starts the action mode unless it is not supported. */
    public ActionMode showSelectionMenu(String selectedText) {
        mLastSelectedText = selectedText;
        if (!isActionModeSupported()) return null;
        mActionMode = mWebContents.getViewAndroidDelegate().getContainerView().startActionMode(
                new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // The menu is left empty in this stub; in Chromium the controller fills
                        // the menu with its items when the action mode is created.
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return SelectionPopupControllerImpl.this.onPrepareActionMode(mode, menu);
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return SelectionPopupControllerImpl.this.onActionItemClicked(mode, item);
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        mActionMode = null;
                    }
                }, ActionMode.TYPE_FLOATING);
        return mActionMode;
    }

    /** Whether the action mode is showing. */
    public boolean isActionModeValid() {
        return mActionMode != null;
    }
}
