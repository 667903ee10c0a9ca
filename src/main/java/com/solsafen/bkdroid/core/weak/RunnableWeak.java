package com.solsafen.bkdroid.core.weak;

import java.lang.ref.WeakReference;

/**
 * Runnable that holds its target weakly, so a posted or delayed runnable does not keep the target
 * alive.
 */
public abstract class RunnableWeak<T> implements Runnable {
	private static final String TAG = "RunnableWeak";
	private WeakReference<T> mWeakReference;
	
	public RunnableWeak(T reference) {
		mWeakReference = new WeakReference<T>(reference);
	}
	
	protected T getRef() {
		return mWeakReference.get();
	}
	
	@Override
	public void  run() {
		// Read once so the target cannot vanish between the check and run(ref).
		T ref = getRef();
		if (ref !=  null) {
			run(ref);
		}
	}
	
	/**
	 * Called when callback finished executing.
	 * Called if {@see mWeakReference} is still reachable and not garbage collected.
	 * 
	 * @param ref the reference given in the constructor of RunnableWeak
	 */
	public void run(T ref) {}
}
