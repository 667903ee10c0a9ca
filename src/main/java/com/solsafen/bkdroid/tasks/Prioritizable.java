/*
 * Supplies the integer that PriorityComparator sorts by; lower values run first.
 */
package com.solsafen.bkdroid.tasks;

public interface Prioritizable {	
	int getPriority();
}
