/*
 * Checks Home's All, Ware and People tabs against a real DBHelper database. Each test seeds rows
 * through Tool, and openTab builds MainActivity and taps a bottom navigation item. The test then
 * works the list through taps, swipe menus, search views and options menu items. It checks both
 * the rows the adapter builds and the database afterwards. activity and controller are set by
 * openTab and replaced on recreate, so helpers that read them work only after openTab. The tall
 * screen qualifier makes room for the rows the tests touch, because tap and swipeAndPress reach
 * rows through getChildAt, which holds only laid-out rows.
 */
package cn.lanbetra.communitygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;
import cn.lanbetra.communitygroup.ui.all.AllEventAdapter;

/** Jobs 19-21: the All, Ware and People tabs as MainActivity shows them, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TabsTest {

    /**
     * GregorianCalendar months count from zero, so the 2 here is the third month. This is the time
     * of the newest order; every other order is placed a whole number of days before it.
     */
    private static final long NEWEST = new GregorianCalendar(2026, 2, 31, 12, 0).getTimeInMillis();
    /**
     * A long constant, so day * DAY in order() is long arithmetic; in int, -29 days (about -2.5e9
     * ms) would overflow.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private DBHelper helper;
    private SQLiteDatabase db;
    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        helper = new DBHelper(RuntimeEnvironment.getApplication());
        db = helper.getWritableDatabase();
    }

    // ---------------------------------------------------------------- All (job 19)

    private void order(int day, String group, String name, String ware, double money, int take) {
        // Quantity is 1, so the money argument serves as both price and total.
        Tool.getInstance().saveEvent(helper, db, NEWEST + day * DAY, group, name, ware, 1, money, money, "", take, 0);
    }

    /** Newest group 2026-03-31 (王五 4 + 钱七 3), 2026-03-01 (李四 5 + 张三 10), and 赵六 older than 30 days. */
    private void fiveOrders() {
        order(-29, "2026-03-01", "张三", "苹果", 10, 0);
        order(-28, "2026-03-01", "李四", "梨", 5, 0);
        order(-1, "2026-03-31", "钱七", "香蕉", 3, 0);
        order(0, "2026-03-31", "王五", "苹果", 4, 0);
        order(-35, "2026-02-20", "赵六", "西瓜", 8, 0);
    }

    @Test
    public void allTabListsLoadsMoreSearchesChecksMarksMovesAndDeletes() {
        // With 孙八, the orders span six groups. Only the four from the last 30 days are listed at
        // first.
        fiveOrders();
        order(-42, "2026-02-17", "孙八", "葡萄", 6, 0);
        ListView list = openTab(R.id.navigation_all, R.id.list_view_all);
        // Rows that open a group hold the name in eventHeadName and the others in eventAllName, so
        // column reads whichever view the row has.
        assertEquals(Arrays.asList("王五", "钱七", "李四", "张三"), column(list, R.id.eventAllName, R.id.eventHeadName));
        assertEquals("王五", ((EventObject) list.getItemAtPosition(0)).strName);
        assertEquals("2026-03-31", text(row(list, 0), R.id.eventHeadGroup));
        // The last listed row carries the hint to load more, and tapping it brings in the next
        // older order.
        assertTrue(text(row(list, 3), R.id.eventAllRemark).startsWith("点击显示更多"));

        tap(list, 3);
        assertEquals(Arrays.asList("王五", "钱七", "李四", "张三", "赵六"), column(list, R.id.eventAllName, R.id.eventHeadName));
        tap(list, 4);
        assertEquals(Arrays.asList("王五", "钱七", "李四", "张三", "赵六", "孙八"), column(list, R.id.eventAllName, R.id.eventHeadName));

        // Positions 1 and 2 are 钱七 and 李四 in the current list, so these taps check those two
        // orders.
        tap(list, 1);
        tap(list, 2);
        // The get item sets take 2 only on the checked orders; the unchecked 王五 keeps 0.
        menu().performIdentifierAction(R.id.menu_all_right_get, 0);
        assertEquals(2, event("钱七").iTake);
        assertEquals(2, event("李四").iTake);
        assertEquals(0, event("王五").iTake);

        ((EditText) activity.findViewById(R.id.tf_all_target_group)).setText("2026-04-01");
        activity.findViewById(R.id.btn_all_change_group).performClick();
        idle();
        assertEquals("2026-04-01", event("钱七").strGroup);
        assertEquals("2026-04-01", event("李四").strGroup);
        // The moved orders now form a newer group, which sorts first, so 钱七 and 李四 lead the list.
        assertEquals(Arrays.asList("钱七", "李四", "王五", "张三", "赵六", "孙八"), column(list, R.id.eventAllName, R.id.eventHeadName));

        // Row 0 is now 钱七, and deleting it removes the order from the database and from the list.
        swipeAndPress(list, 0, "删除");
        assertNull(event("钱七"));
        assertEquals(Arrays.asList("李四", "王五", "张三", "赵六", "孙八"), column(list, R.id.eventAllName, R.id.eventHeadName));

        // The search finds 赵六's order by its ware, 西瓜, and returns one row.
        search(R.id.searchEvent, "西瓜", list, 1);
        assertEquals("赵六", text(row(list, 0), R.id.eventHeadName));
    }

    @Test
    public void allAdapterPutsAHeadRowOnEachGroupWithItsTotal() {
        List<EventObject> events = new ArrayList<>();
        String[][] rows = {{"2026-02-20", "8"}, {"2026-03-01", "10"}, {"2026-03-01", "5"}, {"2026-03-31", "3"}, {"2026-03-31", "4"}};
        for (String[] r : rows) {
            EventObject e = new EventObject();
            e.strGroup = r[0];
            e.dMoney = Double.parseDouble(r[1]);
            events.add(e);
        }
        // The adapter is filled directly, with the full and the shown list pointing to the same
        // five events.
        AllEventAdapter adapter = new AllEventAdapter(null, RuntimeEnvironment.getApplication(), R.layout.item_event_all, helper, db);
        adapter.aryEventAll = events;
        adapter.aryShow = events;
        ViewGroup parent = new ListView(RuntimeEnvironment.getApplication());
        // Row p shows event 4 - p. Rows 0, 2 and 4 open a group and carry its total: for row 0
        // that is 3 + 4 = 7.00, for row 2 5 + 10 = 15.00, and for row 4 8.00. Rows 1 and 3 have no
        // total view.
        String[] totals = {"7.00元", null, "15.00元", null, "8.00元"};
        for (int p = 0; p < totals.length; p++) {
            View view = adapter.getView(p, null, parent);
            TextView total = view.findViewById(R.id.eventHeadTotalMoney);
            assertEquals("row " + p, totals[p], total == null ? null : total.getText().toString());
        }
    }

    @Test
    public void takenAndPaidAddTheirBitOnlyWhereItIsMissing() {
        for (int take = 0; take < 4; take++) {
            // Saves 客0 to 客3 with take 0 to 3 on successive earlier days, so list positions 0 to 3
            // match those take values.
            order(-take, "2026-03-31", "客" + take, "苹果", 1, take);
        }
        order(-5, "2026-03-31", "客x", "苹果", 1, 0);
        ListView list = openTab(R.id.navigation_all, R.id.list_view_all);
        for (int p = 0; p < 4; p++) {
            tap(list, p);
        }
        menu().performIdentifierAction(R.id.menu_all_right_get, 0);
        // get adds 2 only where it is missing: 0→2, 1→3, 2→2, 3→3. 客x was never checked, so it
        // stays 0.
        assertEquals(Arrays.asList(2, 3, 2, 3, 0), takes());
        assertEquals(Tool.k_TakeStateIcon[3], text(row(list, 1), R.id.eventAllState));
        menu().performIdentifierAction(R.id.menu_all_right_pay, 0);
        // pay adds 1 in the same way, giving 3 for every order still checked. This shows the
        // checks remain after the get item.
        assertEquals(Arrays.asList(3, 3, 3, 3, 0), takes());
    }

    private List<Integer> takes() {
        List<Integer> result = new ArrayList<>();
        for (String name : new String[]{"客0", "客1", "客2", "客3", "客x"}) {
            result.add(event(name).iTake);
        }
        return result;
    }

    private EventObject event(String name) {
        // The search can return orders whose name only contains the given text, so an exact name
        // match is required. A null result tells the delete assertions the order is gone.
        for (Object o : helper.searchEventData(db, name)) {
            if (((EventObject) o).strName.equals(name)) {
                return (EventObject) o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- Ware (job 20)

    private void threeWares() {
        Tool.getInstance().saveWare(helper, db, "苹果", 5, 1, "红富士", 0);
        Tool.getInstance().saveWare(helper, db, "梨", 3, 1, "", 0);
        // The third argument is 1 for wares on sale and 0 for wares taken off. The fourth is
        // searchable text: the search for 红富士 below finds 苹果.
        Tool.getInstance().saveWare(helper, db, "西瓜", 8, 0, "", 0);
    }

    @Test
    public void wareTabSwitchesSearchesTakesOffDeletesAndEdits() {
        threeWares();
        ListView list = openTab(R.id.navigation_ware, R.id.list_view_ware);
        // With the switch off, only wares on sale are listed, so 西瓜 is left out.
        assertEquals(Arrays.asList("梨", "苹果"), column(list, R.id.wareName));

        Switch sw = wareSwitch();
        sw.performClick();
        idle();
        // Turning the switch on lists all three wares.
        assertEquals(Arrays.asList("梨", "苹果", "西瓜"), column(list, R.id.wareName));
        search(R.id.searchWare, "红富士", list, 1);
        search(R.id.searchWare, "", list, 3);
        sw.performClick();
        idle();
        assertEquals(Arrays.asList("梨", "苹果"), column(list, R.id.wareName));

        // Row 1 is 苹果. Tapping it starts the ware edit screen, which the test opens from that
        // intent.
        tap(list, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WareEditActivity.class.getName(), intent.getComponent().getClassName());
        WareEditActivity edit = Robolectric.buildActivity(WareEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.tfWarePrice)).setText("6");
        edit.findViewById(R.id.btnWareSave).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(6.0, helper.getOneWare(db, "苹果").dPrice, 0);
        // The open list shows the new price without the test rebuilding the tab.
        assertEquals("6.00", text(row(list, 1), R.id.warePrice));

        // 下架 sets 梨's state to 0. With the switch off, it drops out of the list.
        swipeAndPress(list, 0, "下架");
        assertEquals(0, helper.getOneWare(db, "梨").iState);
        assertEquals(Arrays.asList("苹果"), column(list, R.id.wareName));
        swipeAndPress(list, 0, "删除");
        assertNull(helper.getOneWare(db, "苹果"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void clearedWareSearchWithTheSwitchOffShowsOnlyWaresOnSale() {
        threeWares();
        ListView list = openTab(R.id.navigation_ware, R.id.list_view_ware);
        // Even with the switch off, the search finds the off-sale 西瓜, and its row is labeled 下架.
        search(R.id.searchWare, "西", list, 1);
        assertEquals("下架", text(row(list, 0), R.id.wareState));
        search(R.id.searchWare, "", list, 2);
        // Clearing the search returns to the on-sale wares only, not all three.
        assertEquals(Arrays.asList("梨", "苹果"), column(list, R.id.wareName));
        // The swipe acts on row 0 of the restored list, 梨, which leaves only 苹果.
        swipeAndPress(list, 0, "下架");
        assertEquals(Arrays.asList("苹果"), column(list, R.id.wareName));
    }

    private Switch wareSwitch() {
        // The switch lives in the action view of a menu item and is found by its tag.
        return (Switch) menu().findItem(R.id.menu_ware_app_bar_switch).getActionView().findViewWithTag("ware_switch");
    }

    // ---------------------------------------------------------------- People (job 21)

    private void threePeople() {
        Tool.getInstance().savePeople(helper, db, "张三", "1-101", "", "", 0);
        Tool.getInstance().savePeople(helper, db, "李四", "3-202", "", "", 0);
        Tool.getInstance().savePeople(helper, db, "王五", "2-303", "", "", 0);
    }

    @Test
    public void peopleTabSearchesSortsDeletesAndEdits() {
        threePeople();
        ListView list = openTab(R.id.navigation_people, R.id.list_view_people);
        // With no sort chosen, people are listed in the order they were saved.
        assertEquals(Arrays.asList("张三", "李四", "王五"), column(list, R.id.peopleName));
        // Only 王五's live, 2-303, contains 2-; 李四's 3-202 contains -2, not 2-.
        search(R.id.search, "2-", list, 1);
        assertEquals("王五", text(row(list, 0), R.id.peopleName));
        search(R.id.search, "", list, 3);

        menu().performIdentifierAction(R.id.menu_people_right_live, 0);
        // Sorting by live gives 1-101, 2-303, 3-202, that is 张三, 王五, 李四.
        assertEquals(Arrays.asList("张三", "王五", "李四"), column(list, R.id.peopleName));
        menu().performIdentifierAction(R.id.menu_people_right_name, 0);
        assertEquals(Arrays.asList("李四", "王五", "张三"), column(list, R.id.peopleName));

        // After the name sort, row 1 is 王五.
        swipeAndPress(list, 1, "删除");
        assertNull(helper.getOnePeople(db, "王五"));
        assertEquals(Arrays.asList("李四", "张三"), column(list, R.id.peopleName));

        tap(list, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PeopleEditActivity.class.getName(), intent.getComponent().getClassName());
        PeopleEditActivity edit = Robolectric.buildActivity(PeopleEditActivity.class, intent).setup().get();
        // Deleting from the edit screen also removes the row from Home's open list.
        edit.findViewById(R.id.btnPeopleDel).performClick();
        idle();
        assertNull(helper.getOnePeople(db, "李四"));
        assertEquals(Arrays.asList("张三"), column(list, R.id.peopleName));
    }

    @Test
    public void recreatedWareAndPeopleTabsListEachRowOnce() {
        threeWares();
        threePeople();
        openTab(R.id.navigation_ware, R.id.list_view_ware);
        // Recreating the activity rebuilds the tab. The list is looked up again on the new
        // activity, and each ware must appear once.
        activity = controller.recreate().get();
        assertEquals(Arrays.asList("梨", "苹果"), column(shownList(R.id.list_view_ware), R.id.wareName));
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).findViewById(R.id.navigation_people).performClick();
        idle();
        activity = controller.recreate().get();
        assertEquals(Arrays.asList("张三", "李四", "王五"), column(shownList(R.id.list_view_people), R.id.peopleName));
    }

    // ---------------------------------------------------------------- receivers

    @Test
    public void receiversReplaceAndDeleteInTheSearchedList() {
        threeWares();
        threePeople();
        ListView wares = openTab(R.id.navigation_ware, R.id.list_view_ware);
        // With the switch off, 果 matches only 苹果, so the searched list has one row.
        search(R.id.searchWare, "果", wares, 1);
        tap(wares, 0);
        WareEditActivity wareEdit = Robolectric.buildActivity(WareEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        wareEdit.findViewById(R.id.btnWareDel).performClick();
        idle();
        // Deleting from the edit screen empties the searched list, not just the full one.
        assertEquals(0, wares.getAdapter().getCount());

        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).findViewById(R.id.navigation_people).performClick();
        idle();
        ListView people = activity.findViewById(R.id.list_view_people);
        search(R.id.search, "张", people, 1);
        tap(people, 0);
        PeopleEditActivity peopleEdit = Robolectric.buildActivity(PeopleEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) peopleEdit.findViewById(R.id.tfLive)).setText("9-909");
        peopleEdit.findViewById(R.id.btnPeopleSave).performClick();
        idle();
        // The edited live shows in the searched list's row and is saved to the database.
        assertEquals("9-909", text(row(people, 0), R.id.peopleLive));
        assertEquals("9-909", helper.getOnePeople(db, "张三").strLive);
    }

    // ---------------------------------------------------------------- helpers

    private ListView openTab(int tab, int listId) {
        // The controller is kept so a test can recreate the activity later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).findViewById(tab).performClick();
        idle();
        return shownList(listId);
    }

    private ListView shownList(int listId) {
        return MainActivityTest.shownFragment(activity).getView().findViewById(listId);
    }

    private Menu menu() {
        return shadowOf(activity).getOptionsMenu();
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs every task due within that time,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void search(int searchId, String text, ListView list, int expectedRows) {
        ((SearchView) activity.findViewById(searchId)).setQuery(text, false);
        // The filter works on its own thread and posts its result.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != expectedRows; i++) {
            LockSupport.parkNanos(20_000_000L);
            idle();
        }
        assertEquals(expectedRows, list.getAdapter().getCount());
    }

    private static void tap(ListView list, int position) {
        // getChildAt counts from the first visible row, so the position is shifted by that before
        // the view is looked up.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Swipes the row to the left the way a finger does, then presses the menu button with that title. */
    private static void swipeAndPress(ListView list, int position, String title) {
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        // The gesture stays on the middle height of the row and starts at 80% of the list width.
        float y = child.getTop() + child.getHeight() / 2f;
        float x = list.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 60, y, 0));
        // Down, then 60 px left at 20 ms, then release 150 px left at 40 ms; all three events
        // share the down time as their start.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - 150, y, 0));
        // Only a button that is shown counts, so a menu the swipe failed to open is not pressed.
        TextView button = findShown(child, title);
        assertTrue(title + " shown", button != null);
        button.performClick();
        idle();
    }

    private static TextView findShown(View view, String title) {
        // Searches depth first and returns the first shown TextView whose text equals the title;
        // contentEquals compares the CharSequence without converting it to a String.
        if (view instanceof TextView && view.isShown() && title.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findShown(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row as the list builds it. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row, not a recycled one.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of each row's view with the first of the ids the row has. */
    private static List<String> column(ListView list, int... ids) {
        List<String> result = new ArrayList<>();
        // Walks the adapter's count, not the laid-out children, so rows outside the screen are
        // included too.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            View row = row(list, p);
            for (int id : ids) {
                if (row.findViewById(id) != null) {
                    result.add(text(row, id));
                    break;
                }
            }
        }
        return result;
    }
}
