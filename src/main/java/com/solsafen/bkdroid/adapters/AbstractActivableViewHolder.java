package com.solsafen.bkdroid.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.solsafen.bkdroid.views.util.ViewHelper;
import com.solsafen.bkdroid.views.util.ViewWrapper;

/**
 * Implements {@link AbstractViewHolder} to add the possibility to change the
 * state of the element in the list. This can be useful when using
 * {@link EfficientListAdapter} to display list of big items and when data
 * source is slow (network, DB access...).
 * <p>
 * Inside this class, you can set the state of the element being displayed and
 * thus disabling it from the list view, giving it a waiting appearance for instance.
 * For this, simply override the method {@link #setContentAndResult(Resources, int, Object)}
 * and return <code>false</code> whenever you want the element to be disabled. In this
 * case, you have to manually call some method in order to refresh the list and
 * thus to update the UX.
 *
 * @param <TContent> The type of content set by this ViewHolder.
 */
public abstract class AbstractActivableViewHolder<TContent> extends AbstractViewHolder<TContent> {

    /**
     * The holder keeps its own root view and helper rather than the ones in AbstractViewHolder, so
     * every accessor is overridden to read these fields.
     */
    private View mRootView;
    private ViewHelper mViewHelper;

    @Override
    public void setRootView(View v) {
        mRootView = v;
        // The helper is created once and re-pointed on later calls, so a holder moved to a new
        // root keeps the same helper instance.
        if (mViewHelper == null) {
            mViewHelper = new ViewHelper(mRootView);
        } else {
            mViewHelper.setRootView(v);
        }
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * @return the ViewHelper of this list item.
     */
    public ViewHelper getViewHelper() {

        // Lazily created so get and findViewById work even when called before setRootView; the
        // helper is then built on a null root.
        if (mViewHelper == null) {
            mViewHelper = new ViewHelper(mRootView);
        }

        return mViewHelper;
    }

    @Override
    public ViewWrapper get(int id) {
        return getViewHelper().get(id);
    }

    @Override
    public View findViewById(int id) {
        return getViewHelper().findViewById(id);
    }

    @Override
    public Context getContext() {
        // Returns null until a root view has been set.
        return mRootView != null ? mRootView.getContext() : null;
    }

    /**
     * Sets the content of this Row.
     *
     * @param res      A pointer to the Resources class.
     * @param position The position of the Row in the list, 0-index.
     * @param content  The object needed to fill the Row element
     * @return <code>true</code> if the item is enabled in the list, <code>false</code>
     * if it is to be disabled.
     */
    public abstract boolean setContentAndResult(Resources res, int position, TContent content);

    /**
     * Final so subclasses implement only setContentAndResult; the enabled flag is dropped here,
     * but EfficientListAdapter calls setContentAndResult directly and records it.
     */
    final public void setContent(Resources res, int position, TContent content) {
        setContentAndResult(res, position, content);
    }
}
