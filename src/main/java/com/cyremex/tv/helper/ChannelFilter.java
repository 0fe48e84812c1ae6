/*
 * Selects the channels of one category from a list and returns new Channel copies rather than the
 * originals.
 */
package com.cyremex.tv.helper;

import com.cyremex.tv.model.Channel;

import java.util.ArrayList;

public class ChannelFilter {

    /**
     * A categoryId of -1 returns copies of every channel. For channels in categories 1, 2, 1,
     * asking for 1 gives two results and asking for -1 gives three. A null category id, channel id
     * or live value throws when unboxed.
     */
    public static ArrayList<Channel> filterByCategory(ArrayList<Channel> allChannels, int categoryId) {

        ArrayList<Channel> filteredChannels = new ArrayList<>();

        for (int i=0;i<allChannels.size();i++) {
            Channel mChannel = allChannels.get(i);
            int mCategoryId = mChannel.getCategoryId();
            if (mCategoryId == categoryId) {

                mChannel = new Channel((int) mChannel.getChannelId(),mCategoryId,mChannel.getName(),(int) mChannel.getLive(),mChannel.getLogoUrl(),mChannel.getStreamUrl());

                filteredChannels.add(mChannel);

            } else if (categoryId == -1) {

                mChannel = new Channel((int) mChannel.getChannelId(),mCategoryId,mChannel.getName(),(int) mChannel.getLive(),mChannel.getLogoUrl(),mChannel.getStreamUrl());

                filteredChannels.add(mChannel);

            }
        }

        return filteredChannels;

    }

}
