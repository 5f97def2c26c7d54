/*
 * Checks, on a background thread, the update's files that match the device texture type, collects
 * those needing an update, and asks the listener to confirm before deleting them. After reporting
 * the count and download size, the worker blocks on mLock until confirm or cancel wakes it; cancel
 * also stops the scan between files. Confirmed files have their record removed through Updater and
 * their game file deleted. All listener calls are posted to a main-looper Handler, so they arrive
 * on the main thread in the order posted.
 */
package com.obrirel.launcher.updater;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.obrirel.common.GPUInfo;
import com.obrirel.common.Logger;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.data.FileData;
import com.obrirel.launcher.data.UpdateData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RepairGame
{
	public interface RepairFilesListener
	{
		void onCheckFinish(int count, long loadSize);
		void onProgress(int current, int total);
		void onFinish(int count);
	}

	public static final RepairGame Instance = new RepairGame();

	private final Object mLock = new Object();
	private final AtomicBoolean mWorking = new AtomicBoolean(false);
	/**
	 * Written and read only under mLock; reset to false before each confirmation request, so a
	 * confirm sent earlier does not count.
	 */
	private boolean mConfirmed = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void start(RepairFilesListener listener)
	{
		Logger.debug("RepairGame::start");
		mWorking.set(true);
		new Thread(() ->
		{
			ArrayList<FileInfo> filesToRepair = new ArrayList<>();
			UpdateData update = Objects.requireNonNull(Launcher.getInstance().getUpdate());
			List<FileData> files;
			// Both branches keep files whose texture type is unknown or equals the GPU's; streams
			// need API 24 and Stream.toList needs API 34.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				Stream<FileData> stream = update.getFiles().stream().filter(fileData -> fileData.getTextureType() == GPUInfo.TextureType.unknown || fileData.getTextureType() == GPUInfo.get().getTexType());
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
				{
					files = stream.toList();
				}
				else
				{
					files = stream.collect(Collectors.toList());
				}
			}
			else
			{
				files = new ArrayList<>();
				for (FileData file : update.getFiles())
				{
					if (file.getTextureType() == GPUInfo.TextureType.unknown || file.getTextureType() == GPUInfo.get().getTexType())
					{
						files.add(file);
					}
				}
			}
			for (int i = 0; i < files.size(); ++i)
			{
				// Checked before each file, so a cancel mid-scan stops without any check result
				// being reported.
				if (!mWorking.get())
				{
					Logger.debug("RepairGame::process - Canceled");
					return;
				}
				Logger.debug("RepairGame::process - Check (%d/%d)", i + 1, files.size());
				reportProgress(listener, i + 1, files.size());
				FileData data = files.get(i);
				FileInfo fileInfo = Objects.requireNonNull(FileInfo.fromFileData(data));
				// Files that needToBeUpdated(true) rejects are skipped and left untouched.
				if (!fileInfo.needToBeUpdated(true))
				{
					Logger.info("File %s (texture type: %s) - Ignored (Valid)", fileInfo.getPath(), fileInfo.getTextureType().name());
					continue;
				}
				filesToRepair.add(fileInfo);
				Logger.info("File %s (texture type: %s) - Added in repair array", fileInfo.getPath(), fileInfo.getTextureType().name());
			}

			// With nothing to repair the listener gets a result of 0 files and 0 bytes, and no
			// confirmation is awaited.
			if (filesToRepair.isEmpty())
			{
				Logger.debug("RepairGame::process - Nothing to repair");
				reportCheckFinish(listener, 0, 0);
				return;
			}

			int filesToRepairCount = filesToRepair.size();
			long filesToRepairLoadSize = calculateLoadSize(filesToRepair);

			Logger.debug("RepairGame::process - Waiting for confirm");
			Logger.debug("filesToRepair: " + filesToRepairCount);
			Logger.debug("filesToRepairLoadSize: %d (%s)", filesToRepairLoadSize, MyTextUtils.formatFileSize(filesToRepairLoadSize));
			try
			{
				synchronized (mLock)
				{
					// Reported while mLock is held, so a confirm() or cancel() waits for wait() to
					// release it, and its notify is not lost. A wake-up without either waits again.
					mConfirmed = false;
					reportCheckFinish(listener, filesToRepairCount, filesToRepairLoadSize);
					while (!mConfirmed && mWorking.get())
					{
						mLock.wait();
					}
				}
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}

			// Reached after confirm or cancel; a cancel while waiting ends here with nothing
			// deleted.
			if (!mWorking.get())
			{
				Logger.debug("RepairGame::process - Canceled after check");
				return;
			}

			Logger.debug("RepairGame::process - Confirmed");
			for (int i = 0; i < filesToRepair.size(); ++i)
			{
				FileInfo fileInfo = filesToRepair.get(i);
				Logger.debug("RepairGame::process - Delete (%d/%d)", i + 1, filesToRepair.size());
				// Each file's record is removed through Updater before its game file is deleted.
				Updater.get().removeFileInfo(fileInfo);
				MyFileUtils.deleteFileOrDirectory(fileInfo.getGameFile());
			}

			Logger.debug("RepairGame::process - Delete finish");
			reportFinish(listener, filesToRepair.size());
		}).start();
	}

	/**
	 * Does nothing unless mWorking is set; otherwise clears it under the lock and wakes a waiting
	 * worker.
	 */
	public void cancel()
	{
		if (mWorking.get())
		{
			Logger.debug("RepairGame::cancel");
			reset();
		}
	}

	/**
	 * Sets the flag under mLock so a waiting worker sees it on waking; a call made before the
	 * worker enters its wait block is discarded when mConfirmed is reset.
	 */
	public void confirm()
	{
		Logger.debug("RepairGame::confirm");
		synchronized (mLock)
		{
			mConfirmed = true;
			mLock.notify();
		}
	}

	private void reset()
	{
		Logger.debug("RepairGame::reset");
		synchronized (mLock)
		{
			mWorking.set(false);
			mLock.notify();
		}
	}

	/**
	 * Sums download sizes, which become the byte figure passed to onCheckFinish.
	 */
	private static long calculateLoadSize(ArrayList<FileInfo> files)
	{
		if (files.isEmpty())
		{
			return 0;
		}

		long size = 0;
		for (FileInfo file : files)
		{
			size += file.getLoadSize();
		}
		return size;
	}

	/**
	 * Posted to the main looper, so the listener runs on the main thread while the worker carries
	 * on.
	 */
	private void reportProgress(RepairFilesListener listener, int current, int total)
	{
		mHandler.post(() ->
		{
			listener.onProgress(current, total);
		});
	}

	private void reportCheckFinish(RepairFilesListener listener, int count, long loadSize)
	{
		mHandler.post(() ->
		{
			listener.onCheckFinish(count, loadSize);
		});
	}

	private void reportFinish(RepairFilesListener listener, int count)
	{
		mHandler.post(() ->
		{
			listener.onFinish(count);
		});
	}
}
