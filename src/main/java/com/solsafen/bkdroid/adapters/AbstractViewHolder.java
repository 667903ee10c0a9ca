/*
 * Holds the state behind one list row: its root view, a lazily built ViewHelper over that view,
 * the list size and the layout id it was inflated from. When an adapter inflates a row, it sets
 * the root view and layout id once. Before every setContent call, it refreshes the list size.
 */
package com.solsafen.bkdroid.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.solsafen.bkdroid.views.util.ViewHelper;
import com.solsafen.bkdroid.views.util.ViewWrapper;

public abstract class AbstractViewHolder<TContent> {

    private View mRootView;
    private ViewHelper mViewHelper;
    private int mSizeList;
    private int mRootLayoutInflate;

    public void setRootView(View v) {
        mRootView = v;
        // The existing helper is re-pointed rather than replaced, so a helper created earlier
        // stays valid.
        if (mViewHelper == null) {
            mViewHelper = new ViewHelper(mRootView);
        } else {
            mViewHelper.setRootView(v);
        }
    }

    protected View getRootView() {
        return mRootView;
    }

    /**
     * @return the ViewHelper of this list item.
     */
    protected ViewHelper getViewHelper() {

        // Called before setRootView, this builds a helper over a null root; a later setRootView
        // re-points it.
        if (mViewHelper == null) {
            mViewHelper = new ViewHelper(mRootView);
        }

        return mViewHelper;
    }

    protected ViewWrapper get(int id) {
        return getViewHelper().get(id);
    }

    protected View findViewById(int id) {
        return getViewHelper().findViewById(id);
    }

    protected Context getContext() {
        return mRootView != null ? mRootView.getContext() : null;
    }

    public abstract void setContent(Resources res, int position, TContent objet);

    protected int getSizeList() {
        return mSizeList;
    }

    /**
     * Package-private so only adapters set it; EfficientListAdapter passes getCount() on each
     * bind.
     */
    void setSizeList(int mSizeList) {
        this.mSizeList = mSizeList;
    }

    public int getRootLayoutInflate() {
        return mRootLayoutInflate;
    }

    void setRootLayoutInflate(int mRootLayoutInflate) {
        this.mRootLayoutInflate = mRootLayoutInflate;
    }
}
