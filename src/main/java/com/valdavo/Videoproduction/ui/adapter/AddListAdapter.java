/*
 * Shows one row per VideoShelf with a thumbnail of its video file and a remove icon. A tap on the
 * remove icon only reports the row's position to the listener set with setOnLockListener. The
 * adapter does not change its list, so the caller removes the entry, passes the new list with
 * setList and asks the RecyclerView to redraw.
 */
package com.valdavo.Videoproduction.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;

import java.io.File;
import java.util.List;

public class AddListAdapter extends RecyclerView.Adapter<AddListAdapter.ViewHolder> {

    private List<VideoShelf> mAddList;
    private Context context;
    private OnClickListener listener;


    public AddListAdapter(Context context, List<VideoShelf> mVideoShelfList) {
        this.context = context;
        this.mAddList=mVideoShelfList;
    }


    /**
     * 刷新数据
     *
     * @param mList
     */
    public void setList(List<VideoShelf> mList) {
        // Only the reference is replaced; nothing is redrawn until one of the notify methods is
        // called.
        mAddList = mList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        VideoShelf mVideoShelf = mAddList.get(position);

        setToImg(mVideoShelf.getPath(), holder.mIV_choosevideo);

        holder.mIv_remove.setOnClickListener(v -> {
            if (listener != null) {
                // The position is the one captured when the row was bound, not read again at click
                // time.
                listener.onClick(position);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mAddList.size();
    }


    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIV_choosevideo;
        private ImageView mIv_remove;

        public ViewHolder(View view) {
            super(view);

            mIV_choosevideo = view.findViewById(R.id.iv_choose_video);
            mIv_remove=view.findViewById(R.id.iv_remove);

        }
    }

    public interface OnClickListener {
        void onClick(int pos);
    }


    /**
     * A null or empty path, or a path to a missing file, returns without loading, so the ImageView
     * keeps what it showed before, which on a recycled row may be another item's image.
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
