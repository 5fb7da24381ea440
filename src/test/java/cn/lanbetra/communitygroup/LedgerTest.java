/*
 * Drives the app's sales ledger end to end on a fresh database. setUp saves two people, orders are
 * written through the app's own saveEvent, and ledger rows through saveStockData. Each test then
 * either opens screens through Robolectric and reads their lists and charts, or calls DBHelper's
 * summary queries directly. Screens are reached as a user reaches them, through menu items and
 * clicks, with open() taking the intent the previous screen started. Period strings come from the
 * current clock, so any expectation that depends on whether last month falls in this year is
 * computed rather than fixed.
 */
package cn.lanbetra.communitygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.OBJ.ResObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;
import cn.lanbetra.communitygroup.ui.ranking.PeopleReportFragment;

@RunWith(RobolectricTestRunner.class)
public class LedgerTest {
    /**
     * Milliseconds in one day: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final Date now = new Date();
    /**
     * All period keys come from one clock reading: the year, month1 (now), month0 (one month
     * back), and the order groups group1 and group0 as day-dated strings for those same two dates.
     * The tests relate month and year strings to groups by prefix, through startsWith.
     */
    private final String year = Tool.dateToY(now);
    private final String month1 = Tool.dateToYM(now);
    private final String month0 = Tool.dateToYM(Tool.dateMoveMonth(now, -1));
    private final String group1 = Tool.dateToYMD(now);
    private final String group0 = Tool.dateToYMD(Tool.dateMoveMonth(now, -1));
    private DBHelper helper;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // The two people saved here are the customers that every order helper below refers to by
        // name.
        helper = new DBHelper(RuntimeEnvironment.getApplication());
        db = helper.getWritableDatabase();
        for (String name : new String[]{"张三", "李四"}) {
            PeopleObject p = new PeopleObject();
            p.strName = name;
            helper.savePeopleData(db, p);
        }
    }

    private void order(long time, String group, String name, String ware, double num, double price, int iDel) {
        // The money passed is num × price, so 2 apples at 10 give 20. With iDel 1 the order is
        // saved as deleted, which the totals tests use to check that such orders are left out.
        Tool.getInstance().saveEvent(helper, db, time, group, name, ware, num, price, num * price, "", 0, iDel);
    }

    private void order(long time, String group, String name, String ware, double num, double price) {
        order(time, group, name, ware, num, price, 0);
    }

    /** Last month's group, entered 25 days ago, and this month's group, entered just now. */
    private void twoMonthsOfOrders() {
        // Orders are a second apart, so each has its own time. Last month: 张三 has 1 order, 20
        // money, 2 items; 李四 has 3 orders, 10 + 15 + 5 = 30 money, 5 items. This month: 张三 has 2
        // orders, 50 + 10 = 60 money, 7 items; 李四 has 1 order, 10 money, 2 items. The tests expect
        // each order to count toward the month of its group string, not the month of its
        // 25-day-old time.
        long past = now.getTime() - 25 * DAY, recent = now.getTime() - 60_000;
        order(past, group0, "张三", "苹果", 2, 10);
        order(past + 1000, group0, "李四", "苹果", 1, 10);
        order(past + 2000, group0, "李四", "梨", 3, 5);
        order(past + 3000, group0, "李四", "梨", 1, 5);
        order(recent, group1, "张三", "苹果", 5, 10);
        order(recent + 1000, group1, "张三", "梨", 2, 5);
        order(recent + 2000, group1, "李四", "梨", 2, 5);
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Pops the intent the previous screen started and checks that it targets cls, so this
        // fails when a different screen, or none, was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Through a parcel, as on a device, so extras arrive as copies.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The target is built from the copied intent and taken through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void menu(Activity activity, int id) {
        // Idling first lets pending menu creation run, so the options menu exists. Idling
        // afterwards runs whatever the menu action posted.
        ShadowLooper.idleMainLooper();
        shadowOf(activity).getOptionsMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each ranking row as "rank name amount-or-count", drawn from the top as the list draws them. */
    private static List<String> rankingRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is made fresh from the adapter with no recycled view, so every position is
            // read, not just the rows on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_ranking) + " " + text(row, R.id.tv_ranking_name) + " " + text(row, R.id.tv_ranking_money));
        }
        return rows;
    }

    private static ListAdapter ledgerRows(ListView list) {
        // The list's own adapter wraps each row in a swipe layout, which the delete step uses. The
        // wrapped adapter gives the bare ledger rows and their count.
        return ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static List<Float> ys(ILineDataSet set) {
        List<Float> ys = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Also checks that x runs 1, 2, 3 and so on, so a chart whose first point sits at x =
            // 0 fails here.
            assertEquals(i + 1, set.getEntryForIndex(i).getX(), 0);
            ys.add(set.getEntryForIndex(i).getY());
        }
        return ys;
    }

    @Test
    public void rankingFromPeopleMenuFollowsPeriodsAndOpensTheReport() {
        twoMonthsOfOrders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ranking is reached from the People tab's menu, so that tab is selected first.
        main.findViewById(R.id.navigation_people).performClick();
        menu(main, R.id.menu_people_right_ranking);
        RankingActivity activity = open(main, RankingActivity.class);
        ListView list = activity.findViewById(R.id.listview_ranking);
        TextView date = activity.findViewById(R.id.tv_ranking_date);

        // The screen opens on the year view in money mode. There 张三 has 60, plus last month's 20
        // when last month is still in this year: 80 in March, 60 in January. 李四 stays below either
        // way, with 40 or 10.
        assertEquals(year, date.getText().toString());
        String zhang = String.format("%.2f", 60 + (group0.startsWith(year) ? 20.0 : 0));
        assertEquals("1 张三 " + zhang + "元", rankingRows(list).get(0));

        // Count mode plus the month radio gives this month's order counts. The left arrow then
        // steps back to last month, where 李四's three orders rank first.
        menu(activity, R.id.menu_ranking_num);
        activity.findViewById(R.id.radio_month).performClick();
        assertEquals(month1, date.getText().toString());
        assertEquals(List.of("1 张三 2次", "2 李四 1次"), rankingRows(list));
        activity.findViewById(R.id.btn_ranking_left).performClick();
        assertEquals(month0, date.getText().toString());
        assertEquals(List.of("1 李四 3次", "2 张三 1次"), rankingRows(list));
        // Switching back to money keeps last month: 李四 has 10 + 15 + 5 = 30 and 张三 has 20.
        menu(activity, R.id.menu_ranking_money);
        assertEquals(List.of("1 李四 30.00元", "2 张三 20.00元"), rankingRows(list));

        // Clicking the top row, now 李四, replaces the container with that person's report.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PeopleReportFragment);
        LineChart chart = activity.findViewById(R.id.line_chart_people);
        ILineDataSet set = chart.getData().getDataSets().get(0);
        assertEquals("李四 消费金额", set.getLabel());
        // Six monthly points at x = 1 to 6 end with this month, which is labelled at x = 6. Last
        // month is 30, this month is 10, and the four earlier months are zero.
        assertEquals(List.of(0f, 0f, 0f, 0f, 30f, 10f), ys(set));
        assertEquals(month1, chart.getXAxis().getValueFormatter().getAxisLabel(6, chart.getXAxis()));
        // The report menu switches to order counts: 3 last month and 1 this month.
        menu(activity, R.id.menu_people_report_right_num);
        set = chart.getData().getDataSets().get(0);
        assertEquals("李四 订单数量", set.getLabel());
        assertEquals(List.of(0f, 0f, 0f, 0f, 3f, 1f), ys(set));
    }

    @Test
    public void rankingPeriodStepsAcrossYearEnds() {
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        TextView date = activity.findViewById(R.id.tv_ranking_date);
        View left = activity.findViewById(R.id.btn_ranking_left), right = activity.findViewById(R.id.btn_ranking_right);
        // The arrows step from whatever period text is shown, so setting the text picks the
        // starting point. In year mode, 2024 steps left to 2023.
        date.setText("2024");
        left.performClick();
        assertEquals("2023", date.getText().toString());
        activity.findViewById(R.id.radio_month).performClick();
        // Each entry is the start, the result after left, and the result after right. January must
        // borrow a year, December must carry into the next year, and October checks that 09 keeps
        // its leading zero.
        String[][] steps = {{"2024-01", "2023-12", "2024-02"}, {"2024-12", "2024-11", "2025-01"}, {"2024-10", "2024-09", "2024-11"}};
        for (String[] step : steps) {
            date.setText(step[0]);
            left.performClick();
            assertEquals(step[1], date.getText().toString());
            date.setText(step[0]);
            right.performClick();
            assertEquals(step[2], date.getText().toString());
        }
    }

    @Test
    public void rankingRowsBelowTheTopFollowThePeriodChosenAfterScrolling() {
        long past = now.getTime() - 25 * DAY, recent = now.getTime() - 60_000;
        // Customer k orders k apples at 10 in each month, so both months rank 顾客20 down to 顾客01
        // with money k × 10.
        for (int k = 1; k <= 20; k++) {
            PeopleObject p = new PeopleObject();
            p.strName = String.format("顾客%02d", k);
            helper.savePeopleData(db, p);
            order(past + k * 1000, group0, p.strName, "苹果", k, 10);
            order(recent - k * 1000, group1, p.strName, "苹果", k, 10);
        }
        // This extra 200 in last month only makes 顾客20's total 400 there, against 200 this month.
        // So the progress bars, scaled to the top total, differ between the periods while the
        // lower rows' money does not.
        order(past + 100_000, group0, "顾客20", "梨", 20, 10);
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_ranking);
        activity.findViewById(R.id.radio_month).performClick();
        // Scrolling down before stepping back leaves the top row off screen. The rows checked are
        // the ones laid out after the period change.
        list.setSelection(10);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_ranking_left).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(list.getFirstVisiblePosition() > 0 && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Position p shows customer k = 20 − p, with money k × 10 and progress k × 10 / 400 ×
            // 100, written as k × 100 / 40 in integer arithmetic. Position 1 gives rank 2, 顾客19,
            // 190.00元 and 47; scaled to this month's 200 it would show 95.
            int position = list.getFirstVisiblePosition() + i, k = 20 - position;
            View row = list.getChildAt(i);
            String shown = text(row, R.id.tv_ranking) + " " + text(row, R.id.tv_ranking_name) + " " + text(row, R.id.tv_ranking_money)
                    + " " + ((ProgressBar) row.findViewById(R.id.progress_ranking)).getProgress();
            assertEquals((position + 1) + String.format(" 顾客%02d %.2f元 ", k, k * 10.0) + k * 100 / 40, shown);
        }
    }

    @Test
    public void reportRecreatedAfterAnotherPersonsReportKeepsItsPerson() {
        twoMonthsOfOrders();
        // The first screen's controller is kept so that screen can be recreated later.
        ActivityController<RankingActivity> first = Robolectric.buildActivity(RankingActivity.class).setup();
        RankingActivity second = Robolectric.buildActivity(RankingActivity.class).setup().get();
        // In the default year view, row 0 is 张三 and row 1 is 李四. The first screen opens 张三's
        // report, then the second opens 李四's.
        for (RankingActivity activity : List.of(first.get(), second)) {
            ListView list = activity.findViewById(R.id.listview_ranking);
            int row = activity == second ? 1 : 0;
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            ShadowLooper.idleMainLooper();
        }
        // The test requires the rebuilt first screen to show 张三, not the person opened most
        // recently on the other screen.
        first.recreate();
        ILineDataSet set = ((LineChart) first.get().findViewById(R.id.line_chart_people)).getData().getDataSets().get(0);
        assertEquals("张三 消费金额", set.getLabel());
    }

    @Test
    public void ledgerFromHomeMenuSumsGroupsEditsAddsDeletesAndLoadsMore() {
        twoMonthsOfOrders();
        EventObject old = new EventObject();
        // These are two ledger-only rows, 33 and 40 days back, each in its own day group, with
        // costs 8 and 6 and no sales. The first page does not include them.
        old.dTime = now.getTime() - 33 * DAY;
        old.strGroup = Tool.dateToYMD(new Date(old.dTime));
        old.strWare = old.strName = "运费";
        old.dPrice = 8;
        helper.saveStockData(db, old);
        EventObject older = new EventObject();
        older.dTime = now.getTime() - 40 * DAY;
        older.strGroup = Tool.dateToYMD(new Date(older.dTime));
        older.strWare = older.strName = "胶带";
        older.dPrice = 6;
        helper.saveStockData(db, older);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(main, R.id.menu_home_right_stockup);
        StockupActivity activity = open(main, StockupActivity.class);
        ListView list = activity.findViewById(R.id.list_view_stockup);
        ListAdapter rows = ledgerRows(list);
        // The first page has four rows: this month's group head, its apple row, last month's group
        // head, and a row for showing more.
        assertEquals(4, rows.getCount());
        View head = rows.getView(0, null, list);
        assertEquals(group1, text(head, R.id.stockupGroup));
        // This month's head: sales 50 + 10 + 10 = 70, no cost yet, net 70. The head row also
        // carries its group's pear line, 2 + 2 = 4 items at 20.00元.
        assertEquals("销售:70进货:0 净利:70", text(head, R.id.stockupTotalMoney));
        assertEquals("梨 4.00 20.00元", text(head, R.id.stockupHeadWare) + " " + text(head, R.id.stockupHeadNum) + " " + text(head, R.id.stockupHeadIn));
        View apple = rows.getView(1, null, list);
        assertEquals("苹果 5.00 50.00元", text(apple, R.id.stockupWare) + " " + text(apple, R.id.stockupNum) + " " + text(apple, R.id.stockupIn));
        // Positions on the ListView match the wrapped adapter's, so the item at position 1 is this
        // month's apple row.
        EventObject shown = (EventObject) list.getItemAtPosition(1);
        assertEquals(group1 + " 苹果", shown.strGroup + " " + shown.strWare);
        head = rows.getView(2, null, list);
        assertEquals(group0, text(head, R.id.stockupGroup));
        // Last month's sales are 20 + 10 + 15 + 5 = 50.
        assertEquals("销售:50进货:0 净利:50", text(head, R.id.stockupTotalMoney));
        assertTrue(text(rows.getView(3, null, list), R.id.stockupRemark).startsWith("点击显示更多"));

        // Saving a cost of 30 on the apple row makes this month's cost 30 and net 70 − 30 = 40.
        // The same adapter object shows the change, so the list is refreshed in place.
        list.performItemClick(apple, 1, 1);
        StockupEditActivity edit = open(activity, StockupEditActivity.class);
        ((TextView) edit.findViewById(R.id.tfStockupMoney)).setText("30");
        edit.findViewById(R.id.btnStockupSave).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("销售:70进货:30 净利:40", text(rows.getView(0, null, list), R.id.stockupTotalMoney));

        // Adding from the menu prefills this month's group. Saving a new ware with cost 12 adds a
        // row and brings the cost to 42 and the net to 28.
        menu(activity, R.id.menu_stockup_add);
        edit = open(activity, StockupEditActivity.class);
        assertEquals(group1, text(edit.getWindow().getDecorView(), R.id.tfStockupGroup));
        ((TextView) edit.findViewById(R.id.tfStockupWare)).setText("袋子");
        ((TextView) edit.findViewById(R.id.tfStockupMoney)).setText("12");
        edit.findViewById(R.id.btnStockupSave).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, rows.getCount());
        assertEquals("销售:70进货:42 净利:28", text(rows.getView(0, null, list), R.id.stockupTotalMoney));

        // Row 0 from the outer adapter is the swipe layout. Its second child holds the menu
        // buttons, and the first of them deletes the row at position 0, here the new ware.
        ViewGroup swipeRow = (ViewGroup) list.getAdapter().getView(0, null, list);
        ((ViewGroup) swipeRow.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(4, rows.getCount());
        // Deleting keeps the row in the table and sets iDel to 1, while the list drops it and goes
        // back to four rows.
        try (Cursor c = db.rawQuery("SELECT iDel FROM StockEventTable WHERE strWare = ?", new String[]{"袋子"})) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }

        // Clicking row 3 adds the 33-day-old group, with no sales, cost 8 and net −8. Clicking row
        // 4 then brings in the 40-day-old group at row 5.
        list.performItemClick(rows.getView(3, null, list), 3, 3);
        assertEquals(5, rows.getCount());
        assertEquals(old.strGroup, text(rows.getView(4, null, list), R.id.stockupGroup));
        assertEquals("销售:0进货:8 净利:-8", text(rows.getView(4, null, list), R.id.stockupTotalMoney));
        list.performItemClick(rows.getView(4, null, list), 4, 4);
        assertEquals(6, rows.getCount());
        assertEquals(older.strGroup, text(rows.getView(5, null, list), R.id.stockupGroup));
    }

    @Test
    public void recreatedLedgerLeavesOneReceiverListening() {
        ActivityController<StockupActivity> ledger = Robolectric.buildActivity(StockupActivity.class).setup();
        // Recreating destroys the first instance and builds a second one. Exactly one receiver for
        // the stockup action may remain, so the first instance's registration must be gone.
        ledger.recreate();
        String action = ledger.get().getString(R.string.EXTRA_MESSAGE_STOCKUP);
        int listening = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            listening += w.getIntentFilter().hasAction(action) ? 1 : 0;
        }
        assertEquals(1, listening);
    }

    @Test
    public void ledgerRebuildUpdatesTheExistingWareRowAndKeepsItsCost() {
        twoMonthsOfOrders();
        // The screen is opened before the lookup, because the test expects this month's apple row
        // to exist afterwards.
        Robolectric.buildActivity(StockupActivity.class).setup();
        EventObject apple = helper.getOneStockEvent(db, "苹果", group1);
        // The apple cost is set to 30 and a further 1.5 apples at 10 are ordered before the ledger
        // screen is opened again.
        apple.dPrice = 30;
        helper.saveStockData(db, apple);
        order(now.getTime() - 1000, group1, "李四", "苹果", 1.5, 10);

        Robolectric.buildActivity(StockupActivity.class).setup();
        EventObject updated = helper.getOneStockEvent(db, "苹果", group1);
        // The rebuild must update that same row: same time, money 50 + 15 = 65, quantity 5 + 1.5 =
        // 6.5, and cost still 30. There must still be four rows, one per ware in each of the two
        // groups.
        assertEquals(apple.dTime, updated.dTime);
        assertEquals(65, updated.dMoney, 1e-9);
        assertEquals(6.5, updated.dNum, 1e-9);
        assertEquals(30, updated.dPrice, 0);
        assertEquals(4, helper.getStockCount(db));
    }

    @Test
    public void yearChartFromLedgerMenuShowsTwelveMonthsOfRevenueAndSurplus() {
        twoMonthsOfOrders();
        StockupActivity ledger = Robolectric.buildActivity(StockupActivity.class).setup().get();
        // Cost 30 is put on this month's apples after the ledger has built its rows, so this
        // month's surplus is 70 − 30 = 40.
        EventObject apple = helper.getOneStockEvent(db, "苹果", group1);
        apple.dPrice = 30;
        helper.saveStockData(db, apple);
        menu(ledger, R.id.menu_stockup_year);
        YearActivity activity = open(ledger, YearActivity.class);

        LineData data = ((LineChart) activity.findViewById(R.id.line_chart)).getData();
        assertEquals(2, data.getDataSetCount());
        assertEquals("月流水", data.getDataSets().get(0).getLabel());
        assertEquals("纯收入", data.getDataSets().get(1).getLabel());
        List<Float> revenue = new ArrayList<>(), surplus = new ArrayList<>();
        // There are twelve points, one per month. Calendar.MONTH is 0-based, so month index m sits
        // at x = m + 1, as ys checks.
        for (int m = 0; m < 12; m++) {
            revenue.add(0f);
            surplus.add(0f);
        }
        Calendar c = Calendar.getInstance();
        // Last month counts only when it falls in the same year, as it does in every month but
        // January. Its 50 in sales had no cost, so its surplus is also 50.
        if (group0.startsWith(year)) {
            c.setTime(Tool.dateMoveMonth(now, -1));
            revenue.set(c.get(Calendar.MONTH), 50f);
            surplus.set(c.get(Calendar.MONTH), 50f);
        }
        c.setTime(now);
        revenue.set(c.get(Calendar.MONTH), 70f);
        surplus.set(c.get(Calendar.MONTH), 40f);
        assertEquals(revenue, ys(data.getDataSets().get(0)));
        assertEquals(surplus, ys(data.getDataSets().get(1)));
    }

    @Test
    public void customerTotalsCountOnlyLiveOrdersOfThePeriod() {
        twoMonthsOfOrders();
        // This deleted order of 9 apples this month must not change 张三's totals.
        order(now.getTime(), group1, "张三", "苹果", 9, 10, 1);

        ArrayList<PeopleObject> people = helper.getPeopleData(db);
        helper.getEventData(db, people, month1);
        // The same people list is refilled for each period, and the second result holds only
        // month0's values, with nothing carried over from month1.
        assertEquals("张三 60.0 2 7, 李四 10.0 1 2", totals(people));
        helper.getEventData(db, people, month0);
        assertEquals("张三 20.0 1 2, 李四 30.0 3 5", totals(people));
    }

    private static String totals(List<PeopleObject> people) {
        List<String> s = new ArrayList<>();
        for (PeopleObject p : people) {
            // Each entry is name, money, order count and item count. Money prints through Double's
            // toString, so 60 shows as 60.0.
            s.add(p.strName + " " + p.dMoney + " " + p.iEventNum + " " + p.iWareNum);
        }
        return String.join(", ", s);
    }

    @Test
    public void eventRESGivesQuantityMoneyAndOrderCountOfOnePerson() {
        twoMonthsOfOrders();
        // This deleted order in last month is left out of every result below.
        order(now.getTime(), group0, "李四", "梨", 9, 5, 1);

        ResObject month = helper.getEventRES(db, "李四", month0);
        // Here dRevenue holds the item count 1 + 3 + 1 = 5, dExpenses the money 30, and dSurplus
        // the order count 3. strInfo echoes the period that was asked for.
        assertEquals("5.0 30.0 3.0 " + month0, month.dRevenue + " " + month.dExpenses + " " + month.dSurplus + " " + month.strInfo);
        // A null period sums all of 李四's live orders: 5 + 2 items, 30 + 10 money, and 3 + 1
        // orders.
        ResObject all = helper.getEventRES(db, "李四", null);
        assertEquals("7.0 40.0 4.0", all.dRevenue + " " + all.dExpenses + " " + all.dSurplus);
        // A name with no orders gives zeros.
        ResObject none = helper.getEventRES(db, "王五", month0);
        assertEquals("0.0 0.0 0.0", none.dRevenue + " " + none.dExpenses + " " + none.dSurplus);
    }

    @Test
    public void stockDataRESSumsLiveLedgerRowsOfTheMonth() {
        // Each row is group, money, cost and iDel.
        String[][] rows = {{"2025-03-01", "100", "30", "0"}, {"2025-03-28", "50", "20", "0"},
                {"2025-03-15", "999", "1", "1"}, {"2025-04-01", "7", "0", "0"}};
        // The times only need to be distinct. Each one also goes into the ware name, so every row
        // is its own ware.
        long time = 1_740_000_000_000L;
        for (String[] r : rows) {
            EventObject e = new EventObject();
            e.dTime = time += 1000;
            e.strGroup = r[0];
            e.strWare = e.strName = "货" + time;
            e.dMoney = Double.parseDouble(r[1]);
            e.dPrice = Double.parseDouble(r[2]);
            e.iDel = Integer.parseInt(r[3]);
            helper.saveStockData(db, e);
        }
        ResObject march = helper.getStockDataRES(db, "2025-03");
        // March sums its two live rows: money 100 + 50 = 150, cost 30 + 20 = 50, and surplus 150 −
        // 50 = 100. The deleted 999 and April's 7 are excluded, and a month with no rows gives
        // zeros.
        assertEquals("150.0 50.0 100.0", march.dRevenue + " " + march.dExpenses + " " + march.dSurplus);
        ResObject may = helper.getStockDataRES(db, "2025-05");
        assertEquals("0.0 0.0 0.0", may.dRevenue + " " + may.dExpenses + " " + may.dSurplus);
    }
}
