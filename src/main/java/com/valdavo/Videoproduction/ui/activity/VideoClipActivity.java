/*
 * Reads "type" (default 1) and "path" from the intent, shows only that type's controls, and runs
 * save from the toolbar button. save picks the work by type: a cut between the two seek bars, the
 * joined file ChooseVideoActivity already made, or a speed change from the radio group. process
 * runs the VideoProcessor job on a background thread into a fresh output path and returns to the
 * UI thread with it. showSaveDialog then lets NewSaveDialog choose album or drafts, and store
 * records that choice in VideoDb and posts VideoListEvent. VideoBianshenActivity reuses process,
 * store and showSaveDialog for types 4 and 5.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hw.videoprocessor.VideoProcessor;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Tool;
import com.valdavo.Videoproduction.db.VideoDb;
import com.valdavo.Videoproduction.event.VideoListEvent;
import com.valdavo.Videoproduction.ui.dialog.HintDialog;
import com.valdavo.Videoproduction.ui.dialog.NewSaveDialog;
import com.valdavo.Videoproduction.ui.entity.SaveVideo;
import com.valdavo.Videoproduction.ui.mediacodec.VideoExtractor;
import com.valdavo.Videoproduction.ui.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Works on the "path" video by "type": 1 cuts it between a start and an end, 2 joins another
 * video after it, 3 changes its speed. Save writes the result to a new file and opens the save
 * dialog on it.
 */
public class VideoClipActivity extends AppCompatActivity {
    private static final int REQUEST_PINJIE = 100;
    /**
     * Indexed by type, so type must lie between 0 and 5, or setting the title throws.
     */
    private static final String[] TITLES = {"", "视频剪辑", "视频拼接", "视频变速", "视频倒放", "视频压缩"};

