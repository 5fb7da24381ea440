/*
 * Parses a pasted list of numbered order lines, each a customer name followed by wares, checks
 * every ware against the database and turns the list into saved events. actionCheck parses the
 * text, collects distinct ware names, marks names that contain one another, reports wares priced
 * at zero, highlights the names in the text and decides which of the add-price, merge and save
 * buttons show. The add-price and merge dialogs return through getAllValues, which either stores
 * prices or rewrites ware names in the text; the buttons only change on the next check.
 * actionSaveMultiple parses the current text again, writes one event per ware for known customers
 * and wares, broadcasts the group and closes the screen.
 */
package cn.lanbetra.communitygroup;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds what the last actionCheck found so the dialogs it opens can show and edit it; each check
 * replaces both lists.
 */
public class AddMultipleActivity extends AppCompatActivity {
    private static final String TAG = "AddMutipleActivity";
    /**
     * Twenty colour resource ids, picked in changeColor by ware index modulo 20 and resolved
     * through res only when a span is built.
     */
    int[] aryColor;
    Button btnAddPrice;
    Button btnReplaceWare;
    Button btnSave;
    /**
     * One writable database opened in onCreate and passed to every helper and Tool call; onDestroy
     * closes the helper.
     */
    private SQLiteDatabase db;
    private DBHelper helper;
    Resources res;
    EditText tfBatch;
    TextView tfGroup;
    TextView tfParse;
    /**
     * Set by actionCheck to the wares2info list, which has an entry for every distinct parsed
     * ware, priced or not, so the add-price dialog lists all of them.
     */
    List<WareObject> aryNoPrice = new ArrayList<>();
    /**
     * Wares whose names contain or sit inside another parsed name; they feed the merge dialog and
     * decide whether the replace button shows.
     */
    List<WareObject> aryDuplicate = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_multiple);
        this.helper = new DBHelper(this);
        this.db = this.helper.getWritableDatabase();
        // Lets the window shrink when the keyboard opens, so the long batch field stays reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.tfGroup = findViewById(R.id.tfMultipleGroup);
        // The group defaults to today's date as Tool.dateToYMD formats it.
        this.tfGroup.setText(Tool.dateToYMD(new Date()));
        this.tfBatch = findViewById(R.id.tfMultipleBatch);
        this.tfParse = findViewById(R.id.tfMultipleParse);
        this.btnAddPrice = findViewById(R.id.btnMultipleAddPrice);
        // All three action buttons start hidden; only actionCheck shows them.
        this.btnAddPrice.setVisibility(View.INVISIBLE);
        this.btnReplaceWare = findViewById(R.id.btnMultipleReplaceWare);
        this.btnReplaceWare.setVisibility(View.INVISIBLE);
        this.btnSave = findViewById(R.id.btnMultipleSave);
        this.btnSave.setVisibility(View.INVISIBLE);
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
        // The helper is closed when the screen goes away, which also ends use of db.
        this.helper.close();
    }

    public void actionCheck(View view) {
        try {
            // Cleared first so a failed check leaves the add-price dialog with no stale wares and
            // no save button from an earlier check.
            this.aryNoPrice.clear();
            this.btnSave.setVisibility(View.INVISIBLE);
            String strBatch = this.tfBatch.getText().toString();
            if (strBatch == null || strBatch.length() == 0) {
                Tool.getInstance().alert("接龙无内容", "", this);
                return;
            }
            String strGroup = this.tfGroup.getText().toString();
            // Runs before any line is parsed, so it happens even when a later line fails.
            Tool.getInstance().checkNewGroup(strGroup, this.helper, this.db);
            ArrayList<String> aryWareParse = new ArrayList<>();
            String strList = Tool.getRealList(strBatch);
            // Each line of the cleaned text is one customer entry; blank lines are skipped below.
            String[] aryList = strList.split("\n");
            int iNumContent = 0;
            for (String strContent : aryList) {
                if (strContent.length() > 0) {
                    // Worked case: "1. 刘某 苹果2" finds ". " at 1, so strData is "刘某 苹果2", the name
                    // is "刘某" and the ware text is "苹果2". A line such as "1.刘某 苹果2" falls back to
                    // the single dot.
                    int iNumPoint = strContent.indexOf(". ");
                    int iStrLen = 2;
                    if (iNumPoint == -1) {
                        iNumPoint = strContent.indexOf(".");
                        iStrLen = 1;
                    }
                    // The check stops at the first bad line and shows that line, so later lines
                    // are not looked at.
                    if (iNumPoint == -1) {
                        Tool.getInstance().alert("顾客名和序号间没有：点空格. \\n正确格式举例：1. 刘某", strContent, this);
                        return;
                    }
                    String strData = strContent.substring(iNumPoint + iStrLen);
                    int iSpace = strData.indexOf(" ");
                    if (iSpace == -1) {
                        Tool.getInstance().alert("名字后无空格 或 没有商品", strContent, this);
                        return;
                    }
                    String strName = strData.substring(0, iSpace);
                    String strWare = strData.substring(iSpace + 1);
                    Log.i(TAG, "解析出名字:" + strName + "====解析多商品:" + strWare);
                    List<String> aryWare = Tool.wares2ary(strWare);
                    if (aryWare.size() == 0) {
                        Tool.getInstance().alert("无商品", strContent, this);
                        return;
                    }
                    for (String strTemp : aryWare) {
                        Log.i(TAG, "第二次分解的商品:" + strTemp);
                        // Only the name list of parseWareNum's result is used here; the counts
                        // matter only when saving.
                        List<String> aryW = Tool.parseWareNum(strTemp).get(0);
                        Log.i(TAG, "商品aryW:" + aryW.size());
                        for (String wareTemp : aryW) {
                            // The contains test keeps each name once, in first-seen order, before
                            // the sort below.
                            if (!aryWareParse.contains(wareTemp)) {
                                aryWareParse.add(wareTemp);
                            }
                        }
                        Log.i(TAG, "解析出的不重复商品数量aryWareParse:" + aryWareParse.size());
                    }
                    // Counts only lines that passed every test; any failure has already returned.
                    iNumContent++;
                }
            }
            Log.i(TAG, "iNumContent:" + iNumContent);
            if (iNumContent > 0) {
                ArrayList<String> aryBatch = new ArrayList<>(aryWareParse);
                // Natural String order; the dialog rows and the highlight colour of each ware
                // follow this order.
                Collections.sort(aryBatch);
                Log.i(TAG, "排序后:" + aryBatch.size());
                this.aryDuplicate = duplicateArray(aryBatch);
                Log.i(TAG, "相似度高商品数量:" + this.aryDuplicate.size());
                if (this.aryDuplicate.size() > 0) {
                    this.btnReplaceWare.setVisibility(View.VISIBLE);
                } else {
                    this.btnReplaceWare.setVisibility(View.INVISIBLE);
                }
                Map<String, Object> mapInfo = wares2info(aryBatch);
                String strAll = String.valueOf(mapInfo.get("all"));
                String strZeroPrice = String.valueOf(mapInfo.get("zero"));
                Log.i(TAG, "生成商品信息:" + strAll + "\n" + strZeroPrice);
                this.tfParse.setText(strAll + "\n" + strZeroPrice);
                // Unchecked cast of the list wares2info put under "ary".
                this.aryNoPrice = (List) mapInfo.get("ary");
                Log.i(TAG, "取出无价格数组:" + this.aryNoPrice.size());
                this.btnAddPrice.setVisibility(View.VISIBLE);
                // With any zero price the save button stays hidden; the price dialog opens by
                // itself only when there is nothing to merge, otherwise the user merges first
                // through the replace button.
                if (strZeroPrice.length() > 0) {
                    this.btnSave.setVisibility(View.INVISIBLE);
                    if (this.aryDuplicate.size() == 0) {
                        customDialog(0);
                    }
                } else {
                    this.btnSave.setVisibility(View.VISIBLE);
                    Tool.getInstance().alert("数据正常，可以保存", "", this);
                }
                // Highlighting runs only after a successful parse, on the text as typed rather
                // than the cleaned list.
                changeColor(this.tfBatch, aryBatch);
                return;
            }
            // Reached when every line was empty after cleaning.
            Tool.getInstance().alert("请粘贴接龙", "", this);
        } catch (Exception err) {
            Log.i(TAG, "check err:" + err);
        }
    }

    /**
     * Compares every pair of names: a name is kept once, at its first match, if it differs from
     * another and one contains the other. For ["红苹果", "苹果", "香蕉"] both "红苹果" and "苹果" are kept and
     * "香蕉" is not. The objects carry only a name.
     */
    List<WareObject> duplicateArray(List<String> aryBatch) {
        List<String> aryRepeat = new ArrayList<>();
        for (String wareA : aryBatch) {
            for (String wareB : aryBatch) {
                if (!wareA.equals(wareB) && (wareB.contains(wareA) || wareA.contains(wareB))) {
                    aryRepeat.add(wareA);
                    break;
                }
            }
        }
        List<WareObject> aryWare = new ArrayList<>();
        for (String wareTemp : aryRepeat) {
            WareObject obj = new WareObject();
            obj.strName = wareTemp;
            aryWare.add(obj);
            Log.i(TAG, "相似度高商品:" + wareTemp);
        }
        return aryWare;
    }

    /**
     * Builds the three map entries from the sorted names. For ["A", "B"] with B at price 0, "all"
     * is "接龙商品:A｜B｜" and "zero" is "⚠️无价格:B｜"; with no zero price "zero" is the empty string. The
     * first three puts are replaced by the last three.
     */
    Map<String, Object> wares2info(List<String> aryBatch) {
        String strWareAll = "接龙商品:";
        String strWareNone = "";
        List<WareObject> aryWare = new ArrayList<>();
        Map<String, Object> mapInfo = new HashMap<>();
        mapInfo.put("all", strWareAll);
        mapInfo.put("zero", strWareNone);
        mapInfo.put("ary", aryWare);
        String strWareZero = "\u26a0\ufe0f无价格:";
        for (String strWareNow : aryBatch) {
            strWareAll = strWareAll + strWareNow + "｜";
            WareObject wareTemp = checkDBWare(strWareNow);
            // checkDBWare returns null only for an empty name; that null still goes into the list.
            if (wareTemp != null && wareTemp.dPrice == 0.0) {
                strWareZero = strWareZero + strWareNow + "｜";
            }
            aryWare.add(wareTemp);
        }
        // only report the zero-price line when at least one ware has no price
        String strZero = !strWareZero.equals("\u26a0\ufe0f无价格:") ? strWareZero : strWareNone;
        mapInfo.put("all", strWareAll);
        mapInfo.put("zero", strZero);
        mapInfo.put("ary", aryWare);
        return mapInfo;
    }

    /**
     * Returns the stored ware when the helper finds one by name; an unknown name gets a new object
     * priced 0.0, so it is reported as having no price. Nothing is written here.
     */
    WareObject checkDBWare(String strName) {
        if (strName == null || strName.length() == 0) {
            return null;
        }
        WareObject wareObject = this.helper.getOneWare(this.db, strName);
        if (wareObject != null) {
            return wareObject;
        }
        WareObject wareNew = new WareObject();
        wareNew.strName = strName;
        wareNew.strRemark = "";
        wareNew.dPrice = 0.0;
        return wareNew;
    }

    public void actionReplaceWareMultiple(View view) {
        Log.i(TAG, "actionReplaceWareMultiple");
        customDialog(1);
    }

    public void actionAddPrice(View view) {
        Log.i(TAG, "actionAddPrice");
        customDialog(0);
    }

    /**
     * kind 0 edits prices for aryNoPrice, any higher kind collects merge names for aryDuplicate;
     * both use the same layout and adapter, with kind passed on to the adapter.
     */
    public void customDialog(final int kind) {
        Log.i(TAG, "customDialog:" + this.aryNoPrice.size());
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.layout_listview_alert, null);
        // Only the merge dialog changes the title; the price dialog keeps the layout's own.
        if (kind > 0) {
            ((TextView) view.findViewById(R.id.list_alert_title)).setText("请添加需合并的商品名，可空");
        }
        dialog.setView(view);
        dialog.show();
        // Clearing these flags lets the inputs in the custom rows take focus and bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        final ListView listNoPrice = view.findViewById(R.id.list_view_noprice);
        AddMultipleAdapter adapter;
        if (kind == 0) {
            adapter = new AddMultipleAdapter(this, R.layout.item_listview_alert, this.aryNoPrice, kind);
        } else {
            adapter = new AddMultipleAdapter(this, R.layout.item_listview_alert, this.aryDuplicate, kind);
        }
        listNoPrice.setAdapter(adapter);
        Button btnConfirm = view.findViewById(R.id.btn_listalert_ok);
        Button btnCancel = view.findViewById(R.id.btn_listalert_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read before dismiss, while the list and its row views still exist.
                AddMultipleActivity.this.getAllValues(listNoPrice, kind);
                Log.i(TAG, "customDialog 确定按钮 onClick");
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
     * Save is shown only after a check with no zero price, but this method parses the current text
     * again instead of reusing the check's lists.
     */
    public void actionSaveMultiple(View view) {
        Log.i(TAG, "actionSaveMultiple");
        String group = this.tfGroup.getText().toString();
        String strList = Tool.getRealList(this.tfBatch.getText().toString());
        String[] aryList = strList.split("\n");
        Log.i(TAG, "总条数:" + aryList.length);
        // Lines are handled from last to first, and within a line wares and items also run
        // backwards, so events are written in reverse of the text order.
        for (int i = aryList.length - 1; i >= 0; i--) {
            String strContent = aryList[i];
            if (strContent.length() > 0) {
                Log.i(TAG, "第一次分解:" + strContent);
                int iNumPoint = strContent.indexOf(". ");
                int iStrLen = 2;
                if (iNumPoint == -1) {
                    iNumPoint = strContent.indexOf(".");
                    iStrLen = 1;
                }
                Log.i(TAG, "第一个点空格位置:" + iNumPoint);
                // Lines without a dot or without a space are skipped silently here, where
                // actionCheck would have stopped with an alert.
                if (iNumPoint != -1) {
                    String strData = strContent.substring(iNumPoint + iStrLen);
                    Log.i(TAG, "解析的数据内容:" + strData);
                    int iSpace = strData.indexOf(" ");
                    Log.i(TAG, "第2个空格位置:" + iSpace);
                    if (iSpace != -1) {
                        String strName = strData.substring(0, iSpace);
                        PeopleObject peo = Tool.getInstance().checkPeople(this.helper, this.db, strName);
                        //没有名字的行不记录，其余行照常保存
                        if (peo == null) continue;
                        String strWare = strData.substring(iSpace + 1);
                        Log.i(TAG, "解析出名字:" + strName + "====解析多商品:" + strWare);
                        List<String> aryWare = Tool.wares2ary(strWare);
                        if (aryWare.size() > 0) {
                            for (int j = aryWare.size() - 1; j >= 0; j--) {
                                String strTemp = aryWare.get(j);
                                Log.i(TAG, "第二次分解的商品:" + strTemp);
                                // Index 0 holds ware names and index 1 the matching counts; the
                                // loop expects aryN to have an entry at every index of aryW.
                                List<List<String>> aryWareNum = Tool.parseWareNum(strTemp);
                                List<String> aryW = aryWareNum.get(0);
                                List<String> aryN = aryWareNum.get(1);
                                Log.i(TAG, "商品aryW:" + aryW.size());
                                for (int w = aryW.size() - 1; w >= 0; w--) {
                                    String wareTemp = aryW.get(w);
                                    String numberTemp = aryN.get(w);
                                    // A ware that checkWare does not return is skipped, with no
                                    // event for it.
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
                                        // For example a count of 2 at price 3.5 gives dMoney 7.0.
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
        // The analytics event, broadcast and finish run once, after every line, even if no event
        // was saved.
        MobclickAgent.onEvent(this, "multiple");
        Intent intent = new Intent();
        // The same string resource is both the broadcast action and the extra key; the extra
        // carries the group.
        intent.setAction(getString(R.string.EXTRA_MESSAGE_EVENT));
        intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT), group);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Walks every row of the dialog list. For kind 0 each row's input is parsed as a price and
     * saved for its ware. Otherwise the input is kept as the new name in strRemark, and after the
     * loop each non-empty one replaces its ware name in the batch text.
     */
    public void getAllValues(ListView listNoPrice, int kind) {
        ArrayList<WareObject> aryObj = new ArrayList<>();
        for (int i = 0; i < listNoPrice.getCount(); i++) {
            // Rows out of view come back as fresh adapter views, so what is read for them is what
            // the adapter binds for that position.
            View row = getViewByPosition(i, listNoPrice);
            String strName = ((TextView) row.findViewById(R.id.list_alert_ware)).getText().toString();
            String strInput = ((TextView) row.findViewById(R.id.list_alert_price)).getText().toString();
            Log.i(TAG, strName + "====获取的价格:" + strInput);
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
            // Longest names are replaced first, so a long name such as "红苹果" is rewritten whole
            // before a shorter name inside it, such as "苹果", gets its own pass.
            for (WareObject objTemp : sortArray(aryObj)) {
                if (objTemp.strRemark != null && objTemp.strRemark.length() > 0) {
                    Log.i(TAG, "合并商品:" + objTemp.strName + "===" + objTemp.strRemark);
                    String strReplaceAfter = replaceStr(this.tfBatch.getText().toString(), objTemp.strName, objTemp.strRemark);
                    // Setting plain text drops the highlight spans from changeColor; they return
                    // on the next check.
                    this.tfBatch.setText(strReplaceAfter);
                }
            }
        }
    }

    /**
     * Sorts in place and returns the same list. Equal lengths compare as 0 and Collections.sort is
     * stable, so they keep their dialog order.
     */
    ArrayList<WareObject> sortArray(ArrayList<WareObject> aryObj) {
        // longest names first
        Collections.sort(aryObj, new Comparator<WareObject>() {
            @Override
            public int compare(WareObject wareA, WareObject wareB) {
                int result = 0;
                int iLenA = wareA.strName.length();
                int iLenB = wareB.strName.length();
                if (iLenA > iLenB) {
                    result = -1;
                } else if (iLenA < iLenB) {
                    result = 1;
                }
                return result;
            }
        });
        for (WareObject objTemp : aryObj) {
            Log.i(TAG, "排序后：" + objTemp.strName + "==" + objTemp.strRemark);
        }
        return aryObj;
    }

    /**
     * When the replacement is longer it steps through the text and skips target occurrences that
     * already begin or end a replacement occurrence. Trace with target "苹果", replacement "红苹果" on
     * "苹果 红苹果": index 0 is replaced, giving "红苹果 红苹果" and iFrom 3; the next target at 5 ends where
     * the replacement at 4 ends, so it is skipped, iFrom becomes 7, the text length, and the loop
     * stops.
     */
    String replaceStr(String strOld, String targetString, String replacementString) {
        Log.i(TAG, "replaceStr:" + strOld + "=targetString==" + targetString + "=replacementString==" + replacementString);
        StringBuilder builder = new StringBuilder(strOld);
        if (targetString.length() < replacementString.length()) {
            int iFrom = 0;
            // skip occurrences of the target that are already part of the replacement
            while (iFrom != -1 && iFrom != builder.length()) {
                int iTarget = builder.indexOf(targetString, iFrom);
                int iReplacement = builder.indexOf(replacementString, iFrom);
                // Only the first occurrence of the replacement at or after iFrom is compared.
                // Matching start or matching end means the occurrence is already part of it.
                if (iTarget != -1 && iTarget != iReplacement && targetString.length() + iTarget != iReplacement + replacementString.length()) {
                    builder.replace(iTarget, iTarget + targetString.length(), replacementString);
                    // Resumes after the inserted text so the new replacement is not searched
                    // again.
                    iFrom = iTarget + replacementString.length();
                } else if (iTarget != -1) {
                    iFrom = iTarget + targetString.length();
                }
                if (iTarget == -1) {
                    iFrom = -1;
                }
            }
            strOld = builder.toString();
        } else {
            // When the replacement is not longer, every occurrence is replaced in one pass.
            strOld = strOld.replace(targetString, replacementString);
        }
        return strOld;
    }

    /**
     * Returns the live child for a visible position; otherwise a new view built by the adapter
     * with no view to reuse.
     */
    public View getViewByPosition(int index, ListView listView) {
        int firstPosition = listView.getFirstVisiblePosition();
        // Last visible position; positions outside the range firstPosition to endPosition have no
        // child view.
        int endPosition = listView.getChildCount() + firstPosition - 1;
        if (index < firstPosition || index > endPosition) {
            return listView.getAdapter().getView(index, null, listView);
        }
        return listView.getChildAt(index - firstPosition);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is always passed on after the keyboard check.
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
     * Returns true only for an EditText focus with the touch outside its bounds; a null or
     * non-EditText focus gives false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v instanceof EditText) && v != null) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside.
            boolean inner = event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
            return !inner;
        }
        return false;
    }

    /**
     * Rebuilds the field as spanned text where each ware in ary gets a background colour on all
     * its occurrences.
     */
    public void changeColor(EditText editText, ArrayList<String> ary) {
        String content = editText.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        int colorContent = editText.getCurrentTextColor();
        // The base colour and size cover the whole text before the highlights.
        spannableString.setSpan(new ForegroundColorSpan(colorContent), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < ary.size(); i++) {
            String strWare = ary.get(i);
            int iNumStart = content.indexOf(strWare);
            // Colours repeat every twenty wares: ware 20 uses the same colour as ware 0.
            int iNumColor = this.aryColor[i % 20];
            while (iNumStart != -1) {
                int iNumEnd = strWare.length() + iNumStart;
                if (iNumStart >= 0 && iNumEnd <= content.length()) {
                    spannableString.setSpan(new BackgroundColorSpan(this.res.getColor(iNumColor)), iNumStart, iNumEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Searching resumes at the end of the last match, so overlapping occurrences of
                // one name are not marked twice.
                iNumStart = content.indexOf(strWare, iNumEnd);
            }
        }
        // Replaces the field's text with the spanned copy, so the cursor and any existing spans
        // are reset.
        editText.setText(spannableString);
    }
}
