/*
 * Robolectric tests for the common helpers: storage paths and analytics events at startup,
 * SharedPrefs JSON storage, zip extraction, ini reading, GPU texture detection and string
 * formatting. Each test runs against the application that Robolectric starts, so whatever the app
 * does at startup has already happened when a test begins. detect() feeds GPUInfo a fake GL10 and
 * waits on the main looper for its answer, and writeZip() builds one-entry archives. GPUInfo is
 * reached through get(), so its detected state carries over from one detect() call to the next.
 */
package com.obrirel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.obrirel.common.utils.MyIniUtils;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.common.utils.MyZipUtils;

import io.appmetrica.analytics.AppMetrica;

import org.ini4j.Wini;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    /**
     * The application Robolectric created for this test; the storage and prefs paths are resolved
     * against it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Public and static so that SharedPrefs can build it and read it back; the fields cover one
     * string and one int.
     */
    public static class Model {
        String name;
        int value;
    }

    @Test
    public void appStartInitialisesStorageLogsAndAnalytics() {
        // Nothing in the test sets up Storage, so these checks pass only if app startup
        // initialises it and creates the logcat file.
        assertTrue(Storage.isInitialized());
        File documents = context.getExternalFilesDir("documents");
        assertEquals(new File(documents, "logs/samp_log.txt"), Storage.getClientLogFile());
        assertEquals(new File(documents, "logs/logcat.txt"), Storage.getLogCatFile());
        assertTrue("logcat file is made at start", Storage.getLogCatFile().isFile());
        assertEquals(new File(context.getExternalFilesDir(null), "game/samp/samp_settings.ini"),
                Storage.getClientSettingsFile());

        // Each reported event is a string of its name followed by its attributes, so the checks
        // match on the name prefix.
        List<String> events = AppMetrica.getReportedEvents();
        assertTrue(events.stream().anyMatch(e -> e.startsWith("app_launch {")));
        assertTrue(events.stream().anyMatch(e -> e.startsWith("first_launch {")));
    }

    @Test
    public void sharedPrefsRoundTripObjectsAndLists() {
        SharedPrefs prefs = SharedPrefs.get(context, "test");
        Model model = new Model();
        model.name = "a";
        model.value = 7;
        prefs.setObject("m", model);
        Model read = prefs.getObject("m", Model.class);
        assertEquals("a", read.name);
        assertEquals(7, read.value);

        prefs.setObject("l", new ArrayList<>(Arrays.asList(model, model)));
        List<Model> list = prefs.getList("l", Model.class);
        assertEquals(2, list.size());
        // The removal works, so getList returns a modifiable list.
        list.remove(0);
        assertEquals(1, list.size());

        // Malformed JSON gives null rather than an exception.
        prefs.setString("bad", "{not json");
        assertNull(prefs.getObject("bad", Model.class));
    }

    @Test
    public void unzipExtractsAndRefusesEscapingEntries() throws IOException {
        File dir = Files.createTempDirectory("zip").toFile();
        File zip = new File(dir, "a.zip");
        writeZip(zip, "sub/file.txt", "hello");
        File out = new File(dir, "out");
        MyZipUtils.unzip(zip, out);
        assertEquals("hello", new String(Files.readAllBytes(new File(out, "sub/file.txt").toPath()), StandardCharsets.UTF_8));

        File evil = new File(dir, "evil.zip");
        // An entry name with ".." points outside the target folder; unzip must throw and write
        // nothing there.
        writeZip(evil, "../escaped.txt", "x");
        assertThrows(IOException.class, () -> MyZipUtils.unzip(evil, new File(dir, "out2")));
        assertFalse(new File(dir, "escaped.txt").exists());
    }

    @Test
    public void iniValuesAreReadAndMissingKeysThrow() throws IOException {
        Wini wini = new Wini(new StringReader("[game]\nfps_limit=90\ndisplay_fps=true\n[gui]\ntimestamp=yes\n"));
        assertEquals(90, MyIniUtils.getIniInt(wini, "game", "fps_limit"));
        assertTrue(MyIniUtils.getIniBool(wini, "game", "display_fps"));
        // "yes" does not read as true.
        assertFalse(MyIniUtils.getIniBool(wini, "gui", "timestamp"));
        // A missing key throws rather than returning a default.
        assertThrows(NullPointerException.class, () -> MyIniUtils.getIniInt(wini, "gui", "pagesize"));
    }

    @Test
    public void textureTypeFollowsGlExtensionsAndRendererFix() {
        // With both pvrtc and s3tc listed, pvr wins.
        assertEquals(GPUInfo.TextureType.pvr, detect("GL_IMG_texture_compression_pvrtc GL_EXT_texture_compression_s3tc", "Mali"));
        assertEquals(GPUInfo.TextureType.dxt, detect("GL_EXT_texture_compression_s3tc", "Adreno"));
        assertEquals(GPUInfo.TextureType.etc, detect("GL_OES_compressed_ETC1_RGB8_texture", "Mali-G52"));
        // isForced reflects the last detection, here the Mali-G52 one, so the order of these calls
        // matters.
        assertFalse(GPUInfo.get().isForced());

        // This renderer forces dxt even though it lists pvrtc, and a forced type also overrides a
        // desired type set afterwards.
        assertEquals(GPUInfo.TextureType.dxt, detect("GL_IMG_texture_compression_pvrtc", "PowerVR Rogue GE8320"));
        assertTrue(GPUInfo.get().isForced());
        GPUInfo.get().setDesiredTexType(GPUInfo.TextureType.etc);
        assertEquals(GPUInfo.TextureType.dxt, GPUInfo.get().getTexType());
    }

    @Test
    public void formatStringLeavesTextWithoutArgs() {
        // Without arguments the text comes back as is, so a lone "%" is not read as a format sign.
        assertEquals("100% ready", MyTextUtils.formatString("100% ready"));
        assertEquals("3 of 5", MyTextUtils.formatString("%d of %d", 3, 5));
    }

    private GPUInfo.TextureType detect(String extensions, String renderer) {
        // A proxy that answers only glGetString: extensions and renderer get the given strings,
        // any other name gets "test", and every other method returns null.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("glGetString")) return null;
                    int name = (Integer) args[0];
                    return name == GL10.GL_EXTENSIONS ? extensions : name == GL10.GL_RENDERER ? renderer : "test";
                });
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // A one-slot array, so the callback lambda can store the result.
        GPUInfo.TextureType[] result = new GPUInfo.TextureType[1];
        GPUInfo.get().detectTexType(activity, gl, type -> result[0] = type);
        // Runs what is queued on the main looper, so a callback posted there has set the result
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    /**
     * Writes a zip with a single entry under the given name exactly as passed, including a ".."
     * path.
     */
    private static void writeZip(File zip, String name, String text) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(name));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
    }
}
