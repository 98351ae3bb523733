/*
 * Checks how XWebSelectionPopupControllerImpl builds its selection menu. The menu comes from the
 * SDK's menu list, a Bundle of parallel menuIds and menuLabels lists returned by the host's
 * getMenuList reply. With the host built with false, the menu holds only the SDK items, ordered
 * from 300 upward; clicking one with an empty selection sends no processMenu and leaves the action
 * mode invalid. Lists of unequal length add only the search item, and getMenuList is asked only
 * once.
 */
package com.tencent.xweb.modules.selection_popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;

import com.tencent.xweb.XWebContentsInputTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XWebSelectionPopupControllerImplTest {
    /**
     * Packs ids and labels into the two lists the controller reads; giving fewer labels than ids
     * makes lists of unequal length.
     */
    private static Bundle menuList(Integer[] ids, String... labels) {
        Bundle list = new Bundle();
        list.putIntegerArrayList("menuIds", new ArrayList<>(Arrays.asList(ids)));
        list.putStringArrayList("menuLabels", new ArrayList<>(Arrays.asList(labels)));
        return list;
    }

    @Test
    public void withoutSearchTheSdkItemsStartTheOrderAndAnEmptySelectionSendsNothing() {
        XWebContentsInputTest.Host host = new XWebContentsInputTest.Host(false);
        host.replies.put("getMenuList", menuList(new Integer[] {5, 6}, "A", "B"));
        XWebSelectionPopupControllerImpl popup =
                host.contents.getXWebSelectionPopupControllerImpl();

        ActionMode mode = popup.showSelectionMenu("");
        Menu menu = mode.getMenu();
        assertEquals(2, menu.size());
        // The first SDK item is ordered 300 and the second 301, so SDK items keep their list
        // order.
        assertEquals(300, menu.getItem(0).getOrder());
        assertEquals("B", menu.getItem(1).getTitle().toString());
        assertEquals(301, menu.getItem(1).getOrder());
        // With the empty selection shown, clicking B sends nothing and ends the action mode.
        popup.onActionItemClicked(mode, menu.getItem(1));
        assertEquals(0, host.miscOf("processMenu").size());
        assertFalse(popup.isActionModeValid());
    }

    @Test
    public void listsOfUnequalLengthAddOnlySearchAndAreAskedOnce() {
        XWebContentsInputTest.Host host = new XWebContentsInputTest.Host();
        // This list has one id and no labels.
        host.replies.put("getMenuList", menuList(new Integer[] {5}));
        XWebSelectionPopupControllerImpl popup =
                host.contents.getXWebSelectionPopupControllerImpl();

        assertEquals(1, popup.showSelectionMenu("a").getMenu().size());
        // A matching list is now on offer, yet the menu still has one item and getMenuList was
        // asked only once, so the first answer is kept.
        host.replies.put("getMenuList", menuList(new Integer[] {5}, "A"));
        assertEquals(1, popup.showSelectionMenu("b").getMenu().size());
        assertEquals(1, host.miscOf("getMenuList").size());
    }
}
