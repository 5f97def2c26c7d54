/*
 * Helpers that the launcher tests call in order: clear the launcher singleton by reflection, start
 * ApiServer on its default port, copy the stub server tree, launch MainActivity and hand it a
 * GL10, then poll until a condition holds or a new dialog shows. The waits run the paused
 * Robolectric main looper between checks, so posted work and callbacks move on while the test
 * thread sleeps.
 */
package com.obrirel.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.obrirel.device.DeviceGL;
import com.obrirel.launcher.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.ApiServer;

/** What the launcher's tests share: a new process, the stand-in server, the start and the waits for it. */
final class LauncherTests {
    private LauncherTests() {
    }

    /** A new process starts with no launcher data in memory. */
    static void freshLauncher() throws Exception {
        set(Launcher.class, "Instance", null);
    }

    /**
     * Writes a static field by name, private or not; a class without that declared field throws
     * NoSuchFieldException, and the null receiver means only static fields can be set.
     */
    static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The stand-in server with the data of stubs/server. */
    static ApiServer serve() throws Exception {
        return serve(new File("stubs/server"));
    }

    /** The stand-in server on the port that the app's URL setting names; waits while another run on this machine holds it. */
    static ApiServer serve(File dir) throws Exception {
        // A bind failure is retried every 200 ms. The failure at index 600 (the 601st) is
        // rethrown, so the wait lasts about two minutes.
        for (int i = 0; ; i++) {
            try {
                return new ApiServer(dir, ApiServer.DEFAULT_PORT);
            } catch (BindException e) {
                if (i == 600) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** A copy of stubs/server in a new temporary directory. */
    static Path copyServer() throws Exception {
        return copy(Path.of("stubs/server"), Files.createTempDirectory("server"));
    }

    /** Copies the tree under from into to. */
    static Path copy(Path from, Path to) throws Exception {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // Resolving by the string form keeps this working when from and to lie on
                // different file systems. The walk lists a directory before its contents, so
                // parents are created before their files are copied.
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return to;
    }

    /** Launches the start and plays the device's part: the GL surface hands in its GL10. */
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric has no real GL surface, so onSurfaceCreated is called by hand with a null
        // config.
        main.onSurfaceCreated(DeviceGL.create(), null);
        return main;
    }

    /** The next dialog that the start shows and that waits for the user. */
    static Dialog waitForDialog() throws InterruptedException {
        // Keeping the dialog that is latest now means a dialog already on screen cannot satisfy
        // the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, LauncherTests::idle);
    }

    static void waitFor(BooleanSupplier condition, Runnable step) throws InterruptedException {
        // At most 1500 rounds of the step plus a 20 ms sleep, about 30 s. The condition is checked
        // once more after the loop, so success on the last round still passes and anything else
        // fails with timed out.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            step.run();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Runs every task queued on the paused main looper that is due now, without moving the clock
     * forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
