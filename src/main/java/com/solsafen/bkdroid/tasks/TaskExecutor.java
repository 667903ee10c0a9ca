/*
 * Runs tasks on a pool of five core threads, and work waiting for a thread is taken in
 * PriorityComparator order, lowest priority value first.
 */
package com.solsafen.bkdroid.tasks;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor {
	private static final String TAG = "TaskExecutor";
	
	/**
	 * Default minimum thread pool size.
	 */
	private static final int	 DEFAULT_CORE_POOL_SIZE  = 5;
	
	private static final int    MAXIMUM_POOL_SIZE       = Integer.MAX_VALUE;
	
	/* 
	 * Keep alive time of idle threads, in seconds.
	 */
	private static final int    KEEP_ALIVE           	= 1; 
	
	public TaskExecutor() {
		// The queue casts each waiting item to Prioritizable, so submit Task instances; 10 is only
		// the initial capacity.
		super(DEFAULT_CORE_POOL_SIZE,
				MAXIMUM_POOL_SIZE,
				KEEP_ALIVE,
				TimeUnit.SECONDS,
				new PriorityBlockingQueue(10, new PriorityComparator()));
	}
	
	public void noOp() {
		
	}
}
