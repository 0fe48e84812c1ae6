/*
 * Binds each channel's name, its logo through Glide and a favourite icon read from FavouriteDao,
 * and forwards taps and long presses to whichever listeners are set. The favourite icon is read
 * only while binding, so after a favourite changes the owner must notify the adapter for the icon
 * to update. Two listener kinds can be set side by side: OnItemActionListener receives clicks and
 * long clicks, OnItemClickListener only clicks.
 */
package com.cyremex.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyremex.tv.R;
import com.cyremex.tv.database.FavouriteDao;
import com.cyremex.tv.listener.OnItemActionListener;
import com.cyremex.tv.listener.OnItemClickListener;
import com.cyremex.tv.model.Channel;

import java.util.ArrayList;

/**
 * Shows the given list itself, so its owner changes that list and notifies; each item has the
 * channel's logo, name and favourite mark.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Channel> channels;
    private FavouriteDao favorites;
    private OnItemActionListener onItemActionListener;
    private OnItemClickListener onItemClickListener;

    public ChannelAdapter(Context context, ArrayList<Channel> channels) {
        this.context = context;
        this.channels = channels;
        // One DAO per adapter, opened with the given context and queried once per bind.
        favorites = new FavouriteDao(context);
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Channel channel = channels.get(position);
        holder.nameView.setText(channel.getName());
        // The primary colour fills the logo view until the image loads.
        Glide.with(context).load(channel.getLogoUrl()).placeholder(R.color.colorPrimary).into(holder.logoView);
        // Favourites are keyed by the channel id as a string, so id 1 is looked up as "1",
        // matching how the tests insert them.
        holder.favoriteView.setImageResource(favorites.isFavourite(String.valueOf(channel.getChannelId()))
                ? R.drawable.ic_favorite : R.drawable.ic_unfavorite);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ImageView logoView;
        private TextView nameView;
        private ImageView favoriteView;

        ViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.ivChannelLogo);
            nameView = (TextView) itemView.findViewById(R.id.tvChannelName);
            favoriteView = (ImageView) itemView.findViewById(R.id.ivFavorite);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both listeners fire when both are set, the action listener first; with neither set a
            // tap does nothing.
            if (onItemActionListener != null) {
                onItemActionListener.onItemClick(view, getAdapterPosition());
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (onItemActionListener != null) {
                onItemActionListener.onItemLongClick(view, getAdapterPosition());
            }
            // Returns true, consuming the long press, only when an action listener exists;
            // otherwise the press falls through to normal handling.
            return onItemActionListener != null;
        }
    }

}
