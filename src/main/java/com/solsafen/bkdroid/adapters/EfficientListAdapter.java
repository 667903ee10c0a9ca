package com.solsafen.bkdroid.adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * <p>
 * An {@link ArrayAdapter} backed by a list of arbitrary objects. Each element
 * is inflated from a layout resource and filled by an instance of the given
 * {@link AbstractViewHolder} class, which is kept as the tag of the view so
 * that recycled views can reuse it.
 * </p>
 *
 * @param <TBOItem>
 *        The Model-Object which will be used to display the data.
 */
public class EfficientListAdapter<TBOItem> extends ArrayAdapter<TBOItem> {

    private static final String TAG = "EfficientListAdapter";

    /** The layout resource used in the list view. */
    protected int mElementResLayoutId;

    /** The view holder class used to fill the resource . */
    protected Class<? extends AbstractViewHolder<TBOItem>> mViewHolderClass;

    /**
     * A {@link SparseBooleanArray} of disabled element, see
     * {@link #isEnabled(int)}.
     */
    private SparseBooleanArray mEnabledElementList = new SparseBooleanArray();

    /**
     * Create a new ArrayAdapter with items from a list. Typically you need to
     * override {@link AbstractActivableViewHolder#setContentAndResult(Resources, int, Object)} to bind the
     * item to a layout.
     *
     * @param context
     *        The listView context.
     * @param elementResId
     *        The resource id for a layout file to use when
     *        instantiating views.
     * @param viewHolderClass
     *        The class used to get the model-view mapping.
     * @param objects
     *        The objects to represent in the ListView.
     */
    public EfficientListAdapter(Context context,
                                int elementResId,
                                Class<? extends AbstractViewHolder<TBOItem>> viewHolderClass,
                                List<TBOItem> objects) {

        // Resource and text view ids are 0 because this adapter inflates and binds its views
        // itself.
        super(context, 0, 0, objects);

        this.mElementResLayoutId = elementResId;
        this.mViewHolderClass = viewHolderClass;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Only activable holders can disable rows, so any other or absent holder class means every
        // item is enabled.
        return mViewHolderClass != null ?
                !AbstractActivableViewHolder.class.isAssignableFrom(mViewHolderClass) :
                true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled(int position) {
        // True for positions not yet bound, since the flag is recorded only in computeView.
        return mEnabledElementList.get(position, true);
    }

    /**
     * @return the layout id used by this adapter. This method can return 0
     * when this adapter has a non-constant layout consept.
     */
    public int getElementResLayoutId() {
        return mElementResLayoutId;
    }

    /**
     * @return the viewHolderClass used by this adapter.
     */
    public Class<? extends AbstractViewHolder<TBOItem>> getViewHolderClass() {
        return mViewHolderClass;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View v = computeView(position, convertView, parent, mElementResLayoutId, mViewHolderClass);

        onRequestView(position, v, parent);

        return v;
    }

    /**
     * Without an override the drop-down list reuses the element layout and holder, and fires
     * onRequestView like getView.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        final View v = computeView(position, convertView, parent,
                        mElementResLayoutId, mViewHolderClass);

        onRequestView(position, v, parent);

        return v;
    }

    /**
     * Compute the view for this adapter, using the given arguments and the corresponding
     * data in the data model.
     *
     * @param position
     *              the data position specified in the data model.
     * @param convertView
     *              the converter view given in the Adapter method.
     * @param parent
     *              the parent given in the Adapter method.
     * @param resId
     *              the resource Id for the resource layout XML file to use.
     * @param viewHolderClass
     *              the view holder class for this list.
     *
     * @return the computed view to display at the given position.
     */
    protected View computeView(int position, View convertView,
                               ViewGroup parent, int resId,
                               Class<? extends AbstractViewHolder<TBOItem>> viewHolderClass) {

        final TBOItem item = getItem(position);

        return computeView(position, convertView, parent, resId, viewHolderClass, item);
    }

    /**
     * Compute the view for this adapter, using the given arguments and the corresponding
     * data in the data model.
     *
     * @param position
     *              the data position specified in the data model.
     * @param convertView
     *              the converter view given in the Adapter method.
     * @param parent
     *              the parent given in the Adapter method.
     * @param resId
     *              the resource Id for the resource layout XML file to use.
     * @param viewHolderClass
     *              the view holder class for this list.
     * @param item
     *              the item located at <code>position</code> in the data model.
     *
     * @return the computed view to display at the given position.
     */
    protected View computeView(int position, View convertView,
                               ViewGroup parent, int resId,
                               Class<? extends AbstractViewHolder<TBOItem>> viewHolderClass,
                               TBOItem item) {

        final AbstractViewHolder<TBOItem> viewHolder;

        // A fresh view gets a new holder stored as its tag; a recycled one must already carry a
        // holder of a compatible class, or the cast below fails.
        if (convertView == null) {
            // Create a rootView to hold
            // the inflated resource and its resId.
            final View inflated = inflateView(parent, resId, viewHolderClass);

            // Create a new ViewHolder
            try {
                // Needs an accessible no-argument constructor; failure is rethrown unchecked since
                // it is a programming error.
                viewHolder = viewHolderClass.newInstance();
            } catch (IllegalAccessException iae) {
                Log.e(TAG, "Unable to instantiate the ViewHolder.", iae);
                throw new RuntimeException(iae);
            } catch (InstantiationException ie) {
                Log.e(TAG, "Unable to instantiate the ViewHolder.", ie);
                throw new RuntimeException(ie);
            }

            // Set convertView as a frame holding the content view
            // and set it's viewHolder
            viewHolder.setRootView(inflated);
            // Set after setRootView so the holder knows which layout its root came from.
            viewHolder.setRootLayoutInflate(resId);
            inflated.setTag(viewHolder);
            convertView = inflated;

        } else {
            // Get already existing viewHolder
            @SuppressWarnings("unchecked")
            final AbstractViewHolder<TBOItem> tmpViewHolder =
                (AbstractViewHolder<TBOItem>) convertView.getTag();
            viewHolder = tmpViewHolder;
        }

        // Set the value for the resource
        final boolean result;
        // Set before binding so setContent can read the current count through getSizeList.
        viewHolder.setSizeList(getCount());
        if (viewHolder instanceof AbstractActivableViewHolder) {
            @SuppressWarnings("unchecked")
            AbstractActivableViewHolder<TBOItem> activableViewHolder =
                (AbstractActivableViewHolder<TBOItem>) viewHolder;
            result = activableViewHolder.setContentAndResult(getContext().getResources(),
                                                             position,
                                                             item);
        } else {
            viewHolder.setContent(getContext().getResources(), position, item);
            result = true;
        }
        // Recorded on every bind, so a recycled row's flag is overwritten for its new position.
        mEnabledElementList.put(position, result);

        return convertView;
    }

    protected View inflateView(ViewGroup parent, int resId,
                               Class<? extends AbstractViewHolder<TBOItem>> viewHolderClass) {

        final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so layout params on the root of the resource are not applied.
        return layoutInflater.inflate(resId, null, false);
    }

    /**
     * This function is run when the view is computed. Override this
     * function to add some custom animation for the element at position
     * <code>position</code> in the binded data.
     *
     * Overriden method <u>must be kept quick</u>, since they are run on
     * the UI thread.
     *
     * @param position the data position of the element being displayed.
     * @param v the computed view containing this data.
     * @param parent the parent given in the <code>Adapter.getView()</code>
     *               method.
     */
    protected void onRequestView(int position, View v, ViewGroup parent) {
    }
}
