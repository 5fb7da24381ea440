/*
 * Starts MainActivity once and checks two things in turn. First, that the database file and its
 * six tables exist after startup. Second, that each bottom navigation tab swaps in its own
 * fragment, sets the action bar title to the tab's title, and installs an options menu with an
 * item of that tab. shownFragment finds the current tab's fragment as the navigation host's
 * primary fragment.
 */
package cn.lanbetra.communitygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.ui.all.AllFragment;
import cn.lanbetra.communitygroup.ui.home.HomeFragment;
import cn.lanbetra.communitygroup.ui.people.PeopleFragment;
import cn.lanbetra.communitygroup.ui.ware.WareFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Fragment shownFragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void startsWithItsTablesAndEveryTabOpensItsFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // A new DBHelper on the same context opens the database file the app created.
        SQLiteDatabase db = new DBHelper(activity).getReadableDatabase();
        assertTrue(activity.getDatabasePath("CommunityGroupData.db").exists());
        List<String> tables = new ArrayList<>();
        // Android's own sqlite_ tables and android_metadata are left out, and sorting by name
        // makes the list comparison exact in order.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata' ORDER BY name", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        assertEquals(List.of("ConfigTable", "EventTable", "PeopleTable", "QRTable", "StockEventTable", "WareTable"), tables);

        assertTrue(shownFragment(activity) instanceof HomeFragment);
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        assertEquals(4, menu.size());
        Class<?>[] expected = {AllFragment.class, WareFragment.class, PeopleFragment.class, HomeFragment.class};
        int[] ids = {R.id.navigation_all, R.id.navigation_ware, R.id.navigation_people, R.id.navigation_home};
        int[] tabMenuItems = {R.id.menu_all_right_get, R.id.menu_ware_app_bar_switch, R.id.menu_people_right_ranking,
                R.id.menu_home_right_backup};
        // The four arrays are parallel by index: tab id, expected fragment class, and a menu item
        // only that tab's menu has.
        for (int i = 0; i < ids.length; i++) {
            nav.findViewById(ids[i]).performClick();
            // Idling lets the navigation change finish before the fragment and menu are read.
            ShadowLooper.idleMainLooper();
            assertTrue(expected[i].getSimpleName(), expected[i].isInstance(shownFragment(activity)));
            assertEquals(menu.findItem(ids[i]).getTitle().toString(), activity.getSupportActionBar().getTitle().toString());
            assertNotNull(shadowOf(activity).getOptionsMenu().findItem(tabMenuItems[i]));
        }
        // Runs the activity through its shutdown callbacks after the checks.
        controller.pause().stop().destroy();
    }
}
