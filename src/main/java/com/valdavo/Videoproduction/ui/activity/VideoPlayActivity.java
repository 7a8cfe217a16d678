/*
 * Plays one saved video at a time from a list read out of VideoDb, drawing it on a SurfaceView
 * through a MediaPlayer, with a seek bar and elapsed-time label refreshed by a Timer every second.
 * onCreate fills the list and picks the starting entry from intent extras, then registers a
 * surface callback. surfaceCreated loads the current path with prepareAsync, and
 * MediaListener.onPrepared sizes the surface, sets the duration, starts playback and starts the
 * ticks. The timer posts PLAYER_TIME messages to mHandler, so the views are updated on the main
 * thread. The previous and next buttons, the seek bar, and the completion and error callbacks all
 * share the player, mPosition, mVideoInfo, isStop and the timer.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Tool;
import com.valdavo.Videoproduction.db.VideoDb;
import com.valdavo.Videoproduction.ui.dialog.SureDialog;
import com.valdavo.Videoproduction.ui.entity.SaveVideo;
import com.valdavo.Videoproduction.ui.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mVideoLayout;
    private LinearLayout mTopMenu;
    private LinearLayout mBottomMenu;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private SeekBar mSeekBar;
    private ImageView mIvPre;
    private ImageView mIvPlay;
    private ImageView mIvNext;

    /**
     * Index into mVideoList of the loaded video; previous and next move it by one and refuse to
     * pass 0 or size - 1.
     */
    private int mPosition;
    private SurfaceView mVideoView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    /**
     * Holds only the saved videos of one kind, filled once by initData in the order searAll
     * returns them.
     */
    private List<SaveVideo> mVideoList = new ArrayList<>();
    /**
     * Entry whose path the player is loaded with; surfaceCreated reads it again, so previous and
     * next set it before reloading.
     */
    private SaveVideo mVideoInfo;

    /**
     * Empty container that initView adds, centred with wrap-content size, inside
     * parent_interstitial.
     */
    RelativeLayout mVideoAdLayout;
    RelativeLayout.LayoutParams reLayoutParams;
    /**
     * Full file name, extension included, of the current video; it is updated together with the
     * shown title.
     */
    String title;

    /**
     * Null whenever no ticks are scheduled; cancelPlayerTimer sets it back to null, and the resume
     * branch of iv_play uses that null to decide whether to start ticks.
     */
    private Timer mPlayerTime;
    private String TAG = "debug";
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    /**
     * The what code of each tick message, and the only code mHandler acts on.
     */
    private final int PLAYER_TIME = 0x01;

    /**
     * Built on the activity's thread, so ticks sent from the Timer thread touch views there. Each
     * tick copies the player position into the label and the seek bar. Once the formatted elapsed
     * text equals the formatted end text, the ticks stop, so the test is on the strings from
     * Tool.generateTime, not on raw milliseconds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PLAYER_TIME) {
                int currentPosition = mMediaPlayer.getCurrentPosition();
                mTvStartTime.setText(Tool.generateTime(currentPosition));
                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                if (mTvStartTime.getText().toString().equals(mTvEndTime.getText().toString())) {
                    Log.e(TAG, "cancelPlayerTimer");
                    cancelPlayerTimer();
                }
            }
        }
    };

    /**
     * Order matters: initData sets mVideoInfo, which initView needs for the title, and initView
     * finds the SurfaceView that initLogic hooks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        initData();
        initView();
        initClick();
        initLogic();
    }

    /**
     * Type 1 keeps the entries whose getIsLibrary is true, and any other value, 0 by default,
     * keeps the rest. pos, also 0 by default, must be a valid index into this filtered list.
     * Example: with entries A (library), B and C and type 0, the list is [B, C] and pos 1 selects
     * C.
     */
    private void initData() {
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            VideoDb db = VideoDb.getInstance(this);
            List<SaveVideo> videoList = db.searAll();
            for (SaveVideo video : videoList) {
                if (video.getIsLibrary()) {
                    mVideoList.add(video);
                }
            }
        } else {
            VideoDb db = VideoDb.getInstance(this);
            List<SaveVideo> videoList = db.searAll();
            for (SaveVideo video : videoList) {
                if (!video.getIsLibrary()) {
                    mVideoList.add(video);
                }
            }
        }
        mPosition = getIntent().getIntExtra("pos", 0);
        mVideoInfo = mVideoList.get(mPosition);
        // Made here so the click handlers and the surface callback find a player; initPlayer only
        // builds one if this is still null.
        mMediaPlayer = new MediaPlayer();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        String last = new File(mVideoInfo.getPath()).getName();
        title = last;
        // The shown title drops everything from the first dot onward, so the file name must
        // contain a dot; indexOf returns -1 otherwise and substring throws. Example: clip.v2.mp4
        // is shown as clip.
        String video = last.substring(0, last.indexOf("."));
        mTvTitle.setText(video);
        mVideoLayout = (RelativeLayout) findViewById(R.id.rl_videoLayout);
        mVideoView = (SurfaceView) findViewById(R.id.surfaceView);
        mTopMenu = (LinearLayout) findViewById(R.id.ll_top_menu);
        mBottomMenu = (LinearLayout) findViewById(R.id.ll_bottom_menu);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mIvPre = (ImageView) findViewById(R.id.iv_pre);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mIvNext = (ImageView) findViewById(R.id.iv_next);
        ///广告控件///
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.parent_interstitial);
        mVideoAdLayout = new RelativeLayout(this);
        reLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(mVideoAdLayout, reLayoutParams);
    }

    /**
     * The video area toggles the menus; the other views map to the cases in onClick.
     */
    private void initClick() {
        mIvBack.setOnClickListener(this);
        mVideoLayout.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mIvPre.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
    }

    private void initLogic() {
        initPlayer();

    }

    /**
     * Schedules a tick every 1000 ms, the first one at once, reusing the current Timer if there is
     * one. Each call adds one more task, so callers cancel first: the previous/next reload and
     * surfaceCreated do so before onPrepared calls this, and onStartTrackingTouch does so before
     * onStopTrackingTouch.
     */
    private void startPlayerTime() {
        if (mPlayerTime == null) {
            mPlayerTime = new Timer();
        }
        mPlayerTime.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.obtainMessage(PLAYER_TIME).sendToTarget();
            }
        }, 0L, 1000L);
    }

    /**
     * True while playback is paused by the user, at the end of a track, or after a drag to the
     * end. iv_play uses it to choose between start and pause, and onStopTrackingTouch uses it to
     * decide whether to resume.
     */
    private boolean isStop = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back pauses first and shows the play icon, so the video stays paused if the dialog
            // is declined; only onYes finishes the activity.
            case R.id.iv_back:
                mIvPlay.setImageResource(R.drawable.icon_play);
                mMediaPlayer.pause();
                isStop = true;

                SureDialog exitDialog = new SureDialog(this, "是否退出播放？", new SureDialog.OnClickListener() {
                    @Override
                    public void onYes() {
                        finish();

                    }

                    @Override
                    public void onNo() {

                    }

                });
                exitDialog.show();
                break;
            // The top menu's visibility drives both menus: if it is hidden, both are shown, and
            // otherwise both are hidden.
            case R.id.rl_videoLayout:
                if (mTopMenu.getVisibility() == View.INVISIBLE) {
                    mTopMenu.setVisibility(View.VISIBLE);
                    mBottomMenu.setVisibility(View.VISIBLE);
                } else {
                    mTopMenu.setVisibility(View.INVISIBLE);
                    mBottomMenu.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_next:
                // Next is refused at the last index; otherwise mPosition moves first, so
                // mVideoInfo and the title follow the new entry.
                if (mPosition == mVideoList.size() - 1) {
                    Toast.makeText(VideoPlayActivity.this, "已经是最后一个视频了", Toast.LENGTH_SHORT).show();
                } else {
                    mVideoInfo = mVideoList.get(++mPosition);
                    String last = new File(mVideoInfo.getPath()).getName();
                    title = last;
                    String video = last.substring(0, last.indexOf("."));
                    mTvTitle.setText(video);
                    // Ticks stop here and start again from onPrepared once the new track is ready.
                    cancelPlayerTimer();
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    // reset puts the player in the idle state that setDataSource needs; stop is
                    // called only when the player is playing.
                    mMediaPlayer.reset();
                    try {
                        // A new listener is set on every load, and its onPrepared sizes the
                        // surface and starts the new track.
                        MediaListener listener = new MediaListener();
                        mMediaPlayer.setDataSource(mVideoInfo.getPath());
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.setOnPreparedListener(listener);
                        mMediaPlayer.setOnCompletionListener(listener);
                        mMediaPlayer.setOnErrorListener(listener);
                        mMediaPlayer.setOnSeekCompleteListener(listener);
                        // Returns at once, and playback waits for onPrepared. An IOException from
                        // setDataSource is only printed.
                        mMediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_play:
                // Resume path: start again and restart the ticks only if none are scheduled, which
                // a null timer shows.
                if (isStop) {
                    mIvPlay.setImageResource(R.drawable.icon_stop);
                    mMediaPlayer.start();
                    isStop = false;
                    if (mPlayerTime == null) {
                        startPlayerTime();
                    }
                } else {
                    // Pause path; along with pausing, it calls loadScreen.
                    mIvPlay.setImageResource(R.drawable.icon_play);
                    mMediaPlayer.pause();
                    isStop = true;
                    loadScreen();

                }
                break;
            case R.id.iv_pre:
                // Previous works like next, refused at index 0.
                if (mPosition == 0) {
                    Toast.makeText(VideoPlayActivity.this, "已经是第一个视频了", Toast.LENGTH_SHORT).show();
                } else {
                    mVideoInfo = mVideoList.get(--mPosition);
                    cancelPlayerTimer();
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    String last = new File(mVideoInfo.getPath()).getName();
                    title = last;
                    String video = last.substring(0, last.indexOf("."));
                    mTvTitle.setText(video);
                    mMediaPlayer.reset();
                    try {
                        MediaListener listener = new MediaListener();
                        mMediaPlayer.setDataSource(mVideoInfo.getPath());
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.setOnPreparedListener(listener);
                        mMediaPlayer.setOnCompletionListener(listener);
                        mMediaPlayer.setOnErrorListener(listener);
                        mMediaPlayer.setOnSeekCompleteListener(listener);
                        mMediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        // The timer is stopped and queued tick messages are dropped before the player is released.
        cancelPlayerTimer();
        releaseHandler();
        releaseMediaPlayer();
    }

    /**
     * Stops the player only if it is playing, then resets and releases it; nulling the field makes
     * a second call do nothing.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every queued tick and callback of this handler before
     * the field is cleared.
     */
    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * A cancelled Timer takes no new tasks, so the field is nulled and startPlayerTime builds a
     * new one; with no timer set, nothing happens.
     */
    private void cancelPlayerTimer() {
        if (mPlayerTime != null) {
            mPlayerTime.cancel();
            mPlayerTime = null;

        }
    }

    /**
     * Only registers the surface callback, and loading waits for surfaceCreated, where setDisplay
     * gets the created surface. The push-buffers type is set only on API 14 and lower.
     */
    private void initPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mSurfaceHolder = mVideoView.getHolder();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "surfaceCreated");
        // A surface made again, on return to the screen, finds the player holding its track:
        // like iv_next, the ticks stop and reset returns it to the idle state setDataSource needs.
        cancelPlayerTimer();
        mMediaPlayer.reset();
        // The display is attached again each time a surface is created.
        mMediaPlayer.setDisplay(mSurfaceHolder);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            MediaListener listener = new MediaListener();
            mMediaPlayer.setDataSource(mVideoInfo.getPath());
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.setOnCompletionListener(listener);
            mMediaPlayer.setOnErrorListener(listener);
            mMediaPlayer.setOnSeekCompleteListener(listener);
            mMediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * One instance is made for each load and serves all four callbacks of that load.
     */
    private class MediaListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

        /**
         * Fits the surface to the screen while keeping the video's aspect ratio. Landscape keeps
         * the screen height and scales the width; portrait keeps the screen width and scales the
         * height; any other orientation leaves the size as it was. Example: a 1920x1080 video on a
         * 1080-wide portrait screen gets height 1080*1080/1920 = 607 after integer division.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            ///调整surface的大小/////
            DisplayMetrics screenParams = ScreenUtils.getScreenParams(VideoPlayActivity.this);
            int mScreenWidth = screenParams.widthPixels;
            int mScreenHeight = screenParams.heightPixels;
            Log.e(TAG, "mScreenWidth = " + mScreenWidth);
            Log.e(TAG, "mScreenHeight = " + mScreenHeight);

            int mVideoWidth = mp.getVideoWidth();
            int mVideoHeight = mp.getVideoHeight();
            Log.e(TAG, mVideoWidth + "-" + mVideoHeight);
            if (VideoPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.e(TAG, "横屏");
                int width = mVideoWidth * mScreenHeight / mVideoHeight;
                setSurfaceViewParams(width, mScreenHeight);
            } else if (VideoPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.e(TAG, "竖屏");
                int height = mVideoHeight * mScreenWidth / mVideoWidth;
                setSurfaceViewParams(mScreenWidth, height);

            }

            int duration = mp.getDuration();
            // The seek bar range is the duration in ms, so its progress and seekTo use the same
            // units.
            mSeekBar.setMax(mMediaPlayer.getDuration());
            mTvEndTime.setText(Tool.generateTime(duration));
            //开始播放并update ui
            mMediaPlayer.start();
            mIvPlay.setImageResource(R.drawable.icon_stop);
            isStop = false;
            startPlayerTime();
        }

        /**
         * Returning true marks the error as handled, so no completion callback follows; the ticks
         * stop and the views stay as they were.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "onError = " + what + extra);
            cancelPlayerTimer();
            return true;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // At the end of a track, playback rewinds to the start and shows the play icon without
            // restarting; the play button then plays it again.
            mMediaPlayer.seekTo(0);
            mSeekBar.setProgress(0);
            mIvPlay.setImageResource(R.drawable.icon_play);
            isStop = true;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Dragging pauses playback and stops the ticks so they do not move the thumb while it is held.
     * isStop is left unchanged, so onStopTrackingTouch knows whether to resume.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mMediaPlayer.pause();
        cancelPlayerTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mMediaPlayer.seekTo(seekBar.getProgress());
        //拖动到末尾时，将isStop设为true并显示播放图标
        if (seekBar.getProgress() == seekBar.getMax()) {
            mIvPlay.setImageResource(R.drawable.icon_play);
            isStop = true;
        }
        // Resumes only if playback was running before the drag and the drag did not end at the
        // maximum.
        if (!isStop) {
            mMediaPlayer.start();
            startPlayerTime();
        }
    }

    /**
     * Replaces the surface's layout params with a fixed size centred in its RelativeLayout parent,
     * so any earlier rules are dropped.
     */
    private void setSurfaceViewParams(int width, int height) {
        Log.e(TAG, "" + width + "--" + height);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(lp);
    }

    /**
     * The platform calls this only for changes the activity declares it handles. It repeats
     * onPrepared's sizing with the new screen size and the loaded video's dimensions.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ///调整surface的大小/////
        DisplayMetrics screenParams = ScreenUtils.getScreenParams(VideoPlayActivity.this);
        int mScreenWidth = screenParams.widthPixels;
        int mScreenHeight = screenParams.heightPixels;
        Log.e(TAG, "mScreenWidth = " + mScreenWidth);
        Log.e(TAG, "mScreenHeight = " + mScreenHeight);

        int mVideoWidth = mMediaPlayer.getVideoWidth();
        int mVideoHeight = mMediaPlayer.getVideoHeight();
        Log.e(TAG, mVideoWidth + "~~" + mVideoHeight);
        if (VideoPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e(TAG, "横屏");
            int width = mVideoWidth * mScreenHeight / mVideoHeight;
            setSurfaceViewParams(width, mScreenHeight);
        } else if (VideoPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e(TAG, "竖屏");
            int height = mVideoHeight * mScreenWidth / mVideoWidth;
            setSurfaceViewParams(mScreenWidth, height);

        }

    }


    /**
     * Asks ADHelper for a screen ad with the two given literals; only the pause branch of iv_play
     * calls it.
     */
    private void loadScreen() {
       ADHelper.getInstance().showScreenAD(this,300,450);
    }

    /**
     * Same pause-and-confirm flow as the back icon; super is not called, so back leaves the screen
     * only through the dialog's onYes.
     */
    @Override
    public void onBackPressed() {
        mIvPlay.setImageResource(R.drawable.icon_play);
        mMediaPlayer.pause();
        isStop = true;

        SureDialog exitDialog = new SureDialog(this, "是否退出播放？", new SureDialog.OnClickListener() {
            @Override
            public void onYes() {
                finish();

            }

            @Override
            public void onNo() {

            }

        });
        exitDialog.show();
    }
}
