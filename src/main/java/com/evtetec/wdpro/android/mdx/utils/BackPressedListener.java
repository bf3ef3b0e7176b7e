package com.evtetec.wdpro.android.mdx.utils;

/**
 * Fragments implementing this interface will be able to know if they are going
 * to be closed (return true) or not (return false)
 * 
 */
public interface BackPressedListener {

	/**
	 * @return true if Fragment is going to close right after this call, false if not
	 */
	public boolean onBackPressed();

}
