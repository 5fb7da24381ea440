/*
 * Stores and reads the app's records in one local SQLite database: events, stock events, people,
 * wares, numbered config entries and named images. Each public method works on an SQLiteDatabase
 * handle supplied by the caller, and only insertData closes that handle. The save methods strip
 * single quotes from text fields and write with INSERT OR REPLACE, so a second save with the same
 * primary key overwrites the earlier row. Most readers skip rows whose iDel is not 0 and copy
 * columns into objects by position, so the column order in the CREATE statements must stay in step
 * with the cursor indexes. Event readers also fill in each event's strLive from PeopleTable,
 * matched on strName.
 */
package cn.lanbetra.communitygroup.Tool;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.lanbetra.communitygroup.OBJ.ConfigObject;
import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.OBJ.ResObject;
import cn.lanbetra.communitygroup.OBJ.WareObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds no state of its own beyond the helper's database handle, so a caller can use
 * getReadableDatabase or getWritableDatabase once and pass the same handle to many of these
 * methods in a row.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the framework call onUpgrade, or onDowngrade, with the stored
     * version and this one the next time the database is opened.
     */
    public static final int  DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "CommunityGroupData.db";
    /**
     * dTime is the primary key, so each event time holds at most one row and saveEventData
     * replaces any row with the same time; dTimeEdit is column index 11, which the readers below
     * depend on.
     */
    private static final String SQL_CREATE_EVENT =
            "CREATE TABLE IF NOT EXISTS EventTable (dTime DOUBLE PRIMARY KEY,strGroup TEXT,strName TEXT,strWare TEXT,dNum DOUBLE,dPrice DOUBLE,dMoney DOUBLE,strRemark TEXT,iDel INTEGER,iCloud INTEGER,iTake INTEGER,dTimeEdit DOUBLE);";


    /**
     * strName is the primary key, so two people cannot share a name and saving a person with an
     * existing name overwrites that row.
     */
    private static final String SQL_CREATE_PEOPLE =
            "CREATE TABLE IF NOT EXISTS PeopleTable (strName TEXT PRIMARY KEY,strLive TEXT,strPhone TEXT,strRemark TEXT,iDel INTEGER,iCloud INTEGER);";


    /**
     * Wares are keyed by strName in the same way, and iState is the flag getWareData filters on
     * when bAll is false.
     */
    private static final String SQL_CREATE_WARE =
            "CREATE TABLE IF NOT EXISTS WareTable (strName TEXT PRIMARY KEY,dPrice DOUBLE,dNum DOUBLE,iState INTEGER,strRemark TEXT,iDel INTEGER,iCloud INTEGER);";


    /**
     * One row per iIndex; saveConfigData replaces the row for an index rather than adding another.
     */
    private static final String SQL_CREATE_CONFIG =
            "CREATE TABLE IF NOT EXISTS ConfigTable (iIndex INTEGER PRIMARY KEY,iValue INTEGER,strValue TEXT,dValue DOUBLE);";


    /**
     * Same layout as EventTable but without dTimeEdit, so stock rows have only the eleven columns
     * at indexes 0 to 10.
     */
    private static final String SQL_CREATE_STOCK =
            "CREATE TABLE IF NOT EXISTS StockEventTable (dTime DOUBLE PRIMARY KEY,strGroup TEXT,strName TEXT,strWare TEXT,dNum DOUBLE,dPrice DOUBLE,dMoney DOUBLE,strRemark TEXT,iDel INTEGER,iCloud INTEGER,iTake INTEGER);";

    /**
     * Rows get an autoincrement id and name carries no unique constraint, so inserting the same
     * name twice produces two rows.
     */
    private static final String SQL_CREATE_IMG =
            "CREATE TABLE IF NOT EXISTS QRTable (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,data BLOB)";

    private static final String SQL_DELETE_EVENT =
            "DROP TABLE IF EXISTS EventTable";
    private static final String SQL_DELETE_PEOPLE =
            "DROP TABLE IF EXISTS PeopleTable";

    private static final String SQL_DELETE_WARE =
            "DROP TABLE IF EXISTS WareTable";
    private static final String SQL_DELETE_CONFIG =
            "DROP TABLE IF EXISTS ConfigTable";

    private static final String SQL_DELETE_STOCK =
            "DROP TABLE IF EXISTS StockEventTable";
    /**
     * Log tag shared by every log call in this class except the one in onUpgrade.
     */
    private static final String TAG = "DBHelper";

    // 构造一个 SQLiteOpenHelper 实例
    public DBHelper(Context context) {

        // The null cursor factory selects the framework's default cursors; the database file is
        // opened or created only when a caller first asks the helper for a database.
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, and creates EventTable with
        // dTimeEdit already in it, so a fresh install never needs the column added by onUpgrade.
        db.execSQL(SQL_CREATE_EVENT);
        db.execSQL(SQL_CREATE_PEOPLE);
        db.execSQL(SQL_CREATE_WARE);
        db.execSQL(SQL_CREATE_CONFIG);
        db.execSQL(SQL_CREATE_STOCK);
        db.execSQL(SQL_CREATE_IMG);

    }

    /**
     * Checks for the column first, which makes the step idempotent: running the upgrade again on a
     * table that already has the column changes nothing instead of failing on a duplicate column.
     */
    private void alterTableAddColumn(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        if (!columnExists(db, tableName, columnName)) {
            String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType;
            db.execSQL(sql);
            Log.i(TAG,"字段dTimeEdit 创建成功");
        }
    }

    private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    String name = cursor.getString(nameIndex);
                    // The match is an exact, case-sensitive string comparison against the stored
                    // column name.
                    if (name.equals(columnName)) {
                        exists = true;
                        break;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.i(TAG,"表" + tableName + "字段" + columnName +"是否存在："+ exists);
        return exists;
    }



    /**
     * Adds one EventTable row in which only dTimeEdit is set to 0.0, leaving every other column,
     * including dTime, as NULL.
     */
    public void insertData(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("dTimeEdit", 0.0);
        db.beginTransaction();
        try {
            db.insert("EventTable", null, values);
            // Marking the transaction successful before the finally block is what lets
            // endTransaction commit; if insert throws first, endTransaction rolls the insert back.
            db.setTransactionSuccessful();
            Log.i(TAG, "EventTable 字段dTimeEdit 默认数据插入成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // Closes the handle the caller passed in, so that handle cannot be used after this
            // method returns.
            db.close();
        }
    }

    /**
     * Only the step from version 1 to 2 exists: a version 1 database gets the dTimeEdit column
     * appended to EventTable, and the rows already there hold NULL in it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 在这里添加升级数据库的逻辑
        if (oldVersion < 2) {
            // 从版本1升级到版本2
            alterTableAddColumn(db, "EventTable", "dTimeEdit", "DOUBLE");
            Log.i("MyDatabaseHelper", "数据库升级完成");
        }
    }

    /**
     * The framework calls this only when the stored version is above DATABASE_VERSION, so
     * oldVersion is at least 3, the oldVersion < 2 test in onUpgrade fails, and nothing changes;
     * overriding it keeps the default handler from throwing an exception on downgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 降级时重用onUpgrade方法
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Writes one event keyed by dTime; an existing row with the same dTime is replaced as a whole,
     * including its iDel and iCloud flags.
     */
    public void saveEventData(SQLiteDatabase db,EventObject td){

        // Strips quotes on the caller's own object, so the caller sees the cleaned text
        // afterwards; each of the four strings must be non-null or replace throws.
        td.strGroup = td.strGroup.replace("'","");
        td.strName = td.strName.replace("'","");
        td.strWare = td.strWare.replace("'","");
        td.strRemark = td.strRemark.replace("'","");
        String sql = "INSERT OR REPLACE INTO EventTable (dTime,strGroup,strName,strWare,dNum,dPrice,dMoney,strRemark,iDel,iCloud,iTake,dTimeEdit) VALUES (?, ?, ?, ?, ?, ?, ?, ?," +
                "?, ?, ?,?)";
        // Numbers are bound as their Java string form, and the DOUBLE and INTEGER column affinity
        // turns numeric text back into numbers when it is stored.
        Object[] bindArgs = {td.dTime+"",td.strGroup, td.strName, td.strWare, td.dNum+"",td.dPrice+"",td.dMoney+"",td.strRemark,
                td.iDel+"",td.iCloud+"",td.iTake+"",td.dTimeEdit+""};
        db.execSQL(sql, bindArgs);



    }

    /**
     * Returns the non-deleted events of one group, sorted by time, with strLive filled in from
     * PeopleTable; a group text that holds a bracket selects a seven-day window of groups instead
     * of a single group.
     */
    @SuppressLint("Range")
    public ArrayList getEventData(SQLiteDatabase db,String strGroup){
        ArrayList result = new ArrayList();
        // The window is cut at the ")" when the text has one and at the "(" otherwise, so when
        // both brackets appear the ")" wins and the window runs backward.
        if (strGroup.contains("(")||strGroup.contains(")")){
            int iCut = strGroup.indexOf("(");
            if (strGroup.contains(")")){
                iCut = strGroup.indexOf(")");
            }
            // The part before the bracket must parse as yyyy-MM-dd; if it does not, parse throws,
            // the catch below logs the message, and the method returns an empty list.
            String strdate = strGroup.substring(0,iCut);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            try{
                Date date = sdf.parse(strdate);
                // The six neighbours are built by passing the offsets 1 to 6 to Tool.dateMove and
                // formatting each result with Tool.dateToYMD, so the text yyyy-MM-dd( matches that
                // group plus the six after it in the order of the offsets.
                String d1 = Tool.dateToYMD(Tool.dateMove(date,1));
                String d2 =  Tool.dateToYMD(Tool.dateMove(date,2));
                String d3 =  Tool.dateToYMD(Tool.dateMove(date,3));
                String d4 =  Tool.dateToYMD(Tool.dateMove(date,4));
                String d5 =  Tool.dateToYMD(Tool.dateMove(date,5));
                String d6 =  Tool.dateToYMD(Tool.dateMove(date,6));
                // With ")" the offsets become -1 to -6, so yyyy-MM-dd) matches the given group
                // plus the six before it.
                if(strGroup.contains(")")){
                    d1 = Tool.dateToYMD(Tool.dateMove(date,-1));
                    d2 = Tool.dateToYMD(Tool.dateMove(date,-2));
                    d3 = Tool.dateToYMD(Tool.dateMove(date,-3));
                    d4 = Tool.dateToYMD(Tool.dateMove(date,-4));
                    d5 = Tool.dateToYMD(Tool.dateMove(date,-5));
                    d6 = Tool.dateToYMD(Tool.dateMove(date,-6));
                }
                // 使用参数化查询防止SQL注入
                String selectQuery = "SELECT * FROM EventTable where iDel = 0 and strGroup IN (?,?,?,?,?,?,?) order by dTime asc";

                // 使用try-with-resources确保Cursor在使用后会被关闭
                Log.i(TAG,selectQuery);
                // The first IN value is the raw text before the bracket rather than a reformatted
                // date, so it matches groups stored exactly as the caller typed them, while d1 to
                // d6 use whatever format Tool.dateToYMD produces.
                try (Cursor cursor = db.rawQuery(selectQuery, new String[]{strdate,d1,d2,d3,d4,d5,d6})) {
                    // 检查是否有查询结果
                    if (cursor.getCount() != 0) {

                        // 遍历查询结果
                        while (cursor.moveToNext()) {

                            EventObject to = new EventObject();
                            // dTime is stored as DOUBLE but read with getLong, so any fractional
                            // part of the stored time is dropped.
                            to.dTime = cursor.getLong(0);
                            to.strGroup = cursor.getString(1);
                            to.strName = cursor.getString(2);
                            to.strWare = cursor.getString(3);
                            to.dNum = cursor.getDouble(4);
                            to.dPrice = cursor.getDouble(5);
                            to.dMoney = cursor.getDouble(6);
                            to.strRemark = cursor.getString(7);
                            to.iDel = cursor.getInt(8);
                            to.iCloud = cursor.getInt(9);
                            to.iTake = cursor.getInt(10);
                            // Index 11 is dTimeEdit both in a fresh table and in an upgraded one,
                            // because ALTER TABLE ADD COLUMN appends the new column at the end.
                            to.dTimeEdit = cursor.getLong(11);
                            result.add(to);

                        }
                    }
                }
            }catch (Exception e){
                // Any failure in the window branch, whether a parse error or a query error, is
                // only logged here, and the method carries on with whatever rows were collected
                // before it.
                Log.i(TAG,e.getLocalizedMessage());
            }


        }else{
            // 使用参数化查询防止SQL注入
            String selectQuery = "SELECT * FROM EventTable where iDel = 0 and strGroup = ? order by dTime asc;";
            // 使用try-with-resources确保Cursor在使用后会被关闭
            try (Cursor cursor = db.rawQuery(selectQuery, new String[]{strGroup})) {
                // 检查是否有查询结果
                if (cursor.getCount() != 0) {
                    // 遍历查询结果
                    while (cursor.moveToNext()) {
                        EventObject to = new EventObject();
                        to.dTime = cursor.getLong(0);
                        to.strGroup = cursor.getString(1);
                        to.strName = cursor.getString(2);
                        to.strWare = cursor.getString(3);
                        to.dNum = cursor.getDouble(4);
                        to.dPrice = cursor.getDouble(5);
                        to.dMoney = cursor.getDouble(6);
                        to.strRemark = cursor.getString(7);
                        to.iDel = cursor.getInt(8);
                        to.iCloud = cursor.getInt(9);
                        to.iTake = cursor.getInt(10);
                        to.dTimeEdit = cursor.getLong(11);
                        result.add(to);

                    }
                }
            }
        }


        // Events whose strLive is empty get it from the person with the same strName, and
        // strLiveNum is then worked out by Tool.getBuildingNum from the updated event.
        for (int i = 0; i < result.size(); i++) {
            EventObject to = (EventObject) result.get(i);
            if(to.strLive.length()==0){
                PeopleObject po = getOnePeople(db,to.strName);
                if (po!=null){
                    to.strLive = po.strLive;
                    to.strLiveNum = Tool.getBuildingNum(to);
                }else{
                    // With no matching person, strLive is set to the empty string and strLiveNum
                    // to the fixed label 未知, so the caller always gets some value to display.
                    to.strLive = "";
                    to.strLiveNum = "未知";
                }
            }

        }
        return result;

    }

    /**
     * Free-text search over non-deleted events; an empty search string skips the query and returns
     * an empty list.
     */
    @SuppressLint("Range")
    public ArrayList searchEventData(SQLiteDatabase db,String strSearch){
        ArrayList result = new ArrayList();
        Log.i(TAG,strSearch+db);
        if (strSearch.length()>0){
            // 使用参数化查询防止SQL注入
            String selectQuery = "SELECT * FROM EventTable where iDel = 0 and (strName like ? or strWare like ? or strGroup like ?) order by dTime asc";
            // 使用try-with-resources确保Cursor在使用后会被关闭
            Log.i(TAG,selectQuery);
            // The same term, wrapped in %, is matched as a substring of the name, ware or group;
            // any % or _ inside the term also acts as a LIKE wildcard, and SQLite's LIKE ignores
            // case only for ASCII letters.
            try (Cursor cursor = db.rawQuery(selectQuery, new String[]{"%"+strSearch+"%","%"+strSearch+"%","%"+strSearch+"%"})) {
                // 检查是否有查询结果
                Log.i(TAG,"搜索查询Event结果："+cursor.getCount());
                if (cursor.getCount() != 0) {
                    // 遍历查询结果
                    while (cursor.moveToNext()) {
                        EventObject to = new EventObject();
                        to.dTime = cursor.getLong(0);
                        to.strGroup = cursor.getString(1);
                        to.strName = cursor.getString(2);
                        to.strWare = cursor.getString(3);
                        to.dNum = cursor.getDouble(4);
                        to.dPrice = cursor.getDouble(5);
                        to.dMoney = cursor.getDouble(6);
                        to.strRemark = cursor.getString(7);
                        to.iDel = cursor.getInt(8);
                        to.iCloud = cursor.getInt(9);
                        to.iTake = cursor.getInt(10);
                        to.dTimeEdit = cursor.getLong(11);
                        result.add(to);

                    }
                }
            } catch (Exception e){
                // Query failures are logged and give an empty or partial list instead of reaching
                // the caller.
                Log.i(TAG,e.getLocalizedMessage());
            }

        }

        for (int i = 0; i < result.size(); i++) {
            EventObject to = (EventObject) result.get(i);
            // Same lookup from PeopleTable as in the group query, but with no fallback: an event
            // whose person is missing keeps its empty strLive and gets no strLiveNum.
            if(to.strLive.length()==0){
                PeopleObject po = getOnePeople(db,to.strName);
                if (po!=null){
                    to.strLive = po.strLive;
                    to.strLiveNum = Tool.getBuildingNum(to);
                }
            }

        }
        Log.i(TAG,"搜索查询Event："+result.size());
        return result;

    }

    /**
     * Returns every non-deleted event with dTime at or after dTimeStart, sorted first by group and
     * then by time; unlike the String overload, a query error here reaches the caller.
     */
    @SuppressLint("Range")
    public ArrayList getEventData(SQLiteDatabase db,long dTimeStart){
        ArrayList result = new ArrayList();

            // 使用参数化查询防止SQL注入
            String selectQuery = "SELECT * FROM EventTable where iDel = 0 and dTime >= ? order by strGroup ,  dTime asc;";

            // 使用try-with-resources确保Cursor在使用后会被关闭
            try (Cursor cursor = db.rawQuery(selectQuery, new String[]{dTimeStart+""})) {
                // 检查是否有查询结果
                if (cursor.getCount() != 0) {
                    // 遍历查询结果
                    while (cursor.moveToNext()) {

                        EventObject to = new EventObject();
                        to.dTime = cursor.getLong(0);
                        to.strGroup = cursor.getString(1);
                        to.strName = cursor.getString(2);
                        to.strWare = cursor.getString(3);
                        to.dNum = cursor.getDouble(4);
                        to.dPrice = cursor.getDouble(5);
                        to.dMoney = cursor.getDouble(6);
                        to.strRemark = cursor.getString(7);
                        to.iDel = cursor.getInt(8);
                        to.iCloud = cursor.getInt(9);
                        to.iTake = cursor.getInt(10);
                        to.dTimeEdit = cursor.getLong(11);
                        result.add(to);

                    }
                }
            }
        // Only strLive is filled in here; strLiveNum is left as the EventObject holds it.
        for (int i = 0; i < result.size(); i++) {
            EventObject to = (EventObject) result.get(i);
            if(to.strLive.length()==0){
                PeopleObject po = getOnePeople(db,to.strName);
                if (po!=null){
                    to.strLive = po.strLive;
                }
            }

        }
        return result;

    }

    /**
     * Removes the row outright instead of setting iDel, so the readers that include deleted rows
     * will not find it either.
     */
    public void deleteEvent(SQLiteDatabase db,double dTime){
        String whereClause = "dTime=?"; // 删除条件
        String[] whereArgs = {dTime+""}; // 条件中的动态值
        // The number of rows removed, zero when no row has that dTime, is discarded.
        db.delete("EventTable", whereClause, whereArgs); // 执行删除操作
    }

    /**
     * Sums one person's non-deleted events, across all groups when strGroup is null or across
     * groups starting with strGroup otherwise; strInfo carries strGroup back to the caller, null
     * included.
     */
    @SuppressLint("Range")
    public ResObject getEventRES(SQLiteDatabase db,String strName,String strGroup){
        ResObject data = new ResObject();
        data.strInfo = strGroup;
        ArrayList result = new ArrayList();
        String selectQuery;
        String[] selectionArgs;
        if (strGroup!=null){
            selectQuery = "SELECT * FROM EventTable where iDel = 0 and strName = ? and strGroup like ?;";
            // The trailing % turns strGroup into a prefix match, so a shorter group text covers
            // every group that begins with it.
            selectionArgs = new String[]{strName,strGroup+"%"};
        }else{
            selectQuery = "SELECT * FROM EventTable where iDel = 0 and strName = ?;";
            selectionArgs = new String[]{strName};
        }
        // 使用try-with-resources确保Cursor在使用后会被关闭
        try (Cursor cursor = db.rawQuery(selectQuery, selectionArgs)) {
            // 检查是否有查询结果
            if (cursor.getCount() != 0) {
                // 遍历查询结果
                while (cursor.moveToNext()) {
                    EventObject to = new EventObject();
                    to.dTime = cursor.getLong(0);
                    to.strGroup = cursor.getString(1);
                    to.strName = cursor.getString(2);
                    to.strWare = cursor.getString(3);
                    to.dNum = cursor.getDouble(4);
                    to.dPrice = cursor.getDouble(5);
                    to.dMoney = cursor.getDouble(6);
                    to.strRemark = cursor.getString(7);
                    to.iDel = cursor.getInt(8);
                    to.iCloud = cursor.getInt(9);
                    to.iTake = cursor.getInt(10);
                    to.dTimeEdit = cursor.getLong(11);
                    result.add(to);
                    // dRevenue gathers the quantity dNum and dExpenses the amount dMoney; two
                    // events with dNum 2 and 3 and dMoney 10 and 15 give dRevenue 5 and dExpenses
                    // 25.
                    data.dRevenue = data.dRevenue + to.dNum;
                    data.dExpenses = data.dExpenses +to.dMoney;

                }
                // dSurplus holds the number of matching events, 2 in that example, and is set only
                // when at least one row matched, otherwise keeping the ResObject's initial value.
                data.dSurplus = result.size();
            }

            Log.i(TAG,strName+"订单量："+data.dSurplus+"金额:"+data.dExpenses);
        }
        return data;

    }

    /**
     * Returns the earliest non-deleted event when bBegin is true and the latest when it is false,
     * or null when EventTable has no non-deleted rows.
     */
    @SuppressLint("Range")
    public EventObject getEventBeginOrEnd(SQLiteDatabase db, boolean bBegin) {
        String selectQuery;
        // 构建查询语句
        if (!bBegin) {
            selectQuery = "SELECT * FROM EventTable where iDel = 0 order by dTime desc limit ?";
        } else {
            selectQuery = "SELECT * FROM EventTable where iDel = 0 order by dTime asc limit ?";
        }

        ArrayList result = new ArrayList();

        // The LIMIT value is bound as the text 1, so the cursor holds at most one row.
        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{"1"})) {
            // 检查是否有查询结果
            if (cursor.getCount() == 0) {
                // Returning from inside the try block still closes the cursor through
                // try-with-resources.
                return null;
            }

            // 遍历查询结果
            while (cursor.moveToNext()) {
                EventObject to = new EventObject();
                to.dTime = cursor.getLong(0);
                to.strGroup = cursor.getString(1);
                to.strName = cursor.getString(2);
                to.strWare = cursor.getString(3);
                to.dNum = cursor.getDouble(4);
                to.dPrice = cursor.getDouble(5);
                to.dMoney = cursor.getDouble(6);
                to.strRemark = cursor.getString(7);
                to.iDel = cursor.getInt(8);
                to.iCloud = cursor.getInt(9);
                to.iTake = cursor.getInt(10);
                to.dTimeEdit = cursor.getLong(11);
                result.add(to);
            }
        }

        // The list has exactly one entry here, because the empty case already returned null and
        // LIMIT allows only one row.
        return (EventObject) result.get(0);

    }

    /**
     * Counts non-deleted events; the 0 bound to iDel is what leaves soft-deleted rows out of the
     * count.
     */
    public int getEventCount(SQLiteDatabase db) {

        String selectQuery = "SELECT count(*) as num FROM EventTable where iDel = ?";
        int count = 0;
        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{"0"})) {
            // 检查是否有查询结果
            if (cursor.getCount() != 0) {
                // 遍历查询结果
                while (cursor.moveToNext()) {
                    // COUNT(*) always yields exactly one row, so this loop runs once and reads the
                    // total.
                    count = cursor.getInt(0);
                }
            }
        }
        return count;

    }

    /**
     * Fills the totals of each person in the list in place from that person's non-deleted events
     * in groups starting with strGroupCommon, running one query per person.
     */
    @SuppressLint("Range")
    public void getEventData(SQLiteDatabase db,ArrayList<PeopleObject> peopleObjects,String strGroupCommon){
        for (int i = 0; i < peopleObjects.size(); i++) {
            PeopleObject po = peopleObjects.get(i);
            // The totals are reset before each query, so a person without matching events ends
            // with dMoney 0, iWareNum 0 and iEventNum 0 rather than keeping values from an earlier
            // call.
            po.dMoney = 0;
            po.iWareNum = 0;
            po.iEventNum = 0;
            // 使用参数化查询防止SQL注入
            String selectQuery = "SELECT * FROM EventTable where iDel = 0 and strName = ? and strGroup like ?";
            // 使用try-with-resources确保Cursor在使用后会被关闭
            int iNum = 0;
            double dWareNum = 0;
            // po.strName is bound directly and must be non-null, since binding a null argument
            // throws.
            try (Cursor cursor = db.rawQuery(selectQuery, new String[]{po.strName,strGroupCommon+"%"})) {
                // 检查是否有查询结果
                if (cursor.getCount() != 0) {
                    // 遍历查询结果
                    while (cursor.moveToNext()) {
                        EventObject to = new EventObject();
                        to.dTime = cursor.getLong(0);
                        to.strGroup = cursor.getString(1);
                        to.strName = cursor.getString(2);
                        to.strWare = cursor.getString(3);
                        to.dNum = cursor.getDouble(4);
                        to.dPrice = cursor.getDouble(5);
                        to.dMoney = cursor.getDouble(6);
                        to.strRemark = cursor.getString(7);
                        to.iDel = cursor.getInt(8);
                        to.iCloud = cursor.getInt(9);
                        to.iTake = cursor.getInt(10);
                        to.dTimeEdit = cursor.getLong(11);
                        // The running quantity is summed as a double and only the total is cast
                        // to int, so dNum 1.5 and 1.5 give 3.
                        dWareNum = dWareNum + to.dNum;
                        po.iWareNum = (int)dWareNum;
                        po.dMoney = po.dMoney + to.dMoney;

                        iNum = iNum+1;

                    }
                    // iEventNum is the number of matched rows and is written only when there was
                    // at least one; otherwise it stays at the 0 set above.
                    po.iEventNum = iNum;
                }
            }

        }

    }

    /**
     * Writes one stock event keyed by dTime into StockEventTable, with the same quote stripping
     * and replace-on-same-key behaviour as saveEventData but without dTimeEdit.
     */
    public void saveStockData(SQLiteDatabase db,EventObject td){

        td.strGroup = td.strGroup.replace("'","");
        td.strName = td.strName.replace("'","");
        td.strWare = td.strWare.replace("'","");
        td.strRemark = td.strRemark.replace("'","");
        String sql = "INSERT OR REPLACE INTO StockEventTable (dTime,strGroup,strName,strWare,dNum,dPrice,dMoney,strRemark,iDel,iCloud,iTake) VALUES (?, ?, ?, ?, ?, ?, ?, ?," +
                "?, ?, ?)";
        Object[] bindArgs = {td.dTime+"",td.strGroup, td.strName, td.strWare, td.dNum+"",td.dPrice+"",td.dMoney+"",td.strRemark,
                td.iDel+"",td.iCloud+"",td.iTake+""};
        db.execSQL(sql, bindArgs);



    }

    /**
     * Returns every non-deleted stock event with dTime at or after dTimeStart, sorted by group and
     * then by time, without any lookup in PeopleTable.
     */
    @SuppressLint("Range")
    public ArrayList getStockData(SQLiteDatabase db,long dTimeStart){
        ArrayList result = new ArrayList();

        // 使用参数化查询防止SQL注入
        String selectQuery = "SELECT * FROM StockEventTable where iDel = 0 and dTime >= ? order by strGroup ,  dTime asc;";

        // 使用try-with-resources确保Cursor在使用后会被关闭
        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{dTimeStart+""})) {
            // 检查是否有查询结果
            if (cursor.getCount() != 0) {
                // 遍历查询结果
                while (cursor.moveToNext()) {
                    EventObject to = new EventObject();
                    to.dTime = cursor.getLong(0);
                    to.strGroup = cursor.getString(1);
                    to.strName = cursor.getString(2);
                    to.strWare = cursor.getString(3);
                    to.dNum = cursor.getDouble(4);
                    to.dPrice = cursor.getDouble(5);
                    to.dMoney = cursor.getDouble(6);
                    to.strRemark = cursor.getString(7);
                    to.iDel = cursor.getInt(8);
                    to.iCloud = cursor.getInt(9);
                    to.iTake = cursor.getInt(10);
                    // Stock rows have no column 11, so dTimeEdit keeps whatever value EventObject
                    // starts with.
                    result.add(to);

                }
            }
        }

        return result;

    }



    /**
     * Totals the non-deleted stock events in groups starting with strGroup; a null strGroup turns
     * into the pattern null%, which matches only groups beginning with that text.
     */
    @SuppressLint("Range")
    public ResObject getStockDataRES(SQLiteDatabase db,String strGroup){
        ResObject data = new ResObject();
        data.strInfo = strGroup;
        String selectQuery;

            selectQuery = "SELECT * FROM StockEventTable where iDel = 0 and strGroup like ?;";

        // 使用try-with-resources确保Cursor在使用后会被关闭
            try (Cursor cursor = db.rawQuery(selectQuery, new String[]{strGroup+"%"})) {
            // 检查是否有查询结果
            if (cursor.getCount() != 0) {
                // 遍历查询结果
                while (cursor.moveToNext()) {
                    EventObject to = new EventObject();
                    to.dTime = cursor.getLong(0);
                    to.strGroup = cursor.getString(1);
                    to.strName = cursor.getString(2);
                    to.strWare = cursor.getString(3);
                    to.dNum = cursor.getDouble(4);
                    to.dPrice = cursor.getDouble(5);
                    to.dMoney = cursor.getDouble(6);
                    to.strRemark = cursor.getString(7);
                    to.iDel = cursor.getInt(8);
                    to.iCloud = cursor.getInt(9);
                    to.iTake = cursor.getInt(10);
                    // Here dRevenue sums dMoney and dExpenses sums dPrice; rows with dMoney 30 and
                    // 10 and dPrice 20 and 5 give dRevenue 40 and dExpenses 25.
                    data.dRevenue = data.dRevenue + to.dMoney;
                    data.dExpenses = data.dExpenses +to.dPrice;

                }
                // The surplus is revenue minus expenses, 15 in that example, and is set only when
                // rows matched.
                data.dSurplus = data.dRevenue - data.dExpenses;
            }

        }
        // Each total is shown with two decimals in the log, while the returned object keeps full
        // precision.
        Log.i(TAG,"查询账目统计信息  收:"+String.format("%.2f",data.dRevenue)+" 支:"+String.format("%.2f",data.dExpenses)+" 余:"+String.format("%.2f",data.dSurplus)+" info:"+data.strInfo);
        return data;

    }

    /**
     * Earliest stock event when bBegin is true and latest when false, or null when StockEventTable
     * has no non-deleted rows.
     */
    @SuppressLint("Range")
    public EventObject getStockBeginOrEnd(SQLiteDatabase db, boolean bBegin) {
        String selectQuery;
        // 构建查询语句
        if (!bBegin) {
            selectQuery = "SELECT * FROM StockEventTable where iDel = 0 order by dTime desc limit ?";
        } else {
            selectQuery = "SELECT * FROM StockEventTable where iDel = 0 order by dTime asc limit ?";
        }

        ArrayList result = new ArrayList();

        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{"1"})) {
            // 检查是否有查询结果
            if (cursor.getCount() == 0) {
                return null;
            }

            // 遍历查询结果
            while (cursor.moveToNext()) {
                EventObject to = new EventObject();
                to.dTime = cursor.getLong(0);
                to.strGroup = cursor.getString(1);
                to.strName = cursor.getString(2);
                to.strWare = cursor.getString(3);
                to.dNum = cursor.getDouble(4);
                to.dPrice = cursor.getDouble(5);
                to.dMoney = cursor.getDouble(6);
                to.strRemark = cursor.getString(7);
                to.iDel = cursor.getInt(8);
                to.iCloud = cursor.getInt(9);
                to.iTake = cursor.getInt(10);
                result.add(to);
            }
        }

        // Safe to index 0 because the empty case already returned null and LIMIT keeps the cursor
        // to one row.
        return (EventObject) result.get(0);

    }

    /**
     * Finds the latest stock event for an exact name and group; this query has no iDel condition,
     * so a soft-deleted row can be returned.
     */
    @SuppressLint("Range")
    public EventObject getOneStockEvent(SQLiteDatabase db,String strName,String strGroup){
        ArrayList result = new ArrayList();

        // 使用参数化查询防止SQL注入
        String selectQuery = "SELECT * FROM StockEventTable where  strName =  ? and strGroup = ? order by  dTime desc;";


        // 使用try-with-resources确保Cursor在使用后会被关闭
        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{strName,strGroup})) {
            // 检查是否有查询结果
            if (cursor.getCount() != 0) {
                // 遍历查询结果
                while (cursor.moveToNext()) {

                    EventObject to = new EventObject();
                    to.dTime = cursor.getLong(0);
                    to.strGroup = cursor.getString(1);
                    to.strName = cursor.getString(2);
                    to.strWare = cursor.getString(3);
                    to.dNum = cursor.getDouble(4);
                    to.dPrice = cursor.getDouble(5);
                    to.dMoney = cursor.getDouble(6);
                    to.strRemark = cursor.getString(7);
                    to.iDel = cursor.getInt(8);
                    to.iCloud = cursor.getInt(9);
                    to.iTake = cursor.getInt(10);
                    result.add(to);

                }
            }
        }
        // Every matching row is read, but only the first one, the newest because of the descending
        // dTime order, is returned; null when none matched.
        if (result.size()>0){
            return (EventObject)result.get(0);
        }else{
            return null;
        }


    }

    /**
     * Counts stock events whose iDel is 0, in the same way as getEventCount.
     */
    public int getStockCount(SQLiteDatabase db){

        String selectQuery = "SELECT count(*) as num FROM StockEventTable where iDel = ?";
        int count = 0;
        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{"0"})) {
            // 检查是否有查询结果
            if (cursor.getCount() != 0) {
                // 遍历查询结果
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            }
        }
        return count;

    }

    /**
     * Returns false and writes nothing when strName is null or empty; otherwise it replaces any
     * person with the same cleaned name and returns true.
     */
    public boolean savePeopleData(SQLiteDatabase db,PeopleObject td){
        if (td.strName==null||td.strName.isEmpty()){
            return false;
        }
        // The empty check runs before quotes are stripped, so a name made only of quotes passes
        // the check and is stored as an empty name.
        td.strName = td.strName.replace("'","");
        // strLive, strPhone and strRemark must be non-null, or replace throws before anything is
        // written.
        td.strLive = td.strLive.replace("'","");
        td.strPhone = td.strPhone.replace("'","");
        td.strRemark = td.strRemark.replace("'","");
        String sql = "INSERT OR REPLACE INTO PeopleTable (strName,strLive,strPhone,strRemark,iDel,iCloud) VALUES (?, ?, ?, ?, ?, ?)";
        Object[] bindArgs = {td.strName, td.strLive, td.strPhone, td.strRemark, td.iDel+"",td.iCloud+""};
        db.execSQL(sql, bindArgs);

        return true;
    }

    /**
     * Returns all non-deleted people sorted by name, as PeopleObject entries in a raw ArrayList.
     */
    @SuppressLint("Range")
    public ArrayList getPeopleData(SQLiteDatabase db){
        ArrayList result = new ArrayList();

        String selectQuery = "SELECT * FROM PeopleTable where iDel = ? order by strName asc;";
        // 使用try-with-resources确保Cursor在使用后会被关闭
        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{"0"})) {
            // 检查是否有查询结果
            if (cursor.getCount() != 0) {
                // 遍历查询结果
                while (cursor.moveToNext()) {

                    PeopleObject to = new PeopleObject();
                    to.strName = cursor.getString(0);
                    to.strLive = cursor.getString(1);
                    to.strPhone = cursor.getString(2);
                    to.strRemark = cursor.getString(3);
                    to.iDel = cursor.getInt(4);
                    to.iCloud = cursor.getInt(5);
                    result.add(to);

                }
            }
        }

        return result;

    }


    /**
     * Looks up one non-deleted person by exact name and returns null when there is none.
     */
    @SuppressLint("Range")
    public PeopleObject getOnePeople(SQLiteDatabase db,String strName){
        // Quotes are stripped from the lookup key as well, so a name given with quotes still
        // matches the quote-free form that savePeopleData stores.
        strName = strName.replace("'","");
        ArrayList result = new ArrayList();

        // 使用参数化查询防止SQL注入
        String selectQuery = "SELECT * FROM PeopleTable where strName = ? and iDel = 0;";
        // 使用try-with-resources确保Cursor在使用后会被关闭
        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{strName})) {
            // 检查是否有查询结果
            if (cursor.getCount() != 0) {
                // 遍历查询结果
                while (cursor.moveToNext()) {

                    PeopleObject to = new PeopleObject();
                    to.strName = cursor.getString(0);
                    to.strLive = cursor.getString(1);
                    to.strPhone = cursor.getString(2);
                    to.strRemark = cursor.getString(3);
                    to.iDel = cursor.getInt(4);
                    to.iCloud = cursor.getInt(5);
                    result.add(to);

                }
            }
        }
        // strName is the primary key, so at most one row can match and the first entry is the only
        // one.
        if (result.size()>0){
            return (PeopleObject) result.get(0);
        }
        return null;

    }

    /**
     * Same rule as savePeopleData: returns false for a null or empty name, otherwise replaces the
     * ware with that name and returns true.
     */
    public boolean saveWareData(SQLiteDatabase db,WareObject td){
        if (td.strName==null||td.strName.isEmpty()){
            return false;
        }
        td.strName = td.strName.replace("'","");
        td.strRemark = td.strRemark.replace("'","");
        String sql = "INSERT OR REPLACE INTO WareTable (strName,dPrice,dNum,iState,strRemark,iDel,iCloud) VALUES (?, ?, ?, ?, ?, ?, ?)";
        // Only strName and strRemark are cleaned of quotes; the numeric fields are bound as text
        // and converted by column affinity.
        Object[] bindArgs = {td.strName, td.dPrice+"", td.dNum+"", td.iState+"", td.strRemark, td.iDel+"",td.iCloud+""};
        db.execSQL(sql, bindArgs);

        return true;
    }

    /**
     * With bAll true every non-deleted ware is returned; with bAll false only those with iState
     * equal to 1, in both cases sorted by name.
     */
    @SuppressLint("Range")
    public ArrayList getWareData(SQLiteDatabase db,boolean bAll){
        ArrayList result = new ArrayList();

        String selectQuery;
        if (bAll){
            selectQuery = "SELECT * FROM WareTable where iDel = ? order by strName asc;";
        }else{
            selectQuery = "SELECT * FROM WareTable where iDel = ? and iState = 1 order by strName asc;";
        }
        // 使用try-with-resources确保Cursor在使用后会被关闭
        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{"0"})) {
            Log.i(TAG,"查询Ware结果："+cursor.getCount());
            // 检查是否有查询结果
            if (cursor.getCount() != 0) {
                // 遍历查询结果
                while (cursor.moveToNext()) {

                    WareObject to = new WareObject();
                    to.strName = cursor.getString(0);
                    to.dPrice = cursor.getDouble(1);
                    to.dNum = cursor.getDouble(2);
                    to.iState = cursor.getInt(3);
                    to.strRemark = cursor.getString(4);
                    to.iDel = cursor.getInt(5);
                    to.iCloud = cursor.getInt(6);
                    result.add(to);
                    Log.i(TAG,"查询ware："+to.strName+"==="+to.dPrice);

                }
            }
        }

        return result;

    }

    /**
     * Looks up one non-deleted ware by exact name, with quotes stripped from the key in the same
     * way as getOnePeople.
     */
    @SuppressLint("Range")
    public WareObject getOneWare(SQLiteDatabase db,String strName){
        strName = strName.replace("'","");
        ArrayList result = new ArrayList();

        // 使用参数化查询防止SQL注入
        String selectQuery = "SELECT * FROM WareTable where strName = ? and iDel = 0;";
        // 使用try-with-resources确保Cursor在使用后会被关闭
        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{strName})) {
            Log.i(TAG,"查询one Ware结果："+cursor.getCount());
            // 检查是否有查询结果
            if (cursor.getCount() != 0) {
                // 遍历查询结果
                while (cursor.moveToNext()) {
                    WareObject to = new WareObject();
                    to.strName = cursor.getString(0);
                    to.dPrice = cursor.getDouble(1);
                    to.dNum = cursor.getDouble(2);
                    to.iState = cursor.getInt(3);
                    to.strRemark = cursor.getString(4);
                    to.iDel = cursor.getInt(5);
                    to.iCloud = cursor.getInt(6);
                    result.add(to);
                    Log.i(TAG,"查询ware："+to.strName+"==="+to.dPrice);

                }
            }else{
                // Returns null inside the try block, which still closes the cursor; the cast below
                // runs only when a row exists.
                return null;
            }
        }
        return (WareObject) result.get(0) ;

    }

    /**
     * Always returns true; it replaces the row for td.iIndex, and td.strValue must be non-null
     * because of the replace call.
     */
    public boolean saveConfigData(SQLiteDatabase db,ConfigObject td){
        Log.i(TAG,"saveConfigData："+td.iIndex+"==="+td.iValue+"==="+td.strValue+"==="+td.dValue);
        td.strValue = td.strValue.replace("'","");
        String sql = "INSERT OR REPLACE INTO ConfigTable (iIndex,iValue,strValue,dValue) VALUES (?, ?, ?, ?)";
        // iIndex is bound as an Integer object, while the other numbers are bound as text, as in
        // the other save methods.
        Object[] bindArgs = {td.iIndex, td.iValue+"", td.strValue, td.dValue+""};
        db.execSQL(sql, bindArgs);

        return true;
    }

    /**
     * Reads the config row for one index and returns null when that index has never been saved;
     * there is no iDel column in this table.
     */
    @SuppressLint("Range")
    public ConfigObject getOneConfig(SQLiteDatabase db,int iIndex){

        ArrayList result = new ArrayList();

        // 使用参数化查询防止SQL注入
        String selectQuery = "SELECT * FROM ConfigTable where  iIndex = ?";
        // 使用try-with-resources确保Cursor在使用后会被关闭
        try (Cursor cursor17 = db.rawQuery(selectQuery, new String[]{iIndex+""})) {

            // 检查是否有查询结果
            if (cursor17.getCount() != 0) {
                // 遍历查询结果
                while (cursor17.moveToNext()) {
                    ConfigObject to = new ConfigObject();
                    to.iIndex = cursor17.getInt(0);
                    to.iValue = cursor17.getInt(1);
                    to.strValue = cursor17.getString(2);
                    to.dValue = cursor17.getDouble(3);
                    result.add(to);
                    Log.i(TAG,"查询Config："+to.iIndex+"==="+to.iValue+"==="+to.strValue+"==="+to.dValue);

                }
            }else{
                // An index with no row gives null here, so callers must handle a missing setting
                // themselves.
                return null;
            }
        }
        return (ConfigObject) result.get(0) ;

    }

    /**
     * Stores the bitmap as PNG bytes under the given name; each call adds a new row, even when
     * that name already exists.
     */
    public void insertImage(SQLiteDatabase db, String name, Bitmap bitmap) {
        byte[] imageInByte = getByteArrayFromBitmap(bitmap);
        Log.i(TAG,"存储图片到数据库 Image大小:"+imageInByte.length);
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("data", imageInByte);

        // insert reports a failure through its return value rather than by throwing, and that
        // value is not used here, so a failed write goes unnoticed.
        db.insert("QRTable", null, values);
    }

    // 读取图片
    public Bitmap retrieveImage(SQLiteDatabase db, String imageName) {
        Bitmap bitmap = null;

        // Selects only the data column for the given name; with duplicate names, the query has no
        // ORDER BY, so which row comes first is not fixed.
        Cursor cursor = db.query(
                "QRTable",
                new String[]{"data"},
                "name = ?",
                new String[]{imageName},
                null,
                null,
                null);

        // Only the first matching row is decoded; with no match the method returns null.
        if (cursor.moveToFirst()) {
            byte[] imageInByte = cursor.getBlob(cursor.getColumnIndexOrThrow("data"));
            bitmap = getBitmapFromByteArray(imageInByte);
        }

        cursor.close();

        return bitmap;
    }

    // 将Bitmap转为byte[]
    private byte[] getByteArrayFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the stored image keeps every
        // pixel.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    // 将byte[]转为Bitmap
    private Bitmap getBitmapFromByteArray(byte[] image) {
        // BitmapFactory returns null for bytes it cannot decode, so retrieveImage can return null
        // even when a row was found.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
