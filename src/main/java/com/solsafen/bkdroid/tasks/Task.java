package com.solsafen.bkdroid.tasks;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Base task to allow OS to autorize its priority
 * 
 * @param
 * <TParams>
 *            the type of the parameters sent to the task upon execution.
 * @param
 * <TProgress>
 *            the type of the progress units published during the background
 *            computation.
 * @param
 * <TResult>
 *            the type of the result of the background computation.
 */

public abstract class Task<TParams, TProgress, TResult> implements Runnable, Prioritizable {
	/**
	 * Runnable for TaskExecutor: doWork runs on a pool thread and exactly one of the onTask
	 * callbacks is then posted to the shared handler.
	 */
	private static final String TAG = "Task";
	
	/**
	 * Handler for task completion messages
	 */
	private static Handler handler;
	/**
	 * Task priority
	 */
	private volatile int mPriority;
	
	/**
	 * Future task for running in the executor.
	 */
	private final CallbackFutureTask mCallback;
	
	/**
	 * Callable that executes the task.
	 */
	private final WorkerCallable mWorker;
	
	public Task() {
		// The handler is shared by all tasks and is bound to the looper of the thread that builds
		// the first Task, so that thread must have a Looper; every later callback is posted there
		// as well.
		if (handler == null) handler = new Handler();
		// The worker has to exist before the future that wraps it.
		mWorker = new WorkerCallable();
		mCallback = new CallbackFutureTask(mWorker);
	}
	
	/**
	 * Don't call directly.  Use TaskExecutor.execute()
	 */
	@Override
	public void run() {
		// The FutureTask runs at most once, so a second run() or submission does nothing.
		mCallback.run();
	}
	
	/**
	 * Notify observer's callback thread of failure.
	 */
	private void postFailure(final Exception e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onTaskFailed(e);
			}
		});	
	}
	
	/**
	 * Notify observer's callback thread of cancellation.
	 */
	private void postCancellation(final Exception e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onTaskCancelled(e);
			}
		});	
	}
	
	/**
	 * Notify observer's callback thread of completion.
	 */
	private void postCompletion(final TResult result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onTaskCompleted(result);
			}
		});	
	}
	
	/**
	 * Set the priority of this task.
	 * 
	 * Not sure if this should be public or if it it should be set automatically
	 */
	public void setPriority(int mPriority) {
		// The value is read by PriorityComparator only when the task is queued, so set it before
		// execute; changing it later does not reorder the queue.
		this.mPriority = mPriority;
	}
	
	@Override
	public int getPriority() {
		return this.mPriority;
	}
	
	/**
	 * Attempts to cancel execution of this task. This attempt will fail if the task has already completed, already been
	 * cancelled, or could not be cancelled for some other reason. If successful, and this task has not started when cancel is called, 
	 * this task should never run. If the task has already started, then the mayInterruptIfRunning parameter determines 
	 * whether the thread executing this task should be interrupted in an attempt to stop the task..
	 * 
	 * @param mayInterruptIfRunning
	 *            - true if the thread executing this task should be interrupted; otherwise, in-progress tasks are
	 *            allowed to complete.
	 * 
	 * @return false if the task could not be cancelled, typically because it has already completed normally true
	 *         otherwise.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		// Cancelling still ends in done(), so onTaskCancelled is posted even when the task never
		// started.
		return mCallback.cancel(mayInterruptIfRunning);
	}
	
	public boolean isCancelled() {
		return mCallback.isCancelled();
	}
	
	/*
	 * Abstract methods
	 */
	
	/**
	 * Method containing the actual work this task does.
	 * 
	 * @param parameters
	 *            - Input parameters passed to the call
	 */
	protected abstract TResult doWork (TParams parameters);
	
	/**
	 * Method executed on the controller's thread after the task has successfully completed. You must implement this
	 * method in order to update your UI with the results of this task's execution.
	 * 
	 * @param result
	 *            - results of the task
	 */
	protected abstract void onTaskCompleted(TResult result);
	
	/**
	 * Method executed on the controller's thread when the task fails to execute. This method is responsible for
	 * handling the error if the task does not successfully complete.
	 * 
	 * @param e
	 *            - exception thrown by the doWork() method
	 */
	protected abstract void onTaskFailed(Exception e);
	
	/**
	 * Method executed on the controller's thread if the task is cancelled. You must implement this method in order to
	 * update your UI if a task can be cancelled.
	 * 
	 * @param e
	 *            - exception raised when the task was cancelled
	 */
	protected abstract void onTaskCancelled(Exception e);
	
	/*
	 * PRIVATE CLASS
	 */
	
	/**
	 * Wrapper class the produces a future task for ThreadPoolExecutor that produces a callback when done.
	 */
	private class CallbackFutureTask extends FutureTask<TResult> {
		public CallbackFutureTask(Callable<TResult> callable) {
			super(callable);
		}
		
		/**
		 * Worker done method. This is called if the worker finished normally or was cancelled. You cannot tell which
		 * without querying the Future.
		 */
		@Override
		protected void done() {
			// get() does not block here because done() only runs after the future has finished.
			TResult result;
			try {
				result = get();
				postCompletion(result);
			} catch (InterruptedException e) {
				Log.w(TAG, e);
				postFailure(e);
			} catch (ExecutionException e) {
				// Hands on the exception thrown by doWork; an Error keeps its wrapper.
				postFailure(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
			} catch (CancellationException e) {
				postCancellation(e);
			} catch (final Exception t) {
				Log.e(TAG, "An unexpected error occured while executing doWork().", t);
				// Thrown on the pool thread inside done(), so no onTask callback is posted for
				// this case.
				throw new RuntimeException("An unexpected error occured while executing doWork().", t);
			}
		}
	}
	
	/**
	 * Wrapper class for worker callable that performs the actual work of this task.
	 */
	private class WorkerCallable implements Callable<TResult> {
		/**
		 * Never assigned in the code shown, so doWork receives null unless it is set.
		 */
		TParams mParams;
		
		@Override
		public TResult call() throws Exception {
			return doWork(mParams);
		}		
	}
}
