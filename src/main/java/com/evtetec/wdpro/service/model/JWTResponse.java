/*
 * Response holder with an error part and a data part; getValue returns the jwt string from data,
 * or null when data is absent.
 */
package com.evtetec.wdpro.service.model;

import com.evtetec.wdpro.httpclient.authentication.model.ServiceError;

import java.io.Serializable;

public class JWTResponse implements Serializable {
	private static final long serialVersionUID = 1;
	private ServiceError error;
	private DataResponse data;
	
	public String getValue() {
		return data != null ? data.jwt : null;
	}
	
	private static final class DataResponse implements Serializable {
		private String jwt;
	}
}
