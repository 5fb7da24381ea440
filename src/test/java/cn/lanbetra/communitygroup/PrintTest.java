/*
 * Tests the label-printing screen that Home's print menu item opens. Before each test, a bonded,
 * enabled Bluetooth device named LabelPrinter is set up and three people are saved. Each test then
 * saves its own orders, opens the screen with openPrint, picks the printer with connect and clicks
 * preview. Only after a successful preview is the print button visible. print() clicks it and
 * rebuilds the drawn labels from the log lines under the LPAPI tag. So the calls must come in
 * order: connect, then preview, then print. The list and money assertions give the expected
 * grouping and unpaid totals as worked examples.
 */
package cn.lanbetra.communitygroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    private static final String GROUP = "2026-05-01";
    private SQLiteDatabase db;
    private DBHelper helper;
    /**
     * Starting value for order timestamps; order() adds 1000 per save, so save order decides list
     * order.
     */
    private long time = 1_700_000_000_000L;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the Bluetooth permissions, so the screen's permission checks pass when it lists
        // and connects devices.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("LabelPrinter");
        shadowOf(adapter).setEnabled(true);
        // This device is the only bonded one, which connect relies on when it reads row 0 of the
        // device list.
        shadowOf(adapter).setBondedDevices(Set.of(device));
        helper = new DBHelper(app);
        db = helper.getWritableDatabase();
        person("Ann", "1-101");
        person("Bob", "2-202");
        person("Cat", "3-303");
    }

    @After
    public void tearDown() {
        helper.close();
    }

    private void person(String name, String live) {
        PeopleObject p = new PeopleObject();
        p.strName = name;
        p.strLive = live;
        helper.savePeopleData(db, p);
    }

    /** Saves an order; later orders stand higher on Home's list, which is the order labels take. */
    private void order(String name, String ware, double num, double price, int take) {
        // Each order gets a timestamp 1000 ms after the previous one, and its money is num ×
        // price, e.g. 3 × 2 = 6 for Ann's Tea.
        Tool.getInstance().saveEvent(helper, db, time += 1000, GROUP, name, ware, num, price, num * price, "", take, 0);
    }

    /** Home's menu 标签打印 with the shown orders. */
    private ActivityController<PrintActivity> openPrint() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so Home has loaded its orders before the menu item is picked, because
        // the print screen works on Home's shown orders.
        ShadowLooper.idleMainLooper();
        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.menu_home_right_print, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Skips started intents that name no component until the explicit intent for the print
        // screen comes up.
        while (intent.getComponent() == null) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(PrintActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PrintActivity> print = Robolectric.buildActivity(PrintActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return print;
    }

    private static void click(PrintActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void connect(PrintActivity a) {
        click(a, R.id.btn_printer);
        // The device list is the newest alert dialog; its row 0, built by its adapter, must show
        // the bonded device's name.
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("LabelPrinter", ((TextView) list.getListView().getAdapter()
                .getView(0, null, list.getListView()).findViewById(R.id.tv_device_name)).getText().toString());
        // Picking row 0 selects the printer; idling lets the screen post the connected state shown
        // on btn_printer.
        shadowOf(list).clickOnItem(0);
        ShadowLooper.idleMainLooper();
    }

    private static String text(PrintActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(PrintActivity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The texts drawn per label, one list per committed job. */
    private static List<List<String>> labels() {
        List<List<String>> labels = new ArrayList<>();
        List<String> label = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LPAPI")) {
            if (item.msg.startsWith("drawText \"")) {
                // The log line starts with drawText followed by a quote, which is 10 characters,
                // so the text runs from index 10 to the next quote: drawText "Ann" yields Ann.
                label.add(item.msg.substring(10, item.msg.indexOf('"', 10)));
            } else if (item.msg.equals("commitJob")) {
                labels.add(label);
                label = new ArrayList<>();
            }
        }
        return labels;
    }

    private static List<List<String>> print(PrintActivity a) {
        // Clears earlier log lines, so only this print's draws are read.
        ShadowLog.clear();
        click(a, R.id.btnPrint);
        return labels();
    }

    @Test
    public void homeMenuPrintsOneLabelPerPersonFromBeginToEnd() {
        order("Cat", "Milk", 1, 4.5, 0);
        order("Bob", "Rice", 2, 3, 0);
        // Saved with take 1, Bob's Eggs stays on his label but is left out of his unpaid total.
        // That total is only Rice, 2 × 3 = 6.00.
        order("Bob", "Eggs", 1, 6, 1);
        order("Ann", "Tea", 3, 2, 0);
        PrintActivity a = openPrint().get();

        connect(a);
        assertEquals("打印机：LabelPrinter\n00:11:22:33:44:55", text(a, R.id.btn_printer));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btnPrint).getVisibility());
        click(a, R.id.btnPreview);
        // Preview computed three label groups (begin 1, end 3) and shows the first, Ann with 3 × 2
        // = 6.00 unpaid.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnPrint).getVisibility());
        assertEquals("Ann", text(a, R.id.textView_name));
        assertEquals("待付:6.00元", text(a, R.id.textView_money));
        assertEquals("1", text(a, R.id.editTextNumber_begin));
        assertEquals("3", text(a, R.id.editTextNumber_end));

        // Labels come out in list order, newest first. Bob's two adjacent orders share one label,
        // with the newer Eggs above Rice.
        assertEquals(List.of(
                List.of("1-101", "Ann", "Tea", "3.00*2.00元", "待付:6.00元"),
                List.of("2-202", "Bob", "Eggs", "1.00*6.00元", "Rice", "2.00*3.00元", "待付:6.00元"),
                List.of("3-303", "Cat", "Milk", "1.00*4.50元", "待付:4.50元")), print(a));
    }

    @Test
    public void dealAryGroupsAdjacentOrdersUpToTheLabelLinesWithTheirUnpaidTotal() {
        order("Ann", "Tea", 1, 2, 0);
        order("Bob", "Rice", 1, 3, 0);
        order("Ann", "Soap", 1, 4, 0);
        order("Ann", "Salt", 1, 5, 1);
        order("Ann", "Jam", 1, 6, 0);
        order("Ann", "Oil", 1, 7, 2);
        // The list runs newest first: Oil, Jam, Salt, Soap (all Ann), Rice (Bob), Tea (Ann). At
        // three wares a label this gives four groups: Ann {Oil, Jam, Salt}, Ann {Soap}, Bob
        // {Rice}, Ann {Tea}.
        PrintActivity a = openPrint().get();
        connect(a);
        click(a, R.id.btnPreview);
        // 30 mm high: three wares a label; Ann's later Tea is not adjacent to her other orders.
        assertEquals("4", text(a, R.id.editTextNumber_end));
        // The first group's unpaid total is Oil 7 plus Jam 6 = 13. Salt, with take 1, is excluded,
        // while Oil with take 2 still counts.
        assertEquals("待付:13.00元", text(a, R.id.textView_money));
        set(a, R.id.editTextNumber_begin, "2");
        set(a, R.id.editTextNumber_end, "4");
        // Begin 2 and end 4 print groups 2 to 4 only, each with its own unpaid total.
        assertEquals(List.of(
                List.of("1-101", "Ann", "Soap", "1.00*4.00元", "待付:4.00元"),
                List.of("2-202", "Bob", "Rice", "1.00*3.00元", "待付:3.00元"),
                List.of("1-101", "Ann", "Tea", "1.00*2.00元", "待付:2.00元")), print(a));
    }

    @Test
    public void beginOutsideTheGroupsPreviewsTheFirstAndPrintsNothing() {
        order("Bob", "Rice", 2, 3, 0);
        order("Ann", "Tea", 3, 2, 0);
        PrintActivity a = openPrint().get();
        connect(a);
        set(a, R.id.editTextNumber_begin, "3");
        click(a, R.id.btnPreview);
        // With only two groups, a begin of 3 is reset to 1 on preview and the first group is
        // shown.
        assertEquals("1", text(a, R.id.editTextNumber_begin));
        assertEquals("Ann", text(a, R.id.textView_name));
        // Both values outside 1..2 print nothing and give the same range message.
        for (String begin : new String[]{"0", "3"}) {
            set(a, R.id.editTextNumber_begin, begin);
            assertEquals(List.of(), print(a));
            assertEquals("起始错误:应在1到2之间", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void actionPaperChecksTheSizeAndFitsLinesToTheHeight() {
        for (String ware : new String[]{"A", "B", "C", "D", "E"}) {
            order("Ann", ware, 1, 1, 0);
        }
        PrintActivity a = openPrint().get();
        connect(a);
        set(a, R.id.editTextPaperW, "9");
        click(a, R.id.btnPreview);
        // A width of 9 mm is below the 10 mm minimum, so preview is refused and the print button
        // stays hidden.
        assertEquals("规格错误:纸张宽和高最小10毫米", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btnPrint).getVisibility());
        set(a, R.id.editTextPaperW, "40");
        set(a, R.id.editTextPaperH, "40");
        click(a, R.id.btnPreview);
        // At 40 × 40 mm, Ann's five one-ware orders fit on one label, so there is a single group
        // and one job prints.
        assertEquals("1", text(a, R.id.editTextNumber_end));
        assertEquals(1, print(a).size());
    }

    @Test
    public void singleModePrintsEveryOrderOnItsOwnLabel() {
        order("Ann", "Tea", 1, 2, 0);
        order("Ann", "Jam", 2, 3, 0);
        PrintActivity a = openPrint().get();
        connect(a);
        // In single mode each order is its own label and the second ware line is hidden, with the
        // newer Jam printed first.
        click(a, R.id.radioButton_single);
        click(a, R.id.btnPreview);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.textView_ware2).getVisibility());
        assertEquals(List.of(
                List.of("1-101", "Ann", "Jam", "2.00*3.00元", "待付:6.00元"),
                List.of("1-101", "Ann", "Tea", "1.00*2.00元", "待付:2.00元")), print(a));
    }

    @Test
    public void leavingSavesPrinterAndPaperForTheNextOpening() {
        order("Ann", "Tea", 1, 2, 0);
        ActivityController<PrintActivity> first = openPrint();
        connect(first.get());
        set(first.get(), R.id.editTextPaperW, "50");
        set(first.get(), R.id.editTextPaperH, "60");
        // Pausing, stopping and destroying the first screen is what the next opening relies on to
        // restore the paper size and printer.
        first.pause().stop().destroy();

        PrintActivity a = openPrint().get();
        assertEquals("50", text(a, R.id.editTextPaperW));
        assertEquals("60", text(a, R.id.editTextPaperH));
        assertEquals("打印机：LabelPrinter\n00:11:22:33:44:55", text(a, R.id.btn_printer));
        click(a, R.id.btnPreview);
        // The restored printer is used without calling connect: preview alone makes the print
        // button visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnPrint).getVisibility());
    }
}
