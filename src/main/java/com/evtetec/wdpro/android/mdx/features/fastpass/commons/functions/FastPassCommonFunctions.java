package com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions;

/**
 * Final with only a private constant, so code outside this class cannot read it.
 */
public final class FastPassCommonFunctions {

    private static final int NO_REMAINING_EXPERIENCES_VALUE = 0;

}
