/*
 * Gson target for the channel call: the JSON list array becomes Channel objects, and the field
 * stays null when the key is missing.
 */
package com.cyremex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelResponse {

    @Expose
    @SerializedName("list")
    private List<Channel> channels = null;

    public List<Channel> getChannels() {
        return channels;
    }

}
