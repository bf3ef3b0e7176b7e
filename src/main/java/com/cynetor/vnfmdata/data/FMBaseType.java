/*
 * Gives every subclass its simple class name as its string form.
 */
package com.cynetor.vnfmdata.data;

public abstract class FMBaseType {
	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
