/*
 * Checks that the weak-reference helpers deliver work to the object they hold, here a list each
 * callback appends a line to, and deliver nothing once that reference is cleared.
 */
package com.solsafen.bkdroid.core.weak;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeakTest {

    /** Completes with its parameter, or raises a parsing error for "bad" */
    private static class Task extends AsyncTaskWeak<List<String>, String, Void, String> {
        Task(List<String> reference) {
            super(reference);
        }

        @Override
        protected String doInBackground(String... params) {
            if ("bad".equals(params[0])) raiseError(Error.PARSING_ERROR, "bad input");
            return params[0];
        }

        @Override
        protected void onCompleted(String result, List<String> ref) {
            ref.add("completed " + result);
        }

        @Override
        protected void onError(Error error, String errorDetails, List<String> ref) {
            ref.add(error + " " + errorDetails);
        }
    }

    /**
     * get() waits for the background result; idling the main looper then runs the callbacks posted
     * to the main thread.
     */
    private static void run(Task task, String param) throws Exception {
        task.execute(param).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asyncTaskWeakDeliversToItsLivingReferenceOnly() throws Exception {
        List<String> calls = new ArrayList<>();
        run(new Task(calls), "ok");
        run(new Task(calls), "bad");
        Task orphan = new Task(calls);
        // Clearing the reference before running leaves the task nothing to deliver to.
        orphan.getWeakReference().clear();
        run(orphan, "ok");
        // Only two entries: the error line is the enum name, a space and the details, and the
        // orphan added nothing.
        assertEquals(List.of("completed ok", "PARSING_ERROR bad input"), calls);
    }

    @Test
    public void runnableWeakRunsWhileItsReferenceLives() {
        List<String> calls = new ArrayList<>();
        RunnableWeak<List<String>> runnable = new RunnableWeak<List<String>>(calls) {
            @Override
            public void run(List<String> ref) {
                ref.add("ran");
            }
        };
        // Calling run() reaches run(ref) with the held list, as the recorded entry shows.
        runnable.run();
        assertEquals(List.of("ran"), calls);
    }
}
