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
 * Screen for pasted single-ware order messages (name / … / quantity lines, messages split at
 * "\n\n\n"). Tool.saveOrderNum saves one event per message under the group, with the ware and
 * price typed here.
 */
public class AddOrderNumActivity extends AppCompatActivity {
    private static final String TAG = "AddOrderNumActivity";

    private DBHelper helper;
    private SQLiteDatabase db;

    EditText tfGroup, tfBatch, tfWare, tfPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ordernum);

        helper = new DBHelper(this);
        db = helper.getWritableDatabase();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tfGroup = findViewById(R.id.tfOrderNumGroup);
        tfGroup.setText(Tool.dateToYMD(new Date()));
        tfBatch = findViewById(R.id.tfOrderNumBatch);
        tfWare = findViewById(R.id.tfOrderNumWare);
        tfPrice = findViewById(R.id.tfOrderNumPrice);
    }

    public void actionSave(View view) {
        String strBatch = tfBatch.getText().toString();
        if (strBatch.length() == 0) {
            Tool.getInstance().alert("无内容录入", "请把用户报单多选后复制粘贴到此输入框", this);
            return;
        }
        String strGroup = tfGroup.getText().toString();
        String strWare = tfWare.getText().toString();
        String strPrice = tfPrice.getText().toString();
        Log.i(TAG, "actionSave：" + strGroup + "===" + strWare + "===" + strPrice);

        //检查录入的分组，记录商品和价格
        Tool.getInstance().checkNewGroup(strGroup, helper, db);
        Tool.getInstance().checkWare(helper, db, strWare, Tool.stringToDouble(Tool.getNumberString(strPrice)));
        Tool.getInstance().saveOrderNum(helper, db, this, strBatch, strGroup, strWare, strPrice);

        //发送广播，附带当前分组
        Intent intent = new Intent();
        intent.setAction(getString(R.string.EXTRA_MESSAGE_EVENT));
        intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT), strGroup);
        sendBroadcast(intent);

        finish();
    }
}
