/*
 * Opens a SQLite database file holding two tables of the same shape, an autoincrement id and a
 * name, one for search history and one for order search history. onUpgrade reruns the create
 * statements, so tables that already exist keep their rows and columns, and only missing tables
 * are added.
 */
package com.veltatra.commonlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {

    public static final String SEARCH_HISTORY = "records";
    public static final String SEARCH_ORDER_HISTORY = "order_records";
    public static final String DB_NAME = "database.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an older file.
     */
    public static final int VERSION = 1;
    private Context context;

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context=context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Runs only when the database file does not yet exist; SQLite does not enforce the varchar
     * length.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //创建表
        sqLiteDatabase
                .execSQL(
                        "create table if not exists "
                                +SEARCH_HISTORY+"(id integer primary key autoincrement," +
                                "name varchar(200))");

        sqLiteDatabase
                .execSQL(
                        "create table if not exists "
                                +SEARCH_ORDER_HISTORY+"(id integer primary key autoincrement," +
                                "name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // 再次创建表（表已存在时不做改动）
        onCreate(sqLiteDatabase);
    }
}
