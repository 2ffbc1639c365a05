/*
 * Platform location callback that stores each non-null fix in ServiceStarter's lastLocation field;
 * provider enable, disable and status events are ignored.
 */
package com.lorbeRex.PeerChat.managers;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener 
{

	final ServiceStarter tracker;
	
	LocationUpdateListener(final ServiceStarter tracker) {
		this.tracker = tracker;
	}
	
	public final void onLocationChanged(final Location location) 
	{
		// A null fix leaves the previous location in place.
		if (location != null)
			tracker.lastLocation = location;
	}

	public final void onProviderDisabled(final String provider) {
		
	}

	public final void onProviderEnabled(final String provider) {
		
	}

	public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
		
	}

}
