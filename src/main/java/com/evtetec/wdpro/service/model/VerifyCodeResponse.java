/*
 * Reads the SWID out of a verify-code response, giving null when the data or its profile is
 * absent.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;

public class VerifyCodeResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private DataResponse data;

	public String getSwid() {
		String swid = null;

		if (null != data) {
			if (null != data.profile) {
				swid = data.profile.getSwid();
			}
		}

		return swid;
	}

	public static final class DataResponse implements Serializable {
		/**
		 * This ProfileData is the nested class below, which holds only the swid and shadows the
		 * package's class of the same name.
		 */
		private ProfileData profile;

		public static final class ProfileData implements Serializable {

			private String swid;

			public final String getSwid() {
				return swid;
			}

		}
	}
}
