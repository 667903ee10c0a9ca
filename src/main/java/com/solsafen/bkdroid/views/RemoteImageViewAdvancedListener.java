package com.solsafen.bkdroid.views;

/**
 * Advanced listener : warn you when the size of the view has change to adjust
 * your image loader.
 */
public interface RemoteImageViewAdvancedListener extends RemoteImageViewListener {

	/**
	 * Called when the view's size has been measured, so the loader can adjust to the new size.
	 */
	public void onImageMeasured();

}
