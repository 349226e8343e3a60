/*
 * Saves and reads search keywords in the two SQLHelper tables, with every operation written once
 * for general history and once for order history. One lazily created instance holds a helper built
 * on the application context. Callers can read the five newest names, check whether a table has
 * rows or holds a name, insert, delete one name or clear a table. Deleting a name and inserting it
 * again gives it a new, higher id, so it then sorts first in the newest-five lists.
 */
package com.veltatra.commonlib.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.veltatra.commonlib.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
    private SQLHelper helper;
    private SQLiteDatabase db;
    /**
     * Each read method assigns a fresh list here, so a list returned earlier is not changed by
     * later calls.
     */
    private List<String> list;
    private List<String> orderlist;
    private static SearchHistoryDao historyDao;
    /**
     * Holds the result of the last queryAllDataStatus call; false until that method has run.
     */
    private boolean hasData=false;
    private boolean hasOrderData=false;


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SearchHistoryDao getSearchHisDao(){
        if(historyDao==null){
            historyDao=new SearchHistoryDao();
            return historyDao;
        }else{
            return historyDao;
        }
    }

    /**
     * Uses the application context, so callers need not pass one and no activity is held.
     */
    private SearchHistoryDao() {
        helper=new SQLHelper(BaseApplication.getAppContext());
    }
    //插入数据
    public void insertData(String name) {
        db=helper.getWritableDatabase();
        try {
            // The name is bound as a parameter, so quotes inside a keyword are stored literally.
            db.execSQL("insert into "+SQLHelper.SEARCH_HISTORY+"(name) values(?)",
                    new Object[]{name});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        db.close();
    }

    //插入数据
    public void insertOrderData(String name) {
        db=helper.getWritableDatabase();
        try {
            db.execSQL("insert into "+SQLHelper.SEARCH_ORDER_HISTORY+"(name) values(?)",
                    new Object[]{name});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * 判断是否有数据
     */
    public boolean queryAllDataStatus(){
        Cursor query = helper.getReadableDatabase().rawQuery("select id as _id,name from "+SQLHelper.SEARCH_HISTORY,
                null);
        // Any row counts; an empty table gives false.
        if(query.getCount()>0){
            hasData=true;
        }else{
            hasData=false;
        }
        query.close();
        return hasData;
    }

    /**
     * 判断是否有数据
     */
    public boolean queryAllOrderDataStatus(){
        Cursor query = helper.getReadableDatabase().rawQuery("select id as _id,name from "+SQLHelper.SEARCH_ORDER_HISTORY,
                null);
        if(query.getCount()>0){
            hasOrderData=true;
        }else{
            hasOrderData=false;
        }
        query.close();
        return hasOrderData;
    }

    /**
     * 获取最新的前面的几个搜索列表
     */
    public List<String> getSearchAllData(){
        list=new ArrayList<>();
        // "limit 0,5" means offset 0, count 5; with ids 1 to 7 stored, the names of ids 7, 6, 5,
        // 4, 3 come back in that order.
        Cursor query = helper.getReadableDatabase().rawQuery("select id as _id,name from "+SQLHelper.SEARCH_HISTORY+" order by id desc limit 0,5",
                null);
        while(query.moveToNext()){
            String name=query.getString(query
                    .getColumnIndex("name"));
            list.add(name);
        }
        query.close();
        return list;
    }

    /**
     * 获取最新的前面的几个搜索列表
     */
    public List<String> getSearchAllOrderData(){
        orderlist=new ArrayList<>();
        Cursor query = helper.getReadableDatabase().rawQuery("select id as _id,name from "+SQLHelper.SEARCH_ORDER_HISTORY+" order by id desc limit 0,5",
                null);
        while(query.moveToNext()){
            String name=query.getString(query
                    .getColumnIndex("name"));
            orderlist.add(name);
        }
        query.close();
        return orderlist;
    }

    /**
     * Returns the value stored by the last queryAllDataStatus call without querying again.
     */
    public boolean getDataStatus(){
        return hasData;
    }

    /**
     * 判断要插入的数据是否存在
     */
    public boolean hasData(String name){
        // SQLite's default comparison is case-sensitive, so "Shoe" does not match "shoe".
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from "+SQLHelper.SEARCH_HISTORY+" " +
                        "where name =?",
                new String[]{name});
        // True when at least one row has exactly this name.
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    /**
     * 判断要插入的数据是否存在
     */
    public boolean hasOrderData(String name){
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from "+SQLHelper.SEARCH_ORDER_HISTORY+" " +
                        "where name =?",
                new String[]{name});
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    /**
     * 删除已存在的搜索关键字
     */
    public void deleteExistSearch(String search_key){
        db=helper.getWritableDatabase();
        // Removes every row with this name, duplicates included.
        db.execSQL("delete from "+SQLHelper.SEARCH_HISTORY+" where name=?",
                new String[]{search_key});
    }

    /**
     * 删除已存在的搜索关键字
     */
    public void deleteExistOrderSearch(String search_key){
        db=helper.getWritableDatabase();
        db.execSQL("delete from "+SQLHelper.SEARCH_ORDER_HISTORY+" where name=?",
                new String[]{search_key});
    }

    /**
     * 清空所有数据
     */
    public void deleteAllData(){
        db = helper.getWritableDatabase();
        // Without a where clause every row goes, but SQLite keeps the autoincrement counter, so
        // new ids continue above the old ones.
        db.execSQL("delete from " + SQLHelper.SEARCH_HISTORY);
        db.close();
    }

    /**
     * 清空所有数据
     */
    public void deleteAllOrderData(){
        db = helper.getWritableDatabase();
        db.execSQL("delete from " + SQLHelper.SEARCH_ORDER_HISTORY);
        db.close();
    }

}
