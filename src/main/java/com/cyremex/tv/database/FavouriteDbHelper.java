/*
 * Creates and versions the tv_cyremex_db database, which holds the single favourite table. It is a
 * process-wide singleton, so every FavouriteDao shares one helper and one connection.
 */
package com.cyremex.tv.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavouriteDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tv_cyremex_db";
    /**
     * Changing SCHEMA makes the next open call onUpgrade or onDowngrade.
     */
    private static final int SCHEMA = 1; //database version

    private static FavouriteDbHelper instance;

    private FavouriteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA);
    }

    public static FavouriteDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FavouriteDbHelper(context);
        }

        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String favouriteSQL = "CREATE TABLE favourite (_id INTEGER PRIMARY KEY,channel_id INTEGER,channel_logo_url TEXT,channel_name TEXT,stream_url TEXT,is_live INTEGER )";

        db.execSQL(favouriteSQL);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Either path drops and recreates the table, discarding every stored favourite instead of
     * migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favourite");
        onCreate(db);
    }

}
