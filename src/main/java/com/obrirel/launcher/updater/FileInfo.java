/*
 * Describes one downloadable file, either the APK or a game resource. Its exposed fields are the
 * Gson names of the record saved per path. It maps the relative path to a game-file location and a
 * download location through Storage, and validate checks that every field is present and that both
 * locations stay inside their base directories. needToBeUpdated decides whether the installed copy
 * is outdated, and getRequest builds the Fetch request tagged with the path.
 */
package com.obrirel.launcher.updater;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrirel.common.GPUInfo;
import com.obrirel.common.Logger;
import com.obrirel.common.Storage;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.data.ApkData;
import com.obrirel.launcher.data.FileData;
import com.obrirel.launcher.network.models.FileModel;
import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;

import java.io.File;
import java.io.IOException;

public class FileInfo
{
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("path")
	private String path;
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("is_apk")
	private Boolean is_apk;
	@Expose
	@SerializedName("update_type")
	private FileModel.FileUpdateType update_type;
	@Expose
	@SerializedName("version")
	private Integer version;

	@Expose
	@SerializedName("texture")
	private GPUInfo.TextureType texture;
	@Expose
	@SerializedName("archive")
	private String archive;
	@Expose
	@SerializedName("size")
	private Long size;
	@Expose
	@SerializedName("load_size")
	private Long load_size;
	@Expose
	@SerializedName("hash")
	private String hash;

	public String getName() { return name; }
	public String getPath() { return path; }
	public String getLoadPath() { return getLoadPath(true); }
	/**
	 * Returns path alone only when archive is blank and prependArchiveName is true; otherwise it
	 * appends archive. For example, path "data/a" with archive ".zip" gives "data/a.zip" either
	 * way, and with archive "" both give "data/a".
	 */
	public String getLoadPath(boolean prependArchiveName)
	{
		if (MyTextUtils.isNullOrWhiteSpace(archive) && prependArchiveName)
			return path;

		return path + archive;
	}
	public String getUrl() { return url; }
	public Boolean isApk() { return is_apk; }
	public Integer getVersion() { return version; }
	public GPUInfo.TextureType getTextureType() { return texture; }
	public boolean isArchive() { return !MyTextUtils.isNullOrWhiteSpace(archive); }
	public Long getSize() { return size; }
	public Long getLoadSize() { return load_size; }
	public String getHash() { return hash; }

	public FileModel.FileUpdateType getUpdateType() { return update_type; }

	private FileInfo() { }

	/**
	 * Sets every field validate requires, but does not call validate. The exists type means
	 * needToBeUpdated checks only whether the file exists, and the unknown texture type means the
	 * file is never filtered out by GPU.
	 */
	public static FileInfo fromAPK(ApkData apkData) // No errors
	{
		final var fileInfo = new FileInfo();

		fileInfo.name = "";
		fileInfo.path = apkData.getPath();
		fileInfo.url = apkData.getUrl();
		fileInfo.is_apk = true;
		fileInfo.version = apkData.getVersion();
		fileInfo.update_type = FileModel.FileUpdateType.exists;

		fileInfo.texture = GPUInfo.TextureType.unknown;
		fileInfo.archive = "";
		fileInfo.size = fileInfo.load_size = 0L;
		fileInfo.hash = "";
		return fileInfo;
	}
	public static FileInfo fromFileData(FileData fileData)
	{
		final var fileInfo = new FileInfo();

		fileInfo.name = fileData.getName();
		fileInfo.path = fileData.getPath();
		fileInfo.url = fileData.getUrl();
		fileInfo.is_apk = false;
		fileInfo.update_type = fileData.getUpdateType();
		fileInfo.version = fileData.getVersion();

		fileInfo.texture = fileData.getTextureType();
		fileInfo.archive = fileData.getArchive();
		fileInfo.size = fileData.getSize();
		fileInfo.load_size = fileData.getLoadSize();
		fileInfo.hash = fileData.getHash();

		// Callers get null, not an exception, for missing fields or paths outside the storage
		// directories.
		if (!fileInfo.validate())
		{
			Logger.error("Error: FileInfo::fromData: Failed to validate model!");
			return null;
		}

		return fileInfo;
	}

