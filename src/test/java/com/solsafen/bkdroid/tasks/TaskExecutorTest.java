/*
 * Runs recording tasks on a TaskExecutor and checks that results, failures and cancellations each
 * reach their callback, and that with its one worker busy the queued tasks start in ascending
 * priority value.
 */
package com.solsafen.bkdroid.tasks;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    /**
     * Callbacks append here while the test thread polls its size, so the list is synchronized.
     */
    private final List<Object> mOutcomes = Collections.synchronizedList(new ArrayList<>());

    /** Records its priority when it runs, then returns it or throws when told to fail */
    private class RecordingTask extends Task<Void, Void, Integer> {
        final boolean mFails;
        /**
         * When set, doWork blocks on this latch, keeping a worker busy while other tasks queue.
         */
        final CountDownLatch mWait;

        RecordingTask(int priority, boolean fails, CountDownLatch wait) {
            setPriority(priority);
            mFails = fails;
            mWait = wait;
        }

        @Override
        protected Integer doWork(Void parameters) {
            try {
                if (mWait != null) mWait.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (mFails) throw new IllegalArgumentException("failed");
            return getPriority();
        }

        @Override
        protected void onTaskCompleted(Integer result) {
            mOutcomes.add(result);
        }

        @Override
        protected void onTaskFailed(Exception e) {
            mOutcomes.add(e);
        }

        @Override
        protected void onTaskCancelled(Exception e) {
            mOutcomes.add(e);
        }
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper each time so
     * callbacks posted to it run, then requires the exact count.
     */
    private void awaitOutcomes(int count) throws InterruptedException {
        for (int i = 0; i < 200 && mOutcomes.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, mOutcomes.size());
    }

    @Test
    public void resultsFailuresAndCancellationsReachTheirCallbacks() throws Exception {
        TaskExecutor executor = new TaskExecutor();
        executor.execute(new RecordingTask(7, false, null));
        awaitOutcomes(1);
        assertEquals(7, mOutcomes.get(0));

        executor.execute(new RecordingTask(0, true, null));
        awaitOutcomes(2);
        assertTrue(mOutcomes.get(1) instanceof IllegalArgumentException);

        RecordingTask cancelled = new RecordingTask(0, false, null);
        // Cancelling before execution succeeds, and executing the task afterwards still delivers a
        // CancellationException to onTaskCancelled.
        assertTrue(cancelled.cancel(false));
        executor.execute(cancelled);
        awaitOutcomes(3);
        assertTrue(mOutcomes.get(2) instanceof CancellationException);
        executor.shutdown();
    }

    @Test
    public void waitingTasksRunLowerPriorityValueFirst() throws Exception {
        TaskExecutor executor = new TaskExecutor();
        // With one core thread, the latched task at priority 100 runs first and the rest wait in
        // the queue.
        executor.setCorePoolSize(1);
        CountDownLatch busy = new CountDownLatch(1);
        executor.execute(new RecordingTask(100, false, busy));
        for (int priority : new int[]{5, 1, Integer.MIN_VALUE, Integer.MAX_VALUE}) {
            executor.execute(new RecordingTask(priority, false, null));
        }
        busy.countDown();
        awaitOutcomes(5);
        // Once released, the waiting tasks run from the lowest value up; the int extremes check
        // both ends of the range.
        assertEquals(Arrays.<Object>asList(100, Integer.MIN_VALUE, 1, 5, Integer.MAX_VALUE), mOutcomes);
        executor.shutdown();
    }
}
