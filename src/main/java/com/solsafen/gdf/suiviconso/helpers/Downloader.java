package com.solsafen.gdf.suiviconso.helpers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Downloader
{

	/** TAG pour les logs */
	private static final String TAG = "Downloader";

	/**
	 * Downloads the body of the url into the external storage, where the viewer app can read it
	 * @param url the url of the file
	 * @param context the context
	 * @return the file named after the url's last path segment, returned even when the download failed
	 */
	public static File downloadFile(final String url, final Context context)
	{
		final File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// Creates the Downloads folder if it is absent. A folder that already exists is fine.
		directory.mkdirs();
		// The file is named after the url's last path segment, so .../docs/facture.pdf gives
		// facture.pdf. FileOutputStream overwrites an existing file of that name.
		final File file = new File(directory, Uri.parse(url).getLastPathSegment());
		try
		{
			final InputStream input = new URL(url).openStream();
			final OutputStream output = new FileOutputStream(file);
			try
			{
				// Copies in 8 KiB chunks until read returns -1 at the end of the stream.
				final byte[] buffer = new byte[8192];
				int count;
				while ((count = input.read(buffer)) != -1)
				{
					output.write(buffer, 0, count);
				}
			}
			finally
			{
				input.close();
				output.close();
			}
		}
		catch (final IOException e)
		{
			Log.e(TAG, "Error while downloading " + url, e);
		}
		return file;
	}
}
