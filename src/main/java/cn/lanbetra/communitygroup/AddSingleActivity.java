/*
 * Base screen for pasting an order text under a group, with one ware and price typed beside it.
 * Subclasses change only the layout ids, the empty-text hint and the save step. onCreate inflates
 * the layout named by viewIds, opens a writable database that stays open until onDestroy closes
 * the helper, and fills the group field with today's date. actionSave refuses empty text,
 * registers the group and the ware, saves through save(), broadcasts the group and closes the
 * screen.
 */
package cn.lanbetra.communitygroup;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

import java.util.Date;

/**
 * Screen for a pasted single-ware chain ("1. 张三 2" lines). Tool.saveSingle saves one event per
 * line under the group, with the ware and price typed here.
 */
public class AddSingleActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and closed in onDestroy; every Tool call made from this screen shares
     * this one connection.
     */
    DBHelper helper;
    SQLiteDatabase db;

    EditText tfGroup, tfBatch, tfWare, tfPrice;

    /** The layout and its group, text, ware and price fields; AddOrderNumActivity shows its own. */
    int[] viewIds() {
        // onCreate reads these by position: index 0 goes to setContentView and 1 to 4 to
        // findViewById, in this order.
        return new int[]{R.layout.activity_add_single, R.id.tfSingleGroup, R.id.tfSingleBatch, R.id.tfSingleWare, R.id.tfSinglePrice};
    }

    /**
     * Shown in the alert when the pasted text is empty; AddOrderNumActivity gives its own wording.
     */
    String emptyHint() {
        return "请把接龙复制粘贴到此输入框";
    }

    void save(String strBatch, String strGroup, String strWare, String strPrice) {
        // Tool.saveSingle parses the pasted lines into one event each under the group, using the
        // given ware and price.
        Tool.getInstance().saveSingle(helper, db, this, strBatch, strGroup, strWare, strPrice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] ids = viewIds();
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(ids[0]);

        helper = new DBHelper(this);
        db = helper.getWritableDatabase();

        // The window resizes when the soft keyboard opens, so the fields stay above it instead of
        // under it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tfGroup = findViewById(ids[1]);
        tfGroup.setText(Tool.dateToYMD(new Date()));
        tfBatch = findViewById(ids[2]);
        tfWare = findViewById(ids[3]);
        tfPrice = findViewById(ids[4]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.close();
    }

    public void actionSave(View view) {
        String strBatch = tfBatch.getText().toString();
        // With empty text the method stops here: nothing is written and the screen stays open.
        if (strBatch.length() == 0) {
            Tool.getInstance().alert("无内容录入", emptyHint(), this);
            return;
        }
        String strGroup = tfGroup.getText().toString();
        String strWare = tfWare.getText().toString();
        String strPrice = tfPrice.getText().toString();
        Log.i(getLocalClassName(), "actionSave：" + strGroup + "===" + strWare + "===" + strPrice);

        //检查录入的分组，记录商品和价格
        Tool.getInstance().checkNewGroup(strGroup, helper, db);
        // checkNewGroup runs first because it can take wares of an earlier group off sale;
        // checkWare then puts this ware on sale. The price text is cut to its number before
        // conversion, so "3元" gives 3, and a price of 0 keeps the stored price.
        Tool.getInstance().checkWare(helper, db, strWare, Tool.stringToDouble(Tool.getNumberString(strPrice)));
        save(strBatch, strGroup, strWare, strPrice);

        //发送广播，附带当前分组
        Intent intent = new Intent();
        // The same string resource names both the action and the extra; Home switches its list to
        // the group sent here.
        intent.setAction(getString(R.string.EXTRA_MESSAGE_EVENT));
        intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT), strGroup);
        sendBroadcast(intent);

        finish();
    }
}
