/*
 * Lets the user choose one video from a grid of VideoShelf items, using each item's lock flag as
 * the choice. A tap clears every flag, sets the tapped one, redraws all rows and reports the
 * tapped position to the listener. The constructor's list is also passed to ListCache, while
 * setList only replaces the adapter's own reference.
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

import com.bumptech.glide.Glide;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;
import com.valdavo.Videoproduction.ui.util.ListCache;

import java.io.File;
import java.util.List;

/**
 * Every bind shows the check icon for a locked item. A click clears every other item's flag, so
 * only the most recently clicked item is shown checked, also when its row is drawn again.
 */
public class ChooseVideoAdapter extends RecyclerView.Adapter<ChooseVideoAdapter.ViewHolder> {

    private List<VideoShelf> mVideoShelfList;
    private Context context;
    private OnClickListener listener;

    public ChooseVideoAdapter(Context context, List<VideoShelf> mVideoShelfList) {
        this.context = context;
        this.mVideoShelfList = mVideoShelfList;
       ListCache.setmVShelfList(mVideoShelfList);
    }


    /**
     * 刷新数据
     *
     * @param list
     */
    public void setList(List<VideoShelf> list) {
        // Nothing is redrawn until a notify method is called.
        mVideoShelfList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choosevideo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final VideoShelf mVideoShelf = mVideoShelfList.get(position);


        if (mVideoShelf.getIsLock()) {
            holder.mIV_choose.setVisibility(View.VISIBLE);
        } else {
            holder.mIV_choose.setVisibility(View.INVISIBLE);
        }
        setToImg(mVideoShelf.getPath(), holder.mIV_choosevideo);
        holder.mRl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is cleared first, so this click sets it to true.
                for (VideoShelf videoShelf : mVideoShelfList) {
                    videoShelf.setLock(false);
                }
                // Because every flag was just cleared, the else branch always runs, so tapping the
                // row that is already chosen keeps it chosen and a tap cannot clear the choice.
                if (mVideoShelf.getIsLock()) {
                    mVideoShelf.setLock(false);
                } else {
                    mVideoShelf.setLock(true);
                }
                // A full redraw is needed because the row chosen before can be anywhere in the
                // list and must hide its check icon.
                notifyDataSetChanged();
                if (listener != null) {
                    // The second argument is always false, so a listener learns the choice only
                    // from the position or from the items' flags; the position is the one captured
                    // at bind.
                    listener.onClick(position, false);
                }
            }
        });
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
