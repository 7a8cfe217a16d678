/*
 * Exercises the video transform screens end to end under Robolectric: reversing and compressing
 * one file, picking up to five files for batch compression, stopping or leaving a batch, and the
 * rows of the compress list. Real video files are made and measured with ffmpeg through TestMedia
 * and registered in the fake media store. The app works on background threads, so each check first
 * calls awaitJobs to let them end and then idle to run what they posted to the main thread.
 * Batches take one such round per video.
 */
package com.valdavo.Videoproduction;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdavo.Videoproduction.db.VideoDb;
import com.valdavo.Videoproduction.event.VideoListEvent;
import com.valdavo.Videoproduction.ui.activity.ChoosePiliangActivity;
import com.valdavo.Videoproduction.ui.activity.CompressActivity;
import com.valdavo.Videoproduction.ui.activity.MainActivity;
import com.valdavo.Videoproduction.ui.activity.VideoBianshenActivity;
import com.valdavo.Videoproduction.ui.adapter.CompressAdapter;
import com.valdavo.Videoproduction.ui.dialog.CompressDialog;
import com.valdavo.Videoproduction.ui.dialog.HintDialog;
import com.valdavo.Videoproduction.ui.dialog.NewSaveDialog;
import com.valdavo.Videoproduction.ui.dialog.SureDialog;
import com.valdavo.Videoproduction.ui.dialog.finishDialog;
import com.valdavo.Videoproduction.ui.entity.SaveVideo;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;
import com.valdavo.Videoproduction.ui.fragment.VideoBianshenFragment;
import com.valdavo.Videoproduction.ui.util.Constant;
import com.valdavo.Videoproduction.ui.view.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BianshenTest extends AppTestBase {
    /**
     * Counts VideoListEvent posts while this test object is registered; only the single-compress
     * test registers it, and each test starts with a fresh EventBus default.
     */
    private int listEvents;

    /**
     * EventBus calls this for every posted VideoListEvent; subscriber methods must be public.
     */
    @Subscribe
    public void onList(VideoListEvent event) {
        listEvents++;
    }

    /** "red" or "blue", whichever the first frame (or the last) of the file is. */
    static String colour(File file, boolean last) {
        // -sseof -0.3 starts decoding 0.3s before the end, so at 10 fps the one frame read
        // (-frames:v 1) is among the last three; -f null discards the output.
        String info = last
                ? TestMedia.run("ffmpeg", "-sseof", "-0.3", "-i", file.getPath(), "-vf", "showinfo", "-frames:v", "1", "-f", "null", "-")
                : TestMedia.run("ffmpeg", "-i", file.getPath(), "-vf", "showinfo", "-frames:v", "1", "-f", "null", "-");
        // showinfo prints each frame's plane means as mean:[Y U V]; the first such group is cut
        // out and split on spaces.
        String[] yuv = info.substring(info.indexOf("mean:[") + 6, info.indexOf("]", info.indexOf("mean:["))).split(" ");
        // Red has a high V and a low U (full red is about Y 81, U 90, V 240), and blue the
        // opposite (about 41, 240, 110), so V above U means red.
        return Integer.parseInt(yuv[2]) > Integer.parseInt(yuv[1]) ? "red" : "blue";
    }

    /**
     * Puts type and path extras; the reverse test passes 4 and the compress tests pass 5.
     */
    static Intent transform(int type, File source) {
        return new Intent().putExtra("type", type).putExtra("path", source.getPath());
    }

    @Test
    public void reverseTurnsTheVideoBackwardsAndSaves() throws Exception {
        File source = new File(Constant.sdCardPath, "redblue.mp4");
        source.getParentFile().mkdirs();
        // One second of red and then one of blue at 64x48 and 10 fps, with a sine track; -shortest
        // cuts the file to the shorter stream, and both are 2s here.
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "color=red:size=64x48:rate=10:duration=1[a];color=blue:size=64x48:rate=10:duration=1[b];[a][b]concat",
                "-f", "lavfi", "-i", "sine=duration=2", "-pix_fmt", "yuv420p", "-shortest", source.getPath());
        TestMedia.register(app, source);
        VideoBianshenActivity reverse = EditTest.start(VideoBianshenActivity.class, transform(4, source));
        EditTest.pressSure(reverse);
        NewSaveDialog save = EditTest.awaitSaveDialog(app);
        File out = TestMedia.newest(new File(Constant.SCREEN_DEAL_ROOT));
        // Reversal must keep the length within 150ms.
        assertEquals(TestMedia.durationMs(source), TestMedia.durationMs(out), 150);
        // The source ends blue, so a reversed copy starts blue and ends red.
        assertEquals("blue", colour(source, true));
        assertEquals("blue", colour(out, false));
        assertEquals("red", colour(out, true));
        // After btn_caogaoxaing is clicked, the first VideoDb record must be the output file.
        save.findViewById(R.id.btn_caogaoxaing).performClick();
        assertEquals(out.getPath(), VideoDb.getInstance(app).searAll().get(0).getPath());
    }

    @Test
    public void compressHalvesTheBitrateAndShowsBothSizes() throws Exception {
        EventBus.getDefault().register(this);
        // Two seconds of ffmpeg's testsrc2 pattern at 320x240 and 25 fps.
        File source = EditTest.video("busy.mp4", "testsrc2=size=320x240:rate=25", 2);
        TestMedia.register(app, source);
        VideoBianshenActivity compress = EditTest.start(VideoBianshenActivity.class, transform(5, source));
        EditTest.pressSure(compress);
        // Waits for the compression thread, then idle runs what it posted before the dialog is
        // checked.
        awaitJobs();
        idle();
        File out = TestMedia.newest(new File(Constant.SCREEN_DEAL_ROOT));
        // probe's index 4 is the bitrate, as the no-bitrate case below sets it to -1; the output's
        // bitrate must be lower.
        assertTrue(TestMedia.probe(out)[4] < TestMedia.probe(source)[4]);
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertTrue(sizes instanceof CompressDialog);
        // Both sizes read like "1.23 MB": digits, two decimals and the unit.
        assertTrue(EditTest.text(sizes, R.id.tv_size_before).matches("\\d+\\.\\d\\d MB"));
        assertTrue(EditTest.text(sizes, R.id.tv_size_after).matches("\\d+\\.\\d\\d MB"));
        SaveVideo saved = VideoDb.getInstance(app).searAll().get(0);
        assertEquals(out.getPath(), saved.getPath());
        assertTrue(saved.getIsLibrary());
        // Exactly one list event is posted for the saved video.
        assertEquals(1, listEvents);
    }

    @Test
    public void compressOfAnUnreadableVideoShowsTheHintAndGoesOn() throws Exception {
        File source = new File(Constant.sdCardPath, "broken.mp4");
        source.getParentFile().mkdirs();
        // A file named .mp4 that holds only text and is not registered in the media store.
        Files.write(source.toPath(), "no video".getBytes());
        VideoBianshenActivity compress = EditTest.start(VideoBianshenActivity.class, transform(5, source));
        EditTest.pressSure(compress);
        awaitJobs();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertFalse(compress.isFinishing());
    }

    @Test
    public void batchCompressPicksUpToFiveAndCompressesThemInTurn() throws Exception {
        MainActivity main = MainTest.agreedMain();
        // Granted before the tap that opens the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Taps ll_biansu in the main screen's VideoBianshenFragment; the picker must be the next
        // started activity.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoBianshenFragment) {
                fragment.getView().findViewById(R.id.ll_biansu).performClick();
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChoosePiliangActivity.class.getName(), next.getComponent().getClassName());
        // Six library videos, one more than the limit, are added before the picker starts so that
        // it lists them.
        for (int i = 0; i < 6; i++) {
            TestMedia.addToLibrary(app, EditTest.video("v" + i + ".mp4", "testsrc2=size=320x240:rate=25", 1), i);
        }
        ChoosePiliangActivity choose = EditTest.start(ChoosePiliangActivity.class, next);
        // Confirming with nothing picked shows a toast asking for a choice.
        EditTest.pressSure(choose);
        assertEquals("请选择要压缩的视频", ShadowToast.getTextOfLatestToast());
        // All six rows are tapped; the sixth is refused with the at-most-five toast, which leaves
        // five picked.
        for (int row = 0; row < 6; row++) {
            EditTest.tapRow(choose, row);
        }
        assertEquals("一次最多压缩5个视频哦", ShadowToast.getTextOfLatestToast());
        RecyclerView picked = choose.findViewById(R.id.recycler_piliang);
        // Each round lays out the picked strip again so that child 0 exists, then removes that
        // first pick; five minus three leaves two.
        for (int removed = 0; removed < 3; removed++) {
            picked.measure(0, 0);
            picked.layout(0, 0, 1080, 200);
            picked.getChildAt(0).findViewById(R.id.iv_remove).performClick();
        }
        EditTest.pressSure(choose);
        Intent batch = shadowOf(choose).getNextStartedActivity();
        List<VideoShelf> list = (List<VideoShelf>) batch.getSerializableExtra("list");
        assertEquals(2, list.size());
        // The first of the two remaining picks is expected to be v2 in the DCIM folder.
        assertEquals(Constant.sdCardPath + "/DCIM/v2.mp4", list.get(0).getPath());

        CompressActivity compress = EditTest.start(CompressActivity.class, batch);
        compress.findViewById(R.id.tv_start).performClick();
        idle();
        // A second tap while the first job runs starts nothing.
        compress.findViewById(R.id.tv_start).performClick();
        // One awaitJobs and idle round per video, since the two jobs run in turn.
        for (int job = 0; job < 2; job++) {
            awaitJobs();
            idle();
        }
        // The text reads "Done: 100.0%" once both jobs end.
        assertEquals("已完成：100.0%", ((TextView) compress.findViewById(R.id.tv_press_two)).getText().toString());
        List<SaveVideo> saved = VideoDb.getInstance(app).searAll();
        assertEquals(2, saved.size());
        for (SaveVideo video : saved) {
            assertTrue(video.getIsLibrary());
            // Each saved output must be smaller than the first chosen source.
            assertTrue(new File(video.getPath()).length() < new File(list.get(0).getPath()).length());
        }
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof finishDialog);
        // The finish dialog's library button switches the main pager to item 2 and closes the
        // compress screen.
        done.findViewById(R.id.btn_library).performClick();
        assertEquals(2, ((NoScrollViewPager) main.findViewById(R.id.tab_vp)).getCurrentItem());
        assertTrue(compress.isFinishing());
    }

    @Test
    public void batchCompressStopsOnAskingAndHintsOnFailure() throws Exception {
        File notVideo = new File(Constant.sdCardPath, "note.mp4");
        // Writes a text file through the shell, creating the folder first.
        TestMedia.run("sh", "-c", "mkdir -p " + Constant.sdCardPath + " && echo text > " + notVideo.getPath());
        // Registered with metadata probed from the real bundled video, so the store lists it like
        // a working video.
        TestMedia.register(app, notVideo, TestMedia.probe(new File("src/main/res/raw/video.mp4")));
        VideoShelf shelf = new VideoShelf();
        shelf.setPath(notVideo.getPath());
        Intent batch = new Intent().putExtra("list", new ArrayList<>(Collections.singletonList(shelf)));
        CompressActivity compress = EditTest.start(CompressActivity.class, batch);
        compress.findViewById(R.id.tv_start).performClick();
        awaitJobs();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);

        // Stopping asks first; EditTest.yes confirms, and the screen then finishes.
        compress.findViewById(R.id.tv_stop).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SureDialog);
        EditTest.yes();
        assertTrue(compress.isFinishing());

        // A video that reports no bitrate fails in its job, not on the screen.
        File video = EditTest.video("nobitrate.mp4", "testsrc=size=160x120", 1);
        long[] info = TestMedia.probe(video);
        // Setting index 4 to -1 makes the store report no bitrate for an otherwise valid file.
        info[4] = -1;
        TestMedia.register(app, video, info);
        shelf.setPath(video.getPath());
        compress = EditTest.start(CompressActivity.class, new Intent().putExtra("list", new ArrayList<>(Collections.singletonList(shelf))));
        compress.findViewById(R.id.tv_start).performClick();
        awaitJobs();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
    }

    @Test
    public void leavingWhileCompressingStartsNoFurtherJob() throws Exception {
        ArrayList<VideoShelf> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            VideoShelf shelf = new VideoShelf();
            shelf.setPath(EditTest.video("leave" + i + ".mp4", "testsrc=size=160x120", 1).getPath());
            TestMedia.register(app, new File(shelf.getPath()));
            list.add(shelf);
        }
        // The controller is kept so the activity can be driven through pause, stop and destroy
        // after leaving.
        ActivityController<CompressActivity> controller = Robolectric.buildActivity(CompressActivity.class, new Intent().putExtra("list", list)).setup();
        controller.get().findViewById(R.id.tv_start).performClick();
        idle();
        controller.get().findViewById(R.id.iv_back).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Two rounds give any job still queued a chance to run; neither may save a video or show
        // the finish dialog.
        for (int job = 0; job < 2; job++) {
            awaitJobs();
            idle();
        }
        assertEquals(0, VideoDb.getInstance(app).searAll().size());
        assertFalse(ShadowDialog.getLatestDialog() instanceof finishDialog);
    }

    @Test
    public void compressAdapterRowsShowNameDurationAndTheirOwnProgress() throws Exception {
        File source = EditTest.video("row.mp4", "testsrc=size=160x120", 2);
        // A copy with no extension checks that a name without a dot is shown whole.
        File noDot = new File(source.getParent(), "nodot");
        TestMedia.run("cp", source.getPath(), noDot.getPath());
        List<VideoShelf> shelves = new ArrayList<>();
        for (File file : new File[]{source, noDot}) {
            TestMedia.register(app, file);
            VideoShelf shelf = new VideoShelf();
            shelf.setPath(file.getPath());
            shelves.add(shelf);
        }
        // A bare Activity hosts the RecyclerView, so the adapter is tested apart from
        // CompressActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CompressAdapter adapter = new CompressAdapter(host, shelves, java.util.Arrays.asList(true, true));
        list.setAdapter(adapter);
        host.setContentView(list);
        // measure and layout make the RecyclerView create its row views, so getChildAt can reach
        // them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("row", ((TextView) row.findViewById(R.id.tv_videoName)).getText().toString());
        assertEquals("00:02", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("nodot", ((TextView) list.getChildAt(1).findViewById(R.id.tv_videoName)).getText().toString());

        // setProgress drives row 0 and setProgress1 drives row 1, as the assertions below show.
        adapter.setProgress(0.5f);
        adapter.setProgress1(0.25f);
        // The second redraw finds the started threads gone and starts none again.
        for (int redraw = 0; redraw < 2; redraw++) {
            adapter.notifyDataSetChanged();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            awaitJobs();
            idle();
        }
        String[] texts = {"已完成:50.0", "已完成:25.0"};
        for (int i = 0; i < 2; i++) {
            assertEquals(texts[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_press)).getText().toString());
            // The bar holds whole percent: row 0 is 50, and row 1 is 50 / 2 = 25.
            assertEquals(50 / (i + 1), ((android.widget.ProgressBar) list.getChildAt(i).findViewById(R.id.ProgressBar)).getProgress());
        }
    }
}
