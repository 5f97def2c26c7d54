/*
 * Tracks whether a default network is available, using a flag that a registered
 * ConnectivityManager callback sets when a network becomes available or is lost. Before init, or
 * on Android versions below N where no callback is registered, isNetworkAvailable returns the
 * flag's initial value, true.
 */
package com.obrirel.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class Connectivity {
	/**
	 * Weak so the held context can still be collected. getContext throws NullPointerException
	 * before init or once the context is gone.
	 */
	private static WeakReference<Context> mContextRef = new WeakReference<>(null);

	private static Context getContext() {
		return Objects.requireNonNull(mContextRef.get());
	}

	/**
	 * Статус сети
	 */
	private static final AtomicBoolean NetworkAvailable = new AtomicBoolean(true);

	/** 
	 * Интернет есть или нет
	 */
	public static boolean isNetworkAvailable() {
		return NetworkAvailable.get();
	} 
	
	public static void init(final Context ctx) {
		mContextRef = new WeakReference<>(ctx);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			final ConnectivityManager cm =
					(ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm != null) {
				cm.registerDefaultNetworkCallback(new NetworkCallback());
			}
		}
	}

	public static class NetworkCallback extends ConnectivityManager.NetworkCallback {
		@Override
		public void onAvailable(Network network) {
			Logger.debug("*** Connectivity::NetworkCallback onAvailable");
			super.onAvailable(network);
			NetworkAvailable.set(true);
		}

		@Override
		public void onLost(Network network) {
			Logger.debug("*** Connectivity::NetworkCallback onLost");
			super.onLost(network);
			NetworkAvailable.set(false);
		}
	}
}
