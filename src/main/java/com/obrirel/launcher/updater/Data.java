/*
 * Builds the list of files to download, either from APK data or from update data from the server.
 * It drops files for another texture type and files that are not outdated, then matches each one
 * against the per-path record saved in the PREFS_FILE preferences. Changed records are discarded
 * together with their Fetch download and partial file, while matching ones continue. The new list
 * then replaces mFiles, every record is saved, and progress is recalculated. getRequest(i) indexes
 * into that same sorted list.
 */
package com.obrirel.launcher.updater;

import android.os.Build;

import com.obrirel.common.GPUInfo;
import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.Storage;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.data.ApkData;
import com.obrirel.launcher.data.FileData;
import com.obrirel.launcher.data.UpdateData;
import com.tonyodev.fetch2.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class Data extends Progress
{
	public static final String PREFS_FILE = "update_data";

	/**
	 * Sorted by path, ignoring case; index i here is the index passed to getRequest.
	 */
	private ArrayList<FileInfo> mFiles = new ArrayList<>();
	protected ArrayList<FileInfo> getFiles() { return mFiles; }

	@Override
	protected void reset()
	{
		super.reset();
		mFiles = new ArrayList<>();
	}

	protected void updateData(ApkData data)
	{
		Logger.debug("Updater::updateData (for apk)");
		final var array = new ArrayList<FileInfo>();
		array.add(FileInfo.fromAPK(data));
		updateData(array);
	}

	protected boolean updateData(UpdateData resources)
	{
		Logger.debug("Updater::updateData (for files)");
		final ArrayList<FileData> files = resources.getFiles();
		final var includedFiles = new ArrayList<FileInfo>();

		for (final var fd : files)
		{
			// fromFileData returns null for an invalid model. requireNonNull then throws, so one
			// bad entry aborts the whole update instead of being skipped.
			final var fi = Objects.requireNonNull(FileInfo.fromFileData(fd));

			final var textureType = fi.getTextureType();
			// unknown means the file applies to every GPU. Any other texture type is kept only
			// when it equals the device's type.
			if (textureType != GPUInfo.TextureType.unknown && textureType != GPUInfo.get().getTexType())
			{
				Logger.info("File %s (texture type: %s) - Ignored (Texture type diff)", fi.getPath(), textureType.name());
				continue;
			}

			// No hash check here: a file counts as outdated only if it is missing or, for the
			// strong type, if its size differs.
			if (!fi.needToBeUpdated(false))
			{
				Logger.info("File %s (texture type: %s) - Ignored (Not outdated)", fi.getPath(), textureType.name());
				continue;
			}

			Logger.info("File %s (texture type: %s) - Added in update array", fi.getPath(), textureType.name());
			includedFiles.add(fi);
		}

		return updateData(includedFiles);
	}

	private boolean updateData(ArrayList<FileInfo> files)
	{
		// Returns false and leaves mFiles and the saved records untouched.
		if (files.isEmpty())
		{
			Logger.info("Nothing to update.");
			return false;
		}

		Logger.info("Looking for changes...");

		boolean newLoad = false;

		// List.sort needs API 24; older devices fall back to Collections.sort with the same
		// comparator. For example, "b.dat" and "A.txt" become "A.txt", "b.dat".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			files.sort((item1, item2) -> item1.getPath().compareToIgnoreCase(item2.getPath()));
		}
		else
		{
			Collections.sort(files, (item1, item2) -> item1.getPath().compareToIgnoreCase(item2.getPath()));
		}

		for (int i = 0; i < files.size(); ++i)
		{
			final var newFileInfo = files.get(i);
			// The saved record is from the last session. If it matches, the download resumes. If
			// it differs, its record, Fetch download and partial load file are deleted before
			// loading again; an invalid record is deleted the same way and counts as absent.
			final var oldFileInfo = findFileInfo(newFileInfo.getPath(), true);

			if (oldFileInfo == null)
			{
				// its new file (not exists before)
				Logger.info("File %s will be loaded for the first time", newFileInfo.getPath());
			}
			else if (!oldFileInfo.compare(newFileInfo))
			{
				// update outdated file
				Logger.info("File %s will be loaded as a new updated file", newFileInfo.getPath());
				// Removes the stale record, its Fetch download and its partial load file, so the
				// file downloads from scratch.
				removeFileInfo(oldFileInfo);
			}
			else
			{
				// continue download previous file
				Logger.info("File %s will continue to download", newFileInfo.getPath());
				continue;
			}

			newLoad = true;
		}

		updateProgress(mFiles);

		if (newLoad)
			Logger.info("Start new load session: %d (files: %d)", files.hashCode(), files.size());
		else
			Logger.info("Continue load session: %d (files: %d)", files.hashCode(), files.size());

		mFiles = files;
		// Every record is rewritten under its path, including continued ones, so the saved data
		// always matches the current list.
		save();
		updateProgress(mFiles);
		Logger.info("At least %d files need to be updated (Overall load size: %s)",
				mFiles.size(), MyTextUtils.formatFileSize(getTotalBytes()));
		return true;
	}

	private FileInfo findFileInfo(String path, boolean remove)
	{
		final var deserialized = SharedPrefs.get(getContext(), PREFS_FILE).getObject(path, FileInfo.class);
		if (deserialized == null) return null;

		// An invalid record is deleted only when remove is true; otherwise it is returned as it
		// is.
		if (remove && !deserialized.validate())
		{
			removeFileInfo(deserialized);
			return null;
		}

		return deserialized;
	}
	public void removeFileInfo(FileInfo fileInfo)
	{
		SharedPrefs.get(getContext(), PREFS_FILE).remove(fileInfo.getPath());
		removeFetchDownload(fileInfo.getPath());
		MyFileUtils.deleteFileOrDirectory(fileInfo.getLoadFile());
	}

	private void saveFileInfo(FileInfo fileInfo)
	{
		SharedPrefs.get(getContext(), PREFS_FILE).setObject(fileInfo.getPath(), fileInfo);
	}
	public void removeAllFilesInfo()
	{
		Logger.debug("Updater::removeAllFilesInfo");
		SharedPrefs.get(getContext(), PREFS_FILE).clear();
		removeFetchAllDownloads();
		Storage.deleteDownloads();
		// reset also closes Fetch and empties mFiles, so the updater holds no files afterwards.
		reset();
	}

	private void save()
	{
		for (FileInfo fileInfo : mFiles)
		{
			saveFileInfo(fileInfo);
		}
	}

	protected Request getRequest(int i)
	{
		// i must be in range for the current list, or get throws IndexOutOfBoundsException.
		return mFiles.get(i).getRequest();
	}
}
