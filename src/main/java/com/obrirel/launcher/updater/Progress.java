/*
 * Keeps byte and file counters for a multi-file update. updateProgress seeds one entry per file
 * with its expected download size; the load callbacks replace that estimate with the size Fetch
 * reports and fold finished files into a running total; the unzip callbacks count extracted files.
 * Percentages are recomputed after each change and read through the getters. The Download
 * identifier indexes the entry list, so updateProgress must run with the same file list before any
 * download reports, or the list lookup throws.
 */
package com.obrirel.launcher.updater;

import com.tonyodev.fetch2.Download;

import java.util.ArrayList;

public class Progress extends Async
{
	private static class FileProgressInfo
	{
		private long mRealSize = 0;
		private long mLoadedBytes = 0;
		private long mTotalBytes = 0;
		private boolean mUnzipped = false;
	}

	private ArrayList<FileProgressInfo> mProgress = new ArrayList<>();
	private int mLoadPercent = 0;
	private int mLoadProgress = 0;
	private int mUnzipPercent = 0;
	private int mUnzipProgress = 0;
	private int mUnzippedFiles = 0;
	private long mOverallLoadedBytes = 0;
	private long mOverallTotalBytes = 0;
	/**
	 * Bytes of the file still downloading, kept out of mOverallLoadedBytes until completion so
	 * repeated progress reports are not added twice.
	 */
	private long mCurrentFileLoadedBytes = 0;

	public int getLoadPercent()
	{
		return mLoadPercent;
	}

	public int getUnzipPercent()
	{
		return mUnzipPercent;
	}

	/**
	 * Finished files plus the partial current one.
	 */
	public long getLoadedBytes()
	{
		return mOverallLoadedBytes + mCurrentFileLoadedBytes;
	}

	public long getTotalBytes()
	{
		return mOverallTotalBytes;
	}

	public int getLoadProgress()
	{
		return mLoadProgress;
	}

	public int getLoadTotal()
	{
		return mProgress.size();
	}

	public int getUnzipProgress()
	{
		return mUnzipProgress;
	}

	public int getUnzipTotal()
	{
		return mProgress.size();
	}

	@Override
	protected void reset()
	{
		super.reset();
		resetProgress();
	}

	protected void updateProgress(ArrayList<FileInfo> filesForUpdate)
	{
		mProgress = new ArrayList<>(filesForUpdate.size());
		for (FileInfo fileInfo : filesForUpdate)
		{
			FileProgressInfo info = new FileProgressInfo();
			info.mRealSize = fileInfo.getSize();
			info.mLoadedBytes = 0;
			info.mTotalBytes = fileInfo.getLoadSize();
			mProgress.add(info);
		}

		mLoadPercent = 0;
		mLoadProgress = 0;
		mUnzipPercent = 0;
		mUnzipProgress = 0;
		mUnzippedFiles = 0;
		mOverallLoadedBytes = 0;
		mOverallTotalBytes = 0;
		mCurrentFileLoadedBytes = 0;

		for (FileProgressInfo info : mProgress)
		{
			mOverallTotalBytes += info.mTotalBytes;
		}
	}

	private void resetProgress()
	{
		mProgress = new ArrayList<>();
		mLoadPercent = 0;
		mLoadProgress = 0;
		mUnzipPercent = 0;
		mUnzipProgress = 0;
		mUnzippedFiles = 0;
		mOverallLoadedBytes = 0;
		mOverallTotalBytes = 0;
		mCurrentFileLoadedBytes = 0;
	}

	private void updateLoadProgress()
	{
		if (mOverallTotalBytes == 0)
		{
			mLoadPercent = 0;
			return;
		}

		// Example: a total of 1000 bytes with 300 from finished files and 150 of the current one
		// gives 45 percent; the result is clamped to 0 through 100.
		mLoadPercent = (int) Math.round(Math.min(100.0, Math.max(0.0, (double) getLoadedBytes() / getTotalBytes() * 100.0)));
	}

	private void updateUnzipProgress()
	{
		if (mUnzippedFiles == 0)
		{
			mUnzipPercent = 0;
			return;
		}

		// Counts finished unzips against all files, e.g. 1 of 4 gives 25; onUnzipStarted alone
		// leaves this at its last value.
		mUnzipPercent = (int) Math.round(Math.min(100.0, Math.max(0.0, (double) mUnzippedFiles / getUnzipTotal() * 100.0)));
	}

	protected void onLoadStarted(Download download)
	{
		int index = (int) download.getIdentifier();
		FileProgressInfo info = mProgress.get(index);
		mLoadProgress = index + 1;
		info.mLoadedBytes = download.getDownloaded();
		mCurrentFileLoadedBytes = info.mLoadedBytes;
		// Swaps this file's expected size for the size Fetch now reports, so the overall total
		// stays the sum of all entries.
		mOverallTotalBytes -= info.mTotalBytes;
		info.mTotalBytes = download.getTotal();
		mOverallTotalBytes += info.mTotalBytes;
		mProgress.set(index, info);
		updateLoadProgress();
	}

	protected void onLoadProgress(Download download)
	{
		int index = (int) download.getIdentifier();
		FileProgressInfo info = mProgress.get(index);
		info.mLoadedBytes = download.getDownloaded();
		mCurrentFileLoadedBytes = info.mLoadedBytes;
		mOverallTotalBytes -= info.mTotalBytes;
		info.mTotalBytes = download.getTotal();
		mOverallTotalBytes += info.mTotalBytes;
		mProgress.set(index, info);
		updateLoadProgress();
	}

	protected void onLoadCompleted(Download download)
	{
		int index = (int) download.getIdentifier();
		FileProgressInfo info = mProgress.get(index);
		info.mLoadedBytes = download.getDownloaded();
		// The finished file's bytes move into the overall count, so the current counter drops to 0
		// and the loaded total stays unchanged.
		mCurrentFileLoadedBytes = 0;
		mOverallLoadedBytes += info.mLoadedBytes;
		mOverallTotalBytes -= info.mTotalBytes;
		info.mTotalBytes = download.getTotal();
		mOverallTotalBytes += info.mTotalBytes;
		mProgress.set(index, info);
		updateLoadProgress();
	}

	protected void onUnzipStarted(int index)
	{
		FileProgressInfo info = mProgress.get(index);
		mUnzipProgress = index + 1;
		updateUnzipProgress();
	}

	protected void onUnzipCompleted(int index)
	{
		FileProgressInfo info = mProgress.get(index);
		info.mUnzipped = true;
		++mUnzippedFiles;
		mProgress.set(index, info);
		updateUnzipProgress();
	}
}
