/*
 * Drives the Home tab of MainActivity under Robolectric against a seeded SQLite database, then
 * checks the Tool, DBHelper and comparator rules directly. setUp writes two people and five orders
 * before each test, and start() builds the activity afterwards so the tab loads that data. The
 * helpers reach the shown fragment's view model, build list rows through the adapter, fire popup
 * menu items and swipe rows. UI tests must call start() first and idle the main looper after any
 * click that posts work, before asserting.
 */
package cn.lanbetra.communitygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.lanbetra.communitygroup.OBJ.ConfigObject;
import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.StrComparatorUtils;
import cn.lanbetra.communitygroup.Tool.Tool;
import cn.lanbetra.communitygroup.ui.home.HomeFragment;
import cn.lanbetra.communitygroup.ui.home.HomeViewModel;

/** Jobs 2, 3, 9, 10, 11 and 12 on the Home tab, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Group keys; G2 sorts after G1, and the tab opens on it, as the first test expects.
     */
    static final String G1 = "2026-12-01", G2 = "2026-12-02";
    final Tool tool = Tool.getInstance();
    DBHelper helper;
    /**
     * One writable handle shared by setUp, the helper calls and the asserts, so the activity and
     * the test read the same rows.
     */
    SQLiteDatabase db;
    /**
     * Kept so a test can tear the activity down and call start() again, which replaces both
     * fields.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    // Two people, one order in group G1 and four in the newer group G2: iTake 1 (paid), 0, 2 (taken), 3 (both).
    @Before
    public void setUp() {
        helper = new DBHelper(RuntimeEnvironment.getApplication());
        db = helper.getWritableDatabase();
        // The building comes from the address: "5-302" turns up as building "5" in aryLive, and
        // the whole "7#101" is shown in the row's address field.
        tool.savePeople(helper, db, "张三", "5-302", "", "", 0);
        tool.savePeople(helper, db, "李四", "7#101", "", "", 0);
        // Arguments after the group and name are ware, count, unit price and money (count times
        // price, 2*5=10), a remark, then iTake. The distinct times let take() find each order
        // again.
        tool.saveEvent(helper, db, 1000, G1, "张三", "苹果", 2, 5, 10, "", 0, 0);
        tool.saveEvent(helper, db, 2000, G2, "张三", "苹果", 1, 5, 5, "", 1, 0);
        tool.saveEvent(helper, db, 3000, G2, "张三", "香蕉", 2, 3, 6, "", 0, 0);
        tool.saveEvent(helper, db, 4000, G2, "李四", "香蕉", 3, 3, 9, "", 2, 0);
        tool.saveEvent(helper, db, 5000, G2, "李四", "苹果", 1, 5, 5, "", 3, 0);
    }

    void start() {
        // setup() runs the activity up to resumed, and idling the looper flushes the posted work
        // that fills the list.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    HomeViewModel model() {
        // A provider scoped to the shown HomeFragment hands back the fragment's own HomeViewModel,
        // so aryShow and aryLive are what the screen uses.
        return new ViewModelProvider((HomeFragment) MainActivityTest.shownFragment(activity)).get(HomeViewModel.class);
    }

    ListView list() {
        return activity.findViewById(R.id.list_view);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    String row(int position, int id) {
        // Builds a fresh row from the adapter with no recycled view, so it works for rows that are
        // not laid out. The id must belong to a TextView.
        return text(list().getAdapter().getView(position, null, list()), id);
    }

    /**
     * Depth-first search for the first TextView whose text equals the title; a Button is a
     * TextView, so this finds menu buttons. Returns null when nothing matches.
     */
    static View find(View view, String title) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(title)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void popup(int button, int item) {
        // The listener is called directly with the item looked up by id, rather than tapping the
        // shown menu, and the looper is then idled so the reload has run.
        activity.findViewById(button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
    }

    String takes() {
        StringBuilder s = new StringBuilder();
        // Joins iTake in aryShow order. With every order shown this gives "1023", the G2 orders
        // oldest first, while the screen lists them newest on top.
        for (EventObject e : model().aryShow) {
            s.append(e.iTake);
        }
        return s.toString();
    }

    // Swipes the row sideways the way a finger does, then taps the button of its menu.
    void swipeAndTap(int position, String title) {
        ListView list = list();
        // The child index is relative to the first visible row, so the position has to be on
        // screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Starts 10px inside the right edge, at the row's vertical middle, then drags 300px left
        // over 100ms and lifts.
        float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 300, y, 0));
        View button = find(row, title);
        // The menu button has to be visible after the swipe before it can be tapped.
        assertTrue(title, button.isShown());
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    List<EventObject> orders(Object list) {
        return (List<EventObject>) list;
    }

    int take(long dTime) {
        // Reads iTake back from the database through the long overload, so the check does not
        // depend on what the list shows.
        return orders(helper.getEventData(db, 0L)).stream().filter(e -> e.dTime == dTime).findFirst().get().iTake;
    }

    @Test
    public void opensNewestGroupNewestOnTopAndReloadsATypedGroupAfter800ms() {
        start();
        TextView group = activity.findViewById(R.id.editTextGroup);
        assertEquals(G2, group.getText().toString());
        assertEquals(4, list().getCount());
        // Columns: state mark, taken mark, paid mark, name, ware, count, money, remark. Only the
        // top row of each person shows the unpaid total. The second person's apple is paid, so
        // only the banana's 9.00 counts. For the first person the banana's 6.00 is unpaid and the
        // paid apple drops out.
        String[][] rows = {{"👌", "取", "付", "李四", "苹果", "1.00", "5.00元", "待付:9.00元 "},
                {"⚠️", "取", "", "李四", "香蕉", "3.00", "9.00元", ""},
                {"‼️", "", "", "张三", "香蕉", "2.00", "6.00元", "待付:6.00元 "},
                {"🎁", "", "付", "张三", "苹果", "1.00", "5.00元", ""}};
        int[] ids = {R.id.eventState, R.id.eventTake, R.id.eventPay, R.id.eventName, R.id.eventWare, R.id.eventNum,
                R.id.eventMoney, R.id.eventRemark};
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < ids.length; c++) {
                assertEquals(rows[r][c], row(r, ids[c]));
            }
        }
        assertEquals("7#101", row(0, R.id.eventLive));

        group.setText(G1);
        // The typed group reloads only after 800ms of quiet: at 799ms the four G2 rows remain, and
        // one more millisecond switches to G1's single row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
        assertEquals(4, list().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, list().getCount());
        assertEquals("待付:10.00元 ", row(0, R.id.eventRemark));
        // The typed group is saved as config 1, and aryLive only holds building "5", because G1
        // only has an order from the person living there.
        assertEquals(G1, helper.getOneConfig(db, 1).strValue);
        assertEquals("5", model().aryLive.get(0).strValue);
        assertEquals(1, model().aryLive.size());
    }

    @Test
    @Config(qualifiers = "h891dp") // a phone's height, so all four rows are on screen
    public void swipeMenuShowsTheUnpaidBillAndSetsPaidAndTaken() {
        start();
        // Row 2 is the unpaid banana at time 3000. Paid sets iTake to 1, and taken then adds its
        // bit, giving 3 rather than 2.
        swipeAndTap(2, "已付款");
        assertEquals(1, take(3000));
        assertEquals("付", row(2, R.id.eventPay));
        swipeAndTap(2, "已取货");
        assertEquals(3, take(3000));
        assertEquals("取", row(2, R.id.eventTake));

        // The bill lists only the person's unpaid orders: the banana, 3*3=9. The paid apple is
        // left out. The positive button copies the lines with a greeting line in front.
        swipeAndTap(0, "账单");
        AlertDialog bill = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("李四", shadowOf(bill).getTitle().toString());
        assertEquals(Arrays.asList("香蕉     3.00*3.00=9.00元", "您共计需付款:     9.00元"),
                Arrays.asList(shadowOf(bill).getItems()).stream().map(Object::toString).toList());
        bill.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("亲爱的李四:\n香蕉     3.00*3.00=9.00元\n您共计需付款:     9.00元", clipboard.getText().toString());
    }

    @Test
    public void clearEmptiesTheShownListAndLeavesTheDatabase() {
        start();
        // Clear only empties the shown list; the database still holds all four G2 orders.
        popup(R.id.btnEventAdd, R.id.menu_add_clear);
        assertEquals(0, list().getCount());
        assertEquals(4, helper.getEventData(db, G2).size());
    }

    @Test
    public void showFiltersPickOrdersByTheTakeAndPayBits() {
        start();
        int[] items = {R.id.menu_show_all, R.id.menu_show_take, R.id.menu_show_take_no, R.id.menu_show_pay,
                R.id.menu_show_pay_no, R.id.menu_show_all_no};
        // Each pattern filters "1023" by the two bits. Taken (bit 2) keeps 2 and 3, not taken
        // keeps 1 and 0, paid (bit 1) keeps 1 and 3, unpaid keeps 0 and 2, and the last item keeps
        // all but 3.
        String[] shown = {"1023", "23", "10", "13", "02", "102"};
        String[] titles = activity.getResources().getStringArray(R.array.btn_show_title);
        for (int i = 0; i < items.length; i++) {
            popup(R.id.btnShow, items[i]);
            assertEquals(titles[i], shown[i], takes());
            assertEquals(titles[i], ((Button) activity.findViewById(R.id.btnShow)).getText().toString());
            // The index of the chosen item is saved as config 1's iValue, and the button shows the
            // title at the same index.
            assertEquals(i, helper.getOneConfig(db, 1).iValue);
        }
    }

    @Test
    public void showAndSortAreRestoredOnTheNextStartAndTheBuildingDialogFilters() {
        start();
        popup(R.id.btnShow, R.id.menu_show_pay_no);
        popup(R.id.btnEventSort, R.id.menu_sort_live);
        // A full teardown, so the next start() must restore show and sort from the database, not
        // from live objects.
        controller.pause().stop().destroy();

        start();
        assertEquals("未付", ((Button) activity.findViewById(R.id.btnShow)).getText().toString());
        assertEquals("居住", ((Button) activity.findViewById(R.id.btnEventSort)).getText().toString());
        // Unpaid still keeps iTake 0 and 2, but sorting by building turns the default "02" into
        // "20" and puts the building-5 person on top.
        assertEquals("20", takes());
        assertEquals("张三", row(0, R.id.eventName));

        activity.findViewById(R.id.btnLive).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView buildings = dialog.findViewById(R.id.list_view_live);
        assertEquals(2, buildings.getChildCount());
        Button select = dialog.findViewById(R.id.btn_livealert_cancel);
        // The select button toggles: the first click checks every building and relabels itself,
        // and the second clears them all.
        select.performClick();
        assertEquals("全不选", select.getText().toString());
        select.performClick();
        assertEquals("全选", select.getText().toString());
        CheckBox five = (CheckBox) buildings.getChildAt(0).findViewById(R.id.live_checkBox);
        assertEquals("5", five.getText().toString());
        assertFalse(five.isChecked());
        // With only building 5 checked, and the unpaid filter still on, one order is left: that
        // building's unpaid banana.
        five.performClick();
        dialog.findViewById(R.id.btn_livealert_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list().getCount());
        assertEquals("香蕉", row(0, R.id.eventWare));
        assertEquals("张三", row(0, R.id.eventName));
    }

    @Test
    public void aTypedGroupShowsAllOrdersAndTheBuildingDialogKeepsShowingAll() {
        start();
        popup(R.id.btnShow, R.id.menu_show_take);
        assertEquals("23", takes());
        ((TextView) activity.findViewById(R.id.editTextGroup)).setText(G2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("全部", ((Button) activity.findViewById(R.id.btnShow)).getText().toString());
        assertEquals(4, list().getCount());
        activity.findViewById(R.id.btnLive).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the building dialog without changes keeps all four rows.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_livealert_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, list().getCount());
    }

    @Test
    public void statisticsDialogShowsTotalsAndCopiesThePerWareLines() {
        start();
        activity.findViewById(R.id.btnInfo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("统计信息", shadowOf(dialog).getTitle().toString());
        // 4 orders; 1+2+3+1=7 items; 5+6+9+5=25.00 money.
        assertEquals("4条团购 7件商品 25.00元", shadowOf(dialog).getItems()[0].toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the per-ware counts (apple 1+1, banana 2+3). They are compared as a
        // set, so their order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("苹果 : 2.0", "香蕉 : 5.0")),
                new HashSet<>(Arrays.asList(clipboard.getText().toString().split("\n"))));
    }

    @Test
    public void imageButtonSavesTheListAsOneLongImageThroughMediaStore() {
        // Must run before start() so the activity's image writes land in a readable folder.
        MediaStoreStandIn.register();
        start();
        // The first click runs with no stored QR and gives image1; after a 40x40 QR is stored, the
        // second click gives image2.
        activity.findViewById(R.id.btnSaveImg).performClick();
        helper.insertImage(db, "QR", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.btnSaveImg).performClick();
        ShadowLooper.idleMainLooper();
        File dir = MediaStoreStandIn.folder(Environment.DIRECTORY_PICTURES);
        Bitmap plain = BitmapFactory.decodeFile(new File(dir, "image1.jpg").getPath());
        Bitmap withQr = BitmapFactory.decodeFile(new File(dir, "image2.jpg").getPath());
        int width = list().getMeasuredWidth();
        assertEquals(width, plain.getWidth());
        // Taller than four on-screen rows, so the whole list is drawn, not just the visible part.
        assertTrue(plain.getHeight() > 4 * list().getChildAt(0).getHeight());
        // The stored payment QR, scaled to the list's width, goes on top.
        assertEquals(plain.getHeight() + width, withQr.getHeight());
        assertEquals("保存成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // Rules the jobs rest on.

    static EventObject event(String name, int iTake, double money) {
        // Only the fields the money rule reads are set.
        EventObject e = new EventObject();
        e.strName = name;
        e.iTake = iTake;
        e.dMoney = money;
        return e;
    }

    @Test
    public void peopleTotalSumsTheUnpaidOrdersOfThePersonsRunOnly() {
        List<EventObject> list = Arrays.asList(event("张三", 0, 1), event("李四", 0, 9), event("张三", 1, 5),
                event("张三", 0, 6), event("张三", 2, 4));
        assertEquals(10, tool.getPeopleTotalMoney(0, list), 0.001);
        assertEquals(6, tool.getPeopleTotalMoney(1, list), 0.001);
        assertEquals(0, tool.getPeopleTotalMoney(2, list), 0.001);
        assertEquals(9, tool.getPeopleTotalMoney(3, list), 0.001);
        assertEquals(1, tool.getPeopleTotalMoney(4, list), 0.001);
    }

    @Test
    public void groupEndingInBracketTakesThatDayAndTheSixAfterOrBefore() {
        String[] groups = {"2026-11-24", "2026-11-25", "2026-11-30", "2026-12-06", "2026-12-07", "2026-12-08"};
        for (int i = 0; i < groups.length; i++) {
            tool.saveEvent(helper, db, 100 + i, groups[i], "王五", "梨", 1, 1, 1, "", 0, 0);
        }
        // With "(" the group runs from G1 to six days after: the day five after and the day six
        // after are in, the day seven after is out. G2 from setUp joins too.
        assertEquals(Arrays.asList(G1, G2, "2026-12-06", "2026-12-07"), groupsOf(G1 + "("));
        // With ")" it runs from six days before up to G1; the day seven before is out.
        assertEquals(Arrays.asList("2026-11-25", "2026-11-30", G1), groupsOf(G1 + ")"));
    }

    List<String> groupsOf(String group) {
        // Distinct and sorted, so the result does not depend on the query's row order.
        return orders(helper.getEventData(db, group)).stream().map(e -> e.strGroup).distinct().sorted().toList();
    }

    @Test
    public void statisticsCountOrdersItemsMoneyPerWareAndPerBuilding() {
        List<EventObject> list = orders(helper.getEventData(db, G2));
        // Clearing the first returned order's building (the apple of count 1, as the asserts show)
        // puts it in the unknown-building section.
        list.get(0).strLiveNum = "";
        list.get(0).strLive = "";
        List<String> lines = tool.statisticsAll(RuntimeEnvironment.getApplication(), list);
        assertEquals("4条团购 7件商品 25.00元", lines.get(0));
        assertEquals(new HashSet<>(Arrays.asList("苹果 : 2.0", "香蕉 : 5.0")), new HashSet<>(lines.subList(1, 3)));
        String all = String.join("\n", lines.subList(3, lines.size()));
        assertTrue(all, all.contains("---------------------未知号楼\n苹果 : 1.00"));
        assertTrue(all, all.contains("---------------------5号楼\n香蕉 : 2.00"));
        // 3 summary lines plus sections: unknown (header and apple), 5 (header and banana), 7
        // (header and two wares), so 3+2+2+3=10.
        assertEquals(10, lines.size());
    }

    @Test
    public void comparatorOrdersNumbersAsNumbersAndChineseByPinyin() {
        List<PeopleObject> people = new ArrayList<>();
        for (double money : new double[]{9, 10, 2.5}) {
            PeopleObject p = new PeopleObject();
            p.dMoney = money;
            people.add(p);
        }
        // Numeric comparison puts 10 first; as text, "9.0" would come before "10.0". Passing true
        // sorts descending here.
        people.sort(new StrComparatorUtils("dMoney", true));
        assertEquals("[10.0, 9.0, 2.5]", people.stream().map(p -> p.dMoney).toList().toString());

        List<ConfigObject> names = new ArrayList<>();
        for (String name : new String[]{"张", "王", "李"}) {
            ConfigObject c = new ConfigObject();
            c.strValue = name;
            names.add(c);
        }
        // false sorts ascending, and Chinese names go by pinyin: li, wang, zhang.
        names.sort(new StrComparatorUtils("strValue", false));
        assertEquals("[李, 王, 张]", names.stream().map(c -> c.strValue).toList().toString());
    }
}
