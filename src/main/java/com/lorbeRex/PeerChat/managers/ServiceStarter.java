/*
 * Singleton that, despite its name, subscribes to network-provider location updates as soon as it
 * is built and keeps the latest fix, which LocationUpdateListener writes into lastLocation.
 */
package com.lorbeRex.PeerChat.managers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class ServiceStarter {
	private Context context;
	private LocationManager locationManager;
	Location lastLocation = null;

	private static ServiceStarter instance = null;

	private ServiceStarter (final Context context) {
		this.context = context;

		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		// A minimum time and distance of zero ask for every update the provider delivers.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new LocationUpdateListener(this));
		
	}

	public static ServiceStarter getInstance(final Context context) {
		if (instance == null)
			instance = new ServiceStarter (context);
		return instance;
	}


	/**
	 * Returns the last known location for the user.
	 * @return Last known location.
	 */
	public final Location getLastLocation() {
		// Null until the first fix arrives.
		return lastLocation;
	}
}
