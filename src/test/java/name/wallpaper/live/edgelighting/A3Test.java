package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A28 (issue 13): the app-open ad when the app comes back to the foreground, through the process lifecycle that
 * the manifest's startup provider starts. ProcessLifecycleOwner and androidx.startup keep the first app they
 * see, so this class runs in a JVM of its own (pom.xml, execution process-lifecycle).
 */
@RunWith(RobolectricTestRunner.class)
public class A3Test {

    @Test
    public void appOpenAdShowsOnEachReturnUntilTheSessionCap() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        MobileAds.setFillForTest(true);
        Activity home = C1Test.home();
        assertEquals(MainActivity.class, home.getClass());
        Lifecycle process = ProcessLifecycleOwner.get().getLifecycle();
        assertEquals(Lifecycle.State.RESUMED, process.getCurrentState());

        // The first run skips the splash's load: the first return finds no ad and loads one.
        backAndForth(process);
        assertFalse(app.adManager.isShowing);
        idle();
        assertTrue(app.adManager.isAdAvailable());

        // Each later return shows it on home and loads the next, until app_open_per_session (3) loads.
        int shown = 0;
        for (int i = 0; i < 4; i++) {
            backAndForth(process);
            if (app.adManager.isShowing) {
                shown++;
                assertSame(home, app.foregroundActivity);
            }
            idle();
            assertFalse(app.adManager.isShowing);
        }
        assertEquals(3, shown);
        assertFalse(app.adManager.isAdAvailable());
    }

    /** The app goes to the background and comes back to the screen it was on. */
    private static void backAndForth(Lifecycle process) {
        ActivityController<? extends Activity> shown = Launcher.controller;
        Launcher.background();
        assertEquals(Lifecycle.State.CREATED, process.getCurrentState());
        Launcher.controller = shown.restart().resume();
        assertEquals(Lifecycle.State.RESUMED, process.getCurrentState());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
