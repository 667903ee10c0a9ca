/*
 * Turns a string into an instance of the given class, or throws ParsingException.
 */
package com.solsafen.bkdroid.webservices.parser;

import com.solsafen.bkdroid.webservices.ParsingException;

public interface Parser<TBusinessObject> {
	TBusinessObject parse(Class<TBusinessObject> boClass, String stringSource) throws ParsingException;
}
