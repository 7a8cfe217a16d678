/*
 * Lists saved videos from VideoDb in a two-column grid, split by getIsLibrary into LibraryList
 * (true) and CaogaoList (false). Each rebuild reads all rows again and replaces both lists. That
 * happens when the view is made, on every radio button click and on each VideoListEvent.
 * rbtUnfinished shows LibraryList and rbtCompleted shows CaogaoList, through one shared adapter
 * whose list is swapped. ivNull shows whenever the list on screen is empty.
 */
package com.valdavo.Videoproduction.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.db.VideoDb;
import com.valdavo.Videoproduction.event.VideoListEvent;
import com.valdavo.Videoproduction.ui.adapter.CaogaoxiangAdapter;
import com.valdavo.Videoproduction.ui.entity.SaveVideo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoLibraryFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rbt_completed)
    RadioButton rbtCompleted;
    @BindView(R.id.rbt_unfinished)
    RadioButton rbtUnfinished;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<SaveVideo> LibraryList = new ArrayList<>();
    List<SaveVideo> CaogaoList = new ArrayList<>();
    @BindView(R.id.iv_null)
    ImageView ivNull;
    private CaogaoxiangAdapter mVideoLibaryAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The guard stops a second register on an instance that is still subscribed, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rbtCompleted = view.findViewById(R.id.rbt_completed);
        rbtUnfinished = view.findViewById(R.id.rbt_unfinished);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivNull = view.findViewById(R.id.iv_null);

        rbtCompleted.setOnClickListener(this);
        rbtUnfinished.setOnClickListener(this);
        // Unfinished starts checked, which matches initData filling the adapter from LibraryList.
        rbtUnfinished.setChecked(true);
        // A view made again for this fragment starts from fresh lists.
        LibraryList = new ArrayList<>();
        CaogaoList = new ArrayList<>();
        VideoDb videoDb = VideoDb.getInstance(getContext());
        List<SaveVideo> saveVideos = videoDb.searAll();
        // Each row goes to exactly one list: getIsLibrary true goes to LibraryList, false goes to
        // CaogaoList.
        for (SaveVideo s : saveVideos) {

            if (s.getIsLibrary()) {
                LibraryList.add(s);
            } else {
                CaogaoList.add(s);
            }

        }

        return view;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Example: with no library rows the placeholder image shows over an empty grid; with at
        // least one row it is hidden.
        if (LibraryList.size() == 0) {
            ivNull.setVisibility(View.VISIBLE);
            ivNull.setImageResource(R.drawable.iv_null);
        } else {
            ivNull.setVisibility(View.INVISIBLE);
        }
        // The adapter first gets LibraryList itself. Later rebuilds make new lists, so they must
        // be handed over with setList.
        mVideoLibaryAdapter = new CaogaoxiangAdapter(getContext(), LibraryList);
        recyclerView.setAdapter(mVideoLibaryAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView registers again with the next view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_library;
    }

    @Override
    public void onClick(View v) {
        // Reloads from the database on each click, so either list reflects rows saved since the
        // last load.
        LibraryList = new ArrayList<>();
        CaogaoList = new ArrayList<>();
        VideoDb videoDb = VideoDb.getInstance(getContext());
        List<SaveVideo> saveVideos = videoDb.searAll();
        for (SaveVideo s : saveVideos) {

            if (s.getIsLibrary()) {
                LibraryList.add(s);
            } else {
                CaogaoList.add(s);
            }

        }
        switch (v.getId()) {
            case R.id.rbt_completed:

                // The completed button shows the non-library rows, and the empty check below tests
                // that same list.
                mVideoLibaryAdapter.setList(CaogaoList);


                mVideoLibaryAdapter.notifyDataSetChanged();


                if (CaogaoList.size() == 0) {
                    ivNull.setVisibility(View.VISIBLE);
                    ivNull.setImageResource(R.drawable.iv_null);
                } else {
                    ivNull.setVisibility(View.INVISIBLE);
                }


                break;
            case R.id.rbt_unfinished:
                mVideoLibaryAdapter.setList(LibraryList);

                mVideoLibaryAdapter.notifyDataSetChanged();
                if (LibraryList.size() == 0) {
                    ivNull.setVisibility(View.VISIBLE);
                    ivNull.setImageResource(R.drawable.iv_null);
                } else {
                    ivNull.setVisibility(View.INVISIBLE);
                }
                // Unchecks rbtCompleted by hand when switching back to unfinished.
                rbtCompleted.setChecked(false);
                break;


        }
    }

    /**
     * Runs on the main thread because it touches views. Any VideoListEvent checks the completed
     * button and shows CaogaoList, rebuilt from the database; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBus(VideoListEvent videoListEvent) {
        rbtCompleted.setChecked(true);
        LibraryList = new ArrayList<>();
        CaogaoList = new ArrayList<>();
        VideoDb videoDb = VideoDb.getInstance(getContext());
        List<SaveVideo> saveVideos = videoDb.searAll();
        for (SaveVideo s : saveVideos) {

            if (s.getIsLibrary()) {
                LibraryList.add(s);
            } else {
                CaogaoList.add(s);
            }

        }
        // The adapter is null when none has been made yet for this instance, so it is built here
        // with the same two-column grid.
        if (mVideoLibaryAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            mVideoLibaryAdapter = new CaogaoxiangAdapter(getContext(), CaogaoList);
            recyclerView.setAdapter(mVideoLibaryAdapter);

        } else {
            mVideoLibaryAdapter.setList(CaogaoList);
            mVideoLibaryAdapter.notifyDataSetChanged();
        }
        if (CaogaoList.size() == 0) {
            ivNull.setVisibility(View.VISIBLE);
            ivNull.setImageResource(R.drawable.iv_null);
        } else {
            ivNull.setVisibility(View.INVISIBLE);
        }
    }
}
