/*
 * Holds process-wide shared state: static lists of channels and menu categories that any code can
 * fill or read, plus one string key.
 */
package com.cyremex.tv.cache;

import com.cyremex.tv.model.Channel;
import com.cyremex.tv.model.MenuCategory;

import java.util.ArrayList;

public class AppCache {

    /**
     * The list references are final, but their contents stay mutable.
     */
    public static final ArrayList<Channel> channels = new ArrayList<>();
    public static final ArrayList<MenuCategory> menus = new ArrayList<>();
    public static String categoryIdKey = "category_id";

}
