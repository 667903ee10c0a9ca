package com.solsafen.gdf.suiviconso.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityNavigationHelper
{

	/**
	 * Opens the url in another app, such as the browser
	 * @param context the context starting the activity
	 * @param url the url to open
	 */
	public static void presentActivity(final Context context, final String url)
	{
		// ACTION_VIEW lets the system choose the app that handles the url's scheme, such as the
		// browser for http.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}
}
