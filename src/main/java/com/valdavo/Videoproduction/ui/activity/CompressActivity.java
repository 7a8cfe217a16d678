/*
 * Shows up to five chosen videos as rows and compresses them one at a time to half their bitrate,
 * saving each result to the video database. A start tap runs setYasuo for the current index on a
 * worker thread. The processor's progress callback posts messages to handler, which updates the
 * matching row. On completion, handler records the output, advances index and starts the next job.
 * The worker thread never touches views; it only posts messages. isRun stops the chain, isStarted
 * blocks a second start, and isShow lets the finish dialog appear once.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Tool;
import com.valdavo.Videoproduction.db.VideoDb;
import com.valdavo.Videoproduction.event.VideoListEvent;
import com.valdavo.Videoproduction.event.ViewPagerEvent;
import com.valdavo.Videoproduction.ui.dialog.HintDialog;
import com.valdavo.Videoproduction.ui.dialog.SureDialog;
import com.valdavo.Videoproduction.ui.dialog.finishDialog;
import com.valdavo.Videoproduction.ui.entity.SaveVideo;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;
import com.valdavo.Videoproduction.ui.util.FileUtil;
import com.valdavo.Videoproduction.ui.view.RoundImageView;
import com.hw.videoprocessor.VideoProcessor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompressActivity extends AppCompatActivity {
    /**
     * Six views per row, with rows one to five matching list positions 0 to 4.
     * CompressActivity_ViewBinding assigns them, which is why they are package-private, and they
     * are null until ButterKnife.bind in onCreate.
     */
    RoundImageView ivBgOne;
    TextView tvVideoNameOne;
    TextView tvTimeOne;
    TextView tvPressOne;
    ProgressBar ProgressBarOne;
    LinearLayout llItemOne;
    RoundImageView ivBgTwo;
    TextView tvVideoNameTwo;
    TextView tvTimeTwo;
    TextView tvPressTwo;
    ProgressBar ProgressBarTwo;
    LinearLayout llItemTwo;
    RoundImageView ivBgThree;
    TextView tvVideoNameThree;
    TextView tvTimeThree;
    TextView tvPressThree;
    ProgressBar ProgressBarThree;
    LinearLayout llItemThree;
    RoundImageView ivBgFour;
    TextView tvVideoNameFour;
    TextView tvTimeFour;
    TextView tvPressFour;
    ProgressBar ProgressBarFour;
    LinearLayout llItemFour;
    RoundImageView ivBgFive;
    TextView tvVideoNameFive;
    TextView tvTimeFive;
    TextView tvPressFive;
    ProgressBar ProgressBarFive;
    LinearLayout llItemFive;
    /**
     * Replaced in onCreate by the list passed as the "list" extra. Its order is both the order of
     * the rows and the order of the jobs.
     */
    private List<VideoShelf> mCompressList = new ArrayList<>();
    /**
     * Position of the video now compressing or to compress next. Only handler case 5 advances it,
     * so after a failure a new start retries the same video.
     */
    int index = 0;
    private String outPath;//轉換的输出路径
    /**
     * Reused by the row methods only to read a duration, and released right after each use.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds the file name of the last row filled; each row method overwrites it.
     */
    private String title;
    /**
     * Cleared when the user confirms stopping or the screen is destroyed. After that, setYasuo
     * starts nothing and progress callbacks post no messages.
     */
    private boolean isRun = true;
    /**
     * Lets the finish dialog show at most once, even if a further completion message arrives.
     */
    boolean isShow = true;
    /**
     * Set by the start button, cleared when a job fails.
     */
    private boolean isStarted;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress);
        // Must run before initView, which reads the bound row views.
        ButterKnife.bind(this);
        // initView and every job read their paths from this list.
        mCompressList = (List<VideoShelf>) getIntent().getSerializableExtra("list");
        initView();
    }
    public  void initView(){
        // Fills one row per video, in order, so a list of 3 shows rows one to three. A size
        // outside 1 to 5 shows no row.
        switch (mCompressList.size()){
            case 1:
                setItemOne();
                break;
            case 2:
                setItemOne();
                setLlItemTwo();
                break;
            case 3:
                setItemOne();
                setLlItemTwo();
                setLlItemThree();
                break;
            case 4:
                setItemOne();
                setLlItemTwo();
                setLlItemThree();
                setLlItemFour();
                break;
            case 5:
                setItemOne();
                setLlItemTwo();
                setLlItemThree();
                setLlItemFour();
                setLlItemFive();
                break;
        }
    }

    /**
     * Row one: a determinate bar from 0 to 100, a thumbnail, the duration read through
     * MediaPlayer when it can prepare the file, and the file name without its extension. The other
     * row methods repeat this for indices 1 to 4.
     */
    public void setItemOne() {

        ProgressBarOne.setIndeterminate(false);// 显示确定进度
        ProgressBarOne.setMax(100);// 百分制
        llItemOne.setVisibility(View.VISIBLE);
        setToImg(mCompressList.get(0).getPath(),ivBgOne);
        // If setDataSource or prepare throws IOException, the duration text stays unset, but the
        // player is still released and the name still shown.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mCompressList.get(0).getPath());
            mediaPlayer.prepare();
            tvTimeOne.setText(Tool.getTime(mediaPlayer.getDuration()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        File file = new File(mCompressList.get(0).getPath());
        title = file.getName();
        // The name is cut at the first dot, so "a.b.mp4" shows as "a" and "a" stays "a".
        tvVideoNameOne.setText(title.split("\\.")[0]);
    }
    /**
     * Same steps as setItemOne for index 1, but with a local player instead of the mediaPlayer
     * field.
     */
    public void setLlItemTwo() {
        ProgressBarTwo.setIndeterminate(false);// 显示确定进度
        ProgressBarTwo.setMax(100);// 百分制
        llItemTwo.setVisibility(View.VISIBLE);
        setToImg(mCompressList.get(1).getPath(),ivBgTwo);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mCompressList.get(1).getPath());
            player.prepare();
            tvTimeTwo.setText( Tool.getTime(player.getDuration()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.release();
        File file = new File(mCompressList.get(1).getPath());
        title = file.getName();
        tvVideoNameTwo.setText(title.split("\\.")[0]);
    }
    /**
     * Same steps as setItemOne, for index 2 and row three.
     */
    public void setLlItemThree() {
        ProgressBarThree.setIndeterminate(false);// 显示确定进度
        ProgressBarThree.setMax(100);// 百分制
        llItemThree.setVisibility(View.VISIBLE);
        setToImg(mCompressList.get(2).getPath(),ivBgThree);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mCompressList.get(2).getPath());
            mediaPlayer.prepare();
            tvTimeThree.setText( Tool.getTime(mediaPlayer.getDuration()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        File file = new File(mCompressList.get(2).getPath());
        title = file.getName();
        tvVideoNameThree.setText(title.split("\\.")[0]);
    }
    public void setLlItemFour() {
        ProgressBarFour.setIndeterminate(false);// 显示确定进度
        ProgressBarFour.setMax(100);// 百分制
        llItemFour.setVisibility(View.VISIBLE);
        setToImg(mCompressList.get(3).getPath(),ivBgFour);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mCompressList.get(3).getPath());
            mediaPlayer.prepare();
            tvTimeFour.setText(Tool.getTime(mediaPlayer.getDuration()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        File file = new File(mCompressList.get(3).getPath());
        title = file.getName();
        tvVideoNameFour.setText(title.split("\\.")[0]);
    }
    public void setLlItemFive() {
        ProgressBarFive.setIndeterminate(false);// 显示确定进度
        ProgressBarFive.setMax(100);// 百分制
        llItemFive.setVisibility(View.VISIBLE);
        setToImg(mCompressList.get(4).getPath(),ivBgFive);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mCompressList.get(4).getPath());
            mediaPlayer.prepare();
            tvTimeFive.setText( Tool.getTime(mediaPlayer.getDuration()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        File file = new File(mCompressList.get(4).getPath());
        title = file.getName();
        tvVideoNameFive.setText(title.split("\\.")[0]);
    }
    /**
     * Created with the activity on the main thread, so its messages are handled there and may
     * update views. what 0 to 4 is progress for that list position, 5 a finished job, 6 a failed
     * job.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message messages) {
            super.handleMessage(messages);
            switch (messages.what) {
                case 0:
                    // obj carries the progress as a Float fraction. 0.25 becomes 25.0, so the text
                    // reads 已完成：25.0% and the bar gets 25; the int cast truncates, so 99.9 sets
                    // 99.
                    float percentOne = (float) messages.obj * 100;
                    tvPressOne.setText("已完成：" + percentOne + "%");
                    ProgressBarOne.setProgress((int) percentOne);
                    break;
                case 1:
                    float percentTwo = (float) messages.obj * 100;
                    tvPressTwo.setText("已完成：" + percentTwo + "%");
                    ProgressBarTwo.setProgress((int) percentTwo);
                    break;
                case 2:
                    float percentThree = (float) messages.obj * 100;
                    tvPressThree.setText("已完成：" + percentThree + "%");
                    ProgressBarThree.setProgress((int) percentThree);
                    break;
                case 3:
                    float percentFour = (float) messages.obj * 100;
                    tvPressFour.setText("已完成：" + percentFour + "%");
                    ProgressBarFour.setProgress((int) percentFour);
                    break;
                case 4:
                    float percentFive = (float) messages.obj * 100;
                    tvPressFive.setText("已完成：" + percentFive + "%");
                    ProgressBarFive.setProgress((int) percentFive);
                    break;
                case 5:
                    // outPath still holds this job's output here, because the next job, which
                    // overwrites it, only starts further down.
                    SaveVideo mSaveVideo = new SaveVideo();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    long time = System.currentTimeMillis();//获取系统当前时间的时间戳
                    Date date = new Date(time);//将时间戳转换为时间
                    mSaveVideo.setIsLibrary(true);
                    mSaveVideo.setPath(outPath);
                    mSaveVideo.setData(format.format(date));
                    VideoDb.getInstance(CompressActivity.this).insert(mSaveVideo);
                    // Posted after the insert, so anything that reloads on this event can find the
                    // new row.
                    EventBus.getDefault().post(new VideoListEvent());
                    // Advancing here rather than at start is what lets a retry reuse the index.
                    // With three videos, completions move index 0 to 1 to 2 to 3, and at 3 the
                    // dialog branch runs.
                    index++;
                    if (index<mCompressList.size()){
                        setYasuo(mCompressList.get(index).getPath(),index);
                    }else {
                        if (isShow){
                            isShow = false;
                            // onMain only closes this screen; onLibrary first posts ViewPagerEvent
                            // and then closes it.
                            finishDialog.OnClickListener onClickListener = new finishDialog.OnClickListener(){
                                @Override
                                public void onMain() {
                                    finish();
                                }

                                @Override
                                public void onLibrary() {
                                    EventBus.getDefault().post(new ViewPagerEvent());
                                    finish();
                                }
                            };
                            new finishDialog(CompressActivity.this,onClickListener).show();
                        }
                    }
                    break;
                case 6:
                    // Clearing isStarted lets the start button work again. index is unchanged, so
                    // the retry begins with the failed video, and later videos wait until then.
                    isStarted = false;
                    new HintDialog(CompressActivity.this,"视频压缩失败",null).show();
                    break;
            }
        }
    };
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_start://压缩
                // Compression starts from the current index. Later videos follow through handler
                // case 5. A tap while they run starts nothing; after a failure it starts again.
                if (!isStarted) {
                    isStarted = true;
                    setYasuo(mCompressList.get(index).getPath(),index);
                }
                break;
            case R.id.tv_stop://停止压缩
                // Confirming clears isRun before finishing, so a running job posts no more
                // progress and no next job starts. onNo leaves everything running.
                new SureDialog(CompressActivity.this, "确定取消压缩吗？", new SureDialog.OnClickListener() {
                    @Override
                    public void onYes() {
                        isRun = false;
                        finish();
                    }

                    @Override
                    public void onNo() {

                    }
                }).show();
                break;
        }
    }

    //视频压缩
    public void setYasuo(String path,int pos) {
        // path is the input file. pos is both its list position and the message what that selects
        // its row. Each call starts one thread for one video; the chain continues only through
        // handler case 5.
        if (isRun){
            //开启线程 将传入的视频压缩为原码率的一半，例如：6794247 => 3397123
            new Thread(() -> {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // Uri.parse on a plain file path gives a URI with no scheme, which this
                    // setDataSource overload reads as a local file.
                    retriever.setDataSource(CompressActivity.this, Uri.parse(path));
                    String bitrateText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);//视频的码率 例如：6794247
                    // Since API 29 release() declares IOException.
                    try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
                    // Read in the job, so a bitrate that is missing or not numeric ends in the
                    // failure dialog like any other failure of the job.
                    int bitrate = Integer.parseInt(bitrateText);
                    // Each job takes a fresh output path; the field is shared with handler case 5,
                    // which reads it after completion.
                    outPath = FileUtil.getSpeedPath();
                    VideoProcessor.processor(getApplicationContext())
                            .input(path)
                            .output(outPath)
                            .bitrate(bitrate / 2)
                            .changeAudioSpeed(true)
                            .progressListener(progress -> {
                                // isRun is checked on every callback, so after stopping the
                                // callbacks post nothing, though nothing here cancels process().
                                if (isRun){
                                    handler.obtainMessage(pos,progress).sendToTarget();
                                    // Completion is detected from the Float's text: only exactly
                                    // 1.0 prints as "1.0", so 0.99 sends just a progress message.
                                    // The last progress message is posted before message 5, so the
                                    // row reaches 100 first.
                                    if ((progress + "").equals("1.0")) {
                                        handler.obtainMessage(5).sendToTarget();
                                    }
                                }
                            })
                            .process();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a failed metadata read or a bitrate parse, turns
                    // into message 6.
                    handler.obtainMessage(6).sendToTarget();
                }

            }).start();
        }

    }
    private void setToImg(String path, final ImageView img) {
        // A thumbnail is loaded only when path is non-empty and the file exists; otherwise img
        // keeps what the layout gave it.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            boolean exists = file.exists();
            if (exists) {
                Glide.with(this).load(path).into(img);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen, by back or by stop, ends the chain as stopping does.
        isRun = false;
        // Drops queued progress, completion and failure messages, so none reaches the views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
