package com.solsafen.bkdroid.webservices.parser;

import android.util.Log;

import com.solsafen.bkdroid.webservices.ParsingException;
import com.solsafen.bkdroid.webservices.initializer.Initializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Parser which use a DOM parser to convert String object to TBusinessObject
 */
public class ParserXml<TBusinessObject> implements InitializableParser<TBusinessObject> {

	private static final String TAG = "ParserXml";
	/**
	 * Stays null after the no-argument constructor until setInitializer is called, so parse must
	 * not run before it.
	 */
	private Initializer<TBusinessObject, Document> mInitializer;

	public ParserXml() {

	}

	public ParserXml(Initializer<TBusinessObject, Document> initializer) {
		mInitializer = initializer;
	}

	@Override
	public TBusinessObject parse(Class<TBusinessObject> boClass, String stringSource) throws ParsingException {
		TBusinessObject parsedObject;
		try {
			// Calls the single-argument overload, which already wraps XML errors in
			// ParsingException.
			Document xmlDocument = parse(stringSource);
			parsedObject = boClass.newInstance();
			mInitializer.initBusinessObject(parsedObject, xmlDocument);
		} catch (IllegalAccessException e) {
			Log.w(TAG, e);
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			Log.w(TAG, e);
			throw new RuntimeException(e);
		}
		return parsedObject;
	}

	/**
	 * Parse the specified xml string and returns a {@link Document} object.
	 *
	 * @param stringSource the string of the xml contents
	 * @return the resulting {@link Document}
	 * @throws ParsingException if an error occurs during the parsing.
	 */
	public Document parse(String stringSource) throws ParsingException {
		// Get a factory of parsers
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// Refuse external entities where the parser supports it
		try {
			// External entity resolution is turned off when the parser supports it; unsupported
			// features are ignored silently.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}

		//remove empty space and transform into a stream
		String contentsTrimmed = stringSource.trim();
		// Uses the platform default charset, so text that does not match the declared encoding may
		// be misread.
		InputStream xmlStream = new ByteArrayInputStream(contentsTrimmed.getBytes());

		// Use a parser to create a DOM model
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(xmlStream);
			// Merges adjacent text nodes so initializers see each text value as one node.
			doc.normalize();
			return doc;
		} catch (ParserConfigurationException e) {
			throw new ParsingException(e);
		} catch (SAXException e) {
			throw new ParsingException(e);
		} catch (IOException e) {
			throw new ParsingException(e);
		}
	}

	/**
	 * Associate an initializer to the current parser
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void setInitializer(Class<?> initializerClass) {
		try {
			// The cast is unchecked; a class of the wrong Initializer type fails only later, when
			// parse uses it.
			mInitializer = (Initializer<TBusinessObject, Document>) initializerClass.newInstance();
		} catch (java.lang.InstantiationException e) {
			Log.e(TAG,
					String.format(
							"Unable to create instance of %s (the constructor threw an Exception: not enough memory)",
							initializerClass), e);
			throw new RuntimeException("Unable to create instance of " + initializerClass, e);
		} catch (IllegalAccessException e) {
			Log.e(TAG,
					String.format("Unable to create instance of %s (default constructor not accessible)",
							initializerClass), e);
			throw new RuntimeException("Unable to create instance of " + initializerClass, e);
		}
	}
}
