package com.solsafen.bkdroid.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * An {@link EfficientListAdapter} for use with {@link Spinner} widgets. This
 * class also allow for the drop down box to use a custom view holder.
 *
 * @param <TBOItem>
 *        The Model-Object which will be used to display the data.
 */
public class DropDownEfficientListAdapter<TBOItem> extends EfficientListAdapter<TBOItem> {

    private static final String TAG = DropDownEfficientListAdapter.class.getSimpleName();

    /** The layout resource used to fill the spinner after it has been selected. */
    protected int mDropDownResource;

    /**
     * The view holder class used to fill the drop down resource.
     */
    protected Class<? extends AbstractViewHolder<TBOItem>> mDropDownViewHolderClass;

    /**
     * Create a new DropDownEfficientListAdapter with items from a list. Typically you
     * need to override {@link AbstractActivableViewHolder#setContentAndResult(Resources, int, Object)} to
     * bind the item to a layout.
     *
     * @param context
     *        The listView context.
     * @param elementResId
     *        The resource ID for a layout file containing a layout to use
     *        when instantiating views.
     * @param viewHolderClass
     *        The class used to get the model-view mapping.
     * @param dropDownResLayoutId
     *        The resource ID for a layout file containing a TextView to use when
     *        instantiating views.
     * @param dropDownViewHolderClass
     *        The class used to get the model-view mapping of the drop down views.
     * @param objects
     *        The objects to represent in the ListView.
     */
    public DropDownEfficientListAdapter(Activity context,
                                        int elementResId,
                                        Class<? extends AbstractViewHolder<TBOItem>> viewHolderClass,
                                        int dropDownResLayoutId,
                                        Class<? extends AbstractViewHolder<TBOItem>> dropDownViewHolderClass,
                                        List<TBOItem> objects) {

        // The element layout and holder serve the closed spinner; the drop-down pair below serve
        // the open list.
        super(context, elementResId, viewHolderClass, objects);

        mDropDownResource = dropDownResLayoutId;
        mDropDownViewHolderClass = dropDownViewHolderClass;
    }

    @Override
    public void setDropDownViewResource(int mDropDownResource) {
        // Stored in this class's own field so getDropDownView uses the new layout; the parameter
        // shadows the field, hence the this qualifier.
        this.mDropDownResource = mDropDownResource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Uses the drop-down layout and holder instead of the element ones, so a recycled
        // drop-down view must carry a holder of the drop-down class.
        final View v = computeView(position, convertView, parent,
                        mDropDownResource, mDropDownViewHolderClass);

        // Client custom stuff ?
        onRequestDropDownView(position, v, parent);

        return v;
    }

    /**
     * Hook run after each drop-down view is bound; empty by default and run on the UI thread.
     */
    protected void onRequestDropDownView(int position, View v, ViewGroup parent) {
    }

}
