/*
 * Parser that accepts its initializer later, given as a class.
 */
package com.solsafen.bkdroid.webservices.parser;

public interface InitializableParser<TBusinessObject> extends Parser<TBusinessObject> {
	void setInitializer(Class<?> initializerClass);
}
