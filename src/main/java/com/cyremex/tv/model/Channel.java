/*
 * One TV channel, either filled by Gson from the JSON keys in the SerializedName annotations or
 * built directly. It is Serializable so it can travel in Intent extras. Fields are boxed Integers
 * and Strings, so any key absent from the JSON leaves its field null.
 */
package com.cyremex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Channel implements Serializable {

    @Expose
    @SerializedName("1_id")
    private Integer channelId;

    @Expose
    @SerializedName("2_id")
    private Integer categoryId;

    @Expose
    @SerializedName("3_name")
    private String name;

    @Expose
    @SerializedName("4_live")
    private Integer live;

    @Expose
    @SerializedName("5_url")
    private String logoUrl;

    @Expose
    @SerializedName("6_url")
    private String streamUrl;


    /**
     * Argument order is channel id, category id, name, live, logo URL, stream URL; swapping the
     * two leading Integers still compiles.
     */
    public Channel(Integer channelId, Integer categoryId, String name, Integer live, String logoUrl, String streamUrl) {
        this.channelId = channelId;
        this.categoryId = categoryId;
        this.name = name;
        this.live = live;
        this.logoUrl = logoUrl;
        this.streamUrl = streamUrl;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public Integer getLive() {
        return live;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

}
