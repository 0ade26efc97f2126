package com.galrifen.utils;

import java.security.MessageDigest;

/**
 * String helpers.
 */
public class StringUtil {

	/** Lowercase hex MD5 of the UTF-8 bytes, as passwords are sent. */
	public static String getMd5Value(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on the Java platform, so this is not expected to
			// run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * True when both web addresses have the same scheme, host and port, so a page the app opened can
	 * be told from one it links to.
	 */
	public static boolean sameOrigin(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		android.net.Uri x = android.net.Uri.parse(a), y = android.net.Uri.parse(b);
		return x.getScheme() != null && x.getScheme().equalsIgnoreCase(y.getScheme())
				&& x.getHost() != null && x.getHost().equalsIgnoreCase(y.getHost()) && x.getPort() == y.getPort();
	}

	/** True for null or only whitespace. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
