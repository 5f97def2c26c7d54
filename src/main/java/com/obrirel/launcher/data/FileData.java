/*
 * Holds one downloadable file entry built from a validated FileModel: path, version, update type,
 * texture type, optional archive name, sizes and hash. parseFromModel returns null on a null or
 * invalid model. getLoadPath picks the plain path or the path plus archive, and getUrl places that
 * under the config host in a folder named by the file version.
 */
package com.obrirel.launcher.data;

import com.obrirel.common.GPUInfo;
import com.obrirel.common.Logger;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.network.models.FileModel;

import java.util.Locale;
import java.util.Objects;

public class FileData {
    private final String mName;
    private final String mPath;
    private final int mVersion;

    private final FileModel.FileUpdateType mUpdateType;

    private final GPUInfo.TextureType mTexture;
    private final String mArchive;
    private final long mSize;
    private final long mLoadSize;
    private final String mHash;

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    public int getVersion() {
        return mVersion;
    }

    public FileModel.FileUpdateType getUpdateType() {
        return mUpdateType;
    }

    public GPUInfo.TextureType getTextureType() {
        return mTexture;
    }

    public String getArchive() {
        return mArchive;
    }

    public boolean isArchive() {
        return !MyTextUtils.isNullOrWhiteSpace(mArchive);
    }

    public long getSize() {
        return mSize;
    }

    public long getLoadSize() {
        return mLoadSize;
    }

    public String getHash() {
        return mHash;
    }

    public static FileData parseFromModel(FileModel model) {
        if (model != null && model.validate()) {
            return new FileData(model);
        }

        Logger.error("Error: FileData::parseFromModel: Failed to validate model!");

        return null;
    }

    private FileData(FileModel model) {
        mName = model.name;
        mPath = model.path;
        mVersion = model.version;
        mUpdateType = model.update_type;

        // A missing texture type falls back to unknown, so getTextureType never returns null.
        mTexture = (model.texture != null) ? model.texture : GPUInfo.TextureType.unknown;

        mArchive = model.archive;
        mSize = model.size;
        mLoadSize = model.load_size;
        mHash = model.hash;
    }

    public String getLoadPath() {
        if (MyTextUtils.isNullOrWhiteSpace(mArchive)) {
            return mPath;
        }

        // The archive name is appended with no separator; e.g. path "a/" and archive "b.zip" give
        // "a/b.zip".
        return mPath + mArchive;
    }

    public String getUrl() {
        ConfigData config = Objects.requireNonNull(Launcher.getInstance().getConfig());
        // Locale.US keeps the version digits ASCII; e.g. version 3 and load path x.bin give
        // host/files/3/x.bin. Throws NullPointerException if no config is loaded.
        return String.format(Locale.US, "%s/files/%d/%s", config.getUrls().getUrlHost(), mVersion, getLoadPath());
    }
}
