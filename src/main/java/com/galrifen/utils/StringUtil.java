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
			throw new IllegalStateException(e);
		}
	}

	/** True when both web addresses name the same host, so a page opened by the app can be told from one it links to. */
	public static boolean sameHost(String a, String b) {
		String host = android.net.Uri.parse(a).getHost();
		return host != null && host.equals(android.net.Uri.parse(b).getHost());
	}

	/** True for null or only whitespace. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
