/*
 * Keeps one lazily created parser per parser class, keyed by class name, so callers share
 * instances instead of building new ones. A parser class must have an accessible no-argument
 * constructor; failure to create it is logged and rethrown unchecked.
 */
package com.solsafen.bkdroid.webservices.parser;

import android.util.Log;

import java.util.HashMap;

public class Parsers {

	private static final String TAG = "Parsers";
	private static HashMap<String,Parser<?>> sharedParsers;
	
	private Parsers() {
        throw new UnsupportedOperationException("This is an utility class that should not be instantiated.");
    }
	
	static {
		sharedParsers = new HashMap<String,Parser<?>>(3);
	}
	
	public static Parser<?> getSharedParser(Class<? extends Parser<?>> parserClass) {
		
		String key = parserClass.getName();
		Parser<?> parser;
		
		// The first request for a class creates and caches it, and later requests return that same
		// instance.
		if(sharedParsers.containsKey(key)) {
			parser = sharedParsers.get(key);
		}
		else {
			try {
				parser = parserClass.newInstance();
				sharedParsers.put(key, parser);
			}
			catch(java.lang.InstantiationException e) {
				Log.e(TAG, String.format("Unable to create instance of %s (the constructor threw an Exception: not enough memory)", key), e);
				throw new RuntimeException("Unable to create instance of "+key, e);
			}
			catch(IllegalAccessException e) {
				Log.e(TAG, String.format("Unable to create instance of %s (default constructor not accessible)", key), e);
				throw new RuntimeException("Unable to create instance of "+key, e);
			}
		}
		
		return parser;
	}
	
}
