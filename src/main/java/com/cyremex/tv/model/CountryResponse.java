/*
 * Gson target for the country call: the JSON country array becomes MenuCategory objects, and the
 * field stays null when the key is absent.
 */
package com.cyremex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryResponse {

    @Expose
    @SerializedName("country")
    private List<MenuCategory> countries = null;

    public List<MenuCategory> getCountries() {
        return countries;
    }

}
