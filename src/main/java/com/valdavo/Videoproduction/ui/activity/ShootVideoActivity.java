/*
 * Shows the device's short videos in a list. onCreate sets up the toolbar, reads each video row
 * from MediaStore into mVideoList, and then hands that list to a ShootVideoAdapter in a vertical
 * RecyclerView. Only videos of at most 60 whole seconds are kept. The toolbar back button finishes
 * the activity.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.adapter.ShootVideoAdapter;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取本地视频
 */
public class ShootVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ShootVideoAdapter mShootVideoAdapter;
    /**
     * getVideos fills this before the adapter is built, and the adapter is given this same list
     * object.
     */
    private List<VideoShelf> mVideoList = new ArrayList<>();
    /**
     * Projection for the MediaStore query; getVideos reads _ID, DATA, SIZE, TITLE, DURATION and
     * DATE_ADDED from it by column name.
     */
    private static final String[] sLocalVideoColumns = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DESCRIPTION,
            MediaStore.Video.Media.IS_PRIVATE,
            MediaStore.Video.Media.TAGS,
            MediaStore.Video.Media.CATEGORY,
            MediaStore.Video.Media.LANGUAGE,
            MediaStore.Video.Media.LATITUDE,
            MediaStore.Video.Media.LONGITUDE,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BOOKMARK
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoot_video);
        recyclerView = findViewById(R.id.recycler_ShootVideo);

        // initData must run before initAdapter. The adapter receives the filled list, and the cache
        // size is taken from its size. The list is filled only once here.
        initView();
        initData();
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mShootVideoAdapter = new ShootVideoAdapter(this, mVideoList);
        recyclerView.setAdapter(mShootVideoAdapter);
        // Caches as many off-screen rows as there are videos, so scrolling back does not rebind
        // them; an empty list gives a cache size of 0.
        recyclerView.setItemViewCacheSize(mVideoList.size());
    }

    private void initData() {
        getVideos();
    }

    private void initView() {
        ImageView back = findViewById(R.id.toolBar_onBack);
        back.setImageResource(R.drawable.icon_back);
        back.setOnClickListener(this);
        TextView toolBar_title = findViewById(R.id.toolBar_title);
        toolBar_title.setText("短视频");
        TextView toolbar_sure = findViewById(R.id.toolbar_sure);
        // INVISIBLE hides the confirm button but keeps its space in the layout.
        toolbar_sure.setVisibility(View.INVISIBLE);
    }

    private void getVideos() {
        Uri images = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Null selection, arguments and sort order return every video row in the provider's
        // default order.
        Cursor cur = getContentResolver().query(images,
                sLocalVideoColumns, null, null, null);
        // A null cursor or one with no rows skips the loop, leaving the list empty.
        if (cur != null && cur.moveToFirst()) {
            do {
                VideoShelf shelf = new VideoShelf();
                // Get the field values
                int id = cur.getInt(cur.getColumnIndex(MediaStore.Video.Media._ID));
                // Indexes are looked up by name on each row; every name read here is in the
                // projection, so the lookups find their columns.
                String path = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.DATA));
                long size = cur.getLong(cur.getColumnIndex(MediaStore.Video.Media.SIZE));
                String name = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.TITLE));
                long duration = cur.getLong(cur.getColumnIndex(MediaStore.Video.Media.DURATION));
                // DATE_ADDED is stored as a count of seconds and is read here as its text form.
                String date = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                shelf.setVideoId(id);
                shelf.setPath(path);
                shelf.setName(name);
                shelf.setSize(size);
                shelf.setDuration(duration);
                shelf.setDate(date);
                // DURATION is in milliseconds and integer division truncates: 60,999 ms gives 60
                // and is kept, while 61,000 ms gives 61 and is dropped.
                if (duration / 1000 <= 60) {
                    mVideoList.add(shelf);
                }
            } while (cur.moveToNext());
        }
        // Checked separately so that a non-null cursor with no rows is closed too.
        if (cur != null) {
            cur.close();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button uses this activity as its click listener, so it is the only
        // case.
        switch (v.getId()) {
            case R.id.toolBar_onBack:
                finish();
                break;
        }
    }
}
