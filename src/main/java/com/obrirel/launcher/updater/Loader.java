/*
 * Drives an update as a numbered sequence of steps held in mPoint. For an APK update, step 0
 * downloads the single file and step 1 finishes. For a file update with n files, steps 0 to n-1
 * download each file, steps n to 2n-1 unzip them, and step 2n deletes the downloads through
 * doAsyncWork and then finishes. Each step is started by doWork or by the completion callback of
 * the step before, so downloads and unzips run one at a time in list order. Fetch callbacks feed
 * the inherited progress counters, then push Bundles to the listener and to a loader notification;
 * failed downloads retry with growing delays unless storage is short.
 */
package com.obrirel.launcher.updater;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.obrirel.app.R;
import com.obrirel.common.Logger;
import com.obrirel.common.Storage;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.notifications.Notifications;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Loader extends Data
{
	/**
	 * Receives every report as a Bundle whose keys vary by report, so a receiver must check which
	 * of state, percent, message, value, percent_str, progress_str and fromPlay are present.
	 */
	public interface LoaderListener
	{
		void onProgress(@NonNull Bundle b);
	}

	/**
	 * Values sent under the state key; a report without a state key carries only progress or
	 * message fields.
	 */
	public static final int LOADER_STATE_WAIT_LOAD = 1;
	public static final int LOADER_STATE_RETRY = 2;
	public static final int LOADER_STATE_UNZIP = 3;
	public static final int LOADER_STATE_NO_SPACE_FOR_LOAD = 4;
	public static final int LOADER_STATE_NO_SPACE_FOR_UNZIP = 5;
	public static final int LOADER_STATE_UNZIP_ERROR = 6;
	public static final int LOADER_STATE_APK_LOADED = 7;
	public static final int LOADER_STATE_FILES_UPDATED = 8;

	/**
	 * Index of the current step; downloadFile also uses it as the Fetch request identifier, which
	 * the progress code treats as the file index.
	 */
	private int mPoint = 0;
	/**
	 * Failed attempts since bytes last arrived; onProgress resets it and onLoadError uses it to
	 * pick the retry delay.
	 */
	private int mRetryCount = 0;
	/**
	 * Set once any download has started; decides whether reports say waiting or retrying, and
	 * whether the notification shows a percent or an indeterminate bar.
	 */
	private boolean mAnyFileLoadStarted = false;
	private LoaderListener mListener;
	/**
	 * Builder of the loader notification currently shown; while null, progress and error updates
	 * skip the notification.
	 */
	private NotificationCompat.Builder mNotificationBuilder = null;

	@Override
	protected void init(Context context)
	{
		super.init(context);
	}

	@Override
	protected void reset()
	{
		// Clears step and retry state so a later start begins again from step 0 in the waiting
		// state.
		super.reset();
		mPoint = 0;
		mRetryCount = 0;
		mAnyFileLoadStarted = false;
		mNotificationBuilder = null;
	}

	public void setListener(LoaderListener listener)
	{
		mListener = listener;
	}

	/**
	 * Requires setListener first, as every report calls the listener without a null check. Removes
	 * any leftover loader notification, registers the Fetch callbacks, then runs the current step;
	 * the callbacks only forward into the methods below, where all step changes happen.
	 */
	protected void start()
	{
		Notifications.destroyLoaderNotification(getContext());
		addFetchListener(new AbstractFetchListener()
		{
			@Override
			public void onQueued(@NonNull Download download, boolean waitingOnNetwork)
			{
				super.onQueued(download, waitingOnNetwork);
				Logger.debug("Loader -- onQueued: " + download.getUrl());
			}

			@Override
			public void onStarted(@NonNull Download download, @NonNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks)
			{
				super.onStarted(download, downloadBlocks, totalBlocks);
				Logger.debug("Loader -- onStarted");
				Logger.debug("index: " + download.getIdentifier());
				Logger.debug("url: " + download.getUrl());
				mAnyFileLoadStarted = true;
				Loader.this.onLoadStarted(download);
			}

			@Override
			public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond)
			{
				super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
				Logger.debug("Loader -- onProgress");
				Logger.debug("index: " + download.getIdentifier());
				Logger.debug("url: " + download.getUrl());
				// Bytes arriving means the connection works again, so the retry count restarts and
				// the next failure waits only 500 ms.
				mAnyFileLoadStarted = true;
				mRetryCount = 0;
				Loader.this.onLoadProgress(download);
			}

			@Override
			public void onCompleted(@NonNull Download download)
			{
				super.onCompleted(download);
				// Fetch is frozen between files; downloadFile unfreezes it before enqueuing the
				// next request.
				mFetchInstance.freeze();
				Logger.debug("Loader -- onCompleted");
				Logger.debug("index: " + download.getIdentifier());
				Logger.debug("url: " + download.getUrl());
				mAnyFileLoadStarted = true;
				Loader.this.onLoadCompleted(download);
			}

			@Override
			public void onError(@NonNull Download download, @NonNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable)
			{
				super.onError(download, error, throwable);
				// Stays frozen until the delayed retry in onLoadError unfreezes it.
				mFetchInstance.freeze();
				Logger.debug("Loader -- onError (Attempt: %d, Error: %s)", mRetryCount, error.toString());
				Logger.debug("index: " + download.getIdentifier());
				Logger.debug("url: " + download.getUrl());
				Logger.printException(throwable);
				Loader.this.onLoadError(download);
			}
		});
		doWork(mPoint);
	}

	@Override
	protected void pause()
	{
		super.pause();
	}

	@Override
	protected void resume()
	{
		super.resume();
		// Re-runs the step that was active when paused, which for a download step enqueues its
		// request again.
		doWork(mPoint);
	}

	protected void stop()
	{
		reset();
	}

	/**
	 * Any other update type matches no case, so nothing starts.
	 */
	private void doWork(int point)
	{
		Logger.debug("*** Loader::doWork: " + mUpdateType.name());
		switch (mUpdateType)
		{
			case APK:
				doApkUpdate(point);
				break;
			case FILES:
				doUpdateFiles(point);
				break;
		}
	}

	private void doApkUpdate(int point)
	{
		Logger.debug("*** Updater::doApkUpdate: " + point);
		mPoint = point;
		switch (point)
		{
			case 0:
				downloadFile(0, getContext().getString(R.string.loader_message_loading_client));
				break;
			case 1:
				onComplete();
				break;
		}
	}

	private void doUpdateFiles(int point)
	{
		Logger.debug("*** Updater::doUpdateFiles: " + point);
		mPoint = point;

		Context c = getContext();
		ArrayList<FileInfo> filesForUpdate = getFiles();

		// Example with 3 files: point 2 downloads file 3 of 3, point 4 unzips index 1 (file 2 of
		// 3), and point 6 falls through to cleanup.
		if (point < filesForUpdate.size())
		{
			downloadFile(point, String.format(Locale.US, c.getString(R.string.loader_load_file_current_of_total), point + 1, filesForUpdate.size()));
		}
		else
		{
			int unzipIndex = point - filesForUpdate.size();
			if (unzipIndex < filesForUpdate.size())
			{
				unzipFile(unzipIndex, String.format(Locale.US, c.getString(R.string.loader_unzip_file_current_of_total), unzipIndex + 1, filesForUpdate.size()));
			}
			else
			{
				// Completion is reported from onFinish, so the listener hears of it only after the
				// downloads have been deleted.
				doAsyncWork(new Async.AsyncListener()
				{
					@Override
					public void doWork()
					{
						Storage.deleteDownloads();
					}

					@Override
					public void onFinish()
					{
						Loader.this.onComplete();
					}
				});
			}
		}
	}

	private void downloadFile(int point, String message)
	{
		Logger.debug("*** Updater::downloadFile " + point);
		Logger.debug("message: " + message);
		onLoadStart(message);

		// When space is short, nothing is enqueued and mPoint stays on this step, so resume tries
		// the same download again.
		long requiredBytes = checkForSpace(point, true);
		if (requiredBytes > 0)
		{
			Logger.error("Error: No space!");
			// Not enough space
			Bundle data = new Bundle();
			data.putInt("state", Loader.LOADER_STATE_NO_SPACE_FOR_LOAD);
			data.putLong("value", requiredBytes);
			mListener.onProgress(data);
			return;
		}

		Request request = getRequest(point);
		// The identifier carries the step index back through every Fetch callback, where it
		// selects the file entry in Progress and the start file for the space check in
		// onLoadError.
		request.setIdentifier(point);
		Logger.debug("url: " + request.getUrl());
		Logger.debug("path: " + request.getFile());

		mFetchInstance.unfreeze();
		mFetchInstance.enqueue(request, null, null);
	}

	private void unzipFile(int point, String message)
	{
		Logger.debug("*** Updater::unzipFile " + point);
		Logger.debug("message: " + message);
		Bundle data = new Bundle();
		data.putInt("state", Loader.LOADER_STATE_UNZIP);
		data.putString("message", message);
		// A percent of -1 marks unzip progress as indeterminate, matching the -1 given to the
		// notification.
		data.putInt("percent", -1);

		mListener.onProgress(data);

		Context c = getContext();
		mNotificationBuilder = Notifications.addLoaderNotification(c, message, true, -1, null, null);

		long requiredBytes = checkForSpace(point, false);
		if (requiredBytes > 0)
		{
			Logger.error("Error: No space!");
			// Not enough space
			data.clear();
			data.putInt("state", Loader.LOADER_STATE_NO_SPACE_FOR_UNZIP);
			data.putLong("value", requiredBytes);
			mListener.onProgress(data);
			return;
		}
		// Runs only after the space check passes, so a refused unzip leaves unzip progress
		// unchanged.
		onUnzipStarted(point);

		ArrayList<FileInfo> filesForUpdate = getFiles();
		// True advances to the next step through onUnzipCompleted; false reports an error and
		// leaves mPoint on this step.
		unzipFileAsync(filesForUpdate.get(point), status -> {
			if (status)
			{
				onUnzipCompleted(point);
			}
			else
			{
				onUnzipError(point);
			}
		});
	}

	private String getPercentStr()
	{
		return getLoadPercent() + "%";
	}

	private String getProgressStr()
	{
		return String.format(Locale.US, getContext().getString(R.string.str_of_str), MyTextUtils.formatFileSize(getLoadedBytes()), MyTextUtils.formatFileSize(getTotalBytes()));
	}

	private void dumpCurrentFileLoadProgress(Download download)
	{
		long currFileLoadedSize = download.getDownloaded();
		// Fetch progress is clamped to 0 through 100 for the log line only.
		int currFileLoadPercent = Math.min(100, Math.max(0, download.getProgress()));
		long currFileTotalSize = download.getTotal();
		Logger.debug("Progress (File): %d%% (%s/%s)", currFileLoadPercent, MyTextUtils.formatFileSize(currFileLoadedSize), MyTextUtils.formatFileSize(currFileTotalSize));
	}

	private void notifyLoadProgress(Download download)
	{
		Context c = getContext();
		int percent = getLoadPercent();
		String percentStr = getPercentStr();
		String progressStr = getProgressStr();

		Bundle data = new Bundle();
		data.putInt("percent", percent);
		data.putString("percent_str", percentStr);
		data.putString("progress_str", progressStr);

		dumpCurrentFileLoadProgress(download);

		mListener.onProgress(data);
		// The builder is null until a notification has been added in this run, in which case only
		// the listener is told.
		if (mNotificationBuilder != null)
		{
			Notifications.updateLoaderNotification(c, mNotificationBuilder, percent, progressStr, percentStr);
		}
	}

	private void notifyLoadError(Download download)
	{
		Context c = getContext();
		Bundle data = new Bundle();
		data.putInt("percent", -1);
		// Before any file has started, the error report has no state key, only an indeterminate
		// percent.
		if (mAnyFileLoadStarted)
		{
			data.putInt("state", Loader.LOADER_STATE_RETRY);
		}

		dumpCurrentFileLoadProgress(download);

		mListener.onProgress(data);
		if (mNotificationBuilder != null)
		{
			Notifications.updateLoaderNotification(c, mNotificationBuilder, -1, c.getString(R.string.loader_retry), getPercentStr());
		}
	}

	private void onLoadStart(String message)
	{
		Context c = getContext();
		Bundle data = new Bundle();
		data.putString("message", message);
		if (!mAnyFileLoadStarted)
		{
			data.putInt("state", Loader.LOADER_STATE_WAIT_LOAD);
			data.putInt("percent", -1);
		}
		else
		{
			data.putInt("percent", getLoadPercent());
		}
		mListener.onProgress(data);
		// Shows the overall percent once loading has begun and an indeterminate bar before that.
		mNotificationBuilder = Notifications.addLoaderNotification(c, message, true, mAnyFileLoadStarted ? getLoadPercent() : -1, null, getPercentStr());
	}

	@Override
	protected void onLoadStarted(Download download)
	{
		super.onLoadStarted(download);
		notifyLoadProgress(download);
	}

	@Override
	protected void onLoadProgress(Download download)
	{
		super.onLoadProgress(download);
		notifyLoadProgress(download);
	}

	private void onLoadError(Download download)
	{
		// A failure while storage is short is not retried; Fetch stays frozen and the listener
		// gets the bytes needed.
		long requiredBytes = checkForSpace((int)download.getIdentifier(), true);
		if (requiredBytes > 0)
		{
			// Not enough space
			Bundle data = new Bundle();
			data.putInt("state", Loader.LOADER_STATE_NO_SPACE_FOR_LOAD);
			data.putLong("value", requiredBytes);
			mListener.onProgress(data);
			return;
		}

		// Delay grows with consecutive failures: count 0 waits 500 ms, count 1 waits 2500 ms, and
		// from count 2 on it stays at 5000 ms.
		int delay;
		if (mRetryCount >= 2)
		{
			delay = 5000;
		}
		else
		{
			delay = 500 + mRetryCount * 2000;
		}
		mRetryCount++;
		Logger.debug("New attempt in %d ms...", delay);
		notifyLoadError(download);
		// Retries the same Fetch download by id; the counter keeps rising until onProgress sees
		// bytes again.
		mHandler.postDelayed(() ->
		{
			Logger.debug("Process new attempt...");
			mFetchInstance.unfreeze();
			mFetchInstance.retry(download.getId());
		}, delay);
	}

	@Override
	protected void onLoadCompleted(Download download)
	{
		super.onLoadCompleted(download);
		// Reports the final byte counts of this file before moving to the next step.
		notifyLoadProgress(download);
		switch (mUpdateType)
		{
			case APK:
				doApkUpdate(mPoint + 1);
				break;
			case FILES:
				doUpdateFiles(mPoint + 1);
				break;
		}
	}

	/**
	 * Does not advance; a no-space report carries the bytes needed, otherwise a plain unzip error
	 * state is sent.
	 */
	private void onUnzipError(int index)
	{
		Logger.debug("onUnzipError: " + index);
		Bundle data = new Bundle();

		long requiredBytes = checkForSpace(index, false);
		if (requiredBytes > 0)
		{
			Logger.error("Error: No space!");
			// Not enough space
			data.putInt("state", Loader.LOADER_STATE_NO_SPACE_FOR_UNZIP);
			data.putLong("value", requiredBytes);
		}
		else
		{
			data.putInt("state", Loader.LOADER_STATE_UNZIP_ERROR);
		}
		mListener.onProgress(data);
	}

	@Override
	protected void onUnzipCompleted(int index)
	{
		Logger.debug("onUnzipCompleted: " + index);
		super.onUnzipCompleted(index);
		// mPoint is advanced rather than index, since index counts unzips while mPoint counts all
		// steps.
		doUpdateFiles(mPoint + 1);
	}

	private void onComplete()
	{
		Context c = getContext();
		String msg;
		Bundle data = new Bundle();
		switch (mUpdateType)
		{
			case APK:
				msg = c.getString(R.string.loader_on_finish_apk_loaded);
				data.putInt("state", LOADER_STATE_APK_LOADED);
				data.putInt("percent", 100);
				break;
			case FILES:
				msg = c.getString(R.string.loader_on_finish_files_updated);
				data.putInt("state", LOADER_STATE_FILES_UPDATED);
				data.putInt("percent", 100);
				data.putBoolean("fromPlay", getFromPlay());
				break;
			// Other update types send no report and keep the current loader notification.
			default:
				return;
		}
		mListener.onProgress(data);
		Notifications.destroyLoaderNotification(c);
		// The finish notification is added 500 ms after the loader notification is destroyed, on
		// the main thread.
		new Handler(Looper.getMainLooper()).postDelayed(() ->
		{
			mNotificationBuilder = Notifications.addLoaderNotification(c, msg);
		}, 500);
	}

	/**
	 * For a download, counts the unpacked size of every file plus the download size of each file
	 * from from onward; for an unzip, only the unpacked size of files from from onward, then adds
	 * 20 percent. Example: unpacked sizes 100 and 200, download sizes 40 and 80, from 1: a
	 * download needs 100+200+80 = 380, scaled to 456; an unzip needs 200, scaled to 240. Returns 0
	 * when that much is free, else the bytes needed.
	 */
	private long checkForSpace(int from, boolean load)
	{
		long requiredBytes = 0;

		ArrayList<FileInfo> filesForUpdate = getFiles();
		for (int i = 0; i < filesForUpdate.size(); ++i)
		{
			FileInfo fileInfo = filesForUpdate.get(i);
			if (load)
			{
				requiredBytes += fileInfo.getSize();
			}

			if (i < from)
			{
				continue;
			}
			requiredBytes += load ? fileInfo.getLoadSize() : fileInfo.getSize();
		}
		if (requiredBytes > 0)
		{
			requiredBytes = (long)(requiredBytes * 1.2f);
		}
		return Storage.isSpaceAvailable(requiredBytes) ? 0 : requiredBytes;
	}
}
