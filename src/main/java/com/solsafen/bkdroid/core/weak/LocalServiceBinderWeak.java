package com.solsafen.bkdroid.core.weak;

import android.os.Binder;

import java.lang.ref.WeakReference;

/**
 * Binder that hands out its service through a weak reference, so a binder kept by a client does
 * not keep the service alive.
 */
public class LocalServiceBinderWeak<TService> extends Binder {
	private static final String TAG = "LocalServiceBinderWeak";

	private WeakReference<TService> mWeakService;

	/**
	 * Creates a weak reference on the service 
	 * @param service the service that this LocalServiceBinderWeak will hold
	 */
	public LocalServiceBinderWeak(TService service) {
		mWeakService = new WeakReference<TService>(service);
	}

	/**
	 * Returns the service or null if already garbage collected.
	 */
	public TService getService() {
		// Callers must handle null once the service has been collected.
		return mWeakService.get();
	}
}
