/*
 * Gson-mapped entry for one game file, and validate() decides whether the entry is usable at all.
 * The enum says how strictly an existing file is compared. The size, load_size and hash fields
 * carry what that comparison and the download use.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;
import com.obrirel.common.GPUInfo;
import com.obrirel.common.utils.MyTextUtils;

/**
 * One game file of the update list. size and hash (CRC32, as MyFileUtils.getCRC32Checksum writes
 * it) describe the game file; load_size is what is downloaded: the file, or the file zipped when
 * archive (a suffix such as ".zip") is set. A missing texture means every GPU.
 */
public class FileModel {
    public enum FileUpdateType {
        /** Updated only when the game file is missing. */
        exists,
        /** Also updated when its size (or, on repair, its CRC32) differs. */
        strong
    }

    @SerializedName("name") public String name;
    @SerializedName("path") public String path;
    @SerializedName("version") public int version;
    @SerializedName("update_type") public FileUpdateType update_type;
    @SerializedName("texture") public GPUInfo.TextureType texture;
    @SerializedName("archive") public String archive;
    @SerializedName("size") public long size;
    @SerializedName("load_size") public long load_size;
    @SerializedName("hash") public String hash;

    /**
     * Gson leaves an unknown update_type null, which fails here. FileInfo needs name, archive and
     * hash non-null as well.
     */
    public boolean validate() {
        // Zero is allowed for version, size and load_size, and archive and hash pass when empty;
        // only negatives and nulls fail. A file without an archive suffix therefore needs an empty
        // string, not a missing key. texture is not checked here.
        return name != null
                && !MyTextUtils.isNullOrWhiteSpace(path)
                && version >= 0
                && update_type != null
                && archive != null
                && size >= 0
                && load_size >= 0
                && hash != null;
    }
}
