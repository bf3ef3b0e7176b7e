package com.evtetec.wdpro.httpclient.authentication.model;

import java.io.Serializable;
import java.util.List;

/**
 * The error block of the profile service: a list of entries, each naming an error code and, for
 * input errors, the input it is about (for example "MISSING_VALUE" on "profile.firstName").
 */
public class ServiceError implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the block lists no errors.
	 */
	public List<ErrorEntry> errors;

	public List<ErrorEntry> getErrors() {
		return errors;
	}

	/**
	 * @return the first entry with the given code, or null.
	 */
	public ErrorEntry getErrorByCode(String code) {
		if (errors != null) {
			for (ErrorEntry entry : errors) {
				if (entry != null && code.equals(entry.code)) {
					return entry;
				}
			}
		}
		return null;
	}

	/**
	 * @return the first entry with the given code about the given input, or null.
	 */
	public ErrorEntry getErrorByInputName(String code, String inputName) {
		if (errors != null) {
			for (ErrorEntry entry : errors) {
				if (entry != null && code.equals(entry.code) && inputName.equals(entry.inputName)) {
					return entry;
				}
			}
		}
		return null;
	}

	public static class ErrorEntry implements Serializable {

		private static final long serialVersionUID = 1L;

		public String code;
		public String category;
		public String inputName;
		public String errorId;
		public String developerMessage;

		public String getDeveloperMessage() {
			return developerMessage;
		}
	}
}
