/*
 * Makes byte arrays usable as HashMap keys by comparing their content; the array is held without
 * copying, and null is rejected.
 */
package com.lorbeRex.PeerChat.service;

import java.util.Arrays;

public final class PeerKey {
	private final byte[] keyBytes;
	
	public PeerKey(final byte[] keyBytes)
	{
		if (keyBytes == null)
			throw new NullPointerException();
		
		this.keyBytes = keyBytes;		
	}
	
	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof PeerKey))
			return false;
		
		return Arrays.equals(keyBytes, ((PeerKey)o).keyBytes);
	}
	
	@Override
	public final int hashCode() {
		return Arrays.hashCode(keyBytes);
	}

}
