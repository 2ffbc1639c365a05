/*
 * Binder handed to bound clients so that getService gives them the LanService object directly.
 */
package com.lorbeRex.PeerChat.service;

import android.os.Binder;

public final class LanBinder extends Binder {
	final LanService service;

	public LanBinder(LanService service) {
		this.service = service;
	}

	public final LanService getService() {
		return this.service;
	}
}
