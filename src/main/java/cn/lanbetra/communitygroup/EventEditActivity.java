/*
 * Edits one entry (group, person, ware, quantity, price, total, two checkbox flags and remark) and
 * reports the result by broadcast. onCreate fills the fields from an EventObject passed in the
 * intent, or sets defaults for a new entry. It then loads people and wares from the database for
 * the autocomplete list and the popup pickers. dispatchTouchEvent keeps quantity, price and total
 * in step when focus leaves one of them. actionSave is wired to both the save and delete buttons:
 * it builds a fresh EventObject, writes it through DBHelper, registers the person and ware,
 * broadcasts it under a key chosen by case, and finishes.
 */
package cn.lanbetra.communitygroup;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.OBJ.WareObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

public class EventEditActivity extends AppCompatActivity {

    private static final String TAG = "EventEditActivity";

    private DBHelper helper;
    private SQLiteDatabase db;

    /**
     * The entry passed in by the caller, or null for a new entry. A non-null entry with dTime 0 is
     * also handled as new: the delete button stays hidden and saving takes the add path.
     */
    private EventObject itemToEdit;

    TextView tfGroup;
    AutoCompleteTextView tfPeople;
    TextView tfWare;
    TextView tfNum;
    TextView tfPrice;
    TextView tfMoney;
    TextView tfRemark;

    CheckBox cbGet;
    CheckBox cbPay;

    /**
     * Both lists are loaded in onCreate. Popup menu item ids are indexes into these lists, and
     * onPopupWareClick relies on that to look up the chosen ware's price.
     */
    ArrayList <PeopleObject> aryPeople = new ArrayList<>();
    ArrayList <WareObject> aryWare = new ArrayList<>();

