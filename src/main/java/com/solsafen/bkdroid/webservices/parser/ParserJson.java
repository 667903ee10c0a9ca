/*
 * Parses the string into an org.json JSONObject, creates the target object through its no-argument
 * constructor, and hands both to the injected initializer to copy values across. Malformed JSON
 * becomes ParsingException, while failure to instantiate the class is rethrown unchecked.
 */
package com.solsafen.bkdroid.webservices.parser;

import android.util.Log;

import com.solsafen.bkdroid.webservices.ParsingException;
import com.solsafen.bkdroid.webservices.initializer.Initializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser which use org.json library to convert String object to TBusinessObject
 */
public class ParserJson<TBusinessObject> implements Parser<TBusinessObject> {

	private static final String TAG = "ParserJson";
	private Initializer<TBusinessObject, JSONObject> mInitializer;

	public ParserJson(Initializer<TBusinessObject, JSONObject> initializer) {
		mInitializer = initializer;
	}

	@Override
	public TBusinessObject parse(Class<TBusinessObject> boClass, String stringSource) throws ParsingException {
		TBusinessObject parsedObject;
		try {
			JSONObject jsonObject = new JSONObject(stringSource);
			// Requires boClass to have an accessible no-argument constructor; otherwise the catch
			// blocks below rethrow unchecked.
			parsedObject = boClass.newInstance();
			mInitializer.initBusinessObject(parsedObject, jsonObject);
		} catch (JSONException e) {
			throw new ParsingException(e);
		} catch (IllegalAccessException e) {
			Log.w(TAG, e);
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			Log.w(TAG, e);
			throw new RuntimeException(e);
		}
		return parsedObject;
	}

}
