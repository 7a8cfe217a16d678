/*
 * Robolectric tests of the settings tab, the feedback screen and the short-video list. The
 * settings tab is reached through MainTest.agreedMain and a click on rbt_setting, and then the
 * view of its ThreeFragment supplies the rows. The feedback screen is driven through its edit
 * texts, its counter and its commit button. The short-video list is fed by TestMedia.addToLibrary,
 * which registers each file with the media shadows and inserts a media-library row.
 */
package com.valdavo.Videoproduction;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdavo.Videoproduction.ad.activity.IssueHelpActivity;
import com.valdavo.Videoproduction.ad.activity.yinsiActivity;
import com.valdavo.Videoproduction.ui.activity.MainActivity;
import com.valdavo.Videoproduction.ui.activity.ShootVideoActivity;
import com.valdavo.Videoproduction.ui.fragment.ThreeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MoreTest extends AppTestBase {

    @Test
    public void moreRowsOpenTheirScreens() {
        MainActivity main = MainTest.agreedMain();
        main.findViewById(R.id.rbt_setting).performClick();
        View page = null;
        // The fragment manager lists the fragment of every tab; only the view of ThreeFragment
        // holds the rows below.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ThreeFragment) {
                page = fragment.getView();
            }
        }
        int[] rows = {R.id.ll_feedback, R.id.ll_user_agreement, R.id.ll_privacy, R.id.ll_short_video};
        Class<?>[] screens = {IssueHelpActivity.class, yinsiActivity.class, yinsiActivity.class, ShootVideoActivity.class};
        // These are the expected flg extras per row. getIntExtra defaults to 0, so a 0 also passes
        // when a row sends no flg, while the two yinsiActivity rows must send 2 and 1.
        int[] flags = {0, 2, 1, 0};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes started intents in order, so the intent for each row is
            // read right after its click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(flags[i], next.getIntExtra("flg", 0));
        }
    }

    @Test
    public void feedbackCountsRefusesEmptyAndClearsOnCommit() {
        IssueHelpActivity help = Robolectric.buildActivity(IssueHelpActivity.class).setup().get();
        EditText suggestion = help.findViewById(R.id.et_input_suggestion);
        EditText contact = help.findViewById(R.id.et_input_contact);
        TextView count = help.findViewById(R.id.tv_count);
        help.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        idle();

        // Five characters give 5/150.
        suggestion.setText("剪辑很好用");
        assertEquals("5/150", count.getText().toString());
        // This builds 151 'a' characters, one past the limit: a toast is shown and the counter
        // keeps 5/150.
        suggestion.setText(new String(new char[151]).replace('\0', 'a'));
        assertEquals("150字以内", ShadowToast.getTextOfLatestToast());
        assertEquals("5/150", count.getText().toString());

        contact.setText("a@b.c");
        // With a contact filled in, the commit succeeds and resets both fields and the counter to
        // 0/150.
        help.findViewById(R.id.btn_commit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", suggestion.getText().toString());
        assertEquals("", contact.getText().toString());
        assertEquals("0/150", count.getText().toString());
    }

    @Test
    public void shortVideosListsThoseOfAMinuteOrLess() {
        // Two library rows are added, 30 s at time 1 and 90 s at time 2; only the 30 s one may be
        // listed, with its duration shown as 00:30.
        TestMedia.addToLibrary(app, EditTest.video("short.mp4", "testsrc=size=160x120:rate=5", 30), 1);
        TestMedia.addToLibrary(app, EditTest.video("long.mp4", "testsrc=size=160x120:rate=5", 90), 2);
        ShootVideoActivity shoot = Robolectric.buildActivity(ShootVideoActivity.class).setup().get();
        RecyclerView list = shoot.findViewById(R.id.recycler_ShootVideo);
        // RecyclerView makes its child rows only during layout, so without measure and layout
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("short.mp4", ((TextView) row.findViewById(R.id.tv_videoName)).getText().toString());
        assertEquals("00:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }
}
