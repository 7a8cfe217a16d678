/*
 * Drives LauncherActivity's first-run path with Robolectric: a policy dialog, a second dialog
 * before the permission request, then GuidePageActivity, or MainActivity straight away. Two
 * SharedPreUtils flags, Constants.IS_FIRST_START and Constants.isGuide, decide the path, and tests
 * set them beforehand to skip steps. Ending the guide is enough for a new launcher to go straight
 * to MainActivity. yinsiActivity is checked on its own, with its flg extra choosing which text
 * view gets its asset text.
 */
package com.valdavo.Videoproduction;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valdavo.Videoproduction.ad.activity.yinsiActivity;
import com.valdavo.Videoproduction.ad.util.Constants;
import com.valdavo.Videoproduction.ad.util.SharedPreUtils;
import com.valdavo.Videoproduction.ui.activity.GuidePageActivity;
import com.valdavo.Videoproduction.ui.activity.LauncherActivity;
import com.valdavo.Videoproduction.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstStartAgreesAsksPermissionsThenShowsGuide() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agree).performClick();
        // Agreeing in the first dialog stores IS_FIRST_START as true before anything else happens.
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false));

        // The second dialog's agree requests phone state and storage, in that order.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agree).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // The result is fed in by hand with one grant and one denial. The launcher still goes on
        // to the guide, so a partial grant does not hold it back.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(GuidePageActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void refusingPermissionsStillGoesOn() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agree).performClick();
        // The second dialog's disagree skips the request and still goes on to the guide.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_disagree).performClick();
        assertEquals(GuidePageActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyLinksOpenTheAgreementTexts() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        // tv_yonghu opens yinsiActivity with flg 2 and tv_yinsi opens it with flg 1. The policy
        // dialog stays up, so the user comes back to it.
        policy.findViewById(R.id.tv_yonghu).performClick();
        Intent user = shadowOf(launcher).getNextStartedActivity();
        policy.findViewById(R.id.tv_yinsi).performClick();
        Intent privacy = shadowOf(launcher).getNextStartedActivity();
        assertEquals(yinsiActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(2, user.getIntExtra("flg", 0));
        assertEquals(1, privacy.getIntExtra("flg", 0));
        assertTrue(policy.isShowing());
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // With both flags set, the launcher shows no dialog and skips the guide.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        SharedPreUtils.getInstance().putBoolean(Constants.isGuide, true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementTextsShowTheirAsset() {
        // flg 1 fills tv_yinsi and hides tv_yonghu, while flg 2 does the reverse. The title extra
        // goes to tv_yinsi_title, and each text begins with its heading line.
        Intent privacy = new Intent(app, yinsiActivity.class).putExtra("title", "隐私声明").putExtra("flg", 1);
        yinsiActivity screen = Robolectric.buildActivity(yinsiActivity.class, privacy).setup().get();
        assertEquals("隐私声明", text(screen, R.id.tv_yinsi_title));
        assertTrue(text(screen, R.id.tv_yinsi).startsWith("隐私声明\n"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_yonghu).getVisibility());

        Intent user = new Intent(app, yinsiActivity.class).putExtra("flg", 2);
        screen = Robolectric.buildActivity(yinsiActivity.class, user).setup().get();
        assertTrue(text(screen, R.id.tv_yonghu).startsWith("用户协议\n"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_yinsi).getVisibility());
    }

    @Test
    public void guideEndsInMainAndIsNotShownAgain() {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        // Only IS_FIRST_START is set here, so the later launcher's jump to MainActivity shows the
        // guide left its own mark.
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Without smooth scrolling, the last page (index 2) is current at once, and a click on it
        // ends the guide.
        pager.setCurrentItem(2, false);
        pageInView(pager).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
