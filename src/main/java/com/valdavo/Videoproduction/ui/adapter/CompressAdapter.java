/*
 * Shows rows for videos being compressed, each with a thumbnail, name, duration, progress bar and
 * progress text. Progress reaches the screen in steps that must come in order: row 0 or 1 is
 * bound, which stores its holder; the caller passes a fraction to setProgress or setProgress1,
 * which sets up the bar and creates a thread; the row is bound again with its startList flag true,
 * which starts that thread; the thread posts the fraction to the handler, which writes it into the
 * stored holder on the handler's thread. Only rows 0 and 1 can show progress.
 */
package com.valdavo.Videoproduction.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Tool;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Rows for videos being compressed. Progress for a row is written into the holder bound last at
 * that row's position.
 */
public class CompressAdapter extends RecyclerView.Adapter<CompressAdapter.ViewHolder> {

    private List<VideoShelf> mCompressList;
    private Context context;
    private OnClickListener listener;

    /**
     * startList holds one flag per row, read by position, so it must be at least as long as the
     * video list or binding throws IndexOutOfBoundsException.
     */
    public CompressAdapter(Context context, List<VideoShelf> mVideoShelfList,List<Boolean> startList) {
        this.context = context;
        this.mCompressList = mVideoShelfList;
        this.startList=startList;
    }
private List<Boolean> startList;
    /**
     * 刷新数据
     *
     * @param list
     */
    public void setList(List<Boolean> list) {
        // Replaces the start flags, not the videos; nothing is redrawn until a notify method is
        // called.
        startList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_compress, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Kept per position. setProgress and the handler use it, so they need their row to have
        // been bound first.
        ViewHolders.put(position, holder);
        final VideoShelf mCompressVideo = mCompressList.get(position);

        setToImg(mCompressVideo.getPath(), holder.mIv_bg);

        String name = new File(mCompressVideo.getPath()).getName();//获取文件名

        // The name is cut at its first dot: "clip.final.mp4" shows "clip", and a name with no dot
        // is shown whole.
        holder.mtv_videoName.setText(name.split("\\.")[0]);


        // If setDataSource or prepare throws, the time text is left as it was; the player is
        // released either way.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mCompressVideo.getPath());
            mediaPlayer.prepare();
            holder.mTv_time.setText(Tool.getTime(mediaPlayer.getDuration()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();

        // Only positions 0 and 1 have threads, so a true flag at any other position does nothing.
        // A Thread object can be started only once, so it is dropped once started, and a rebind
        // starts the next one that setProgress or setProgress1 creates.
        if(startList.get(position)){
            switch (position){
                case 0:
                    if(Thread_one!=null){
                        Thread_one.start();
                        Thread_one=null;
                    }
                    break;
                case 1:
                    if(Thread_two!=null){
                        Thread_two.start();
                        Thread_two=null;
                    }
                    break;


            }
        }
    }

    @Override
    public int getItemCount() {
        return mCompressList.size();
    }


    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_bg;
        private TextView mtv_videoName;
        private TextView mTv_time;
        private ProgressBar progressBar;
        private TextView mTv_press;
        public ViewHolder(View view) {
            super(view);

            mIv_bg = view.findViewById(R.id.iv_bg);
            mtv_videoName = view.findViewById(R.id.tv_videoName);
            mTv_time = view.findViewById(R.id.tv_time);
            progressBar = view.findViewById(R.id.ProgressBar);
            mTv_press=view.findViewById(R.id.tv_press);
        }
    }

    public interface OnClickListener {
        void onClick(int pos, boolean isLock);
    }

    private Thread Thread_one;
    private Thread Thread_two;
    /**
     * Keyed by adapter position; each bind overwrites the entry for its position, and a holder
     * recycled to another position can stay under its old key too.
     */
    private final SparseArray<ViewHolder> ViewHolders = new SparseArray<>();
    private void setToImg(String imagePath, ImageView img) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        File file = new File(imagePath);
        if (file.exists()) {
            Glide.with(context).load(imagePath).into(img);
        }
    }
    public void setProgress(final float progress){

        // get(0) is null until row 0 has been bound, and this line then throws
        // NullPointerException.
        ViewHolders.get(0).progressBar.setIndeterminate(false);
        ViewHolders.get(0).progressBar.setMax(100);

        // Replaces any thread not yet started, so only the latest fraction is posted when row 0 is
        // next bound with its flag true.
        Thread_one=new Thread(){
            @Override
            public void run() {
                // what selects the row (0 or 1) and obj carries the fraction as a Float; the
                // handler runs on its own thread, where the views can be touched.
                handler.obtainMessage(0,progress).sendToTarget();
                super.run();
            }
        };
    }

    public void setProgress1(final float progress){

        ViewHolders.get(1).progressBar.setIndeterminate(false);
        ViewHolders.get(1).progressBar.setMax(100);

        Thread_two=new Thread(){
            @Override
            public void run() {
                handler.obtainMessage(1,progress).sendToTarget();
                super.run();
            }
        };
    }
    /**
     * A Handler built with no Looper uses the Looper of the thread that constructs the adapter.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    float progress= (float) msg.obj;
                    // Progress arrives as a fraction from 0 to 1. For example, 0.25 is shown as
                    // "已完成:25.0" and fills a quarter of the bar.
                    progress*=100;

                    ViewHolders.get(0).mTv_press.setText("已完成:"+progress);
                    ViewHolders.get(0).progressBar.setProgress((int) progress);
                    break;
                case 1:
                    // Row 1 is updated only while its stored holder still sits at layout position
                    // 1; row 0 has no such check.
                    if(ViewHolders.get(1).getLayoutPosition()==1){
                        float progress1= (float) msg.obj*100;
                        ViewHolders.get(1).mTv_press.setText("已完成:"+progress1);
                        ViewHolders.get(1).progressBar.setProgress((int) progress1);
                    }
                    break;

            }
        }
    };

}
