package com.solsafen.gdf.suiviconso.helpers;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.protocol.HTTP;

public class UrlHelper
{

	/**
	 * Parses an url and places query parameters in an HashMap
	 * @param url url that should be parsed to fetch query parameters while sending them back as a HashMap
	 * @return map of query parameters
	 */
	public static HashMap<String, String> getParameters(final String url)
	{
		// Always returns a map, empty for a null or unparsable url, so callers need no null check.
		final HashMap<String, String> result = new HashMap<String, String>();
		if (url != null)
		{
			try
			{
				// Values are decoded as UTF-8; a name repeated in the query keeps only its last
				// value because put overwrites.
				final List<NameValuePair> params = URLEncodedUtils.parse(new URI(url), HTTP.UTF_8);
				for (final NameValuePair nvp : params)
				{
					result.put(nvp.getName(), nvp.getValue());
				}
			}
			catch (final URISyntaxException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
}
