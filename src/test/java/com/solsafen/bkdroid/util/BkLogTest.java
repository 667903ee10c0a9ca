/*
 * Checks that BkLog writes nothing while disabled and, once enabled, splits a long message into
 * prefixed debug lines.
 */
package com.solsafen.bkdroid.util;

import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BkLogTest {

    /**
     * Leaves logging off so later tests start from the same state.
     */
    @After
    public void disableLogs() {
        BkLog.setEnabled(false);
    }

    @Test
    public void logsOnlyWhenEnabledAndCutsLongMessages() {
        BkLog.setEnabled(false);
        BkLog.i("BkLogTest", "hidden");
        assertTrue(ShadowLog.getLogsForTag("BkLogTest").isEmpty());

        BkLog.setEnabled(true);
        // 3896 * 2 + 3 = 7795 characters, which come out as three lines of 3896, 3896 and 3;
        // stripping the two-character prefix and joining them gives the message back.
        String message = "x".repeat(3896 * 2) + "end";
        BkLog.d2("BkLogTest", "> ", message);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BkLogTest");
        assertEquals(3, logs.size());
        StringBuilder joined = new StringBuilder();
        for (ShadowLog.LogItem item : logs) {
            assertEquals(Log.DEBUG, item.type);
            assertTrue(item.msg.startsWith("> "));
            joined.append(item.msg.substring(2));
        }
        assertEquals(message, joined.toString());
    }
}
