/*
 * Turns a set of views into a single-choice tab bar. The constructor registers itself as each
 * view's click listener and picks an initial tab. Each click routes through setSelected by view
 * id, which marks the matching view selected, clears the others and notifies the optional
 * listener. The selection lives only in each view's own selected flag, which getCurrentSelectView
 * scans.
 */
package com.solsafen.bkdroid.views.util;

import android.view.View;

public class TabManager implements View.OnClickListener {
	private static final String TAG = "TabManager";

	private View[] mViews;
	private TabManagerListener mTabManagerListener;

	public TabManager(View... views) {
		this(null, views);
	}

	public TabManager(TabManagerListener tabManagerListener, View... views) {
		this(tabManagerListener, SELECT_FIRST_VIEW, views);
	}

	public static final int SELECT_FIRST_VIEW = 0;
	public static final int NO_DEFAULT_SELECTION = 1;

	/**
	 * viewToSelectId is SELECT_FIRST_VIEW, NO_DEFAULT_SELECTION or a view id. An id that no view
	 * carries falls back to the first view, so the listener is then called twice, first with null
	 * and 0.
	 */
	public TabManager(TabManagerListener tabManagerListener, int viewToSelectId, View... views) {
		setTabManagerListener(tabManagerListener);
		mViews = views;
		if ((mViews != null) && (mViews.length > 0)) {
			View viewToSelect = null;
			for (View view : mViews) {
				// Sets the first view by default
				if (viewToSelect == null) {
					viewToSelect = view;
				}
				view.setOnClickListener(this);
			}
			// Selects the view we want
			if (viewToSelectId == NO_DEFAULT_SELECTION) {
				// We do nothing if NO_DEFAULT_SELECTION is set
			}
			else if (viewToSelectId != SELECT_FIRST_VIEW) {
				if (!setSelected(viewToSelectId)) {
					setSelected(viewToSelect);
				}
			}
			else {
				setSelected(viewToSelect);
			}
		}
	}

	public void setTabManagerListener(TabManagerListener tabManagerListener) {
		mTabManagerListener = tabManagerListener;
	}

	public View getCurrentSelectView() {
		if ((mViews != null) && (mViews.length > 0)) {
			for (View view : mViews) {
				if (view.isSelected()) {
					return view;
				}
			}
		}
		return null;
	}

	public int getCurrentSelectId() {
		View view = getCurrentSelectView();
		// Returns 0 when no view is selected.
		return (view != null) ? view.getId() : 0;
	}

	/** If the view was found, we also return true */
	public boolean setSelected(View view) {
		return (view != null) ? setSelected(view.getId()) : false;
	}

	/**
	 * Matching is by id, so views that share an id are selected together. With no match every view
	 * is cleared, and the listener still fires with null and 0.
	 */
	public boolean setSelected(int viewId) {
		View viewSelect = null;

		if ((mViews != null) && (mViews.length > 0)) {
			for (View view : mViews) {
				if (view.getId() == viewId) {
					viewSelect = view;
					view.setSelected(true);
				}
				else {
					view.setSelected(false);
				}
			}
		}
		if (mTabManagerListener != null) {
			mTabManagerListener.onTabChangeListener(this, viewSelect, (viewSelect != null) ? viewSelect.getId() : 0);
		}
		return (viewSelect != null);
	}

	public void unselectAll() {
		setSelected(NO_DEFAULT_SELECTION);
	}

	@Override
	public void onClick(View v) {
		setSelected(v);
	}

	public interface TabManagerListener {
		public void onTabChangeListener(TabManager tabManager, View viewSelected, int viewSelectedId);
	}
}
