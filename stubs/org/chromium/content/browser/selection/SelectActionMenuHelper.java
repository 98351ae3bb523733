// Stand-in for the engine's org.chromium.content.browser.selection.SelectActionMenuHelper: takes
// the added item groups, the runtime's among them, off a selection menu.
package org.chromium.content.browser.selection;

import android.view.Menu;

import org.chromium.content.R;

public class SelectActionMenuHelper {
    public static void removeAllAddedGroupsFromMenu(Menu menu) {
        menu.removeGroup(R.id.select_action_menu_xweb_menus);
    }
}
