/*
 * Checks the view utilities: ViewHelper lookup and caching by id, ViewWrapper forwarding calls
 * only to views that support them, and TabManager keeping exactly one tab selected.
 */
package com.solsafen.bkdroid.views.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsafen.bkdroid.util.BkLog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilTest {

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A TextView with the given id, used here as a plain view, a text view or a tab.
     */
    private View view(int id) {
        View view = new TextView(mActivity);
        view.setId(id);
        return view;
    }

    @After
    public void disableLogs() {
        BkLog.setEnabled(false);
    }

    @Test
    public void viewHelperFindsViewsUnderARootOrAnActivityAndCachesThem() {
        LinearLayout root = new LinearLayout(mActivity);
        View text = view(42);
        root.addView(text);
        ViewHelper helper = new ViewHelper(root);
        assertSame(text, helper.findViewById(42));
        // Two get calls with one id give the same object.
        assertSame(helper.get(42), helper.get(42));
        root.removeView(text);
        // The view is found even after it left the root, so the helper answers from what it
        // cached.
        assertSame(text, helper.findViewById(42));

        mActivity.setContentView(root);
        root.addView(text);
        // A helper built on the activity searches its content view.
        assertSame(text, new ViewHelper(mActivity).findViewById(42));
    }

    @Test
    public void viewWrapperCallsFittingViewsAndLogsTheOthers() {
        // The refusal below is reported through BkLog, so logging must be on for it to show.
        BkLog.setEnabled(true);
        TextView text = (TextView) view(42);
        // Calls chain; setText fits a TextView and takes effect, setProgress does not and is only
        // logged.
        new ViewWrapper(text).setText("Bonjour").setProgress(3);
        assertEquals("Bonjour", text.getText().toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ViewWrapper");
        assertEquals(1, logs.size());
        assertEquals("## You can't call the method \"setProgress\" from this view (TextView)", logs.get(0).msg);
    }

    @Test
    public void tabManagerKeepsOneTabSelectedAndTellsItsListener() {
        final List<Integer> told = new ArrayList<>();
        View first = view(10), second = view(11), third = view(12);
        new TabManager(new TabManager.TabManagerListener() {
            @Override
            public void onTabChangeListener(TabManager tabManager, View viewSelected, int viewSelectedId) {
                told.add(viewSelectedId);
            }
        }, first, second, third);
        assertTrue(first.isSelected());

        third.performClick();
        assertFalse(first.isSelected());
        assertFalse(second.isSelected());
        assertTrue(third.isSelected());
        // The listener heard 10 for the initial selection, then 12 for the click, and the click
        // unselected the other tabs.
        assertEquals(List.of(10, 12), told);
    }
}
