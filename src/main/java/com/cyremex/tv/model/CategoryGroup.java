/*
 * Pairs a category id and name with its channels; the list is stored as passed, not copied.
 */
package com.cyremex.tv.model;

import java.util.ArrayList;

public class CategoryGroup {
    public int categoryId;
    public String categoryName;
    public ArrayList<Channel> channels;

    public CategoryGroup(int id, String name, ArrayList<Channel> channelList) {
        categoryId = id;
        categoryName = name;
        channels = channelList;
    }

}
