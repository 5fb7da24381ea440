/*
 * Robolectric tests of the backup, restore and export items in Home's options menu. setUp fills
 * all four tables, then starts MainActivity. Each test runs a menu item, reads the CSV files
 * written to the Downloads folder, or compares rows() snapshots taken before a wipe and after a
 * restore.
 */
package cn.lanbetra.communitygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.view.Menu;
import android.view.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

/** Job 13: backup, export and restore as CSV files in Downloads, from Home's menu. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * rows() walks the tables in this order, so two snapshots line up only while this array is
     * unchanged.
     */
    static final String[] TABLES = {"PeopleTable", "WareTable", "EventTable", "StockEventTable"};
    DBHelper helper;
    SQLiteDatabase db;
    MainActivity activity;

    @Before
    public void setUp() {
        // Registered before anything writes, so the CSV files land in a folder that download() can
        // read.
        MediaStoreStandIn.register();
        Application app = RuntimeEnvironment.getApplication();
        // Granted here; one test denies it again to show that writing does not depend on it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        helper = new DBHelper(app);
        db = helper.getWritableDatabase();
        Tool tool = Tool.getInstance();
        // Two people, two wares, three events and two stock rows are seeded here, nine undeleted
        // rows in all, which the first test checks.
        tool.savePeople(helper, db, "张三", "5-302", "138", "老客", 0);
        tool.savePeople(helper, db, "李四", "7#101", "", "", 0);
        tool.saveWare(helper, db, "苹果", 5, 1, "", 0);
        tool.saveWare(helper, db, "香蕉", 3.5, 0, "进口", 0);
        tool.saveEvent(helper, db, 1000, "2026-12-01", "张三", "苹果", 2, 5, 10, "", 1, 0);
        tool.saveEvent(helper, db, 2000, "2026-12-01", "李四", "香蕉", 3, 3.5, 10.5, "少放", 0, 0);
        EventObject edited = new EventObject();
        edited.dTime = 3000;
        edited.dTimeEdit = 3500;
        edited.strGroup = "2026-12-01";
        edited.strName = "李四";
        edited.strWare = "苹果";
        edited.dNum = 1;
        edited.dPrice = 5;
        edited.dMoney = 5;
        edited.iTake = 3;
        // Saved through DBHelper directly so that the row keeps its edit time and take value of 3;
        // the restore comparison then covers those columns as well.
        helper.saveEventData(db, edited);
        helper.saveStockData(db, stock(4000, "苹果", 100, 80, 0));
        helper.saveStockData(db, stock(5000, "香蕉", 50, 30, 1));
        // The activity is built after seeding so Home loads these rows; the idle call then runs
        // the work it posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a stock row whose name is the ware, under one shared group string.
     */
    static EventObject stock(long dTime, String ware, double money, double price, int iTake) {
        EventObject obj = new EventObject();
        obj.dTime = dTime;
        obj.strGroup = "2026-12";
        obj.strName = ware;
        obj.strWare = ware;
        obj.dMoney = money;
        obj.dPrice = price;
        obj.iTake = iTake;
        return obj;
    }

    Menu menu() {
        return shadowOf(activity).getOptionsMenu();
    }

    void select(int id) {
        // Runs the item as a tap would, then idles the looper so any work the handler posted
        // finishes before the asserts.
        menu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (String table : TABLES) {
            // iDel = 0 hides soft-deleted rows, and ORDER BY 1 sorts on the first column, so
            // snapshots compare in a fixed order. Each row becomes the table name followed by its
            // column texts, joined with "|".
            try (Cursor c = db.rawQuery("SELECT * FROM " + table + " WHERE iDel = 0 ORDER BY 1", null)) {
                while (c.moveToNext()) {
                    StringBuilder row = new StringBuilder(table);
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        row.append('|').append(c.getString(i));
                    }
                    rows.add(row.toString());
                }
            }
        }
        return rows;
    }

    static String download(String name) throws Exception {
        // The file name must match exactly what the app writes, including the Chinese prefix.
        File file = new File(MediaStoreStandIn.folder(Environment.DIRECTORY_DOWNLOADS), name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void backupThenRestoreIntoEmptyDatabaseBringsEveryRowBack() throws Exception {
        List<String> before = rows();
        // Nine rows: 2 people, 2 wares, 3 events and 2 stock rows.
        assertEquals(9, before.size());

        select(R.id.menu_home_right_backup);
        for (String name : new String[]{"团长帮顾客.csv", "团长帮商品.csv", "团长帮团购.csv", "团长帮账本.csv"}) {
            assertTrue(name, download(name).length() > 0);
        }
        // Config row 0 holds the backup time in the shape "MM-dd HH:mm", which the regex checks.
        String time = helper.getOneConfig(db, 0).strValue;
        assertTrue(time, time.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Opening the overflow prepares the menu again, which shows the backup time.
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu());
        assertEquals("数据备份" + time, menu().findItem(R.id.menu_home_right_backup).getTitle().toString());

        for (String table : TABLES) {
            // A null where clause deletes every row, soft-deleted ones included, so the restore
            // starts from empty tables.
            db.delete(table, null, null);
        }
        assertEquals(0, rows().size());
        select(R.id.menu_home_right_import);
        // List equality means every column of every row came back, in the same order.
        assertEquals(before, rows());
    }

    @Test
    public void exportWritesTheShownListNamedAfterTheGroup() throws Exception {
        // The 取货 filter is picked from the show popup; the export then writes two of the group's
        // three events, which proves it writes the shown list and not the whole group.
        activity.findViewById(R.id.btnShow).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_show_take_no));

        select(R.id.menu_home_right_export);
        // Numbers are written as Java double text ("2.0"), blanks stay empty between commas, and
        // lines end in CRLF.
        assertEquals(Arrays.asList("取货,付款,房号,名字,商品,数量,单价,备注",
                        ",,5-302,张三,苹果,2.0,5.0,", ",,7#101,李四,香蕉,3.0,3.5,少放"),
                Arrays.asList(download("团长帮2026-12-01.csv").split("\r\n")));
    }

    /**
     * Shared by the tests below, not a test itself: back up, wipe every table, restore, and expect
     * the same snapshot.
     */
    void backupWipeAndRestoreKeepsEveryRow() {
        List<String> before = rows();
        select(R.id.menu_home_right_backup);
        for (String table : TABLES) {
            db.delete(table, null, null);
        }
        select(R.id.menu_home_right_import);
        assertEquals(before, rows());
    }

    @Test
    public void namesAndRemarksWithCommasQuotesAndLineBreaksComeBackWhole() {
        Tool tool = Tool.getInstance();
        // Commas, double quotes and a line break inside fields must survive CSV quoting on the way
        // out and back.
        tool.savePeople(helper, db, "王五,小王", "9-1", "", "说\"好\",\n周末取", 0);
        tool.saveWare(helper, db, "梨,大", 4, 1, "", 0);
        tool.saveEvent(helper, db, 6000, "2026-12-01", "王五,小王", "梨,大", 1, 4, 4, "不要\"烂的\",谢谢", 0, 0);
        backupWipeAndRestoreKeepsEveryRow();
    }

    @Test
    public void backupAndExportWriteWithoutTheLegacyStoragePermission() throws Exception {
        // Android 13 and later never grant it to an app that targets 33; MediaStore needs none.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Export must still write with the permission denied; the backup and restore cycle
        // follows.
        select(R.id.menu_home_right_export);
        assertTrue(download("团长帮2026-12-01.csv").startsWith("取货,付款"));
        backupWipeAndRestoreKeepsEveryRow();
    }

    @Test
    public void backupBelowAndroid10WritesIntoDownloadsAndRestores() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to P so the code takes its path for releases below Android 10; the
        // finally block restores it for later tests in the same JVM.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            backupWipeAndRestoreKeepsEveryRow();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void restoreWithNoFilesLeavesTheDatabaseAsItWas() {
        List<String> before = rows();
        // With no backup files present, restore must change no row.
        select(R.id.menu_home_right_import);
        assertEquals(before, rows());
    }
}
