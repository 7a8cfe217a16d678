/*
 * Loads the device's videos from MediaStore into mVideoList and shows them in a three-column grid
 * through ChoosePiLiangAdapter, with the picked ones in a horizontal row through AddListAdapter.
 * The two adapters stay in step through their lock listeners: the grid hands over its picked list,
 * which becomes mAddList, and a tap in the row removes that entry and tells the grid through
 * setRemoveList. confirm passes the picked videos to CompressActivity as the "list" extra and
 * closes the picker.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.adapter.AddListAdapter;
import com.valdavo.Videoproduction.ui.adapter.ChoosePiLiangAdapter;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to five of the device's videos for CompressActivity. The grid picks, the row below
 * lists the picked ones and removes them again.
 */
public class ChoosePiliangActivity extends AppCompatActivity {
    private final List<VideoShelf> mVideoList = new ArrayList<>();
    /**
     * Not final, because the grid's listener replaces it with the list it hands over.
     */
    private List<VideoShelf> mAddList = new ArrayList<>();
    private ChoosePiLiangAdapter mChooseAdapter;
    private AddListAdapter mAddListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_video);
        ImageView back = findViewById(R.id.toolBar_onBack);
        back.setImageResource(R.drawable.icon_back);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolBar_title)).setText("选择要压缩的视频");
        findViewById(R.id.toolbar_sure).setOnClickListener(v -> confirm());
        getVideos();
        // getVideos has filled the list by now, and this empty-state check runs only once, before
        // either adapter exists.
        findViewById(R.id.tv_null).setVisibility(mVideoList.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView grid = findViewById(R.id.recycler_ShootVideo);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        mChooseAdapter = new ChoosePiLiangAdapter(this, mVideoList);
        grid.setAdapter(mChooseAdapter);
        RecyclerView picked = findViewById(R.id.recycler_piliang);
        picked.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAddListAdapter = new AddListAdapter(this, mAddList);
        picked.setAdapter(mAddListAdapter);

        // The row adapter gets the grid's list itself and redraws it in full after each change.
        mChooseAdapter.setOnLockListener((pos, list) -> {
            mAddList = list;
            mAddListAdapter.setList(list);
            mAddListAdapter.notifyDataSetChanged();
        });
        mAddListAdapter.setOnLockListener(pos -> {
            // The entry leaves the picked list first, then the grid clears its mark for the same
            // position, and only then is the row redrawn.
            mAddList.remove(pos);
            mChooseAdapter.setRemoveList(pos);
            mAddListAdapter.notifyDataSetChanged();
        });
    }

    private void confirm() {
        if (mAddList.isEmpty()) {
            Toast.makeText(this, "请选择要压缩的视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // The picked list is copied into an ArrayList, which together with the Serializable
        // VideoShelf lets it travel as a Serializable extra. finish takes the picker off the back
        // stack.
        startActivity(new Intent(this, CompressActivity.class).putExtra("list", new ArrayList<>(mAddList)));
        finish();
    }

    /**
     * The device's videos, newest first.
     */
    private void getVideos() {
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        // Sorted newest first by date_added. query may return null: the loop check covers that,
        // and try-with-resources does not close a null resource.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, "date_added DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                VideoShelf video = new VideoShelf();
                // The indexes follow the columns array: 0 id, 1 data path, 2 title, 3 size, 4
                // duration. The date is left unset.
                video.setVideoId(cursor.getInt(0));
                video.setPath(cursor.getString(1));
                video.setName(cursor.getString(2));
                video.setSize(cursor.getLong(3));
                video.setDuration(cursor.getLong(4));
                mVideoList.add(video);
            }
        }
    }
}
