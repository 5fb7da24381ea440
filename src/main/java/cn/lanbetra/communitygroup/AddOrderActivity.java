/*
 * Turns pasted group-order text into saved order events in two passes. actionCheck splits the text
 * into messages and ware lines, collects each distinct ware name and looks it up in the database.
 * It then colors the names in the input and, while any ware has a price of zero, hides saving and
 * opens a dialog where prices can be typed and stored. actionSaveOrder parses the current text
 * again and writes one event per person, ware and quantity under the group in tfGroup, then
 * broadcasts that group and closes. helper and db are opened in onCreate, used by every database
 * step and closed in onDestroy.
 */
package cn.lanbetra.communitygroup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrderActivity extends AppCompatActivity {
    private static final String TAG = "AddOrderActivity";

    private DBHelper helper;
    private SQLiteDatabase db;

    TextView tfGroup, tfParse;

    EditText tfBatch;
    Button btnAddPrice, btnSave;

    /**
     * Wares found by the last check, one per distinct name; the price dialog's adapter edits these
     * objects in place.
     */
    List<WareObject> aryNoPrice = new ArrayList<>();

    /**
     * Twenty color resource ids, picked in changeColor by a ware's index modulo 20.
     */
    int[] aryColor;

    Resources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "AddOrderActivity onCreate1");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);

        helper = new DBHelper(this);
        db = helper.getWritableDatabase();
        Log.i(TAG, "AddOrderActivity onCreate2");

        // The window resizes when the soft keyboard opens instead of being covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tfGroup = findViewById(R.id.tfOrderGroup);
        // The group defaults to today's date as formatted by Tool.dateToYMD and can be edited
        // before checking or saving.
        tfGroup.setText(Tool.dateToYMD(new Date()));
        Log.i(TAG, "AddOrderActivity onCreate3");

        tfBatch = findViewById(R.id.tfOrderBatch);
        tfParse = findViewById(R.id.tfOrderParse);

        btnAddPrice = findViewById(R.id.btnAddPrice);
        // Both buttons stay hidden until actionCheck has parsed the text.
        btnAddPrice.setVisibility(View.INVISIBLE);

        btnSave = findViewById(R.id.btnAddOrderSave);
        btnSave.setVisibility(View.INVISIBLE);

        res = getResources();
        aryColor = new int[20];
        aryColor[0] = R.color.Color0;
        aryColor[1] = R.color.Color1;
        aryColor[2] = R.color.Color2;
        aryColor[3] = R.color.Color3;
        aryColor[4] = R.color.Color4;
        aryColor[5] = R.color.Color5;
        aryColor[6] = R.color.Color6;
        aryColor[7] = R.color.Color7;
        aryColor[8] = R.color.Color8;
        aryColor[9] = R.color.Color9;
        aryColor[10] = R.color.Color10;
        aryColor[11] = R.color.Color11;
        aryColor[12] = R.color.Color12;
        aryColor[13] = R.color.Color13;
        aryColor[14] = R.color.Color14;
        aryColor[15] = R.color.Color15;
        aryColor[16] = R.color.Color16;
        aryColor[17] = R.color.Color17;
        aryColor[18] = R.color.Color18;
        aryColor[19] = R.color.Color19;


        Log.i(TAG, "AddOrderActivity onCreate4");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // db was opened from this helper, so no database call may follow this.
        helper.close();
    }


    public void actionCheck(View view) {
        try {
            // Each check starts from an empty ware list, and the save button is hidden before any
            // early return, so an aborted check never leaves an earlier result saveable.
            aryNoPrice.clear();
            //未通过检查前不显示保存按钮
            btnSave.setVisibility(View.INVISIBLE);
            String strFull = tfBatch.getText().toString();

            if (strFull == null || strFull.length() == 0) {
                Tool.getInstance().alert("无内容录入", "请把用户报单多选后复制粘贴到此输入框", this);
                return;
            }
            Log.i(TAG, "actionCheck：===batch:" + strFull);

            //检查录入的分组
            String strGroup = tfGroup.getText().toString();
            // The group is checked before any parsing, so this runs even when the text later fails
            // to parse.
            Tool.getInstance().checkNewGroup(strGroup, helper, db);

            ArrayList<String> aryWareParse = new ArrayList<>();  //解析出的不重复商品
            int iNumContent = 0; //原始新信息份数
            String[] aryOrgMsg = strFull.split("\n\n\n");
            Log.i(TAG, "总条数" + aryOrgMsg.length);

            for (String strMsg : aryOrgMsg) {
                if (strMsg.length() > 0) {
                    Log.i(TAG, "第一次分解：" + strMsg);
                    // A nonempty message is counted even if it has fewer than three lines and adds
                    // no wares.
                    iNumContent++;
                    String[] aryMsg = strMsg.split("\n");
                    for (int i = 0; i < aryMsg.length; i++) {
                        Log.i(TAG, "第二次分解：" + i + "===" + aryMsg[i]);
                    }
                    if (aryMsg.length >= 3) {
                        for (int i = 2; i < aryMsg.length; i++) {
                            String strWares = aryMsg[i];
                            if (strWares.length() > 0) {
                                List<String> aryWaresAndNums = Tool.wares2ary(strWares);
                                // One ware line that yields nothing aborts the whole check,
                                // alerting with the full message, before any result is shown.
                                if (aryWaresAndNums.size() == 0) {
                                    Tool.getInstance().alert("无商品", strMsg, this);
                                    return;
                                }
                                for (String str : aryWaresAndNums) {
                                    Log.i(TAG, "第二次分解前的商品+数量:" + str);
                                    // Only the names list at index 0 is used here; quantities are
                                    // read again when saving.
                                    List<String> aryW = Tool.parseWareNum(str).get(0);
                                    Log.i(TAG, "商品aryW:" + aryW.size());

                                    for (String strOneWare : aryW) {
                                        //保存不重复结果集
                                        if (!aryWareParse.contains(strOneWare)) {
                                            aryWareParse.add(strOneWare);
                                        }
                                    }

                                    Log.i(TAG, "解析出的不重复商品数量aryWareParse:" + aryWareParse.size());
                                }
                            }
                        }
                    }
                }

            }
            Log.i(TAG, "iNumContent:" + iNumContent);
            if (iNumContent > 0) {
                Map<String, Object> mapInfo = wares2info(aryWareParse);
                String strWaresInfo = String.valueOf(mapInfo.get("all"));
                String strWaresNoPrice = String.valueOf(mapInfo.get("zero"));
                Log.i(TAG, "生成商品信息:" + strWaresInfo + "\n" + strWaresNoPrice);
                tfParse.setText(strWaresInfo + "\n" + strWaresNoPrice);

                // This list holds every parsed ware, priced or not, and is what the price dialog
                // shows.
                aryNoPrice = (List<WareObject>) mapInfo.get("ary");
                Log.i(TAG, "取出无价格数组:" + aryNoPrice.size());
                btnAddPrice.setVisibility(View.VISIBLE);
                // The zero-price text is empty only when every ware has a nonzero price. Otherwise
                // the dialog opens at once; saving prices there does not show the save button, so
                // the check must run again, which rereads the prices from the database.
                if (strWaresNoPrice.length() > 0) {
                    btnSave.setVisibility(View.INVISIBLE);
                    customDialog();
                } else {
                    btnSave.setVisibility(View.VISIBLE);
                    Tool.getInstance().alert("数据正常，可以保存", "", this);
                }
                // The input's text is replaced with a spanned copy of itself.
                changeColor(tfBatch, aryWareParse);
            } else {
                Tool.getInstance().alert("请粘贴接龙", "", this);
            }
            if (iNumContent == 0) {
                Tool.getInstance().alert("接龙无内容", "", this);
            }
        } catch (Exception e) {
            // Any exception during the check is shown as an alert with its text; the buttons keep
            // whatever visibility was set before it.
            Tool.getInstance().alert("解析异常", e + "", this);
        }
    }

    //输入aryWare列表，输出商品有价格信息+ array
    Map<String, Object> wares2info(List<String> aryW) {
        String strWaresInfo = "接龙商品:", strWaresNoPrice = "";
        List aryReturn = new ArrayList<WareObject>();
        Map<String, Object> map = new HashMap<>();

        map.put("all", strWaresInfo);
        map.put("zero", strWaresNoPrice);
        map.put("ary", aryReturn);

        strWaresNoPrice = "⚠️无价格:";
        // Each name is appended with "｜". For ["A","B"] where B is priced 0 or unknown to the
        // database, all is "接龙商品:A｜B｜" and zero is "⚠️无价格:B｜".
        for (String str : aryW) {
            strWaresInfo += str + "｜";
            WareObject one = checkDBWare(str);
            if (one != null) {
                if (one.dPrice == 0) {
                    strWaresNoPrice += str + "｜";
                }
            }
            aryReturn.add(one);
        }
        // With no zero-price ware the prefix is cleared, so callers can test zero for emptiness.
        if (strWaresNoPrice.equals("⚠️无价格:")) strWaresNoPrice = "";
        map.put("all", strWaresInfo);
        map.put("zero", strWaresNoPrice);
        map.put("ary", aryReturn);

        return map;
    }

    WareObject checkDBWare(String strName) {
        if (strName == null || strName.length() == 0) return null;
        WareObject ware = helper.getOneWare(db, strName);
        // A name missing from the database gets a new zero-price ware; this method does not store
        // it.
        if (ware == null) {
            ware = new WareObject();
            ware.strName = strName;
            ware.strRemark = "";
            ware.dPrice = 0;
        }
        return ware;
    }

    //补价
    public void actionAddPrice(View view) {
        Log.i(TAG, "actionAddPrice");

        customDialog();

    }

    public void customDialog() {
        Log.i(TAG, "customDialog:" + aryNoPrice.size());
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View viewL = View.inflate(this, R.layout.layout_listview_alert, null);
        dialog.setView(viewL);
        dialog.show();

        //允许对话框中的输入框弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        ListView listAddPrice = viewL.findViewById(R.id.list_view_noprice);

        // The adapter reads aryNoPrice directly and keeps each typed price in its row's ware, so a
        // row rebuilt after scrolling still shows it; getAllValues collects them from the rows.
        AddOrderAdapter adapter = new AddOrderAdapter(AddOrderActivity.this,
                R.layout.item_listview_alert, aryNoPrice);
        listAddPrice.setAdapter(adapter);


        Button btnAddOK = viewL.findViewById(R.id.btn_listalert_ok);
        Button btnAddCancel = viewL.findViewById(R.id.btn_listalert_cancel);
        btnAddOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定按钮，获取数据
                getAllValues(listAddPrice);
                Log.i(TAG, "customDialog 确定按钮 onClick");

                // Prices reach the database before the dialog closes; the parse result on screen
                // is not refreshed.
                dialog.dismiss();
            }
        });

        //取消按钮的监听
        btnAddCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prices typed before cancelling stay in the wares of aryNoPrice but are not
                // written to the database.
                dialog.dismiss();
            }
        });


    }

    /**
     * Re-parses the pasted text, this time converting Chinese numerals so quantities can be read.
     * Every level is walked last-to-first, so later entries are saved before earlier ones. Each
     * event takes a new time from Tool.newTime when it is built.
     */
    public void actionSaveOrder(View view) {
        Log.i(TAG, "actionSaveOrder");

        // This pass reads the current input, not actionCheck's results, so text edited after a
        // check is saved as edited.
        String[] aryOrgMsg = tfBatch.getText().toString().split("\n\n\n");
        Log.i(TAG, "总条数:" + aryOrgMsg.length);
        for (int i = aryOrgMsg.length - 1; i >= 0; i--) {
            String strMsg = aryOrgMsg[i];
            if (strMsg.length() > 0) {
                Log.i(TAG, "第一次分解:" + strMsg);
                String[] aryMsg = strMsg.split("\n");
                if (aryMsg.length >= 3) {
                    String strName = aryMsg[0];
                    // All whitespace is removed from the name, so "A B" is looked up as "AB".
                    strName = strName.replaceAll("\\s+", "");
                    Log.i(TAG, "解析出名字::" + strName);

                    // The resolved person's strName and strLive are copied into every event of
                    // this message.
                    PeopleObject newP = Tool.getInstance().checkPeople(helper, db, strName);
                    //没有名字的消息不记录，其余消息照常保存
                    if (newP == null) continue;
                    //接龙 人：商品1、商品2、商品3。一条
                    for (int j = aryMsg.length - 1; j > 1; j--) {
                        String strWaresNums = aryMsg[j];
                        String strNew = Tool.Chinese2ArabicNum(strWaresNums);
                        Log.i(TAG, "替换中文数字后，解析出商品和数量:" + strNew);

                        if (strNew.length() > 0) {
                            List<String> aryWaresAndNums = Tool.wares2ary(strNew);
                            //倒序遍历
                            for (int k = aryWaresAndNums.size() - 1; k >= 0; k--) {
                                String str = aryWaresAndNums.get(k);
                                Log.i(TAG, "第三次分解前的商品+数量:" + str);
                                //拆解出商品和数量
                                List<List<String>> aryWareNum = Tool.parseWareNum(str);
                                List<String> aryW = aryWareNum.get(0);
                                // Names and quantities are read by the same index, so the quantity
                                // at n belongs to ware n.
                                List<String> aryN = aryWareNum.get(1);

                                Log.i(TAG, "商品aryW:" + aryW.size());
                                for (int n = aryW.size() - 1; n >= 0; n--) {
                                    String strW = aryW.get(n);
                                    String strN = aryN.get(n);
                                    Log.i(TAG, "第四次分解商品:" + strW + "===数量:" + strN);

                                    // A ware that checkWare cannot resolve is skipped without an
                                    // alert.
                                    WareObject newW = Tool.getInstance().checkWare(helper, db, strW);

                                    if (newW != null) {//新增数据
                                        EventObject newE = new EventObject();
                                        // Creation and edit time start equal.
                                        newE.dTime = Tool.newTime();
                                        newE.dTimeEdit = newE.dTime;
                                        newE.strGroup = tfGroup.getText().toString();
                                        newE.strName = newP.strName;
                                        newE.strWare = newW.strName;
                                        newE.dNum = Tool.stringToDouble(strN);
                                        newE.dPrice = newW.dPrice;
                                        // Money is quantity times the ware's stored price, e.g. 2
                                        // × 3.5 = 7.0; a ware still priced 0 saves an event with
                                        // money 0.
                                        newE.dMoney = newE.dNum * newE.dPrice;
                                        newE.strLive = newP.strLive;

                                        helper.saveEventData(db,newE);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        // Counted as one analytics event per save, whatever number of order events was written.
        MobclickAgent.onEvent(this, "order");

        //发送广播，附带当前分组
        Intent intent = new Intent();
        // The same string resource serves as action and extra key; receivers get the group shown
        // in tfGroup.
        intent.setAction(getString(R.string.EXTRA_MESSAGE_EVENT));
        String strGroup = tfGroup.getText().toString();
        intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT), strGroup);
        sendBroadcast(intent);

        finish();
    }

    //获取列表中所有商品和价格并保存
    public void getAllValues(ListView listView) {
        // Name and price are read from each row's view, not from the wares, and every row is
        // saved, including rows whose price was left unchanged.
        for (int i = 0; i < listView.getCount(); i++) {
            View view = getViewByPosition(i, listView);
            TextView tvName = view.findViewById(R.id.list_alert_ware);
            TextView tvPrice = view.findViewById(R.id.list_alert_price);

            String strName = tvName.getText().toString();
            String strPrice = tvPrice.getText().toString();
            Log.i(TAG, strName + "====获取的价格:" + strPrice);

            Tool.getInstance().saveWare(helper, db, strName,
                    Tool.stringToDouble(strPrice), 1, "", 0);
        }
    }

    //根据位置得到view对象
    public View getViewByPosition(int position, ListView listView) {
        // Visible rows come from the ListView's children; others are built fresh by the adapter
        // with no recycled view, which binds them from their wares so typed prices still appear.
        // With first visible 5 and 4 children, last is 8: position 7 maps to child 2 and position
        // 9 is rebuilt.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (position < firstListItemPosition || position > lastListItemPosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * 按下时如果点击位置不在当前输入框内，收起软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus(); // 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据,所以这里找到的是输入框
            if (isShouldHideInput(v, ev)) // 判断手指点击的位置是否需要隐藏软键盘
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 受到Touch事件后隐藏键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判定是否需要隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the field's edge counts as outside
            // and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击位置如果是EditText的区域，忽略它，不收起键盘。
                return false;
            } else {
                return true;
            }
        }
        // 焦点不是输入框时不隐藏
        return false;
    }

    //为输入内容中出现的每个商品设置不同的背景色
    public void changeColor(EditText tfInput, ArrayList<String> aryHave) {
        String strContent = tfInput.getText().toString();

        SpannableString ss = new SpannableString(strContent);

        //设置无背景色的文字的颜色
        int colorContent = tfInput.getCurrentTextColor();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorContent);
        // These two spans cover the whole text with the field's current color and an unchanged
        // size.
        ss.setSpan(foregroundColorSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置字体相对大小
        RelativeSizeSpan ssResize = new RelativeSizeSpan(1.0f);//设置相对大小大小
        ss.setSpan(ssResize, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        for (int i = 0; i < aryHave.size(); i++) {
            String strW = aryHave.get(i);

            // Colors repeat every 20 wares: the ware at index 21 uses Color1 again.
            int iColor = i % 20;

            // Every occurrence is marked, including ones inside longer names; where spans of two
            // wares overlap, both are set on the text.
            int sign = strContent.indexOf(strW);//记录哪里使用了背景
            while (sign != -1) {
                //按商品序号设定不同的背景色
                BackgroundColorSpan backgroundColorSpan =
                        new BackgroundColorSpan(res.getColor(aryColor[iColor]));
                int iStart = sign;
                int iEnd = sign + strW.length();

                if (iStart >= 0 && iEnd <= strContent.length())
                    ss.setSpan(backgroundColorSpan, iStart, iEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so overlapping occurrences are skipped: "aa"
                // in "aaa" is marked only at 0.
                sign = strContent.indexOf(strW, sign + strW.length());//判断下一次是否还存在要使用背景的地方
            }
        }
        tfInput.setText(ss);
    }
}