	public boolean validate()
	{
		// The null checks come before the path checks, and && stops at the first false one, so
		// getGameFile and getLoadFile never build a path from a null path or archive. This matters
		// for saved records, where Gson leaves missing fields null.
		return		name != null
				&&	!MyTextUtils.isNullOrWhiteSpace(path)
				&&	!MyTextUtils.isNullOrWhiteSpace(url)
				&&	is_apk != null
				&&	update_type != null
				&&	version != null
				&&	texture != null
				&& 	archive != null
				&& 	size != null
				&& 	load_size != null
				&& 	hash != null
				&&	isInside(Storage.getGameFile(""), getGameFile())
				&&	isInside(Storage.getDownload(""), getLoadFile(false))
				&&	isInside(Storage.getDownload(""), getLoadFile(true));
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The trailing separator stops "/dl" from
	 * matching "/dl2/x", and a file equal to the base itself fails. An IOException counts as
	 * outside.
	 */
	private static boolean isInside(File base, File file)
	{
		try
		{
			final String basePath = base.getCanonicalPath();
			final String filePath = file.getCanonicalPath();
			final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Ignores name, texture, load_size, hash and is_apk. It unboxes and dereferences fields
	 * without null checks, so both objects should already be validated.
	 */
	public boolean compare(FileInfo other)
	{
		return		version.equals(other.version)
				&&	path.equals(other.path)
				&&	url.equals(other.url)
				&&	update_type.equals(other.update_type)
				&&	size.equals(other.size)
				&&	archive.equals(other.archive);
	}

	/**
	 * Only the strong type looks at size and, when checkHash is true, at the CRC32 string. Any
	 * other type counts as current as soon as the game file exists.
	 */
	public boolean needToBeUpdated(boolean checkHash)
	{
		if (!isGameFileExists())
		{
			Logger.debug("needToBeUpdated: Not exists");
			return true;
		}

		if (update_type == FileModel.FileUpdateType.strong)
		{
			// check by file size
			final var gameFile = getGameFile();
			final var gameFileSize = gameFile.length();
			// size is unboxed here, so a null size throws.
			if (gameFileSize != size)
			{
				Logger.debug("needToBeUpdated: Size mismatch (%d != %d)", gameFileSize, size);
				return true;
			}

			// deeper checking by CRC32 hash
			if (checkHash)
			{
				final var realHash = MyFileUtils.getCRC32Checksum(gameFile.getAbsolutePath());

				if (realHash == null)
				{
					Logger.error("needToBeUpdated: Hash error!");
					return true;
				}

				if (!realHash.equals(this.hash))
				{
					Logger.error("needToBeUpdated: Hash mismatch! (%s != %s)", realHash, this.hash);
					return true;
				}
			}
		}

		// no need to be always updated
		// and no invalid states are detected
		return false;
	}

	public File getGameFile() { return Storage.getGameFile(path); }

	public File getLoadFile() { return getLoadFile(false); }
	public File getLoadFile(boolean removeArchiveName) { return Storage.getDownload(getLoadPath(removeArchiveName)); }

	/**
	 * The game-root directory that holds path; an archive is extracted into it.
	 */
	public File getGameFileTargetDirectory() { return Storage.getGameFile(MyFileUtils.getDirectoryPathFromFilePath(path)); }

	public boolean isGameFileExists()
	{
		final var gameFile = getGameFile();
		return gameFile.exists() && gameFile.isFile();
	}
	public boolean isLoadFileExists()
	{
		final var loadFile = getLoadFile();
		return loadFile.exists() && loadFile.isFile();
	}
	public long getGameFileModifiedTime()
	{
		// Returns 0 for a missing file, or when the path is a directory.
		if (!isGameFileExists()) return 0L;
		return getGameFile().lastModified();
	}

	public void deleteGameFile() { MyFileUtils.deleteFileOrDirectory(getGameFile()); }
	public void deleteLoadFile() { MyFileUtils.deleteFileOrDirectory(getLoadFile()); }

	/**
	 * Targets getLoadFile(), which always ends in the archive name, and uses path as the tag that
	 * removeFetchDownload searches for. Accept-Encoding identity asks the server not to compress
	 * the transfer, so the file is saved as it is served.
	 */
	public Request getRequest()
	{
		final var fetchRequest =
				new Request(url, getLoadFile().getAbsolutePath());

		fetchRequest.setDownloadOnEnqueue(true);
		fetchRequest.setEnqueueAction(EnqueueAction.UPDATE_ACCORDINGLY);
		fetchRequest.setPriority(Priority.HIGH);
		fetchRequest.setTag(path);
		fetchRequest.addHeader("Accept-Encoding", "identity");

		return fetchRequest;
	}
}
