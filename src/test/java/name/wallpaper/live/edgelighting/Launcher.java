package name.wallpaper.live.edgelighting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the app in its host, Robolectric: sends the manifest's MAIN/LAUNCHER intent, follows the app from
 * screen to screen until it settles, prints that activity and its visible texts, and saves a screenshot to
 * target/start-screen.png. -Dtaps=continue1,next taps those view ids, one each time the app settles.
 * Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    /** The controller of the last activity the app opened, to take it through its lifecycle. */
    public static ActivityController<? extends Activity> controller;

    /**
     * Creates the manifest's providers, as Android does when the process starts (Robolectric creates one only
     * when its authority is asked for; androidx.startup's starts ProcessLifecycleOwner), then sends the
     * launcher intent and returns the activity the app settles on.
     */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        controller = null;
        forgetEarlierApps(app);
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(start(intent));
    }

    /**
     * A new process holds one app; in this JVM the process lifecycle outlives each test's app, so the apps of
     * earlier tests stop observing it.
     */
    private static void forgetEarlierApps(Application app) throws ReflectiveOperationException {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Field observers = LifecycleRegistry.class.getDeclaredField("observerMap");
        observers.setAccessible(true);
        List<Object> earlier = new ArrayList<>();
        for (Map.Entry<?, ?> entry : (Iterable<Map.Entry<?, ?>>) observers.get(process)) {
            if (entry.getKey() instanceof Application && entry.getKey() != app) earlier.add(entry.getKey());
        }
        for (Object observer : earlier) process.removeObserver((LifecycleObserver) observer);
    }

    /** Opens the activity the intent names; the one it covers is paused, then stopped, and destroyed if finishing. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = controller;
        if (previous != null) previous.pause();
        controller = Robolectric.buildActivity(type, intent).setup();
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) previous.destroy();
        }
        return controller.get();
    }

    /** Runs the main looper (timers included) and opens each activity the current one starts. */
    public static Activity follow(Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int quiet = 0; quiet < 30; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                current = start(next);
                quiet = 0;
            } else {
                Thread.sleep(30);
            }
        }
        return current;
    }

    /**
     * Takes the app to the background, as the Home key does. A test that launched the app calls it at its end:
     * the process lifecycle outlives the test in this JVM and would report later tests' apps as started.
     */
    public static void background() {
        if (controller != null) controller.pause().stop();
        controller = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            activity = follow(activity);
        }
        View decor = activity.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        texts(decor, shown);
        System.out.println("Settled on: " + activity.getClass().getName());
        System.out.println("Visible texts: " + shown);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
