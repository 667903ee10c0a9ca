/*
 * Declares the image-loading operations a view must offer so that ViewWrapper can drive it.
 * ViewWrapper checks instanceof against this type before each forwarded call, and only logs a
 * warning when the view lacks it.
 */
package com.solsafen.bkdroid.views;

/**
 * Interface used by RemoteImageViews
 * 
 */
public interface RemoteImageViewInterface {

	// ----------- SETTERS -----------------
	public void setDefaultImageResource(int resId);

	public void setDefaultImageResource(int resId, boolean updateCurrentImage);

	public void setListener(RemoteImageViewListener listener);

	// ----------- METHODS -------------
	/** Resets the RemoteImageView to its default resource values */
	public void resetImageToDefault();

	public void cancelLoading();

	public void startLoading(String url, boolean loadAsync);

	public void startLoading(String url, boolean loadAsync, String cacheSubdirectory);

	public void startLoading(String url, boolean loadAsync, String cacheSubdirectory, boolean forceRestoreDefaultImage);

}
