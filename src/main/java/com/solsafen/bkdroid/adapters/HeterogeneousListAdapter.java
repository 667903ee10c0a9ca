package com.solsafen.bkdroid.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p>
 * An {@link EfficientListAdapter} whose elements may use different layouts and
 * view holder classes. For each element, the layout id and the view holder class
 * are provided by an {@link ElementFactory}.
 * </p>
 *
 * @param <TBOItem>
 *        The Model-Object which will be used to display the data.
 */
public class HeterogeneousListAdapter<TBOItem> extends EfficientListAdapter<TBOItem> {

    private static final int DEFAULT_VIEW_TYPE_COUNT = 2;


    /**
     * An interface for the object able to provide the list of layout and class ids for the views.
     *
     * @param <TBOItem>
     *        The Model-Object which will be used to display the data.
     */
    public interface ElementFactory<TBOItem> {

        /**
         * @param context The Application of Activity context.
         * @param position The position of the item currently being displayed.
         * @param elt The model item given in the list adapter data.
         *
         * @return the layout id used to display this specific element.
         */
        public int getLayoutId(Context context, int position, TBOItem elt);

        /**
         * @param context The Application of Activity context.
         * @param position The position of the item currently being displayed.
         * @param elt The model item given in the list adapter data.
         *
         * @return the class of the corresponding view holder required for mapping the model
         * element to the corresponding view component.
         */
        public Class<? extends AbstractViewHolder<TBOItem>> getViewHolderClass(Context context,
                                                                               int position,
                                                                               TBOItem elt);

        /**
         * @param layoutId the layout id.
         *
         * @return the layout type of the layout associated to <code>layoutId</code>.
         */
        public int getLayoutType(int layoutId);

    }

    private static final String TAG = "HeterogeneousListAdapter";

    /** A factory used to generate the layout and view holder class for an element in the list. */
    protected ElementFactory<TBOItem> mElementFactory;

    private int viewTypeCount = 0;

    /**
     * Create a new ArrayAdapter with items from a list. Typically you need to
     * override {@link AbstractActivableViewHolder#setContentAndResult(Resources, int, Object)} to bind the
     * item to a layout.
     *
     * @param context
     *        The listView context.
     * @param elementFactory
     *        An object able to provide the layout and class ids for the views.
     * @param objects
     *        The objects to represent in the ListView.
     */
    public HeterogeneousListAdapter(Context context,
                                    ElementFactory<TBOItem> elementFactory,
                                    List<TBOItem> objects) {

        // Layout id 0 and a null holder class; every view gets its layout and class from the
        // factory, and areAllItemsEnabled reports true.
        super(context, 0, null, objects);

        this.mElementFactory = elementFactory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TBOItem item = getItem(position);
        // The factory is asked again in getItemViewType, so both must give the same layout for the
        // same position.
        final int localResId = mElementFactory.getLayoutId(getContext(), position, item);
        final Class<? extends AbstractViewHolder<TBOItem>> localViewHolderClass =
            mElementFactory.getViewHolderClass(getContext(), position, item);

        if (convertView != null) {
            @SuppressWarnings("unchecked")
            final AbstractViewHolder<TBOItem> tmpViewHolder =
                (AbstractViewHolder<TBOItem>) convertView.getTag();

            try {
                // A recycled view is kept only if its tagged holder is an instance of this
                // element's holder class; otherwise a new view is inflated.
                localViewHolderClass.cast(tmpViewHolder);
            } catch (ClassCastException cce) {
                // the current view cannot be recycled for this kind of view
                // for this kind of element. Set it to null in order to re-create the whole view.
                convertView = null;
            }
        }

        final View v = computeView(position, convertView, parent,
                                   localResId, localViewHolderClass);

        onRequestView(position, v, parent);

        return v;
    }

    /*
     * Implementation from docs :
     * This is used to determine how different types of views
     * can be reused. Note: Integers must be in the range 0 to getViewTypeCount() - 1.
     * IGNORE_ITEM_VIEW_TYPE can also be returned.
     * @see android.widget.Adapter#getItemViewType(int)
     *
     *
     * This code assumes that the layout object from the mElementFactory can be mapped to an Integer.
     */
    @Override
    public int getItemViewType(int position) {
        final TBOItem item = getItem(position);
        final int localResId = mElementFactory.getLayoutId(getContext(), position, item);
        // The factory must map each layout to a type in the range 0 to getViewTypeCount() - 1.
        return mElementFactory.getLayoutType(localResId);
    }

    @Override
    public int getViewTypeCount() {
        // Falls back to two types until a positive count is set. The count should be set before
        // the adapter is attached to a list.
        return viewTypeCount <= 0 ? DEFAULT_VIEW_TYPE_COUNT : viewTypeCount;
    }

    public void setViewTypeCount(int viewTypeCount) {
        this.viewTypeCount = viewTypeCount;
    }
}
