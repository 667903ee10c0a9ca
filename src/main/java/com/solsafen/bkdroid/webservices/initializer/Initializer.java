/*
 * Fills a freshly created business object from a parsed source.
 */
package com.solsafen.bkdroid.webservices.initializer;

public interface Initializer<TBusinessObject, TSource> {
	void initBusinessObject(TBusinessObject newBusinessObject, TSource source);
}