    /**
     * Protected so VideoBianshenActivity can branch on type and read the source path.
     */
    protected int type;
    protected String path;
    /** The joined video of type 2, once ChooseVideoActivity made it. */
    private String pinjiePath;
    private TextView mTvName;
    private TextView mTvPress;
    private SeekBar mSbStart;
    private SeekBar mSbEnd;
    private RadioGroup mRgSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clip);
        type = getIntent().getIntExtra("type", 1);
        path = getIntent().getStringExtra("path");
        ImageView back = findViewById(R.id.toolBar_onBack);
        back.setImageResource(R.drawable.icon_back);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolBar_title)).setText(TITLES[type]);
        TextView sure = findViewById(R.id.toolbar_sure);
        // Types 1 to 3 label the button as save, and types 4 and 5 as start.
        sure.setText(type < 4 ? "保 存" : "开 始");
        sure.setOnClickListener(v -> save());
        mTvName = findViewById(R.id.tv_name);
        mTvName.setText("视频：" + new File(path).getName());
        mTvPress = findViewById(R.id.tv_press);
        mRgSpeed = findViewById(R.id.rg_speed);
        mSbStart = findViewById(R.id.sb_start);
        mSbEnd = findViewById(R.id.sb_end);
        if (type == 1) {
            findViewById(R.id.ll_clip).setVisibility(View.VISIBLE);
            // Both seek bars span 0 to this duration. Their progress goes to startTimeMs,
            // endTimeMs and Tool.getTime as milliseconds.
            int duration = (int) new VideoExtractor(this, path).getDuration();
            TextView start = findViewById(R.id.tv_start);
            TextView end = findViewById(R.id.tv_end);
            mSbStart.setOnSeekBarChangeListener(new TimeLabel(start, "开始："));
            mSbEnd.setOnSeekBarChangeListener(new TimeLabel(end, "结束："));
            mSbStart.setMax(duration);
            mSbEnd.setMax(duration);
            start.setText("开始：" + Tool.getTime(0));
            // Moving the end bar from 0 to the duration fires its TimeLabel, e.g. 65000 writes
            // "结束：01:05". The start bar stays at 0, which fires nothing, so its label is set by
            // hand just above.
            mSbEnd.setProgress(duration);
        } else if (type == 2) {
            View choose = findViewById(R.id.tv_choose);
            choose.setVisibility(View.VISIBLE);
            // ChooseVideoActivity receives type 0 and this video's path, and returns the joined
            // file as "pinjiePath".
            choose.setOnClickListener(v -> startActivityForResult(new Intent(this, ChooseVideoActivity.class)
                    .putExtra("type", 0).putExtra("path", path), REQUEST_PINJIE));
        } else if (type == 3) {
            mRgSpeed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves any earlier pinjiePath in place.
        if (requestCode == REQUEST_PINJIE && resultCode == Activity.RESULT_OK) {
            pinjiePath = data.getStringExtra("pinjiePath");
            mTvName.setText("拼接结果：" + new File(pinjiePath).getName());
        }
    }

    protected void save() {
        if (type == 1) {
            int start = mSbStart.getProgress();
            int end = mSbEnd.getProgress();
            // Equal positions are rejected too, e.g. start 5000 and end 5000.
            if (end <= start) {
                Toast.makeText(this, "结束时间要晚于开始时间", Toast.LENGTH_SHORT).show();
                return;
            }
            process(out -> VideoProcessor.processor(this).input(path).output(out)
                    .startTimeMs(start).endTimeMs(end).process(), this::showSaveDialog);
        } else if (type == 2) {
            // Type 2 runs no processing here and goes straight to the save dialog with the joined
            // file.
            if (pinjiePath == null) {
                Toast.makeText(this, "请先选择要拼接的视频", Toast.LENGTH_SHORT).show();
                return;
            }
            showSaveDialog(pinjiePath);
        } else if (type == 3) {
            int checked = mRgSpeed.getCheckedRadioButtonId();
            // rb_slow gives 0.5, rb_fast 1.5, and any other checked button, or none (-1), gives 2.
            float speed = checked == R.id.rb_slow ? 0.5f : checked == R.id.rb_fast ? 1.5f : 2f;
            process(out -> VideoProcessor.processor(this).input(path).output(out)
                    .speed(speed).changeAudioSpeed(true).process(), this::showSaveDialog);
        }
    }

    /**
     * Runs job off the UI thread into a new file, then hands that file to done on the UI thread.
     * A failure shows the hint.
     */
    protected void process(Job job, OnDone done) {
        // The output path is chosen before the thread starts, so job and done both get the same
        // file.
        String out = FileUtil.getSpeedPath();
        mTvPress.setText("处理中…");
        new Thread(() -> {
            try {
                job.run(out);
                // Views may only be touched on the UI thread, so both the success and the failure
                // branch go through runOnUiThread.
                runOnUiThread(() -> {
                    mTvPress.setText("处理完成");
                    done.onDone(out);
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    mTvPress.setText("");
                    new HintDialog(this, "视频处理失败", null).show();
                });
            }
        }).start();
    }

    /**
     * The save dialog on file. Saving stores it in VideoDb as an album video or a draft, and adds
     * an album video to the device's media library.
     */
    protected void showSaveDialog(String file) {
        // The callback's savePath is what gets stored and added to the library, so the dialog
        // decides the final location and not the file passed in.
        new NewSaveDialog(this, this, Uri.fromFile(new File(file)), (isToast, savePath) -> {
            store(savePath, isToast);
            if (isToast) {
                ChooseVideoActivity.saveVideo(this, new File(savePath));
            }
            Toast.makeText(this, isToast ? "已保存到相册" : "已保存到草稿箱", Toast.LENGTH_SHORT).show();
            // The editor closes after either kind of save.
            finish();
        }).show();
    }

    /**
     * Stores the saved video with today's date in VideoDb, in the album or the drafts, and tells
     * the lists.
     */
    protected void store(String path, boolean album) {
        SaveVideo video = new SaveVideo();
        video.setPath(path);
        // The day is formatted in the default locale at the moment of saving.
        video.setData(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        video.setIsLibrary(album);
        VideoDb.getInstance(this).insert(video);
        // Posted after the insert, so subscribers that reload from VideoDb already see the new
        // row.
        EventBus.getDefault().post(new VideoListEvent());
    }

    /**
     * The job must write its result to out, and throwing anything counts as failure.
     */
    protected interface Job {
        void run(String out) throws Exception;
    }

    protected interface OnDone {
        void onDone(String out);
    }

    /**
     * Writes the prefix plus the mm:ss form of the progress on every change, whether it comes from
     * the user or from code.
     */
    private static class TimeLabel implements SeekBar.OnSeekBarChangeListener {
        private final TextView label;
        private final String prefix;

        TimeLabel(TextView label, String prefix) {
            this.label = label;
            this.prefix = prefix;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            label.setText(prefix + Tool.getTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
