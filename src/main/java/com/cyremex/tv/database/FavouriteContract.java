/*
 * Supplies the _ID column through BaseColumns and the null column hack passed to favourite
 * inserts.
 */
package com.cyremex.tv.database;

import android.provider.BaseColumns;

public class FavouriteContract implements BaseColumns {

    public static final String nullColumnHack = null;

}
