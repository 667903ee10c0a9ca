package com.solsafen.bkdroid.core.weak;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Base AsyncTask that holds its target only weakly, so a finished task never keeps an Activity or
 * similar object alive; callbacks are skipped once the target is collected.
 */
public abstract class AsyncTaskWeak<ReferenceType, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * List of errors given by AsyncTaskWeak. Add new errors to this code if needed.
	 */
	public enum Error {
	    NONE,
	    CONNECTION_ERROR,
	    PARSING_ERROR,
	    OTHER,
	    UNKNOWN;
	}
	private WeakReference<ReferenceType> mWeakReference;
	private Error mCurrentError = Error.NONE;
	private String mCurrentErrorDetails;
	
	/**
	 * Creates a new AsyncTaskWeak with given reference
	 * @param reference the reference interested by this AsyncTaskWeak
	 */
	public AsyncTaskWeak(ReferenceType reference) {
		super();
		setWeakReference(new WeakReference<ReferenceType>(reference));
	}
	
	/**
	 * Sets the weak reference of this AsyncTaskWeak
	 * @param weakReference the weak reference of this AsyncTaskWeak
	 */
	protected void setWeakReference(WeakReference<ReferenceType> weakReference) {
		mWeakReference = weakReference;
	}
	
	protected WeakReference<ReferenceType> getWeakReference() {
		return mWeakReference;
	}
	
	protected ReferenceType getRef() {
		return mWeakReference.get();
	}
	
	@Override
	protected void onPostExecute(Result result) {
		// Read the reference once so it cannot be collected between the null check and the
		// callback.
		ReferenceType ref = getRef();
		// If the target was collected, neither onCompleted nor onError runs and the result is
		// dropped.
		if (ref != null) {
			// Any error raised during the background work switches delivery from onCompleted to
			// onError; the result is then ignored.
			if (mCurrentError == Error.NONE) {
				onCompleted(result, ref);
			} else {
				onError(mCurrentError, mCurrentErrorDetails, ref);
			}
		}
	}
	
	protected void raiseError(Error error) {
		raiseError(error, null);
	}
	
	/**
	 * Meant to be called from doInBackground; the last call wins, and passing NONE makes the task
	 * report completion again.
	 */
	protected void raiseError(Error error, String errorDetails) {
		mCurrentError = error;
		mCurrentErrorDetails = errorDetails;
	}
	
	/**
	 * Called when task finished
	 * @param result the returned object
	 * @param ref the reference object set in this AsyncTaskWeak constructor
	 */
	protected void onCompleted(Result result, ReferenceType ref) {}
	
	/**
	 * Called on Error
	 * @param error the error code
	 * @param errorDetails additional information
	 * @param ref the reference object
	 */
	protected void onError(Error error, String errorDetails, ReferenceType ref) {}
}
