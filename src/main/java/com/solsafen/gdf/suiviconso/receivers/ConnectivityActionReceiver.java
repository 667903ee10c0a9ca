/*
 * Turns each received broadcast into a ConnectivityEvent on the default EventBus, carrying the
 * current network connection state.
 */
package com.solsafen.gdf.suiviconso.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsafen.gdf.suiviconso.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

/**
 * BroadcastReceiver watching connection state
 */
public class ConnectivityActionReceiver extends BroadcastReceiver
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		// The intent's contents are unused; the state is re-checked from the context each time.
		EventBus.getDefault().post(new ConnectivityEvent(NetworkUtils.isConnectedToNetwork(context)));
	}

}
