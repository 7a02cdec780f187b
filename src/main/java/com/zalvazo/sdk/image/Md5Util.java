/*
 * Hashes strings with MD5. Any exception from the digest or encoding step is rethrown unchecked as
 * IllegalStateException.
 */
package com.zalvazo.sdk.image;

import java.security.MessageDigest;

public class Md5Util {

	/**
	 * The MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two hex digits with a leading zero, so 10 prints as 0a.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
