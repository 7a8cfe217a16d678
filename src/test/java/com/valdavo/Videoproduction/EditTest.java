/*
 * Drives the edit flow with Robolectric: the edit page's entries open ChooseVideoActivity with a
 * "type" extra, the chooser passes the picked library video on to VideoClipActivity or
 * VideoBianshenActivity, and the clip screen's output reaches NewSaveDialog, whose buttons write a
 * SaveVideo row through VideoDb. Test videos are made on disk by TestMedia under
 * Constant.sdCardPath and placed in the library with addToLibrary or register. The static helpers
 * start screens, press the toolbar confirm view, answer the latest dialog and tap grid rows;
 * LibraryTest reuses video and yes. Tests that wait for output take the newest file under
 * Constant.SCREEN_DEAL_ROOT as the job's result.
 */
package com.valdavo.Videoproduction;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdavo.Videoproduction.db.VideoDb;
import com.valdavo.Videoproduction.event.VideoListEvent;
import com.valdavo.Videoproduction.ui.activity.ChooseVideoActivity;
import com.valdavo.Videoproduction.ui.activity.MainActivity;
import com.valdavo.Videoproduction.ui.activity.VideoBianshenActivity;
import com.valdavo.Videoproduction.ui.activity.VideoClipActivity;
import com.valdavo.Videoproduction.ui.dialog.HintDialog;
import com.valdavo.Videoproduction.ui.dialog.NewSaveDialog;
import com.valdavo.Videoproduction.ui.entity.SaveVideo;
import com.valdavo.Videoproduction.ui.fragment.VideoEditFragment;
import com.valdavo.Videoproduction.ui.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditTest extends AppTestBase {
    /**
     * Counts VideoListEvent posts while this test instance is registered on the default EventBus.
     * Only the clip test registers, and it expects exactly one post after saving a draft.
     */
    private int listEvents;

    /**
     * EventBus calls this for each posted VideoListEvent, but only after register(this) has run.
     */
    @Subscribe
    public void onList(VideoListEvent event) {
        listEvents++;
    }

    /**
     * Makes a test video of the given length in seconds in the DCIM folder under
     * Constant.sdCardPath. The source spec string goes to TestMedia.make unchanged; tests with
     * ":rate=25" or ":rate=5" in it expect that frame rate in the save dialog.
     */
    static File video(String name, String source, int seconds) {
        return TestMedia.make(new File(Constant.sdCardPath + "/DCIM", name), source, seconds);
    }

    /**
     * Takes the activity through its setup lifecycle with the given intent, so its views can be
     * clicked as soon as it returns.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The same extra steers both the chooser and VideoClipActivity. Here 1 cuts, 2 joins and 3
     * speeds up in VideoClipActivity, while the chooser sends 1 on to VideoClipActivity and 4 and
     * 5 to VideoBianshenActivity.
     */
    static Intent choose(int type) {
        return new Intent().putExtra("type", type);
    }

    /**
     * The chooser and the clip screen both go on to their next step through this toolbar view.
     */
    static void pressSure(Activity activity) {
        activity.findViewById(R.id.toolbar_sure).performClick();
    }

    /**
     * Clicks btn_yes on whichever dialog was shown last; LibraryTest also uses it for the player's
     * back-press dialog.
     */
    static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out, so the grid is laid out
     * in a 1080x1920 box first. The row index then counts the drawn children from the top, newest
     * video first.
     */
    static void tapRow(Activity activity, int row) {
        RecyclerView grid = activity.findViewById(R.id.recycler_ShootVideo);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(row).performClick();
    }

    /** Waits for the job, tells the media shadows about its output, and shows the save dialog. */
    static NewSaveDialog awaitSaveDialog(Context context) throws InterruptedException {
        awaitJobs();
        File out = TestMedia.newest(new File(Constant.SCREEN_DEAL_ROOT));
        // The dialog's fields come from the info registered here, which is why registering comes
        // before idle; the one-digit frame rate test proves this by changing the bitrate before
        // registering.
        TestMedia.register(context, out);
        idle();
        return (NewSaveDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void editEntriesOpenTheChooserOnceStorageIsAllowed() {
        MainActivity main = MainTest.agreedMain();
        // The edit page is found by fragment type. If no VideoEditFragment is attached, page stays
        // null and the first click throws.
        View page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoEditFragment) {
                page = fragment.getView();
            }
        }
        // Before storage is granted, a click on an entry shows an AlertDialog and starts no
        // chooser.
        page.findViewById(R.id.ll_clip).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each entry sends its position plus one as the type: ll_clip 1, ll_pinjie 2, ll_biansu 3.
        int[] entries = {R.id.ll_clip, R.id.ll_pinjie, R.id.ll_biansu};
        for (int i = 0; i < entries.length; i++) {
            page.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the intent its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ChooseVideoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("type", 0));
        }
    }

    @Test
    public void chooserListsNewestFirstAndOpensTheTappedVideo() {
        // older gets the lower last argument (100 against 200), and the chooser is expected to put
        // newer above it.
        File older = TestMedia.addToLibrary(app, video("older.mp4", "testsrc=size=160x120", 2), 100);
        File newer = TestMedia.addToLibrary(app, video("newer.mp4", "testsrc=size=160x120", 2), 200);
        ChooseVideoActivity chooser = start(ChooseVideoActivity.class, choose(1));
        // Confirming without tapping sends the top row's video, here newer.mp4.
        pressSure(chooser);
        Intent clip = shadowOf(chooser).getNextStartedActivity();
        assertEquals(VideoClipActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(newer.getPath(), clip.getStringExtra("path"));

        chooser = start(ChooseVideoActivity.class, choose(5));
        // With newest first, row 1 is older.mp4; type 5 makes the chooser go on to
        // VideoBianshenActivity.
        tapRow(chooser, 1);
        // The pick stays checked when its row is drawn again, as after scrolling away and back.
        RecyclerView grid = chooser.findViewById(R.id.recycler_ShootVideo);
        // Each pass rebinds every visible row from the adapter's data, which is the path a row
        // takes when it is scrolled back into view.
        for (int redraw = 0; redraw < 2; redraw++) {
            grid.getAdapter().notifyDataSetChanged();
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
        }
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_choose).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.iv_choose).getVisibility());
        pressSure(chooser);
        Intent bianshen = shadowOf(chooser).getNextStartedActivity();
        assertEquals(VideoBianshenActivity.class.getName(), bianshen.getComponent().getClassName());
        assertEquals(older.getPath(), bianshen.getStringExtra("path"));
    }

    @Test
    public void chooserRefusesAVideoItCannotRead() {
        // broken.mp4 is a plain byte copy of a real video, inserted straight into the resolver and
        // never registered with TestMedia. The chooser therefore lists it but gets no media info
        // for it, and confirming it gives only the error toast.
        File broken = new File(Constant.sdCardPath, "broken.mp4");
        TestMedia.run("cp", video("source.mp4", "testsrc=size=160x120", 1).getPath(), broken.getPath());
        android.content.ContentValues row = new android.content.ContentValues();
        row.put(MediaStore.Video.Media.DATA, broken.getPath());
        // A date_added is needed because the fake store sorts on it whenever a sort order is
        // given.
        row.put(MediaStore.Video.Media.DATE_ADDED, 1);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        ChooseVideoActivity chooser = start(ChooseVideoActivity.class, choose(1));
        pressSure(chooser);
        assertEquals("视频解析错误，请重新选择视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyLibraryGetsTheSampleVideo() throws Exception {
        // The sample's probed info is registered for the path the app copies its raw video to,
        // before the chooser starts, so the copy can be read once it lands there.
        TestMedia.register(app, new File(Constant.sdCardPath + "/video.mp4"),
                TestMedia.probe(new File("src/main/res/raw/video.mp4")));
        ChooseVideoActivity chooser = start(ChooseVideoActivity.class, choose(4));
        awaitJobs();
        idle();
        // Once the copy is in the library the list holds exactly the sample, and the tv_null
        // placeholder is hidden.
        assertEquals(View.GONE, chooser.findViewById(R.id.tv_null).getVisibility());
        assertEquals(1, ((RecyclerView) chooser.findViewById(R.id.recycler_ShootVideo)).getAdapter().getItemCount());
        // The sample's path must be the library row that the copy inserted.
        try (Cursor rows = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            rows.moveToFirst();
            assertEquals(Constant.sdCardPath + "/video.mp4", rows.getString(0));
        }

        // Confirming the sample first asks through a dialog. After yes, VideoBianshenActivity
        // opens with type 4 passed on.
        pressSure(chooser);
        yes();
        Intent reverse = shadowOf(chooser).getNextStartedActivity();
        assertEquals(VideoBianshenActivity.class.getName(), reverse.getComponent().getClassName());
        assertEquals(4, reverse.getIntExtra("type", 0));
    }

    /** A media library that loses what is added to it. */
    public static class LosingMediaStore extends FakeMediaStore {
        /**
         * Counts insert calls. Each call returns null and never calls super, so no rows are ever
         * stored and every query comes back empty.
         */
        int inserts;

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            inserts++;
            return null;
        }
    }

    @Test
    public void aSampleTheLibraryLosesIsCopiedOnceAndTheEmptyListConfirmsNothing() throws Exception {
        // MediaStore URIs use the "media" authority, so registering the provider under it sends
        // all of the app's library reads and writes here.
        LosingMediaStore media = Robolectric.setupContentProvider(LosingMediaStore.class, "media");
        ChooseVideoActivity chooser = start(ChooseVideoActivity.class, choose(1));
        // A second round of waiting and idling gives any further load the chance to copy the
        // sample again. inserts staying at 1 shows the copy is made only once.
        for (int reload = 0; reload < 2; reload++) {
            awaitJobs();
            idle();
        }
        assertEquals(1, media.inserts);
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.tv_null).getVisibility());
        // With the list empty, confirming starts nothing.
        pressSure(chooser);
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void clipCutsBetweenStartAndEndAndSavesADraft() throws Exception {
        // Only this test registers with EventBus, so listEvents counts from zero here.
        EventBus.getDefault().register(this);
        File source = video("clip.mp4", "testsrc=size=160x120", 4);
        TestMedia.register(app, source);
        VideoClipActivity clip = start(VideoClipActivity.class, choose(1).putExtra("path", source.getPath()));
        ((SeekBar) clip.findViewById(R.id.sb_start)).setProgress(1000);
        ((SeekBar) clip.findViewById(R.id.sb_end)).setProgress(3000);
        // With sb_start at 1000 and sb_end at 3000 on a 4 s video, the cut is expected to last
        // 3000 - 1000 = 2000 ms, give or take 150 ms. The progress values therefore count
        // milliseconds.
        pressSure(clip);
        NewSaveDialog save = awaitSaveDialog(app);
        File out = TestMedia.newest(new File(Constant.SCREEN_DEAL_ROOT));
        assertEquals(2000, TestMedia.durationMs(out), 150);

        // btn_caogaoxaing saves a draft: getIsLibrary is false, the data field holds a yyyy-MM-dd
        // style date, one VideoListEvent is posted and the clip screen finishes.
        save.findViewById(R.id.btn_caogaoxaing).performClick();
        List<SaveVideo> saved = VideoDb.getInstance(app).searAll();
        assertEquals(out.getPath(), saved.get(0).getPath());
        assertFalse(saved.get(0).getIsLibrary());
        assertTrue(saved.get(0).getData().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(1, listEvents);
        assertTrue(clip.isFinishing());
    }

    @Test
    public void joinAppendsTheChosenVideoOrHintsWhenItCannot() throws Exception {
        // Both sources are 160x120 at 25 fps. The join should last 3 s + 2 s = 5000 ms, give or
        // take 150 ms.
        File first = video("first.mp4", "testsrc=size=160x120:rate=25", 3);
        TestMedia.register(app, first);
        TestMedia.addToLibrary(app, video("second.mp4", "testsrc=size=160x120:rate=25", 2), 1);
        VideoClipActivity clip = start(VideoClipActivity.class, choose(2).putExtra("path", first.getPath()));
        clip.findViewById(R.id.tv_choose).performClick();
        // tv_choose starts the chooser for a result. Robolectric only records the request, so the
        // chooser is built from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(clip).getNextStartedActivityForResult();
        ChooseVideoActivity chooser = start(ChooseVideoActivity.class, request.intent);
        pressSure(chooser);
        // The yes in the dialog makes the join. The chooser hands the joined file back with
        // RESULT_OK in the pinjiePath extra.
        yes();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        File joined = new File(result.getStringExtra("pinjiePath"));
        assertEquals(5000, TestMedia.durationMs(joined), 150);

        TestMedia.register(app, joined);
        // The joined file is registered before the result is fed back, so the clip screen's
        // confirm opens the save dialog at once, with no job to wait for.
        shadowOf(clip).receiveResult(request.intent, Activity.RESULT_OK, result);
        pressSure(clip);
        ((NewSaveDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_library).performClick();
        assertEquals(joined.getPath(), VideoDb.getInstance(app).searAll().get(0).getPath());

        // large.mp4 is 320x240, unlike the 160x120 first.mp4. Choosing it is expected to end in a
        // HintDialog, with no result and the chooser left open.
        TestMedia.addToLibrary(app, video("large.mp4", "testsrc=size=320x240:rate=25", 2), 2);
        chooser = start(ChooseVideoActivity.class, request.intent);
        // Newest first: the joined video that went to the album, then the large one.
        tapRow(chooser, 1);
        pressSure(chooser);
        yes();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void speedDoublesAndTheSaveDialogShowsRenamesAndAddsToTheAlbum() throws Exception {
        File source = video("speed.mp4", "testsrc=size=160x120:rate=25", 4);
        TestMedia.register(app, source);
        // Type 3 halves the playing time: a 4 s source becomes 2000 ms, give or take 150 ms.
        VideoClipActivity speed = start(VideoClipActivity.class, choose(3).putExtra("path", source.getPath()));
        pressSure(speed);
        Dialog save = awaitSaveDialog(app);
        File out = TestMedia.newest(new File(Constant.SCREEN_DEAL_ROOT));
        assertEquals(2000, TestMedia.durationMs(out), 150);
        // Each dialog field is its label prefix followed by the value. The values are the file
        // name without .mp4, the time as mm:ss, the size in MB with two decimals, the format,
        // width x height, the frame rate, and index 4 of TestMedia.probe as the bitrate.
        String name = out.getName().replace(".mp4", "");
        assertEquals("名称：" + name, text(save, R.id.tv_title));
        assertEquals("时长：00:02", text(save, R.id.tv_time));
        assertTrue(text(save, R.id.tv_size).matches("大小：\\d+\\.\\d\\dMB"));
        assertEquals("格式：mp4", text(save, R.id.tv_geshi));
        assertEquals("分辨率：160x120", text(save, R.id.tv_frnbianlv));
        assertEquals("帧率：25", text(save, R.id.tv_framerate));
        assertEquals("比特率：" + TestMedia.probe(out)[4], text(save, R.id.tv_bitrate));

        // The rename moves the file to SCREEN_DEAL_ROOT plus the new name and .mp4, and leaves
        // nothing at the old path.
        rename(save, "renamed");
        File renamed = new File(Constant.SCREEN_DEAL_ROOT + "renamed.mp4");
        assertTrue(renamed.exists());
        assertFalse(out.exists());
        // btn_library saves with getIsLibrary true. It also inserts the renamed path into the
        // media library, where it is the first row the query returns.
        save.findViewById(R.id.btn_library).performClick();
        SaveVideo saved = VideoDb.getInstance(app).searAll().get(0);
        assertEquals(renamed.getPath(), saved.getPath());
        assertTrue(saved.getIsLibrary());
        try (Cursor rows = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            rows.moveToFirst();
            assertEquals(renamed.getPath(), rows.getString(0));
        }
    }

    @Test
    public void saveDialogShowsAOneDigitFrameRateAndAMissingBitrateAndKeepsTheName() throws Exception {
        File source = video("slow.mp4", "testsrc=size=160x120:rate=5", 2);
        TestMedia.register(app, source);
        pressSure(start(VideoClipActivity.class, choose(1).putExtra("path", source.getPath())));
        awaitJobs();
        File out = TestMedia.newest(new File(Constant.SCREEN_DEAL_ROOT));
        // Index 4 of the probed info is set to -1 and registered again before idle. The dialog
        // shows this changed info rather than the file's real bitrate, and prints -1 as it is.
        long[] info = TestMedia.probe(out);
        info[4] = -1;
        TestMedia.register(app, out, info);
        idle();
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("帧率：5", text(save, R.id.tv_framerate));
        assertEquals("比特率：-1", text(save, R.id.tv_bitrate));
        // No rename ran, so the draft keeps the job's own output path.
        save.findViewById(R.id.btn_caogaoxaing).performClick();
        assertEquals(out.getPath(), VideoDb.getInstance(app).searAll().get(0).getPath());
    }

    @Test
    public void anEmptyRenameKeepsTheFileAndASecondRenameMovesItOn() throws Exception {
        File source = video("names.mp4", "testsrc=size=160x120", 2);
        TestMedia.register(app, source);
        pressSure(start(VideoClipActivity.class, choose(3).putExtra("path", source.getPath())));
        Dialog save = awaitSaveDialog(app);
        File out = TestMedia.newest(new File(Constant.SCREEN_DEAL_ROOT));
        String title = text(save, R.id.tv_title);
        // An empty name is ignored: the file stays where it was and the title is unchanged.
        rename(save, "");
        assertTrue(out.exists());
        assertEquals(title, text(save, R.id.tv_title));
        // The renames chain, each starting from the file the last one produced. Only second.mp4 is
        // saved and left on disk.
        rename(save, "first");
        rename(save, "second");
        save.findViewById(R.id.btn_caogaoxaing).performClick();
        File saved = new File(VideoDb.getInstance(app).searAll().get(0).getPath());
        assertEquals("second.mp4", saved.getName());
        assertTrue(saved.exists());
    }

    /**
     * iv_edit_title opens the name input, which becomes the latest dialog. The name is typed into
     * edit_input and tv_save applies it.
     */
    static void rename(Dialog save, String name) {
        save.findViewById(R.id.iv_edit_title).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_input)).setText(name);
        input.findViewById(R.id.tv_save).performClick();
    }

    /**
     * Throws if the id is not in the dialog or is not a TextView.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
