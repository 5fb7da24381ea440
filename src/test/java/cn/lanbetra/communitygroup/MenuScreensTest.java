/*
 * Drives Home's top-right menu and checks the screens its items lead to: help buttons that open
 * their web addresses, settings that change how order rows are built, and the update check
 * answered by a local HTTP server. Each test builds a fresh MainActivity through home(). homeMenu
 * fires one menu item and returns the intent it started. The test then passes that intent to
 * buildActivity to open the target screen, because Robolectric records started activities instead
 * of launching them. Orders and people are written straight through DBHelper and Tool before Home
 * is built, so the list adapter finds them.
 */
package cn.lanbetra.communitygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private static MainActivity home() {
        // setup() takes the activity through create, start and resume, so the options menu exists
        // before homeMenu reads it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks an item of Home's top-right menu and returns the intent that it started. */
    private static Intent homeMenu(MainActivity home, int itemId) {
        shadowOf(home).getOptionsMenu().performIdentifierAction(itemId, 0);
        // Runs any work the item posts to the main looper, so the started intent is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call
        // returns the next intent, not the same one.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void helpButtonsOpenTheirAddressesInTheBrowser() {
        MainActivity home = home();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                homeMenu(home, R.id.menu_home_right_help)).setup().get();
        String[] urls = help.getResources().getStringArray(R.array.k_Help_URL);
        int[] buttons = {R.id.btn_help0, R.id.btn_help1, R.id.btn_help2, R.id.btn_help3,
                R.id.btn_help4, R.id.btn_help5, R.id.btn_help6, R.id.btn_help7};
        // Button i is paired with URL i, so the two arrays must have the same length for the loop
        // below to check every address.
        assertEquals(buttons.length, urls.length);
        for (int i = 0; i < buttons.length; i++) {
            help.findViewById(buttons[i]).performClick();
            // The intent is taken off the queue here, so each pass sees only the intent from its
            // own click.
            Intent intent = shadowOf(help).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }

    /** The first row of Home's order list, as its adapter builds it. */
    private static View firstRow(MainActivity home) {
        ListView list = MainActivityTest.shownFragment(home).getView().findViewById(R.id.list_view);
        // A null convertView makes the adapter build a new row, so the texts reflect the settings
        // in force when this Home was built.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsChangeTheOrderListWhenItIsBuiltAgain() {
        Application app = RuntimeEnvironment.getApplication();
        DBHelper helper = new DBHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        PeopleObject person = new PeopleObject();
        person.strName = "Ann";
        person.strLive = "1-101";
        helper.savePeopleData(db, person);
        // One order of 2 Egg for Ann, so with default settings the row reads name Ann, live 1-101
        // and number 2.00.
        Tool.getInstance().saveEvent(helper, db, 1_700_000_000_000L, "2026-05-01", "Ann", "Egg", 2, 0, 0, "", 0, 0);

        MainActivity home = home();
        View row = firstRow(home);
        assertEquals("Ann", text(row, R.id.eventName));
        assertEquals("1-101", text(row, R.id.eventLive));
        assertEquals("2.00", text(row, R.id.eventNum));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                homeMenu(home, R.id.menu_home_right_set)).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        fragment.findPreference("int_num").performClick();
        // The assertions below show what these two clicks do: the number loses its decimals (2.00
        // becomes 2) and the name and live fields change places.
        fragment.findPreference("mode_name").performClick();
        ((EditTextPreference) fragment.findPreference("font_size")).setText("30");

        // A new Home is built because the earlier one's rows were built under the old settings.
        row = firstRow(home());
        assertEquals("1-101", text(row, R.id.eventName));
        assertEquals("Ann", text(row, R.id.eventLive));
        assertEquals("2", text(row, R.id.eventNum));
        // font_size is in sp, so the expected pixel size is 30 times scaledDensity, compared
        // within 0.01.
        float px = 30 * app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(px, ((TextView) row.findViewById(R.id.eventName)).getTextSize(), 0.01);
    }

    /** Picks 版本更新 and waits for the dialog that the network thread posts. */
    private static String updateDialogTitle(MainActivity home) throws InterruptedException {
        // Clears the last recorded dialog, so the wait below sees only the dialog from this call;
        // without it the second call in the test would return the first dialog at once.
        ShadowAlertDialog.reset();
        shadowOf(home).getOptionsMenu().performIdentifierAction(R.id.menu_home_right_update, 0);
        // Polls for up to 400 × 50 ms = 20 s. Each pass sleeps to give the network thread time and
        // then idles the main looper, so a dialog posted there gets shown.
        for (int i = 0; i < 400 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void updateCheckAnswersFromTheServersVersionFile() throws Exception {
        // The handler reads file[0] on each request, so the test can change the served body
        // between the two checks; a one-element array lets the lambda see those later writes.
        String[] file = new String[1];
        // Port 0 lets the system pick a free port, which is read back below to build update_url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tuan/tuanVersion.csv", exchange -> {
            byte[] body = file[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // commit() writes synchronously, so the URL is stored before Home is built and the
            // menu item fires.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/tuan/tuanVersion.csv")
                    .commit();
            MainActivity home = home();
            file[0] = "CommunityGroup,2,android,1.1\n";
            // This line carries 2 in the second field, and the dialog title shows its fourth
            // field, 1.1; the next line carries 1 and must produce the up-to-date title.
            assertEquals("最新版本:1.1", updateDialogTitle(home));
            file[0] = "CommunityGroup,1,android,1.0\n";
            assertEquals("您已是最新版本", updateDialogTitle(home));
        } finally {
            // Runs in finally with no delay, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
