/*
 * Adds or edits one stock entry. onCreate reads an optional EventObject from the launching Intent,
 * and its presence chooses the mode. Edit mode fills the fields and locks amount, quantity and
 * group. Add mode hides the delete button and proposes today's date as the group. actionSave
 * writes the entry through DBHelper, broadcasts it under one action with an add, edit or delete
 * extra key, and closes the screen. The touch override hides the keyboard when the user taps
 * outside the focused text field.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

import java.util.Date;

public class StockupEditActivity extends AppCompatActivity {
    private static final String TAG = "StockupEditActivity";

    private DBHelper helper;
    private SQLiteDatabase db;

    TextView tfWare;
    TextView tfMoney;
    TextView tfRemark;

    TextView tfSale;
    TextView tfNum;
    TextView tfGroup;

    /**
     * Null means add mode. Otherwise this is the deserialized copy from the Intent, changed in
     * place and saved back.
     */
    private EventObject itemToEdit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockup_edit);
        helper = new DBHelper(this);
        db = helper.getWritableDatabase();

        tfWare = this.findViewById(R.id.tfStockupWare);
        tfMoney = this.findViewById(R.id.tfStockupMoney);
        tfRemark = this.findViewById(R.id.tfStockupRemark);

        tfSale = this.findViewById(R.id.tfStockupSale);
        tfNum = this.findViewById(R.id.tfStockupNum);
        tfGroup = this.findViewById(R.id.tfStockupGroup);

        Intent intent = getIntent();
        itemToEdit = (EventObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_STOCKUP));
        if (itemToEdit != null) {
            tfWare.setText(itemToEdit.strWare);
            // A price of 0 or less leaves the field blank instead of showing "0.0".
            if(itemToEdit.dPrice > 0){
                tfMoney.setText("" + itemToEdit.dPrice);
            }else{
                tfMoney.setText("");
            }
            tfRemark.setText(itemToEdit.strRemark);

            // Amount and quantity are shown in full, e.g. 12.5 shows as "12.5", so reading them
            // back on save gives the same values.
            tfSale.setText("" + itemToEdit.dMoney);
            tfNum.setText("" + itemToEdit.dNum);
            tfGroup.setText(itemToEdit.strGroup);

            // Amount, quantity and group stay fixed while editing. actionSave still reads amount
            // and quantity back from these fields but never writes the group.
            tfSale.setEnabled(false);
            tfNum.setEnabled(false);
            tfGroup.setEnabled(false);


        } else {
            Button btnDel = this.findViewById(R.id.btnStockupDel);
            btnDel.setVisibility(View.INVISIBLE);

            // Add mode starts the group as today's date from Tool.dateToYMD. The user may still
            // change it.
            tfGroup.setText(Tool.dateToYMD(new Date()));
            tfSale.setEnabled(true);
            tfNum.setEnabled(true);
            tfGroup.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is created in onCreate and closed here, so db must not be used after this
        // point.
        helper.close();
    }

    /**
     * One handler serves both the save and the delete button, told apart by view id. In add mode
     * any click goes to the add branch, because the delete button is hidden then.
     */
    public void actionSave(View v) {
        try {
            String strWare = tfWare.getText().toString();
            String strPrice = tfMoney.getText().toString();
            String strRemark = tfRemark.getText().toString();
            String strSale = tfSale.getText().toString();
            String strNum = tfNum.getText().toString();
            String strGroup = tfGroup.getText().toString();
            Intent intent = new Intent();
            // Every outcome uses this same action. Receivers tell add, edit and delete apart only
            // by which extra key is present.
            intent.setAction(getString(R.string.EXTRA_MESSAGE_STOCKUP));
            if (itemToEdit != null) {
                itemToEdit.strWare = strWare;
                itemToEdit.dPrice =  Tool.stringToDouble(strPrice);
                itemToEdit.strRemark = strRemark;

                itemToEdit.dMoney =  Tool.stringToDouble(strSale);
                itemToEdit.dNum =  Tool.stringToDouble(strNum);

                if (v.getId() == R.id.btnStockupSave) {
                    helper.saveStockData(db, itemToEdit);
                    intent.putExtra(getString(R.string.EXTRA_MESSAGE_STOCKUP_EDIT), itemToEdit);
                } else if (v.getId() == R.id.btnStockupDel) {
                    // Delete is a soft delete: the flag is set and the entry goes through the same
                    // save call as an edit.
                    itemToEdit.iDel = 1;
                    helper.saveStockData(db, itemToEdit);
                    intent.putExtra(getString(R.string.EXTRA_MESSAGE_STOCKUP_DEL), itemToEdit);
                }
            } else {
                EventObject item = new EventObject();
                // Only new entries get a timestamp. Edits keep the dTime they arrived with.
                item.dTime = new Date().getTime();
                item.strWare = strWare;
                item.dPrice = Tool.stringToDouble(strPrice);
                item.strRemark = strRemark;

                item.dMoney = Tool.stringToDouble(strSale);
                item.dNum =  Tool.stringToDouble(strNum);
                item.strGroup = strGroup;

                helper.saveStockData(db, item);

                intent.putExtra(getString(R.string.EXTRA_MESSAGE_STOCKUP_ADD), item);
            }
            // The broadcast goes out only after the database write. If the write throws, nothing
            // is sent.
            sendBroadcast(intent);

            StockupEditActivity.this.finish();
        } catch (Exception e) {
            // The error is shown as a dialog. finish is skipped, so the user stays on the screen
            // with their input intact.
            Tool.getInstance().alert("异常", "" + e, StockupEditActivity.this);
        }
    }

    //隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. The event always goes on to super, so the tap still reaches
        // its target.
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
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Because the bounds test is strict, a tap exactly on an edge counts as outside.
     * Example: a field with left 100 and width 200 has right 300, so a tap at x=300 hides the
     * keyboard.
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
