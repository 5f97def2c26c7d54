/*
 * Checks which game files Updater offers to download. setUp builds the config from
 * stubs/server/config.json with APK version 566 and a loopback host, then initialises Updater.
 * Each test turns FileModel entries into UpdateData through offer() and compares the paths Updater
 * lists. tearDown resets GPUInfo's texture type and Updater, so one test's state does not reach
 * the next.
 */
package com.obrirel.launcher.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.obrirel.common.GPUInfo;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.Storage;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.data.ConfigData;
import com.obrirel.launcher.data.FileData;
import com.obrirel.launcher.data.UpdateData;
import com.obrirel.launcher.network.models.ConfigModel;
import com.obrirel.launcher.network.models.FileModel;
import com.obrirel.launcher.network.models.UpdateModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
public class UpdaterRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Before
    public void setUp() throws Exception {
        String config = Files.readString(Path.of("stubs/server/config.json")).replace("${apk_version}", "566")
                .replace("${apk_str}", "-").replace("${host}", "http://127.0.0.1:9");
        Launcher.getInstance().setConfig(ConfigData.parseFromModel(context, gson.fromJson(config, ConfigModel.class), false));
        Updater.get().init(context);
    }

    @After
    public void tearDown() {
        GPUInfo.get().setDesiredTexType(null, GPUInfo.TextureType.unknown);
        Updater.get().reset();
    }

    @Test
    public void onlyMissingOrChangedFilesForThisGpuAreOffered() throws Exception {
        // With DXT chosen, the file tagged etc is left out and the one tagged dxt is kept.
        GPUInfo.get().setDesiredTexType(null, GPUInfo.TextureType.dxt);
        write(Storage.getGameFile("d/exists"), "old");
        write(Storage.getGameFile("d/short"), "abc");
        write(Storage.getGameFile("d/same_size"), "abd");
        FileModel sameSize = model("d/same_size", "strong", null, "abc");
        List<String> offered = offer(model("d/exists", "exists", null, "new"), model("d/short", "strong", null, "abcd"),
                sameSize, model("d/missing", "exists", null, "x"), model("d/for_dxt", "exists", "dxt", "x"),
                model("d/for_etc", "exists", "etc", "x"));
        // Trace: d/exists and d/same_size are on disk at the expected 3 bytes and are not offered;
        // d/short has 3 bytes where 4 are expected; d/missing is absent; d/for_etc is for another
        // GPU. The result comes in path order, not input order.
        assertEquals(List.of("d/for_dxt", "d/missing", "d/short"), offered);

        // The start compares sizes only; the CRC32 check (repair) finds the changed content.
        FileInfo info = FileInfo.fromFileData(FileData.parseFromModel(sameSize));
        // The disk holds abd while the expected CRC32 is that of abc; both are three bytes, so
        // only the check with true sees the change.
        assertFalse(info.needToBeUpdated(false));
        assertTrue(info.needToBeUpdated(true));
    }

    @Test
    public void partialDownloadIsKeptOnlyWhileItsSavedRecordMatches() throws Exception {
        File part = Storage.getDownload("d/big");
        // Offering d/big leaves a saved record under its path in Data.PREFS_FILE, which the last
        // step edits.
        offer(model("d/big", "strong", null, "content"));
        write(part, "cont");
        // With the same model again, the 4-byte partial of a 7-byte file survives.
        offer(model("d/big", "strong", null, "content"));
        assertTrue(part.isFile());

        FileModel changed = model("d/big", "strong", null, "content");
        changed.version = 2;
        // Version 2 no longer matches the saved record, so the partial is deleted.
        offer(changed);
        assertFalse(part.exists());

        SharedPrefs prefs = SharedPrefs.get(context, Data.PREFS_FILE);
        // Swapping in an update type that does not exist makes the saved record unreadable.
        prefs.setString("d/big", prefs.getString("d/big").replace("\"strong\"", "\"no_such_type\""));
        write(part, "cont");
        assertEquals("a record that no longer reads is dropped", List.of("d/big"), offer(changed));
        assertFalse(part.exists());
    }

    /**
     * Returns an empty list both when updateData returns false and when nothing needs fetching.
     */
    private List<String> offer(FileModel... files) {
        UpdateModel model = new UpdateModel();
        model.update_version = UpdateData.UPDATE_VERSION;
        model.files = List.of(files);
        List<String> paths = new ArrayList<>();
        if (Updater.get().updateData(UpdateData.parseFromModel(context, model, false))) {
            for (FileInfo info : Updater.get().getFiles()) paths.add(info.getPath());
        }
        return paths;
    }

    /**
     * Builds a version-1 entry whose size, load_size and hash all come from content. The hash is
     * the CRC32 in upper-case hex, and length() counts chars, which equal bytes for the ASCII text
     * used here.
     */
    private static FileModel model(String path, String type, String texture, String content) {
        CRC32 crc = new CRC32();
        crc.update(content.getBytes());
        FileModel model = new FileModel();
        model.name = path;
        model.path = path;
        model.version = 1;
        // valueOf throws on an unknown name, so only real update types can be passed here.
        model.update_type = FileModel.FileUpdateType.valueOf(type);
        model.texture = texture == null ? null : GPUInfo.TextureType.valueOf(texture);
        model.archive = "";
        model.size = model.load_size = content.length();
        model.hash = Long.toHexString(crc.getValue()).toUpperCase();
        return model;
    }

    private static void write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content);
    }
}
