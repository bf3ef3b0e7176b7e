/*
 * Interface that holds one int constant, 2000, and no methods.
 */
package com.evtetec.wdpro.android.mdx.business;

public interface MdxPaymentApiClient {

	public static final int MILLENIUM = 2000;

}
