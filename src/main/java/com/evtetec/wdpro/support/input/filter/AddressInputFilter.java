/*
 * Allows only letters, digits, space characters and the punctuation ( ) - # & " ' ; . , : in
 * address input.
 */
package com.evtetec.wdpro.support.input.filter;

import com.google.common.base.CharMatcher;

public final class AddressInputFilter extends Filter {

	@Override
	protected final boolean isCharAllowed(char c) {
		return Character.isLetterOrDigit(c) || Character.isSpaceChar(c) || CharMatcher.anyOf("()-#&\"';.,:").matches(c);
	}

}
