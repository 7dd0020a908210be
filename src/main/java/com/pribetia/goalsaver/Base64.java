package com.pribetia.goalsaver;

/**
 * Base64 encoding of the request signature.
 *
 */
public class Base64 {
	/**
	 * Encodes bytes as standard Base64, with padding.
	 * @param data The bytes to encode.
	 * @return The Base64 text of the bytes.
	 */
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
