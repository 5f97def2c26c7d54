/*
 * Holds what the updater shares: a main-thread handler, a weakly held context and one Fetch
 * download client. init sets up the Fetch client, and every Fetch method here needs it first,
 * because mFetchInstance is null until then. Subclasses attach one listener, remove downloads by
 * tag, freeze the client on pause and unfreeze it on resume. reset drops pending callbacks, closes
 * Fetch and clears the update type.
 */
package com.obrirel.launcher.updater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obrirel.launcher.network.NetworkInterceptor;
import com.obrirel.launcher.network.SSLUtils;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Base
{
	protected FetchListener mFetchListener;

	/**
	 * Callbacks posted here run on the UI thread; pause and reset pass a null token to remove
	 * every pending callback at once.
	 */
	protected final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Starts out empty, so getContext throws a NullPointerException before init or after the
	 * context has been collected.
	 */
	private WeakReference<Context> mContextRef = new WeakReference<>(null);

	protected Context getContext()
	{
		return Objects.requireNonNull(mContextRef.get());
	}
	protected Fetch mFetchInstance;

	public enum UpdateType
	{
		NONE,

		APK,
		FILES
	}

	protected UpdateType mUpdateType = UpdateType.NONE;

	public UpdateType getType() { return mUpdateType; }
	public void setType(UpdateType type) { mUpdateType = type; }

	private boolean mFromPlay = false;
	public boolean getFromPlay() { return mFromPlay; }
	public void setFromPlay(boolean value) { mFromPlay = value; }

	/**
	 * In milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;
	private void initFetch(Context context)
	{
		OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
				.addInterceptor(new NetworkInterceptor(true))
				.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
				.readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
				.followRedirects(true)
				.followSslRedirects(true);

		SSLUtils.provide(okHttpClientBuilder);

		// Downloads start only when they are enqueued or resumed. Failures are not retried, one
		// file downloads at a time, and progress is reported every 500 ms.
		FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context)
				.enableLogging(false)
				.enableAutoStart(false)
				.enableFileExistChecks(true)
				.enableRetryOnNetworkGain(false)
				.setAutoRetryMaxAttempts(0)
				.setDownloadConcurrentLimit(1)
				.setProgressReportingInterval(500)
				.setGlobalNetworkType(NetworkType.ALL)
				.preAllocateFileOnCreation(true)
				.setHttpDownloader(
						new OkHttpDownloader(
								okHttpClientBuilder.build(),
								Downloader.FileDownloaderType.SEQUENTIAL))
				.build();

		mFetchInstance = Fetch.Impl.getInstance(fetchConfiguration);
	}

	/**
	 * Only the latest listener is kept in the field, and that is the one removeFetchListener
	 * detaches.
	 */
	protected void addFetchListener(FetchListener listener)
	{
		mFetchListener = listener;
		mFetchInstance.addListener(mFetchListener);
	}
	protected void removeFetchListener()
	{
		if (mFetchListener != null)
		{
			mFetchInstance.removeListener(mFetchListener);
			mFetchListener = null;
		}
	}
	protected void closeFetch()
	{
		removeFetchListener();
		mFetchInstance.cancelAll();
		mFetchInstance.freeze();
	}

	/**
	 * The tag is the file path that FileInfo.getRequest sets. The lookup is asynchronous, so the
	 * removal happens later in the callback, not before this method returns.
	 */
	protected void removeFetchDownload(String downloadTag)
	{
		mFetchInstance.getDownloadsByTag(downloadTag, (downloadList) -> {
			if (downloadList.isEmpty()) return;

			final var downloadsId = new ArrayList<Integer>();

			for (var download : downloadList)
			{
				downloadsId.add(download.getId());
			}

			mFetchInstance.remove(downloadsId);
		});
	}
	protected void removeFetchAllDownloads()
	{
		mFetchInstance.removeAll();
	}

	protected void init(Context context)
	{
		mContextRef = new WeakReference<>(context);
		initFetch(context);
	}

	protected void reset()
	{
		mHandler.removeCallbacksAndMessages(null);
		closeFetch();
		mUpdateType = UpdateType.NONE;
	}

	protected void pause()
	{
		mHandler.removeCallbacksAndMessages(null);
		mFetchInstance.freeze();
	}
	protected void resume()
	{
		mFetchInstance.unfreeze();
		// After unfreezing, every download is paused and then resumed, which makes Fetch pick each
		// one up again.
		mFetchInstance.pauseAll();
		mFetchInstance.resumeAll();
	}
}
