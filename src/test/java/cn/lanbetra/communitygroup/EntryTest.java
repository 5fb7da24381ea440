/*
 * Robolectric tests that drive the five entry screens from Home's add popup and then check what
 * Home lists, followed by direct tests of the Tool parsing and saving rules those screens use.
 * Helpers open a screen by clicking the add button and a popup item, then build the activity from
 * the intent MainActivity started, so extras reach it as in the app. homeRows reads Home's adapter
 * and also asserts that the database holds the same rows for the shown group. Buttons are found by
 * their visible text, so changing a label breaks the helpers.
 */
package cn.lanbetra.communitygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.lanbetra.communitygroup.OBJ.ConfigObject;
import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.OBJ.WareObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

/** Order entry (issue 4): the five entry screens as Home opens them, and the parsing rules they use. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    // ---------- helpers ----------

    static void idle() {
        // idleFor runs tasks posted with a delay of up to one second as well as those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View home(MainActivity main) {
        return MainActivityTest.shownFragment(main).getView();
    }

    /** Home's add button, then the add_event popup item; gives the screen Home starts. */
    static <T extends Activity> T openFromAdd(MainActivity main, int itemId, Class<T> cls) {
        // The popup's click listener is called directly with the chosen item, the same path a tap
        // takes.
        home(main).findViewById(R.id.btnEventAdd).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        return start(main, cls);
    }

    static <T extends Activity> T start(MainActivity main, Class<T> cls) {
        // getNextStartedActivity consumes the intent; its class is checked before the screen is
        // built with that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static List<EventObject> homeEvents(MainActivity main) {
        ListView list = home(main).findViewById(R.id.list_view);
        // The list holds a wrapper adapter; the app's own adapter, with its EventObject items,
        // sits inside it.
        ListAdapter adapter = ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        List<EventObject> result = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            result.add((EventObject) adapter.getItem(i));
        }
        return result;
    }

    static String row(EventObject e) {
        // For example, quantity 3 at 2.5 gives "3.0×2.5=7.5", because the doubles print in Java's
        // default form.
        return e.strName + " " + e.strWare + " " + e.dNum + "×" + e.dPrice + "=" + e.dMoney;
    }

    static List<String> rows(List<EventObject> events) {
        List<String> result = new ArrayList<>();
        for (EventObject e : events) {
            result.add(row(e));
        }
        // Sorting makes comparisons independent of list order, which is why the expected lists in
        // the tests are given sorted.
        Collections.sort(result);
        return result;
    }

    /** Home's rows, checked also against what the database holds for the shown group. */
    static List<String> homeRows(MainActivity main) {
        List<String> shown = rows(homeEvents(main));
        DBHelper helper = new DBHelper(main);
        String group = ((TextView) home(main).findViewById(R.id.editTextGroup)).getText().toString();
        // Home's rows must equal what getEventData returns for the group shown in Home's group
        // field.
        assertEquals(rows(helper.getEventData(helper.getReadableDatabase(), group)), shown);
        return shown;
    }

    static void tapHomeRow(MainActivity main, String name) {
        List<EventObject> events = homeEvents(main);
        ListView list = home(main).findViewById(R.id.list_view);
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).strName.equals(name)) {
                // The clicked position mirrors the adapter index: with three rows, item 0 is
                // clicked as position 2, the order Home's click handling expects.
                list.performItemClick(null, events.size() - 1 - i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static Button button(View view, String text) {
        // Depth-first search in which the first button with matching text wins; a null result
        // makes click() throw.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(Activity a, String text) {
        button(a.getWindow().getDecorView(), text).performClick();
        // Idles after the click so that dialogs, broadcasts and finish() take effect before the
        // next assert.
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Leaves field id by a tap outside it (Robolectric's getCurrentFocus answers setCurrentFocus). */
    static void leave(Activity a, int id) {
        // The field takes focus, is reported as the current focus, and then a touch at (1,1) lands
        // outside it. The screen handles that as leaving the field, which is when the money field
        // is recomputed.
        a.findViewById(id).requestFocus();
        shadowOf(a).setCurrentFocus(a.findViewById(id));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    static String alertTitle() {
        // String.valueOf turns a missing title into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** Fills the open list dialog: for each row, the text given after its ware name; then 确定. */
    static void fillListDialog(String... wareAndText) {
        // Arguments come in pairs (ware, text). The dialog must list exactly the given wares in
        // the given order. Only rows currently laid out are seen, so a dialog taller than the
        // screen needs the scrolling used in the test further down.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.list_view_noprice);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View rowView = list.getChildAt(i);
            String name = ((TextView) rowView.findViewById(R.id.list_alert_ware)).getText().toString();
            names.add(name);
            int k = Arrays.asList(wareAndText).indexOf(name);
            if (k >= 0) ((EditText) rowView.findViewById(R.id.list_alert_price)).setText(wareAndText[k + 1]);
        }
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < wareAndText.length; i += 2) expected.add(wareAndText[i]);
        assertEquals(expected, names);
        // Pressing OK must close the dialog; a dialog still showing means the input was refused.
        dialog.findViewById(R.id.btn_listalert_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    static DBHelper helper() {
        // Each call makes a new helper on the application context; all of them open the same
        // database.
        return new DBHelper(RuntimeEnvironment.getApplication());
    }

    // ---------- the jobs, from Home ----------

    @Test
    public void oneOrderIsAddedEditedAndDeletedFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String today = Tool.dateToYMD(new Date());

        EventEditActivity add = openFromAdd(main, R.id.menu_add_one, EventEditActivity.class);
        // A new order hides the delete button and gets today's date as its group.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.btnEventDel).getVisibility());
        assertEquals(today, add.tfGroup.getText().toString());
        type(add, R.id.tfEventPeople, "张三");
        type(add, R.id.tfEventWare, "苹果");
        type(add, R.id.tfEventNum, "3");
        type(add, R.id.tfEventPrice, "2.5");
        leave(add, R.id.tfEventNum);
        // Leaving the quantity field computes 3 × 2.5 and shows it with two decimals as 7.50.
        assertEquals("7.50", add.tfMoney.getText().toString());
        add.findViewById(R.id.btnEventSave).performClick();
        assertTrue(add.isFinishing());
        idle();
        assertEquals(List.of("张三 苹果 3.0×2.5=7.5"), homeRows(main));

        // tap the row: edit it to another (new) ware
        tapHomeRow(main, "张三");
        EventEditActivity edit = start(main, EventEditActivity.class);
        // Opening an existing row shows the delete button, unlike a new order.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btnEventDel).getVisibility());
        type(edit, R.id.tfEventWare, "香蕉");
        type(edit, R.id.tfEventPrice, "4");
        leave(edit, R.id.tfEventPrice);
        assertEquals("12.00", edit.tfMoney.getText().toString());
        edit.findViewById(R.id.btnEventSave).performClick();
        idle();
        assertEquals(List.of("张三 香蕉 3.0×4.0=12.0"), homeRows(main));

        // 单条 again is pre-filled from the tapped row; a new person takes a ware from the popup
        EventEditActivity copy = openFromAdd(main, R.id.menu_add_one, EventEditActivity.class);
        // The next 单条 entry is pre-filled with the person from the last tapped row but is still a
        // new order, so the delete button stays hidden.
        assertEquals("张三", copy.tfPeople.getText().toString());
        assertEquals(View.INVISIBLE, copy.findViewById(R.id.btnEventDel).getVisibility());
        type(copy, R.id.tfEventPeople, "李四");
        type(copy, R.id.tfEventNum, "2");
        ((ViewGroup) copy.tfWare.getParent()).getChildAt(2).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem apple = null;
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals("苹果")) apple = popup.getMenu().getItem(i);
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(apple);
        // Picking 苹果 fills its stored price of 2.5, and money becomes 2 × 2.5 = 5.
        assertEquals("2.5", copy.tfPrice.getText().toString());
        assertEquals(5.0, Double.parseDouble(copy.tfMoney.getText().toString()), 0);
        copy.findViewById(R.id.btnEventSave).performClick();
        idle();
        assertEquals(List.of("张三 香蕉 3.0×4.0=12.0", "李四 苹果 2.0×2.5=5.0"), homeRows(main));

        // delete 张三's row: it leaves Home and stays in the database with iDel = 1
        tapHomeRow(main, "张三");
        EventEditActivity del = start(main, EventEditActivity.class);
        del.findViewById(R.id.btnEventDel).performClick();
        idle();
        // Delete is soft: the row leaves Home but stays in EventTable with iDel set to 1.
        assertEquals(List.of("李四 苹果 2.0×2.5=5.0"), homeRows(main));
        DBHelper helper = helper();
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT iDel FROM EventTable WHERE strName = ?", new String[]{"张三"})) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
        // A person first seen in an order is stored with an empty address.
        assertEquals("", helper.getOnePeople(db, "李四").strLive);
        // Each ware keeps the last price it was saved with: 4 for 香蕉 after the edit, 2.5 for 苹果.
        assertEquals(4.0, helper.getOneWare(db, "香蕉").dPrice, 0);
        assertEquals(2.5, helper.getOneWare(db, "苹果").dPrice, 0);
    }

    @Test
    public void orderWithoutPriceKeepsTheStoredPriceOfAnOffSaleWare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ware is stored off sale (state 0) at 2.5; saving an order with no price puts it back
        // on sale and keeps that price.
        Tool.getInstance().saveWare(helper(), helper().getWritableDatabase(), "苹果", 2.5, 0, "", 0);
        EventEditActivity add = openFromAdd(main, R.id.menu_add_one, EventEditActivity.class);
        type(add, R.id.tfEventPeople, "张三");
        type(add, R.id.tfEventWare, "苹果");
        add.findViewById(R.id.btnEventSave).performClick();
        assertTrue(add.isFinishing());
        WareObject apple = helper().getOneWare(helper().getReadableDatabase(), "苹果");
        assertEquals(1, apple.iState);
        assertEquals(2.5, apple.dPrice, 0);
    }

    @Test
    public void pastedOrdersAreCheckedPricedAndSaved() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddOrderActivity order = openFromAdd(main, R.id.menu_add_order, AddOrderActivity.class);
        type(order, R.id.tfOrderGroup, "2026-12-01");
        // Messages are split at "\n\n\n"; each one has a name line, a time line and a wares line,
        // and 三 and 五 count as 3 and 5.
        type(order, R.id.tfOrderBatch, "张三\n10:01\n苹果2 香蕉三\n\n\n李四\n10:02\n苹果五、梨1");
        click(order, "检查");

        // The first check lists every ware in first-seen order and marks all three as unpriced, so
        // 保存 stays hidden.
        assertEquals("接龙商品:苹果｜香蕉｜梨｜\n⚠️无价格:苹果｜香蕉｜梨｜", order.tfParse.getText().toString());
        assertEquals(View.INVISIBLE, order.btnSave.getVisibility());
        Spanned text = order.tfBatch.getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        Set<Integer> colours = new HashSet<>();
        for (BackgroundColorSpan span : spans) colours.add(span.getBackgroundColor());
        // The text holds four ware mentions (苹果 twice, 香蕉, 梨), so there are four highlight spans
        // but only three colours, one per ware.
        assertEquals(4, spans.length);
        assertEquals(3, colours.size());

        // The price dialog opens by itself after the check; after pricing, a second check passes
        // and shows 保存.
        fillListDialog("苹果", "2.5", "香蕉", "4", "梨", "6");
        click(order, "检查");
        assertEquals("数据正常，可以保存", alertTitle());
        assertEquals(View.VISIBLE, order.btnSave.getVisibility());
        click(order, "保存");
        assertTrue(order.isFinishing());
        idle();
        assertEquals(List.of("张三 苹果 2.0×2.5=5.0", "张三 香蕉 3.0×4.0=12.0",
                "李四 梨 1.0×6.0=6.0", "李四 苹果 5.0×2.5=12.5"), homeRows(main));
        // After saving, Home switches to the group of the pasted orders.
        assertEquals("2026-12-01", ((TextView) home(main).findViewById(R.id.editTextGroup)).getText().toString());
    }

    @Test
    public void pricesTypedInALongPriceDialogSurviveScrolling() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddOrderActivity order = openFromAdd(main, R.id.menu_add_order, AddOrderActivity.class);
        String[] wares = {"苹果", "香蕉", "梨", "桃", "橙", "柚", "瓜", "葡萄", "草莓", "芒果",
                "菠萝", "樱桃", "李子", "杏", "枣", "柿", "榴莲", "荔枝", "龙眼", "椰"};
        // Twenty wares, each with quantity 1, are joined by "1、", more than the dialog can lay out
        // at once.
        type(order, R.id.tfOrderBatch, "张三\n10:01\n" + String.join("1、", wares) + "1");
        click(order, "检查");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.list_view_noprice);
        assertTrue(list.getChildCount() < wares.length);
        for (int i = 0; i < wares.length; i++) {
            // Each row is scrolled into view before typing; its child index is the position minus
            // the first visible position. Prices typed into rows that scroll away must be kept,
            // and all twenty are saved as i + 1.
            list.setSelection(i);
            idle();
            View rowView = list.getChildAt(i - list.getFirstVisiblePosition());
            assertEquals(wares[i], ((TextView) rowView.findViewById(R.id.list_alert_ware)).getText().toString());
            ((EditText) rowView.findViewById(R.id.list_alert_price)).setText(String.valueOf(i + 1));
        }
        dialog.findViewById(R.id.btn_listalert_ok).performClick();
        click(order, "检查");
        assertEquals("数据正常，可以保存", alertTitle());
        SQLiteDatabase db = helper().getReadableDatabase();
        for (int i = 0; i < wares.length; i++) assertEquals(i + 1, helper().getOneWare(db, wares[i]).dPrice, 0);
    }

    @Test
    public void multiWareChainMergesSimilarNamesAndSaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddMultipleActivity multi = openFromAdd(main, R.id.menu_add_multiple, AddMultipleActivity.class);
        // 红苹果 and 苹果 are close enough to show the merge button; the check then opens no price
        // dialog.
        type(multi, R.id.tfMultipleBatch, "#接龙 周六水果\n1. 刘某 苹果2，香蕉3\n2. 王某 红苹果1 香蕉两\n");
        click(multi, "检查");
        assertEquals(View.VISIBLE, multi.btnReplaceWare.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        click(multi, "合并商品");
        // In the merge dialog 红苹果 is renamed 苹果, and an empty text leaves 苹果 as it is; the pasted
        // text is rewritten to match.
        fillListDialog("红苹果", "苹果", "苹果", "");
        assertEquals("#接龙 周六水果\n1. 刘某 苹果2，香蕉3\n2. 王某 苹果1 香蕉两\n", multi.tfBatch.getText().toString());

        click(multi, "检查");
        // Once merged, the merge button hides and the check asks for prices instead.
        assertEquals(View.INVISIBLE, multi.btnReplaceWare.getVisibility());
        fillListDialog("苹果", "2.5", "香蕉", "4");
        click(multi, "检查");
        assertEquals(View.VISIBLE, multi.btnSave.getVisibility());
        // a malformed line checked after a good check hides 保存 again
        String chain = multi.tfBatch.getText().toString();
        // A numbered line with a name and no wares fails the check and hides 保存 until the text is
        // valid again.
        type(multi, R.id.tfMultipleBatch, chain + "3. 赵六\n");
        click(multi, "检查");
        assertEquals(View.INVISIBLE, multi.btnSave.getVisibility());
        type(multi, R.id.tfMultipleBatch, chain);
        click(multi, "检查");
        assertEquals(View.VISIBLE, multi.btnSave.getVisibility());
        click(multi, "保存");
        assertTrue(multi.isFinishing());
        idle();
        assertEquals(List.of("刘某 苹果 2.0×2.5=5.0", "刘某 香蕉 3.0×4.0=12.0",
                "王某 苹果 1.0×2.5=2.5", "王某 香蕉 2.0×4.0=8.0"), homeRows(main));
    }

    @Test
    public void pastedTextWithAnEmptyNameSavesTheOtherOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 报单: a fourth newline between messages leaves the second message's name line blank
        AddOrderActivity order = openFromAdd(main, R.id.menu_add_order, AddOrderActivity.class);
        type(order, R.id.tfOrderGroup, "2026-12-04");
        // The extra newline leaves the second message with an empty first line; the price dialog
        // then lists ":" among the wares. Only 张三's order is saved.
        type(order, R.id.tfOrderBatch, "张三\n10:01\n苹果2\n\n\n\n李四\n10:02\n梨1");
        click(order, "检查");
        fillListDialog("苹果", "2", ":", "1", "梨", "3");
        click(order, "检查");
        click(order, "保存");
        assertTrue(order.isFinishing());
        idle();
        assertEquals(List.of("张三 苹果 2.0×2.0=4.0"), homeRows(main));

        // 多商品接龙: two spaces after the number leave the name empty
        AddMultipleActivity multi = openFromAdd(main, R.id.menu_add_multiple, AddMultipleActivity.class);
        type(multi, R.id.tfMultipleGroup, "2026-12-05");
        type(multi, R.id.tfMultipleBatch, "#接龙\n1.  刘某 苹果2\n2. 王某 香蕉1\n");
        click(multi, "检查");
        fillListDialog("刘某", "1", "苹果", "2", "香蕉", "3");
        click(multi, "检查");
        click(multi, "保存");
        assertTrue(multi.isFinishing());
        idle();
        assertEquals(List.of("王某 香蕉 1.0×3.0=3.0"), homeRows(main));
    }

    @Test
    public void singleWareChainSavesOneOrderPerLine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddSingleActivity single = openFromAdd(main, R.id.menu_add_single, AddSingleActivity.class);
        assertEquals(Tool.dateToYMD(new Date()), single.tfGroup.getText().toString());
        click(single, "保存");
        // Saving with empty text shows the 无内容录入 alert and keeps the screen open.
        assertEquals("无内容录入", alertTitle());
        assertFalse(single.isFinishing());

        type(single, R.id.tfSingleGroup, "2026-12-02");
        // The header line is skipped, 五 reads as 5, and "王某3" without a space splits into name 王某
        // and quantity 3.
        type(single, R.id.tfSingleBatch, "#接龙 苹果\n1. 张三 2\n2. 李四 五\n3. 王某3\n");
        type(single, R.id.tfSingleWare, "苹果");
        type(single, R.id.tfSinglePrice, "2.5");
        click(single, "保存");
        assertTrue(single.isFinishing());
        assertEquals(List.of("张三 苹果 2.0×2.5=5.0", "李四 苹果 5.0×2.5=12.5", "王某 苹果 3.0×2.5=7.5"),
                homeRows(main));
        WareObject ware = helper().getOneWare(helper().getReadableDatabase(), "苹果");
        assertEquals(2.5, ware.dPrice, 0);
        // Saving a single-ware chain stores the ware at the typed price and puts it on sale.
        assertEquals(1, ware.iState);
    }

    @Test
    public void singleWareOrderNumbersSaveOneOrderPerMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddOrderNumActivity num = openFromAdd(main, R.id.menu_add_ordernum, AddOrderNumActivity.class);
        type(num, R.id.tfOrderNumGroup, "2026-12-03");
        // 两份 reads as 2 and 要五个 as 5, while the price "3元" becomes 3.
        type(num, R.id.tfOrderNumBatch, "张三\n10:01\n两份\n\n\n李四\n10:02\n要五个");
        type(num, R.id.tfOrderNumWare, "香蕉");
        type(num, R.id.tfOrderNumPrice, "3元");
        click(num, "保存");
        assertTrue(num.isFinishing());
        assertEquals(List.of("张三 香蕉 2.0×3.0=6.0", "李四 香蕉 5.0×3.0=15.0"), homeRows(main));
    }

    // ---------- the rules the jobs rest on ----------

    @Test
    public void waresSplitIntoNamesAndQuantities() {
        // Splits at spaces, commas, slashes and 、, and drops empty pieces; the space in "苹果 2" is
        // removed, not used as a split.
        assertEquals(List.of("苹果2", "香蕉", "梨", "桃3"), Tool.wares2ary("苹果 2,,香蕉/梨、桃3"));
        // A ware with no number after it is dropped unless it stands alone, which gives quantity
        // 1. A leading number yields nothing, and a unit after a decimal is ignored.
        assertEquals(List.of(List.of("苹果", "香蕉"), List.of("2", "3")), Tool.parseWareNum("苹果2香蕉三"));
        assertEquals(List.of(List.of("苹果"), List.of("2")), Tool.parseWareNum("苹果2香蕉"));
        assertEquals(List.of(List.of("苹果"), List.of("1")), Tool.parseWareNum("苹果"));
        assertEquals(List.of(List.of(), List.of()), Tool.parseWareNum("3梦幻"));
        assertEquals(List.of(List.of("梨", "苹果"), List.of("1", "2.5")), Tool.parseWareNum("梨1苹果2.5斤"));
    }

    @Test
    public void nameAndQuantityWithoutSpace() {
        // Digits alone are the name with quantity 1. Spaces inside a name are removed, a two-digit
        // tail stays in the name, a trailing unit such as 个 is dropped, and no number means 1.
        assertEquals(Map.of("name", "5302", "num", "1"), Tool.parseNameNumNoSpace("5302"));
        assertEquals(Map.of("name", "张三", "num", "2"), Tool.parseNameNumNoSpace("张 三2"));
        assertEquals(Map.of("name", "张三12", "num", "1"), Tool.parseNameNumNoSpace("张三12"));
        assertEquals(Map.of("name", "张三", "num", "2"), Tool.parseNameNumNoSpace("张三2个"));
        assertEquals(Map.of("name", "张三", "num", "1"), Tool.parseNameNumNoSpace("张三"));
    }

    @Test
    public void listStartsAtFirstNumberAndChineseNumeralsBecomeDigits() {
        // Lines before the first numbered line are dropped; text with no numbered line comes back
        // unchanged.
        assertEquals("1. 张三 2\n2. 李四", Tool.getRealList("接龙 3.5元\n1. 张三 2\n2. 李四"));
        assertEquals("张三 2", Tool.getRealList("张三 2"));
        // Each numeral maps to one digit, 两 to 2, and other characters are kept.
        assertEquals("1234567892份", Tool.Chinese2ArabicNum("一二三四五六七八九两份"));
    }

    @Test
    public void saveSingleEdgeCases() {
        DBHelper helper = helper();
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null context is passed. The intro and closing lines are skipped, "2.张三" with no space
        // still parses, and 赵六 with no quantity gets 1. The price "12.5元/斤" gives 12.5, and its
        // text plus 总价待定 goes into every remark.
        Tool.getInstance().saveSingle(helper, db, null,
                "说明\n1. 王某2 份\n2.张三 2\n3. 赵六\n谢谢\n4. 5-302 2", "g", "猪肉", "12.5元/斤");
        List<EventObject> events = helper.getEventData(db, "g");
        assertEquals(List.of("5-302 猪肉 2.0×12.5=25.0", "张三 猪肉 2.0×12.5=25.0",
                "王某 猪肉 2.0×12.5=25.0", "赵六 猪肉 1.0×12.5=12.5"), rows(events));
        for (EventObject e : events) assertEquals("12.5元/斤 总价待定", e.strRemark);
        // A name shaped like a house number is also stored as that person's address.
        assertEquals("5-302", helper.getOnePeople(db, "5-302").strLive);

        // a long chain saved at once keeps every line, even when lines share a millisecond
        StringBuilder chain = new StringBuilder();
        // Forty lines saved in one call all survive, even when several events get the same
        // millisecond time.
        for (int i = 1; i <= 40; i++) chain.append(i).append(". 客").append(i).append(" 1\n");
        Tool.getInstance().saveSingle(helper, db, null, chain.toString(), "long", "猪肉", "10");
        assertEquals(40, helper.getEventData(db, "long").size());

        // a numbered line with a quantity and no name is skipped; the lines above it are still saved
        Tool.getInstance().saveSingle(helper, db, null, "1. 张三 2\n2. 3", "noname", "猪肉", "10");
        assertEquals(List.of("张三 猪肉 2.0×10.0=20.0"), rows(helper.getEventData(db, "noname")));
    }

    @Test
    public void saveOrderNumEdgeCases() {
        DBHelper helper = helper();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Three messages: 王 某 loses its space and 要 without a number gives 1. 两行 has only two
        // lines and is skipped, and 1.5斤 gives 1.5. With a plain price the remark stays empty.
        Tool.getInstance().saveOrderNum(helper, db, null,
                "王 某\n10:00\n要\n备注\n\n\n两行\n10:01\n\n\n赵六\n10:02\n1.5斤", "g", "牛肉", "30");
        List<EventObject> events = helper.getEventData(db, "g");
        assertEquals(List.of("王某 牛肉 1.0×30.0=30.0", "赵六 牛肉 1.5×30.0=45.0"), rows(events));
        assertEquals("", events.get(0).strRemark);
    }

    @Test
    public void checkWarePriceRules() {
        DBHelper helper = helper();
        SQLiteDatabase db = helper.getWritableDatabase();
        Tool tool = Tool.getInstance();
        // A new ware takes the given price and goes on sale; a price of 0 keeps the stored 3, a
        // price of 4 replaces it, and an empty name returns null.
        assertEquals(3.0, tool.checkWare(helper, db, "苹果", 3).dPrice, 0);
        assertEquals(1, helper.getOneWare(db, "苹果").iState);
        tool.checkWare(helper, db, "苹果", 0);
        assertEquals(3.0, helper.getOneWare(db, "苹果").dPrice, 0);
        tool.checkWare(helper, db, "苹果", 4);
        assertEquals(4.0, helper.getOneWare(db, "苹果").dPrice, 0);
        assertNull(tool.checkWare(helper, db, "", 4));

        // without a price: a new ware is priced 0, an off-sale one comes back on sale at its price
        assertEquals(0.0, tool.checkWare(helper, db, "梨").dPrice, 0);
        tool.saveWare(helper, db, "桃", 6, 0, "", 0);
        tool.checkWare(helper, db, "桃");
        WareObject peach = helper.getOneWare(db, "桃");
        assertEquals(1, peach.iState);
        assertEquals(6.0, peach.dPrice, 0);
    }

    @Test
    public void checkNewGroupTakesWaresOffSaleOnlyForAnotherGroup() {
        DBHelper helper = helper();
        SQLiteDatabase db = helper.getWritableDatabase();
        Tool tool = Tool.getInstance();
        tool.saveWare(helper, db, "苹果", 3, 1, "", 0);
        // With no config row 1 saved, the call returns true and leaves the ware on sale.
        assertTrue(tool.checkNewGroup("2026-12-01", helper, db));
        assertEquals(1, helper.getOneWare(db, "苹果").iState);

        ConfigObject config = new ConfigObject();
        config.iIndex = 1;
        config.strValue = "2026-12-01";
        helper.saveConfigData(db, config);
        // Config row 1 holds the current group. The same group returns false and changes nothing;
        // another group returns true and takes wares off sale; a null group returns false.
        assertFalse(tool.checkNewGroup("2026-12-01", helper, db));
        assertEquals(1, helper.getOneWare(db, "苹果").iState);
        assertTrue(tool.checkNewGroup("2026-12-02", helper, db));
        assertEquals(0, helper.getOneWare(db, "苹果").iState);
        assertFalse(tool.checkNewGroup(null, helper, db));
    }
}
