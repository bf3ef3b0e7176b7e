/*
 * Serializable result flag telling whether the checked text contained a dirty word.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.tms;

import java.io.Serializable;

public class DirtyWordCheck implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean dirtyWordFound;

}
