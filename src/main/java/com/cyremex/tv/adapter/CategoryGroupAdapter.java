/*
 * Turns each CategoryGroup into a name over a nested channel grid, building a fresh ChannelAdapter
 * over the group's own channel list on every bind and routing taps through Navigator. The groups
 * list belongs to the caller, which mutates it and notifies; this adapter only reads it.
 */
package com.cyremex.tv.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyremex.tv.R;
import com.cyremex.tv.helper.Navigator;
import com.cyremex.tv.helper.SpacingItemDecoration;
import com.cyremex.tv.listener.OnItemClickListener;
import com.cyremex.tv.model.CategoryGroup;
import com.cyremex.tv.model.Channel;

import java.util.ArrayList;

/**
 * One item per category: its name over a two-column grid of its channels. A tap plays the channel
 * with the rest of its group as related channels.
 */
public class CategoryGroupAdapter extends RecyclerView.Adapter<CategoryGroupAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<CategoryGroup> groups;

    public CategoryGroupAdapter(Activity activity, ArrayList<CategoryGroup> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_category_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryGroup group = groups.get(position);
        holder.nameView.setText(group.categoryName);
        // A new inner adapter per bind, so a recycled holder always shows the group now at this
        // position.
        ChannelAdapter adapter = new ChannelAdapter(activity, group.channels);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the inner adapter's index, so it reads the same list the grid shows.
                Channel channel = group.channels.get(position);
                // Like the other lists: no stream URL is ignored, one without "http" is a YouTube id.
                if (channel.getStreamUrl() == null) {
                    return;
                }
                // "contains", not "starts with": an .m3u8 address beginning with https goes to
                // ExoPlayer, while a bare video id with no "http" anywhere goes to the YouTube
                // player.
                if (!channel.getStreamUrl().contains("http")) {
                    // The whole group, tapped channel included, goes along as related channels;
                    // HomeTest expects two for the first country.
                    Navigator.getInstance().openYoutubePlayer(activity, channel, group.channels);
                } else {
                    Navigator.getInstance().openExoPlayer(activity, channel, group.channels);
                }
            }
        });
        holder.channelsView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private RecyclerView channelsView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvCategoryName);
            channelsView = (RecyclerView) itemView.findViewById(R.id.categoryChannelRecyclerView);
            // Layout manager and spacing are set once per holder here, not in onBindViewHolder, so
            // recycling a holder does not stack another decoration.
            channelsView.setLayoutManager(new GridLayoutManager(activity, 2));
            channelsView.addItemDecoration(new SpacingItemDecoration(activity, R.dimen.recycler_view_spacing));
            // With nested scrolling off, scroll gestures on the inner grid move the outer list.
            channelsView.setNestedScrollingEnabled(false);
        }
    }

}
