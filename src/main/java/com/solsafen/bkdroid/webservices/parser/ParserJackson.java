/*
 * Deserializes a JSON string straight into the requested class, using one Jackson ObjectMapper
 * that all instances share, so the parser has no fields of its own. Malformed JSON, mapping
 * mismatches and truncated input become ParsingException, and any other I/O failure is rethrown
 * unchecked.
 */
package com.solsafen.bkdroid.webservices.parser;

import android.util.Log;

import com.solsafen.bkdroid.webservices.ParsingException;

import java.io.EOFException;
import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Parser which use Jackson to convert String object to TBusinessObject
 */
public class ParserJackson<TBusinessObject> implements Parser<TBusinessObject> {

	private static final String TAG = "ParserJackson";

	private static ObjectMapper mapper;

	static {
		mapper = new ObjectMapper();
		// Properties in the JSON that the target class lacks are ignored instead of failing the
		// mapping.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public ParserJackson() {
	}

	@Override
	public TBusinessObject parse(Class<TBusinessObject> boClass, String stringSource) throws ParsingException {
		TBusinessObject parsedObject;
		try {
			parsedObject = mapper.readValue(stringSource, boClass);
		} catch (JsonParseException e) {
			Log.w(TAG, stringSource, e);
			throw new ParsingException(e);
		} catch (JsonMappingException e) {
			Log.w(TAG, stringSource, e);
			throw new ParsingException(e);
		}
		catch (EOFException e) {
			//Happen when json stream wasn't parsed successfully
			throw new ParsingException(e);
		}
		catch (IOException e) {
			Log.w(TAG, e);
			// Other I/O errors are not treated as bad input and escape as unchecked exceptions.
			throw new RuntimeException(e);
		}

		return parsedObject;
	}

}
