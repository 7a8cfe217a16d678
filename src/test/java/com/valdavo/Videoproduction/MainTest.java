/*
 * Robolectric tests that drive MainActivity through its tabs, the back-key exit, the policy
 * dialog, an EventBus page switch and video recording. Each test checks its results through views,
 * shadow toasts, dialogs and started intents. agreedMain stores IS_FIRST_START as true before it
 * builds the activity; most tests here and in MoreTest start from it, while
 * policyDialogShowsUntilAgreed builds without that write and expects a UserPolicyDialog. The two
 * record tests differ only in whether CAMERA and RECORD_AUDIO are granted before the click.
 */
package com.valdavo.Videoproduction;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.valdavo.Videoproduction.ad.util.Constants;
import com.valdavo.Videoproduction.ad.util.SharedPreUtils;
import com.valdavo.Videoproduction.event.VideoListEvent;
import com.valdavo.Videoproduction.event.ViewPagerEvent;
import com.valdavo.Videoproduction.ui.activity.MainActivity;
import com.valdavo.Videoproduction.ui.dialog.ExitDialog;
import com.valdavo.Videoproduction.ui.dialog.UserPolicyDialog;
import com.valdavo.Videoproduction.ui.view.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {

    /**
     * The preference is written before buildActivity because setup() runs onCreate through
     * onResume, so the activity reads the flag during setup and a later write would come too late.
     */
    static MainActivity agreedMain() {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void radioButtonsTurnPagesAndBackTwiceExits() {
        MainActivity main = agreedMain();
        NoScrollViewPager pager = main.findViewById(R.id.tab_vp);
        int[] buttons = {R.id.rbt_clip, R.id.rbt_bianshen, R.id.rbt_library, R.id.rbt_setting};
        // Pages are visited from 3 down to 0, with buttons indexed by page: rbt_setting gives 3,
        // rbt_library 2, rbt_bianshen 1 and rbt_clip 0, and each step checks that one click moved
        // the pager there.
        for (int page = 3; page >= 0; page--) {
            main.findViewById(buttons[page]).performClick();
            idle();
            assertEquals(page, pager.getCurrentItem());
        }
        // A move event must not be consumed, so the pager cannot be swiped between pages.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0)));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the toast; the second, sent at once,
        // opens an ExitDialog whose yes button finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void policyDialogShowsUntilAgreed() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserPolicyDialog);
    }

    @Test
    public void viewPagerEventTurnsToLibraryUntilTheScreenIsGone() {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The check follows post with no idle, so the page switch must happen inside post itself,
        // as EventBus does for posting-thread and main-thread subscribers when the post comes from
        // the main thread.
        EventBus.getDefault().post(new ViewPagerEvent());
        assertEquals(2, ((NoScrollViewPager) main.findViewById(R.id.tab_vp)).getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rbt_library)).isChecked());
        // After destroy no subscriber for either event may remain, so the activity must unregister
        // from the default bus by then.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(ViewPagerEvent.class));
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(VideoListEvent.class));
    }

    @Test
    public void recordCapturesOnceAllowed() {
        MainActivity main = agreedMain();
        // Granting both permissions first lets the click go straight to the capture intent;
        // recordRefusedForGoodOffersSettings clicks without them and gets a dialog instead.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.rbt_record).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // An OK result with an empty Intent is enough to produce the saved toast.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals("已为您保存至相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordRefusedForGoodOffersSettings() {
        MainActivity main = agreedMain();
        main.findViewById(R.id.rbt_record).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of that dialog must start the application-details settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
