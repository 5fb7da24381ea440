/*
 * Adds, edits or deletes one goods item. onCreate reads an optional WareObject extra: if present,
 * the fields are filled from it, otherwise the delete button is hidden. actionSave builds a fresh
 * WareObject from the fields, stores it through Tool.saveWare, and broadcasts it so listening
 * screens can update. Tapping outside the focused text field hides the keyboard.
 */
package cn.lanbetra.communitygroup;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanbetra.communitygroup.OBJ.WareObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

public class WareEditActivity extends AppCompatActivity {
    private static final String TAG = "WareEditActivity";

    private DBHelper helper;
    private SQLiteDatabase db;

    TextView tfName;
    TextView tfPrice;
    TextView tfRemark;
    Switch swState;

    /**
     * Used only to fill the form and to choose whether the edit extra is sent. The saved data
     * always comes from the fields.
     */
    private WareObject itemToEdit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ware_edit);
        helper = new DBHelper(this);
        db =  helper.getWritableDatabase();

        tfName = this.findViewById(R.id.tfWareName);
        tfPrice = this.findViewById(R.id.tfWarePrice);
        swState = this.findViewById(R.id.swWareState);
        tfRemark = this.findViewById(R.id.tfWareRemark);

        Intent intent = getIntent();
        itemToEdit = (WareObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_WARE));
        if(itemToEdit != null){
            tfName.setText(itemToEdit.strName);
            // Price is always shown, so 0 appears as "0.0".
            tfPrice.setText("" + itemToEdit.dPrice);

            // iState 1 means the switch is on. Any other value shows it off.
            if(itemToEdit.iState == 1) {
                swState.setChecked(true);
            }else{
                swState.setChecked(false);
            }

            tfRemark.setText(itemToEdit.strRemark);

        }else{
            Button btnDel = this.findViewById(R.id.btnWareDel);
            btnDel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.close();
    }

    /**
     * The last saveWare argument is 0 for the save button and 1 for the delete button. The same
     * name, price, state and remark are passed in both cases.
     */
    public void actionSave(View v) {
        String strName = tfName.getText().toString();
        String strPrice = tfPrice.getText().toString();

        int iState = 0;
        if(swState.isChecked()){
            iState = 1;
        }

        String strRemark = tfRemark.getText().toString();

        // A new object, not itemToEdit, so anything the form does not show is dropped from what is
        // broadcast.
        WareObject item = new WareObject();
        item.strName = strName;
        item.strRemark = strRemark;
        item.dPrice = Tool.stringToDouble(strPrice);
        item.iState = iState;

        //发送广播
        Intent intent = new Intent();
        intent.setAction(getString(R.string.EXTRA_MESSAGE_WARE));
        if (v.getId() == R.id.btnWareSave) {

            Tool.getInstance().saveWare(helper, db, strName, Tool.stringToDouble(strPrice), iState, strRemark, 0);

            // Saving a new item broadcasts with no extra. Only an edit attaches the item.
            if(itemToEdit != null) {
                intent.putExtra(getString(R.string.EXTRA_MESSAGE_WARE_EDIT), item);
            }
        } else if (v.getId() == R.id.btnWareDel) {
            Tool.getInstance().saveWare(helper, db, strName, Tool.stringToDouble(strPrice), iState, strRemark, 1);

            intent.putExtra(getString(R.string.EXTRA_MESSAGE_WARE_DEL), item);
        }
        // The broadcast is sent and the screen closed even if the click came from neither button
        // id.
        sendBroadcast(intent);
        WareEditActivity.this.finish();
    }

    //隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds. A tap on the exact border counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击事件传递给EditText
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
