/*
 * Checks the trial limit on adding orders and the licence screen, on a fresh database in each
 * test. Orders are written with DBHelper and then MainActivity is built. expireTrial rewrites the
 * stored expiry, and a newly built MainActivity or LicenseActivity reads the changed value.
 * Licence codes are made here with locally generated RSA keys, using the same block scheme that
 * RSA_Tool is shown to decrypt.
 */
package cn.lanbetra.communitygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import cn.lanbetra.communitygroup.OBJ.ConfigObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;
import cn.lanbetra.communitygroup.Tool.DeviceIdUtil;
import cn.lanbetra.communitygroup.Tool.RSA_Tool;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
    private DBHelper helper;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        helper = new DBHelper(RuntimeEnvironment.getApplication());
        db = helper.getWritableDatabase();
    }

    /** Saves n orders in one group through the app's own DBHelper, then opens Home, which counts them. */
    private MainActivity homeWithOrders(int n) {
        for (int i = 0; i < n; i++) {
            // Names and times differ for each order. Price and money are 0, because only the count
            // matters.
            Tool.getInstance().saveEvent(helper, db, 1_700_000_000_000L + i, "2026-05-01", "N" + i, "Egg", 1, 0, 0, "", 0, 0);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Moves the trial expiry that HomeFragment stored (config index 0) to yesterday. */
    private void expireTrial() {
        // This must run after a MainActivity has been set up in the test, and any screen that
        // should see the change must be built anew afterwards.
        ConfigObject config = helper.getOneConfig(db, 0);
        // 86,400,000 ms is one day.
        config.dValue = System.currentTimeMillis() - 86_400_000L;
        helper.saveConfigData(db, config);
    }

    /** Clicks Home's add button and picks 单条, the way a user adds an order. */
    private void pickAddOne(MainActivity activity) {
        activity.findViewById(R.id.btnEventAdd).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the 单条 item, then the looper runs
        // anything it posted.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_add_one));
        ShadowLooper.idleMainLooper();
    }

    private static String latestDialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog has been shown in the current test.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    private static String encrypt(String text, KeyPair pair) throws Exception {
        // Encrypted in blocks of 117 bytes, the most that PKCS#1 padding takes for a 1024-bit key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk becomes one 128-byte block for a 1024-bit key, and the blocks are joined
        // before Base64. So 271 bytes give chunks of 117, 117 and 37, and 384 bytes of ciphertext.
        for (int i = 0; i < data.length; i += 117) {
            out.write(cipher.doFinal(data, i, Math.min(117, data.length - i)));
        }
        // Base64.DEFAULT wraps its output with line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    @Test
    public void addMenuIsBlockedOnlyAfterTheTrialWithMoreThan30Orders() {
        // With 31 orders and the trial still running there is no dialog, and adding goes straight
        // to the order editor.
        MainActivity home = homeWithOrders(31);
        pickAddOne(home);
        assertNull(latestDialogTitle());
        assertEquals(EventEditActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Once the trial has expired, a fresh Home shows the expiry dialog, and its positive
        // button leads to the licence screen.
        expireTrial();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickAddOne(home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件授权过期", latestDialogTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LicenseActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredTrialWith30OrdersStillAdds() {
        // 30 orders is within the limit, so even an expired trial adds without a dialog. Blocking
        // needs both more than 30 orders and an expired trial.
        homeWithOrders(30);
        expireTrial();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickAddOne(home);
        assertNull(latestDialogTitle());
        assertEquals(EventEditActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void licenceScreenShowsCountAndDateThenDeviceCodeAndRefusesACode() throws Exception {
        MainActivity home = homeWithOrders(31);
        double expiry = helper.getOneConfig(db, 0).dValue;

        shadowOf(home).getOptionsMenu().performIdentifierAction(R.id.menu_home_right_license, 0);
        // The licence screen is built from the intent Home started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        LicenseActivity screen = Robolectric.buildActivity(LicenseActivity.class, intent).setup().get();
        // While the trial runs, the screen shows the order count and the expiry date, and hides
        // the code field and its button.
        assertEquals("31条", ((TextView) screen.findViewById(R.id.tvMaxNum)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tvInfo)).getText().toString().startsWith("您的激活有效期:"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tfLicense).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnLicense).getVisibility());

        expireTrial();
        expiry = helper.getOneConfig(db, 0).dValue;
        // Rebuilt from the same intent after expiry, the screen shows this device's code and the
        // code field.
        screen = Robolectric.buildActivity(LicenseActivity.class, intent).setup().get();
        String deviceCode = DeviceIdUtil.getDeviceId(screen);
        assertEquals(deviceCode, ((TextView) screen.findViewById(R.id.tvInfo)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tfLicense).getVisibility());

        // A well-formed code for this device, made with a key that is not the app's, is refused.
        String code = encrypt(deviceCode + "|4102444800000", keyPair());
        ((TextView) screen.findViewById(R.id.tfLicense)).setText(code);
        screen.findViewById(R.id.btnLicense).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("异常", latestDialogTitle());
        // The refused code leaves the stored expiry unchanged and the field still shown.
        assertEquals(expiry, helper.getOneConfig(db, 0).dValue, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tfLicense).getVisibility());
    }

    @Test
    public void rsaToolDecryptsTextLongerThanOneBlock() throws Exception {
        KeyPair pair = keyPair();
        // 31 ASCII bytes plus 40 copies of a two-character string, at 3 bytes per character in
        // UTF-8, make 271 bytes. The 117-byte boundary falls inside a character, so the three
        // blocks must be joined before the text is decoded.
        StringBuilder text = new StringBuilder("0123456789ABCDEF|4102444800000|");
        for (int i = 0; i < 40; i++) {
            text.append("授权");
        }
        String key = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);
        // The Base64 key carries line breaks, so getPrivateKey is tested on wrapped input.
        assertTrue(key.contains("\n"));
        assertEquals(text.toString(), RSA_Tool.decrypt(encrypt(text.toString(), pair), RSA_Tool.getPrivateKey(key)));
    }
}
