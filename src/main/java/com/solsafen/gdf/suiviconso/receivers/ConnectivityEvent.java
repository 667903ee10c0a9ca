package com.solsafen.gdf.suiviconso.receivers;

/**
 * Event posted on the EventBus when the connection state changes
 */
public class ConnectivityEvent
{

	/** TRUE if the device is connected to a network */
	private final boolean mIsConnected;

	/**
	 * The connection state is fixed when the event is created.
	 */
	public ConnectivityEvent(final boolean isConnected)
	{
		this.mIsConnected = isConnected;
	}

	public boolean isConnected()
	{
		return mIsConnected;
	}
}
