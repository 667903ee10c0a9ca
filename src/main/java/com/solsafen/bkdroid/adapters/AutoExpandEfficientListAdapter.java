package com.solsafen.bkdroid.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * This class aims at automating the fact to load more data when the user is
 * scrolling the list.
 * <p/>
 * The focus should be put on the design here. It is important to note that
 * the more the interface can be simplified, the more the adapter is easy to use.
 * <p/>
 * Current design is : Call an interface containing one method when too few rows
 * remains. The interface can be set as a listener
 * of some in-house network call and notified when the data is returned to the app.
 *
 * @param <TBOItem> The model data type of the items contained in the list.
 */
public class AutoExpandEfficientListAdapter<TBOItem> extends EfficientListAdapter<TBOItem> {

    private static final String TAG = AutoExpandEfficientListAdapter.class.getSimpleName();

    /**
     * With 20 rows the listener fires when row 17 is requested, leaving three rows below it.
     */
    private static final int NUMBER_OF_REMAINING_ROWS_TO_LOAD_MORE_DATA = 3;
    /**
     * Held weakly so the adapter does not keep the listener, an Activity, alive.
     */
    WeakReference<OnReachingEndListener> mWeakReferenceListener;

    public interface OnReachingEndListener {
        void onReachingEnd();
    }

    public AutoExpandEfficientListAdapter(OnReachingEndListener listener,
                                          int elementResLayoutId,
                                          Class<? extends AbstractViewHolder<TBOItem>> viewHolderClass,
                                          List<TBOItem> objects) {
        // The listener must be an Activity; any other implementation throws ClassCastException
        // here.
        super((Activity) listener, elementResLayoutId, viewHolderClass, objects);
        mWeakReferenceListener = new WeakReference<>(listener);
    }

    @Override
    protected void onRequestView(int position, View v, ViewGroup parent) {
        // Exact equality fires once per pass over that row, but again whenever the row is
        // re-requested while scrolling. With fewer than three rows the target is negative and it
        // never fires.
        if (position == getCount() - NUMBER_OF_REMAINING_ROWS_TO_LOAD_MORE_DATA) {
            final OnReachingEndListener listener = mWeakReferenceListener.get();
            // The listener may have been collected, in which case nothing is requested.
            if (listener != null) {
                listener.onReachingEnd();
            }
        }
    }


}