    PopupMenu popupMenu = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_edit);

        Log.i(TAG, "EventEditActivity  onCreate");

        tfGroup = findViewById(R.id.tfEventGroup);
        tfPeople = findViewById(R.id.tfEventPeople);
        tfWare = findViewById(R.id.tfEventWare);
        tfNum = findViewById(R.id.tfEventNum);
        tfPrice = findViewById(R.id.tfEventPrice);
        tfMoney = findViewById(R.id.tfEventMoney);
        tfRemark = findViewById(R.id.tfEventRemark);
        cbGet = findViewById(R.id.cbEventGet);
        cbPay = findViewById(R.id.cbEventPay);

        Intent intent = getIntent();
        itemToEdit = (EventObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_EVENT));
        Log.i(TAG, "传递的消息：" + itemToEdit);

        if (itemToEdit != null) {
            tfGroup.setText(itemToEdit.strGroup);
            tfPeople.setText(itemToEdit.strName);
            tfWare.setText(itemToEdit.strWare);
            // Quantity and total are shown with two decimals, but the price is shown as its raw
            // double text, so 2.5 appears as "2.5".
            tfNum.setText(String.format("%.2f", itemToEdit.dNum));
            tfPrice.setText(itemToEdit.dPrice + "");
            tfMoney.setText(String.format("%.2f", itemToEdit.dMoney));

            // iTake packs both flags: the 2s bit is the get box and the 1s bit is the pay box. For
            // iTake 3, 3/2 = 1 checks get and 3%2 = 1 checks pay; for 2 only get is checked. A
            // value above 3 gives a quotient above 1, which leaves get unchecked.
            int take = itemToEdit.iTake / 2;
            if (take == 1) {
                cbGet.setChecked(true);
            }
            take = itemToEdit.iTake % 2;
            if (take == 1) {
                cbPay.setChecked(true);
            }

            // Only a stored entry (dTime set) shows its remark and keeps the delete button. A
            // prefilled entry with dTime 0 is treated like a new one.
            if (itemToEdit.dTime != 0) {
                tfRemark.setText(itemToEdit.strRemark);
            } else {
                Button btnDel =  findViewById(R.id.btnEventDel);
                btnDel.setVisibility(View.INVISIBLE);
            }
        } else {
            Button btnDel =  findViewById(R.id.btnEventDel);
            btnDel.setVisibility(View.INVISIBLE);

            // A new entry gets today's date from Tool.dateToYMD as its group and 1 as its
            // quantity.
            Date date = new Date();
            tfGroup.setText(Tool.dateToYMD(date));

            tfNum.setText("1");
        }

        // Opened here and closed in onDestroy. Every later save and lookup on this screen reuses
        // the same db handle.
        helper = new DBHelper(this);
        db = helper.getWritableDatabase();
        aryPeople = helper.getPeopleData(db);
        aryWare = helper.getWareData(db, false);

        // Names are copied in list order into a plain array for the dropdown adapter.
        int tmpCount = aryPeople.size();
        String[] people = new String[tmpCount];
        for (int i = 0; i < tmpCount; i++) {
            people[i] = aryPeople.get(i).strName;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, people);
        tfPeople.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.close();
    }

    /**
     * Builds a new popup anchored at the tapped view, with one item per person whose id and order
     * are the list index. It then appends the items from R.menu.event_edit. Choosing an item only
     * copies its title into the person field. Any exception is shown in an alert instead of
     * propagating.
     */
    public void onPopupPersonClick (View view)
    {
        try {
            popupMenu = new PopupMenu(this, view);
            Menu menu = popupMenu.getMenu();
            for (int i = 0; i < aryPeople.size(); i++) {
                menu.add(0, i, i, aryPeople.get(i).strName);
            }
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.event_edit, menu);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String name = item.getTitle().toString();
                    tfPeople.setText(name);

                    return true;
                }
            });

            popupMenu.show();
        } catch (Exception e) {
            Tool.getInstance().alert("异常", "" + e, EventEditActivity.this);
        }
    }

    /**
     * Uses the same popup pattern as the person picker, but a choice here also fills in the price
     * and recomputes the total.
     */
    public void onPopupWareClick (View view)
    {
        try {
            popupMenu = new PopupMenu(this, view);
            Menu menu = popupMenu.getMenu();
            for (int i = 0; i < aryWare.size(); i++) {
                menu.add(0, i, i, aryWare.get(i).strName);
            }
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.event_edit, menu);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String name = item.getTitle().toString();
                    tfWare.setText(name);

                    // The item id is the index set when the menu was built, so it maps back into
                    // aryWare. The total is written unformatted: quantity 2 at price 1.5 gives
                    // "3.0", not the two-decimal text that dispatchTouchEvent writes.
                    int idx = item.getItemId();
                    WareObject wareObject = aryWare.get(idx);
                    if (wareObject != null) {
                        tfPrice.setText("" + wareObject.dPrice);
                        Double dNum = Tool.stringToDouble(tfNum.getText().toString());
                        Double dMoney = dNum * wareObject.dPrice;
                        tfMoney.setText("" + dMoney);
                    }

                    return true;
                }
            });

            popupMenu.show();
        } catch (Exception e) {
            Tool.getInstance().alert("异常", "" + e, EventEditActivity.this);
        }
    }

    /**
     * Handles both the save button and the delete button; the id of the clicked view decides which
     * path runs.
     */
    public void actionSave(View view){
        try {
            boolean bNewGroup = false;

            // Encodes the checkboxes the same way onCreate decodes them: get adds 2 and pay adds
            // 1. Both checked gives 3, neither gives 0.
            int take;
            boolean bGet = cbGet.isChecked();
            boolean bPay = cbPay.isChecked();
            if (bGet) {
                if (bPay) {
                    take = 3;
                } else {
                    take = 2;
                }
            } else {
                if (bPay) {
                    take = 1;
                } else {
                    take = 0;
                }
            }

            EventObject toHomeObject = new EventObject();
            // dTimeEdit is always the current time. dTime is also the current time, except when a
            // stored entry is being edited, which keeps its original dTime.
            toHomeObject.dTime = new Date().getTime();
            toHomeObject.dTimeEdit = toHomeObject.dTime;
            if (itemToEdit != null) {
                if (itemToEdit.dTime != 0) {
                    toHomeObject.dTime = itemToEdit.dTime;
                }
            }
            toHomeObject.strGroup = tfGroup.getText().toString();
            toHomeObject.strName = tfPeople.getText().toString();
            toHomeObject.strWare = tfWare.getText().toString();
            toHomeObject.dNum = Tool.stringToDouble(tfNum.getText().toString());
            toHomeObject.dPrice = Tool.stringToDouble(tfPrice.getText().toString());
            toHomeObject.dMoney = Tool.stringToDouble(tfMoney.getText().toString());
            toHomeObject.iTake = take;
            toHomeObject.strRemark = tfRemark.getText().toString();

            // Only a stored entry carries its strLive over. For a new entry, checkNewGroup reports
            // whether the group text is new, and that result later picks the broadcast payload.
            if (itemToEdit != null) {
                if (itemToEdit.dTime != 0) {
                    toHomeObject.strLive = itemToEdit.strLive;
                } else {
                    bNewGroup = Tool.getInstance().checkNewGroup(tfGroup.getText().toString(), helper, db);
                }
            } else {
                bNewGroup = Tool.getInstance().checkNewGroup(tfGroup.getText().toString(), helper, db);
            }

            Log.i(TAG, "保存：" + toHomeObject.strGroup + "===" + toHomeObject.strName + "===" + toHomeObject.strWare + "===" + toHomeObject.strRemark);

            // These calls run before the button check, so the person and ware are registered on
            // delete as well as on save.
            Tool.getInstance().checkPeople(helper, db, toHomeObject.strName);
            Tool.getInstance().checkWare(helper, db, toHomeObject.strWare, toHomeObject.dPrice);

            // The action is always the EXTRA_MESSAGE_EVENT string; the extra key tells the
            // receiver what happened.
            Intent intent = new Intent();
            intent.setAction(getString(R.string.EXTRA_MESSAGE_EVENT));
            if (view.getId() == R.id.btnEventSave) {
                Log.i(TAG, "actionSave 保存：" + view.getId());

                helper.saveEventData(db, toHomeObject);

                // For a stored entry, the updated object is sent as an edit. For a new entry, only
                // the group text is sent if the group is new; otherwise the object is sent as an
                // add. Both new-entry cases record an "add" event with MobclickAgent.
                if (itemToEdit != null) {
                    if (itemToEdit.dTime != 0) {
                        intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT_EDIT), toHomeObject);
                    } else {
                        if (bNewGroup) {
                            intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT), tfGroup.getText().toString());
                        } else {
                            intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT_ADD), toHomeObject);
                        }
                        MobclickAgent.onEvent(this, "add");
                    }
                } else {
                    if (bNewGroup) {
                        intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT), tfGroup.getText().toString());
                    } else {
                        intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT_ADD), toHomeObject);
                    }
                    MobclickAgent.onEvent(this, "add");
                }
            }
            else if (view.getId() == R.id.btnEventDel) {
                Log.i(TAG, "actionSave 删除：" + toHomeObject.dTime);

                // Delete does not remove a row: it writes the same object with iDel set to 1
                // through saveEventData, then broadcasts it under the delete key.
                toHomeObject.iDel = 1;
                helper.saveEventData(db, toHomeObject);

                intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT_DEL), toHomeObject);
                MobclickAgent.onEvent(this, "del");
            }
            // The broadcast and finish run only if nothing above threw. On an exception the screen
            // stays open and an alert shows the error.
            sendBroadcast(intent);

            finish();

        } catch (Exception e) {
            e.printStackTrace();
            Tool.getInstance().alert("异常", "" + e, EventEditActivity.this);
        }
    }

    /**
     * On each touch-down outside the focused field, recomputes the value that depends on the field
     * being left, then hides the keyboard. The event is always passed on to super, so the tap
     * still reaches its target view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(isShouldHideInput(v, ev)){
                // Leaving quantity or price sets total = quantity × price to two decimals; for
                // example, 3 and 2.5 give "7.50". Nothing is recomputed while either field is
                // empty.
                if (v.getId() == tfNum.getId()) {
                    Log.i(TAG, "编辑数量");
                    String strNum = tfNum.getText().toString();
                    String strPrice = tfPrice.getText().toString();
                    if (strNum != null && strNum.length() > 0
                            && strPrice != null && strPrice.length() > 0) {
                        Double tmpNum = Tool.stringToDouble(strNum);
                        Double dPrice = Tool.stringToDouble(strPrice);
                        Double tmpValue = tmpNum * dPrice;
                        String strTmp = String.format("%.2f", tmpValue);
                        tfMoney.setText(strTmp);
                    }
                }
                else if (v.getId() == tfPrice.getId()) {
                    Log.i(TAG, "编辑价格");
                    String strNum = tfNum.getText().toString();
                    String strPrice = tfPrice.getText().toString();
                    if (strNum != null && strNum.length() > 0
                            && strPrice != null && strPrice.length() > 0) {
                        Double tmpNum = Tool.stringToDouble(strNum);
                        Double dPrice = Tool.stringToDouble(strPrice);
                        Double tmpValue = tmpNum * dPrice;
                        String strTmp = String.format("%.2f", tmpValue);
                        tfMoney.setText(strTmp);
                    }
                }
                else if (v.getId() == tfMoney.getId()) {
                    Log.i(TAG, "编辑总价");
                    String strPrice = tfPrice.getText().toString();
                    String strMoney = tfMoney.getText().toString();
                    if (Tool.stringToDouble(strPrice) > 0) {
                        Double dTmp = Tool.stringToDouble(strMoney);
                        Double dPrice = Tool.stringToDouble(strPrice);
                        Double dCount = dTmp / dPrice;
                        String strTmp = String.format("%.4f", dCount);
                        tfNum.setText(strTmp);
                    }
                }

                Log.i(TAG, "任意点击 tfNum：" + tfNum.getText().toString());
                Log.i(TAG, "任意点击 tfPrice：" + tfPrice.getText().toString());
                Log.i(TAG, "任意点击 tfMoney：" + tfMoney.getText().toString());

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 定义判断是否需要隐藏
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside the
        // rectangle built from getLocationInWindow plus the view's size. A touch exactly on an
        // edge counts as outside. A null or non-EditText focus returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

}
