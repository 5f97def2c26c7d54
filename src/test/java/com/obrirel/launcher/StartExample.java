/*
 * A runnable walkthrough of the start rather than an assertion test. start() builds each activity
 * the app asks for, in turn, up to ten screens. After each one, settle runs the main looper until
 * either a new in-app activity is requested or the dialog state stays unchanged for two seconds.
 * show prints the visible texts and writes a PNG of the activity with its open dialogs drawn
 * centered on top. press looks for a labelled button in the shown dialogs first, then in the
 * activity. The running list of controllers persists across the loop, so that finished activities
 * are destroyed only once their successor is up.
 */
package com.obrirel.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrirel.device.DeviceGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import standin.ApiServer;

/**
 * The start, as Android would run it: starts the stand-in API server, launches the manifest's
 * launcher activity, follows each activity the app starts and lets the main looper run; an activity
 * that has finished is destroyed once the next one is up. It plays the host and the device only
 * (the GL surface hands in DeviceGL, the storage has 1 GB free); it taps nothing unless asked.
 * For each screen it prints the visible texts and saves target/start/NN-Name.png.
 * Run: mvn -B test -Dtest=StartExample   (add -Dstart.newApk=true for a server that offers a newer apk,
 * and -Dstart.press=Обновить to press, as the user, the buttons so labelled when they show, in order;
 * several labels go comma-separated)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land")
public class StartExample {
    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        // Boolean.getBoolean reads the system property and gives false when it is unset.
        server.setOfferNewApk(Boolean.getBoolean("start.newApk"));
        // The labels are copied into an ArrayList because List.of is immutable, and labels are
        // removed as they are used.
        List<String> presses = new ArrayList<>(List.of(System.getProperty("start.press", "").split(",")));
        // Drops empty entries, from an unset property or doubled commas, so that they never count
        // as labels.
        presses.removeIf(String::isEmpty);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Android creates the manifest's content providers before any activity.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            // Each provider class is loaded by name and created with its manifest ProviderInfo.
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            List<ActivityController<? extends Activity>> running = new ArrayList<>();
            // Ends when settle finds no further in-app activity, or after ten screens, which
            // bounds a run where the app keeps starting activities.
            for (int screen = 1; intent != null && screen <= 10; screen++) {
                running.add(Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
                // The newest activity. destroyFinished runs only after it is set up, so a finished
                // predecessor is destroyed after its successor is up.
                Activity activity = running.get(running.size() - 1).get();
                destroyFinished(running);
                // An activity that renders GL gets onSurfaceCreated with DeviceGL and a null
                // EGLConfig, since no real surface exists.
                if (activity instanceof GLSurfaceView.Renderer) {
                    ((GLSurfaceView.Renderer) activity).onSurfaceCreated(DeviceGL.create(), null);
                }
                // The next in-app intent, or null once the screen has stayed unchanged.
                intent = settle(app);
                show(screen, activity);
                // Presses are tried only while no activity was started. After each press the
                // looper settles again, and if the app is still on the same activity, the new
                // state is shown under the next screen number. A label with no matching button
                // makes press return false, which ends the walk.
                while (intent == null && !presses.isEmpty() && press(activity, presses.remove(0))) {
                    intent = settle(app);
                    if (intent == null) show(++screen, activity);
                }
            }
        } finally {
            // Stops the server in finally, so its port is freed even if a screen throws.
            server.stop();
        }
    }

    /** As Android does, takes each activity that has finished through pause, stop and destroy. */
    private static void destroyFinished(List<ActivityController<? extends Activity>> running) {
        // Uses an explicit iterator so that finished controllers can be removed during the loop.
        for (Iterator<ActivityController<? extends Activity>> it = running.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                // Goes through the lifecycle in Android's order, pause, then stop, then destroy.
                controller.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /** Runs the main looper until the app starts an activity or its screen stays the same for 2 s. */
    private static Intent settle(Application app) throws InterruptedException {
        // Starting from null makes the first snapshot always differ, which opens the first 2 s
        // window.
        String last = null;
        long stableSince = System.currentTimeMillis();
        // Each change of the snapshot restarts the window, so the wait has no upper bound while
        // the dialogs keep changing.
        while (System.currentTimeMillis() - stableSince < 2000) {
            // idleFor advances the looper's clock by 50 ms and runs the tasks that fall due.
            // Thread.sleep gives background threads, such as network calls, real time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent started = shadowOf(app).getNextStartedActivity();
            // Only an activity in this app's package counts. Other intents, such as a browser
            // view, are logged and the wait goes on.
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(app.getPackageName())) return started;
            if (started != null) System.out.println("  (outside the app: " + started + ")");
            // The snapshot is the latest dialog's identity plus its texts, once any dialog has
            // been shown; a new dialog or changed text resets the window.
            String now = String.valueOf(ShadowDialog.getLatestDialog()) + texts(ShadowDialog.getShownDialogs().isEmpty()
                    ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView());
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            }
        }
        return null;
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View decor = activity.getWindow().getDecorView();
        System.out.println("== Screen " + screen + ": " + name);
        System.out.println("  " + String.join(" | ", texts(decor)));
        // The bitmap is sized to the decor view, but at least 1×1, because createBitmap rejects a
        // zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list also holds dialogs that were later closed, so those are
            // skipped.
            if (!dialog.isShowing()) continue;
            View view = dialog.getWindow().getDecorView();
            System.out.println("  dialog: " + String.join(" | ", texts(view)));
            canvas.save();
            // Centers each dialog on the screen image. save and restore keep this offset from
            // applying to the next dialog.
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        // Two-digit screen number plus the activity's simple name; for example, screen 3 of
        // MainActivity becomes target/start/03-MainActivity.png.
        File file = new File(String.format("target/start/%02d-%s.png", screen, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    /** The user presses the shown button with this label, in a dialog or on the screen. */
    private static boolean press(Activity activity, String label) {
        // Dialog roots come before the activity, so a dialog's button wins over a same-labelled
        // button behind it.
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            View button = find(root, label);
            if (button != null) {
                System.out.println("  pressed: " + label);
                // Returns performClick's result, which is true only when the view had a click
                // listener to run.
                return button.performClick();
            }
        }
        System.out.println("  no button: " + label);
        return false;
    }

    private static View find(View view, String label) {
        // Searches depth-first, skips hidden subtrees and returns the first TextView whose whole
        // text equals the label, ignoring case.
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(label)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A null view gives an empty list; settle passes null when no dialog has been shown.
        if (view == null || !view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so that each text stays on its one printed line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
