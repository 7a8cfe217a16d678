/*
 * Lets the user pick up to five videos from a grid, one pick at a time. An item's lock flag marks
 * it as picked and decides whether its check icon is visible. A tap on an unpicked row locks it
 * and appends it and its position to two lists, then the whole picked list is passed to the
 * listener. setRemoveList undoes a pick by its place in the order of picks, and the constructor's
 * list is also passed to ListCache.
 */
package com.valdavo.Videoproduction.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;
import com.valdavo.Videoproduction.ui.util.ListCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChoosePiLiangAdapter extends RecyclerView.Adapter<ChoosePiLiangAdapter.ViewHolder> {

    private List<VideoShelf> mVideoShelfList;
    private Context context;
    private OnClickListener listener;
    /**
     * Picked items in the order they were tapped.
     */
    private List<VideoShelf> mAddList = new ArrayList<>();
    /**
     * Adapter positions of the picks, in the same order; its size is what the limit of five
     * counts.
     */
    private List<Integer> mIndexList = new ArrayList<>();


    public ChoosePiLiangAdapter(Context context, List<VideoShelf> mVideoShelfList) {
        this.context = context;
        this.mVideoShelfList = mVideoShelfList;
        ListCache.setmVShelfList(mVideoShelfList);
    }


    /**
     * 刷新数据
     *
     * @param mList
     */
    public void setList(List<VideoShelf> mList) {
        mVideoShelfList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choosevideo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final VideoShelf mVideoShelf = mVideoShelfList.get(position);

        setToImg(mVideoShelf.getPath(), holder.mIV_choosevideo);
        if (mVideoShelf.getIsLock()) {
            holder.mIV_choose.setVisibility(View.VISIBLE);
        } else {
            holder.mIV_choose.setVisibility(View.INVISIBLE);
        }
        holder.mRl_choose.setOnClickListener(v -> {
            // The limit is checked before the lock flag, so with five picks any tap, even on a
            // picked row, only shows the toast; with fewer, a tap on a picked row adds nothing but
            // still redraws and calls the listener.
            if (mIndexList.size() < 5) {
                if (!mVideoShelf.getIsLock()) {
                    mVideoShelf.setLock(true);
                    mAddList.add(mVideoShelf);
                    mIndexList.add(position);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    // The position passed is the one captured at bind.
                    listener.onClick(position, mAddList);
                }
            } else {
                Toast.makeText(context, "一次最多压缩5个视频哦", Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * index is a place in mIndexList, not an adapter position: after picks at rows 7 then 2,
     * setRemoveList(0) unlocks row 7 and leaves mIndexList as [2].
     */
    public void setRemoveList(int index) {
        mVideoShelfList.get(mIndexList.get(index)).setLock(false);
        mIndexList.remove(index);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mVideoShelfList.size();
    }


    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIV_choosevideo;
        private ImageView mIV_choose;
        private RelativeLayout mRl_choose;

        public ViewHolder(View view) {
            super(view);

            mIV_choosevideo = view.findViewById(R.id.iv_choose_video);
            mIV_choose = view.findViewById(R.id.iv_choose);
            mRl_choose = view.findViewById(R.id.rl_item_choose);

        }
    }

    public interface OnClickListener {
        void onClick(int pos, List<VideoShelf> list);
    }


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
