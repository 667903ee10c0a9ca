package com.solsafen.gdf.suiviconso.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceHelper
{

	/**
	 * This value is 1 for devices with low-resolution screens (e.g. HVGA = 160 dpi), 1.5 for medium-resolution screens
	 * (e.g. WVGA = 240 dpi), 2 for high-resolution screens (e.g. 720p = 340 dpi)
	 * 
	 * @param context
	 * @return the scale of the current device (-1 if config cannot be retrieved)
	 */
	public static float getDeviceDensityScale(Context context)
	{
		// -1 marks a null context; callers multiplying by the result would get a negative size
		// instead of an exception.
		float result = -1;
		if (context != null)
		{
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Example: 1.5 on a 240 dpi screen, so 10 dp gives 15 px.
			result = dm.density;
		}
		return result;
	}
}
