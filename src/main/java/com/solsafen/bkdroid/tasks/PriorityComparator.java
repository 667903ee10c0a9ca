package com.solsafen.bkdroid.tasks;

import java.util.Comparator;

/**
 * A method to define task priorities.
 */	
class PriorityComparator implements Comparator<Prioritizable> {
	private static final String TAG = "TaskPriorityComparator";

	@Override
	public int compare(Prioritizable t1, Prioritizable t2) {
		// Ascending order, so a lower priority value runs first.
		return Integer.compare(t1.getPriority(), t2.getPriority());
	}
}
