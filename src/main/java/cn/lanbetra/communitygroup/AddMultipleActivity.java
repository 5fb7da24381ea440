package cn.lanbetra.communitygroup;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMultipleActivity extends AppCompatActivity {
    private static final String TAG = "AddMutipleActivity";
    int[] aryColor;
    Button btnAddPrice;
    Button btnReplaceWare;
    Button btnSave;
    private SQLiteDatabase db;
    private DBHelper helper;
    Resources res;
    EditText tfBatch;
    TextView tfGroup;
    TextView tfParse;
    List<WareObject> aryNoPrice = new ArrayList<>();
    List<WareObject> aryDuplicate = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_multiple);
        this.helper = new DBHelper(this);
        this.db = this.helper.getWritableDatabase();
        getWindow().setSoftInputMode(16);
        this.tfGroup = (TextView) findViewById(R.id.tfMultipleGroup);
        this.tfGroup.setText(Tool.dateToYMD(new Date()));
        this.tfBatch = (EditText) findViewById(R.id.tfMultipleBatch);
        this.tfParse = (TextView) findViewById(R.id.tfMultipleParse);
        this.btnAddPrice = (Button) findViewById(R.id.btnMultipleAddPrice);
        this.btnAddPrice.setVisibility(4);
        this.btnReplaceWare = (Button) findViewById(R.id.btnMultipleReplaceWare);
        this.btnReplaceWare.setVisibility(4);
        this.btnSave = (Button) findViewById(R.id.btnMultipleSave);
        this.btnSave.setVisibility(4);
        this.res = getResources();
        this.aryColor = new int[20];
        this.aryColor[0] = R.color.Color0;
        this.aryColor[1] = R.color.Color1;
        this.aryColor[2] = R.color.Color2;
        this.aryColor[3] = R.color.Color3;
        this.aryColor[4] = R.color.Color4;
        this.aryColor[5] = R.color.Color5;
        this.aryColor[6] = R.color.Color6;
        this.aryColor[7] = R.color.Color7;
        this.aryColor[8] = R.color.Color8;
        this.aryColor[9] = R.color.Color9;
        this.aryColor[10] = R.color.Color10;
        this.aryColor[11] = R.color.Color11;
        this.aryColor[12] = R.color.Color12;
        this.aryColor[13] = R.color.Color13;
        this.aryColor[14] = R.color.Color14;
        this.aryColor[15] = R.color.Color15;
        this.aryColor[16] = R.color.Color16;
        this.aryColor[17] = R.color.Color17;
        this.aryColor[18] = R.color.Color18;
        this.aryColor[19] = R.color.Color19;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.helper.close();
    }

    /**
     * Validates the pasted list and prepares the save step. It returns at the first malformed line
     * with an alert, so nothing below is shown or enabled unless every non-empty line parses.
     */
    public void actionCheck(View view) {
        try {
            // Cleared first so a failed check leaves the add-price dialog with no stale wares and
            // no save button from an earlier check.
            this.aryNoPrice.clear();
            this.btnSave.setVisibility(4);
            String strMutiple = this.tfBatch.getText().toString();
            if (strMutiple == null || strMutiple.length() == 0) {
                Tool.getInstance().alert("接龙无内容", "", this);
                return;
            }
            String strPickItem = this.tfGroup.getText().toString();
            Tool.getInstance().checkNewGroup(strPickItem, this.helper, this.db);
            ArrayList<String> aryWareParse = new ArrayList<>();
            String strList = Tool.getRealList(strMutiple);
            String[] aryList = strList.split("\n");
            int iNumContent2 = 0;
            for (String strContent : aryList) {
                if (strContent.length() > 0) {
                    // Prefers ". " over "." so the separator length is skipped too. "1. 刘某 苹果2"
                    // yields the data "刘某 苹果2", and "1.刘某 苹果2" yields the same.
                    int iNumPoint3 = strContent.indexOf(". ");
                    int iStrLen = 2;
                    if (iNumPoint3 == -1) {
                        iNumPoint3 = strContent.indexOf(".");
                        iStrLen = 1;
                    }
                    if (iNumPoint3 == -1) {
                        Tool.getInstance().alert("顾客名和序号间没有：点空格. \\n正确格式举例：1. 刘某", strContent, this);
                        return;
                    }
                    String strData = strContent.substring(iNumPoint3 + iStrLen);
                    // The customer name ends at the first space after the separator; the rest of
                    // the line is the ware text.
                    int iNum2 = strData.indexOf(" ");
                    if (iNum2 == -1) {
                        Tool.getInstance().alert("名字后无空格 或 没有商品", strContent, this);
                        return;
                    }
                    String strName = strData.substring(0, iNum2);
                    String strWare = strData.substring(iNum2 + 1);
                    Log.i("AddMutipleActivity", "解析出名字:" + strName + "====解析多商品:" + strWare);
                    List<String> aryWare = Tool.wares2ary(strWare);
                    if (aryWare.size() == 0) {
                        Tool.getInstance().alert("无商品", strContent, this);
                        return;
                    }
                    for (String strTemp : aryWare) {
                        Log.i("AddMutipleActivity", "第二次分解的商品:" + strTemp);
                        List<String> aryW = Tool.pauseWareNum(strTemp).get(0);
                        Log.i("AddMutipleActivity", "商品aryW:" + aryW.size());
                        for (String wareTemp : aryW) {
                            // Names are de-duplicated across all customers, so later steps see
                            // each ware once.
                            if (!aryWareParse.contains(wareTemp)) {
                                aryWareParse.add(wareTemp);
                            }
                        }
                        Log.i("AddMutipleActivity", "解析出的不重复商品数量aryWareParse:" + aryWareParse.size());
                    }
                    // Counts only lines that parsed, so an input of blank lines falls through to
                    // the "paste list" alert.
                    iNumContent2++;
                }
            }
            Log.i("AddMutipleActivity", "iNumContent:" + iNumContent2);
            if (iNumContent2 > 0) {
                ArrayList<String> aryBatch = new ArrayList<>(aryWareParse);
                Collections.sort(aryBatch);
                aryBatch = new ArrayList<>(aryBatch);
                Log.i("AddMutipleActivity", "排序后:" + aryBatch.size());
                // Runs on the sorted, de-duplicated names. The replace button appears only when
                // some names contain one another.
                this.aryDuplicate = duplicateArray(aryBatch);
                Log.i("AddMutipleActivity", "相似度高商品数量:" + this.aryDuplicate.size());
                if (this.aryDuplicate.size() > 0) {
                    this.btnReplaceWare.setVisibility(0);
                } else {
                    this.btnReplaceWare.setVisibility(4);
                }
                Map<String, Object> objInfo = wares2info(aryBatch);
                String strAll = String.valueOf(objInfo.get("all"));
                String strZeroPrice = String.valueOf(objInfo.get("zero"));
                Log.i("AddMutipleActivity", "生成商品信息:" + strAll + "\n" + strZeroPrice);
                this.tfParse.setText(strAll + "\n" + strZeroPrice);
                this.aryNoPrice = (List) objInfo.get("ary");
                Log.i("AddMutipleActivity", "取出无价格数组:" + this.aryNoPrice.size());
                this.btnAddPrice.setVisibility(0);
                // The "zero" text is empty only when every ware has a price. Saving stays hidden
                // while any price is missing.
                if (strZeroPrice.length() > 0) {
                    this.btnSave.setVisibility(4);
                    // The price dialog opens by itself only when there are no similar names to
                    // merge first.
                    if (this.aryDuplicate.size() == 0) {
                        customDialog(0);
                    }
                } else {
                    this.btnSave.setVisibility(0);
                    Tool.getInstance().alert("数据正常，可以保存", "", this);
                }
                // Colours follow each name's position in the sorted list, not the order of the
                // input.
                changeColor(this.tfBatch, aryBatch);
                return;
            }
            Tool.getInstance().alert("请粘贴接龙", "", this);
        } catch (Exception err) {
            Log.i("AddMutipleActivity", "check err:" + err);
        }
    }

    /**
     * Both members of a pair are reported. With "苹果" and "红苹果", each contains or is contained by
     * the other, so both are added. The loop is quadratic in the number of names.
     */
    List<WareObject> duplicateArray(List<String> aryBatch) {
        List<String> aryRepeat = new ArrayList<>();
        for (String wareA : aryBatch) {
            for (String wareB : aryBatch) {
                if (!wareA.equals(wareB) && (wareB.contains(wareA) || wareA.contains(wareB))) {
                    aryRepeat.add(wareA);
                    // One match is enough, so each name is added at most once.
                    break;
                }
            }
        }
        List<WareObject> aryWare = new ArrayList<>();
        for (String wareTemp : aryRepeat) {
            WareObject obj = new WareObject();
            obj.strName = wareTemp;
            aryWare.add(obj);
            Log.i("AddMutipleActivity", "相似度高商品:" + wareTemp);
        }
        return aryWare;
    }

    Map<String, Object> wares2info(List<String> aryBatch) {
        String strWareAll = "接龙商品:";
        String strWareNone = "";
        List<WareObject> aryWare = new ArrayList<>();
        Map<String, Object> objInfo = new HashMap<>();
        objInfo.put("all", strWareAll);
        objInfo.put("zero", strWareNone);
        objInfo.put("ary", aryWare);
        String strWareZero = "\u26a0\ufe0f无价格:";
        for (String strWareNow : aryBatch) {
            strWareAll = strWareAll + strWareNow + "｜";
            WareObject wareTemp = checkDBWare(strWareNow);
            // A name not in the database comes back from checkDBWare with price 0.0, so it is
            // listed as unpriced.
            if (wareTemp != null && wareTemp.dPrice == 0.0) {
                strWareZero = strWareZero + strWareNow + "｜";
            }
            aryWare.add(wareTemp);
        }
        // only report the zero-price line when at least one ware has no price
        String strZero = !strWareZero.equals("\u26a0\ufe0f无价格:") ? strWareZero : strWareNone;
        objInfo.put("all", strWareAll);
        objInfo.put("zero", strZero);
        objInfo.put("ary", aryWare);
        return objInfo;
    }

    /**
     * Returns null only for an empty name. An unknown name gets a new object with price 0.0 that
     * is not stored.
     */
    WareObject checkDBWare(String strName) {
        if (strName == null || strName.length() == 0) {
            return null;
        }
        WareObject wareObject = this.helper.getOneWare(this.db, strName);
        if (wareObject != null) {
            return wareObject;
        }
        WareObject wareObject2 = new WareObject();
        wareObject2.strName = strName;
        wareObject2.strRemark = "";
        wareObject2.dPrice = 0.0;
        return wareObject2;
    }

    public void actionReplaceWareMultiple(View view) {
        Log.i("AddMutipleActivity", "actionReplaceWareMultiple");
        customDialog(1);
    }

    public void actionAddPrice(View view) {
        Log.i("AddMutipleActivity", "actionAddPrice");
        customDialog(0);
    }

    /**
     * kind 0 edits the unpriced wares and kind 1 the similar names. The confirm button passes the
     * same kind to getAllValues.
     */
    public void customDialog(final int kind) {
        Log.i("AddMutipleActivity", "customDialog:" + this.aryNoPrice.size());
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.layout_listview_alert, null);
        if (kind > 0) {
            ((TextView) view.findViewById(R.id.list_alert_title)).setText("请添加需合并的商品名，可空");
        }
        dialog.setView(view);
        dialog.show();
        dialog.getWindow().clearFlags(131080);
        final ListView listNoPrice = (ListView) view.findViewById(R.id.list_view_noprice);
        AddMultipleAdapter adapter;
        if (kind == 0) {
            adapter = new AddMultipleAdapter(this, R.layout.item_listview_alert, this.aryNoPrice, kind);
        } else {
            adapter = new AddMultipleAdapter(this, R.layout.item_listview_alert, this.aryDuplicate, kind);
        }
        listNoPrice.setAdapter(adapter);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_listalert_ok);
        Button btnCancel = (Button) view.findViewById(R.id.btn_listalert_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMultipleActivity.this.getAllValues(listNoPrice, kind);
                Log.i("AddMutipleActivity", "customDialog 确定按钮 onClick");
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Unlike actionCheck, malformed lines are skipped without a message. Lines, wares and split
     * names are all walked from last to first, so events are saved in reverse text order.
     */
    public void actionSaveMultiple(View view) {
        Log.i("AddMutipleActivity", "actionSaveMultiple");
        String group = this.tfGroup.getText().toString();
        String strList = Tool.getRealList(this.tfBatch.getText().toString());
        String[] aryList = strList.split("\n");
        Log.i("AddMutipleActivity", "总条数:" + aryList.length);
        for (int i = aryList.length - 1; i >= 0; i--) {
            String strContent = aryList[i];
            if (strContent.length() > 0) {
                Log.i("AddMutipleActivity", "第一次分解:" + strContent);
                int iNumPoint = strContent.indexOf(". ");
                int iStrLen = 2;
                if (iNumPoint == -1) {
                    iNumPoint = strContent.indexOf(".");
                    iStrLen = 1;
                }
                Log.i("AddMutipleActivity", "第一个点空格位置:" + iNumPoint);
                if (iNumPoint != -1) {
                    String strData = strContent.substring(iNumPoint + iStrLen);
                    Log.i("AddMutipleActivity", "解析的数据内容:" + strData);
                    int iNum2 = strData.indexOf(" ");
                    Log.i("AddMutipleActivity", "第2个空格位置:" + iNum2);
                    if (iNum2 != -1) {
                        String strName = strData.substring(0, iNum2);
                        PeopleObject peo = Tool.getInstance().checkPeople(this.helper, this.db, strName);
                        //没有名字的行不记录，其余行照常保存
                        if (peo == null) continue;
                        String strWare = strData.substring(iNum2 + 1);
                        Log.i("AddMutipleActivity", "解析出名字:" + strName + "====解析多商品:" + strWare);
                        List<String> aryWare = Tool.wares2ary(strWare);
                        if (aryWare.size() > 0) {
                            for (int j = aryWare.size() - 1; j >= 0; j--) {
                                String strTemp = aryWare.get(j);
                                Log.i("AddMutipleActivity", "第二次分解的商品:" + strTemp);
                                List<List<String>> two = Tool.pauseWareNum(strTemp);
                                List<String> aryW = two.get(0);
                                List<String> aryN = two.get(1);
                                Log.i("AddMutipleActivity", "商品aryW:" + aryW.size());
                                for (int w = aryW.size() - 1; w >= 0; w--) {
                                    String wareTemp = aryW.get(w);
                                    String numberTemp = aryN.get(w);
                                    // A ware for which checkWare returns null produces no event.
                                    WareObject wareObject = Tool.getInstance().checkWare(this.helper, this.db, wareTemp);
                                    if (wareObject != null) {
                                        EventObject eventObject = new EventObject();
                                        // Each event takes its own time from Tool.newTime, so no two
                                        // events of one batch share a dTime.
                                        eventObject.dTime = Tool.newTime();
                                        eventObject.dTimeEdit = eventObject.dTime;
                                        eventObject.strGroup = group;
                                        eventObject.strName = peo.strName;
                                        eventObject.strWare = wareObject.strName;
                                        eventObject.dNum = Tool.stringToDouble(numberTemp);
                                        eventObject.dPrice = wareObject.dPrice;
                                        // Amount is quantity times unit price. 2 × 3.5 gives 7.0.
                                        eventObject.dMoney = eventObject.dNum * eventObject.dPrice;
                                        eventObject.strLive = peo.strLive;
                                        this.helper.saveEventData(this.db, eventObject);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        MobclickAgent.onEvent(this, "multiple");
        // Broadcasts the group so receivers of this action can refresh before the screen closes.
        Intent intent = new Intent();
        intent.setAction(getString(R.string.EXTRA_MESSAGE_EVENT));
        intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT), group);
        sendBroadcast(intent);
        finish();
    }

    /**
     * kind 0 saves each typed price for its ware. kind 1 treats the typed text as the name to
     * merge into, and an empty entry means no change.
     */
    public void getAllValues(ListView listNoProce, int kind) {
        ArrayList<WareObject> aryObj = new ArrayList<>();
        for (int i = 0; i < listNoProce.getCount(); i++) {
            View listView = getViewByPosition(i, listNoProce);
            String strName = ((TextView) listView.findViewById(R.id.list_alert_ware)).getText().toString();
            String strInput = ((TextView) listView.findViewById(R.id.list_alert_price)).getText().toString();
            Log.i("AddMutipleActivity", strName + "====获取的价格:" + strInput);
            if (kind == 0) {
                double dPrice = Tool.stringToDouble(strInput);
                Tool.getInstance().saveWare(this.helper, this.db, strName, dPrice, 1, "", 0);
            } else {
                WareObject obj = new WareObject();
                obj.strName = strName;
                obj.strRemark = strInput;
                aryObj.add(obj);
            }
        }
        if (kind > 0) {
            // Longer names are replaced first, so a short name inside a longer one does not alter
            // the longer one before its own replacement.
            ArrayList<WareObject> aryObj2 = sortArray(aryObj);
            for (WareObject objTemp : aryObj2) {
                if (objTemp.strRemark != null && objTemp.strRemark.length() > 0) {
                    Log.i("AddMutipleActivity", "合并商品:" + objTemp.strName + "===" + objTemp.strRemark);
                    EditText editText = this.tfBatch;
                    String strReplaceAfter = replaceStr(editText.getText().toString(), objTemp.strName, objTemp.strRemark);
                    editText.setText(strReplaceAfter);
                }
            }
        }
    }

    ArrayList<WareObject> sortArray(ArrayList<WareObject> aryObj) {
        // longest names first
        Collections.sort(aryObj, new Comparator<WareObject>() {
            @Override
            public int compare(WareObject boy, WareObject girl) {
                int result = 0;
                int iNumByte1 = boy.strName.length();
                int iNumByte2 = girl.strName.length();
                if (iNumByte1 > iNumByte2) {
                    result = -1;
                } else if (iNumByte1 < iNumByte2) {
                    result = 1;
                }
                return result;
            }
        });
        for (WareObject objTemp : aryObj) {
            Log.i("AddMutipleActivity", "排序后：" + objTemp.strName + "==" + objTemp.strRemark);
        }
        return aryObj;
    }

    /**
     * Replaces every occurrence of the target. When the replacement is longer, it skips
     * occurrences that already sit inside the replacement. With target "苹果" and replacement "红苹果",
     * the text "红苹果" has the target at 1 and the replacement at 0, both ending at 3, so it is left
     * alone. Otherwise "红红苹果" would result.
     */
    String replaceStr(String strOld, String targetString, String replacementString) {
        Log.i("AddMutipleActivity", "replaceStr:" + strOld + "=targetString==" + targetString + "=replacementString==" + replacementString);
        StringBuilder builder = new StringBuilder(strOld);
        if (targetString.length() < replacementString.length()) {
            int iNum1 = 0;
            // skip occurrences of the target that are already part of the replacement
            while (iNum1 != -1 && iNum1 != builder.length()) {
                int iNum2 = builder.indexOf(targetString, iNum1);
                int iNum3 = builder.indexOf(replacementString, iNum1);
                // Only the first occurrence of the replacement at or after iNum1 is compared.
                // Matching start or matching end means the occurrence is already part of it.
                if (iNum2 != -1 && iNum2 != iNum3 && targetString.length() + iNum2 != iNum3 + replacementString.length()) {
                    builder.replace(iNum2, iNum2 + targetString.length(), replacementString);
                    // Resumes after the inserted text so the new copy is not matched again.
                    iNum1 = iNum2 + replacementString.length();
                } else if (iNum2 != -1) {
                    iNum1 = iNum2 + targetString.length();
                }
                // No further occurrence ends the loop.
                if (iNum2 == -1) {
                    iNum1 = -1;
                }
            }
            strOld = builder.toString();
        } else {
            strOld = strOld.replace(targetString, replacementString);
        }
        return strOld;
    }

    /**
     * Visible rows are read from the screen. Rows outside the visible range are rebuilt through
     * the adapter with no recycled view.
     */
    public View getViewByPosition(int index, ListView mListView) {
        int firstPosition = mListView.getFirstVisiblePosition();
        int endPosition = mListView.getChildCount() + firstPosition - 1;
        if (index < firstPosition || index > endPosition) {
            return mListView.getAdapter().getView(index, null, mListView);
        }
        View view = mListView.getChildAt(index - firstPosition);
        return view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 0 is ACTION_DOWN. The event is always passed on after the keyboard check.
        if (ev.getAction() == 0) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // instanceof already rules out null.
        if ((v instanceof EditText) && v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The edges use strict comparisons, so a tap exactly on the border counts as outside
            // and hides the keyboard.
            boolean inner = event.getX() > ((float) left) && event.getX() < ((float) right) && event.getY() > ((float) top) && event.getY() < ((float) bottom);
            return !inner;
        }
        return false;
    }

    /**
     * Rebuilds the text with a background colour for every occurrence of each ware name. The text
     * is reset, so any earlier spans are dropped.
     */
    public void changeColor(EditText editText, ArrayList<String> ary) {
        String content = editText.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        int textColorPrimary = editText.getCurrentTextColor();
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The base colour and size cover the whole text before the
        // highlights.
        spannableString.setSpan(new ForegroundColorSpan(textColorPrimary), 0, spannableString.length(), 33);
        spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, spannableString.length(), 33);
        for (int i = 0; i < ary.size(); i++) {
            String strPause = ary.get(i);
            int iNumStart = content.indexOf(strPause);
            // There are only 20 colours, so the 21st name reuses the first.
            int iNumColor = this.aryColor[i % 20];
            while (iNumStart != -1) {
                int iNumEnd = strPause.length() + iNumStart;
                if (iNumStart >= 0 && iNumEnd <= content.length()) {
                    spannableString.setSpan(new BackgroundColorSpan(this.res.getColor(iNumColor)), iNumStart, iNumEnd, 33);
                }
                // The search resumes after the match, so occurrences of one name never overlap
                // each other. A short name inside a longer one is still coloured there too.
                iNumStart = content.indexOf(strPause, iNumEnd);
            }
        }
        editText.setText(spannableString);
    }
}
