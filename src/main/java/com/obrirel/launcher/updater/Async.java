/*
 * Runs a unit of work, or an unzip or copy of one downloaded file, on a new thread and posts the
 * completion callback to the main thread through the inherited handler. A single shared flag gates
 * both the start of the work and the posting of the result, and pause clears it.
 */
package com.obrirel.launcher.updater;

import com.obrirel.common.Logger;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyZipUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class Async extends Base
{
	public interface UnzipFileAsyncListener
	{
		void onFinish(boolean unzipped);
	}

	public interface AsyncListener
	{
		void doWork();
		void onFinish();
	}

	/**
	 * Once this is false, a running task still finishes its work but posts no callback, so nothing
	 * reaches the main thread after a pause.
	 */
	private final AtomicBoolean mWorking = new AtomicBoolean(false);

	protected void doAsyncWork(AsyncListener listener)
	{
		mWorking.set(true);

		new Thread(() -> {
			if (!mWorking.get()) return;

			listener.doWork();

			if (mWorking.get())
			{
				mHandler.post(listener::onFinish);
			}

			mWorking.set(false);
		}).start();
	}

	protected void unzipFileAsync(FileInfo fi, UnzipFileAsyncListener listener)
	{
		mWorking.set(true);

		new Thread(() -> {
			if (!mWorking.get()) return;

			final var loadFile = fi.getLoadFile();
			final var fileTargetDirectory = fi.getGameFileTargetDirectory();
			final var gameFile = fi.getGameFile();

			// The old game file is deleted first, so after a failed unzip or copy the game file is
			// absent rather than left stale.
			MyFileUtils.deleteFileOrDirectory(gameFile);

			boolean result = true;

			if (fi.isArchive())
			{
				try
				{
					MyZipUtils.unzip(loadFile, fileTargetDirectory);
				}
				catch (IOException e)
				{
					Logger.error("Error: Failed to unzip file!");
					Logger.recordException(e);
					result = false;
				}
			}
			else
			{
				result = MyFileUtils.copyFile(loadFile, gameFile);
			}

			if (mWorking.get())
			{
				// A lambda needs an effectively final local, and result is reassigned above.
				boolean resultCopy = result;
				mHandler.post(() -> listener.onFinish(resultCopy));
			}

			mWorking.set(false);
		}).start();
	}

	@Override
	protected void pause()
	{
		super.pause();
		mWorking.set(false);
	}
}
