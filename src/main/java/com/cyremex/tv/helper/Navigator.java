/*
 * Starts other activities from a given activity through a lazily created singleton. The two player
 * methods differ only in their target activity. Each passes the chosen Channel and the related
 * list as extras under channel_data and related_channel_list.
 */
package com.cyremex.tv.helper;

import android.app.Activity;
import android.content.Intent;

import com.cyremex.tv.activity.ExoPlayerViewActivity;
import com.cyremex.tv.activity.YoutubePlayerViewActivity;
import com.cyremex.tv.model.Channel;

import java.util.ArrayList;

public class Navigator {

    private static Navigator instance;

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }

        return instance;
    }

    public void openYoutubePlayer(Activity activity, Channel channelData, ArrayList<Channel> relatedChannelList) {
        Intent youtubePlayerIntent = new Intent(activity, YoutubePlayerViewActivity.class);
        // Both Channel and ArrayList are Serializable, which is what lets them go into the Intent.
        youtubePlayerIntent.putExtra("channel_data",channelData);
        youtubePlayerIntent.putExtra("related_channel_list",relatedChannelList);
        activity.startActivity(youtubePlayerIntent);
    }

    /**
     * Finishing after startActivity takes the caller off the back stack, so Back will not return
     * to it.
     */
    public void openActivity(Activity activity, Class<?> toActivity, boolean shouldFinish) {
        activity.startActivity(new Intent(activity, toActivity));

        if (shouldFinish) {
            activity.finish();
        }
    }

    public void openExoPlayer(Activity activity, Channel channelData, ArrayList<Channel> relatedChannelList) {
        Intent exoPlayerIntent = new Intent(activity, ExoPlayerViewActivity.class);
        exoPlayerIntent.putExtra("channel_data",channelData);
        exoPlayerIntent.putExtra("related_channel_list",relatedChannelList);
        activity.startActivity(exoPlayerIntent);
    }

}
