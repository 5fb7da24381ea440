/*
 * Edits one person's name, live, phone and remark text and reports the result by broadcast.
 * onCreate prefills the fields from a PeopleObject in the intent, or hides the delete button when
 * none is given. actionSave is shared by the save and delete buttons. It writes through
 * Tool.savePeople, broadcasts a new PeopleObject built from the field text, and finishes.
 */
package cn.lanbetra.communitygroup;

import android.content.Context;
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

import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

public class PeopleEditActivity extends AppCompatActivity {

    private static final String TAG = "PeopleEditActivity";

    private DBHelper helper;
    private SQLiteDatabase db;

    /**
     * Null when adding a person. In that case the delete button is hidden and a save broadcasts no
     * object.
     */
    private PeopleObject itemToEdit;

    TextView tfName;
    TextView tfLive;
    TextView tfPhone;
    TextView tfRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_edit);

        // Opened here and closed in onDestroy.
        helper = new DBHelper(this);
        db = helper.getWritableDatabase();

        tfName = findViewById(R.id.tfName);
        tfLive = findViewById(R.id.tfLive);
        tfPhone = findViewById(R.id.tfPhone);
        tfRemark = findViewById(R.id.tfRemark);

        Intent intent = getIntent();
        itemToEdit = (PeopleObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_PEOPLE));

        if (itemToEdit != null) {
            tfName.setText(itemToEdit.strName);
            tfLive.setText(itemToEdit.strLive);
            tfPhone.setText(itemToEdit.strPhone);
            tfRemark.setText(itemToEdit.strRemark);
        } else {
            Button btnDel =  findViewById(R.id.btnPeopleDel);
            btnDel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.close();
    }

    /**
     * Both buttons save the current field text; the last savePeople argument is 0 for save and 1
     * for delete. The broadcast action is always EXTRA_MESSAGE_PEOPLE. Saving an existing person
     * adds the object under the edit key, a delete adds it under the delete key, and saving a new
     * person sends no extra.
     */
    public void actionSave(View view){
        String strName = tfName.getText().toString();
        String strLive = tfLive.getText().toString();
        String strPhone = tfPhone.getText().toString();
        String strRemark = tfRemark.getText().toString();

        PeopleObject toHomeObject = new PeopleObject();
        toHomeObject.strName = strName;
        toHomeObject.strLive = strLive;
        toHomeObject.strPhone = strPhone;
        toHomeObject.strRemark = strRemark;

        Intent intent = new Intent();
        intent.setAction(getString(R.string.EXTRA_MESSAGE_PEOPLE));
        if (view.getId() == R.id.btnPeopleSave) {
            Tool.getInstance().savePeople(helper, db, strName, strLive, strPhone, strRemark, 0);
            if (itemToEdit != null) {
                intent.putExtra(getString(R.string.EXTRA_MESSAGE_PEOPLE_EDIT), toHomeObject);
            }
        }
        else if (view.getId() == R.id.btnPeopleDel) {
            Tool.getInstance().savePeople(helper, db, strName, strLive, strPhone, strRemark, 1);
            intent.putExtra(getString(R.string.EXTRA_MESSAGE_PEOPLE_DEL), toHomeObject);
        }
        sendBroadcast(intent);

        finish();
    }

    /**
     * Hides the soft keyboard on a touch-down outside the focused EditText. Unlike the event
     * editor, this screen recomputes no values. The event always continues to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(isShouldHideInput(v, ev)){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 定义判断是否需要隐藏
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Uses the same rectangle test as the event editor: true only when an EditText has focus
        // and the touch is strictly outside its window bounds.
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
