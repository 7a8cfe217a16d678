/*
 * Checks MainActivity's library page, its row actions and VideoPlayActivity against videos saved
 * in VideoDb. store builds a 2 s file with EditTest.video, registers it with TestMedia and inserts
 * a SaveVideo marked as album or draft; tests call it before MainActivity is built. The page is
 * looked up among the fragments each time, because a detach and attach builds its view anew.
 * laidOut forces a layout so rows can be read. A VideoListEvent on EventBus makes the page reload
 * from VideoDb and turn to the drafts tab.
 */
package com.valdavo.Videoproduction;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdavo.Videoproduction.db.VideoDb;
import com.valdavo.Videoproduction.event.VideoListEvent;
import com.valdavo.Videoproduction.ui.activity.MainActivity;
import com.valdavo.Videoproduction.ui.activity.VideoClipActivity;
import com.valdavo.Videoproduction.ui.activity.VideoPlayActivity;
import com.valdavo.Videoproduction.ui.adapter.CaogaoxiangAdapter;
import com.valdavo.Videoproduction.ui.dialog.SureDialog;
import com.valdavo.Videoproduction.ui.entity.SaveVideo;
import com.valdavo.Videoproduction.ui.fragment.VideoLibraryFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LibraryTest extends AppTestBase {

    /**
     * album sets isLibrary. Album rows list under the page's first tab, and drafts list under
     * rbt_completed.
     */
    SaveVideo store(String name, boolean album) {
        File file = EditTest.video(name, "testsrc=size=160x120", 2);
        TestMedia.register(app, file);
        SaveVideo video = new SaveVideo();
        video.setPath(file.getPath());
        video.setData("2026-12-16");
        video.setIsLibrary(album);
        VideoDb.getInstance(app).insert(video);
        return video;
    }

    /**
     * Throws AssertionError if no VideoLibraryFragment is attached, so the test fails there and
     * not on a null view.
     */
    static View library(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoLibraryFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no library page");
    }

    /**
     * The box is 4000 tall so that rows below the first screen also get child views for
     * getChildAt.
     */
    static RecyclerView laidOut(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void libraryListsAlbumAndDraftsApartAndShowsThePlaceholderWhenEmpty() {
        store("a1.mp4", true);
        store("a2.mp4", true);
        MainActivity main = MainTest.agreedMain();
        View page = library(main);
        RecyclerView list = laidOut(page);
        // The album tab shows first. It lists the two album rows, each name without .mp4 and each
        // time as mm:ss.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("a1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_videoName)).getText().toString());
        assertEquals("00:02", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_null).getVisibility());
        // rbt_completed turns to the drafts. There are none yet, so iv_null shows.
        page.findViewById(R.id.rbt_completed).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_null).getVisibility());

        // A draft stored after the page is built appears only once a VideoListEvent is posted.
        store("d1.mp4", false);
        EventBus.getDefault().post(new VideoListEvent());
        assertEquals(1, laidOut(page).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_null).getVisibility());

        // A view made again for the same page lists each video once and still hears the events.
        Fragment fragment = null;
        for (Fragment each : main.getSupportFragmentManager().getFragments()) {
            if (each instanceof VideoLibraryFragment) {
                fragment = each;
            }
        }
        // Detaching must unregister the fragment from EventBus. After attach, the rebuilt view
        // lists 2 album rows, not 4, so its list was not filled twice.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(2, laidOut(library(main)).getAdapter().getItemCount());
        // The event turns the page to the drafts, so the count drops from 2 to 1. That it changes
        // at all shows the fragment registered again.
        EventBus.getDefault().post(new VideoListEvent());
        assertEquals(1, laidOut(library(main)).getAdapter().getItemCount());
    }

    @Test
    public void rowsPlayEditShareAndDelete() {
        store("d1.mp4", false);
        store("a1.mp4", true);
        SaveVideo second = store("a2.mp4", true);
        store("a3.mp4", true);
        MainActivity main = MainTest.agreedMain();
        // The first tab lists the three album videos in insert order and leaves out the draft d1,
        // so row 1 is a2.
        View row = laidOut(library(main)).getChildAt(1);

        row.findViewById(R.id.iv_videoPlay).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The recorded play intent is built into VideoPlayActivity, which shows the row's name.
        // The activity is then destroyed before the next click.
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        assertEquals("a2", ((TextView) controller.get().findViewById(R.id.tv_title)).getText().toString());
        controller.destroy();

        row.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoClipActivity.class.getName(), edit.getComponent().getClassName());
        // Edit opens VideoClipActivity with type 1 and the row's file path.
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals(second.getPath(), edit.getStringExtra("path"));

        row.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser intent. The ACTION_SEND intent it wraps sits in EXTRA_INTENT,
        // with the row's file as EXTRA_STREAM.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(second.getPath(), share.<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());

        // The delete rebuilds the album list in the adapter; the VideoListEvent it posts then
        // turns the page to the drafts. An adapter of its own shows the rebuilt list.
        List<SaveVideo> album = new ArrayList<>(VideoDb.getInstance(app).searAll().subList(1, 4));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new CaogaoxiangAdapter(host, album));
        host.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Deleting row 1 (a2) leaves 2 rows with a3 moved up, removes one of the four VideoDb
        // rows, and the posted event turns the main page to rbt_completed.
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("a3", ((TextView) list.getChildAt(1).findViewById(R.id.tv_videoName)).getText().toString());
        assertEquals(3, VideoDb.getInstance(app).searAll().size());
        assertTrue(((RadioButton) library(main).findViewById(R.id.rbt_completed)).isChecked());
    }

    @Test
    public void playerPlaysPausesSeeksAndStopsAtTheEnds() {
        store("a1.mp4", true);
        store("a2.mp4", true);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each created player's shadow is kept in players in creation order. Its video size is set
        // to 160x120 through its fields.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(shadow);
            // As on a device, a call in a state that does not take it throws.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            ReflectionHelpers.setField(shadow, "videoWidth", 160);
            ReflectionHelpers.setField(shadow, "videoHeight", 120);
        });
        // type 1 with pos 1 opens the album list at a2, the second and last album video.
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("type", 1).putExtra("pos", 1);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity player = controller.get();
        SurfaceView surface = player.findViewById(R.id.surfaceView);
        // Surface creation is fired by hand through the fake holder's callbacks. The end time and
        // seek bar are read only after that and idle.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idle();
        assertEquals("00:02", ((TextView) player.findViewById(R.id.tv_end_time)).getText().toString());
        // The seek bar max is the duration in milliseconds, about 2000 for a 2 s video.
        assertEquals(2000, ((SeekBar) player.findViewById(R.id.seekBar)).getMax(), 100);

        // pos 1 is the last album video, so next only shows a toast.
        player.findViewById(R.id.iv_next).performClick();
        assertEquals("已经是最后一个视频了", ShadowToast.getTextOfLatestToast());
        // Paused, then the previous video plays on its own; the play button below pauses it.
        player.findViewById(R.id.iv_play).performClick();
        player.findViewById(R.id.iv_pre).performClick();
        idle();
        assertEquals("a1", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // a1 is the first video, so a second pre only shows a toast.
        player.findViewById(R.id.iv_pre).performClick();
        assertEquals("已经是第一个视频了", ShadowToast.getTextOfLatestToast());

        // Taps on rl_videoLayout toggle the menus: the first hides the top menu, and the second
        // shows the bottom menu again.
        player.findViewById(R.id.rl_videoLayout).performClick();
        assertEquals(View.INVISIBLE, player.findViewById(R.id.ll_top_menu).getVisibility());
        player.findViewById(R.id.rl_videoLayout).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_bottom_menu).getVisibility());

        // Play pauses and shows icon_play. After a seek to 1000 through onStopTrackingTouch, play
        // resumes and shows icon_stop.
        player.findViewById(R.id.iv_play).performClick();
        assertEquals(R.drawable.icon_play, shadowOf(((ImageView) player.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        SeekBar seek = player.findViewById(R.id.seekBar);
        seek.setProgress(1000);
        player.onStopTrackingTouch(seek);
        player.findViewById(R.id.iv_play).performClick();
        assertEquals(R.drawable.icon_stop, shadowOf(((ImageView) player.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        // Played to the end, the play button plays again.
        players.get(0).invokeCompletionListener();
        player.findViewById(R.id.iv_play).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Back on the screen, its surface is made again and the track plays again.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Back asks through a SureDialog and finishes only after yes.
        player.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SureDialog);
        assertFalse(player.isFinishing());
        EditTest.yes();
        assertTrue(player.isFinishing());
        controller.destroy();
    }
}
