/*
 * Turns pasted order text into sale records and keeps the customer, ware and sale tables in step
 * through DBHelper. It also formats dates, edits in-memory lists and shows summary dialogs.
 * saveOrderNum and saveSingle split the text into entries and read a quantity with
 * Chinese2ArabicNum and getNumberString, falling back to parseNameNumNoSpace. Each entry then goes
 * through checkPeople, which may insert a customer, gets a key from newTime and is written with
 * DBHelper.saveEventData. statisticsAll totals a list of sales per ware and per building for
 * itemListDialog. The only mutable state is the static lastTime behind newTime.
 */
package cn.lanbetra.communitygroup.Tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.lanbetra.communitygroup.OBJ.ConfigObject;
import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.OBJ.WareObject;
import cn.lanbetra.communitygroup.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no instance fields, so the single instance from getInstance and the static methods can be
 * mixed freely; instance methods differ from static ones only in how callers reach them.
 */
public class Tool {
    private static final String TAG = "Tool";
    /**
     * Four entries, so any index used with this array must lie in 0 to 3.
     */
    public final static String[] k_TakeStateIcon = {"‼️","🎁","⚠️","👌"};
    /**
     * Used only by Chinese2ArabicNum, which swaps each character on its own, so compound numerals
     * are not combined: "三" gives "3", but "十二" gives "102" whichever order the map yields its
     * entries.
     */
    public final static Map<String, String> NUMBER_MAPPING = new HashMap<>();
    static {
        NUMBER_MAPPING.put("一", "1");
        NUMBER_MAPPING.put("二", "2");
        NUMBER_MAPPING.put("三", "3");
        NUMBER_MAPPING.put("四", "4");
        NUMBER_MAPPING.put("五", "5");
        NUMBER_MAPPING.put("六", "6");
        NUMBER_MAPPING.put("七", "7");
        NUMBER_MAPPING.put("八", "8");
        NUMBER_MAPPING.put("九", "9");
        NUMBER_MAPPING.put("十", "10");
        NUMBER_MAPPING.put("两", "2");
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static Tool instance = new Tool();
    /**
     * Last key handed out by newTime; starts at 0, so the first call returns the clock time.
     */
    private static long lastTime;

    //新交易的dTime（主键）：同一毫秒内存多条时顺延1毫秒，不互相覆盖
    public static synchronized long newTime() {
        // Keys strictly increase for the life of the process: with the clock at 1000 and lastTime
        // at 1000 the result is 1001, and if the clock moves backwards the keys keep counting up
        // from lastTime instead of repeating.
        lastTime = Math.max(new Date().getTime(), lastTime + 1);
        return lastTime;
    }

    private Tool() {
    }

    public static Tool getInstance() {
        return instance;
    }

    public void showMessage(){
        System.out.println("Hello World!abc");
    }

    /**
     * Each formatter below is built per call because SimpleDateFormat is not thread-safe; all of
     * them use the device's default time zone and locale.
     */
    public static String dateToY(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(date);
    }
    public static String dateToM(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        return formatter.format(date);
    }
    public static String dateToYM(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(date);
    }
    public static String dateToYMD(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }
    public static String dateToYMDHMS(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }
    public static String dateToMDHM(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        return formatter.format(date);
    }
    /**
     * Parsing is lenient by default and only reads the leading "yyyy-MM-dd" part, so trailing text
     * is ignored and a month of 13 rolls into the next year; an unparsable string yields the
     * current time rather than null, so callers cannot tell a failure from today.
     */
    public static Date stringToDate(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Calendar.add keeps the time of day and carries across month and year ends; a negative day
     * moves backwards. The result is also printed to standard output.
     */
    public static Date dateMove(Date date, int day){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        Date date_result = calendar.getTime();
        System.out.println(formatter.format(date_result));
        return date_result;
    }

    /**
     * @notes: 日期加减月份
     * @param date: 当前日期
     * @param month: 加减月份数（负数表示减法，正数表示加法）
     * @return 调整后的日期
     */
    public static Date dateMoveMonth(Date date, int month) {
        // plusMonths clamps to the last valid day, so the 31st plus one month in a 30-day month
        // lands on the 30th; the round trip through the default zone keeps the wall-clock time.
        return Date.from(date.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime()
                .plusMonths(month)
                .atZone(ZoneId.systemDefault())
                .toInstant());
    }

    //弹出公告，仅在有效的Activity上显示
    public void alert(String strTitle,String strMsg,Context context){
        // Returns without showing anything for a null context, a non-Activity context, or an
        // Activity that is finishing or destroyed, because adding a dialog window to such an
        // Activity can fail with a window error.
        if (null == context) return;
        if (!(context instanceof Activity)) return;
        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(strTitle); //弹窗标题
        builder.setMessage(strMsg); //弹窗内容
        //设置弹窗图标
        builder.setIcon(R.mipmap.ic_launcher);
        //设置手机返回键也可取消对话框
        builder.setCancelable(true);
        //设置确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); //关闭对话框
            }
        });
        AlertDialog dialog = builder.create();
        //对话框关联当前的Activity
        dialog.setOwnerActivity((Activity) context);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Log.e(TAG, "对话框显示了");
            }
        });
        // Fires only on cancel (back key or outside touch), not when the positive button calls
        // dismiss.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.e(TAG, "对话框消失了");
            }
        });
        dialog.show();
    }

    //新增交易
    public void saveEvent(DBHelper dbHelper,SQLiteDatabase db,long dTime,String strGroup,String strName,String strWare,double dNum,double dPrice,double dMoney,String strRemark,int iTake,int iDel){
        {
            // dTimeEdit and strLive are left at their defaults here, unlike the records built in
            // saveOrderNum and saveSingle; the caller chooses dTime, so passing a key already in
            // use is up to DBHelper to handle.
            EventObject obj = new EventObject();
            obj.dTime = dTime;
            obj.strGroup = strGroup;
            obj.strName = strName;
            obj.strWare = strWare;
            obj.dNum = dNum;
            obj.dPrice = dPrice;
            obj.dMoney = dMoney;
            obj.strRemark = strRemark;
            obj.iTake = iTake;
            //删除标志
            obj.iDel = iDel;
            dbHelper.saveEventData(db,obj);
        }
    }

    //新增客户
    public void savePeople(DBHelper dbHelper,SQLiteDatabase db,String strName,String strLive,String strPhone,String strRemark,int iDel){
        {
            // The new customer is passed straight to savePeopleData without a lookup, so any
            // duplicate-name handling rests with DBHelper.
            PeopleObject obj = new PeopleObject();
            obj.strName = strName;
            obj.strLive = strLive;
            obj.strPhone = strPhone;
            obj.strRemark = strRemark;
            //删除标志
            obj.iDel = iDel;
            dbHelper.savePeopleData(db,obj);
        }
    }

    //在数据库中是否有这个客户
    public PeopleObject checkPeople(DBHelper dbHelper,SQLiteDatabase db,String strName){
        // Returns null only for a null or empty name; otherwise returns the stored customer, or a
        // new one that has just been saved. A new name that starts and ends with a digit, such as
        // "12-301", is also copied into strLive; "abc" gets an empty strLive. strPhone and
        // strRemark stay at their defaults.
        PeopleObject result = null;
        if(strName != null && strName.length() != 0){
            PeopleObject objTemp = dbHelper.getOnePeople(db,strName);
            if(objTemp == null){
                objTemp = new PeopleObject();
                objTemp.strName = strName;
                // isNumAndNum needs at least two characters, so a one-digit name such as "5" gets
                // an empty strLive.
                if(isNumAndNum(strName) == true){
                    objTemp.strLive = strName;
                }
                else objTemp.strLive = "";
                dbHelper.savePeopleData(db,objTemp);
                System.out.println("数据库中没此客户，存入数据库"+objTemp.strName);
            }
            result = objTemp;
        }
        return result;
    }

    //新增商品
    public void saveWare(DBHelper dbHelper,SQLiteDatabase db,String strName,double dPrice,int iState,String strRemark,int iDel){
        {
            // Stores the ware as given with no lookup, unlike checkWare, which reuses an existing
            // row by name.
            WareObject obj = new WareObject();
            obj.strName = strName;
            obj.dPrice = dPrice;
            obj.iState = iState;
            obj.strRemark = strRemark;
            //删除标志
            obj.iDel = iDel;
            dbHelper.saveWareData(db,obj);
        }
    }

    //在数据库中是否有这个商品
    public WareObject checkWare(DBHelper dbHelper,SQLiteDatabase db,String strName,double dPrice){
        // Returns null for a null or empty name. A missing ware is created on sale (iState 1) with
        // the given price. An existing ware is put back on sale; only a price above 0 replaces its
        // stored price.
        WareObject wareObject = null;
        if(strName != null && strName.length() != 0){
            WareObject objTemp = dbHelper.getOneWare(db,strName);
            if(objTemp == null){
                objTemp = new WareObject();
                objTemp.strName = strName;
                objTemp.dPrice = dPrice;
                objTemp.iState = 1;
                dbHelper.saveWareData(db,objTemp);
                System.out.println("数据库中没此商品，存入数据库"+objTemp.strName);
            }
            else if(dPrice > 0 && objTemp.dPrice != dPrice || objTemp.iState != 1){
                if(dPrice > 0) objTemp.dPrice = dPrice;
                objTemp.iState = 1;
                dbHelper.saveWareData(db,objTemp);
            }
            wareObject = objTemp;
        }
        return wareObject;
    }

    //在数据库中是否有这个商品
    public WareObject checkWare(DBHelper dbHelper,SQLiteDatabase db,String strName){
        // Same flow as the overload above with no price: a new ware starts at price 0, and an
        // existing ware keeps its stored price and is only written when it was off sale.
        WareObject wareObject = null;
        if(strName != null && strName.length() != 0){
            WareObject objTemp = dbHelper.getOneWare(db,strName);
            if(objTemp == null){
                objTemp = new WareObject();
                objTemp.strName = strName;
                objTemp.dPrice = 0;
                objTemp.iState = 1;
                dbHelper.saveWareData(db,objTemp);
                System.out.println("数据库中没此商品，存入数据库"+objTemp.strName);
            }
            else if(objTemp.iState != 1){
                objTemp.iState = 1;
                dbHelper.saveWareData(db,objTemp);
            }
            wareObject = objTemp;
        }
        return wareObject;
    }

    //判断新的团购日期是否和存入数据库中团购日期表中一致
    //用于判断是否要自动下架所有在售商品
    public boolean checkNewGroup(String strNewGroup,DBHelper dbHelper,SQLiteDatabase db){
        // Returns false when any argument is null or when the group equals strValue of config 1. A
        // different group sets iState 0 on each ware in the list and returns true. A missing
        // config or value returns true but changes no ware. The stored group value is not updated
        // here.
        boolean result = false;
        if(strNewGroup != null){
            if(dbHelper != null){
                if(db != null){
                    ConfigObject objTemp = dbHelper.getOneConfig(db,1);
                    if(objTemp != null && objTemp.strValue != null){
                        Log.i(TAG, "checkNewGroup 新团：" + strNewGroup + " 原团：" + objTemp.strValue);
                        if(objTemp.strValue.equals(strNewGroup)){
                            //团期没变
                            result = false;
                        }
                        else{
                            Log.i(TAG,"新的团购号，下架所有在售商品");
                            result = true;
                            //团期变了，将所有正在使用的商品下架
                            ArrayList<WareObject> aryWares = dbHelper.getWareData(db,false);
                            if(aryWares != null && aryWares.isEmpty() == false){
                                for(int i  = 0;i < aryWares.size();i++) {
                                    WareObject obj = aryWares.get(i);
                                    if(obj != null){
                                        obj.iState = 0;
                                        dbHelper.saveWareData(db,obj);
                                    }
                                }
                            }
                        }
                    }
                    else{
                        Log.i(TAG, "checkNewGroup: 配置为空，默认当作新团购");
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    //从第一个“数字. ”编号处开始截取，去掉前面的内容
    public static String getRealList(String strArgs){
        // Matches a single digit, a dot and whitespace, so text starting "12. " is cut at the "2";
        // without any match the input comes back unchanged.
        Pattern regex = Pattern.compile("\\d\\.\\s");
        Matcher matcher = regex.matcher(strArgs);
        String strResult = strArgs;
        if (matcher.find()) {
            strResult = strArgs.substring(matcher.start());
        }
        return strResult;
    }

    //只存入编号后3项 团号 名字 数量
    public void saveOrderNum(DBHelper dbHelper,SQLiteDatabase db,Context context,String strBatch,String strGroup,String strWare,String price){
        // Expects blocks separated by two blank lines, each holding a name line, a line that is
        // skipped, and a quantity line. Blocks are handled from last to first, so with newTime the
        // last block gets the smallest key. Any exception stops the loop and shows an alert;
        // records already saved stay in the database.
        Log.i(TAG, "saveOrder: strBatch:" + strBatch + "===strGroup:" + strGroup + "===strWare:" + strWare + "===price:" + price);
        try {
            String[] aryByCom = strBatch.split("\n\n\n");
            for (int iCom = aryByCom.length-1; iCom >= 0; iCom--) {
                String strSingleCom = aryByCom[iCom];
                Log.i(TAG,"第一次分解:"+strSingleCom);
                String[] aryResult = strSingleCom.split("\n");
                //只需要编号行、名字行、数量行 3行都有的才记录
                if(aryResult.length >=3){
                    String strName = aryResult[0];
                    //去除所有空格
                    strName = strName.replaceAll("\\s+", "");
                    Log.i(TAG,"解析出名字:"+strName);
                    //为防有中文数字数量，收到直接转阿拉伯数字，再取阿拉伯数字
                    String strNumber = aryResult[2];
                    // "两个" becomes "2个" and then "2"; with no digit at all getNumberString returns
                    // null, which stringToDouble turns into 0 and the check further down raises to
                    // 1.
                    strNumber = Chinese2ArabicNum(strNumber);
                    strNumber = getNumberString(strNumber);
                    Log.i(TAG,"商品数量转换中文数字后:"+strName);

                    // Only a name that is empty once whitespace is stripped yields null here; any
                    // other name is created in the customer table if new.
                    PeopleObject objPeople = checkPeople(dbHelper,db,strName);
                    //没有名字的行不记录，其余行照常保存
                    if(objPeople == null) continue;
                    EventObject obj = new EventObject();
                    // The edit time starts equal to the creation key.
                    obj.dTime = newTime();
                    obj.dTimeEdit = obj.dTime;
                    //新增团购标题
                    obj.strGroup = strGroup;
                    obj.strName = strName;
                    obj.strWare = strWare;
                    obj.dNum = stringToDouble(strNumber);
                    if(obj.dNum == 0)obj.dNum = 1;
                    // Takes the last number in the price text, so "12.5元/份" gives 12.5; with 3
                    // items dMoney is 3 × 12.5 = 37.5.
                    obj.dPrice = stringToDouble(getNumberString(price));
                    obj.strRemark = "";
                    obj.dMoney = obj.dNum * obj.dPrice;
                    //保存楼号
                    obj.strLive = objPeople.strLive;
                    dbHelper.saveEventData(db,obj);
                }
            }
        }
        catch (Exception e){
            Tool.getInstance().alert("保存异常", e+"", context);
        }
    }

    //只存入编号后2项 名字 单个
    public void saveSingle(DBHelper dbHelper, SQLiteDatabase db, Context context, String strBatch, String strGroup, String strWare, String price){
        // Works on one entry per line of the form "N. name qty", after dropping everything before
        // the first numbered entry. Lines are handled from last to first, so keys from newTime run
        // in reverse of the text. Lines without a dot are skipped, and any exception stops the
        // loop and shows an alert.
        System.out.println("saveSingle: strBatch:" + strBatch + "===strGroup:" + strGroup + "===strWare:" + strWare + "===price:" + price);
        try {
            //去除广告部分
            String strContent = getRealList(strBatch);
            Log.i(TAG,"saveSingle 去广告后内容:\n"+strContent);
            String[] aryByCom = strContent.split("\n");
            for (int iCom = aryByCom.length-1; iCom >= 0; iCom--) {
                String strSingleCom = aryByCom[iCom];
                Log.i(TAG,"第一次分解:"+strSingleCom);
                String strName = "";
                String strNumber = "";
                // Prefers ". " so that the name starts after the space; "3.abc 2" falls back to
                // the bare dot with a length of 1.
                int indexPoint = strSingleCom.indexOf(". ");
                int indexPointLen = 2;
                if(indexPoint == -1){
                    indexPoint = strSingleCom.indexOf(".");
                    indexPointLen = 1;
                }
                if(indexPoint != -1){
                    // For "3. abc 2" the dot is at 1 and the last space at 6, so the name is "abc"
                    // and the quantity "2".
                    int posSpace = strSingleCom.lastIndexOf(" ");
                    Log.i(TAG,"1第二个空格的位置："+posSpace);
                    // When the only space is the one right after the dot, as in "3. abc2", the
                    // line is treated as having no second space and goes to parseNameNumNoSpace.
                    if(posSpace == indexPoint+1){
                        posSpace = -1;
                    }
                    Log.i(TAG,"2第二个空格的位置："+posSpace);
                    if(posSpace != -1){
                        String strName1 = strSingleCom.substring(indexPoint+indexPointLen, posSpace);
                        String strNum1 = strSingleCom.substring(posSpace+1);
                        //为防有中文数字数量，收到直接转阿拉伯数字，再取阿拉伯数字
                        strNum1 = Chinese2ArabicNum(strNum1);
                        //直接取数量，兼容M图结尾没写数字的
                        strNum1 = getNumberString(strNum1);
                        // Also taken when the quantity text is "0". For "3. abc2 x" the quantity
                        // "x" has no number, so the last number of "abc2" is used: the name is cut
                        // to "abc" and the quantity becomes "2".
                        if(stringToDouble(strNum1) == 0){
                            String onlyNum = getNumberString(strName1);
                            if(onlyNum != null){
                                // The cut is at the last occurrence of that number wherever it
                                // sits, so "a2b" becomes "a".
                                int index = strName1.lastIndexOf(onlyNum);
                                //末尾是数字，截掉数字部分
                                strName1 = strName1.substring(0, index);
                                Log.i(TAG, "2 strName:"+strName1);
                                strNum1 = onlyNum;
                                Log.i(TAG, "2 strNum:"+strNum1);
                            }
                        }
                        //去除所有空格
                        strName1 = strName1.replaceAll("\\s+", "");
                        strName = strName1;
                        strNumber = strNum1;
                        Log.i(TAG,"数量前有空格解析 名字:"+strName+"===数量:"+strNumber);
                    }
                    else{
                        //无第二个空格
                        String strNoSpace = strSingleCom.substring(indexPoint+indexPointLen);
                        Map<String, String> hashMap = parseNameNumNoSpace(strNoSpace);
                        // Both keys always hold a value, so the string concatenation never yields
                        // "null".
                        strName = "" + hashMap.get("name");
                        strNumber = "" + hashMap.get("num");
                    }

                    //在数据库中是否有这个客户
                    PeopleObject objPeople = checkPeople(dbHelper,db,strName);
                    //没有名字的行不记录，其余行照常保存
                    if(objPeople == null) continue;
                    EventObject obj = new EventObject();
                    obj.dTime = newTime();
                    obj.dTimeEdit = obj.dTime;
                    //新增团购标题
                    obj.strGroup = strGroup;
                    obj.strName = strName;
                    obj.strWare = strWare;
                    obj.dNum = stringToDouble(strNumber);
                    if(obj.dNum == 0)obj.dNum = 1;
                    // Parsed from the price text before the remark check; when the price lacks
                    // "/斤", strRemark keeps its default instead of being set to "".
                    obj.dPrice = stringToDouble(getNumberString(price));
                    //如果是按斤结算的商品，自动在备注里注明总价待定
                    if(price.contains("/斤")){
                        obj.strRemark = price + " 总价待定";
                    }
                    obj.dMoney = obj.dNum * obj.dPrice;
                    //保存楼号
                    obj.strLive = objPeople.strLive;
                    dbHelper.saveEventData(db,obj);
                }
            }
        }
        catch (Exception e){
            Tool.getInstance().alert("保存异常", e+"", context);
        }
    }


    //直接取字符串中的数字部分,2种情况
    /*
        1=2. 巧克力New York cookies0盒 65.88
        2=名字是数字和字母夹着数字，取结尾数字部分
        2=4. 巧克力芝士盐的1个 11.8
     */
    public static String getNumberString(String str){
        // Every character other than a digit or dot becomes a comma, and the last non-empty run is
        // returned. "abc1个 23.6" gives "23.6" and text with no digit gives null. A lone dot
        // counts, so "abc." gives ".", which stringToDouble turns into 0.
        ArrayList<String> list = new ArrayList<>();
        //用正则表达式将非数字替换成","
        String[] res = str.replaceAll("[^0-9.]", ",").split(","); //正则表达式将非数字替换成","   .是小数点 product(足球)1个 23.6
        for (String re : res) {
            if(re.length() > 0){
                list.add(re);
            }
        }
        //取最后一个数字
        String getNum = null;
        if (list.size() > 0) {
            getNum = list.get(list.size() - 1);
            Log.i(TAG, "getNumberString 最后一个数字:" + getNum);
        }
        return getNum;
    }

    //获取字符串中所有数字
    public static List<String> getOnlyNum(String str){
        // Same split as getNumberString but keeps every run in order; never returns null, and
        // gives an empty list when nothing matches.
        List<String> list = new ArrayList<String>();
        //用正则表达式将非数字替换成","
        String[] res = str.replaceAll("[^0-9.]", ",").split(","); //正则表达式将非数字替换成","   .是小数点 product(足球)1个 23.6
        for (String re : res) {
            if(re.length() > 0){
                list.add(re);
            }
        }
        return list;
    }

    //将中文数字转阿拉伯数字
    public static String Chinese2ArabicNum(String input) {
        // Plain substring replacement over the whole text, so numerals inside names change too; a
        // null input throws on the first replace.
        for (Map.Entry<String, String> entry : NUMBER_MAPPING.entrySet()) {
            input = input.replace(entry.getKey(), entry.getValue());
        }
        return input;
    }

    //合并空白，并清除数字前的空格
    public static String clearSpaceNum(String strArgs)
    {
        // "苹果  2 香蕉 3" first becomes "苹果 2 香蕉 3" and then "苹果2 香蕉3", so a quantity stays joined to
        // its ware.
        strArgs = strArgs.replaceAll("\\s+", " ");
        Pattern p = Pattern.compile("\\s+(\\d)");
        Matcher matcher = p.matcher(strArgs);
        return matcher.replaceAll("$1");
    }

    //将字符串中逗号换成中文逗号
    public static String replaceWithComma(String strArgs){
        //清除字符串中数字前的空格
        strArgs = clearSpaceNum(strArgs);
        // After that step, commas, spaces, "、" and "/" all become the full-width comma, so "苹果2
        // 香蕉3" becomes "苹果2，香蕉3"; a slash inside a unit such as "元/斤" also splits.
        String strResult = strArgs.replace(",", "，");
        strResult = strResult.replace(" ", "，");
        strResult = strResult.replace("、", "，");
        strResult = strResult.replace("/", "，");
        Log.i(TAG,"replaceWithComma后:"+strResult);
        return strResult;
    }

    //将商品打包
    /*
        2 钙加一荤一素
        17 基瑞来 猪头肉
        18 迎风 牛肉酱 猪头肉 花胶鸡
        1 水煮牛肉 除牛
        23 猪脚姜 蘑菇罐头 速冻猪肚鸡
        23 猪脚姜 蘑菇罐头 速冻猪肚鸡
        8 酱酱变 高番茄
        . 猪头肉 猪手笋
        11 橙汁汁*2
        8 酱酱变 沪腐卤花生 牛腩 南瓜牛腩
        1 酱酱变
     */
    public static List<List<String>> parseWareNum(String strArgs){
        //将中文数字转阿拉伯数字
        strArgs = Chinese2ArabicNum(strArgs);
        //ary[0] 名字
        //ary[1] 数量
        List<List<String>> aryResult = new ArrayList<>();
        // Names are the runs between the number runs of getOnlyNum (digits and "."), and quantities
        // are those number runs, in order. The result holds the name list at index 0 and the quantity
        // list at index 1. "苹果2香蕉3" gives [苹果, 香蕉] and [2, 3]; "苹果2.5斤" gives [苹果] and [2.5].
        List<String> aryName = new ArrayList<>();
        List<String> aryNum = getOnlyNum(strArgs);

        // 使用StringBuilder拼接名称
        StringBuilder currentName = new StringBuilder();
        // 一次遍历，以数字为分隔提取名称
        for (int i = 0; i < strArgs.length(); i++) {
            char c = strArgs.charAt(i);
            // The dot counts as part of a number here, matching getOnlyNum, so "3." is read as one
            // number.
            if (Character.isDigit(c) || c == '.') {  // 检测数字字符（含小数点，同getOnlyNum）
                // 检测到数字时，保存当前累积的名称
                if (currentName.length() > 0) {
                    aryName.add(currentName.toString());
                    currentName.setLength(0);  // 清空
                }
                continue;  // 跳过数字字符
            }
            // 非数字字符持续累积
            currentName.append(c);
        }

        // 捕获结尾处的名称
        if (currentName.length() > 0) {
            aryName.add(currentName.toString());
        }

        // 处理名称/数量不匹配问题
        if (aryNum.size() > 0) {
            // 当提取到数字时，移除末尾多余的名称
            if (aryName.size() > aryNum.size()) {
                // Removes only one trailing name, enough for a single unit word after the last
                // quantity, such as "斤".
                aryName.remove(aryName.size() - 1);
            }
        } else {
            // 当没有数字时，确保名称和数量一对一
            if (aryName.size() > aryNum.size()) {
                // With no digit or dot the whole text is a single name, so "苹果" becomes [苹果] with
                // quantity [1].
                aryNum.add("1");
            }
        }

        // Both lists are cleared when the only number appears before the only name. After
        // Chinese2ArabicNum, "3梦幻" and "三个苹果" both end up as two empty lists, while "苹果3" is kept.
        if(aryName.size() == 1 &&
                aryNum.size() == 1
                && strArgs.indexOf(aryNum.get(0)) != -1
                && strArgs.indexOf(aryNum.get(0)) < strArgs.indexOf(aryName.get(0))){
            //确保第1位是名字，而非数字
            //如： 3.花朵梦幻
            //如： 3梦幻泡泡玛特
            aryName.clear();
            aryNum.clear();
            Log.i(TAG,"aryName，aryNum清空数组");
        }
        aryResult.add(aryName);
        aryResult.add(aryNum);

        return aryResult;
    }

    //找到数字位置
    public static List parseNum(String strArgs){
        //用正则表达式将非数字替换成","
        String[] aryByDot = strArgs.replaceAll("[^0-9.]", ",").split(","); //正则表达式将非数字替换成","   .是小数点 product(足球)1个 23.6
        List<String> aryNum = new ArrayList<String>();
        for (String s:aryByDot) {
            if(s.length() > 0){
                aryNum.add(s);
                Log.i(TAG,"找到数字:"+s);
            }
        }
        Log.i(TAG,"找到数字个数:"+aryNum.size());
        return aryNum;
    }

    //找到名字
    public static List parseWare(String strArgs,List<String> aryNum){
        Log.i(TAG,"解析字符串:"+strArgs);
        // For each number in order, the name is the text from the end of the previous match up to
        // the next occurrence of that number. Numbers not found after that point are skipped and
        // give no name. "苹果2香蕉3" with [2, 3] gives [苹果, 香蕉]. An empty aryNum gives an empty list.
        List<String> aryName = new ArrayList<String>();
        if(aryNum.size() > 0){

            int posStart = 0;
            for (String num:aryNum) {

                Log.i(TAG,"数量:"+num);
                // Searching from posStart keeps numbers in order; a number that also occurs inside
                // the preceding name is matched there first, which shortens that name.
                int posNum = strArgs.indexOf(num, posStart);
                Log.i(TAG,"数量的位置:"+posNum);
                if(posNum != -1){
                    String ware = strArgs.substring(posStart, posNum);
                    //名字结束位置就是下个名字开始的位置
                    posStart = posNum+num.length();
                    aryName.add(ware);
                    Log.i(TAG,"名字:"+ware);
                    Log.i(TAG,"下个名字的开始位置:"+posStart);
                }
            }
        }
        return aryName;
    }
    //解析无空格的名字数量
    public static Map<String, String> parseNameNumNoSpace(String strNoSpace){
        // The name is overwritten in every branch, and the quantity stays 1 unless a single-digit
        // number is found. "3201" keeps the whole string as the name. "abc2" gives "abc" and 2,
        // "ab2c" gives "ab" and 2, "abc12" keeps "abc12" with 1, and "" gives an empty name, which
        // checkPeople rejects.
        HashMap<String,String> hashMap = new HashMap<String,String>();
        //去除所有空格
        strNoSpace = strNoSpace.replaceAll("\\s+", "");
        //名字默认未知
        hashMap.put("name", "未知");
        //数量默认1
        hashMap.put("num", "1");

        if(isNumAndNum(strNoSpace) == true){
            //字符串以数字开头，数字结尾，无名字，只有编号
            hashMap.put("name", strNoSpace);
        }
        else{
            //字符串不以数字开头，数字结尾
            String strNum = getNumberString(strNoSpace);
            if(strNum != null){
                int iNumPos = strNoSpace.lastIndexOf(strNum);

                // The first test covers a one-digit number at the very end; a longer number
                // anywhere is kept inside the name, and a one-digit number elsewhere still cuts
                // the name at its last occurrence.
                if(strNum.length() + iNumPos == strNoSpace.length() && strNum.length() == 1){
                    //商品单字符结尾，则此件商品数为1
                    hashMap.put("name", strNoSpace.substring(0, iNumPos));
                    hashMap.put("num", strNum);
                }
                else{
                    if(strNum.length() > 1){
                        //商品多字符结尾，则中间都是名字
                        hashMap.put("name", strNoSpace);
                    }
                    else{
                        hashMap.put("name", strNoSpace.substring(0, iNumPos));
                        hashMap.put("num", strNum);
                    }
                }
            }
            else{
                //末尾没数字
                hashMap.put("name", strNoSpace);
            }
        }
        Log.i(TAG,"parseNameNumNoSpace name:"+hashMap.get("name")+"===num:"+hashMap.get("num"));
        return hashMap;
    }
    //字符串以数字开头，数字结尾
    public static boolean isNumAndNum(String name)
    {
        boolean flag = false;
        // The regex needs at least two characters whose first and last are ASCII digits; "1-2"
        // matches, "5" does not, and a line break in the middle prevents a match because "." does
        // not cross it.
        String reg = "^[0-9].*[0-9]$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(name);
        if(matcher.matches()){
            Log.i(TAG,"字符串以数字开头，数字结尾");
            flag = true;
        }
        else{
            Log.i(TAG,"字符串不以数字开头，数字结尾");
        }
        return flag;
    }

    //提取出所有商品保存到数组
    public static List<String> wares2ary(String strArgs){
        // "苹果2 香蕉3、梨" becomes "苹果2，香蕉3，梨" and then three entries.
        strArgs = replaceWithComma(strArgs);
        String[] aryByCom = strArgs.split("，");
        List<String> aryResult = new ArrayList(Arrays.asList(aryByCom));
        // Walking backwards lets an empty entry be removed without shifting the ones not yet
        // checked; split keeps empty strings at the start and middle, such as those from "a,,b".
        for(int index = aryResult.size()-1; index >= 0;index--)
        {  //字符串被去除空格后，为空，则删除
            if (aryResult.get(index).isEmpty())
            {
                aryResult.remove(index);
            }
        }
        Log.i(TAG,"wares2ary:"+aryResult.size());
        return aryResult;
    }

    //获取此人总共应付款
    public double getPeopleTotalMoney(int iOffset,List<EventObject> aryEventSrc){
        // iOffset counts from the end of the list. The method sums dMoney for the run of adjacent
        // events with the same name, walking towards the start, and adds only events whose iTake
        // is even. The list must keep each customer's events together. With names [A,B,B,B], iTake
        // [0,0,1,2], dMoney [5,10,20,30] and offset 0, it adds 30, skips 20, adds 10 and stops at
        // A, giving 40. An offset outside the list throws.
        double dTotalMoney = 0;
        EventObject objTemp = aryEventSrc.get((aryEventSrc.size()-1)-iOffset);
        //已付款的人的应付款需加上
        if(objTemp.iTake%2 == 0){
            dTotalMoney += objTemp.dMoney;
        }
        int iCurrent = (aryEventSrc.size()-2)-iOffset;
        // Guards the case where the chosen event is first in the list and has no neighbour.
        if(iCurrent >= 0 && iCurrent < aryEventSrc.size())
        {
            EventObject obj = aryEventSrc.get(iCurrent);
            while(objTemp.strName.equals(obj.strName) == true && iCurrent >= 0){
                //已付款的人的应付款需加上
                if(obj.iTake%2 == 0){
                    dTotalMoney += obj.dMoney;
                }
                --iCurrent;
                if(iCurrent < 0 || iCurrent >= aryEventSrc.size()){
                    break;
                }
                obj = aryEventSrc.get(iCurrent);
            }
        }
        return dTotalMoney;
    }

    //修改同名交易
    public void replaceEvent(EventObject obj,List<EventObject> aryEventSrc){
        // Matching is by dTime, and Collections.replaceAll then replaces every element equal to
        // the matched one; set does not change the list size, so the loop keeps running.
        if (null == obj) return;
        for (EventObject eventObject:aryEventSrc) {
            if(eventObject.dTime == obj.dTime)
            {
                Collections.replaceAll(aryEventSrc, eventObject, obj);
            }
        }
    }

    //删除同名交易
    public void delEvent(EventObject obj,List<EventObject> aryEventSrc){
        if (null == obj) return;
        //集合在增强for或增强while循环中，只能读，不能写入
        int index = (aryEventSrc.size()-1);
        while(index >= 0){
            EventObject eventObject = aryEventSrc.get(index);
            if(eventObject.dTime == obj.dTime)
            {
                aryEventSrc.remove(index);
                break;
            }
            else{
                --index;
            }
        }
    }

    //同步同名交易
    public void syncEvent(EventObject obj,List<EventObject> aryEventSrc){
        if (null == obj) return;
        // Copies only iTake into the last entry with the same dTime; no other field changes.
        int index = aryEventSrc.size() - 1;
        while (index >= 0) {
            EventObject eventObject = aryEventSrc.get(index);
            if (eventObject.dTime == obj.dTime) {
                eventObject.iTake = obj.iTake;
                break;
            }
            --index;
        }
    }

    //修改同名商品
    public void replaceWare(WareObject obj,List<WareObject> aryWareSrc){
        // Matches by name; every element equal to the matched one is replaced.
        if (null == obj) return;
        for (WareObject wareObject:aryWareSrc) {
            if(wareObject.strName.equals(obj.strName) == true)
            {
                Collections.replaceAll(aryWareSrc, wareObject, obj);
            }
        }
    }

    //删除同名商品
    public void delWare(WareObject obj,List<WareObject> aryWareSrc){
        if (null == obj) return;
        // Removes only the last ware with that name.
        int index = (aryWareSrc.size()-1);
        while(index >= 0){
            WareObject wareObject = aryWareSrc.get(index);
            if(wareObject.strName.equals(obj.strName) == true)
            {
                aryWareSrc.remove(index);
                break;
            }
            else{
                --index;
            }
        }
    }

    //修改同名客户
    public void replacePeople(PeopleObject obj,List<PeopleObject> aryPeopleSrc){
        if (null == obj) return;
        // Matches by name; every element equal to the matched one is replaced.
        for (PeopleObject peopleObject:aryPeopleSrc) {
            if(peopleObject.strName.equals(obj.strName) == true)
            {
                Collections.replaceAll(aryPeopleSrc, peopleObject, obj);
            }
        }
    }

    //删除同名客户
    public void delPeople(PeopleObject obj,List<PeopleObject> aryPeopleSrc){
        if (null == obj) return;
        // Removes only the last customer with that name.
        int index = (aryPeopleSrc.size()-1);
        while(index >= 0){
            PeopleObject peopleObject = aryPeopleSrc.get(index);
            if(peopleObject.strName.equals(obj.strName) == true)
            {
                aryPeopleSrc.remove(index);
                break;
            }
            else{
                --index;
            }
        }
    }

    //显示单个客户的订单
    public void peopleInfoDialog(Context context, List<EventObject> aryPlate){
        // Shows one line per event and a total line; the title and the greeting in the copied text
        // come from the first event, so the list should belong to one customer. The total adds the
        // stored dMoney values rather than recomputing price times quantity. An event with price
        // 12.5, count 2 and money 25 shows as "abc     12.50*2.00=25.00元".
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        List<String> aryTemp = new ArrayList<String>();

        String strCopy = "亲爱的";

        if(aryPlate.size() > 0){
            EventObject objTemp = aryPlate.get(0);
            builder.setTitle(objTemp.strName);
            strCopy += objTemp.strName + ":\n";
        }

        double dSum = 0;
        for (EventObject obj:aryPlate) {
            String strTemp = (obj.strWare + "     " +
                    String.format("%.2f", obj.dPrice)+"*"+
                    String.format("%.2f", obj.dNum)+"="+
                    String.format("%.2f", obj.dMoney)+"元");
            dSum += obj.dMoney;
            aryTemp.add(strTemp);
            strCopy += aryTemp.get(aryTemp.size()-1);
            strCopy += "\n";
        }
        aryTemp.add("您共计需付款:     "+String.format("%.2f", dSum) + "元");
        strCopy += aryTemp.get(aryTemp.size()-1);
        //设置对话框不可取消
        builder.setCancelable(false);
        CharSequence[] charSequences = aryTemp.toArray(new CharSequence[aryTemp.size()]);
        //设置弹窗图标
        builder.setIcon(R.mipmap.ic_launcher);
        String finalStrCopy = strCopy;
        builder.setIcon(R.mipmap.ic_launcher_round).setItems(charSequences, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();

        builder.setPositiveButton("复制帐单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 获取剪贴板
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                //将要复制的内容放置进剪贴板中
                clipboard.setText(finalStrCopy.trim());
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //显示每个商品数量
    public void itemListDialog(Context context, List<EventObject> resultData){
        // The copied text skips entry 0, the summary line, and stops at the first building header,
        // so only the per-ware totals are copied. An empty statistics list gives empty copied
        // text.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ArrayList<String> stringList = statisticsAll(context, resultData);

        String strCopy = "";

        for(int i = 1; i < stringList.size();i++) {
            String strSingle = stringList.get(i);
            // Building headers start with 21 dashes, so this 11-dash test matches each of them.
            if(strSingle.contains("-----------") == true){
                break;
            }
            strCopy += strSingle + "\n";
        }
        Log.i(TAG, "统计复制内容:" + strCopy);

        builder.setTitle("统计信息");

        //设置对话框不可取消
        builder.setCancelable(false);
        CharSequence[] charSequences = stringList.toArray(new CharSequence[stringList.size()]);
        //设置弹窗图标
        builder.setIcon(R.mipmap.ic_launcher);
        String finalStrCopy = strCopy;
        builder.setIcon(R.mipmap.ic_launcher_round).setItems(charSequences, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();

        builder.setPositiveButton("复制统计信息", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 获取剪贴板
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                //将要复制的内容放置进剪贴板中
                clipboard.setText(finalStrCopy.trim());
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //统计人数 商品数 商品情况
    public ArrayList<String> statisticsAll(Context context,List<EventObject> aryWarePlate) {
        // Output order is one summary line, one "ware : count" line per ware, then for each
        // building a dashed header followed by that building's ware counts with two decimals. Ware
        // and building order follow HashMap iteration, not input order. Events lacking strLiveNum
        // get it filled in, which changes the caller's objects. On an exception it shows the step
        // reached and returns an empty list.
        ArrayList<String> stringList = new ArrayList<>();
        //统计进行到的步骤，出错时显示
        int iStep = 0;
        try {
            if(aryWarePlate != null && aryWarePlate.size() > 0){
                Map<String,String> dicWareNum = new HashMap<String,String>();
                Map<String,String> dicBuildNum = new HashMap<String,String>();
                iStep = 1;
                double dTotalNum = 0;
                double dTotalMoney = 0;
                for (EventObject obj:aryWarePlate) {
                    //已买商品数
                    String wareNumV = dicWareNum.get(obj.strWare);
                    if(wareNumV != null){
                        // Counts are kept as strings and re-parsed for each addition, so 2 and 1.5
                        // for the same ware end as "3.5", and a single count of 1 shows as "1.0".
                        wareNumV = String.valueOf(stringToDouble(wareNumV) + obj.dNum);
                        dicWareNum.put(obj.strWare, wareNumV);
                    }
                    else{
                        dicWareNum.put(obj.strWare, String.valueOf(obj.dNum));
                    }
                    //已买商品总价
                    dTotalMoney += obj.dMoney;
                    //商品总个数
                    dTotalNum += obj.dNum;

                    //如果楼号为空，则根据住址填楼号
                    if(obj.strLiveNum == null || obj.strLiveNum.equals("") == true){
                        // Fills strLiveNum in the first loop, so every event has a non-null value
                        // by the time the building loop compares it.
                        obj.strLiveNum = getBuildingNum(obj);
                    }
                    //创建楼号统计列表
                    String buildNumV = dicBuildNum.get(obj.strLiveNum);
                    Log.i(TAG,"buildNumV:"+ buildNumV + "obj.strLiveNum:" + obj.strLiveNum);
                    if(buildNumV == null){
                        dicBuildNum.put(obj.strLiveNum,"1");
                    }
                }
                iStep = 2;
                //每天汇总 时间统计
                stringList.add(aryWarePlate.size() + "条团购 " + (int)dTotalNum + "件商品 " + String.format("%.2f",dTotalMoney) + "元");
                //商品种类 分别统计
                Object[] array = dicWareNum.keySet().toArray();
                for(int i = 0; i < array.length; i++) {
                    //名字
                    String shangPinMing = (String) array[i];
                    //数量
                    String shangPinShuLiang =  dicWareNum.get(array[i]);
                    stringList.add(shangPinMing + " : " + shangPinShuLiang);
                }
                iStep = 3;
                //楼号统计
                Object[] arrayLou = dicBuildNum.keySet().toArray();
                for(int k = 0; k < arrayLou.length; k++) {
                    String buildKey = String.valueOf(arrayLou[k]);
                    Log.i(TAG,"dicBuildNum遍历楼号:" + buildKey);
                    stringList.add("---------------------" +buildKey + "号楼");
                    //统计每栋楼的物品
                    List<EventObject> listEachBuild = new ArrayList<EventObject>();
                    for (EventObject obj:aryWarePlate) {
                        if(obj.strLiveNum.equals(buildKey)){
                            listEachBuild.add(obj);
                        }
                    }
                    // Same summing as the ware totals above, limited to the events of this
                    // building.
                    Map dicBuild = statisticsSingleBuild(listEachBuild);
                    Object[] arrayBuild = dicBuild.keySet().toArray();
                    for(int j = 0; j < arrayBuild.length; j++) {
                        String shangPinShuLiang =  "" + dicBuild.get(arrayBuild[j]);
                        stringList.add(arrayBuild[j] + " : " + String.format("%.2f", stringToDouble(shangPinShuLiang)));
                    }
                    iStep = 4;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            getInstance().alert(iStep + "统计失败" + e.toString(), "", context);
            stringList = new ArrayList<>();
        }
        return stringList;
    }
    //楼号
    public static String getBuildingNum(EventObject obj){
        // Returns the text before the first "-", or if there is none before the first "#",
        // otherwise "未知". "12-301" gives "12", "5#2" gives "5", "12#3-4" gives "12#3", and a
        // separator at position 0 does not count.
        String strResult = "未知";
        if(obj.strLive != null){
            //先用-分隔楼号，防住楼号里有#的
            int posLineOne = obj.strLive.indexOf("-");
            if(posLineOne > 0){
                strResult = obj.strLive.substring(0, posLineOne);
            }
            else{
                int posSharpOne = obj.strLive.indexOf("#");
                if(posSharpOne > 0){
                    strResult = obj.strLive.substring(0, posSharpOne);
                }
            }
        }
        return strResult;
    }
    //统计单栋楼的物品
    Map statisticsSingleBuild(List<EventObject> aryPlate) {
        // Maps each ware name to its summed quantity as a string, as in the first loop of
        // statisticsAll.
        Map dicWareNum = new HashMap<>();

        for (EventObject obj:aryPlate) {
            String wareNumV = (String) dicWareNum.get(obj.strWare);
            if(wareNumV != null){
                wareNumV = String.valueOf(stringToDouble(wareNumV) + obj.dNum);
                dicWareNum.put(obj.strWare, wareNumV);
            }
            else{
                dicWareNum.put(obj.strWare, String.valueOf(obj.dNum));
            }
        }
        return dicWareNum;
    }
    //dp转化为px
    public static int dp2px(float dp, Resources resources)
    {
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int)(dp * scale + 0.5F);
    }

    public static int stringToInt(String x){
        try
        {
            if(x != null && x.length() > 0){
                // Returns 0 for null, empty, or unparsable text, so "2.5" and " 3" give 0 and a
                // real zero cannot be told apart from a failure.
                return Integer.valueOf(x);
            }
            else return 0;
        }
        catch (Exception e){
            return 0;
        }
    }
    //将string解析为double
    public static double stringToDouble(String x){
        double result = 0;
        try
        {
            if(x != null && x.length() > 0){
                // parseDouble ignores surrounding whitespace; null, empty, or unparsable text such
                // as "." gives 0.
                result = Double.parseDouble(x);
            }
            else return 0;
        }
        catch (Exception e){
            result = 0;
        }
        return result;
    }
    //将string解析为long
    public static long stringToLong(String x){
        long result = 0;
        try
        {
            if(x != null && x.length() > 0){
                // As with stringToInt, 0 stands for both a parsed zero and any failure, including
                // values beyond the long range.
                result = Long.parseLong(x);
            }
            else return 0;
        }
        catch (Exception e){
            result = 0;
        }
        return result;
    }

}
