package com.cynetor.vncoredata.data.http;

import java.io.UnsupportedEncodingException;

/**
 * Percent-encodes text as RFC 3986 asks: ASCII letters, digits and the given safe characters stay
 * as they are, every other byte of the encoded text becomes %XX with upper-case hex digits.
 */
public class PercentEncode {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private final boolean[] m_Safe = new boolean[128];
	private final boolean m_PlusForSpace;

	/**
	 * @param safeChars characters besides letters and digits to leave unescaped
	 * @param plusForSpace true to write a space as '+' instead of %20
	 */
	public PercentEncode(String safeChars, boolean plusForSpace) {
		for (char c = '0'; c <= '9'; c++) m_Safe[c] = true;
		for (char c = 'A'; c <= 'Z'; c++) m_Safe[c] = true;
		for (char c = 'a'; c <= 'z'; c++) m_Safe[c] = true;
		for (char c : safeChars.toCharArray()) {
			if (c < 128) m_Safe[c] = true;
		}
		m_PlusForSpace = plusForSpace;
	}

	/**
	 * Encodes the UTF-8 bytes of value. Null gives null.
	 */
	public String encode(String value) {
		try {
			return encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Encodes the bytes of value in the named charset. Null gives null.
	 */
	public String encode(String value, String charsetName) throws UnsupportedEncodingException {
		if (value == null) {
			return null;
		}
		byte[] bytes = value.getBytes(charsetName);
		StringBuilder result = new StringBuilder(bytes.length * 3);
		for (byte b : bytes) {
			int c = b & 0xFF;
			if (c < 128 && m_Safe[c]) {
				result.append((char) c);
			} else if (c == ' ' && m_PlusForSpace) {
				result.append('+');
			} else {
				result.append('%').append(HEX[c >> 4]).append(HEX[c & 0x0F]);
			}
		}
		return result.toString();
	}
}
