/*
 * Lists saved videos, each row showing a thumbnail, the file name without its extension, the
 * stored date and the duration, with buttons to play, edit, share and delete. Duration is read on
 * every bind by preparing a MediaPlayer on the calling thread. Play and edit start other screens
 * with the row's position or path. Delete removes the entry from VideoDb, reloads entries of the
 * same kind from the database, redraws and posts an event. The constructor's list is also passed
 * to ListCache.
 */
package com.valdavo.Videoproduction.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Tool;
import com.valdavo.Videoproduction.db.VideoDb;
import com.valdavo.Videoproduction.event.VideoListEvent;
import com.valdavo.Videoproduction.ui.activity.VideoClipActivity;
import com.valdavo.Videoproduction.ui.activity.VideoPlayActivity;
import com.valdavo.Videoproduction.ui.entity.SaveVideo;
import com.valdavo.Videoproduction.ui.util.ListCache;
import com.valdavo.Videoproduction.ui.util.VideoUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CaogaoxiangAdapter extends RecyclerView.Adapter<CaogaoxiangAdapter.ViewHolder> {

    private List<SaveVideo> mLibaryList;
    private Context context;
    private OnClickListener listener;
    private Activity activity;
    private VideoDb mVideoDb;

    public CaogaoxiangAdapter(Context context, List<SaveVideo> mVideoShelfList) {
        this.context = context;
        this.mLibaryList = mVideoShelfList;
        // setList does not pass later lists to ListCache; only this constructor does.
        ListCache.setmLibarList(mVideoShelfList);
    }


    /**
     * 刷新数据
     *
     * @param mList
     */
    public void setList(List<SaveVideo> mList) {
        // Only the reference changes; the delete handler calls notifyDataSetChanged itself right
        // after calling this.
        mLibaryList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_caogaoxiang, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mVideoDb = VideoDb.getInstance(context);
        final SaveVideo mLibaryVideo = mLibaryList.get(position);

        setToImg(mLibaryVideo.getPath(), holder.mIv_bg);

        String name = new File(mLibaryVideo.getPath()).getName();//获取文件名
        // The name is cut at its first dot, so "clip.final.mp4" shows "clip"; a name without a dot
        // makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        holder.mtv_videoName.setText(name.substring(0, name.indexOf(".")));
        holder.mtv_videoDate.setText("更新于:" + mLibaryVideo.getData());

        // A new player is made for each bind and released right after its duration is read, so no
        // player outlives the bind.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mLibaryVideo.getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getDuration gives milliseconds, which Tool.getTime turns into the shown text.
        holder.mTv_time.setText(Tool.getTime(mediaPlayer.getDuration()));
        mediaPlayer.release();

        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // Needed to start an Activity from a Context that may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The play screen receives only the row index, not the path, and type 1 for an
                // album row, so that it indexes the same list.
                intent.putExtra("pos", position);
                intent.putExtra("type", mLibaryVideo.getIsLibrary() ? 1 : 0);
                context.startActivity(intent);
            }
        });
        holder.mIv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, VideoClipActivity.class);
                intent.putExtra("type",1);//标记是素材库视频编辑返回的
                // Unlike play, edit reads the path from the current list at click time, using the
                // position captured at bind.
                intent.putExtra("path",mLibaryList.get(position).getPath());
                context.startActivity(intent);
            }
        });


        holder.mIv_share.setOnClickListener(v -> {
            // Shares the file at the row's path through VideoUtil.
            VideoUtil.shareVideo(mLibaryList.get(position).getPath(), context);
        });
        holder.mIv_delete.setOnClickListener(v -> {
            // After the delete, the list is rebuilt from the database, keeping only entries of
            // the deleted row's list (album or drafts). That list replaces the adapter's list and
            // every row is redrawn. A VideoListEvent is then posted on the default EventBus for
            // its subscribers.
            boolean isLibrary = mLibaryList.get(position).getIsLibrary();
            // The entry is looked up with the position captured at bind, so the row must still be
            // at that index in the list.
            VideoDb.getInstance(context).delete(mLibaryList.get(position));
            List<SaveVideo> mList = new ArrayList<>();
            for (SaveVideo saveVideo : VideoDb.getInstance(context).searAll()
                    ) {
                if(saveVideo.getIsLibrary() == isLibrary){
                    mList.add(saveVideo);
                }
            }
            setList(mList);
            notifyDataSetChanged();
            EventBus.getDefault().post(new VideoListEvent());
        });
    }

    @Override
    public int getItemCount() {
        return mLibaryList.size();
    }


    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * iv_play and mIv_videoPlay are both looked up from R.id.iv_videoPlay, so they refer to the
     * same view; the click handler is set on iv_play.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl_bg;
        private ImageView mIv_videoPlay;
        private ImageView mIv_bg;
        private TextView mtv_videoName;
        private TextView mtv_videoDate;
        private TextView mTv_time;
        private FrameLayout mAD_Layout;
        private ImageView iv_play;
        private ImageView mIv_edit;
        private ImageView mIv_share;
        private ImageView mIv_delete;

        public ViewHolder(View view) {
            super(view);

            mIv_videoPlay = view.findViewById(R.id.iv_videoPlay);
            mIv_bg = view.findViewById(R.id.iv_bg);
            mtv_videoName = view.findViewById(R.id.tv_videoName);
            mtv_videoDate = view.findViewById(R.id.tv_videoDate);
            mTv_time = view.findViewById(R.id.tv_time);
            mAD_Layout = view.findViewById(R.id.frame_ad);
            iv_play = view.findViewById(R.id.iv_videoPlay);
            mIv_edit = view.findViewById(R.id.iv_edit);
            mIv_share = view.findViewById(R.id.iv_share);
            mIv_delete = view.findViewById(R.id.iv_delete);

        }
    }

    public interface OnClickListener {
        void onClick(int pos, boolean isLock);
    }


    /**
     * Returns without loading for a null or empty path or a missing file, so a recycled row keeps
     * its earlier image.
     */
    private void setToImg(String imagePath, ImageView img) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        File file = new File(imagePath);
        if (file.exists()) {
            Glide.with(context).load(imagePath).into(img);
        }
    }
}
