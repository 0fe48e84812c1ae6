/*
 * Reads and writes favourite channels in the favourite SQLite table through the shared helper's
 * writable database. Inserts store a channel's fields as one row. getFavourites turns rows back
 * into Channel objects, newest first. removeFavourite and isFavourite match rows by channel_id.
 * The database is opened once in the constructor, and every method uses that handle.
 */
package com.cyremex.tv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyremex.tv.model.Channel;

import java.util.ArrayList;

public class FavouriteDao {

    private SQLiteDatabase database;

    /**
     * On first open, getWritableDatabase may run the helper's onCreate or onUpgrade before
     * returning.
     */
    public FavouriteDao(Context context) {
        database = FavouriteDbHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Each row becomes a Channel, and the row's _id is passed in the constructor's category
     * position, so a favourite's categoryId holds its table row id. An empty cursor yields an
     * empty list. The cursor is closed here, so callers must not use it afterwards.
     */
    private ArrayList<Channel> cursorToChannels(Cursor cursor) {
        ArrayList<Channel> channels = new ArrayList<>();

        if (cursor == null) {
            return channels;
        }

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(FavouriteContract._ID));
                int channel_id = cursor.getInt(cursor.getColumnIndexOrThrow("channel_id"));
                String channel_logo_url = cursor.getString(cursor.getColumnIndexOrThrow("channel_logo_url"));
                String channel_name = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
                String stream_url = cursor.getString(cursor.getColumnIndexOrThrow("stream_url"));
                int is_live = cursor.getInt(cursor.getColumnIndexOrThrow("is_live"));

                Channel channel = new Channel(channel_id, id, channel_name, is_live, channel_logo_url, stream_url);
                Log.d("UrlTest", ""+stream_url);
                channels.add(channel);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return channels;
    }

    /**
     * Returns the new row id narrowed to int, or -1 when SQLite rejects the insert. Nothing here
     * stops the same channel_id being stored twice.
     */
    public int insertFavourite(String channel_id, String channel_logo_url, String channel_name, String stream_url, int is_live) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("channel_id", channel_id);
        contentValues.put("channel_logo_url", channel_logo_url);
        contentValues.put("channel_name", channel_name);
        contentValues.put("stream_url", stream_url);
        contentValues.put("is_live", is_live);

        return (int) database.insert("favourite", FavouriteContract.nullColumnHack, contentValues);
    }

    public ArrayList<Channel> getFavourites() {
        String[] columns = {FavouriteContract._ID, "channel_id", "channel_logo_url", "channel_name", "stream_url", "is_live"};

        // Sorting by _id descending puts the latest inserts first: rows 1, 2, 3 come back as 3, 2,
        // 1.
        Cursor cursor = database.query("favourite", columns, null, null, null, null, FavouriteContract._ID+" DESC");

        return cursorToChannels(cursor);
    }

    /**
     * Deletes every row with that channel_id, so duplicates go together.
     */
    public void removeFavourite(String channel_id) {
        database.delete("favourite", "channel_id=?", new String[]{String.valueOf(channel_id)});
    }

    /**
     * True when at least one row carries the channel_id; the cursor is closed on both paths.
     */
    public boolean isFavourite(String channel_id) {
        Cursor cursor = database.rawQuery("select channel_id from favourite where channel_id=?", new String[]{String.valueOf(channel_id)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

}
