package com.solsafen.bkdroid.data;

/**
 * Contract for an object that can persist a wrapped value locally or through a web service.
 */
public interface InterfaceDataEnvelope {
	
	/**
	 * The given object to the DataEnvelope constructor
	 * will be saved localy or remotely (onlineWebService)
	 */
	void save();
	
	/**
	 * The given object to the DataEnvelope constructor
	 * will be saved in the online WebSite
	 */
	void saveByWS();

	/**
	 * Tells callers whether save() should be run off the calling thread.
	 */
	boolean shouldSaveInBackground();
}
