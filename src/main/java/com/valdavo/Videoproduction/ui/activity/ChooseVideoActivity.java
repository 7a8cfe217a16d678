/*
 * Lets the user pick one video from the device media library in a three-column grid. Depending on
 * the integer "type" extra, it then joins that video to another one, opens an effect or clip
 * screen, or first shows a rewarded ad. onCreate reads the type, builds the toolbar, fills
 * mVideoList from a MediaStore query and then attaches the adapter. Each tap on the adapter stores
 * the chosen position in index, which the confirm button reads. When the query finds no video, a
 * background thread copies a bundled raw video to external storage, inserts it into the media
 * library and reloads the list on the UI thread. isSampleCopied and isFirst each let their step
 * run once per activity instance.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.adapter.ChooseVideoAdapter;
import com.valdavo.Videoproduction.ui.dialog.HintDialog;
import com.valdavo.Videoproduction.ui.dialog.SureDialog;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;
import com.valdavo.Videoproduction.ui.mediacodec.VideoExtractor;
import com.valdavo.Videoproduction.ui.util.Constant;
import com.valdavo.Videoproduction.ui.util.FileUtil;
import com.valdavo.Videoproduction.ui.util.Mp4ParseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Shared with the adapter and the confirm handler; getVideos only appends to it, so the
     * adapter built in initAdapter holds the same list object.
     */
    List<VideoShelf> mVideoList = new ArrayList<>();
    private ChooseVideoAdapter mChooseVideoAdapter;
    private ImageView mIv_BACK;
    private RecyclerView recycler_PiLiang;
    private TextView mTv_null;
    /**
     * 0 joins two videos, 4 shows an ad first, above 4 opens VideoBianshenActivity directly, and
     * other values reach the VideoClipActivity branch; it is 0 when the extra is absent.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_video);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_ShootVideo);
        recycler_PiLiang = (RecyclerView) findViewById(R.id.recycler_piliang);
        mTv_null = (TextView) findViewById(R.id.tv_null);
        // type must be read before initView, which picks the toolbar texts from it and whose
        // confirm handler branches on it.
        type = getIntent().getIntExtra("type", 0);
        initView();
        initData();
        initAdapter();
    }

    private void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ChooseVideoActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        mChooseVideoAdapter = new ChooseVideoAdapter(ChooseVideoActivity.this, mVideoList);
        recyclerView.setAdapter(mChooseVideoAdapter);
        // isLock is ignored and the last tapped position becomes the selection; index starts at 0,
        // so the first, newest video counts as chosen if nothing is tapped.
        mChooseVideoAdapter.setOnLockListener((position, isLock) -> index = position);
    }

    private void initData() {
        getVideos();
    }

    private void initView() {
        ImageView toolBarOnBack = findViewById(R.id.toolBar_onBack);
        toolBarOnBack.setImageResource(R.drawable.icon_back);
        toolBarOnBack.setOnClickListener(this);
        TextView toolBarTitle = findViewById(R.id.toolBar_title);
        if (type == 0) {
            toolBarTitle.setText("选择要拼接的视频");
        } else {
            toolBarTitle.setText("选择视频");
        }
        TextView toolbarSure = findViewById(R.id.toolbar_sure);
        toolbarSure.setTextColor(Color.BLACK);
        if (type == 0) {
            toolbarSure.setText("拼 接");
        } else {
            toolbarSure.setText("完 成");
        }
        toolbarSure.setVisibility(View.VISIBLE);
        mIv_BACK = findViewById(R.id.toolBar_onBack);
        mIv_BACK.setOnClickListener(this);
        toolbarSure.setOnClickListener(v -> {
            // With no video listed there is nothing to confirm.
            if (index >= mVideoList.size()) {
                return;
            }
            if (type == 0) {
                new SureDialog(ChooseVideoActivity.this, "将这两个视频拼接？", new SureDialog.OnClickListener() {
                    @Override
                    public void onYes() {
                        // The list puts the video from the "path" extra before the picked one, and
                        // appendMp4List receives it in that order.
                        List<String> mList = new ArrayList<>();
                        mList.add(getIntent().getStringExtra("path"));
                        mList.add(mVideoList.get(index).getPath());
                        String targetFile = FileUtil.getPinjiePath();
                        // On success the new file goes to the media scanner and its path returns
                        // to the caller as "pinjiePath" with RESULT_OK; on failure the screen
                        // stays open and shows a hint.
                        if (Mp4ParseUtil.appendMp4List(mList, targetFile)) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(new File(targetFile)));
                            sendBroadcast(intent);
                            Intent mintent = new Intent();
                            mintent.putExtra("pinjiePath", targetFile);
                            setResult(Activity.RESULT_OK, mintent);
                            finish();
                        } else {
                            new HintDialog(ChooseVideoActivity.this, "拼接失败，请选择相同参数的视频", null).show();
                        }
                    }

                    @Override
                    public void onNo() {

                    }
                }).show();
            } else if (type > 4) {
                Intent intent = new Intent(ChooseVideoActivity.this, VideoBianshenActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("path", mVideoList.get(index).getPath());
                startActivity(intent);
                finish();
            } else if (type == 4) {

                new SureDialog(ChooseVideoActivity.this, "免费获取倒放视频机会", new SureDialog.OnClickListener() {
                    @Override
                    public void onYes() {
                        // The next screen opens only from the ad's close callback, so the path is
                        // read when the ad closes.
                        ADHelper.getInstance().showVideoAD(ChooseVideoActivity.this, new RewardVideoHelper.OnRewardVideoListener() {


                            @Override
                            public void onVideoClose() {

                                // Only the first close opens the next screen; isFirst is never set
                                // back, so a repeated callback starts nothing.
                                if (isFirst) {
                                    Intent intent = new Intent(ChooseVideoActivity.this, VideoBianshenActivity.class);
                                    intent.putExtra("type", type);
                                    intent.putExtra("path", mVideoList.get(index).getPath());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    isFirst = false;
                                    finish();
                                }
                            }
                        });


                    }

                    @Override
                    public void onNo() {

                    }
                }).show();
            } else if (type < 4) {
                VideoExtractor videoExtractor = new VideoExtractor(ChooseVideoActivity.this, mVideoList.get(index).getPath());
                // Durations up to 20000 are kept and longer ones are quartered, so 30000 gives
                // 7500. Either way the result is positive exactly when getDuration is, so the
                // check below only rejects zero or negative durations.
                long duraction = videoExtractor.getDuration() <= 20000 ? videoExtractor.getDuration() : videoExtractor.getDuration()/4 ;
                if (duraction > 0) {
                    Intent intent = new Intent(ChooseVideoActivity.this, VideoClipActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("path", mVideoList.get(index).getPath());
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(ChooseVideoActivity.this, "视频解析错误，请重新选择视频", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    /**
     * Cleared after the first launch from an ad close.
     */
    boolean isFirst = true;

    /**
     * Projection for the media query; getVideos reads only the id, data, size, title, duration and
     * date-added columns.
     */
    private static final String[] sLocalVideoColumns = {
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.ARTIST,
            MediaStore.Video.VideoColumns.ALBUM,
            MediaStore.Video.VideoColumns.RESOLUTION,
            MediaStore.Video.VideoColumns.DESCRIPTION,
            MediaStore.Video.VideoColumns.IS_PRIVATE,
            MediaStore.Video.VideoColumns.TAGS,
            MediaStore.Video.VideoColumns.CATEGORY,
            MediaStore.Video.VideoColumns.LANGUAGE,
            MediaStore.Video.VideoColumns.LATITUDE,
            MediaStore.Video.VideoColumns.LONGITUDE,
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC,
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.BOOKMARK
    };

    /**
     * Position of the selected video in mVideoList, written by the adapter's lock listener.
     */
    int index;
    /**
     * Set before the copy thread starts, so a later pass that finds nothing returns early.
     */
    private boolean isSampleCopied;

    /**
     * Appends to mVideoList without clearing it; the second call from write only happens after a
     * first pass that found nothing, and starts no second copy.
     */
    private void getVideos() {
        // No selection is given, so every external video row comes back, newest first by date
        // added.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, sLocalVideoColumns, null, null, "date_added DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    VideoShelf videoShelf = new VideoShelf();
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    long videoSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    String videoName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String date = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    Log.e("kd", "duration=" + duration);
                    videoShelf.setVideoId(videoId);
                    videoShelf.setPath(videoPath);
                    videoShelf.setName(videoName);
                    videoShelf.setSize(videoSize);
                    videoShelf.setDuration(duration);
                    videoShelf.setDate(date);
                    // Every entry starts unlocked.
                    videoShelf.setIsLock(false);
                    mVideoList.add(videoShelf);
                } while (cursor.moveToNext());
                // Closed here only after a pass that found rows; a cursor with no rows is closed
                // in the empty branch below.
                cursor.close();
            }
        }
        if (mVideoList.size() == 0) {
            runOnUiThread(() -> {

                mTv_null.setVisibility(View.VISIBLE);
            });
            if (cursor != null) {
                cursor.close();
            }
            // The sample is copied once: a reload that still finds nothing keeps the empty text.
            if (isSampleCopied) {
                return;
            }
            isSampleCopied = true;
            // No videos found: copy the bundled sample video into the media library in the background
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The copy and the media insert run off the UI thread; write itself moves the
                    // reload back onto it.
                    write(ChooseVideoActivity.this);
                }
            };
            thread.start();

        }
    }


    /**
     * Runs on the worker thread started by getVideos.
     */
    public void write(Context context) {
        try {
            // Copies the bundled raw video to a file named video.mp4 under Constant.sdCardPath.
            InputStream inputStream = context.getResources().openRawResource(R.raw.video);

            File file1 = new File(Constant.sdCardPath + "/DCIM");
            if (!file1.exists()) {

                file1.mkdirs();
            }

            FileOutputStream os = new FileOutputStream(Constant.sdCardPath + "/video.mp4");
            // The copy moves chunks of up to 1024 bytes. read returns -1 at the end, and each
            // write uses only the count just read, so a short final chunk carries no stale bytes.
            byte buffer[] = new byte[1024];

            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            inputStream.close();
            // Called after the stream is closed, so the SIZE that saveVideo records is the full
            // length of the copied file.
            saveVideo(context, new File(Constant.sdCardPath + "/video.mp4"));
            // getVideos touches views, so the reload runs on the UI thread. initAdapter builds a
            // fresh adapter over the refilled list, reporting taps like the first one, and the
            // empty-list text goes once the list has a video.
            runOnUiThread(() -> {
                getVideos();
                initAdapter();
                if (!mVideoList.isEmpty()) {
                    mTv_null.setVisibility(View.GONE);
                }
            });
            Log.e("kd", "success");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把视频插入到系统媒体库
     *
     * @param context
     * @param file    视频的本地路径
     */
    public static void saveVideo(Context context, File file) {
        ContentResolver contentResolver = context.getContentResolver();
        // The current time in milliseconds: DATE_TAKEN keeps it, DATE_MODIFIED and DATE_ADDED take
        // it in seconds.
        ContentValues values = getVideoContentValues(context, file, System.currentTimeMillis());
        // The row points at the copied file through DATA, which is the column getVideos reads as
        // the path on reload.
        Uri insertUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        //发送广播通知系统图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri));
    }

    /**
     * 获取视频保存到媒体库的ContentValues
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        // Title and display name are both the bare file name, so the sample appears in the list as
        // video.mp4.
        values.put(MediaStore.Video.VideoColumns.TITLE, file.getName());
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, time);
        // Milliseconds are cut to whole seconds by integer division, so a time of 5432 becomes 5.
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Video.VideoColumns.DATE_ADDED, time / 1000);
        values.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.VideoColumns.SIZE, file.length());
        return values;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; the confirm button has its own lambda listener.
        switch (v.getId()) {
            case R.id.toolBar_onBack:
                finish();
                break;
        }
    }
}
