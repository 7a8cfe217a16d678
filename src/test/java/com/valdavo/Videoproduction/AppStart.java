/*
 * Drives the launch flow in Robolectric and prints what each screen shows instead of asserting.
 * Any step that finds no dialog, view or started activity fails with an exception. Screens are
 * chained by follow, which turns each activity's next started intent into a new running activity.
 * texts walks a view tree and collects the visible TextView text.
 */
package com.valdavo.Videoproduction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavo.Videoproduction.ui.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: runs LauncherActivity under Robolectric as a user would on a first run
 * (agree, allow, through the guide) and on a second run, printing each screen reached and its
 * visible texts. Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("== First run");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        print(launcher);
        // press always works on the latest dialog, so this second press reaches a dialog the first
        // one opened, if any, with the same agree id.
        press(R.id.tv_dialog_agree);
        press(R.id.tv_dialog_agree);
        // Robolectric records the permission request without answering it, so the result callback
        // below is called by hand with the recorded code.
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        System.out.println("The system grants " + String.join(", ", request.requestedPermissions));
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Activity guide = follow(launcher);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // follow already printed page 0, so the walk starts at page 1; false skips the smooth
        // scroll and puts the page in place at once.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            print(guide);
        }
        System.out.println("Tap on the last page");
        // pageInView lets the main looper run for 100ms, then picks the page whose left edge
        // equals the scroll offset.
        pageInView(pager).performClick();
        follow(guide);

        System.out.println("== Second run");
        // On the second run a new launcher is expected to start another activity at once, and
        // follow prints it.
        follow(Robolectric.buildActivity(LauncherActivity.class).setup().get());
    }

    private static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue; if nothing was
        // started it returns null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The intent is passed to the builder so the new activity sees its extras.
        Activity activity = Robolectric.buildActivity(classOf(next), next).setup().get();
        print(activity);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void press(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Press \"" + ((TextView) dialog.findViewById(id)).getText() + "\"");
        dialog.findViewById(id).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != dialog && shown.isShowing()) {
            System.out.println("Dialog " + shown.getClass().getSimpleName() + ": " + texts(shown.getWindow().getDecorView()));
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == null) {
            System.out.println("Dialog " + dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView()));
        }
    }

    private static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // For example, a visible TextView reading OK adds "[OK] " with a trailing space; hidden
        // subtrees add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Of a pager's pages, only the one in view.
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    out.append(texts(child));
                }
            }
        }
        return out.toString();
    }
}
