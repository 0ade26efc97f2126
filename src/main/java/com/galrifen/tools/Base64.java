package com.galrifen.tools;

/**
 * Base64 without line breaks (android.util.Base64 NO_WRAP).
 */
public class Base64 {

	public String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/** @param flags android.util.Base64 flags; null means NO_WRAP */
	public byte[] decode(String str, Integer flags) {
		// Null flags decode as NO_WRAP. Malformed input throws IllegalArgumentException.
		return android.util.Base64.decode(str, flags == null ? android.util.Base64.NO_WRAP : flags);
	}
}
