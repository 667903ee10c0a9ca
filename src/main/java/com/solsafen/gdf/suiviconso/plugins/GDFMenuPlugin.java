package com.solsafen.gdf.suiviconso.plugins;

import android.text.TextUtils;
import android.util.Log;

import com.solsafen.gdf.suiviconso.activities.MainActivity;
import com.solsafen.gdf.suiviconso.enums.CordovaIncomingActions;
import com.solsafen.gdf.suiviconso.model.GdfMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plugin Cordova gérant le GDF Menu
 */
public class GDFMenuPlugin extends CordovaPlugin
{

	// ---------------------------------------------------------------
	// CONSTANTES
	// ---------------------------------------------------------------

	/** TAG pour les logs */
	private static final String TAG = "GDFMenuPlugin";

	// ---------------------------------------------------------------
	// METHODES
	// ---------------------------------------------------------------

	/**
	 * Traite les actions setMenu et currentPage envoyées par la Javascript
	 * @return FALSE si l'action est inconnue, TRUE sinon
	 */
	@Override
	public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext)
			throws JSONException
	{

		boolean result = true;
		// The cast assumes the plugin is always hosted in MainActivity; any other host throws
		// ClassCastException here.
		final MainActivity activity = (MainActivity) cordova.getActivity();
		if (TextUtils.equals(CordovaIncomingActions.SET_MENU.getActionName(), action))
		{
			// Parsed on the plugin thread before posting, so the UI thread only receives the ready
			// object, which may be null.
			final GdfMenu gdfMenu = extractMenu(args);

			//On appelle la méthode sur la MainActivity
			//User interface 
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					activity.refreshLeftSlidingMenu(gdfMenu);
					callbackContext.success();
				}
			});

		}
		else if (TextUtils.equals(CordovaIncomingActions.CURRENT_PAGE.getActionName(), action))
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// Expects the page name as the first argument; a missing one is only
						// logged, and no callback is sent either way.
						activity.setCurrentPage(args.getString(0));
					}
					catch (final JSONException e)
					{
						Log.d(TAG, TAG + " currentPage json exception" + String.valueOf(args));
						e.printStackTrace();
					}
				}
			});
		}
		else
		{
			// Returning false tells Cordova the action is unknown.
			result = false;
		}

		return result;
	}

	/**
	 * Extract GdfMenu from GDF_menuParams
	 * @param array GDF_menuParam extracted at the app load
	 * @return the menu
	 */
	private GdfMenu extractMenu(final JSONArray array)
	{
		List<GdfMenu> gdfMenu = new ArrayList<GdfMenu>();
		// Parse failures are logged and leave the empty list, so the method then returns null.
		final ObjectMapper objectMapper = new ObjectMapper();
		try
		{
			// The args array is read as a list of menus; only the first is used and any others are
			// ignored.
			gdfMenu = objectMapper.readValue(array.toString(), new TypeReference<List<GdfMenu>>()
			{
			});
		}
		catch (final IOException e)
		{
			Log.e(TAG, "Error while parsing JSON", e);
		}

		return gdfMenu.size() > 0 ? gdfMenu.get(0) : null;
	}
}
