package com.valdavo.Videoproduction;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valdavo.Videoproduction.ad.util.Constants;
import com.valdavo.Videoproduction.ad.util.SharedPreUtils;
import com.valdavo.Videoproduction.db.VideoDb;
import com.valdavo.Videoproduction.ui.util.Constant;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Runs each test on a fresh app: the singletons that outlive an Application are cleared, and
 * the device's media library is an empty FakeMediaStore.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void freshApp() throws Exception {
        clear(EventBus.class, "defaultInstance");
        clear(VideoDb.class, "instance");
        clear(SharedPreUtils.class, "instance");
        // ButterKnife takes clicks again once the main thread ran; a former test's thread is gone.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Constants.AD_JRTT_OFF = false;
        Constants.AD_Tencent_OFF = false;
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // The card's folder is fixed once per run; each test starts with it empty.
        TestMedia.run("rm", "-rf", Constant.sdCardPath);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The page of the pager that is in view. */
    protected static View pageInView(ViewPager pager) {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    /** Runs what the main thread has queued. */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until the app's background jobs have ended; idle() then runs what they posted.
     */
    protected static void awaitJobs() throws InterruptedException {
        Thread.sleep(100);
        for (int i = 0; i < 1200 && appThreadRuns(); i++) {
            Thread.sleep(50);
        }
    }

    private static boolean appThreadRuns() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (thread != Thread.currentThread() && frame.getClassName().startsWith("com.valdavo.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
