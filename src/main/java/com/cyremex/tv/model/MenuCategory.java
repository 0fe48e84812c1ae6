/*
 * Menu entry with an id and name, set only by Gson since it has no constructor or setters. It is
 * Serializable so it can go into Intent extras or Bundles.
 */
package com.cyremex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuCategory implements Serializable {

    @Expose
    @SerializedName("menu1_id")
    private Integer menuId;

    @Expose
    @SerializedName("menu2_name")
    private String menuName;

    public Integer getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

}
