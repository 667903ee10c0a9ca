/*
 * Checked exception wrapping the underlying exception when converting input fails.
 */
package com.solsafen.bkdroid.webservices;

public class ParsingException extends Exception {
	public ParsingException(Exception e) {
		super(e);
	}
}
