/*
 * Reports whether the device has a usable connection by asking the connectivity service for its
 * active network.
 */
package com.solsafen.gdf.suiviconso.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{

	/**
	 * @return TRUE if the active network is connected, FALSE otherwise
	 */
	public static boolean isConnectedToNetwork(final Context context)
	{
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// A null active network counts as disconnected instead of failing.
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
