/*
 * Finds views by id under a root view, or else in an activity held only weakly. It caches one
 * ViewWrapper per id, so repeated lookups reuse the same wrapper and its warning setting.
 */
package com.solsafen.bkdroid.views.util;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;

public class ViewHelper {
	private static final String TAG = "ViewManager";

	private WeakReference<Activity> mWeakReferenceActivity;
	/**
	 * When set, it takes priority over the activity in get.
	 */
	private View mRootView;

	private SparseArray<ViewWrapper> mListViewWrappedSaved;

	public ViewHelper(Activity activity) {
		mListViewWrappedSaved = new SparseArray<ViewWrapper>();
		mWeakReferenceActivity = new WeakReference<Activity>(activity);
	}

	public ViewHelper(View rootView) {
		mListViewWrappedSaved = new SparseArray<ViewWrapper>();
		mRootView = rootView;
	}

	public void setRootView(View rootView) {
		// If a new rootView is set, we clear the cache
		if ((rootView != null) && !rootView.equals(mRootView)) {
			this.mRootView = rootView;
			clearCache();
		}
	}

	public void clearCache() {
		mListViewWrappedSaved.clear();
	}

	public ViewWrapper get(int id) {
		ViewWrapper viewWrapped = mListViewWrappedSaved.get(id);
		if (viewWrapped == null) {
			View view = null;
			if (mRootView != null) {
				view = mRootView.findViewById(id);
			}
			else if (mWeakReferenceActivity != null) {
				final Activity activity = mWeakReferenceActivity.get();
				if (activity != null) {
					view = activity.findViewById(id);
				}
			}
			// A miss is cached too, as a wrapper around null, until clearCache runs or a new root
			// is set.
			viewWrapped = new ViewWrapper(view);
			mListViewWrappedSaved.put(id, viewWrapped);
		}
		return viewWrapped;
	}

	public View findViewById(int id) {
		return get(id).getView();
	}
}
