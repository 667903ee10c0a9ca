/*
 * Builds rows from the list adapters with a real ListView parent and checks which holder sits in
 * each view's tag, what text got bound, and how recycling, enabled state and view types come out.
 * The holders bind a String item to the standard android.R text views, and the shared activity
 * doubles as the end-of-list listener.
 */
package com.solsafen.bkdroid.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    public static class TextHolder extends AbstractViewHolder<String> {
        @Override
        public void setContent(Resources res, int position, String text) {
            get(android.R.id.text1).setText(text);
        }
    }

    /**
     * Needs a layout holding both text1 and text2, such as simple_list_item_2; text2 gets the item
     * in upper case.
     */
    public static class TwoLineHolder extends AbstractViewHolder<String> {
        @Override
        public void setContent(Resources res, int position, String text) {
            get(android.R.id.text1).setText(text);
            get(android.R.id.text2).setText(text.toUpperCase());
        }
    }

    /** Disables the rows at odd positions */
    public static class EvenHolder extends AbstractActivableViewHolder<String> {
        @Override
        public boolean setContentAndResult(Resources res, int position, String text) {
            get(android.R.id.text1).setText(text);
            // This flag becomes the row's enabled state: position 0 gives true, position 1 gives
            // false.
            return position % 2 == 0;
        }
    }

    public static class EndActivity extends Activity implements AutoExpandEfficientListAdapter.OnReachingEndListener {
        int reached;

        @Override
        public void onReachingEnd() {
            reached++;
        }
    }

    /**
     * Built as an EndActivity so the auto-expand test can cast it and read its counter; JUnit
     * makes a new one for each test.
     */
    private final Activity mActivity = Robolectric.buildActivity(EndActivity.class).setup().get();
    private final ListView mParent = new ListView(mActivity);
    private final List<String> mItems = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));

    private static String text(View view) {
        return ((TextView) view.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void efficientListAdapterFillsAndRecyclesRowsWithTheirHolder() {
        EfficientListAdapter<String> adapter = new EfficientListAdapter<>(mActivity, android.R.layout.simple_list_item_1, TextHolder.class, mItems);
        // A null convertView makes the adapter inflate a new row and keep a fresh holder in its
        // tag.
        View row = adapter.getView(0, null, mParent);
        Object holder = row.getTag();
        assertTrue(holder instanceof TextHolder);
        assertEquals("a", text(row));

        // Handing the row back as convertView returns that same view and holder, only rebound to
        // item 1.
        assertSame(row, adapter.getView(1, row, mParent));
        assertSame(holder, row.getTag());
        assertEquals("b", text(row));
        assertTrue(adapter.areAllItemsEnabled());
        assertTrue(adapter.isEnabled(1));
    }

    @Test
    public void activableHoldersDisableTheirRows() {
        EfficientListAdapter<String> adapter = new EfficientListAdapter<>(mActivity, android.R.layout.simple_list_item_1, EvenHolder.class, mItems);
        View row = adapter.getView(0, null, mParent);
        assertEquals("a", text(row));
        // Position 1 is odd, 1 % 2 == 1, so EvenHolder returns false for this row.
        adapter.getView(1, row, mParent);
        assertEquals("b", text(row));

        assertFalse(adapter.areAllItemsEnabled());
        assertTrue(adapter.isEnabled(0));
        assertFalse(adapter.isEnabled(1));
    }

    @Test
    public void dropDownViewsUseTheirOwnLayoutAndHolder() {
        DropDownEfficientListAdapter<String> adapter = new DropDownEfficientListAdapter<>(mActivity, android.R.layout.simple_list_item_1, TextHolder.class,
                android.R.layout.simple_list_item_2, TwoLineHolder.class, mItems);
        // getView keeps the first layout and TextHolder, while getDropDownView inflates
        // simple_list_item_2 with TwoLineHolder, whose text2 shows A.
        assertTrue(adapter.getView(0, null, mParent).getTag() instanceof TextHolder);
        View dropDown = adapter.getDropDownView(0, null, mParent);
        assertTrue(dropDown.getTag() instanceof TwoLineHolder);
        assertEquals("A", ((TextView) dropDown.findViewById(android.R.id.text2)).getText().toString());

        // A new drop-down resource keeps TwoLineHolder but inflates that layout, as
        // getRootLayoutInflate shows.
        adapter.setDropDownViewResource(android.R.layout.two_line_list_item);
        dropDown = adapter.getDropDownView(1, null, mParent);
        assertEquals(android.R.layout.two_line_list_item, ((AbstractViewHolder<?>) dropDown.getTag()).getRootLayoutInflate());
        assertEquals("B", ((TextView) dropDown.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void heterogeneousAdapterReusesOnlyViewsWhoseHolderFits() {
        HeterogeneousListAdapter<String> adapter = new HeterogeneousListAdapter<>(mActivity, new HeterogeneousListAdapter.ElementFactory<String>() {
            @Override
            public int getLayoutId(Context context, int position, String elt) {
                return position % 2 == 0 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
            }

            @Override
            public Class<? extends AbstractViewHolder<String>> getViewHolderClass(Context context, int position, String elt) {
                return position % 2 == 0 ? TextHolder.class : TwoLineHolder.class;
            }

            @Override
            public int getLayoutType(int layoutId) {
                // Maps each layout to a view type, 0 for one-line and 1 otherwise; item 3 is odd,
                // takes simple_list_item_2 and so gets type 1.
                return layoutId == android.R.layout.simple_list_item_1 ? 0 : 1;
            }
        }, mItems);
        View first = adapter.getView(0, null, mParent);
        assertTrue(first.getTag() instanceof TextHolder);

        // Offering the one-line row for odd position 1 must not reuse it, since its holder is a
        // TextHolder; a new two-line row is built instead.
        View second = adapter.getView(1, first, mParent);
        assertNotSame(first, second);
        assertTrue(second.getTag() instanceof TwoLineHolder);
        assertEquals("B", ((TextView) second.findViewById(android.R.id.text2)).getText().toString());
        assertSame(first, adapter.getView(2, first, mParent));
        assertEquals("c", text(first));
        assertEquals(1, adapter.getItemViewType(3));
    }

    @Test
    public void autoExpandAdapterTellsItsListenerThreeRowsFromTheEnd() {
        EndActivity activity = (EndActivity) mActivity;
        AutoExpandEfficientListAdapter<String> adapter = new AutoExpandEfficientListAdapter<>(activity, android.R.layout.simple_list_item_1, TextHolder.class, mItems);
        adapter.getView(0, null, mParent);
        adapter.getView(1, null, mParent);
        // Positions 0, 1, 3 and 4 render without any notice, even the last two.
        adapter.getView(3, null, mParent);
        adapter.getView(4, null, mParent);
        assertEquals(0, activity.reached);
        // Only position 2, the count 5 minus 3, makes the listener fire, once.
        adapter.getView(2, null, mParent);
        assertEquals(1, activity.reached);
    }

    @Test
    public void separatedListAdapterPutsAHeaderBeforeEachSection() {
        SeparatedListAdapter<String> adapter = new SeparatedListAdapter<>(mActivity,
                new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, Arrays.asList("H1", "H2")));
        adapter.addSection(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        adapter.addSection(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, Arrays.asList("c")));

        // Two headers plus three section items give five positions, in the order H1, a, b, H2, c.
        assertEquals(5, adapter.getCount());
        assertEquals(Arrays.asList("H1", "a", "b", "H2", "c"), Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2), adapter.getItem(3), adapter.getItem(4)));
        // A position past the last one gives null rather than throwing.
        assertNull(adapter.getItem(5));
        // One header type plus one type per section gives 1 + 2 = 3; position 1 is in the first
        // section (type 1) and position 4 in the second (type 2).
        assertEquals(3, adapter.getViewTypeCount());
        assertEquals(SeparatedListAdapter.TYPE_SECTION_HEADER, adapter.getItemViewType(3));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(4));
        assertFalse(adapter.isEnabled(3));
        assertTrue(adapter.isEnabled(4));
        assertEquals("H2", ((TextView) adapter.getView(3, null, mParent)).getText().toString());
        assertEquals("c", ((TextView) adapter.getView(4, null, mParent)).getText().toString());

        // Declaring the sections interchangeable collapses their types into one, 1 + 1 = 2, so
        // position 4 now reports type 1.
        adapter.setAreAllSectionsAdaptersTheSame(true);
        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(1, adapter.getItemViewType(4));
    }
}
