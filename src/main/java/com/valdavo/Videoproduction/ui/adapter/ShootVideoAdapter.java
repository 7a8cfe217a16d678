/*
 * Binds each VideoShelf of the given list to an item_shoot_video row: Glide loads a thumbnail from
 * the file path, and the duration shows as mm:ss. The adapter keeps a reference to the caller's
 * list, so the caller must notify it after changing that list.
 */
package com.valdavo.Videoproduction.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Tool;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;

import java.util.List;

/**
 * A row per video: its thumbnail, name and duration.
 */
public class ShootVideoAdapter extends RecyclerView.Adapter<ShootVideoAdapter.ViewHolder> {

    private final Context context;
    private final List<VideoShelf> mVideoList;

    public ShootVideoAdapter(Context context, List<VideoShelf> videoList) {
        this.context = context;
        this.mVideoList = videoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shoot_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoShelf video = mVideoList.get(position);
        Glide.with(context).load(video.getPath()).into(holder.mIv_bg);
        holder.mTv_name.setText(video.getName());
        // The duration is cast to int milliseconds: 65000 shows "01:05", and minutes run past 59
        // instead of rolling into hours, e.g. 3700000 shows "61:40".
        holder.mTv_time.setText(Tool.getTime((int) video.getDuration()));
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    /**
     * The holder looks up its three views once, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_bg;
        private final TextView mTv_name;
        private final TextView mTv_time;

        ViewHolder(View view) {
            super(view);
            mIv_bg = view.findViewById(R.id.iv_bg);
            mTv_name = view.findViewById(R.id.tv_videoName);
            mTv_time = view.findViewById(R.id.tv_time);
        }
    }
}
