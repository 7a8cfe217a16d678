package com.valdavo.Videoproduction;

import android.app.Application;

import com.valdavo.Videoproduction.ad.util.Constants;
import com.valdavo.Videoproduction.ad.util.SharedPreUtils;
import com.valdavo.Videoproduction.db.VideoDb;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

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
        Constants.AD_JRTT_OFF = false;
        Constants.AD_Tencent_OFF = false;
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs what the main thread has queued. */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until a background job has posted to the main thread, then runs what it posted.
     */
    protected static void awaitMain() throws InterruptedException {
        for (int i = 0; i < 600 && ShadowLooper.shadowMainLooper().isIdle(); i++) {
            Thread.sleep(50);
        }
        idle();
    }
}
