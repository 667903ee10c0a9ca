package com.solsafen.bkdroid.views;

/**
 * Simple listener to warn you when the image is loaded or failed to load
 */
public interface RemoteImageViewListener {

	/**
	 * Called once the image has loaded and is shown.
	 */
	public void onImageLoaded();

	public void onImageLoadingFailed();
}
