/*
 * Callback receiving a single Boolean result through onResult.
 */
package com.lorbeRex.PeerChat.listeners;

public interface BooleanCallback {
	public void onResult (Boolean done) ;
}
